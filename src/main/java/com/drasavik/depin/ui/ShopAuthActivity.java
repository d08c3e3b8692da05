/*
 * Verifies the logged-in user's shop by phone. After login and injection, the screen shows the
 * shop name and either the masked stored phone or an input for one. It then sends a code request
 * and a verification request through the injected presenter. The presenter answers through the
 * update*UI callbacks, which close the screen after a successful verification or offer to open a
 * new shop when none exists. Both button handlers share the mobile field, and a one-shot RxJava
 * interval drives the 60-second lockout of the code button.
 */
package com.drasavik.depin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerShopAuthComponent;
import com.drasavik.depin.di.modules.ShopAuthModle;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ShopAuthContract;
import com.drasavik.depin.presenter.ShopAuthPresenter;
import com.drasavik.depin.util.CryptoAES;
import com.drasavik.depin.util.DeviceUtils;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * desc: 店铺认证：向店铺手机号发送验证码，提交验证码完成认证。
 */

public class ShopAuthActivity extends BaseActivity implements ShopAuthContract.View {
    // 商户名称
    @BindView(R.id.tv_name) TextView tvName;
    //  商户手机号
    @BindView(R.id.tv_mobile) TextView tvMobile;
    // 商户手机号（店铺没有有效手机号时输入）
    @BindView(R.id.edit_mobile) EditText edtMobile;
    // 验证码
    @BindView(R.id.edit_code) EditText edtCode;
    //  获取验证码
    @BindView(R.id.btn_get_code) TextView btnGetCode;

    /**
     * Filled by the Dagger component built in onCreate; it stays null until inject(this) has run.
     */
    @Inject ShopAuthPresenter presenter;
    /**
     * Created on the first submit and reused for later submits; updateAuthUI dismisses it.
     */
    private LoadingDialogUtils loadingDialog;
    //  验证码时间限制倒计时
    private Subscription timmer;
    //  确认对话框
    private AlertDialog.Builder confirmDialog;
    /**
     * Set by initViewData from the stored phone when it is a valid number, otherwise re-read from
     * edtMobile on each button click; null until one of those runs.
     */
    private String mobile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a logged-in user has a shop to verify; otherwise the login screen opens.
        if (!LoginUser.checkLogin(activity)) {
            finish();
            return;
        }
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it and
        // throws if one is missing.
        setContentView(R.layout.shop_auth);
        ButterKnife.bind(this);

