/*
 * Logs a user in. saveClick validates the trimmed account and password, injects the presenter,
 * shows a non-cancelable loading dialog and asks the presenter for an RSA key. updateGetRSAKey
 * packs the account, the password, a fresh random AES key and a timestamp in seconds into one
 * query string, encrypts it with the returned public key and passes the result to presenter.login.
 * updateLoginUI closes the dialog and, on a non-null response, calls EventBusUtils.userLogin and
 * finishes this screen. The account and password fields carry the values between saveClick and the
 * key callback.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.SharedUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class UserLoginActivity extends BaseActivity implements UserLoginContract.View {


    @BindView(R.id.edit_login_account)
    EditText edtAccount;
    @BindView(R.id.edit_login_password)
    EditText edtPassword;

    @Inject
    UserLoginPresenter presenter;

    /**
     * Built on the first click that passes validation, then reused for later attempts.
     */
    private LoadingDialogUtils loadingDialog;

    private String account;
    private String password;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login);
        setHeadTitle(R.string.userLoginTitle);

        ButterKnife.bind(this);

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Prefills the account field with the value stored under LOGIN_USER_ACCOUNT, so the user
        // usually only types the password.
        account = SharedUtil.getString(DepinApplication.getInstance(), "LOGIN_USER_ACCOUNT");
        edtAccount.setText(account);
    }

    /**
     * 登录按钮点击事件
     * @param view
     */
    @OnClick(R.id.btn_save)
    public void saveClick(View view){
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        account = edtAccount.getText().toString().trim();
        password = edtPassword.getText().toString().trim();
        if(account.isEmpty()){
            Toast.makeText(this,R.string.userLoginAccountHint, Toast.LENGTH_LONG).show();
            return;
        }
        if(password.isEmpty()){
            Toast.makeText(this,R.string.userLoginPasswordHint, Toast.LENGTH_LONG).show();
            return;
        }

        // The presenter is injected here rather than in onCreate, so it stays null until a click
        // passes both checks above.
        DaggerUserLoginComponent.builder()
                .userLoginModle(new UserLoginModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build().inject(this);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogUtils.Builder(this)
                    .setMessage(R.string.loadingTipsLogin)
                    .setCancelable(false)
                    .create();
        }
        loadingDialog.show();

        // The dialog stays open until updateGetRSAKey or updateLoginUI dismisses it, because it
        // cannot be cancelled by the user.
        presenter.getRSAKey();
    }

    /**
     * 注册按钮点击事件
     * @param view
     */
    @OnClick(R.id.btn_register)
    public void registerClick(View view){
        startActivity(new Intent(activity, UserRegisterActivity.class));
    }

    /**
     * 重置密码点击事件
     * @param view
     */
    @OnClick(R.id.btn_forget)
    public void resetKeyClick(View view){
        startActivity(new Intent(activity,UserInfoResetKeyActivity.class));
    }

    @Override
    public void updateGetRSAKey(ResonseMsg<Map<String,String>> resonseMsg) {
        // A null response or a response without a message ends the attempt quietly: the dialog
        // closes and no toast is shown.
        if (resonseMsg != null && resonseMsg.getMsg() != null) {
            Map<String,String> map = resonseMsg.getMsg();
            String tokenID = map.get("tokenID");
            String tokenKey = map.get("tokenKey");
            // A UUID with its hyphens removed leaves 32 hex characters, which are sent both inside
            // the encrypted token and alongside it.
            String apiAESKey = UUID.randomUUID().toString().replace("-", "");
            long timestamp = System.currentTimeMillis() / 1000;
            // For example, account bob with password abc123, AES key K and 1234567 ms gives
            // "account=bob&pwd=abc123&ApiAESKey=K&timestamp=1234".
            String params  = String.format("account=%s&pwd=%s&%s=%s&%s=%s",
                    account,password,"ApiAESKey",apiAESKey,"timestamp",timestamp);
            try {
                // If encryption throws, login is never called, and the catch closes the dialog and
                // shows the exception message.
                String token = CryptoRSA.encryptByPublicKey(params, tokenKey);
                Map<String,Object> loginMap = new HashMap<>();
                loginMap.put("token", token);
                loginMap.put("tokenID", tokenID);
                loginMap.put("ApiAESKey", apiAESKey);
                presenter.login(loginMap);
            }catch (Exception e){
                loadingDialog.dismiss();
                Toast.makeText(this,e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }else{
            loadingDialog.dismiss();
            return;
        }
    }

    @Override
    public void updateSendCodeUI(ResonseMsg<String> resonseMsg) {

    }

    @Override
    public void updateLoginUI(ResonseMsg<LoginUserBean> resonseMsg) {
        // The dialog closes whatever the outcome. Only a non-null response counts as a successful
        // login.
        loadingDialog.dismiss();
        if(resonseMsg != null){
            EventBusUtils.userLogin();
            AppManager.getAppManager().finishActivity(UserLoginActivity.class);
        }
    }
}
