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
import com.drasavik.depin.bean.DbSysAppVersionBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.util.JsonUtil;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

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
        setHeadTitle("设置");
        if (AppCacheUtils.newVisionName != null) {
            tvNewVersion.setText("新版本 " + AppCacheUtils.newVisionName);
        }
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.ll_clear_cache)
    public void clearCacheClick(View view) {
        AppCacheUtils.clearCache();
        Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
    }

    /**
     * 检查更新：与首页相同的请求和解析，有新版本时弹出更新对话框。
     */
    @OnClick(R.id.ll_check_update)
    public void checkUpdateClick(View view) {
        Toast.makeText(activity, "正在检查更新…", Toast.LENGTH_SHORT).show();
        IUpdateParser updateParser = new IUpdateParser() {
            @Override
            public UpdateEntity parseJson(String responseJson) throws Exception {
                ResonseMsg<DbSysAppVersionBean> _DbSysAppVersionBean = (ResonseMsg<DbSysAppVersionBean>) JsonUtil.fromJson(responseJson, AppCacheUtils.tokenDbSysAppVersionBeanList);
                if (_DbSysAppVersionBean != null) {
                    if (_DbSysAppVersionBean.getSuccess()) {
                        DbSysAppVersionBean dbSysAppVersionBean = _DbSysAppVersionBean.getMsg();
                        if (dbSysAppVersionBean != null) {
                            //设置可忽略的更新
                            boolean isIgnoreable = dbSysAppVersionBean.getSkiped() == 1 ? true : false;
                            //是否有新的版本
                            boolean hasNewApp = AppCacheUtils.getAppVersionCode() < dbSysAppVersionBean.getVersionCode() ? true : false;
                            if (hasNewApp) {
                                AppCacheUtils.newVisionName = dbSysAppVersionBean.getAppVersion();
                            }
                            return new UpdateEntity()
                                    .setHasUpdate(hasNewApp)
                                    .setForce(dbSysAppVersionBean.getSkiped() == 0 && dbSysAppVersionBean.getCancelable() == 0 ? true : false)
                                    .setIsIgnorable(isIgnoreable)
                                    .setVersionCode(dbSysAppVersionBean.getVersionCode())
                                    .setVersionName(dbSysAppVersionBean.getAppVersion())
                                    .setUpdateContent(dbSysAppVersionBean.getContent())
                                    .setDownloadUrl(dbSysAppVersionBean.getAppUrl())
                                    .setSize(dbSysAppVersionBean.getFileSize());
                        }
                    }
                }
                return null;
            }
        };
        XUpdate.newBuild(activity).updateUrl(AppConfig.WEB_URL_GET_LASTEST_VERSION).updateParser(updateParser).update();
    }
}
