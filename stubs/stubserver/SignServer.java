/*
 * Stand-in server, not part of the app: a plain loopback HTTP server that plays the signing service
 * of the electronic-signing SDK (com.mitator.signstandardsdk, paths of Url / ComService). It keeps
 * orders, their files and their signed state in memory (seeded from the "signing" part of
 * stubserver/funds.json) and speaks the SDK's envelope {"code":0,"msg":"","data":{"bean":..,"list":[..]}}
 * in the SDK's body encoding: AES (the SDK's AESUtils) with the SDK's own key placeholders for the
 * token call, and with the issued token and the caller's APPID for the business calls.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitator.signstandardsdk.utils.AESUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in signing service. Its base address (getBaseUrl()) is what the SDK's environment must
 * resolve to as the common base URL (Dns.getCommonBaseUrl()).
 */
public class SignServer {

    // <editor-fold desc="data file shapes (funds.json "signing")">

    static class SignUser {
        String userNo;
        String name;
        String idCard;
        String mobile;
        String signPassword;
        boolean isOrg;
        String sealName;
    }

    static class SignFile {
        String fileId;
        String fileName;
        String typeName;
        /** contract, risk, supplement or file. */
        String kind;
        String content;
        String bucketName;
        String objectKey;
        int investorState;
        int plannerState;
        /** For supplements: 1 supplementary agreement (the default), 2 letter of opinion. */
        int supplementType;
        transient String orderNo;
    }

    static class VisitQuestion {
        int questionNo;
        String questionTopic;
    }

    /** The return visit of an order: yes/no questions the investor answers and signs. */
    static class SignVisit {
        String visitCode;
        String title;
        List<VisitQuestion> questions = new ArrayList<>();
        boolean done;
        transient String orderNo;
        transient String answers;
    }

    static class SignOrder {
        String orderNo;
        String userNo;
        String agreement;
        List<SignFile> files = new ArrayList<>();
        /** Whether the financial institution's staff countersign the risk disclosure (state 10024). */
        boolean plannerSignsRisk;
        SignVisit visit;
        /** The SDK's order state (see PREPARING..DONE); seeded orders without one start at their first open step. */
        int state;
    }

    static class SignData {
        List<String> blacklist = new ArrayList<>();
        List<SignUser> users = new ArrayList<>();
        List<SignOrder> orders = new ArrayList<>();
    }
    // </editor-fold>

    // <editor-fold desc="the SDK's order states (BlankActivity, FilePreviewActivity)">

    /** The order's files are still being generated: the SDK asks again a little later. */
    public static final int PREPARING = 10001;
    /** The investor confirms and signs the risk disclosure (RiskRevealReadActivity). */
    public static final int RISK_INVESTOR = 10022;
    /** The institution's staff sign the risk disclosure (RiskRevealSignFinancialActivity). */
    public static final int RISK_FINANCIAL = 10024;
    /** The contract waits for the investor's signature (ContractPreviewActivity). */
    public static final int CONTRACT = 10003;
    /** Supplements wait for signatures (SupplementPreviewActivity). */
    public static final int SUPPLEMENT = 11001;
    /** The return visit waits for confirmation (OrderVisitComfirmActivity). */
    public static final int VISIT = 10027;
    /** Everything is signed: the SDK only previews such an order. */
    public static final int DONE = 10007;
    // </editor-fold>

    /** A refusal in the SDK's envelope. */
    static final class Refuse extends Exception {
        final int code;

        Refuse(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Map<String, String> body) throws Refuse;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, SignUser> users = new LinkedHashMap<>();
    private final Map<String, SignOrder> orders = new LinkedHashMap<>();
    private final Map<String, SignFile> files = new LinkedHashMap<>();
    private final Map<String, SignVisit> visits = new LinkedHashMap<>();
    private final List<String> blacklist;
    private HttpServer server;
    private ExecutorService executor;

    public SignServer() throws IOException {
        this(FundStore.load().data.signing);
    }

