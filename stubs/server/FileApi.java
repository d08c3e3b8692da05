// Stand-in for the backend's file endpoints: attachment types, multipart upload (files served back under their
// relative URL and "_s" thumbnail), and QR-code images (zxing QRCodeWriter, written as PNG).
package server;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static server.ReplacementServer.Fail;
import static server.ReplacementServer.Part;
import static server.ReplacementServer.Req;
import static server.ReplacementServer.ok;
import static server.Store.str;

final class FileApi {

    static void install(ReplacementServer s, Store st) {
        s.route("Attachment/GetAttachment", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : st.attachmentTypes) {
                JsonObject c = t.deepCopy();
                c.addProperty("AttUrl", st.abs(str(t, "AttUrl")));
                l.add(c);
            }
            return ReplacementServer.page(l, l.size());
        });
        s.route("Attachment/Upload", r -> {
            String uid = st.need(r).userId;
            JsonObject type = Store.find(st.attachmentTypes, "Code", r.s("attTypeCode", ""));
            JsonObject shop = st.shopOf(uid);
            List<JsonObject> out = new ArrayList<>();
            for (Part f : r.files) {
                JsonObject res = new JsonObject(), data = new JsonObject();
                String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase() : ".jpg";
                if (type != null && Store.num(type, "MaxFileSize") > 0 && f.data.length > Store.num(type, "MaxFileSize")) {
                    res.addProperty("IsSuccess", false);
                    res.addProperty("Message", "文件过大");
                    res.addProperty("ErrorCode", "431");
                } else {
                    String path = "upload/" + (type == null ? "file" : str(type, "Code")) + "/"
                            + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + Store.uid() + ext;
                    st.putImage(path, f.data);
                    String id = String.valueOf(st.newId());
                    st.attachments.put(id, path);
                    data.addProperty("AttachmentId", id);
                    data.addProperty("RelativeUrl", path);
                    data.addProperty("Url", st.abs(path));
                    data.addProperty("shopId", shop == null ? 0 : Store.num(shop, "Id"));
                    res.addProperty("IsSuccess", true);
                    res.add("Data", data);
                    res.addProperty("Message", "上传成功");
                    res.addProperty("ErrorCode", "");
                }
                out.add(res);
            }
            if (out.isEmpty()) throw new Fail("430", "没有上传文件");
            return ok(out);
        });
        ReplacementServer.Handler qr = r -> {
            String id = r.s("id", "");
            if (id.isEmpty()) throw new Fail("430", "缺少参数id");
            String[] pages = {"web/shop.html?id=", "web/card/personal.html?id=", "web/product.html?id="};
            int t = r.i("qrType", -1);
            String text = t >= 0 && t < pages.length ? Store.WEB + pages[t] + id : id;
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return new ReplacementServer.Raw("image/png", Store.encode(img, "qr.png"));
        };
        s.route("QrCode/DownloadQrCode", qr);
        s.route("QrCode/GetACode", qr);
    }
}
