/*
 * Registers a new user from a nickname, mobile number, SMS code and password, plus an account
 * field that the advanced toggle can show or hide. Requesting an SMS code and submitting the
 * registration both begin by asking the presenter for an RSA key. The flag field records which of
 * the two asked, so updateGetRSAKey knows whether to encrypt and send a registration or an
 * SMS-code request. A one-minute countdown held in timmer keeps the get-code button disabled. Each
 * failure path in updateGetRSAKey and updateSendCodeUI cancels that countdown and restores the
 * button.
 */
package com.drasavik.depin.ui;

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
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerUserLoginComponent;
import com.drasavik.depin.di.modules.UserLoginModle;
import com.drasavik.depin.presenter.UserLoginContract;
import com.drasavik.depin.presenter.UserLoginPresenter;
import com.drasavik.depin.util.CryptoRSA;
import com.drasavik.depin.util.DeviceUtils;
import com.drasavik.depin.util.LoadingDialogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserRegisterActivity extends BaseActivity implements UserLoginContract.View {

    @BindView(R.id.edit_account)
    EditText edtAccount;
    @BindView(R.id.edit_nickname)
    EditText edtNickname;
    @BindView(R.id.edit_mobile)
    EditText edtMobile;
    @BindView(R.id.edit_code)
    EditText edtCode;
    @BindView(R.id.edit_password)
    EditText edtPassword;
    @BindView(R.id.edit_password_confirm)
    EditText edtPasswordConfirm;
    @BindView(R.id.btn_save)
    TextView btnRegister;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;

    @BindView(R.id.btn_advanced)
    TextView btnAdvanced;

    @Inject
    UserLoginPresenter presenter;

    private LoadingDialogUtils loadingDialog;
    private String account;
    private String nickname;
    private String mobile;
    private String code;
    private String password;
    private Subscription timmer; // 验证码获取倒计时
    /**
     * Set to 1 before a registration and to 2 before an SMS-code request. updateGetRSAKey treats
     * any value other than 1, including the initial 0, as the SMS case.
     */
    private int flag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_register);
        setHeadTitle(R.string.userRegisterTitle);
        ButterKnife.bind(this);

        init();
    }

    /**
     * 初始化
     */
    private void init(){
        // Toggles the account field and flips the button label. Other handlers read edtAccount's
        // visibility to decide whether the account comes from that field or from the mobile
        // number.
        btnAdvanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(edtAccount.getVisibility() == View.GONE){
                    edtAccount.setVisibility(View.VISIBLE);
                    btnAdvanced.setText(R.string.userRegisterAdvancedHideHint);
                }else{
                    edtAccount.setVisibility(View.GONE);
                    btnAdvanced.setText(R.string.userRegisterAdvancedHint);
                }
            }
        });

        // Injected during init, so the presenter is set before either click handler below can call
        // it.
        DaggerUserLoginComponent.builder()
                .userLoginModle(new UserLoginModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build().inject(this);
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = edtMobile.getText().toString().trim();
                if(mobile.isEmpty()){
                    Toast.makeText(activity,R.string.mobileHint, Toast.LENGTH_LONG).show();
                    return;
                }
                // The account is validated only while its field is visible.
                if(edtAccount.getVisibility() == View.VISIBLE){
                    account = edtAccount.getText().toString().trim();
                    if(account.isEmpty()){
                        Toast.makeText(activity,R.string.userLoginAccountHint, Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The flag and the countdown are set before the key request. This routes the
                // response to the SMS branch and blocks a second tap while the request runs.
                flag = 2;
                btnGetCode.setEnabled(false);
                intervalButton();
                presenter.getRSAKey();
            }
        });
        // Created once here and shared by the registration and SMS paths.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogUtils.Builder(this)
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(false)
                    .create();
        }
    }

    /**
     * 注册点击事件
     * @param view
     */
    @OnClick(R.id.btn_save)
    public void registerClick(View view){
        account = edtAccount.getText().toString().trim();
        nickname = edtNickname.getText().toString().trim();
        mobile = edtMobile.getText().toString().trim();
        code = edtCode.getText().toString().trim();
        password = edtPassword.getText().toString().trim();

        // With the account field hidden, the trimmed mobile number doubles as the account.
        if(edtAccount.getVisibility() == View.GONE){
            account = mobile;
        }
        if(nickname.isEmpty()){
            Toast.makeText(activity,R.string.meUserNicknameHint, Toast.LENGTH_LONG).show();
            return;
        }
        if(account.isEmpty()){
            Toast.makeText(activity,R.string.userLoginAccountHint, Toast.LENGTH_LONG).show();
            return;
        }

        if(mobile.isEmpty()){
            Toast.makeText(activity,R.string.mobileHint, Toast.LENGTH_LONG).show();
            return;
        }
        if(password.isEmpty()){
            Toast.makeText(activity,R.string.userLoginPasswordHint, Toast.LENGTH_LONG).show();
            return;
        }

        // The length is checked after trimming: "abc12" has 5 characters and is rejected, while
        // "abc123" passes.
        if(password.length() < 6 ){
            Toast.makeText(activity,R.string.userPasswordFormatHint, Toast.LENGTH_LONG).show();
            return;
        }
        // The comparison is exact and case-sensitive after trimming both values.
        String passwordConf = ((EditText) findViewById(R.id.edit_password_confirm)).getText().toString().trim();
        if(!password.equals(passwordConf)){
            Toast.makeText(activity,R.string.userPasswordNotEqualHint, Toast.LENGTH_LONG).show();
            return;
        }
        if(code.isEmpty()){
            Toast.makeText(activity,R.string.codeHint, Toast.LENGTH_LONG).show();
            return;
        }

        // Unlike the SMS path, registration shows the loading dialog while the key is fetched.
        loadingDialog.show();
        flag = 1;
        presenter.getRSAKey();
    }

    @Override
    public void updateGetRSAKey(ResonseMsg<Map<String,String>> resonseMsg) {
        // The key map must supply tokenID, which is sent back as is, and tokenKey, the public key
        // used for encryption.
        if (resonseMsg != null && resonseMsg.getMsg() != null) {
            Map<String,String> map = resonseMsg.getMsg();
            String tokenID = map.get("tokenID");
            String tokenKey = map.get("tokenKey");
            String params;
            long timestamp;
            try {
                if(flag == 1){ //注册
                    String apiAESKey = UUID.randomUUID().toString().replace("-", "");
                    timestamp = System.currentTimeMillis() / 1000;
                    // For example, mobile M, code C, account A, password P, key K and 1234567 ms
                    // give "mobile=M&code=C&userAccount=A&pwd=P&ApiAESKey=K&timestamp=1234".
                    params = String.format("mobile=%s&code=%s&%s=%s&pwd=%s&%s=%s&%s=%s",
                            mobile,code,"userAccount",account,password,
                            "ApiAESKey",apiAESKey,"timestamp",timestamp);
                    String token = CryptoRSA.encryptByPublicKey(params, tokenKey);
                    Map<String,Object> data = new HashMap<>();
                    data.put("token", token);
                    data.put("tokenID", tokenID);
                    data.put("ApiAESKey", apiAESKey);
                    // The nickname travels beside the token, not inside the encrypted string.
                    data.put("NickName",nickname);

                    presenter.register(data);
                }else{ //短信验证码
                    // The SMS request carries the device id and a timestamp, but no AES key or
                    // password.
                    loadingDialog.dismiss();
                    timestamp = System.currentTimeMillis() / 1000;
                    params = String.format("mobile=%s&%s=%s&%s=%s&%s=%s",
                            mobile,"userAccount",account,
                            "deviceUUID", DeviceUtils.getDeviceId(),
                            "timestamp",timestamp);
                    String token = CryptoRSA.encryptByPublicKey(params, tokenKey);
                    Map<String,Object> data = new HashMap<>();
                    data.put("token", token);
                    data.put("tokenID", tokenID);
                    presenter.sendSmsCode(data);
                }
            }catch (Exception e){
                // An encryption failure cancels the countdown at once, so the user can ask for a
                // code again straight away.
                if(timmer != null && !timmer.isUnsubscribed()){
                    timmer.unsubscribe();
                }
                btnGetCode.setText(R.string.codeGet);
                btnGetCode.setEnabled(true);
                loadingDialog.dismiss();
                Toast.makeText(this,e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }else{
            // With no usable key response, the countdown is cancelled and the button re-enabled,
            // just as after a failure.
            if(timmer != null && !timmer.isUnsubscribed()){
                timmer.unsubscribe();
            }
            loadingDialog.dismiss();
            btnGetCode.setText(R.string.codeGet);
            btnGetCode.setEnabled(true);
            return;
        }
    }

    @Override
    public void updateLoginUI(ResonseMsg<LoginUserBean> resonseMsg) {
        // On a non-null response, every activity except the root is finished, closing this screen
        // and the ones opened on top of the root.
        loadingDialog.dismiss();
        if(resonseMsg != null){
            AppManager.getAppManager().finishExceptRootActivity();
        }
    }

    @Override
    public void updateSendCodeUI(ResonseMsg<String> resonseMsg) {
        // On success the button stays disabled while the countdown keeps running. Any other result
        // cancels the countdown and resets the button.
        if(resonseMsg != null && resonseMsg.getSuccess()){
            btnGetCode.setEnabled(false);
        }else{
            if(timmer != null && !timmer.isUnsubscribed()){
                timmer.unsubscribe();
            }
            btnGetCode.setText(R.string.codeGet);
            btnGetCode.setEnabled(true);
        }
    }

    /**
     * 计时器
     */
    public void intervalButton() {
        // interval(0, 1, SECONDS) emits 0 at once, then 1, 2 and so on each second. The results
        // are delivered on the main thread, so onNext can update the button directly.
        timmer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//在后台线程开始执行
                .observeOn(AndroidSchedulers.mainThread())//在主线程中回调
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnGetCode.setEnabled(true);
                    }

                    @Override
                    public void onNext(Long count) {
                        // Count 0 shows "60 s" and count 59 shows "1 s". Count 60 gives 0, which
                        // restores the label, re-enables the button and ends the subscription
                        // about 60 seconds after the tap.
                        long time = 60 - count;
                        btnGetCode.setText( time +" s");
                        if(time<=0){
                            btnGetCode.setEnabled(true);
                            btnGetCode.setText( R.string.codeGet);
                            timmer.unsubscribe();
                        }
                    }
                });
    }

    /**
     * 点击事件 - 关闭当前界面
     * @param view
     */
    @OnClick(2131230784)
    public void backClick(View view){
        // Closes the screen without registering and discards any input.
        finish();
    }

    /**
     * 隐私保护协议点击事件 - 跳转到Web页面
     * @param view
     */
    @OnClick(R.id.tv_private)
    public void privateClick(View view){
        String url = "http://www.company.example/help/private.html";
        // The page address reaches WebActivity as a string extra under the key "bean".
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("bean",url);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so that its callbacks stop updating the button after the
        // activity is destroyed.
        if(timmer != null && !timmer.isUnsubscribed()){
            timmer.unsubscribe();
        }
    }
}