    public SignServer(SignData data) {
        SignData d = data == null ? new SignData() : data;
        blacklist = d.blacklist;
        for (SignUser user : d.users) {
            users.put(user.userNo, user);
        }
        for (SignOrder order : d.orders) {
            orders.put(order.orderNo, order);
            for (SignFile file : order.files) {
                file.orderNo = order.orderNo;
                if (file.bucketName == null) {
                    file.bucketName = "sign";
                }
                if (file.objectKey == null) {
                    file.objectKey = order.orderNo + "/" + file.fileId + ".pdf";
                }
                files.put(file.fileId, file);
            }
            if (order.visit != null) {
                order.visit.orderNo = order.orderNo;
                visits.put(order.visit.visitCode, order.visit);
            }
            if (order.state != PREPARING) {
                order.state = nextState(order);
            }
        }
        routes.put("ttd-operational-support/config/valid/model", this::deviceModel);
        routes.put("ttd-api-service/user/userInfo/query", this::userConfig);
        routes.put("ttd-api-service/order/list", this::orderList);
        routes.put("ttd-api-service/order/batch/state", this::fileStates);
        routes.put("ttd-api-service/sign/service/file/select", this::selectFile);
        routes.put("ttd-api-service/sign/service/file/sign", this::signFile);
        routes.put("ttd-api-service/order/contract/sign", this::signOrder);
        routes.put("ttd-api-service/order/manage/sign/risk", this::signRiskAsPlanner);
        routes.put("ttd-api-service/order/batch/sign", this::signBatch);
        routes.put("ttd-api-service/user/security/sign-password/verifySignPassword", this::verifyPassword);
        routes.put("ttd-api-service/user/seal/query", this::seals);
        routes.put("ttd-api-service/order/get/agreement", this::agreement);
        routes.put("ttd-api-service/file/get", this::previewUrl);
        routes.put("ttd-api-service/order/visit/view", this::visitDetail);
        routes.put("ttd-api-service/order/visit/sure", this::confirmVisit);
    }

    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return getPort();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
        tokens.clear();
    }

    public int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The common base URL the SDK appends Url's paths to (ends with "/"). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Whether the investor (signType 1) or the planner (2) has signed the file. */
    public synchronized boolean isSigned(String fileId, int signType) {
        SignFile file = files.get(fileId);
        return file != null && (signType == 2 ? file.plannerState : file.investorState) == 1;
    }

    /** The order's state in the SDK's codes, -1 for an unknown order. */
    public synchronized int orderState(String orderNo) {
        SignOrder order = orders.get(orderNo);
        return order == null ? -1 : order.state;
    }

    /** The answers (questionNo to answer, 1 yes 0 no) given in the order's return visit, null before it. */
    public synchronized Map<String, String> visitAnswers(String orderNo) {
        SignOrder order = orders.get(orderNo);
        if (order == null || order.visit == null || order.visit.answers == null) {
            return null;
        }
        Map<String, String> answers = new LinkedHashMap<>();
        for (JsonElement answer : JsonParser.parseString(order.visit.answers).getAsJsonArray()) {
            JsonObject object = answer.getAsJsonObject();
            answers.put(object.get("questionNo").getAsString(), object.get("questionAnswer").getAsString());
        }
        return answers;
    }

    // <editor-fold desc="the SDK's constants and encoding">