        setHeadTitle(getString(R.string.shopAuthTitle));
        // Injection comes after the views are bound and before presenter.getSupplier below, which
        // needs the presenter field.
        DaggerShopAuthComponent
                .builder()
                .shopAuthModle(new ShopAuthModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);
        // With no cached supplier, the fields stay unfilled until updateSupplierUI answers.
        if (LoginUser.getCurrentSupplier() != null) {
            initViewData();
        } else {
            presenter.getSupplier();
        }
    }

    /**
     * 初始化页面
     */
    private void initViewData() {
        // Reads the supplier cached in LoginUser, not the response passed to updateSupplierUI, so
        // the screen shows whatever LoginUser holds at that moment.
        DbSupplierBean supplier = LoginUser.getCurrentSupplier();
        tvName.setText(supplier.getName());
        // A valid phone is shown masked, e.g. 138****1111; otherwise the user types the number.
        if (StringUtil.isMobileNo(supplier.getPhone())) {
            mobile = supplier.getPhone();
            tvMobile.setText(supplier.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            tvMobile.setVisibility(View.VISIBLE);
            edtMobile.setVisibility(View.GONE);
        } else {
            mobile = null;
            tvMobile.setVisibility(View.GONE);
            edtMobile.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_get_code)
    public void getCodeBtnClick(View view) {
        String aesToken;
        //  判断手机号是否存在
        if (!StringUtil.isMobileNo(LoginUser.getCurrentSupplier().getPhone())) {
            // The typed text is trimmed, so a number with surrounding spaces still counts; below
            // it is checked only for emptiness, not as a phone number.
            mobile = edtMobile.getText().toString().trim();
        }
        if (StringUtil.isEmpty(mobile)) {
            Toast.makeText(activity, R.string.mobileHint, Toast.LENGTH_LONG).show();
            return;
        }
        //  倒计时
        btnGetCode.setEnabled(false);
        // Starts the countdown that re-enables the button after 60 seconds; see intervalButton.
        intervalButton();
        try {
            //  手机号、设备UUID和时间戳拼接后用用户的AES密钥加密
            String deviceUUID = DeviceUtils.getDeviceId();
            // The timestamp is in whole seconds, so the source reads like
            // mobile=<number>&deviceUUID=<id>&timestamp=<seconds>; the two key names are passed in
            // as format arguments.
            String codeSource = String.format("mobile=%s&%s=%s&%s=%s", mobile, "deviceUUID", deviceUUID, "timestamp", System.currentTimeMillis() / 1000);
            // Any exception from reading the device id, formatting or encrypting lands in the
            // catch below, and then no request is sent.
            aesToken = CryptoAES.encrypt(LoginUser.getUser().getAesKey(), codeSource);
        } catch (Exception e1) {
            Toast.makeText(activity, R.string.exceptionEncryptRetry, Toast.LENGTH_LONG).show();
            return;
        }
        // The request carries the shop UUID, the plain number and the encrypted token built above.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", LoginUser.getCurrentSupplier().getSupplierUUID());
        map.put("mobile", mobile);
        map.put("aesToken", aesToken);
        presenter.getCode(map, ShopAuthPresenter.AUTH);
    }

    @OnClick(R.id.btn_save)
    public void saveBtnClick(View view) {
        // Same rule as getCodeBtnClick: a valid stored phone wins and the input box is ignored.
        if (!StringUtil.isMobileNo(LoginUser.getCurrentSupplier().getPhone())) {
            mobile = edtMobile.getText().toString().trim();
        }
        String code = edtCode.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            Toast.makeText(activity, R.string.mobileHint, Toast.LENGTH_LONG).show();
            return;
        }
        // The trimmed code must be non-empty and at most 16 characters before any request is made.
        if (StringUtil.isEmpty(code) || code.length() > 16) {
            Toast.makeText(activity, R.string.codeHint, Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", LoginUser.getCurrentSupplier().getSupplierUUID());
        map.put("mobile", mobile);
        map.put("code", code);
        // Built as not cancelable, so it stays up until updateAuthUI dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogUtils.Builder(this)
                    .setMessage(R.string.loadingTipsSubmit)
                    .setCancelable(false)
                    .create();
        }
        loadingDialog.show();
        presenter.auth(map, ShopAuthPresenter.AUTH);
    }

    @Override
    public void updateAuthUI(ResonseMsg<String> response) {
        // The dialog closes on every answer, including a null or failed one, so the user can
        // retry; only a success closes the screen.
        loadingDialog.dismiss();
        //  认证成功：通知"我的"页面重新加载店铺（隐藏认证入口），关闭页面
        if (response != null && response.getSuccess()) {
            EventBusUtils.loadSupplier(activity);
            finish();
        }
    }

    @Override
    public void updateSupplierUI(ResonseMsg<DbSupplierBean> response) {
        // A null response means the supplier could not be loaded, so the screen closes instead of
        // showing empty fields.
        if (response != null) {
            //  用户未开店,跳转到开店页面
            if ("5000".equals(response.getCode())) {
                showConfirmDialog();
            } else {
                // Any non-null answer other than code 5000 fills the screen, even one that reports
                // failure.
                initViewData();
            }
        } else {
            finish();
        }
    }

    /**
     * The answer to the code request is not used; the countdown started by the click keeps running
     * either way.
     */
    @Override
    public void updateCodeUI(ResonseMsg<String> response) {

    }

    /**
     * 60 秒倒计时，结束后恢复“获取验证码”按钮。
     */
    public void intervalButton() {
        // interval(0, 1s) emits 0 at once, so the first label is "60 s". The emission numbered 60
        // gives 0, which re-enables the button, restores its label and stops the timer about 60
        // seconds after the click.
        timmer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {}
                    @Override
                    public void onError(Throwable e) {
                        // On error the button is re-enabled, but its label keeps the last
                        // countdown text.
                        btnGetCode.setEnabled(true);
                    }
                    @Override
                    public void onNext(Long number) {
                        number = 60L - number;
                        btnGetCode.setText(number + " s");
                        if (number <= 0) {
                            btnGetCode.setEnabled(true);
                            btnGetCode.setText(R.string.codeGet);
                            timmer.unsubscribe();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so onNext does not touch the button of a destroyed activity.
        if (timmer != null && !timmer.isUnsubscribed()) {
            timmer.unsubscribe();
        }
    }

    /**
     * 显示确认对话框：还没有店铺，去开店
     */
    private void showConfirmDialog() {
        // The builder is kept and reused, so a later 5000 answer shows the same dialog again.
        if (confirmDialog == null) {
            confirmDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialogTips)
                    .setMessage(R.string.dialogMessageNewShop)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The shop editor opens and this screen finishes, so going back from
                            // the editor skips this screen.
                            activity.startActivity(new Intent(activity, ShopEditActivity.class));
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancelling also closes this screen, since there is no shop to
                            // verify.
                            finish();
                        }
                    });
        }
        confirmDialog.show();
    }
}
