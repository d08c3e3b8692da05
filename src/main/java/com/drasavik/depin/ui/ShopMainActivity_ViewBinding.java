/*
 * Attaches ShopMainActivity's header, search field, loop banner and paged content views to its
 * fields and connects four clickable views to its handlers. The two-argument constructor finds
 * each required id in the source tree and casts it to the field's type, including the app's
 * HeadLayout, HeadViewPager and PagerNavigationBar and the library's LoopViewPagerLayout. Each
 * click target is kept in a private field with a debouncing listener that forwards to the
 * activity. unbind then nulls the activity's fields and removes the listeners, and may be called
 * only once.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.depin.view.recyclerview.base.HeadLayout;
import com.drasavik.depin.view.recyclerview.base.HeadViewPager;
import com.drasavik.depin.view.recyclerview.base.PagerNavigationBar;
import com.drasavik.flashview.LoopViewPagerLayout;

public class ShopMainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses the null value to refuse a repeat
     * call.
     */
    private ShopMainActivity target;

    /**
     * Views that got listeners, kept for unbind; ll_content, ll_share and head_iv_back are click
     * targets only, with no activity field.
     */
    private View view7f080233;
    private View view7f080126;
    private View view7f080140;
    private View view7f0800cf;

    @UiThread
    public ShopMainActivity_ViewBinding(ShopMainActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be inflated, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopMainActivity_ViewBinding(final ShopMainActivity target, View source) {
        this.target = target;

        View view;
        target.roundImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundImageView'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // tv_favor is looked up untyped and then cast to TextView, so one instance serves both the
        // tvFavor field and the collectClick listener.
        view = Utils.findRequiredView(source, R.id.tv_favor, "field 'tvFavor' and method 'collectClick'");
        target.tvFavor = Utils.castView(view, R.id.tv_favor, "field 'tvFavor'", TextView.class);
        view7f080233 = view;
        // All Butter Knife debouncing listeners share one enable flag that is reset by a
        // main-thread post, so of several taps in the same frame only the first reaches the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectClick(p0);
            }
        });
        // The custom container types must match the layout elements exactly; if ll_head is not a
        // HeadLayout, castView throws while the binding is built.
        target.mLoopViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.mLoopViewPagerLayout, "field 'mLoopViewPagerLayout'", LoopViewPagerLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'headLayout'", HeadLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HeadViewPager.class);
        target.pagerBar = Utils.findRequiredViewAsType(source, R.id.pagerBar, "field 'pagerBar'", PagerNavigationBar.class);
        target.edtSeach = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSeach'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_content, "method 'showShopDetailClick'");
        view7f080126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showShopDetailClick(p0);
            }
        });
        // This screen binds share on ll_share, while the index screen binds shareClick on
        // iv_share, so the two activities need differently named handlers.
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'share'");
        view7f080140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share(p0);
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
        ShopMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundImageView = null;
        target.tvDesc = null;
        target.tvTitle = null;
        target.tvFavor = null;
        target.mLoopViewPagerLayout = null;
        target.headLayout = null;
        target.viewPager = null;
        target.pagerBar = null;
        target.edtSeach = null;

        // Each listener is removed before its field is nulled, so the view no longer holds the
        // anonymous listener and, through it, the activity.
        view7f080233.setOnClickListener(null);
        view7f080233 = null;
        view7f080126.setOnClickListener(null);
        view7f080126 = null;
        view7f080140.setOnClickListener(null);
        view7f080140 = null;
        view7f0800cf.setOnClickListener(null);
        view7f0800cf = null;
    }
}
