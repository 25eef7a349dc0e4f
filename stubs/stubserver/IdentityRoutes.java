/*
 * Stand-in server, not part of the app: the identity-document endpoints of the stand-in fund back end
 * (StubServer) for JOBS.md section 2, jobs 17 and 18: recognising an ID photo (rest/fund/ocr/idCard),
 * the photo upload (idCardUpload.do, multipart), the upload state (rest/fund/idCard/judgePhoto, which
 * replaces FundRoutes' one that knew no uploads), the uploaded photos (rest/fund/user/seePhoto and
 * upload/idcard/photo) and the sign data for face verification (rest/fund/ocr/querySignDataByIDCard).
 * Answers are computed from the request and from the state kept here for the run, in the Retrofit
 * ObjectData envelope (OBJECT) their callers parse.
 * There is no OCR engine here: what the stand-in reads off a photo is the text the image file carries
 * (PNG tEXt / iTXt chunks, JPEG comment segments; one field each, "Name", "Nation", "Address", "IdNum",
 * "Authority", "ValidDate", "Sex", "Birth"), as a card carries its printed text. The photo must decode
 * as a JPEG or PNG picture of a readable size; one that carries no card text is refused as unreadable.
 * The face-verification credentials go out DES-encrypted (as the real back end sends them) under this
 * server's own key for the run.
 */
package stubserver;

import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Raw;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Binds the identity routes of one server to a single instance, kept in a weak map so that of()
 * can return it, with its own DES key and ticket drawn at random for the run. Recognition decodes
 * the Base64 image and walks the PNG chunks or JPEG segments for size and text; on an ID card, sex
 * and birth come from the number itself. An upload splits the multipart body on its boundary,
 * checks the photos decode and the number and name match the account, then replaces that user's
 * entry in uploads. The state, seePhoto and photo routes read that entry, so the photo routes fail
 * until an upload succeeds. Sign data needs the account's own ID number, and records each order
 * number per user for signOrders().
 */
public final class IdentityRoutes {

    /** Shortest side, in pixels, of a photo the recognition can read. */
    static final int MIN_SIDE = 32;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<StubServer, IdentityRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** A decoded photo: its size and the card text it carries. */
    static final class Photo {
        int width;
        int height;
        final Map<String, String> text = new LinkedHashMap<>();
    }

    /** One user's last accepted upload. */
    static final class Upload {
        String idType;
        String idNo;
        String name;
        /** End of validity; null for a document valid for life ("长期"). */
        Date validEnd;
        byte[] front;
        byte[] back;
    }

    /** One part of a multipart body. */
    static final class Part {
        String name;
        String filename;
        byte[] data;
    }

    private final FundStore store;
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final Map<String, List<String>> signOrders = new ConcurrentHashMap<>();
    private final AtomicInteger orderSeq = new AtomicInteger();
    private final byte[] desKey = new byte[8];
    private final String ticket = Long.toHexString(RANDOM.nextLong());

    private IdentityRoutes(FundStore store) {
        this.store = store;
        RANDOM.nextBytes(desKey);
    }

    static void register(StubServer s, FundStore store) {
        IdentityRoutes r = new IdentityRoutes(store);
        BY_SERVER.put(s, r);
        s.route("rest/fund/ocr/idCard", Kind.OBJECT, true, r::recognise);
        s.route("idCardUpload.do", Kind.OBJECT, true, r::upload);
        s.route("rest/fund/idCard/judgePhoto", Kind.OBJECT, true, r::uploadState);
        s.route("rest/fund/user/seePhoto", Kind.OBJECT, true, r::seePhoto);
        s.route("upload/idcard/photo", Kind.RAW, true, r::photo);
        s.route("rest/fund/ocr/querySignDataByIDCard", Kind.OBJECT, true, r::signData);
        s.route("rest/fund/ocr/querySignData", Kind.OBJECT, true, r::ocrSignData);
    }

    /** The identity routes of a running server (for tests: what it issued). */
    public static IdentityRoutes of(StubServer server) {
        return BY_SERVER.get(server);
    }

    /** Order numbers of the face-verification sign data issued to the user with this phone. */
    public List<String> signOrders(String phone) {
        for (User user : store.users.values()) {
            if (phone.equals(user.phone)) {
                List<String> orders = signOrders.get(user.userId);
                return orders == null ? Collections.<String>emptyList() : new ArrayList<>(orders);
            }
        }
        return Collections.emptyList();
    }

    // <editor-fold desc="recognition">

