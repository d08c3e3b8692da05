/*
 * Drives a looping image carousel for the home banner. The constructor fixes the row height and
 * builds the image-loading listener. bindItem then configures the LoopViewPagerLayout with that
 * listener, a tap handler and the banner images, and starts the loop. A rePaint flag on the bound
 * list limits this setup to once per list object, and a tap hands the image's link to
 * QRCodeUtil.scanResultHandler between showing and hiding a loading dialog.
 */
package com.drasavik.depin.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.bean.BannerBean;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.IndexBannerList;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.DeviceUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.QRCodeUtil;
import com.drasavik.flashview.LoopViewPagerLayout;
import com.drasavik.flashview.listener.OnBannerItemClickListener;
import com.drasavik.flashview.listener.OnLoadImageViewListener;
import com.drasavik.flashview.modle.LoopStyle;

public class IndexBannerViewHolder extends BaseViewHolder {
    private OnLoadImageViewListener onLoadImageViewListener;
    private LoadingDialogUtils loadingDialog;

    public IndexBannerViewHolder(View view) {
        super(view);

        // The height is computed once per process and cached in AppConfig. For example, a width of
        // 1080 gives 1080 * 38 / 75 = 547 px after integer division, a 75:38 aspect.
        if (AppConfig.INDEX_BANNER_hEIGHT == 0) {
            AppConfig.INDEX_BANNER_hEIGHT = DeviceUtils.getDeviceWidth() * 38 / 75;
        }
        view.getLayoutParams().height = AppConfig.INDEX_BANNER_hEIGHT;

        //自带的初始化
        onLoadImageViewListener = new OnLoadImageViewListener() {
            @Override
            public void onLoadImageView(ImageView view, Object object, int position) {
                // The payload is cast to BannerBean, so every item given to setLoopData must carry
                // BannerBean data.
                BannerBean data = (BannerBean) object;
                ImageLoadUtils.load(DepinApplication.getInstance(),
                        view,
                        AppImageUtils.getFullUrl(data.ImageUrl),
                        Integer.valueOf(R.drawable.ic_logo_placeholder)
                );
            }


            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }
        };
    }

    @Override
    public void bindItem(BaseBean baseBean) {
        try {
            final IndexBannerList indexBannerList = (IndexBannerList) baseBean;
            // Null, already painted or empty lists return early. rePaint is set before setup, so a
            // rebind with the same list object leaves the running carousel alone.
            if (indexBannerList == null
                    || indexBannerList.rePaint
                    || indexBannerList.images == null
                    || indexBannerList.images.size() == 0) {
                return;
            }
            indexBannerList.rePaint = true;
            LoopViewPagerLayout mLoopViewPagerLayout = (LoopViewPagerLayout) itemView.findViewById(R.id.mLoopViewPagerLayout);
            mLoopViewPagerLayout.stopLoop();//先停止上一次未完成的轮播
            mLoopViewPagerLayout.setLoop_ms(4000);//设置切换时间
            mLoopViewPagerLayout.setLoop_duration(800);//切换所用动画的时间
            mLoopViewPagerLayout.setLoop_style(LoopStyle.Empty);//切换所用动画
            //自带的初始化
            mLoopViewPagerLayout.initializeData(DepinApplication.getInstance());
            mLoopViewPagerLayout.setOnLoadImageViewListener(onLoadImageViewListener);
            mLoopViewPagerLayout.setOnBannerItemClickListener(new OnBannerItemClickListener() {
                @Override
                public void onBannerClick(int position, View view) {
                    showDialog();
                    // position indexes the captured final indexBannerList.images, the same list
                    // handed to setLoopData, so it picks the tapped banner's link.
                    QRCodeUtil.scanResultHandler(((BannerBean) indexBannerList.images.get(position).data).LinkUrl, itemView.getContext());
                    // The dialog is dismissed as soon as scanResultHandler returns, so it stays up
                    // only while that call runs.
                    dismissDialog();
                }
            });
            mLoopViewPagerLayout.setLoopData(indexBannerList.images);
            //开始轮播
            mLoopViewPagerLayout.startLoop();
        }catch (Exception ex){
            // Any setup failure, such as a ClassCastException from a wrong bean type, is logged
            // and swallowed. Because rePaint is already true, later binds of that list do not
            // retry.
            Logger.e(ex,"=========Exception=========");
        }
    }

    //开启DIALOG
    private void showDialog() {
        // 显示加载动画
        if (loadingDialog == null) {
            // The dialog is built lazily on the first tap and reused afterwards, and the user
            // cannot cancel it.
            loadingDialog = new LoadingDialogUtils.Builder(itemView.getContext())
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(false)
                    .create();
        }
        loadingDialog.show();
    }

    //关闭dialog
    private void dismissDialog(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
