/*
 * Binds a scanned QR code, passed in as a String, to the logged-in user's shop in two steps.
 * onCreate turns away callers without a login or a String extra and injects the presenter. It then
 * fills the form from the cached supplier, or asks the presenter for it and waits for
 * updateSupplierUI. In step one the user requests a verification code, sent with an AES token
 * built from phone, device id and time, while a 60-second countdown locks the button. The next
 * button opens step two for salesman details, and saveData sends everything through
 * presenter.auth; updateAuthUI closes the page on success.
 */
package com.drasavik.depin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * desc: 二维码绑定
 */

public class ShopQrCodeBindActivity extends BaseActivity implements ShopAuthContract.View {
    //  商户手机号
    @BindView(R.id.tv_mobile) TextView tvMobile;
    // 商户名称
    @BindView(R.id.tv_name) TextView tvName;
    // 商户手机号
    @BindView(R.id.edit_mobile) EditText edtMobile;
    // 验证码
    @BindView(R.id.edit_code) EditText edtCode;
    // 业务员手机号
    @BindView(R.id.edit_salesmanMobile) EditText edtSalesmanMobile;
    // 业务姓名
    @BindView(R.id.edit_salesman) EditText edtSalesman;
    //  获取验证码
    @BindView(R.id.btn_get_code) TextView btnGetCode;
    //  提交按钮
    @BindView(R.id.head_ll_right) LinearLayout llFinish;
    //  第一步、第二步页面
    @BindView(R.id.ll_first_step) LinearLayout llFirstStep;
    @BindView(R.id.ll_second_step) LinearLayout llSecondStep;

    /**
     * Injected in onCreate only after the login and extra checks pass; its results come back
     * through the update callbacks below.
     */
    @Inject ShopAuthPresenter presenter;
    /**
     * Created on the first submit in saveData and reused afterwards; updateAuthUI dismisses it, so
     * that callback relies on saveData having run.
     */
    private LoadingDialogUtils loadingDialog;
    //  二维码UUID
    private String qrcodeUUID;
    //  验证码时间限制倒计时
    private Subscription timmer;
    //  确认对话框
    private AlertDialog.Builder confirmDialog;
    /**
     * Read in nextStepBtnClick for the step check and read again in saveData for submission.
     */
    private String code;
    /**
     * The phone used for the code request: the supplier's own number when valid, otherwise the
     * trimmed text of edtMobile; null until the form is filled.
     */
    private String mobile;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a logged-out caller never sees the layout.
        if (!LoginUser.isNotNull()){
            Toast.makeText(activity, R.string.shopBindQrcodeLoginBind, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        //  二维码ID
        Object obj = getIntent().getSerializableExtra("bean");
        // instanceof is also false for null, so a missing extra leads to finish as well.
        if (obj instanceof String){
            qrcodeUUID = (String) getIntent().getSerializableExtra("bean");
        } else{
            finish();
            Toast.makeText(activity, R.string.toastDataError, Toast.LENGTH_LONG).show();
            return;
        }
        setContentView(R.layout.shop_bind_qrcode);
        ButterKnife.bind(this);

        setHeadTitle(R.string.shopBindQrcode);
        DaggerShopAuthComponent
                .builder()
                .shopAuthModle(new ShopAuthModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);
        // With a cached supplier the form fills at once; otherwise updateSupplierUI fills it when
        // the presenter answers.
        if (LoginUser.getCurrentSupplier() != null){
            initViewData();
        } else{
            presenter.getSupplier();
        }
    }

    /**
     * 初始化页面
     */
    private void initViewData(){
        DbSupplierBean supplier =  LoginUser.getCurrentSupplier();
        tvName.setText(supplier.getName());
        if (StringUtil.isMobileNo(supplier.getPhone())){
            mobile = supplier.getPhone();
            // Masks the middle four digits: "12345678901" is shown as "123****8901".
            tvMobile.setText(supplier.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            tvMobile.setVisibility(View.VISIBLE);
            // A valid stored phone is shown masked and cannot be edited; otherwise the user must
            // type one.
            edtMobile.setVisibility(View.GONE);
        } else {
            mobile = null;
            tvMobile.setVisibility(View.GONE);
            edtMobile.setVisibility(View.VISIBLE);
        }
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String aesToken;
                //  判断手机号是否存在
                if (!StringUtil.isMobileNo(LoginUser.getCurrentSupplier().getPhone())){
                    mobile = edtMobile.getText().toString().trim();
                }
                if (StringUtil.isEmpty(mobile)){
                    Toast.makeText(activity, R.string.mobileHint, Toast.LENGTH_LONG).show();
                    return;
                }
                //  倒计时
                btnGetCode.setEnabled(false);
                intervalButton();
                try {
                    //  设备UUID
                    String deviceUUID = DeviceUtils.getDeviceId();
                    //  手机号、设备UUID和时间戳拼接后进行AES加密
                    String codeSource = String.format("mobile=%s&%s=%s&%s=%s", mobile, "deviceUUID", deviceUUID, "timestamp", System.currentTimeMillis()/1000);
                    // The plain text is "mobile=<mobile>&deviceUUID=<id>&timestamp=<seconds>",
                    // with the timestamp in whole seconds. It is encrypted with the logged-in
                    // user's AES key.
                    String codeResult = CryptoAES.encrypt(LoginUser.getUser().getAesKey(), codeSource);
                    aesToken = codeResult;
                } catch (Exception e1) {
                    Toast.makeText(activity, R.string.exceptionEncryptRetry, Toast.LENGTH_LONG).show();
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("id", qrcodeUUID);
                map.put("shopId", LoginUser.getCurrentSupplier().getSupplierUUID());
                map.put("aesToken", aesToken);
                // updateCodeUI is empty, so the result of this request changes nothing on screen;
                // only the countdown controls the button.
                presenter.getCode(map, 1);
            }
        });
    }

