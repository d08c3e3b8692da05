/*
 * Drives search by photo end to end against the test server. A buyer taps the home camera button
 * and picks the server's own picture of product 101 from the album, and pickAndCrop answers both
 * the picker and the crop screen. The category screen must refuse to search until a tag is chosen.
 * After the first tag of the first tree row is touched, the results must put product 101 first,
 * and every product listed must belong to categories 3, 4 or 5.
 */
package com.drasavik.depin.product;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.ProductImgSearchActivity;
import com.drasavik.depin.ui.ProductImgSearchCategoryActivity;
import com.drasavik.depin.ui.ProductImgSearchTakePhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search by photo: from the home camera button through album pick, crop, compress and upload to categories and results. */
public class ProductImgSearchJobsTest extends ProductJobsBase {

    @Test
    public void photoFromTheAlbumFindsTheProductItShows() throws Exception {
        logIn("buyer");
        MainActivity main = ProductSearchJobsTest.home();
        tap(main, R.id.btn_take_photo);
        // The camera screen is started after the home tab's own work, so the test waits for it
        // rather than reading the next intent at once.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ProductImgSearchTakePhotoActivity camera = next(main, ProductImgSearchTakePhotoActivity.class);
        tap(camera, R.id.album);
        // The album returns the exact file the server keeps for product 101, which is why that
        // product is expected at the top of the results.
        pickAndCrop(camera, download("upload/product/101_1.jpg", "zipper.jpg"));
        // Compression and upload run off the main thread, so the category screen is only started
        // once both are done.
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null); // compressed and uploaded
        ProductImgSearchCategoryActivity categories = next(camera, ProductImgSearchCategoryActivity.class);

        // Searching needs a category first.
        tap(categories, R.id.search_button);
        // The tree rows may still be loading here, but the tap only has to show the tip toast.
        assertEquals(categories.getString(R.string.productImageSelectedCategoryTips), ShadowToast.getTextOfLatestToast());
        RecyclerView tree = categories.findViewById(R.id.lrecyclerview);
        waitFor(() -> !rows(tree).isEmpty());
        assertEquals("五金配件", ProductJobsBase.<CategoryTreeBean>rows(tree).get(0).getName());
        ViewGroup tags = rowView(tree, 0).findViewById(R.id.tag_flow_layout);
        // A tag is selected by a touch event sent to its parent, not by performClick, so touch is
        // used.
        touch(tags.getChildAt(0)); // 箱包五金
        tap(categories, R.id.search_button);

        ProductImgSearchActivity results = next(categories, ProductImgSearchActivity.class);
        waitFor(() -> !rows(results, R.id.lrecyclerview).isEmpty());
        List<ProductBean> found = rows(results, R.id.lrecyclerview);
        assertEquals("箱包五金", text(results, R.id.tv_category));
        assertEquals(101, found.get(0).Id); // the most alike comes first
        for (ProductBean p : found) {
            // The product name is the assertion message, so a failure shows which product is
            // outside the three categories.
            assertTrue(p.Name, Arrays.asList(3, 4, 5).contains(p.CatId)); // 箱包五金's own categories
        }
    }
}
