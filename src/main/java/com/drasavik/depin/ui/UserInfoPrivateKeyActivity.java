/*
 * Screen for changing the signed-in user's password, which the code calls the private key. The
 * save button and the header's right view both run saveData, which validates the input, shows a
 * loading dialog and asks the presenter for an RSA public key. The reply reaches updateGetRSAKey,
 * which encrypts the phone, the old and new passwords and a fresh AES key with that key and sends
 * them through updateUserPrivateKey. The outcome then reaches updateLoginUI. keyOld and keyNew
 * carry the validated values from the click to the callback.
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
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.UserLoginContract;
import com.drasavik.depin.presenter.UserLoginPresenter;
import com.drasavik.depin.util.CryptoRSA;
import com.drasavik.depin.util.DeviceUtils;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

//私钥修改
public class UserInfoPrivateKeyActivity extends BaseActivity implements UserLoginContract.View{

	@BindView(R.id.edit_key_old)
	EditText edtKeyOld;
	@BindView(R.id.edit_key_new)
	EditText edtKeyNew;

	@Inject
	UserLoginPresenter presenter;

	/**
	 * Set by saveData and read later in updateGetRSAKey, so they must be assigned before getRSAKey
	 * is called.
	 */
	private String keyOld;
	private String keyNew;

	/**
	 * Created once in init and not cancelable, so only the callbacks below close it, and each
	 * failing path dismisses it.
	 */
	private LoadingDialogUtils loadingDialog;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_change_private_key);
		setHeadTitle(R.string.meUserChangePrivatekeyTitle);
		ButterKnife.bind(this);
		init();
	}

	private void init(){
		// Injection must finish before any click, since saveData and the callbacks use presenter.
		DaggerUserLoginComponent.builder().userLoginModle(new UserLoginModle(UserInfoPrivateKeyActivity.this))
				.netComponent(DepinApplication.get(this).getNetComponent()).build().inject(this);
		loadingDialog = new LoadingDialogUtils.Builder(this)
				.setMessage(R.string.loadingTipsSubmit)
				.setCancelable(false)
				.create();
	}

	/**
	 * Checks run in order: old key, new key, minimum length, then equality. Each failure shows a
	 * toast and returns before the dialog is shown. keyNew and the confirmation are both trimmed.
	 */
	private void saveData(){
		keyOld = edtKeyOld.getText().toString().trim();
		if(StringUtil.isEmpty(keyOld)){
			Toast.makeText(UserInfoPrivateKeyActivity.this, R.string.meUserPasswordOldHint,Toast.LENGTH_LONG).show();
			return;
		}
		keyNew = edtKeyNew.getText().toString().trim();
		String keyConfirm = ((EditText)findViewById(R.id.edit_key_confirm)).getText().toString().trim();
		if(StringUtil.isEmpty(keyNew)){
			Toast.makeText(UserInfoPrivateKeyActivity.this, R.string.meUserPasswordNewHint,Toast.LENGTH_LONG).show();
			return;
		}
		// Length is counted after trimming, so "  12345 " has 5 characters and is rejected.
		if(keyNew.length()<6 || keyConfirm.length()<6){
			Toast.makeText(activity, R.string.userPasswordFormatHint,Toast.LENGTH_LONG).show();
			return;
		}
		if(!keyNew.equals(keyConfirm)){
			Toast.makeText(UserInfoPrivateKeyActivity.this, R.string.userPasswordNotEqualHint,Toast.LENGTH_LONG).show();
			return;
		}
		loadingDialog.show();
		//获取公钥
		presenter.getRSAKey();
	}

	@Override
	public void updateSendCodeUI(ResonseMsg<String> msg) {

	}

	/**
	 * The plaintext is a query string such as
	 * "mobile=<phone>&pwd=<old>&newpassword=<new>&deviceUUID=<id>&ApiAESKey=<32 hex
	 * chars>&timestamp=<unix seconds>". The UUID without dashes gives the 32 hex characters, and
	 * milliseconds / 1000 gives seconds.
	 */
	@Override
	public void updateGetRSAKey(ResonseMsg<Map<String,String>> msg) {
		if(msg!=null && msg.getMsg()!=null){
			Map<String,String> m = msg.getMsg();
			// tokenID is sent back unchanged with the ciphertext, and tokenKey is the public key
			// used for encryption.
			String token = m.get("tokenID");
			String publickey = m.get("tokenKey");
			//使用公钥加密密码
			try {
				// If the user is no longer signed in, the dialog closes and nothing is sent, since
				// the phone number comes from the stored user.
				if(!LoginUser.checkLogin(activity)){
					loadingDialog.dismiss();
					return;
				}
				LoginUserBean user = LoginUser.getUser();
				// A new 32-character key for every request; it is also put in the request map as
				// ApiAESKey next to the ciphertext.
				String aesKey =  UUID.randomUUID().toString().replace("-","");
				String params = String.format("mobile=%s&pwd=%s&newpassword=%s&%s=%s&%s=%s&%s=%s",user.getPhone(),keyOld,keyNew,"deviceUUID", DeviceUtils.getDeviceId(),"ApiAESKey",aesKey,
						"timestamp",System.currentTimeMillis()/1000);
				String publicEncryptData = CryptoRSA.encryptByPublicKey(params, publickey);
				Map<String,Object> p = new HashMap<>();
				p.put("data", publicEncryptData);
				p.put("tokenID", token);
				p.put("ApiAESKey", aesKey);
				presenter.updateUserPrivateKey(p);
			}catch (Exception e){
				// Any exception while building, encrypting or sending closes the dialog and shows
				// the exception message.
				loadingDialog.dismiss();
				Toast.makeText(UserInfoPrivateKeyActivity.this, e.getMessage(),Toast.LENGTH_LONG).show();
			}
		}else{
			// A null reply, or one with no key map, only closes the dialog and shows nothing.
			loadingDialog.dismiss();
			//失败
		}
	}

	@Override
	public void updateLoginUI(ResonseMsg<LoginUserBean> msg) {
		loadingDialog.dismiss();
		// On failure only the dialog closes and the screen stays open for another try; on success
		// EventBusUtils.updateUserNickName is posted and the screen closes.
		if(msg!=null && msg.getSuccess()){
			Toast.makeText(UserInfoPrivateKeyActivity.this, R.string.saveEditOk,Toast.LENGTH_LONG).show();
			//返回处理
			EventBusUtils.updateUserNickName();
			finish();
		}
	}

	@OnClick(R.id.btn_forget)
	public void resetKeyClick(View view){
		Intent intent = new Intent(activity, UserInfoResetKeyActivity.class);
		startActivity(intent);
	}
	@OnClick(R.id.head_ll_right)
	public void finishClick(View view){
		saveData();
	}
	@OnClick(R.id.btn_save)
	public void saveBtnClick(View view){
		saveData();
	}
}
