/*
 * Attaches the shop editing screen's views to ShopEditActivity fields and connects its clickable
 * views to handler methods on that activity. The two-argument constructor searches the source view
 * tree for each required id. It casts each view to its field's widget type. For each clickable
 * view it keeps the view in a private field and sets a debouncing listener that forwards the click
 * to the activity. unbind undoes this in two passes: it nulls the activity's view fields, then
 * removes every listener it set. Both btn_save and head_ll_right lead to saveClick.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class ShopEditActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set back to null by unbind; a null value is how a second unbind
     * call is detected.
     */
    private ShopEditActivity target;

    /**
     * Each of these fields holds one view that got a click listener in the constructor, so unbind
     * can remove that listener later; some of them, such as the ll_Description view, back no
     * activity field.
     */
    private View view7f080231;
    private View view7f08023e;
    private View view7f080046;
    private View view7f080042;
    private View view7f0800d2;
    private View view7f0801b4;
    private View view7f0801d6;
    private View view7f0801d9;
    private View view7f0801d7;
    private View view7f08011f;
    private View view7f0800cf;
    private View view7f08003e;

    @UiThread
    public ShopEditActivity_ViewBinding(ShopEditActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set; otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopEditActivity_ViewBinding(final ShopEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing from the source
        // tree or the view is not an EditText; the quoted text names the field in that message.
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
        target.editAddressDetail = Utils.findRequiredViewAsType(source, R.id.edit_address_detail, "field 'editAddressDetail'", EditText.class);
        target.editLink = Utils.findRequiredViewAsType(source, R.id.edit_link, "field 'editLink'", EditText.class);
        // A view that is both a field and a click target is looked up once without a type, then
        // cast with castView, so the same instance fills the field and gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'selectDistrictClick'");
        target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
        view7f080231 = view;
        // Butter Knife's DebouncingOnClickListener uses one flag shared by every such listener,
        // and the flag turns back on in a post to the main thread, so a second tap in the same
        // frame on any debounced view is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDistrictClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_market, "field 'tvMarket' and method 'selectMarket'");
        target.tvMarket = Utils.castView(view, R.id.tv_market, "field 'tvMarket'", TextView.class);
        view7f08023e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectMarket(p0);
            }
        });
        // tvDescription is bound as a field only; taps on the description row reach
        // selectCategoryClick through the ll_Description listener below.
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'tvTitle'", TextView.class);
        // The save button and the header's right area (head_ll_right, further down) each get their
        // own listener, and both call saveClick with the view that was tapped.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'saveClick'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        view7f080046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'nextClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view7f080042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextClick(p0);
            }
        });
        // The two step containers are only bound here; this class never shows or hides them, and
        // nextClick and goBackBtnClick run on the activity.
        target.llFirstStep = Utils.findRequiredViewAsType(source, R.id.ll_first_step, "field 'llFirstStep'", LinearLayout.class);
        target.llSecondStep = Utils.findRequiredViewAsType(source, R.id.ll_second_step, "field 'llSecondStep'", LinearLayout.class);
        // Because head_ll_right is cast to LinearLayout, changing that layout element to another
        // widget type makes this cast throw when the binding is built.
        view = Utils.findRequiredView(source, R.id.head_ll_right, "field 'llFinish' and method 'saveClick'");
        target.llFinish = Utils.castView(view, R.id.head_ll_right, "field 'llFinish'", LinearLayout.class);
        view7f0800d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveClick(p0);
            }
        });
        // The four image views each call a different photo handler, so the activity can tell the
        // main image, logo, scene and promotion pictures apart by method rather than by view id.
        view = Utils.findRequiredView(source, R.id.roundImageView, "field 'imageView' and method 'changePhotoClick'");
        target.imageView = Utils.castView(view, R.id.roundImageView, "field 'imageView'", ImageView.class);
        view7f0801b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePhotoClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_logo, "field 'shopLogo' and method 'changeLogoPhotoClick'");
        target.shopLogo = Utils.castView(view, R.id.shop_logo, "field 'shopLogo'", ImageView.class);
        view7f0801d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeLogoPhotoClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_scene, "field 'shopScene' and method 'changeScenePhotoClick'");
        target.shopScene = Utils.castView(view, R.id.shop_scene, "field 'shopScene'", ImageView.class);
        view7f0801d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeScenePhotoClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_promotion, "field 'shopPromotion' and method 'changePromotionPhotoClick'");
        target.shopPromotion = Utils.castView(view, R.id.shop_promotion, "field 'shopPromotion'", ImageView.class);
        view7f0801d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePromotionPhotoClick(p0);
            }
        });
        // This view feeds no field, so only a lookup is needed and no cast; it is stored only so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.ll_Description, "method 'selectCategoryClick'");
        view7f08011f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCategoryClick(p0);
            }
        });
        // head_iv_back and btn_go_back call different methods, headBackClick and goBackBtnClick,
        // so the header arrow and the step button can act differently.
        view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'headBackClick'");
        view7f0800cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headBackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_back, "method 'goBackBtnClick'");
        view7f08003e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBackBtnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This clears only the activity fields set in the constructor; the three view-only click
        // targets are reached through the stored views below.
        target.editName = null;
        target.editMobile = null;
        target.editPhone = null;
        target.editEmail = null;
        target.editAddressDetail = null;
        target.editLink = null;
        target.tvDistrict = null;
        target.tvMarket = null;
        target.tvDescription = null;
        target.tvTitle = null;
        target.btnSave = null;
        target.btnNext = null;
        target.llFirstStep = null;
        target.llSecondStep = null;
        target.llFinish = null;
        target.imageView = null;
        target.shopLogo = null;
        target.shopScene = null;
        target.shopPromotion = null;

        // Removing each listener ends the view's reference to the anonymous listener, which holds
        // the activity; each stored field is then nulled so this binding no longer holds any view
        // either.
        view7f080231.setOnClickListener(null);
        view7f080231 = null;
        view7f08023e.setOnClickListener(null);
        view7f08023e = null;
        view7f080046.setOnClickListener(null);
        view7f080046 = null;
        view7f080042.setOnClickListener(null);
        view7f080042 = null;
        view7f0800d2.setOnClickListener(null);
        view7f0800d2 = null;
        view7f0801b4.setOnClickListener(null);
        view7f0801b4 = null;
        view7f0801d6.setOnClickListener(null);
        view7f0801d6 = null;
        view7f0801d9.setOnClickListener(null);
        view7f0801d9 = null;
        view7f0801d7.setOnClickListener(null);
        view7f0801d7 = null;
        view7f08011f.setOnClickListener(null);
        view7f08011f = null;
        view7f0800cf.setOnClickListener(null);
        view7f0800cf = null;
        view7f08003e.setOnClickListener(null);
        view7f08003e = null;
    }
}