    /**
     * 保存数据
     */
    private void saveData() {
        code = edtCode.getText().toString();
        // An empty code and one longer than 16 characters get the same hint toast.
        if (StringUtil.isEmpty(code) || code.length() > 16){
            Toast.makeText(activity, R.string.codeHint, Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", qrcodeUUID);
        map.put("code", code);
        map.put("shopId", LoginUser.getCurrentSupplier().getSupplierUUID());
        // The salesman fields are sent as typed: untrimmed, possibly empty and not validated here.
        map.put("salesmanMobile", edtSalesmanMobile.getText().toString());
        map.put("salesman", edtSalesman.getText().toString());
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogUtils.Builder(this)
                    .setMessage(R.string.loadingTipsSubmit)
                    .setCancelable(false)
                    .create();
        }
        loadingDialog.show();
        presenter.auth(map, 1);
    }

    /**
     * Submits the second step through saveData.
     */
    @OnClick(2131230790)
    public void saveBtnClick(View view) {
        saveData();
    }

    @Override
    public void updateAuthUI(ResonseMsg<String> response) {
        // Dismissed on every outcome; on a null or failed response the page stays open so the user
        // can submit again.
        loadingDialog.dismiss();
        //  保存成功，关闭页面
        if (response != null && response.getSuccess() ){
            finish();
        }
    }

    @Override
    public void updateSupplierUI(ResonseMsg<DbSupplierBean> response) {
        if (response != null){
            //  用户未开店,跳转到开店页面
            if ("5000".equals( response.getCode() )){
                showConfirmDialog();
            } else {
                // initViewData reads the supplier from LoginUser, not from this response.
                initViewData();
            }
        } else {
            // A null response closes the page because the form cannot be filled.
            finish();
        }
    }

    @Override
    public void updateCodeUI(ResonseMsg<String> response) {

    }

    @OnClick(R.id.btn_next)
    public void nextStepBtnClick(View view){
        // Step one stays in place until the supplier has been loaded.
        if (LoginUser.getCurrentSupplier() == null) {
            return;
        }
        //  判断手机号是否存在
        if (!StringUtil.isMobileNo(LoginUser.getCurrentSupplier().getPhone())) {
            mobile = edtMobile.getText().toString().trim();
        }
        // Here the code is only checked for being non-empty; saveData sends it with the rest of
        // the form.
        code = edtCode.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)){
            Toast.makeText(activity, R.string.mobileHint, Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtil.isEmpty(code)){
            Toast.makeText(activity, R.string.codeHint, Toast.LENGTH_LONG).show();
            return;
        }
        // goBackBtnClick reverses exactly these three visibility changes.
        llFirstStep.setVisibility(View.GONE);
        llSecondStep.setVisibility(View.VISIBLE);
        llFinish.setVisibility(View.VISIBLE);
    }

    public void intervalButton(){
        // interval emits 0 at once and then 1, 2 and so on once a second; with observeOn every
        // onNext runs on the main thread, after this assignment to timmer.
        timmer = Observable.interval(0, 1, TimeUnit.SECONDS)//每隔1s实现一次
                .subscribeOn(Schedulers.io())//指定subscribe()发生在IO线程
                .observeOn(AndroidSchedulers.mainThread())//指定Subscriber的回调发生在主线程
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {}          //结束后
                    @Override
                    public void onError(Throwable e) {
                        // An error re-enables the button but leaves the last countdown text.
                        btnGetCode.setEnabled(true);
                    }
                    @Override
                    public void onNext(Long number) {
                        //  60秒倒计时
                        number = 60L - number;
                        btnGetCode.setText(number + " s");
                        if (number <= 0){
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
        // Stops a running countdown so it no longer touches views once the page is destroyed.
        if (timmer != null && !timmer.isUnsubscribed()){
            timmer.unsubscribe();
        }
    }

    @OnClick(R.id.btn_go_back)
    public void goBackBtnClick(View view){
        llFirstStep.setVisibility(View.VISIBLE);
        llSecondStep.setVisibility(View.GONE);
        llFinish.setVisibility(View.GONE);
    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog() {
        if (!LoginUser.isNotNull()) return;
        // The builder is made once and reused, and each show creates a new dialog from it.
        if (confirmDialog == null){
            confirmDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialogTips)
                    .setMessage(R.string.dialogMessageNewShop)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens ShopEditActivity, passing the current supplier when one is
                            // cached.
                            Intent intent = new Intent(activity, ShopEditActivity.class );
                            if (LoginUser.getCurrentSupplier() != null){
                                intent.putExtra("bean", LoginUser.getCurrentSupplier());
                            }
                            activity.startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null);
        }
        confirmDialog.show();
    }





}
