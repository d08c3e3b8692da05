/*
 * Shows a shop's header row: a looping banner of up to three shop images and four action buttons.
 * The constructor creates one click handler; bindItem stores the shop, looks up the banner and
 * buttons, wires the buttons to that handler and then calls initShopAd. initShopAd reads the
 * stored shop, so shop must be set before it runs. Banner taps open a full-screen image viewer at
 * the tapped picture, while button taps go to the listener set through setOnItemClickListener.
 */
package com.drasavik.depin.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.DeviceUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.RoundImageView;
import com.drasavik.flashview.LoopViewPagerLayout;
import com.drasavik.flashview.listener.OnBannerItemClickListener;
import com.drasavik.flashview.listener.OnLoadImageViewListener;
import com.drasavik.flashview.modle.BannerInfo;
import com.drasavik.flashview.modle.LoopStyle;
import com.drasavik.imageviewerlib.ImageViewer;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShopIndexViewHolder extends BaseViewHolder<ShopBean> {

    private LoopViewPagerLayout mLoopViewPagerLayout;
    private OnItemClickListener itemClickListener;
    private View.OnClickListener onClickListener;
    private ShopBean shop;


    public ShopIndexViewHolder(View itemView) {
        super(itemView);
        initClickListener();
    }

    @Override
    public void bindItem(ShopBean object) {
        // A null shop returns before anything is touched, so the row keeps whatever was bound
        // before.
        if (object == null) {
            return;
        }
        shop = object;

        // The banner is looked up on every bind rather than in the constructor, and must be
        // assigned before initShopAd uses it.
        mLoopViewPagerLayout = itemView.findViewById(R.id.mLoopViewPagerLayout);
        itemView.findViewById(R.id.tv_navi).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.tv_tel).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.tv_search).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.tv_share).setOnClickListener(onClickListener);
        initShopAd();

    }

    private void initClickListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, 0);
                }
            }
        };
    }

    /*
    商户广告图
     */
    private void initShopAd() {
        final int radius = itemView.getResources().getDimensionPixelSize(R.dimen.dp_10);
        // The banner is three quarters of the screen width tall; for example, 1080 pixels wide
        // gives 810 pixels.
        mLoopViewPagerLayout.getLayoutParams().height = DeviceUtils.getDeviceWidth() * 3 / 4;
        mLoopViewPagerLayout.initializeData(itemView.getContext());

        final List<BannerInfo> list = new ArrayList<>();
        final List<String> bigImages = new ArrayList<>();

        // Empty URLs are skipped, so the banner holds zero to three images. list and bigImages are
        // filled in step, so banner index i opens image i in the viewer.
        if (!StringUtil.isEmpty(shop.ShowImagesUrl1)) {
            list.add(new BannerInfo(AppImageUtils.getFullUrl(shop.ShowImagesUrl1), null));
            bigImages.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl1));
        }
        if (!StringUtil.isEmpty(shop.ShowImagesUrl2)) {
            list.add(new BannerInfo(AppImageUtils.getFullUrl(shop.ShowImagesUrl2), null));
            bigImages.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl2));
        }
        if (!StringUtil.isEmpty(shop.ShowImagesUrl3)) {
            list.add(new BannerInfo(AppImageUtils.getFullUrl(shop.ShowImagesUrl3), null));
            bigImages.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl3));
        }

        mLoopViewPagerLayout.setOnLoadImageViewListener(new OnLoadImageViewListener() {
            @Override
            public void onLoadImageView(ImageView view, Object url, int pos) {
                // The cast expects the full URL String given to each BannerInfo above; the
                // placeholder shows until the image loads.
                ImageLoadUtils.load(itemView.getContext(), view, (String) url, R.mipmap.logo_placeholder4_3);
            }

            @Override
            public ImageView createImageView(Context context) {
                // Each page is a rounded image using the radius read from dp_10.
                RoundImageView imageView = new RoundImageView(context);
                imageView.setType(1);
                imageView.setBorderRadiusValue(radius);
                return imageView;
            }
        });

        // Passed to the viewer with no entries.
        final List rects = new ArrayList<>();

        final ImageViewer imageViewer = new ImageViewer();
        mLoopViewPagerLayout.setOnBannerItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onBannerClick(int i, View view) {
                imageViewer.open(itemView.getContext(), rects, bigImages, i);

            }
        });
        mLoopViewPagerLayout.setLoop(true);
        // The loop is stopped before timing and data change, and restarted only after the new list
        // is set: 4000 ms between pages and 800 ms per transition.
        mLoopViewPagerLayout.stopLoop();
        mLoopViewPagerLayout.setLoop_ms(4000);
        mLoopViewPagerLayout.setLoop_duration(800);
        mLoopViewPagerLayout.setLoop_style(LoopStyle.Empty);     //设定默认动画
        mLoopViewPagerLayout.setLoopData(list);
        mLoopViewPagerLayout.startLoop();

    }


    /**
     * Receives the four button taps; set it before the user can tap, since taps with no listener
     * are dropped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
