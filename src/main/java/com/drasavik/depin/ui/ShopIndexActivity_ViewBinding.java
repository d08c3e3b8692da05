/*
 * Attaches ShopIndexActivity's header, search and tab views to its fields and connects four
 * clickable views to its handlers. The two-argument constructor looks up each required id and
 * casts it to the field's type. For each click target it also keeps the view in a private field
 * and sets a debouncing listener that calls the activity. unbind nulls the activity's fields, then
 * removes and drops every stored listener. It may run only once.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class ShopIndexActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; the null value makes any later unbind call throw.
     */
    private ShopIndexActivity target;

    /**
     * These hold the views that got listeners, so unbind can remove them; three of the four,
     * ll_content, iv_share and head_iv_back, fill no activity field.
     */
    private View view7f080233;
    private View view7f080126;
    private View view7f080103;
    private View view7f0800cf;

    @UiThread
    public ShopIndexActivity_ViewBinding(ShopIndexActivity target) {
        // The decor view is the search root, so setContentView must have run first or the required
        // lookups throw IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopIndexActivity_ViewBinding(final ShopIndexActivity target, View source) {
        this.target = target;

        View view;
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'radioGroup'", RadioGroup.class);
        target.roundImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundImageView'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_favor is looked up once and then cast, so the tvFavor field and the collectClick
        // listener share one TextView; a wrong view type there throws at bind time.
        view = Utils.findRequiredView(source, R.id.tv_favor, "field 'tvFavor' and method 'collectClick'");
        target.tvFavor = Utils.castView(view, R.id.tv_favor, "field 'tvFavor'", TextView.class);
        view7f080233 = view;
        // The debounce flag is shared by all Butter Knife debouncing listeners and turns back on
        // after a main-thread post, so taps on any two of these views in one frame produce only
        // the first handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectClick(p0);
            }
        });
        target.edtSeach = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSeach'", EditText.class);
        target.imageViewBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'imageViewBg'", ImageView.class);
        // The whole ll_content area opens the shop detail, but only its listener is kept; its
        // children are bound as separate fields above.
        view = Utils.findRequiredView(source, R.id.ll_content, "method 'showShopDetailClick'");
        view7f080126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showShopDetailClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareClick'");
        view7f080103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'back'");
        view7f0800cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopIndexActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.roundImageView = null;
        target.tvDesc = null;
        target.tvTitle = null;
        target.tvFavor = null;
        target.edtSeach = null;
        target.imageViewBg = null;

        // Removing each listener breaks the view's link to the anonymous listener, which holds the
        // activity, and nulling the field stops this binding from holding the view.
        view7f080233.setOnClickListener(null);
        view7f080233 = null;
        view7f080126.setOnClickListener(null);
        view7f080126 = null;
        view7f080103.setOnClickListener(null);
        view7f080103 = null;
        view7f0800cf.setOnClickListener(null);
        view7f0800cf = null;
    }
}
