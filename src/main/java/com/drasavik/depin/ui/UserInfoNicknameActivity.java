/*
 * Lets the signed-in user edit their nickname. On create it injects the presenter, fills the field
 * from the cached user, shows a loading dialog that cannot be cancelled, and requests fresh user
 * info. updateUserInfoUI closes that dialog and replaces the text with the returned nickname, if
 * there is one. Both the header's right button and the save button run saveData, which checks the
 * input, shows a submitting dialog and sends NickName through updateUserInfo. updateUpdatedUI
 * closes that dialog and, on success, writes the nickname into the cached user, shows a toast,
 * posts an event and finishes.
 */
package com.drasavik.depin.ui;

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
import com.drasavik.depin.bean.UserBean;
import com.drasavik.depin.di.components.DaggerUserInfoComponent;
import com.drasavik.depin.di.modules.UserInfoModle;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.UserInfoContract;
import com.drasavik.depin.presenter.UserInfoPresenter;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class UserInfoNicknameActivity extends BaseActivity implements UserInfoContract.View {

    @BindView(R.id.edit_nickname)
    EditText edtNickname;

    @Inject
    UserInfoPresenter presenter;
    private LoadingDialogUtils loadingDialog;
    private LoadingDialogUtils submittingDialog;

    /**
     * Created once in init and reused across saves; only the NickName key is ever put.
     */
    private Map<String , Object> mapParams = null;
    /**
     * Kept from saveData so that updateUpdatedUI caches exactly the value that was sent, not
     * whatever is in the field later.
     */
    private String nickname;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_change_nickname);
        setHeadTitle(R.string.meUserChangeNicknameTitle);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        DaggerUserInfoComponent.builder()
                .userInfoModle(new UserInfoModle(UserInfoNicknameActivity.this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);

        mapParams=new HashMap<>();

        // The cached nickname is shown at once; the server value replaces it when updateUserInfoUI
        // gets a result.
        if (LoginUser.isNotNull()) {
            final LoginUserBean user = LoginUser.getUser();
            edtNickname.setText(user.getNickName());
        }

        if (loadingDialog==null){
            loadingDialog=new LoadingDialogUtils.Builder(this)
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(false).create();
        }
        // The dialog cannot be cancelled and is closed only in updateUserInfoUI, so the screen
        // waits for that callback.
        loadingDialog.show();
        presenter.getUserInfo();
    }

    @OnClick(R.id.head_ll_right)
    public void finishClick(View v){
        saveData();
    }
    /**
     * 保存
     */
    private void saveData() {
        nickname = edtNickname.getText().toString().trim();

        // The input is trimmed first, so a nickname made only of spaces is rejected with the hint
        // message.
        if (StringUtil.isEmpty(nickname)) {
            Toast.makeText(this, R.string.meUserNicknameHint, Toast.LENGTH_LONG).show();
            return;
        }

        if (submittingDialog==null){
            submittingDialog=new LoadingDialogUtils.Builder(this)
                    .setMessage(R.string.loadingTipsSubmit)
                    .setCancelable(false).create();
        }
        submittingDialog.dismissWith().show();

        // Saving again overwrites the same key, so the map never holds more than one entry.
        mapParams.put("NickName",nickname);

        presenter.updateUserInfo(mapParams);
    }
    @OnClick(R.id.btn_save)
    public void saveBtnClick(View v){
        saveData();
    }
    /**
     * 获取用户信息后 显示昵称
     * @param qxqcSysUserModifiedBeans
     */
    @Override
    public void updateUserInfoUI(UserBean qxqcSysUserModifiedBeans) {
        // The loading dialog closes whatever the result; a null result keeps the locally filled
        // nickname.
        loadingDialog.dismiss();
        if (qxqcSysUserModifiedBeans==null){

            return;
        }

        edtNickname.setText(qxqcSysUserModifiedBeans.getNickName());

    }

    @Override
    public void updateUpdatedUI(boolean success) {
        // On failure the screen stays open with the typed text, so the user can save again.
        submittingDialog.dismiss();
        if (success){

            if (LoginUser.isNotNull()) {
                final LoginUserBean loginUserBean=LoginUser.getUser();
                loginUserBean.setNickName(nickname);
                LoginUser.setUser(loginUserBean);
            }

            Toast.makeText(this,R.string.saveEditOk, Toast.LENGTH_LONG).show();

            EventBusUtils.updateUserNickName();

            finish();
        }
    }
}
