/*
 * Two-step screen for resetting a forgotten password. The code button checks the account and phone
 * number, starts a 60-second countdown kept in timmer and requests an RSA public key. The next
 * button checks account, phone and code, then shows the second step and the header's save view.
 * Saving checks the new password and requests the key again. flag records which of the two
 * requests is waiting, so updateGetRSAKey knows whether to send the code request or the reset. The
 * countdown stops on failure and in onDestroy.
 */
package com.drasavik.depin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerUserLoginComponent;
import com.drasavik.depin.di.modules.UserLoginModle;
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
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoResetKeyActivity extends BaseActivity implements UserLoginContract.View {
	@BindView(R.id.edit_mobile)
	EditText edtMobile;
	@BindView(R.id.edit_account)
	EditText edtAccount;
	@BindView(R.id.edit_code)
	EditText edtCode;
	@BindView(R.id.btn_get_code)
	TextView btnGetCode;

	@BindView(R.id.edit_key_new)
	EditText edtKeyNew;

	@BindView(R.id.head_ll_right)
	LinearLayout llFinish;
	@BindView(R.id.btn_save)
	Button btnSave;
	@BindView(R.id.ll_first_step)
	LinearLayout llFirstStep;
	@BindView(R.id.ll_second_step)
	LinearLayout llSecondStep;

	/**
	 * Filled from the inputs by the click handlers and read in updateGetRSAKey when the key
	 * arrives, so they hold the values from the latest click.
	 */
	private String mobile;
	private String account;
	private String code;
	private String keyNew;
	/**
	 * Countdown subscription for the code button, null until the first code request.
	 */
	private Subscription timmer;

	private LoadingDialogUtils loadingDialog;

	@Inject
	UserLoginPresenter presenter;

	/**
	 * Read only when an RSA key reply arrives, so whichever request last set it decides what that
	 * reply is used for.
	 */
	private int flag = 2;
	// 标志，1提交操作，2获取验证码

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reset_key);
		((TextView) findViewById(R.id.head_tv_title)).setText(R.string.meUserPasswordResetTitle);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		DaggerUserLoginComponent.builder().userLoginModle(new UserLoginModle(UserInfoResetKeyActivity.this))
				.netComponent(DepinApplication.get(this).getNetComponent()).build().inject(this);
		// Account is checked before phone number here, and an empty account is refused rather than
		// replaced by the phone number as in saveData.
		btnGetCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mobile = edtMobile.getText().toString().trim();
				account = edtAccount.getText().toString().trim();
				if (account.isEmpty()) {
					Toast.makeText(activity, R.string.userLoginAccountHint, Toast.LENGTH_LONG).show();
					return;
				}
				if (StringUtil.isEmpty(mobile)) {
					Toast.makeText(activity, R.string.mobileHint, Toast.LENGTH_LONG).show();
					return;
				}
				flag = 2;
				// The button is disabled and the countdown started before the key request, so it
				// can't be tapped again until the countdown ends or a failure restores it.
				btnGetCode.setEnabled(false);
				intervalButton();

				presenter.getRSAKey();
			}
		});
		// The header's save view stays hidden until the second step is shown.
		llFinish.setVisibility(View.GONE);
	}

	private void saveData() {
		code = edtCode.getText().toString().trim();
		mobile = edtMobile.getText().toString().trim();
		account = edtAccount.getText().toString().trim();
		if (StringUtil.isEmpty(mobile)) {
			Toast.makeText(activity, R.string.mobileHint, Toast.LENGTH_LONG).show();
			return;
		}
		// An empty account falls back to the phone number; for example, account "" with mobile
		// "555" sends userAccount=555.
		if (account.isEmpty()) {
			account = mobile;
		}
		if (StringUtil.isEmpty(code)) {
			Toast.makeText(activity, R.string.codeHint, Toast.LENGTH_LONG).show();
			return;
		}
		keyNew = edtKeyNew.getText().toString().trim();
		String keyConfirm = ((EditText) findViewById(R.id.edit_key_confirm)).getText().toString().trim();
		if (StringUtil.isEmpty(keyNew)) {
			Toast.makeText(this, R.string.meUserPasswordNewHint, Toast.LENGTH_LONG).show();
			return;
		}
		if (keyNew.length() < 6 || keyConfirm.length() < 6) {
			Toast.makeText(activity, R.string.userPasswordFormatHint, Toast.LENGTH_LONG).show();
			return;
		}
		if (!keyNew.equals(keyConfirm)) {
			Toast.makeText(this, R.string.userPasswordNotEqualHint, Toast.LENGTH_LONG).show();
			return;
		}
		// The dialog is built on the first submit, which is why the failure paths below check it
		// for null.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialogUtils.Builder(this)
					.setMessage(R.string.loadingTipsSubmit)
					.setCancelable(false)
					.create();
		}
		loadingDialog.show();
		// Set only after every check passes and just before the key request, so a failed check
		// leaves the previous mode in place.
		flag = 1;
		//获取公钥
		presenter.getRSAKey();
	}

	@Override
	public void updateSendCodeUI(ResonseMsg<String> msg) {
		// On success the countdown keeps running and the button stays disabled; on failure the
		// countdown stops and the button is restored at once.
		if (msg != null && msg.getSuccess()) {
			//发送成功
			btnGetCode.setEnabled(false);
		} else {
			//发送失败
			if (timmer != null && !timmer.isUnsubscribed()) {
				timmer.unsubscribe();
			}
			btnGetCode.setText(R.string.codeGet);
			btnGetCode.setEnabled(true);
		}
	}

	@Override
	public void updateGetRSAKey(ResonseMsg<Map<String, String>> msg) {
		if (msg != null && msg.getMsg() != null) {
			Map<String, String> m = msg.getMsg();
			String token = m.get("tokenID");
			String publickey = m.get("tokenKey");
			//使用公钥加密密码
			try {
				// Mode 1 sends the reset; any other value sends the code request.
				if (flag == 1) {
					String aesKey = UUID.randomUUID().toString().replace("-", "");
					// Example plaintext:
					// "mobile=<m>&code=<c>&userAccount=<a>&pwd=<new>&ApiAESKey=<32
					// hex>&timestamp=<unix seconds>".
					String params = String.format("mobile=%s&code=%s&%s=%s&pwd=%s&%s=%s&%s=%s", mobile, code, "userAccount", account, keyNew,
							"ApiAESKey", aesKey,
							"timestamp", System.currentTimeMillis() / 1000);
					String publicEncryptData = CryptoRSA.encryptByPublicKey(params, publickey);
					Map<String, Object> p = new HashMap<>();
					p.put("token", publicEncryptData);
					p.put("tokenID", token);
					// This request carries the ciphertext under "token". ApiAESKey goes only to the
					// presenter, which keeps it for the user and takes it out of the request. The
					// send-code request below uses "data" and has no key.
					p.put("ApiAESKey", aesKey);
					presenter.resetUserPrivateKey(p);
				} else {
					//发送验证码
					String params = String.format("mobile=%s&%s=%s&%s=%s&%s=%s", mobile, "userAccount", account, "deviceUUID", DeviceUtils.getDeviceId(),
							"timestamp", System.currentTimeMillis() / 1000);
					// The send-code plaintext has no code or key, e.g.
					// "mobile=<m>&userAccount=<a>&deviceUUID=<id>&timestamp=<unix seconds>".
					String publicEncryptData = CryptoRSA.encryptByPublicKey(params, publickey);
					Map<String, Object> p = new HashMap<>();
					p.put("data", publicEncryptData);
					p.put("tokenID", token);
					presenter.sendResetCode(p);
				}
			} catch (Exception e) {
				//重置
				if (timmer != null && !timmer.isUnsubscribed()) {
					timmer.unsubscribe();
				}
				// the dialog only exists once a submit has been started
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				btnGetCode.setText(R.string.codeGet);
				btnGetCode.setEnabled(true);
				Toast.makeText(UserInfoResetKeyActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			//重置
			if (timmer != null && !timmer.isUnsubscribed()) {
				timmer.unsubscribe();
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			btnGetCode.setText(R.string.codeGet);
			btnGetCode.setEnabled(true);
			//失败
		}
	}

	@Override
	public void updateLoginUI(ResonseMsg<LoginUserBean> msg) {
		// On failure only the dialog closes and the second step stays open; on success
		// EventBusUtils.userLogin is posted before the screen closes.
		loadingDialog.dismiss();
		if (msg != null && msg.getSuccess()) {
			Toast.makeText(UserInfoResetKeyActivity.this, R.string.meUserPasswordResetOk, Toast.LENGTH_LONG).show();
			//刷新用户状态
			EventBusUtils.userLogin();
			finish();
		}
	}

	@OnClick(R.id.head_ll_right)
	public void finishClick(View view) {
		saveData();
	}

	@OnClick(R.id.btn_save)
	public void saveBtnClick(View view) {
		saveData();
	}

	@OnClick(R.id.btn_next)
	public void nextStepBtnClick(View view) {
		// These values are taken untrimmed; the code button and saveData read the fields again and
		// trim them.
		mobile = edtMobile.getText().toString();
		account = edtAccount.getText().toString();
		code = edtCode.getText().toString();
		if (StringUtil.isEmpty(account)) {
			Toast.makeText(activity, R.string.userLoginAccountHint, Toast.LENGTH_LONG).show();
			return;
		}
		if (StringUtil.isEmpty(mobile)) {
			Toast.makeText(activity, R.string.mobileHint, Toast.LENGTH_LONG).show();
			return;
		}
		if (StringUtil.isEmpty(code)) {
			Toast.makeText(activity, R.string.codeHint, Toast.LENGTH_LONG).show();
			return;
		}
		// Moving forward only changes visibility; nothing is sent until save.
		llFirstStep.setVisibility(View.GONE);
		llSecondStep.setVisibility(View.VISIBLE);
		llFinish.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.btn_go_back)
	public void goBackBtnClick(View view) {
		llFirstStep.setVisibility(View.VISIBLE);
		llSecondStep.setVisibility(View.GONE);
		llFinish.setVisibility(View.GONE);
	}

	//定时器函数
	public void intervalButton() {
		// interval(0, 1s) emits 0 at once, so the label counts 60 s, 59 s, down to 0 s on the 61st
		// tick. That tick restores the label, re-enables the button and ends the subscription.
		// Ticks are delivered on the main thread, so they can update the button.
		timmer = Observable.interval(0, 1, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Long>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						btnGetCode.setEnabled(true);
					}

					@Override
					public void onNext(Long n) {
						long count = 60 - n;
						btnGetCode.setText(count + " s");
						if (count <= 0) {
							btnGetCode.setEnabled(true);
							btnGetCode.setText(R.string.codeGet);
							//结束计时
							timmer.unsubscribe();
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so no tick reaches the views after the screen is gone.
		if (timmer != null && !timmer.isUnsubscribed()) {
			timmer.unsubscribe();
		}
	}

	@OnClick(R.id.btn_advanced)
	public void advanceClick(TextView btn) {
		// Toggles whether the account field is shown and swaps the button text to match.
		if (edtAccount.getVisibility() == View.GONE) {
			edtAccount.setVisibility(View.VISIBLE);
			btn.setText(R.string.userRegisterAdvancedHideHint);
		} else {
			edtAccount.setVisibility(View.GONE);
			btn.setText(R.string.userRegisterAdvancedHint);
		}
	}

	@OnClick(R.id.head_iv_back)
	public void headBackClick(View view) {
		// The header back arrow goes from the second step back to the first, and only closes the
		// screen from the first step.
		if (llSecondStep.getVisibility() == View.VISIBLE) {
			llSecondStep.setVisibility(View.GONE);
			llFirstStep.setVisibility(View.VISIBLE);
			llFinish.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

}
