/*
 * Settings screen with two actions: clearing the app cache and checking for a newer version. When
 * the screen opens, it shows any newer version already recorded in AppCacheUtils.newVisionName.
 * The update check uses IndexFrament's parser, so the server's answer is read exactly as it is
 * there.
 */
package com.drasavik.depin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.ui.frament.IndexFrament;
import com.xuexiang.xupdate.XUpdate;

/**
 * desc: 设置：清除缓存、检查更新。
 */
public class SettingActivity extends BaseActivity {
    //  新版本号（首页检查更新时记下的）
    @BindView(R.id.tv_new_version) TextView tvNewVersion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        ButterKnife.bind(this);
        setHeadTitle(getString(R.string.settingTitle));
        // Null means no newer version is known, so the label keeps the text from its layout.
        if (AppCacheUtils.newVisionName != null) {
            tvNewVersion.setText(getString(R.string.settingNewVersion, AppCacheUtils.newVisionName));
        }
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.ll_clear_cache)
    public void clearCacheClick(View view) {
        AppCacheUtils.clearCache();
        // The toast uses the activity field set in BaseActivity.onCreate as its Context.
        Toast.makeText(activity, R.string.settingCacheCleared, Toast.LENGTH_SHORT).show();
    }

    /**
     * 检查更新：与首页相同的请求和解析，有新版本时弹出更新对话框。
     */
    @OnClick(R.id.ll_check_update)
    public void checkUpdateClick(View view) {
        Toast.makeText(activity, R.string.settingCheckingUpdate, Toast.LENGTH_SHORT).show();
        // XUpdate requests the latest-version URL and hands the response to
        // IndexFrament.updateParser(), so any change to that parser also changes this screen.
        XUpdate.newBuild(activity).updateUrl(AppConfig.WEB_URL_GET_LASTEST_VERSION).updateParser(IndexFrament.updateParser()).update();
    }
}
