/*
 * Shows the app version on the about screen and opens the privacy policy in WebActivity. onCreate
 * must set the layout before ButterKnife.bind, because binding looks views up in the window. It
 * must also come before setHeadTitle, which looks up the header views.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;

/**
 * desc: 关于：应用版本和隐私政策。
 */
public class SettingAboutActivity extends BaseActivity {
    //  版本号
    @BindView(R.id.tv_version) TextView tvVersion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_about);
        ButterKnife.bind(this);
        setHeadTitle(getString(R.string.aboutTitle));
        // The version name is filled into the aboutVersion format string.
        tvVersion.setText(getString(R.string.aboutVersion, AppCacheUtils.getAppVersionName()));
    }

    /**
     * 隐私政策
     */
    @OnClick(R.id.ll_private)
    public void privateClick(View view) {
        Intent intent = new Intent(activity, WebActivity.class);
        // The URL is passed under the key "bean"; WebActivity must read it with that same key.
        intent.putExtra("bean", AppConfig.WEB_URL_PRIVATE);
        startActivity(intent);
    }
}