    private static String encrypt(String key, String iv, String text) {
        try {
            return AESUtils.aesEncipherString(AESUtils.getKey(key), AESUtils.getIv(iv), text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String key, String iv, String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return AESUtils.decryptString(AESUtils.getKey(key), AESUtils.getIv(iv), text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    // </editor-fold>

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("oss/")) {
                serveFile(exchange, path.substring(4));
                return;
            }
            if ("ttd-api-service/get/token".equals(path)) {
                issueToken(exchange);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                StubServer.send(exchange, 404, "text/plain;charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String token = exchange.getRequestHeaders().getFirst("accesstoken");
            Map<String, String> form = new LinkedHashMap<>();
            StubServer.parseForm(new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
            if (token == null || token.isEmpty()) {
                reply(exchange, null, null, envelope(-1, "token错误，请检查授权", null, null));
                return;
            }
            String appId = decrypt(token, token, exchange.getRequestHeaders().getFirst("appid"));
            String issuedTo = tokens.get(token);
            if (appId == null || issuedTo == null || !issuedTo.equals(appId)) {
                reply(exchange, token, appId == null ? token : appId, envelope(-1, "token错误，请检查授权", null, null));
                return;
            }
            String json = decrypt(token, appId, form.get("body"));
            if (json == null || !md5Hex(json).equals(exchange.getRequestHeaders().getFirst("cm"))) {
                reply(exchange, token, appId, envelope(1002, "请求参数校验失败", null, null));
                return;
            }
            Map<String, String> body = new LinkedHashMap<>();
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            for (String key : object.keySet()) {
                body.put(key, object.get(key).isJsonNull() ? "" : object.get(key).getAsString());
            }
            Object answer;
            try {
                synchronized (this) {
                    answer = handler.handle(body);
                }
            } catch (Refuse refuse) {
                answer = envelope(refuse.code, refuse.getMessage(), null, null);
            }
            reply(exchange, token, appId, answer);
        } catch (Exception e) {
            e.printStackTrace();
            StubServer.send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * GET ttd-api-service/get/token: the appid header names the caller. The SDK's TokenOkhttpClient
     * encrypts it with the key and iv placeholders it carries ("REPLACE_WITH_KEY", "REPLACE_WITH_IV_"),
     * so the stand-in uses the same placeholders.
     */
    private void issueToken(HttpExchange exchange) throws IOException {
        String key = "REPLACE_WITH_KEY";
        String iv = "REPLACE_WITH_IV_";
        String appId = decrypt(key, iv, exchange.getRequestHeaders().getFirst("appid"));
        Object answer;
        if (appId == null || appId.isEmpty()) {
            answer = envelope(1003, "appid无效", null, null);
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, appId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("access_token", token);
            bean.put("expires_in", 7200);
            answer = envelope(0, "", bean, null);
        }
        byte[] body = encrypt(key, iv, StubServer.GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        StubServer.send(exchange, 200, "application/json;charset=UTF-8", body);
    }

    private static void reply(HttpExchange exchange, String key, String iv, Object answer) throws IOException {
        String json = StubServer.GSON.toJson(answer);
        String text = key == null ? json : encrypt(key, iv, json);
        StubServer.send(exchange, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> envelope(int code, String msg, Object bean, List<?> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bean", bean);
        data.put("list", list);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", code == 0 ? data : null);
        return result;
    }

    private static Map<String, Object> ok(Object bean, List<?> list) {
        return envelope(0, "", bean, list == null ? new ArrayList<>() : list);
    }

    /** oss/&lt;bucket&gt;/&lt;key&gt;: a one-page PDF naming the file (the preview link of file/get). */
    private void serveFile(HttpExchange exchange, String bucketAndKey) throws IOException {
        SignFile found = null;
        String agreementOf = null;
        synchronized (this) {
            for (SignFile file : files.values()) {
                if ((file.bucketName + "/" + file.objectKey).equals(bucketAndKey)) {
                    found = file;
                }
            }
            for (SignOrder order : orders.values()) {
                if (!isEmpty(order.agreement) && ("sign/" + agreementKey(order)).equals(bucketAndKey)) {
                    agreementOf = order.orderNo;
                }
            }
        }
        if (agreementOf != null) {
            StubServer.send(exchange, 200, "application/pdf", pdf(agreementOf + " sale service agreement"));
            return;
        }
        if (found == null) {
            StubServer.send(exchange, 404, "text/plain;charset=UTF-8", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.send(exchange, 200, "application/pdf", pdf(found.fileId + " " + (found.investorState == 1 ? "signed" : "unsigned")));
    }

    private static byte[] pdf(String line) {
        String text = line.replaceAll("[^A-Za-z0-9 ._-]", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // <editor-fold desc="handlers">

    private SignOrder order(String orderNo) throws Refuse {
        SignOrder order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) {
            throw new Refuse(1001, "订单不存在");
        }
        return order;
    }

    private SignFile file(String fileId) throws Refuse {
        SignFile file = fileId == null ? null : files.get(fileId);
        if (file == null) {
            throw new Refuse(1001, "文件不存在");
        }
        return file;
    }

    private Object deviceModel(Map<String, String> body) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("validResult", blacklist.contains(body.get("modelName")) ? 1 : 0);
        return ok(bean, null);
    }

    private Object userConfig(Map<String, String> body) throws Refuse {
        SignUser user = users.get(body.get("userNo"));
        if (user == null) {
            throw new Refuse(1001, "用户不存在");
        }
        return ok(userBean(user), null);
    }

    private Map<String, Object> userBean(SignUser user) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userNo", user.userNo);
        bean.put("isOrg", user.isOrg);
        bean.put("signPassword", user.signPassword == null || user.signPassword.isEmpty() ? "" : "1");
        bean.put("signatureImage", "");
        return bean;
    }

    private static String oss(SignFile file, String url) {
        return oss(file.bucketName, file.objectKey, url);
    }

    private static String oss(String bucketName, String objectKey, String url) {
        Map<String, Object> remote = new LinkedHashMap<>();
        remote.put("bucketName", bucketName);
        remote.put("objectKey", objectKey);
        remote.put("url", url);
        remote.put("pdfPage", 1);
        return StubServer.GSON.toJson(remote);
    }

    private String fileUrl(SignFile file) {
        return getBaseUrl() + "oss/" + file.bucketName + "/" + file.objectKey;
    }

    private Map<String, Object> fileBlock(SignFile file) {
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("materialValue", oss(file, fileUrl(file)));
        block.put("originalValue", oss(file, fileUrl(file)));
        block.put("fileUrl", fileUrl(file));
        block.put("version", "1");
        block.put("investorState", file.investorState);
        block.put("plannerState", file.plannerState);
        return block;
    }

    private Map<String, Object> orderBean(SignOrder order) {
        SignUser user = users.get(order.userNo);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("orderNo", order.orderNo);
        bean.put("userNo", order.userNo);
        bean.put("state", order.state);
        bean.put("investerType", user != null && user.isOrg ? 2 : 1);
        bean.put("signPassword", user == null || user.signPassword == null || user.signPassword.isEmpty() ? "" : "1");
        bean.put("signatureImage", "");
        List<Object> risks = new ArrayList<>();
        List<Object> supplements = new ArrayList<>();
        boolean investorDone = true;
        boolean plannerDone = true;
        for (SignFile file : order.files) {
            investorDone &= file.investorState == 1;
            plannerDone &= !"risk".equals(file.kind) || file.plannerState == 1;
            if ("contract".equals(file.kind)) {
                bean.put("contract", fileBlock(file));
                bean.putAll(fileBlock(file));
            } else if ("risk".equals(file.kind)) {
                Map<String, Object> risk = fileBlock(file);
                risk.put("content", riskLines(file.content == null ? file.fileName : file.content));
                risk.put("isManagerRevealBook", 0);
                risks.add(risk);
            } else if ("supplement".equals(file.kind)) {
                Map<String, Object> supplement = fileBlock(file);
                supplement.remove("investorState");
                supplement.remove("plannerState");
                // fileType 1 supplementary agreement, 2 letter of opinion; fileState 1 to sign, 2 signed.
                supplement.put("fileType", String.valueOf(file.supplementType == 0 ? 1 : file.supplementType));
                supplement.put("fileState", file.investorState == 1 ? 2 : 1);
                supplements.add(supplement);
            }
        }
        bean.put("risks", risks);
        bean.put("supplements", supplements);
        bean.put("investorState", investorDone ? 1 : 0);
        bean.put("plannerState", plannerDone ? 1 : 0);
        return bean;
    }

    /** The risk disclosure's text as the SDK shows it: a JSON array with one {"content"} per line. */
    private static String riskLines(String text) {
        List<Object> lines = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("content", line.trim());
                lines.add(entry);
            }
        }
        return StubServer.GSON.toJson(lines);
    }

    private static String agreementKey(SignOrder order) {
        return order.orderNo + "/agreement.pdf";
    }

    /**
     * The next step of the order, from its files: the investor's risk disclosure, the staff's
     * countersignature where the order asks for one, the contract, the supplements, the return
     * visit; DONE when nothing is left.
     */
    private static int nextState(SignOrder order) {
        boolean riskInvestor = false;
        boolean riskPlanner = false;
        boolean contract = false;
        boolean supplement = false;
        for (SignFile file : order.files) {
            if ("risk".equals(file.kind)) {
                riskInvestor |= file.investorState != 1;
                riskPlanner |= order.plannerSignsRisk && file.plannerState != 1;
            } else if ("contract".equals(file.kind)) {
                contract |= file.investorState != 1;
            } else if ("supplement".equals(file.kind)) {
                supplement |= file.investorState != 1;
            }
        }
        if (riskInvestor) {
            return RISK_INVESTOR;
        }
        if (riskPlanner) {
            return RISK_FINANCIAL;
        }
        if (contract) {
            return CONTRACT;
        }
        if (supplement) {
            return SUPPLEMENT;
        }
        if (order.visit != null && !order.visit.done) {
            return VISIT;
        }
        return DONE;
    }

    /**
     * order/list: by orderNo, else all orders of userNo. An order still being prepared is answered
     * as such; asking for it completes its files, so the next read finds its first open step.
     */
    private Object orderList(Map<String, String> body) throws Refuse {
        List<SignOrder> chosen = new ArrayList<>();
        String orderNo = body.get("orderNo");
        if (orderNo != null && !orderNo.isEmpty()) {
            chosen.add(order(orderNo));
        } else {
            for (SignOrder order : orders.values()) {
                if (order.userNo.equals(body.get("userNo"))) {
                    chosen.add(order);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (SignOrder order : chosen) {
            list.add(orderBean(order));
            if (order.state == PREPARING) {
                order.state = nextState(order);
            }
        }
        return ok(null, list);
    }

    private Map<String, Object> fileInfo(SignFile file) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("fileId", file.fileId);
        info.put("fileName", file.fileName);
        info.put("typeName", file.typeName == null ? file.kind : file.typeName);
        info.put("url", fileUrl(file));
        info.put("investorState", String.valueOf(file.investorState));
        info.put("plannerState", String.valueOf(file.plannerState));
        return info;
    }

    /** order/batch/state: the listed files (comma separated) or all files of the order. */
    private Object fileStates(Map<String, String> body) throws Refuse {
        List<SignFile> chosen = new ArrayList<>();
        String ids = body.get("fileIds");
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                chosen.add(file(id.trim()));
            }
        } else {
            chosen.addAll(order(body.get("orderNo")).files);
        }
        List<Object> list = new ArrayList<>();
        boolean all = true;
        for (SignFile file : chosen) {
            Map<String, Object> ex = new LinkedHashMap<>();
            ex.put("fileId", file.fileId);
            ex.put("fileName", file.fileName);
            ex.put("fileType", "risk".equals(file.kind) ? 2 : "contract".equals(file.kind) ? 1 : 3);
            ex.put("fileUrl", fileUrl(file));
            ex.put("state", file.investorState);
            ex.put("riskState", "risk".equals(file.kind) ? file.investorState : 0);
            list.add(ex);
            all &= file.investorState == 1;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("signState", all ? 1 : 0);
        return ok(bean, list);
    }

    private Object selectFile(Map<String, String> body) throws Refuse {
        List<Object> list = new ArrayList<>();
        list.add(fileInfo(file(body.get("fileId"))));
        return ok(null, list);
    }

    /**
     * sign/service/file/sign: signType 1 = the investor (userNo must own the file's order), 2 = the
     * planner (name and ID-card number required). Signing twice is refused with "已签署".
     */
    private Object signFile(Map<String, String> body) throws Refuse {
        SignFile file = file(body.get("fileId"));
        SignOrder order = order(file.orderNo);
        String signType = body.get("signType");
        if ("2".equals(signType)) {
            if (isEmpty(body.get("name")) || isEmpty(body.get("idCard"))) {
                throw new Refuse(1002, "签署人姓名和证件号不能为空");
            }
            if (file.plannerState == 1) {
                throw new Refuse(1004, "文件已签署");
            }
            file.plannerState = 1;
        } else if ("1".equals(signType)) {
            if (!order.userNo.equals(body.get("userNo"))) {
                throw new Refuse(1003, "无权签署该文件");
            }
            if (file.investorState == 1) {
                throw new Refuse(1004, "文件已签署");
            }
            file.investorState = 1;
        } else {
            throw new Refuse(1002, "签署类型不正确");
        }
        updateOrderState(order);
        return ok(fileInfo(file), null);
    }

    /**
     * order/contract/sign: the investor signs the step the order is at, named by fileType (1 the
     * risk disclosure in RISK_INVESTOR, 2 the contract in CONTRACT, 3 the first unsigned
     * supplement in SUPPLEMENT); the order then moves to its next step. Any other pairing is
     * refused with "订单状态不正确", which the SDK takes as signed already.
     */
    private Object signOrder(Map<String, String> body) throws Refuse {
        SignOrder order = order(body.get("orderNo"));
        if (isEmpty(body.get("signPictureBase64"))) {
            throw new Refuse(1002, "签名不能为空");
        }
        String fileType = body.get("fileType");
        String kind = "1".equals(fileType) ? "risk" : "2".equals(fileType) ? "contract" : "3".equals(fileType) ? "supplement" : null;
        int expected = "risk".equals(kind) ? RISK_INVESTOR : "contract".equals(kind) ? CONTRACT : SUPPLEMENT;
        if (kind == null || order.state != expected) {
            throw new Refuse(1004, "订单状态不正确");
        }
        for (SignFile file : order.files) {
            if (kind.equals(file.kind) && file.investorState != 1) {
                file.investorState = 1;
                if ("supplement".equals(kind)) {
                    break;
                }
            }
        }
        updateOrderState(order);
        return ok(orderBean(order), null);
    }

    private Object signRiskAsPlanner(Map<String, String> body) throws Refuse {
        SignOrder order = order(body.get("orderNo"));
        if (isEmpty(body.get("custName")) || isEmpty(body.get("idNo"))) {
            throw new Refuse(1002, "签署人姓名和证件号不能为空");
        }
        if (order.state != RISK_FINANCIAL) {
            throw new Refuse(1004, "订单状态不正确");
        }
        for (SignFile file : order.files) {
            if ("risk".equals(file.kind)) {
                file.plannerState = 1;
            }
        }
        updateOrderState(order);
        return ok(orderBean(order), null);
    }

    private Object signBatch(Map<String, String> body) throws Refuse {
        String userNo = body.get("userNo");
        List<SignFile> chosen = new ArrayList<>();
        String ids = body.get("fileIds");
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                chosen.add(file(id.trim()));
            }
        } else {
            chosen.addAll(order(body.get("orderNo")).files);
        }
        for (SignFile file : chosen) {
            if (!orders.get(file.orderNo).userNo.equals(userNo)) {
                throw new Refuse(1003, "无权签署文件" + file.fileId);
            }
        }
        for (SignFile file : chosen) {
            file.investorState = 1;
            updateOrderState(orders.get(file.orderNo));
        }
        return ok(new LinkedHashMap<>(), null);
    }

    private void updateOrderState(SignOrder order) {
        if (order.state != PREPARING) {
            order.state = nextState(order);
        }
    }

    private Object verifyPassword(Map<String, String> body) throws Refuse {
        SignUser user = users.get(body.get("userNo"));
        if (user == null) {
            throw new Refuse(1001, "用户不存在");
        }
        if (isEmpty(body.get("signPassword"))) {
            throw new Refuse(1002, "签署密码不能为空");
        }
        if (!body.get("signPassword").equals(user.signPassword)) {
            throw new Refuse(1003, "签署密码错误");
        }
        return ok(new LinkedHashMap<>(), null);
    }

    private Object seals(Map<String, String> body) throws Refuse {
        SignUser user = users.get(body.get("userNo"));
        if (user == null) {
            throw new Refuse(1001, "用户不存在");
        }
        List<Object> list = new ArrayList<>();
        if (user.isOrg) {
            Map<String, Object> seal = new LinkedHashMap<>();
            seal.put("sealNo", "SEAL-" + user.userNo);
            seal.put("sealName", user.sealName == null ? user.name : user.sealName);
            seal.put("sealBase64", "");
            list.add(seal);
        }
        return ok(null, list);
    }

    /** order/get/agreement: the order's sale-service agreement as a file to read (OssRemoteFile), "" for none. */
    private Object agreement(Map<String, String> body) throws Refuse {
        SignOrder order = order(body.get("orderNo"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("saleServiceProtocol", isEmpty(order.agreement) ? ""
                : oss("sign", agreementKey(order), getBaseUrl() + "oss/sign/" + agreementKey(order)));
        return ok(bean, null);
    }

    /** The visit named by visitCode, else the visit of orderNo; userNo, when given, must own its order. */
    private SignVisit visit(Map<String, String> body) throws Refuse {
        SignVisit visit = isEmpty(body.get("visitCode")) ? null : visits.get(body.get("visitCode"));
        if (visit == null && !isEmpty(body.get("orderNo"))) {
            visit = order(body.get("orderNo")).visit;
        }
        if (visit == null) {
            throw new Refuse(1001, "回访不存在");
        }
        String userNo = body.get("userNo");
        if (!isEmpty(userNo) && !orders.get(visit.orderNo).userNo.equals(userNo)) {
            throw new Refuse(1003, "无权查看该回访");
        }
        return visit;
    }

    /** order/visit/view: the visit's questions and the files of its order. */
    private Object visitDetail(Map<String, String> body) throws Refuse {
        SignVisit visit = visit(body);
        SignOrder order = orders.get(visit.orderNo);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("visitCode", visit.visitCode);
        bean.put("orderNo", order.orderNo);
        bean.put("userNo", order.userNo);
        bean.put("title", visit.title);
        bean.put("questions", visit.questions);
        List<Object> list = new ArrayList<>();
        for (SignFile file : order.files) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("fileName", file.fileName);
            entry.put("materialValue", oss(file, fileUrl(file)));
            entry.put("url", fileUrl(file));
            list.add(entry);
        }
        bean.put("files", list);
        return ok(bean, null);
    }

    /**
     * order/visit/sure: every question answered (questionAnswersJson: [{questionNo, questionAnswer}])
     * and a signature (signPicJson: a non-empty JSON array) confirm the visit once.
     */
    private Object confirmVisit(Map<String, String> body) throws Refuse {
        SignVisit visit = visit(body);
        if (visit.done) {
            throw new Refuse(1004, "回访已确认");
        }
        Set<String> answered = new HashSet<>();
        try {
            for (JsonElement answer : JsonParser.parseString(body.get("questionAnswersJson")).getAsJsonArray()) {
                JsonObject object = answer.getAsJsonObject();
                if (object.has("questionAnswer") && !isEmpty(object.get("questionAnswer").getAsString())) {
                    answered.add(object.get("questionNo").getAsString());
                }
            }
        } catch (RuntimeException e) {
            throw new Refuse(1002, "回访答案格式不正确");
        }
        for (VisitQuestion question : visit.questions) {
            if (!answered.contains(String.valueOf(question.questionNo))) {
                throw new Refuse(1002, "请回答全部回访问题");
            }
        }
        String signatures = body.get("signPicJson");
        if (isEmpty(signatures) || !signatures.trim().startsWith("[") || JsonParser.parseString(signatures).getAsJsonArray().size() == 0) {
            throw new Refuse(1002, "签名不能为空");
        }
        visit.done = true;
        visit.answers = body.get("questionAnswersJson");
        SignOrder order = orders.get(visit.orderNo);
        updateOrderState(order);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("visitCode", visit.visitCode);
        bean.put("orderNo", order.orderNo);
        bean.put("state", order.state);
        return ok(bean, null);
    }

    private Object previewUrl(Map<String, String> body) throws Refuse {
        for (SignFile file : files.values()) {
            if (file.bucketName.equals(body.get("bucketName")) && file.objectKey.equals(body.get("objectKey"))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("url", fileUrl(file));
                return ok(bean, null);
            }
        }
        throw new Refuse(1001, "文件不存在");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
    // </editor-fold>
}
