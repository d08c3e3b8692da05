/*
 * Drives GenerateQCActivity under Robolectric with native graphics, so the code images it draws
 * and the files it saves can be read back with ZXing's QRCodeReader. Each test reaches the screen
 * in one of two ways: through a cards-tab row tap, or through an Intent carrying a QRcodeBean.
 * qrOpen then waits for the screen to settle before any assertion. A save is checked through its
 * toast: savedPath polls for the SAVED prefix, strips it to get the file path and checks that the
 * file is non-empty. decodeFile then turns that file back into the code's text.
 */
package com.drasavik.depin.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.CardBean;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.ui.GenerateQCActivity;
import com.drasavik.depin.ui.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Show a QR code and save it: GenerateQCActivity as the cards tab opens it. Real bitmaps, to read the codes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateQcJobsTest extends CardTestBase {

    /**
     * Toast prefix after a successful save; savedPath cuts exactly this many characters off to
     * leave the file path.
     */
    private static final String SAVED = "文件已保存到：";

    @Test
    public void shopCardQrCodeShowsTheShopLinkAndSavesTheServersImage() throws Exception {
        logIn("zhangsan");
        grantStorage();
        MainActivity main = main();
        RecyclerView list = tab(main, R.id.main_tab_share);
        // The share tab fills asynchronously; row 1 of the three is read as the shop card whose
        // UUID both codes must carry.
        waitFor(() -> rows(list).size() == 3);
        String shop = ((CardBean) rows(list).get(1)).CardUUID;
        click(row(list, 1), R.id.iv_generate_qrcode);
        // started returns the Intent of the screen the row's button launched; qrOpen builds that
        // screen and waits for it.
        GenerateQCActivity qc = qrOpen(started(main, GenerateQCActivity.class));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qrCodeShopTitle), text(qc, R.id.tv_description));
        // Only the suffix is checked, so the shown code's host is left open while its shop id and
        // uid are fixed.
        assertTrue(shown(qc).endsWith("/web/shop.html?id=" + shop + "&uid=u1001"));

        tap(qc, R.id.head_tv_save);
        assertEquals(AppConfig.WEB_URL + "web/shop.html?id=" + shop, decodeFile(savedPath())); // the site's page, not the server's
    }

    /** Only shop and card codes (types 0, 1) are saved, also from the popup on the image; a code needs a text. */
    @Test
    public void onlyShopAndCardCodesAreSavedAndACodeNeedsAText() throws Exception {
        grantStorage();
        // The content's host differs from AppConfig.WEB_URL, yet the saved file decodes to
        // WEB_URL's page, so the saved image is not the content re-encoded.
        GenerateQCActivity card = qrScreen(1, "https://www.cardshop.example:1000/web/card/personal.html?id=c9");
        // The content tap shows the popup whose btn_favor saves the code, a second route besides
        // head_tv_save.
        tap(card, R.id.ll_content);
        popupClick(R.id.btn_favor);
        String path = savedPath();
        assertTrue(path.contains("personal"));
        assertEquals(AppConfig.WEB_URL + "web/card/personal.html?id=c9", decodeFile(path));

        GenerateQCActivity product = qrScreen(2, "https://www.app.example:1000/web/product.html?id=5");
        assertEquals(View.GONE, product.findViewById(R.id.head_tv_save).getVisibility());
        tap(product, R.id.ll_content);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // An empty content makes the screen close itself rather than show a tip; qrOpen's wait
        // accepts either outcome.
        assertTrue(qrScreen(0, "").isFinishing());
    }

    @Test
    public void aCodeTheServerCannotMakeIsReported() {
        grantStorage();
        QRcodeBean bean = new QRcodeBean();   // no shop to make the code of: the server answers with an error, not an image
        bean.setId("");
        bean.setType(0);
        bean.setContent("https://www.app.example:1000/web/shop.html?id=");
        bean.setTitle("二维码");
        GenerateQCActivity qc = qrOpen(new Intent(RuntimeEnvironment.getApplication(), GenerateQCActivity.class).putExtra("bean", bean));
        tap(qc, R.id.head_tv_save);
        // The failure shows as the data-error toast instead of a saved-file toast.
        waitFor(() -> string(R.string.toastDataError).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the bean with id c9 and the given type and content, skipping the cards tab.
     */
    private static GenerateQCActivity qrScreen(int type, String content) {
        QRcodeBean bean = new QRcodeBean();
        bean.setId("c9");
        bean.setType(type);
        bean.setContent(content);
        bean.setTitle("二维码");
        return qrOpen(new Intent(RuntimeEnvironment.getApplication(), GenerateQCActivity.class).putExtra("bean", bean));
    }

    /** The screen sets itself up once AndPermission's check, an AsyncTask, has answered: then it shows a tip or closes. */
    private static GenerateQCActivity qrOpen(Intent intent) {
        GenerateQCActivity qc = open(GenerateQCActivity.class, intent);
        // Without this wait the views would be read before the permission answer let the screen
        // set them up.
        waitFor(() -> qc.isFinishing() || text(qc, R.id.tv_description).length() > 0);
        return qc;
    }

    /** The text of the QR code shown in iv_qc, once it is there. */
    private static String shown(GenerateQCActivity qc) throws Exception {
        ImageView image = qc.findViewById(R.id.iv_qc);
        // The image is set asynchronously; until then the drawable is absent or of another type,
        // and the cast below would fail.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        return decode(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /** The path the toast names once the download is saved; the file is there. */
    private static String savedPath() {
        // String.valueOf keeps the check from throwing on a null toast text before any toast was
        // shown.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(SAVED));
        String path = ShadowToast.getTextOfLatestToast().substring(SAVED.length());
        // File.length returns 0 for a missing file, so this also proves the file exists.
        assertTrue(new File(path).length() > 0);
        return path;
    }

    private static String decodeFile(String path) throws Exception {
        try (InputStream in = new FileInputStream(path)) {
            return decode(BitmapFactory.decodeStream(in));
        }
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies every pixel as an ARGB int with a row stride equal to the width, the layout
        // RGBLuminanceSource reads; a 300 by 300 code fills 90000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer reduces luminance to black and white; QRCodeReader throws when it finds
        // no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
