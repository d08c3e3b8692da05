package com.drasavik.depin.product;

import android.content.Intent;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ProductEditPropDataAdapter;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ProductEditBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ProductEditMainActivity;
import com.drasavik.depin.ui.ProductEditPhotoActivity;
import com.drasavik.depin.ui.ProductEditPropDataActivity;
import com.drasavik.depin.ui.ProductManageListActivity;
import com.drasavik.depin.ui.ProductSearchActivity;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.flashview.LoopViewPagerLayout;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A supplier's products: the list from the me tab, delete, and add / edit in three steps saved to the server. */
public class ProductEditJobsTest extends ProductJobsBase {

    /** zhangsan (shop 1 恒达五金) opens 我的商品 from the me tab. */
    static ProductManageListActivity myProducts() throws Exception {
        LoginUser.isNew = false; // app state the list's update broadcast reads (kept between tests)
        // Lists that other tests left finished are never destroyed under Robolectric, so their receivers would still
        // take the update broadcast (and its isNew flag) first: they are let go here, as destroying them would.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(DepinApplication.getInstance());
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        for (Object receiver : new ArrayList<>(((Map<?, ?>) receivers.get(broadcasts)).keySet())) {
            if (receiver.getClass().getName().startsWith(ProductManageListActivity.class.getName() + "$")) {
                broadcasts.unregisterReceiver((BroadcastReceiver) receiver);
            }
        }
        if (!LoginUser.isNotNull()) {
            logIn("zhangsan");
        }
        MainActivity main = ProductSearchJobsTest.home();
        tap(main, R.id.main_tab_me);
        layout(main);
        // The switch to the supplier side loads the user's shop (a first tap may switch back from it).
        for (int i = 0; i < 2 && LoginUser.getCurrentSupplier() == null; i++) {
            tap(main, R.id.btn_switch);
        }
        waitFor(() -> LoginUser.getCurrentSupplier() != null);
        waitFor(() -> { // a tap in the frame of the switch is dropped (one click a frame), so tap until it opens
            tap(main, R.id.me_btn_product);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        ProductManageListActivity list = next(main, ProductManageListActivity.class);
        waitFor(() -> !rows(list, R.id.lrecyclerview).isEmpty());
        return list;
    }

    static List<String> names(ProductManageListActivity list) {
        List<String> names = new ArrayList<>();
        for (ProductBean p : ProductJobsBase.<ProductBean>rows(list, R.id.lrecyclerview)) {
            names.add(p.Name);
        }
        return names;
    }

    /** Taps a button (btn_edit, btn_delete) in the list row of the product with that name. */
    static void tapInRow(ProductManageListActivity list, String name, int button) {
        int position = names(list).indexOf(name);
        assertTrue(name + " not listed", position >= 0);
        rowView(list.findViewById(R.id.lrecyclerview), position).findViewById(button).performClick();
    }

    /** A product of shop 1 saved straight through the app's ApiService (as step 3 saves it), for the tests that change one. */
    static ProductEditBean ownProduct(String name) {
        logIn("zhangsan");
        ProductEditBean bean = new ProductEditBean();
        bean.setName(name);
        bean.setPrice(new BigDecimal("2.5"));
        bean.setUnit("套");
        bean.setCatId(4);
        bean.setShowImageUrl1("upload/product/102_1.jpg");
        bean.setShowImageUrl2("upload/product/102_1.jpg");
        bean.setShowImageUrl3("upload/product/102_1.jpg");
        bean.setShowImageUrl6("upload/product/102_1.jpg");
        ProductPropDataBean material = new ProductPropDataBean();
        material.Name = "材质";
        material.PropValue = "铜";
        material.CatPropMetaId = 1;
        bean.setProductPropDatas(Arrays.asList(material));
        String id = DepinApplication.get(DepinApplication.getInstance()).getNetComponent().getApiService()
                .addProduct(bean).toBlocking().first().response().body().getMsg();
        bean.setId(Integer.parseInt(id));
        return bean;
    }

    /** Takes a test's product off the server again, so other tests' listings stay as seeded. */
    static void removeProduct(int id) {
        DepinApplication.get(DepinApplication.getInstance()).getNetComponent().getApiService()
                .deletedProduct(id).toBlocking().first();
    }

    /** Properties of a product as its detail screen lists them. */
    static String properties(int productId) {
        ProductDetailActivity detail = ProductDetailJobsTest.detail(String.valueOf(productId));
        RecyclerView list = detail.findViewById(R.id.lrecyclerview_propdata);
        waitFor(() -> list.getAdapter() != null);
        List<String> props = new ArrayList<>();
        for (ProductPropDataBean p : ProductJobsBase.<ProductPropDataBean>rows(list)) {
            props.add(p.Name + "=" + p.PropValue);
        }
        return props.toString();
    }

    /** Sets the text of the property row at position in step 2. */
    static void typeProperty(ProductEditPropDataActivity step2, int position, String value) {
        ((EditText) rowView(step2.findViewById(R.id.lrecyclerview), position).findViewById(R.id.edit_value)).setText(value);
    }

    /** Shows photo slot index (0-5) of step 3 and returns the picture view of that slot. */
    static View slot(ProductEditPhotoActivity step3, int index) {
        ViewPager pager = ((LoopViewPagerLayout) step3.findViewById(R.id.mLoopViewPagerLayout)).getLoopViewPager();
        pager.setCurrentItem(index, false);
        layout(step3);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == index * pager.getWidth()) { // pages lie side by side
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("slot " + index + " not shown");
    }

    /** Picks a photo into a slot: tap, picker, crop, then waits until the compressed file has taken the slot. */
    static void pickPhoto(ProductEditPhotoActivity step3, int index, int colour) throws Exception {
        slot(step3, index).performClick();
        pickAndCrop(step3, photo("slot" + index + ".jpg", colour));
        Field newFiles = ProductEditPhotoActivity.class.getDeclaredField("lstNewFile");
        newFiles.setAccessible(true);
        waitFor(() -> ((List<?>) newFiles.get(step3)).get(index) != null); // Luban answers on the main thread
    }

    @Test
    public void newProductIsAddedInThreeStepsAndFoundBySearch() throws Exception {
        ProductManageListActivity list = myProducts();
        tap(list, R.id.head_iv_add);
        ProductEditMainActivity step1 = next(list, ProductEditMainActivity.class);
        tap(step1, R.id.btn_next);
        assertEquals(step1.getString(R.string.productValidateNameRequired), ShadowToast.getTextOfLatestToast());
        String name = "测试磁扣" + System.currentTimeMillis() % 100000;
        ((EditText) step1.findViewById(R.id.edit_name)).setText(name);
        ((EditText) step1.findViewById(R.id.edit_price)).setText("1.5");
        ((EditText) step1.findViewById(R.id.edit_unit)).setText("个");
        ((EditText) step1.findViewById(R.id.edit_description)).setText("强磁，适用于包盖");
        tap(step1, R.id.btn_next);

        ProductEditPropDataActivity step2 = next(step1, ProductEditPropDataActivity.class);
        waitFor(() -> AppCacheUtils.getCategoryTree(-1) != null);
        tap(step2, R.id.ll_product_category);
        RecyclerView levels = popup().findViewById(R.id.recycler_bottom);
        tapRow(levels, 0); // 五金配件
        tapRow(levels, 0); // 箱包五金
        tapRow(levels, 2); // 磁扣
        waitFor(() -> rows(step2, R.id.lrecyclerview).size() == 2); // 材质, 表面处理
        typeProperty(step2, 0, "钕铁硼");
        tap(step2, R.id.btn_next);

        ProductEditPhotoActivity step3 = next(step2, ProductEditPhotoActivity.class);
        for (int index : new int[]{0, 1, 5}) {
            pickPhoto(step3, index, Color.rgb(40 * index, 90, 160));
        }
        afterHttpCache(); // the list's reload is then no cached answer
        tap(step3, R.id.btn_save);
        waitFor(step3::isFinishing); // saved: back to the product list
        waitFor(() -> names(list).contains(name)); // which reloads on the update broadcast

        ProductSearchActivity search = ProductSearchJobsTest.search(ProductSearchJobsTest.home(), name);
        waitFor(() -> !rows(search, R.id.lurecycler_view).isEmpty());
        ProductBean saved = ProductJobsBase.<ProductBean>rows(search, R.id.lurecycler_view).get(0);
        assertEquals(name, saved.Name);
        assertEquals(5, saved.CatId);
        assertEquals("恒达五金", saved.ShopName);
        assertTrue(saved.ShowImageUrl1.startsWith("upload/product/"));
        assertTrue(saved.ShowImageUrl6.startsWith("upload/product/"));
        assertTrue(saved.ShowImageUrl3 == null || saved.ShowImageUrl3.isEmpty());
        assertEquals("[材质=钕铁硼]", properties(saved.Id));
        removeProduct(saved.Id);
    }

    @Test
    public void editedProductKeepsItsPropertyChangesAndItsRowIsRefreshed() throws Exception {
        ProductEditBean own = ownProduct("测试转锁" + System.currentTimeMillis() % 100000);
        ProductManageListActivity list = myProducts();
        tapInRow(list, own.getName(), R.id.btn_edit);
        ProductEditMainActivity step1 = next(list, ProductEditMainActivity.class);
        EditText name = step1.findViewById(R.id.edit_name);
        waitFor(() -> "2.5".equals(text(step1, R.id.edit_price)));
        name.setText(own.getName() + "改");
        tap(step1, R.id.btn_next);

        // The category stays as it was; only the value of 材质 changes.
        ProductEditPropDataActivity step2 = next(step1, ProductEditPropDataActivity.class);
        assertEquals("锁扣", text(step2, R.id.tv_product_category));
        typeProperty(step2, 0, "锌合金");
        tap(step2, R.id.btn_next);
        ProductEditPhotoActivity step3 = next(step2, ProductEditPhotoActivity.class);
        slot(step3, 2); // the stored third photo goes
        tap(step3, R.id.btn_delete);
        confirm();
        tap(step3, R.id.btn_save);
        waitFor(step3::isFinishing);

        assertTrue(names(list).contains(own.getName() + "改")); // the edited row, redrawn on the broadcast
        assertEquals("[材质=锌合金]", properties(own.getId()));
        afterHttpCache(); // the edit screen asked for the product less than a second ago
        ProductBean stored = DepinApplication.get(DepinApplication.getInstance()).getNetComponent().getApiService()
                .getProduct(String.valueOf(own.getId())).toBlocking().first().response().body().getMsg();
        assertNull(stored.ShowImageUrl3);
        assertEquals("upload/product/102_1.jpg", stored.ShowImageUrl2);
        removeProduct(own.getId());
    }

    @Test
    public void deletedProductLeavesTheList() throws Exception {
        ProductEditBean own = ownProduct("测试铆钉" + System.currentTimeMillis() % 100000);
        ProductManageListActivity list = myProducts();
        tapInRow(list, own.getName(), R.id.btn_delete);
        confirm();
        waitFor(() -> !names(list).isEmpty() && !names(list).contains(own.getName())); // removed on the server's "deleted"
    }

    @Test
    public void photoStepWantsSlots1_2And6AndADeletedPickDoesNotCount() throws Exception {
        logIn("zhangsan");
        ProductEditBean bean = new ProductEditBean();
        bean.setId(-1);
        bean.setName("测试照片");
        bean.setCatId(5);
        ProductEditPhotoActivity step3 = open(ProductEditPhotoActivity.class, new Intent().putExtra("bean", bean));
        tap(step3, R.id.btn_save);
        assertEquals(step3.getString(R.string.productEditRequiredElevationView), ShadowToast.getTextOfLatestToast());

        for (int index : new int[]{0, 1, 5}) {
            pickPhoto(step3, index, Color.rgb(200, 40 * index, 60));
        }
        slot(step3, 0);
        tap(step3, R.id.btn_delete);
        confirm();
        ShadowToast.reset();
        tap(step3, R.id.btn_save);
        assertEquals(step3.getString(R.string.productEditRequiredElevationView), ShadowToast.getTextOfLatestToast());
        assertFalse(step3.isFinishing());
    }

    @Test
    public void stepOneHoldsTheNameAtItsLimitAndRefusesAPriceThatIsNoNumber() throws Exception {
        ProductManageListActivity list = myProducts();
        tap(list, R.id.head_iv_add);
        ProductEditMainActivity step1 = next(list, ProductEditMainActivity.class);
        Editable name = ((EditText) step1.findViewById(R.id.edit_name)).getText();
        for (int i = 0; i < 17; i++) {
            name.append("磁"); // 2 bytes each: the 16th still comes after 30 bytes, the 17th after 32
        }
        assertEquals(16, name.length());
        assertEquals(step1.getString(R.string.productValidateExcessLength), ShadowToast.getTextOfLatestToast());
        name.delete(15, 16); // backspace
        assertEquals(15, name.length());

        ((EditText) step1.findViewById(R.id.edit_price)).setText(".");
        tap(step1, R.id.btn_next);
        assertEquals(step1.getString(R.string.productValidatePriceFormat), ShadowToast.getTextOfLatestToast());
        assertFalse(step1.isFinishing());

        // A product the server holds no details for keeps what the description box shows.
        ((EditText) step1.findViewById(R.id.edit_description)).setText("强磁");
        step1.updateProductDetailUI(new ResonseMsg<>());
        assertEquals("强磁", text(step1, R.id.edit_description));
    }

    @Test
    public void aRecycledPropertyRowWritesOnlyToThePropertyItNowShows() {
        logIn("zhangsan");
        ProductEditBean bean = new ProductEditBean();
        bean.setId(7);
        List<ProductPropDataBean> props = new ArrayList<>();
        for (String n : new String[]{"材质", "表面处理"}) {
            ProductPropDataBean p = new ProductPropDataBean();
            p.Name = n;
            p.PropValue = n + "值";
            props.add(p);
        }
        bean.setProductPropDatas(props);
        LoginUser.productEditBean = bean;
        ProductEditPropDataActivity step2 = open(ProductEditPropDataActivity.class, new Intent());
        RecyclerView list = step2.findViewById(R.id.lrecyclerview);
        ProductEditPropDataAdapter adapter = (ProductEditPropDataAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        SuperViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // the row scrolled away and came back showing 表面处理
        ((EditText) row.itemView.findViewById(R.id.edit_value)).setText("拉丝");
        assertEquals("材质值", props.get(0).PropValue);
        assertEquals("拉丝", props.get(1).PropValue);
    }
}
