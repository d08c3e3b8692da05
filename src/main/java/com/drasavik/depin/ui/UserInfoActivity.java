/*
 * Shows the signed-in user's account, nickname, phone and profile photo, and opens other screens
 * to change the nickname and password. Changing the photo is a chain of steps: changePhotoClick
 * opens the picker, and the picker result is sent to cropping. The crop result is compressed,
 * previewed and uploaded as a multipart form through presenter.uploadFiles. updateUserInfoUI then
 * either restores the old photo or submits the photo URL through updateUserInfo, and
 * updateUpdatedUI reports success and posts an event. A local broadcast receiver refreshes the
 * fields when user info changes elsewhere, and onDestroy deletes every temporary file collected
 * along the way.
 */
package com.drasavik.depin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbAttachmentTypeBean;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.UserBean;
import com.drasavik.depin.di.components.DaggerUserInfoComponent;
import com.drasavik.depin.di.modules.UserInfoModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.UserInfoContract;
import com.drasavik.depin.presenter.UserInfoPresenter;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.ImageCompressUtils;
import com.drasavik.depin.util.ImageCropUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.ImageSelector;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.RoundImageView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends BaseActivity implements UserInfoContract.View{

    @BindView(R.id.me_btn_user_photo)
    LinearLayout btnPhoto;
    @BindView(R.id.me_btn_user_account)
    LinearLayout btnAccount;
    @BindView(R.id.me_btn_user_mobile)
    LinearLayout btnMobile;
    @BindView(R.id.me_btn_user_nickname)
    LinearLayout btnNickName;
    @BindView(R.id.me_btn_user_password_change)
    LinearLayout btnChangePwd;
    @BindView(R.id.roundImageView)
    RoundImageView roundImageView;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;//手机号或邮箱或空

    @BindView(R.id.tv_nickname)
    TextView tvNickname;//昵称或空
    /**
     * Crop outputs and compressed images produced during the photo flow, created lazily and
     * deleted in onDestroy.
     */
    private List<File> lstTempFile;
    @Inject
    UserInfoPresenter presenter;

    /**
     * Stays null until the photo button is clicked; updateUserInfoUI writes into it, so that
     * callback expects changePhotoClick to have run first.
     */
    private Map<String , Object> mapParams=null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        setHeadTitle(R.string.meUserTitle);

        ButterKnife.bind(this);

        // A logged-out user returns here before init, so no presenter is injected and no receiver
        // is registered; onDestroy copes because the broadcast manager stays null.
        if (!LoginUser.checkLogin())
            return;

        init();
    }

    private void init() {

        // Fields are filled only from a cached user, and the photo loads only when its URL is
        // non-empty, so otherwise the layout's default image stays.
        if (LoginUser.isNotNull()){

            final LoginUserBean user = LoginUser.getUser();
            tvAccount.setText(user.getAccount());
            tvNickname.setText(user.getNickName());
            tvMobile.setText(user.getPhone());

            if (!StringUtil.isEmpty(user.getProfilePhotoUrl()))
                ImageLoadUtils.load(activity,roundImageView, AppImageUtils.getSmallFullUrl(user.getProfilePhotoUrl()));
        }

        // Fills presenter; this must happen before any click or activity result that calls the
        // presenter.
        DaggerUserInfoComponent.builder()
                .userInfoModle(new UserInfoModle( UserInfoActivity.this))
                .netComponent(DepinApplication.get(activity).getNetComponent())
                .build()
                .inject(this);

        /*----------------begin 广播接收器 更新相应的信息 仅 单向 更新到界面-------------*/
        broadcastReceiver();
        /*----------------end 广播接收器 更新相应的信息 仅 单向 更新到界面-------------*/

        loadAttachmentType();
    }

     @OnClick(R.id.me_btn_user_mobile)
     public void changeMobileClick(View v){//改手机号
     }

    @OnClick(R.id.me_btn_user_photo)
    public void changePhotoClick(View v){
        // Prepares the parameter map and the temp file list before the picker opens, because the
        // later callbacks write into both.
        if (mapParams==null)
            mapParams=new HashMap<>();
        if (lstTempFile==null)
            lstTempFile=new ArrayList<File>();

        // The picker's result comes back through onActivityResult with ImageSelector.REQUEST_CODE.
        ImageSelector.selectProfilePhoto(activity);
    }

    @OnClick(R.id.me_btn_user_nickname)
    public void changeNicknameClick(View v){
        startActivity(new Intent(activity, UserInfoNicknameActivity.class));
    }

    @OnClick(R.id.me_btn_user_password_change)
    public void changePasswordClick(View v){//改密码
        startActivity(new Intent(activity,UserInfoPrivateKeyActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Created here too, since a result can reach an activity instance in which
        // changePhotoClick never ran.
        if (lstTempFile==null)
            lstTempFile=new ArrayList<File>();

        if (resultCode==RESULT_OK){
            // There are two steps: a picker result (REQUEST_CODE) starts cropping, and the crop
            // result (REQUEST_CROP) is compressed and uploaded.
            if (requestCode== UCrop.REQUEST_CROP){
                final Uri uri=UCrop.getOutput(data);
                ImageCompressUtils.compressProfile(uri,activity, new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final File file) {
                        // The preview shows the cropped uri straight away, before the upload
                        // finishes; the smaller compressed file is what gets sent.
                        ImageLoadUtils.load(activity, roundImageView,  uri);

                        // The compressed copy is tracked as well, so onDestroy deletes it.
                        lstTempFile.add(file);

                        // The attachment type is read from the cache under "cardHead"; if it is
                        // not cached yet, attTypeCode is sent empty.
                        DbAttachmentTypeBean attachmentType = AppCacheUtils.getAttachmentType("cardHead");
                        String attTypeCode="";
                        if (attachmentType!=null)
                            attTypeCode=attachmentType.getCode();

                        // 创建 MultipartBody.Builder，用于添加请求的数据模块
                        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("attTypeCode", attTypeCode)
                                .addFormDataPart("bizKey", LoginUser.getUser().getUserId())
                                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                                .build();

                        presenter.uploadFiles(requestBody);

                    }

                    @Override
                    public void onError(Throwable e) {
                        //压缩出错
                        Toast.makeText(activity, R.string.meUserProfileCompressError, Toast.LENGTH_LONG).show();
                    }
                });

            }else if (requestCode==ImageSelector.REQUEST_CODE) {
                // An empty selection reuses the compression error message.
                List<String> list = Matisse.obtainPathResult(data);
                if (list==null||list.size()==0){
                    Toast.makeText(activity, R.string.meUserProfileCompressError, Toast.LENGTH_LONG).show();
                    return;
                }

                // Only the first selected path is used, and only to check that the file exists
                // before cropping.
                File file = new File(list.get(0));
                if (file.exists()==false){
                    Toast.makeText(activity, R.string.pictureErrorNotFound, Toast.LENGTH_LONG).show();
                    return;
                }

                // Cropping starts from the matching Uri rather than the path; its output file is
                // tracked so onDestroy deletes it.
                List<Uri> mSelected = Matisse.obtainResult(data);
                Uri sourceUri = mSelected.get(0);
                final File destFile = ImageCropUtils.startUCropLogo(activity,sourceUri,UCrop.REQUEST_CROP);
                lstTempFile.add(destFile);
            }
        }else if (resultCode==UCrop.RESULT_ERROR){

            // A crop error is written out through CrashUtils, and any exception from that is
            // swallowed so the screen keeps running. Other result codes, such as a cancel, are
            // ignored.
            try {
                CrashUtils.writeExceptionWithPermission(UCrop.getError(data));
            }catch (Exception ex){}
        }

    }

    /**
     * 修改用户信息后 刷新界面
     * @param qxqcSysUserModifiedBeans
     */
 @Override
    public void updateUserInfoUI(UserBean qxqcSysUserModifiedBeans) {

        // A null result reloads the photo URL held by LoginUser, which replaces the preview of the
        // crop that was not uploaded.
        if (qxqcSysUserModifiedBeans==null){//上传图片没有上传成功

            ImageLoadUtils.load(activity, roundImageView,AppImageUtils.getSmallFullUrl(LoginUser.getUser().getProfilePhotoUrl()));
            return;
        }

        // Sends the photo URL currently held by LoginUser under the key ProfilePhotoUrl; the
        // result comes back through updateUpdatedUI.
        mapParams.put("ProfilePhotoUrl",LoginUser.getUser().getProfilePhotoUrl());
        presenter.updateUserInfo(mapParams);

    }

    @Override
    public void updateUpdatedUI(boolean success) {
        // Only success gets feedback: the cached user is stored again, a toast is shown and the
        // profile photo event is posted. A failure changes nothing on screen.
        if (success){
            if (LoginUser.isNotNull()){
                LoginUser.setUser(LoginUser.getUser());
            }

            Toast.makeText(this,R.string.meUserProfileUploadOk, Toast.LENGTH_LONG).show();

            EventBusUtils.updateUserProfilePhoto();
        }
    }

    /**
     * Registered in broadcastReceiver and unregistered in onDestroy; both stay null if init never
     * ran.
     */
    LocalBroadcastManager mLocalBroadcastManager;
    BroadcastReceiver mReceiver;
    /**
     * 监听整个 用户信息 更新消息
     */
    private void broadcastReceiver() {

        if (mLocalBroadcastManager == null) {
            //获取本地广播实例
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        //创建intentFilter，并添加action
        IntentFilter intentFilter = new IntentFilter();
        // The filter admits only these three actions, so the switch below always sees one of them.
        intentFilter.addAction("UPDATE_USER_LOGIN"); // 更新全部 用户信息
        intentFilter.addAction("UPDATE_USER_NICKNAME"); //更新昵称
        intentFilter.addAction("UPDATE_USER_PROFILE_PHOTO"); //更新头像
 
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
 
                // Broadcasts are ignored while no user is cached, because every branch reads from
                // that user.
                if (!LoginUser.isNotNull())
                    return;

                final LoginUserBean user = LoginUser.getUser();
                switch (intent.getAction()) {

                    case "UPDATE_USER_NICKNAME"://更新昵称

                        tvNickname.setText(user.getNickName());
                        break;

                    case "UPDATE_USER_PROFILE_PHOTO"://更新用户头像图片

                        if (!StringUtil.isEmpty(user.getProfilePhotoUrl()))
                            ImageLoadUtils.load(activity,roundImageView,AppImageUtils.getSmallFullUrl(user.getProfilePhotoUrl()));
                        break;

                    // A full login update refreshes the nickname and photo only; the account and
                    // phone text stay as set in init.
                    case "UPDATE_USER_LOGIN"://更新全部 用户信息

                        tvNickname.setText(user.getNickName());

                        if (!StringUtil.isEmpty(user.getProfilePhotoUrl()))
                        ImageLoadUtils.load(activity,roundImageView,AppImageUtils.getSmallFullUrl(user.getProfilePhotoUrl()));
                        break;

                }

            }
        };
        //注册本地广播监听，传入intentFilter
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    //缓存中没有头像附件类型时才加载
    private void loadAttachmentType() {

        // Asks for the attachment types only when "cardHead" is missing from the cache, so the
        // upload can later find its attTypeCode.
        DbAttachmentTypeBean attachmentType = AppCacheUtils.getAttachmentType("cardHead");
        if (attachmentType==null){
            EventBusUtils.loadAttachmentType(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered only if it was set up, which does not happen when onCreate
        // returned early for a logged-out user.
        if (mLocalBroadcastManager!=null)
            mLocalBroadcastManager.unregisterReceiver(mReceiver);

        // Deletes each tracked file that still exists; skips null entries and ignores whether the
        // delete succeeded.
        if (lstTempFile!=null){
            File tempFile;
            for (int i=0;i<lstTempFile.size();i++) {

                tempFile = lstTempFile.get(i);
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
    }

}
