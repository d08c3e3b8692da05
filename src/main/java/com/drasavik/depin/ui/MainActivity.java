/*
 * Hosts the bottom-tab screen, where a RadioGroup switches among five fragments kept in map; the
 * me and share tabs send a logged-out user to login instead. init runs once from onCreate. In
 * order, it may open the interest-tag and login screens, wires the tabs, recovers restored
 * fragments, shows the index tab, registers the IWXAPI and handles a VIEW deep link. Finally it
 * starts a permission chain of storage, then phone state, then location, where each grant triggers
 * the next step. Scan results from onActivityResult and deep links both go to
 * QRCodeUtil.scanResultHandler, and share responses arrive through the IWXAPIEventHandler methods.
 */
package com.drasavik.depin.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.frament.BaseFrament;
import com.drasavik.depin.ui.frament.CircleFrament;
import com.drasavik.depin.ui.frament.IndexFrament;
import com.drasavik.depin.ui.frament.MeFrament;
import com.drasavik.depin.ui.frament.MessageFrament;
import com.drasavik.depin.ui.frament.VcardFrament;
import com.drasavik.depin.util.DeviceUtils;
import com.drasavik.depin.util.PermissionUtil;
import com.drasavik.depin.util.QRCodeUtil;
import com.drasavik.depin.util.ShareWxUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.util.ZxingUtil;
import com.yanzhenjie.permission.Action;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity implements IWXAPIEventHandler {
    @BindView(R.id.main_tab_radio_group)
    RadioGroup radioGroup;
    /**
     * Kept so a restored activity can be told apart. When it is non-null, the restored fragments
     * are put back in map by their tab tags before the first changeTab.
     */
    private Bundle savedInstanceState;
    /**
     * Maps a tab radio id to its fragment. Each fragment is added once and afterwards only hidden
     * or shown, so its state survives tab switches.
     */
    private Map<Integer, Fragment> map = new HashMap<>();
    /**
     * Created in initShare during onCreate; onNewIntent relies on it already being set.
     */
    private ShareWxUtils wxApiUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        this.savedInstanceState = savedInstanceState;
        init();
    }

    private void init() {
        //初始化用户兴趣标签
        if (AppCacheUtils.getUserFavorCategory() == null) {
            Intent intent = new Intent(activity, UserFavorCategoryActivity.class);
            intent.putExtra("extend", true);
            startActivity(intent);
        }
        //是否强制登录
        Serializable extend = getIntent().getSerializableExtra("extend");
        // Only a Boolean true forces login; a missing extra, false or any other type is ignored.
        if (extend != null && extend instanceof Boolean && (boolean) extend) {
            Intent intent = new Intent(activity, UserLoginActivity.class);
            startActivity(intent);
        }
        //打开默认界面 index
        radioGroup.check(R.id.main_tab_index);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // For a logged-out user on me or share, checking index re-enters this listener and
                // shows the index tab; login then starts with the tapped tab id in extend.
                if (!LoginUser.isNotNull() && (checkedId == R.id.main_tab_me || checkedId == R.id.main_tab_share)) {
                    radioGroup.check(R.id.main_tab_index);
                    Intent intent = new Intent(activity, UserLoginActivity.class);
                    intent.putExtra("extend", checkedId);
                    startActivity(intent);
                } else {
                    changeTab(checkedId);
                }
            }
        });
        // Without this step, changeTab would find map empty and add a second fragment for a tab
        // the fragment manager had already restored under the same tag.
        if (savedInstanceState != null) {
            for (int id : new int[]{R.id.main_tab_index, R.id.main_tab_me, R.id.main_tab_share, R.id.mian_tab_circle, R.id.main_tab_message}) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
                if (restored != null)
                    map.put(id, restored);
            }
        }
        changeTab(R.id.main_tab_index);
        initShare();
        handleScheme();
        //申请相机权限
        PermissionUtil.requestPermission(this, null, null, Manifest.permission.CAMERA);
        applyStorage();
    }

    /**
     * Returns a new fragment for a tab radio id, or null for any other id.
     */
    private Fragment newFregment(int resId) {
        BaseFrament frament = null;
        switch (resId) {
            case R.id.main_tab_index:
                frament = new IndexFrament();
                break;
            case R.id.main_tab_me:
                frament = new MeFrament();
                break;
            case R.id.main_tab_share:
                frament = new VcardFrament();
                break;
            case R.id.mian_tab_circle:
                frament = new CircleFrament();
                break;
            case R.id.main_tab_message:
                frament = new MessageFrament();
                break;
        }
        return frament;
    }

    public void changeTab(int resId) {
        changeTab(resId, null);
    }

    /**
     * A fragment is taken from map. A new one is created, tagged with the tab id, only when map
     * holds none. If none is found, every known tab stays hidden and
     * the commit still happens.
     */
    public void changeTab(int resId, Bundle bundle) {
        Fragment frament = map.get(resId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every fragment in map is hidden, the target included; the target is shown again later in
        // the same transaction.
        for (Integer key : map.keySet()) {
            fragmentTransaction.hide(map.get(key));
        }
        if (frament == null) {
            frament = newFregment(resId);
            map.put(resId, frament);
            fragmentTransaction.add(R.id.main_tab_content, frament, String.valueOf(resId));
        }

        if (frament != null) {
            // Keeps the tab bar in step when changeTab is called from code. Checking an id that is
            // already checked does not call the listener again, so there is no loop.
            radioGroup.check(resId);
            if (bundle != null) {
                frament.setArguments(bundle);
            }
            fragmentTransaction.show(frament);
        }
        // commit applies the transaction later on the main thread, not immediately.
        fragmentTransaction.commit();
    }

    /**
     * 申请存储权限
     */
    private void applyStorage() {
        // First step of the chain: a grant moves on to phone state. A denial shows a dialog that
        // cannot be cancelled, whose two buttons open this app's settings page or exit the app
        // through AppManager.
        PermissionUtil.requestPermission(this, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                applyPhoneState();
            }
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(R.string.dialogTips)
                        .setMessage(R.string.permissionExternalStorage)
                        .setPositiveButton(R.string.settingGo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().appExit(activity);
                            }
                        })
                        .show();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请电话状态权限
     */
    private void applyPhoneState() {
        // Second step: on a grant it calls DeviceUtils.getDeviceId(true) now that the permission
        // is held, then asks for location. A denial shows the same settings-or-exit dialog with
        // the phone-state text.
        PermissionUtil.requestPermission(this, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                DeviceUtils.getDeviceId(true);
                applyLocation();
            }
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(R.string.dialogTips)
                        .setMessage(R.string.permissionReadPhoneState)
                        .setPositiveButton(R.string.settingGo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().appExit(activity);
                            }
                        })
                        .show();
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 申请位置权限
     */
    private void applyLocation() {
        // Last step: with no granted callback the chain ends here. A denial only shows a toast and
        // opens the settings page, without exiting.
        PermissionUtil.requestPermission(this, null, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Toast.makeText(activity, R.string.permissionLocation, Toast.LENGTH_LONG).show();
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for ZxingUtil.REQUEST_CODE_SCAN is handled; the scanned text is
        // read from the codedContent extra, and a null intent is ignored.
        if (requestCode == ZxingUtil.REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");
                //处理扫描结果
                QRCodeUtil.scanResultHandler(result, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly. Confirming finishes every activity tracked
        // by AppManager, and cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialogTips)
                .setMessage(R.string.dialogMessageExitApp)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppManager.getAppManager().finishAllActivity();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Registers the IWXAPI and passes the launching intent to it, so a launch from a share
     * callback reaches onReq or onResp; any exception here is printed and otherwise ignored.
     */
    private void initShare() {
        wxApiUtils = new ShareWxUtils(this);
        wxApiUtils.register();
        wxApiUtils.getVersion(this);
        try {
            IWXAPI api = wxApiUtils.getWxApi();
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For an ACTION_VIEW intent with a non-empty path, the path and any query are appended to the
     * fixed server base and handled as a scan result. Example: path /a/b with query x=1 becomes
     * the base followed by /a/b?x=1. The handling runs one second later through a Handler on this
     * thread.
     */
    protected void handleScheme() {
        final Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            final Uri uri = intent.getData();
            if (!StringUtil.isEmpty(uri.getPath())) {
                final String url = "https://www.app.example:1000" + uri.getPath() + (uri.getQuery() == null ? "" : "?" + uri.getQuery());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        QRCodeUtil.scanResultHandler(url, activity);
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, which handleScheme reads.
        setIntent(intent);
        // wxApiUtils was set by init during onCreate, which always runs before onNewIntent.
        IWXAPI api = wxApiUtils.getWxApi();
        api.handleIntent(intent, this);
        handleScheme();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // ShareWxUtils.handleResp turns the share response into text, which is shown as a long
        // toast.
        Toast.makeText(this, ShareWxUtils.handleResp(baseResp), Toast.LENGTH_LONG).show();
    }
}
