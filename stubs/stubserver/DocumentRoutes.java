/*
 * Stand-in server, not part of the app: the documents and pictures of the stand-in fund back end
 * (StubServer) that the app opens by address rather than parses: the contract templates
 * (ContractTemplate/<name>.pdf, their page images under ContractTemplate/PNG/), the in-app h5 pages
 * (h5/<page>.html) and the pictures an H5 page uploads (wdPicUploadController.do). No document text
 * is held here: a PDF is one page naming the document of the path, an h5 page is titled with its
 * name and lists the query it was opened with, a page image is one plain shape, and an uploaded
 * picture is served back as it was sent.
 */
package stubserver;

import stubserver.FundStore.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Kind;
import stubserver.StubServer.Raw;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class DocumentRoutes {

    /** Folder of the uploaded pictures, under the service path. */
    static final String PICTURES = "upload/wdpic/";

    private final FundStore store;
    /** Uploaded pictures by their name under PICTURES: content type and bytes. */
    private final Map<String, Raw> pictures = new ConcurrentHashMap<>();

    private DocumentRoutes(FundStore store) {
        this.store = store;
    }

    static void register(StubServer s, FundStore store) {
        DocumentRoutes r = new DocumentRoutes(store);
        s.folder("ContractTemplate/", Kind.RAW, false, r::contract);
        s.folder("h5/", Kind.RAW, false, r::page);
        s.folder(PICTURES, Kind.RAW, false, r::picture);
        // jobs 50 / 56: the H5 page's avatar and photo upload (multipart "file"; ?name=selfPic for a photo)
        s.route("wdPicUploadController.do", Kind.RAW, true, r::upload);
    }

    /** The last part of a path, without its extension. */
    private static String baseName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** ContractTemplate/PNG/...: a page image; any other ContractTemplate path: the PDF of that name. */
    private Object contract(Call c) throws Exception {
        if (c.path.startsWith("ContractTemplate/PNG/")) {
            return image(baseName(c.path), c.path.toLowerCase().endsWith(".png") ? "png" : "jpg");
        }
        return new Raw("application/pdf", pdf(baseName(c.path)));
    }

    /** A one-page PDF whose page shows the document's name (ASCII; other characters print as '?'). */
    static byte[] pdf(String title) {
        StringBuilder text = new StringBuilder();
        for (char ch : title.toCharArray()) {
            text.append(ch < 32 || ch > 126 ? '?' : ch == '(' || ch == ')' || ch == '\\' ? "\\" + ch : String.valueOf(ch));
        }
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A plain page image: one solid shape whose shade follows the page's name. */
    private static Raw image(String name, String format) throws IOException {
        BufferedImage image = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x404040 | (name.hashCode() & 0x3f3f3f)));
        g.fillRect(60, 60, image.getWidth() - 120, image.getHeight() - 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return new Raw("png".equals(format) ? "image/png" : "image/jpeg", out.toByteArray());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** h5/<page>.html: a page titled with the page's name, listing the query parameters it was opened with. */
    private Object page(Call c) {
        String name = escape(c.path.substring("h5/".length()));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(name).append("</title></head><body><h1>").append(name).append("</h1><dl>");
        for (Map.Entry<String, String> param : c.params.entrySet()) {
            html.append("<dt>").append(escape(param.getKey())).append("</dt><dd>").append(escape(param.getValue())).append("</dd>");
        }
        html.append("</dl></body></html>");
        return new Raw("text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A picture uploaded through wdPicUploadController.do, as it was sent. */
    private Object picture(Call c) throws Fail {
        Raw picture = pictures.get(c.path.substring(PICTURES.length()));
        if (picture == null) {
            throw new Fail("图片不存在");
        }
        return picture;
    }

    /**
     * wdPicUploadController.do: keeps the "file" part under a new name and answers its path (url,
     * relative to the file prefix) and its full address (TXPath), in the bean UploadPicInfo reads.
     */
    private Object upload(Call c) throws Fail {
        User user = c.user();
        IdentityRoutes.Part file = null;
        for (IdentityRoutes.Part part : IdentityRoutes.parts(c)) {
            if ("file".equals(part.name) && part.data.length > 0) {
                file = part;
            }
        }
        if (file == null) {
            throw new Fail("请选择要上传的图片");
        }
        String filename = file.filename == null ? "" : file.filename;
        String extension = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')).toLowerCase() : ".jpg";
        String kind = c.p("name").isEmpty() ? "avatar" : c.p("name");
        String name = user.userId + "/" + kind + "/" + store.nextNo("P") + extension;
        pictures.put(name, new Raw(".png".equals(extension) ? "image/png" : "image/jpeg", file.data));
        String url = "/wdpic/" + name;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        data.put("TXPath", "http://" + c.exchange.getRequestHeaders().getFirst("Host") + StubServer.SERVICE + PICTURES + name);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("errorCode", "SUCCESS");
        json.put("data", data);
        json.put("message", "操作成功");
        return json;
    }
}
