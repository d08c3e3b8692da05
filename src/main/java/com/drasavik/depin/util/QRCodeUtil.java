/*
 * Turns text into a QR code JPEG on disk, with an optional logo framed in the centre, and routes
 * the text of a scanned QR code to a screen. createQRImage encodes the text, optionally passes the
 * bitmap through addLogo (which uses RoundedCornerBitmap), then writes the file. scanResultHandler
 * sends an app URL through isAppActivity and openAppActivity, which uses replaceDomaim to reduce
 * the URL to a path and opens a native screen. A vCard goes to handleVCard, which pre-fills a new
 * contact, and anything else goes to WebActivity. The only shared state is the two static
 * precompiled patterns.
 */
package com.drasavik.depin.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.ContactsContract;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.drasavik.depin.golbal.ServerConfig;
import com.drasavik.depin.ui.CardPersonalDetailActivity;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopSearchActivity;
import com.drasavik.depin.ui.WebActivity;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Telephone;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class QRCodeUtil {

    static Pattern replaceDomaimPattern = Pattern.compile("(http|https):\\/\\/[^\\/]+\\/", Pattern.CASE_INSENSITIVE);
    static Pattern drasavikActivity = Pattern.compile("(http|https):\\/\\/((www\\.qrshop|qrshop)\\.example)(:\\d+)?\\/\\S*", Pattern.CASE_INSENSITIVE);

    /**
     * Returns true only when the JPEG was written; any failure along the way ends in the outer
     * catch and returns false.
     */
    public static boolean createQRImage(String url, int width, int height, Bitmap logoBm, String destPath) {
        try {
            if (url == null || "".equals(url)) {
                return false;
            }
            // 配置参数
            Map<EncodeHintType, Object> hst = new HashMap<>();
            // 设置字符编码
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 设置容错级别,这里选择最高H级别
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // ZXing's MARGIN is the quiet zone in modules, so 1 keeps a thin white border.
            hst.put(EncodeHintType.MARGIN, 1);
            // 开始利用第三方jar生成二维码
            QRCodeWriter writer = new QRCodeWriter();
            // If encode throws, matrix stays null, and the first matrix.get below throws
            // NullPointerException, which the outer catch turns into false.
            BitMatrix matrix = null;
            try {
                // 生成二维码, width:宽度 heigh:高度
                matrix = writer.encode(url, BarcodeFormat.QR_CODE, width,height, hst);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // 读取二维码, 转化成bitmap
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // 有码点的位置设置为黑色
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        // 将其余设置为白色
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // The stride equals width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            //添加Logo
            if (logoBm != null) {
                // addLogo recycles the bitmap passed in and may return null, so only the returned
                // value is used from here on.
                bitmap = addLogo(bitmap, logoBm);
            }
            //将bitmap以JPEG格式写到指定路径
            if (bitmap == null) {
                return false;
            }
            // The stream is closed in the finally block even when compress throws; quality 100 is
            // the highest JPEG quality.
            FileOutputStream fos = new FileOutputStream(destPath);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        if(srcWidth == 0 || srcHeight == 0)
            return null;

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if(logoWidth == 0 || logoHeight == 0){
            return src;
        }
        //复制一个白底的副本
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas srcCanvas = new Canvas(bitmap);
        srcCanvas.drawColor(Color.WHITE);
        // The white fill under src makes any transparent pixels come out white rather than black
        // once saved as JPEG.
        srcCanvas.drawBitmap(src, 0, 0, null);
        if (!src.isRecycled()) {
            // src is recycled here, so callers must not touch the bitmap they passed in after this
            // call.
            src.recycle();
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 0.2f / logoWidth;
        //logo图片缩放后的大小
        float background_f_Width = logoWidth * scaleFactor;
        float background_f_Height = logoHeight * scaleFactor;
        Bitmap resultBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        //logo在二维码上居中放置的坐标
        float sx = (srcWidth - background_f_Width) * 0.5f;
        float sy =  (srcHeight - background_f_Height) * 0.5f;
        float ex = sx + background_f_Width;
        float ey = sy + background_f_Height;
        RectF back = null;
        try {
            back = new RectF(sx, sy, ex, ey);
            int stroke = 10;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // A stroke is centred on the rectangle edge, so the 10 px white frame reaches 5 px
            // inside and 5 px outside the logo box.
            paint.setStrokeWidth(stroke);
            // The radius is divided by scaleFactor because the logo is drawn under the scaled
            // canvas: 10/0.5 = 20 px in logo space shows as 10 px on screen.
            logo = RoundedCornerBitmap(logo, (float) stroke / scaleFactor);
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawRoundRect(back, 10, 10, paint);
            // Scaling about the centre means the logo can be placed at its unscaled centred spot:
            // (500-200)*0.5 = 150 maps to 250+(150-250)*0.5 = 200, the frame's left edge.
            canvas.scale(scaleFactor, scaleFactor, srcWidth * 0.5f, srcHeight * 0.5f);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) * 0.5f, (srcHeight - logoHeight) * 0.5f, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A null result makes createQRImage return false.
            resultBitmap = null;
            e.getStackTrace();
        }
        return resultBitmap;
    }

    /**
     * 圆角图片
     */
    public static Bitmap RoundedCornerBitmap(Bitmap bitmap, float pixels) {
        //绘制圆角矩形图片
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas = new Canvas(output);
        // The canvas starts fully transparent, so every pixel outside the rounded shape keeps
        // alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        // SRC_IN keeps source pixels only where the black mask already has alpha, which cuts the
        // image to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * 处理扫描结果
     */
    public static void scanResultHandler(String result, Context context) {

        // An app URL that opens a native screen and a vCard return early. Empty input and other
        // URLs reach the web screen below.
        if (!StringUtil.isEmpty(result)) {
            // If the URL is not an app URL, or openAppActivity finds no matching path and returns
            // false, control falls through to WebActivity.
            if (StringUtil.isUrl(result)) {
                //如果是app专用的二维码就打开native activity
                if (isAppActivity(result) && openAppActivity(result, context)) {
                    return;
                }
            } else if (result.startsWith("BEGIN:VCARD") && result.endsWith("END:VCARD")) {
                handleVCard(result, context);
                return;
            }
        }

        //其他的就直接显示在web上
        Intent intent = new Intent(context, WebActivity.class);
        // The raw text, possibly null or empty, is passed as "bean".
        intent.putExtra("bean", result);
        context.startActivity(intent);
    }

    /**
     * Reads only the first vCard in the text and opens the system contact insert screen pre-filled
     * with its fields; for title, organization, email, address and notes only the first entry is
     * used.
     */
    private static void handleVCard(String result, Context context) {
        try {
            VCard vCard = Ezvcard.parse(result).first();
            if(vCard != null){
                String name = vCard.getFormattedName() != null ? vCard.getFormattedName().getValue() : null;
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);

                if (!StringUtil.isEmpty(name)) {
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                }

                if (vCard.getTitles() != null && vCard.getTitles().size() > 0) {
                    String jobTitle = vCard.getTitles().get(0).getValue();
                    if (!StringUtil.isEmpty(jobTitle)) {
                        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle);
                    }
                }

                if (vCard.getTelephoneNumbers() != null && vCard.getTelephoneNumbers().size() > 0) {
                    for (Telephone tel : vCard.getTelephoneNumbers()) {
                        if (tel.getTypes() != null && tel.getTypes().size() > 0) {
                            // Only the first type of each number counts. putExtra replaces an
                            // existing key, so with two CELL numbers the later one wins, and
                            // numbers whose first type is neither CELL nor WORK are not passed on.
                            if (tel.getTypes().get(0) == TelephoneType.CELL) {
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                intent.putExtra(ContactsContract.Intents.Insert.PHONE, tel.getText());
                            }
                            if (tel.getTypes().get(0) == TelephoneType.WORK) {
                                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                                intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, tel.getText());
                            }
                        }
                    }
                }

                if (vCard.getOrganization() != null && vCard.getOrganization().getValues() != null && vCard.getOrganization().getValues().size() > 0) {
                    String company = vCard.getOrganization().getValues().get(0);
                    if (!StringUtil.isEmpty(company)) {
                        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
                    }
                }

                if (vCard.getEmails() != null && vCard.getEmails().size() > 0) {
                    String email = vCard.getEmails().get(0).getValue();
                    if (!StringUtil.isEmpty(email)) {
                        intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
                    }
                }

                if (vCard.getAddresses() != null && vCard.getAddresses().size() > 0) {
                    String address = vCard.getAddresses().get(0).getStreetAddressFull();
                    if (!StringUtil.isEmpty(address)) {
                        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
                    }

                }

                if (vCard.getNotes() != null && vCard.getNotes().size() > 0) {
                    String notes = vCard.getNotes().get(0).getValue();
                    if (!StringUtil.isEmpty(notes)) {
                        intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes);
                    }
                }

                context.startActivity(intent);
            }
        }catch (Exception ex){
            // A parse or start failure is handed to CrashUtils, and no activity is started.
            CrashUtils.init(context);
            CrashUtils.writeExceptionWithPermission(ex);
        }
    }

    public static boolean openAppActivity(String result, Context context) {
        String url = "";
        // Splits on every '?', but only the first two pieces are read; a text of just "?" yields
        // no pieces, so url stays "" and no case matches.
        String[] queryStr = result.split("\\?");
        if (queryStr.length > 0) {
            url = queryStr[0];
            if(StringUtil.isEmpty(url))
                return false;
            // Removes every ".html" in the path, not only a trailing one.
            url = url.replace(".html", "");
            url = replaceDomaim(url);
            if(StringUtil.isEmpty(url))
                return false;
        }
        Map<String, String> queryDict = new HashMap<>();
        if (queryStr.length > 1) {
            String query = queryStr[1];
            // Values are not URL-decoded; a pair without '=' or with more than one, such as
            // "a=b=c", is skipped, and for a repeated key the last value wins.
            for (String kv : query.split("&")) {
                String[] kvs = kv.split("=");
                if (kvs.length == 2) {
                    queryDict.put(kvs[0], kvs[1]);
                }
            }
        }
        // Paths are compared after lowercasing, while query values keep their case.
        switch (url) {
            case "web/card/personal":
                String id = "";
                String uid = "";
                if (queryDict.containsKey("id")) {
                    id = queryDict.get("id");
                }
                if (queryDict.containsKey("uid")) {
                    uid = queryDict.get("uid");
                }
                //打开个人名片
                Intent personalDetailIntent = new Intent(context, CardPersonalDetailActivity.class);
                // Each extra is set only when non-empty, so a URL missing id or uid starts the
                // screen without that key.
                if(!StringUtil.isEmpty(id))
                    personalDetailIntent.putExtra("bean", id);
                if(!StringUtil.isEmpty(uid))
                    personalDetailIntent.putExtra("extend", uid);
                context.startActivity(personalDetailIntent);
                return true;
            case "web/product":
                id = "";
                if (queryDict.containsKey("id")) {
                    id = queryDict.get("id");
                }
                uid = "";
                if (queryDict.containsKey("uid")) {
                    uid = queryDict.get("uid");
                }
                //打开商品详情页面
                Intent productDetailIntent = new Intent(context, ProductDetailActivity.class);
                if(!StringUtil.isEmpty(id))
                    productDetailIntent.putExtra("bean", id);
                if(!StringUtil.isEmpty(uid))
                    productDetailIntent.putExtra("extend", uid);
                context.startActivity(productDetailIntent);
                return true;
            case "web/newestshop":
                // The search text comes as the "words" query value and is passed as "searchText".
                uid = id = "";
                if (queryDict.containsKey("words")) {
                    id = queryDict.get("words");
                }

                //打开店铺搜索页面
                Intent newestShopIntent = new Intent(context, ShopSearchActivity.class);
                if(!StringUtil.isEmpty(id))
                    newestShopIntent.putExtra("searchText", id);
                context.startActivity(newestShopIntent);
                return true;
            case "web/shop":
                Intent shopIndexIntent = new Intent(context, ShopIndexActivity.class);
                id = uid = "";
                if (queryDict.containsKey("id")) {
                    id = queryDict.get("id");
                }

                if (queryDict.containsKey("uid")) {
                    uid = queryDict.get("uid");
                }
                if(!StringUtil.isEmpty(id))
                    shopIndexIntent.putExtra("bean", id);
                if(!StringUtil.isEmpty(uid))
                    shopIndexIntent.putExtra("extend", uid);
                context.startActivity(shopIndexIntent);
                return true;
        }
        // An unknown path reaches this point without starting anything.
        return false;
    }

    /**
     * replaceAll strips every scheme-and-host prefix in the string, then the rest is trimmed and
     * lowercased.
     */
    public static String replaceDomaim(String url) {
        return replaceDomaimPattern.matcher(url).replaceAll("").trim().toLowerCase();
    }

    /**
     * Returns true only when the whole string fits the qrshop pattern; a partial match is not
     * enough.
     */
    public static boolean isDrasavikActivity(String url) {
        return drasavikActivity.matcher(url).matches();
    }

    public static boolean isAppActivity(String url) {
        // Uses the pattern from ServerConfig, and the whole URL must match it.
        return ServerConfig.getAppActivityPattern().matcher(url).matches();
    }
}