    /** rest/fund/ocr/idCard: ImageBase64, CardSide (FRONT / BACK), idType ("0" ID card, "4", "A" passes). */
    private Object recognise(Call c) throws Fail {
        String side = c.need("CardSide", "CardSide").toUpperCase(Locale.ROOT);
        if (!"FRONT".equals(side) && !"BACK".equals(side)) {
            throw new Fail("CardSide只能为FRONT或BACK");
        }
        String idType = c.p("idType").isEmpty() ? "0" : c.p("idType");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(c.need("ImageBase64", "图片"));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片数据有误");
        }
        Photo photo = decode(image);
        Map<String, Object> card = new LinkedHashMap<>();
        boolean idCard = "0".equals(idType);
        if ("FRONT".equals(side)) {
            String name = photo.text.get("Name");
            String idNum = photo.text.get("IdNum");
            if (isEmpty(name) || isEmpty(idNum)) {
                throw new Fail("未识别到证件人像面，请重新拍摄");
            }
            card.put("Name", name);
            if (idCard) {
                Date birth = idCardBirth(idNum);
                if (birth == null) {
                    throw new Fail("身份证号码识别失败，请重新拍摄");
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(birth);
                // the 17th digit: odd for men, even for women
                card.put("Sex", (idNum.charAt(16) - '0') % 2 == 1 ? "男" : "女");
                card.put("Birth", calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1)
                        + "/" + calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                card.put("Sex", nz(photo.text.get("Sex")));
                card.put("Birth", nz(photo.text.get("Birth")));
            }
            card.put("Nation", nz(photo.text.get("Nation")));
            card.put("Address", nz(photo.text.get("Address")));
            card.put("IdNum", idNum.toUpperCase(Locale.ROOT));
        } else if (!idCard) {
            throw new Fail("该证件只需上传人像面");
        }
        // the back of an ID card carries the validity; the passes carry it on their only side
        if ("BACK".equals(side) || !idCard) {
            String validDate = photo.text.get("ValidDate");
            if (isEmpty(validDate)) {
                throw new Fail("BACK".equals(side) ? "未识别到证件国徽面，请重新拍摄" : "未识别到证件有效期，请重新拍摄");
            }
            card.put("Authority", nz(photo.text.get("Authority")));
            card.put("ValidDate", validDate);
        }
        return card;
    }

