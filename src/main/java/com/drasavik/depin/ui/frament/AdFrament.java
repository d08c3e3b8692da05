/*
 * Shows a splash ad and then leaves for the main screen. A cached ad, if present, is drawn at once
 * and starts a countdown with a skip button, while fresh ads are requested from the injected
 * presenter. updateAdUI either swaps in the fresh list or, when neither source has an ad, leaves
 * straight away. When the countdown ends or skip is tapped, nextActivity opens MainActivity and
 * finishes the host. Tapping an ad with a link opens MainActivity and then WebActivity with that
 * link instead.
 */
package com.drasavik.depin.ui.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.GlideApp;
import com.drasavik.depin.R;
import com.drasavik.depin.bean.AdvertisementBean;
import com.drasavik.depin.bean.AdvertisementList;
import com.drasavik.depin.di.components.DaggerAdComponent;
import com.drasavik.depin.di.modules.AdModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.presenter.AdContract;
import com.drasavik.depin.presenter.AdPresenter;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.WebActivity;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.CircleProgressbar;

import java.util.List;

import javax.inject.Inject;

public class AdFrament extends BaseFrament implements AdContract.View {
    /**
     * Set by nextActivity so that the countdown end, the skip tap and a no-ads result open the
     * main screen at most once.
     */
    private boolean isFinished = false;
    private CircleProgressbar tvSkip;
    private ImageView mImageView;
    private List<AdvertisementBean> mListData;

    @Inject
    AdPresenter presenter;
    private View mView;

    @Override
    protected void init(View mView) {
        ButterKnife.bind(this, mView);
        this.mView = mView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();


    }


    private void initView() {
        // Injection must come before getAds below, because presenter stays null until this
        // component's inject fills it.
        DaggerAdComponent.builder().adModle(new AdModle(this)).netComponent(DepinApplication.get(getContext()).getNetComponent()).build().inject(this);
        presenter.getAds();

        mImageView = mView.findViewById(R.id.iv_ad);
        if (AppCacheUtils.hasAdvertisement()) {
            //从缓存中拿
            mListData = AppCacheUtils.getAdvertisement().getAD();
            // Without a cached ad no countdown starts here, so updateAdUI later either starts it
            // for a fresh list or leaves for the main screen.
            if (mListData != null && mListData.size() > 0) {
                AdvertisementBean bean = mListData.get(0);
                if (!StringUtil.isEmpty(bean.getImageUrl()) ) {
                    GlideApp.with(this).load(bean.getImageUrl()).into(mImageView);
                }
                //启动开屏广告
                startAd();
            }
        }
    }

    private void startAd() {
        tvSkip = (CircleProgressbar) mView.findViewById(R.id.tv_hint);
        tvSkip.setVisibility(View.VISIBLE);
        // Starts the countdown, whose finish listener below moves on to the main screen.
        tvSkip.setLoadingTime(3).start();
        tvSkip.setOnLoadingFinishListener(new CircleProgressbar.OnLoadingFinishListener() {
            @Override
            public void finish() {
                nextActivity();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown and drops its finish listener before navigating, so the
                // countdown cannot fire a second navigation.
                tvSkip.setClickable(false);
                tvSkip.clearAnimation();
                tvSkip.setOnLoadingFinishListener(null);
                nextActivity();
            }
        });
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps do not start the activities twice; an ad
                // without a link leaves it disabled while the countdown keeps running.
                mImageView.setClickable(false);
                //广告不为空
                if (mListData != null && mListData.size() > 0) {
                    AdvertisementBean adBean = mListData.get(0);
                    if (!StringUtil.isEmpty(adBean.getLinkUrl())) {
                        if (tvSkip != null) {
                            tvSkip.setClickable(false);
                            tvSkip.clearAnimation();
                            tvSkip.setOnLoadingFinishListener(null);
                        }
                        // The link tap does not set isFinished, so the countdown is stopped above
                        // instead; the link goes to WebActivity under the key "bean".
                        AppConfig.AD_SHOW=false;
                        Intent ttt = new Intent(getActivity(), MainActivity.class);
                        getActivity().startActivity(ttt);
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("bean", adBean.getLinkUrl());
                        getContext().startActivity(intent);
                        getActivity().finish();
                    }
                }
            }
        });
    }

    @Override
    public void updateAdUI(AdvertisementList list) {
        // An empty or missing fresh list leads to the main screen only when no cached ad is
        // showing; otherwise the cached ad's countdown carries on.
        if (list == null || list.getAD() == null || list.getAD().size() == 0) {
            //没有广告信息
            if (mListData == null || mListData.size() == 0) {
                //应用缓存中也没有，
                //关闭开屏广告
                if (tvSkip != null) {
                    tvSkip.setClickable(false);
                    tvSkip.clearAnimation();
                    tvSkip.setOnLoadingFinishListener(null);
                }
                //进入首页
                nextActivity();
            }
        } else {
            // A countdown already started for the cached ad is not restarted; without one, the
            // fresh ad starts it now.
            if (tvSkip == null) {
                startAd();
            }
            // The fresh list replaces the cached one, so a tap opens the ad that is shown.
            mListData = list.getAD();
            GlideApp.with(this).load(mListData.get(0).getImageUrl()).into(mImageView);

        }
    }

    private void nextActivity() {
        if (isFinished) {
            return;
        }
        // AD_SHOW is cleared before the main screen opens, as the link tap also does.
        AppConfig.AD_SHOW=false;
        isFinished = true;
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash_ad;
    }
}