    /** The birth date an 18-character ID number carries (digits 7 to 14), or null when it is not one. */
    static Date idCardBirth(String idNum) {
        if (idNum == null || !idNum.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birth = format.parse(idNum.substring(6, 14));
            return birth.after(new Date()) ? null : birth;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Decodes a JPEG or PNG: its size and its text fields. */
    static Photo decode(byte[] b) throws Fail {
        Photo photo = new Photo();
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            int pos = 8;
            while (pos + 8 <= b.length) {
                int length = int32(b, pos);
                String type = new String(b, pos + 4, 4, StandardCharsets.ISO_8859_1);
                int data = pos + 8;
                if (length < 0 || data + length > b.length) {
                    break;
                }
                if ("IHDR".equals(type)) {
                    photo.width = int32(b, data);
                    photo.height = int32(b, data + 4);
                } else if ("tEXt".equals(type) || "iTXt".equals(type)) {
                    pngText(photo, type, Arrays.copyOfRange(b, data, data + length));
                }
                pos = data + length + 4;
            }
        } else if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            int pos = 2;
            while (pos + 4 <= b.length && (b[pos] & 0xff) == 0xff) {
                int marker = b[pos + 1] & 0xff;
                int length = ((b[pos + 2] & 0xff) << 8) | (b[pos + 3] & 0xff);
                if (marker == 0xda || pos + 2 + length > b.length) {
                    break;
                }
                if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                    photo.height = ((b[pos + 5] & 0xff) << 8) | (b[pos + 6] & 0xff);
                    photo.width = ((b[pos + 7] & 0xff) << 8) | (b[pos + 8] & 0xff);
                } else if (marker == 0xfe) {
                    for (String line : new String(b, pos + 4, length - 2, StandardCharsets.UTF_8).split("\n")) {
                        int eq = line.indexOf('=');
                        if (eq > 0) {
                            photo.text.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                        }
                    }
                }
                pos += 2 + length;
            }
        } else {
            throw new Fail("图片格式不支持，请上传JPG或PNG照片");
        }
        if (photo.width <= 0 || photo.height <= 0) {
            throw new Fail("图片已损坏，请重新拍摄");
        }
        if (Math.min(photo.width, photo.height) < MIN_SIDE) {
            throw new Fail("照片太小，无法识别，请重新拍摄");
        }
        return photo;
    }

    /** tEXt: keyword NUL Latin-1 text; iTXt (uncompressed): keyword NUL flag method language NUL translated NUL UTF-8 text. */
    private static void pngText(Photo photo, String type, byte[] data) {
        int nul = indexOf(data, new byte[]{0}, 0);
        if (nul <= 0) {
            return;
        }
        String key = new String(data, 0, nul, StandardCharsets.ISO_8859_1);
        if ("tEXt".equals(type)) {
            photo.text.put(key, new String(data, nul + 1, data.length - nul - 1, StandardCharsets.ISO_8859_1));
            return;
        }
        if (nul + 3 > data.length || data[nul + 1] != 0) {
            return; // compressed text is not read
        }
        int language = indexOf(data, new byte[]{0}, nul + 3);
        int translated = language < 0 ? -1 : indexOf(data, new byte[]{0}, language + 1);
        if (translated >= 0) {
            photo.text.put(key, new String(data, translated + 1, data.length - translated - 1, StandardCharsets.UTF_8));
        }
    }
    // </editor-fold>

    // <editor-fold desc="upload">

    /** idCardUpload.do: the recognised fields and the photos (FILE_DATA front.jpg / back.jpg). */
    private Object upload(Call c) throws Fail {
        User user = c.user();
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] front = null;
        byte[] back = null;
        for (Part part : parts(c)) {
            if (part.filename == null) {
                fields.put(part.name, new String(part.data, StandardCharsets.UTF_8).trim());
            } else if (part.filename.startsWith("back")) {
                back = part.data;
            } else {
                front = part.data;
            }
        }
        String idType = isEmpty(fields.get("idType")) ? "0" : fields.get("idType");
        String idNo = nz(fields.get("IDCARD_NO"));
        String name = nz(fields.get("userName"));
        if (idNo.isEmpty() || name.isEmpty()) {
            throw new Fail("证件信息不完整，请重新识别");
        }
        if (front == null) {
            throw new Fail("请上传证件人像面照片");
        }
        decode(front);
        if ("0".equals(idType)) {
            if (back == null) {
                throw new Fail("请上传身份证国徽面照片");
            }
            decode(back);
        }
        if (!nz(user.idCard).isEmpty() && !idNo.equalsIgnoreCase(user.idCard)) {
            throw new Fail("证件号码与开户证件不一致");
        }
        if (!nz(user.realName).isEmpty() && !name.equals(user.realName)) {
            throw new Fail("证件姓名与开户姓名不一致");
        }
        Upload upload = new Upload();
        upload.idType = idType;
        upload.idNo = idNo;
        upload.name = name;
        upload.validEnd = validEnd(nz(fields.get("VAILD_DATE")));
        if (upload.validEnd != null && upload.validEnd.before(today())) {
            throw new Fail("证件已过期，请上传有效证件");
        }
        upload.front = front;
        upload.back = back;
        uploads.put(user.userId, upload);
        return StubServer.one("IS_SUCCESS", true);
    }

    /** The end of "yyyyMMdd-yyyyMMdd" (or "...-长期": null). */
    private static Date validEnd(String validDate) throws Fail {
        String[] range = validDate.split("-");
        if (range.length != 2) {
            throw new Fail("证件有效期有误");
        }
        if ("长期".equals(range[1].trim())) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(range[1].trim());
        } catch (ParseException e) {
            throw new Fail("证件有效期有误");
        }
    }

    /** rest/fund/idCard/judgePhoto: an upload this run, or an ID on file from the account's opening. */
    private Object uploadState(Call c) {
        User user = c.user();
        Upload upload = uploads.get(user.userId);
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("is_upload", upload != null || !nz(user.idCard).isEmpty());
        state.put("is_expired", upload != null && upload.validEnd != null && upload.validEnd.before(today()));
        state.put("is_vivid", "1");
        // identity-document upload is not asked for before trading by this stand-in (as FundRoutes)
        Map<String, Object> mode = new LinkedHashMap<>();
        for (String key : new String[]{"showCard", "forceShowCard", "purchaseShowCard", "redeemShowCard",
                "fixedPlanShowCard", "adjustShowCard", "openAccountShowCard"}) {
            mode.put(key, "0");
        }
        state.put("showCardInfo", mode);
        return state;
    }

    /** rest/fund/user/seePhoto: where the uploaded photos are (relative to upload/). */
    private Object seePhoto(Call c) throws Fail {
        Upload upload = uploads.get(c.user().userId);
        if (upload == null) {
            throw new Fail("您还未上传证件照片");
        }
        Map<String, Object> photos = new LinkedHashMap<>();
        photos.put("front_idcard_photo", "idcard/photo?side=front");
        photos.put("back_idcard_photo", upload.back == null ? "" : "idcard/photo?side=back");
        return photos;
    }

    /** upload/idcard/photo?side=front|back: the session user's own uploaded photo. */
    private Object photo(Call c) throws Fail {
        Upload upload = uploads.get(c.user().userId);
        byte[] image = upload == null ? null : "back".equals(c.p("side")) ? upload.back : upload.front;
        if (image == null) {
            throw new Fail("照片不存在");
        }
        return new Raw((image[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg", image);
    }
    // </editor-fold>

    // <editor-fold desc="face verification">

    /** rest/fund/ocr/querySignDataByIDCard: IDCARD_NO (the account's own), TYPE (the business). */
    private Object signData(Call c) throws Fail {
        User user = c.user();
        String idNo = c.need("IDCARD_NO", "证件号码");
        String type = c.need("TYPE", "业务类型");
        if (nz(user.idCard).isEmpty() || !idNo.equalsIgnoreCase(user.idCard)) {
            throw new Fail("证件号码与账户不一致");
        }
        String orderNo = type + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%04d", orderSeq.incrementAndGet() % 10000);
        String appId = System.getProperty("stubserver.faceAppId", "IDA-STANDIN");
        String version = "1.0.0";
        String nonce = nonce();
        // the signature of the face service: SHA-1 over the sorted values and this server's ticket
        List<String> values = new ArrayList<>(Arrays.asList(appId, user.userId, nonce, version, orderNo, ticket));
        Collections.sort(values);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", des(appId));
        data.put("order_no", orderNo);
        data.put("userId", des(user.userId));
        data.put("nonce", des(nonce));
        data.put("sign", des(sha1(String.join("", values))));
        data.put("version", version);
        signOrders.computeIfAbsent(user.userId, k -> new CopyOnWriteArrayList<>()).add(orderNo);
        return data;
    }

    /** A fresh 32-character nonce of capital letters and digits, as the face and OCR SDKs sign. */
    private static String nonce() {
        StringBuilder nonce = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < 32; i++) {
            nonce.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return nonce.toString();
    }

    /**
     * rest/fund/ocr/querySignData: the bank-card OCR SDK's login data for this user (job 19), in
     * plain text: appId, version, a fresh nonce, userId and the SHA-1 signature over the sorted
     * values and this server's ticket.
     */
    private Object ocrSignData(Call c) {
        User user = c.user();
        String appId = System.getProperty("stubserver.faceAppId", "IDA-STANDIN");
        String version = "1.0.0";
        String nonce = nonce();
        List<String> values = new ArrayList<>(Arrays.asList(appId, user.userId, nonce, version, ticket));
        Collections.sort(values);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", appId);
        data.put("version", version);
        data.put("nonce", nonce);
        data.put("userId", user.userId);
        data.put("sign", sha1(String.join("", values)));
        return data;
    }

    private String des(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(desKey)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    // </editor-fold>

    // <editor-fold desc="plumbing">

    /** The parts of a multipart/form-data body (StubServer keeps the raw body as the "body" attribute). */
    static List<Part> parts(Call c) throws Fail {
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        Object raw = c.exchange.getAttribute("body");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/form-data") || !(raw instanceof byte[]) || !boundary.find()) {
            throw new Fail("请求格式有误");
        }
        byte[] body = (byte[]) raw;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
        Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + blank.length);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            Matcher m = name.matcher(headers);
            part.name = m.find() ? m.group(1) : "";
            m = filename.matcher(headers);
            part.filename = m.find() ? m.group(1) : null;
            part.data = Arrays.copyOfRange(body, headersEnd + blank.length, Math.max(headersEnd + blank.length, next - 2));
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static int int32(byte[] b, int pos) {
        return ((b[pos] & 0xff) << 24) | ((b[pos + 1] & 0xff) << 16) | ((b[pos + 2] & 0xff) << 8) | (b[pos + 3] & 0xff);
    }

    private static Date today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String nz(String text) {
        return text == null ? "" : text;
    }
    // </editor-fold>
}
