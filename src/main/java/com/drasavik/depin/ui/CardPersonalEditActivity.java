/*
 * Lets the user create or edit a personal card (names, phones, company, position, email, district,
 * address, description and a logo) and save it through the injected presenter. init seeds the card
 * from the intent extra, or else from the logged-in user and current supplier, fills the form and
 * asks the presenter for the stored card, which updateDetailUI puts in place when one exists.
 * Saving copies the form into bean, uploads a chosen logo first when there is one, then saves, and
 * updatSaveUI closes the screen on success. A logo is picked, cropped and compressed in
 * onActivityResult, and every recorded temporary file is deleted in onDestroy.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbAttachmentTypeBean;
import com.drasavik.depin.bean.DbPersonalCardBean;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerCardPersonalEditComponent;
import com.drasavik.depin.di.modules.CardPersonalEditModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.CardPersonalEditContract;
import com.drasavik.depin.presenter.CardPersonalEditPresenter;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.ImageCompressUtils;
import com.drasavik.depin.util.ImageCropUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.ImageSelector;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.StringUtil;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.OnCompressListener;

/**
 * Acts as the presenter's view through the update callbacks, and as a touch listener whose onTouch
 * hands description-box touches to KeyboardTool.
 */
public class CardPersonalEditActivity extends BaseActivity implements CardPersonalEditContract.View , View.OnTouchListener {

    @BindView(R.id.edit_name) EditText editName;
    @BindView(R.id.edit_mobile) EditText editMobile;
    @BindView(R.id.edit_company_name) EditText editCompanyName;
    @BindView(R.id.edit_position) EditText editPosition;
    @BindView(R.id.edit_phone) EditText editPhone;
    @BindView(R.id.edit_email) EditText editEmail;
    @BindView(R.id.tv_district) TextView tvDistrict;
    @BindView(R.id.edit_address_detail) EditText editAddressDetail;
    @BindView(R.id.edit_mobile_2) EditText editMobile2;
    @BindView(R.id.edit_phone_2) EditText editPhone2;
    @BindView(R.id.edit_description) EditText editDescription;
    @BindView(R.id.image_logo_photo) ImageView imageView;
    @BindView(R.id.btn_save) Button btnSave;

    /**
     * The card being edited. Form reads, district picks, the uploaded logo path and the save all
     * go through this one object, and updateDetailUI replaces it whole when a stored card comes
     * back.
     */
    private DbPersonalCardBean bean;
    /**
     * Compressed logo waiting for upload. It stays null until a crop and compression succeed, and
     * saveData uses its presence to decide whether an upload comes before the save.
     */
    private File uploadFile;

    /**
     * Shown while getMyCard is running and dismissed in updateDetailUI.
     */
    private LoadingDialogUtils loadingDialog;
    /**
     * Created lazily in saveData and dismissed when the save answers or the upload returns an
     * empty result.
     */
    private LoadingDialogUtils submittingDialog;

    @Inject CardPersonalEditPresenter presenter;
    /**
     * The "cardHead" attachment type, looked up from AppCacheUtils on the first upload and kept
     * after that.
     */
    private DbAttachmentTypeBean attachmentType;

    /**
     * Crop targets and compressed files recorded for deletion in onDestroy.
     */
    private List<File> lstTempFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_personal_edit);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        // An extra of the wrong type closes the screen. A missing extra is allowed and means a new
        // card.
        if(getIntent().getSerializableExtra("bean")!=null && !(getIntent().getSerializableExtra("bean") instanceof DbPersonalCardBean)){
            Toast.makeText(this, R.string.toastDataError, Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
        setHeadTitle(R.string.personalCardEditTitle);
        bean = (DbPersonalCardBean)getIntent().getSerializableExtra("bean");
        // With no card passed in, a new one is built. Only when a user is logged in does it get
        // the user's phone, photo and nickname and a fresh UUID, which later becomes the upload's
        // bizKey. A current supplier also supplies district, address and company name.
        if(bean==null){
            bean = new DbPersonalCardBean();
            if (LoginUser.isNotNull()) {
                LoginUserBean user = LoginUser.getUser();
                bean.setMobile(user.getPhone());
                bean.setLogoPath(user.getProfilePhotoUrl());
                bean.setRealName(user.getNickName());
                bean.setCardUUID(UUID.randomUUID().toString());

                if(LoginUser.getCurrentSupplier()!=null){
                    DbSupplierBean supplierBean = LoginUser.getCurrentSupplier();
                    bean.setDistrict(supplierBean.getDistrict());
                    bean.setAddress(supplierBean.getAddress());
                    bean.setCompanyName(supplierBean.getName());
                }
            }
        }
        // A card without a logo borrows the user's profile photo. initViewData repeats this check
        // for cards that arrive later from the presenter.
        if(bean!=null && StringUtil.isEmpty(bean.getLogoPath()) && LoginUser.isNotNull()){
            LoginUserBean user = LoginUser.getUser();
            bean.setLogoPath(user.getProfilePhotoUrl());
        }
        initViewData();
        // Injection must come before the getMyCard call below, or presenter would still be null.
        // The module receives this activity as the view.
        DaggerCardPersonalEditComponent.builder().cardPersonalEditModle(new CardPersonalEditModle(this)).netComponent(DepinApplication.get(this).getNetComponent()).build().inject(this);
        if(loadingDialog == null){
            loadingDialog = new LoadingDialogUtils.Builder(this).setMessage(R.string.loadingTipsLoading).setCancelable(false).create();
        }
        // The fetch runs even when a card was passed in, so the stored copy can overwrite it once
        // updateDetailUI receives it.
        loadingDialog.show();
        presenter.getMyCard();
        editDescription.setOnTouchListener(this);
        // Requests attachment types only when "cardHead" is not cached, so uploadFile can find its
        // code later.
        sendBroadcastAttachmentType();

        // Created once here and reconfigured on each district tap.
        mCityPickerView = new CityPickerView();
        mCityPickerView.init(this);
    }

    /**
     * Receives the result of getMyCard. A returned card replaces bean and refills the form, which
     * discards anything typed meanwhile. An empty answer keeps the locally built card and relabels
     * the title and save button for a new card.
     */
    @Override
    public void updateDetailUI(ResonseMsg<DbPersonalCardBean> resonseMsg) {
        loadingDialog.dismiss();
        if(resonseMsg!=null && resonseMsg.getMsg()!=null){
            bean = resonseMsg.getMsg();
            initViewData();
        }else{
            ((TextView)findViewById(R.id.head_tv_title)).setText(R.string.personalCardNewTitle);
            btnSave.setText(R.string.saveHint);
        }
    }

    /**
     * On success it posts the card-updated event, shows a toast and closes. A positive cardId
     * picks the "edited" message and otherwise the "saved" message. On failure only the dialog
     * goes away and the input stays.
     */
    @Override
    public void updatSaveUI(ResonseMsg<String> resonseMsg) {
        submittingDialog.dismiss();
        if(resonseMsg!=null && resonseMsg.getSuccess()){
            sendBroadcastManager();
            Toast.makeText(this, bean.getCardId()>0?R.string.saveEditOk:R.string.saveOk, Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    /**
     * An empty result means the upload failed. In that case the preview goes back to the saved
     * logo or the default image and the save is dropped. Otherwise the returned path goes into
     * bean before saving, so a save never carries a logo that failed to upload.
     */
    @Override
    public void updateUploadFileUI(String result) {
        if(StringUtil.isEmpty(result)){
            if(!StringUtil.isEmpty(bean.getLogoPath())){
                ImageLoadUtils.load(activity, imageView, AppImageUtils.getSmallFullUrl(bean.getLogoPath()));
            }else {
                imageView.setImageResource(R.mipmap.me_profile_photo);
            }
            submittingDialog.dismiss();
        }else{
            bean.setLogoPath(result);
            presenter.savePersonalCard(bean);
        }
    }

    /**
     * A submission starts only when getDataFromView passes. A pending logo file goes up first, and
     * the save follows in updateUploadFileUI. Without one, the card is saved at once.
     */
    private void saveData(){
        if(getDataFromView()){
            if(submittingDialog==null){
                submittingDialog = new LoadingDialogUtils.Builder(this).setMessage(R.string.loadingTipsSubmit).setCancelable(false).create();
            }
            submittingDialog.dismissWith().show();
            if(uploadFile!=null && uploadFile.exists()) {
                uploadFile();
            }else{
                presenter.savePersonalCard(bean);
            }
        }
    }


    /**
     * Sends a multipart form with the attachment type code, the card's UUID as bizKey, bizType "1"
     * and the image. The type code is an empty string when "cardHead" has not reached the cache
     * yet.
     */
    private void uploadFile(){
        if(uploadFile==null || !uploadFile.exists()){
            return;
        }
        String attTypeCode = "";
        if(attachmentType == null) {
            attachmentType = AppCacheUtils.getAttachmentType("cardHead");
        }
        if(attachmentType!=null){
            attTypeCode = attachmentType.getCode();
        }
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("attTypeCode",attTypeCode)
                .addFormDataPart("bizKey", bean.getCardUUID())
                .addFormDataPart("bizType", "1")
                .addFormDataPart("file", uploadFile.getName(), RequestBody.create(MediaType.parse("image/*"), uploadFile))
                .build();
        presenter.uploadFiles(multipartBody);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return KeyboardTool.onTouch(v, event, editDescription);
    }

    /**
     * The header's right area and the save button both save.
     */
    @OnClick({R.id.head_ll_right, R.id.btn_save})
    public void saveClick(View view){
        saveData();
    }

    /**
     * Opens a province/city/district wheel preset to the card's district. lstDistrict is built
     * once from bean's space-separated district: "A B C" splits into three defaults, while any
     * other count of parts, or no district, gives three nulls so the string-resource defaults
     * apply.
     */
    @OnClick({ R.id.tv_district})
    public void selectDistrictClick(View view){
        if(lstDistrict==null){
            if(!StringUtil.isEmpty(bean.getDistrict())){
                String[] lstTempDis = bean.getDistrict().split(" ");
                if(lstTempDis!=null && lstTempDis.length==3){
                    lstDistrict = lstTempDis;
                }else{
                    lstDistrict = new String[]{null,null,null};
                }
            }
            if(lstDistrict==null){
                lstDistrict = new String[]{null,null,null};
            }
        }

        CityConfig cityConfig = new CityConfig.Builder().title(getString(R.string.addressHint)).build();
        cityConfig.mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
        cityConfig.setDefaultProvinceName(getString(R.string.defaultProvince));
        cityConfig.setDefaultCityName(getString(R.string.defaultCity));
        cityConfig.setDefaultDistrict(getString(R.string.defaultDistrict));
        // Only non-empty parts override the resource defaults set just above.
        if(!StringUtil.isEmpty(lstDistrict[0])) cityConfig.setDefaultProvinceName(lstDistrict[0]);
        if(!StringUtil.isEmpty(lstDistrict[1])) cityConfig.setDefaultCityName(lstDistrict[1]);
        if(!StringUtil.isEmpty(lstDistrict[2])) cityConfig.setDefaultDistrict(lstDistrict[2]);

        mCityPickerView.setConfig(cityConfig);
        // lstDistrict keeps the choice so the next opening starts there. The label joins the names
        // without spaces, and bean stores them with single spaces so the split above can read them
        // back.
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                lstDistrict[0] = province.getName();
                lstDistrict[1] = city.getName();
                lstDistrict[2] = district.getName();
                tvDistrict.setText(province.getName() + city.getName() + district.getName());
                bean.setDistrict(province.getName() + " " + city.getName() + " " + district.getName());
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
        mCityPickerView.showCityPicker();
    }
    /**
     * lstDistrict stays null until the picker is first opened.
     */
    private CityPickerView mCityPickerView;
    private String[] lstDistrict;

    @OnClick({ R.id.image_logo_photo})
    public void changePhotoClick(View view){
        // ImageSelector starts the gallery pick, and its result comes back in onActivityResult.
        if(lstTempFile == null) lstTempFile = new ArrayList<>();
        ImageSelector.selectProfilePhoto(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(lstTempFile == null) lstTempFile = new ArrayList<>();
        // ImageSelector's request is the gallery pick, which starts a crop. The crop result is
        // compressed, and the compressed file becomes uploadFile. Request 1001 carries province, city and
        // area, stored the same way as the picker's result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    final Uri uri = UCrop.getOutput(data);
                    // Compression runs asynchronously. Only onSuccess updates the preview and
                    // uploadFile, so a failed compression keeps any earlier logo choice and shows
                    // a toast.
                    ImageCompressUtils.compressProfile(uri, activity, new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            ImageLoadUtils.load(activity, imageView, uri);
                            uploadFile = file;
                            // The compressed file is recorded so onDestroy deletes it, including
                            // one that was never uploaded.
                            lstTempFile.add(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(activity, R.string.meUserProfileCompressError, Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case ImageSelector.REQUEST_CODE:
                    List<String> lstPath = Matisse.obtainPathResult(data);
                    // Only the first picked path is used, and a file that no longer exists is
                    // rejected before cropping. The crop's output file is recorded now, although
                    // its result arrives later under REQUEST_CROP.
                    if (lstPath != null && lstPath.size() > 0) {
                        String selectPath = lstPath.get(0);
                        File selectFile = new File(selectPath);
                        if (!selectFile.exists()) {
                            Toast.makeText(activity, R.string.pictureErrorNotFound, Toast.LENGTH_LONG).show();
                            break;
                        }
                        Uri uri1 = Matisse.obtainResult(data).get(0);
                        File outFile = ImageCropUtils.startUCropLogo(activity, uri1, UCrop.REQUEST_CROP);
                        lstTempFile.add(outFile);
                    }else{
                        Toast.makeText(activity, R.string.meUserProfileCompressError, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1001:
                    com.lljjcoder.style.citythreelist.CityBean area = data.getParcelableExtra("area");
                    com.lljjcoder.style.citythreelist.CityBean city = data.getParcelableExtra("city");
                    com.lljjcoder.style.citythreelist.CityBean province = data.getParcelableExtra("province");
                    tvDistrict.setText(province.getName() + city.getName() + area.getName());
                    bean.setDistrict(province.getName() + " " + city.getName() + " " + area.getName());
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            try {
                Throwable cropError = UCrop.getError(data);
                CrashUtils.writeExceptionWithPermission(cropError);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies bean into the form. Null values are passed straight to setText, which leaves those
     * boxes empty.
     */
    private void initViewData(){
        if(bean!=null && StringUtil.isEmpty(bean.getLogoPath()) && LoginUser.isNotNull()){
            LoginUserBean user = LoginUser.getUser();
            bean.setLogoPath(user.getProfilePhotoUrl());
        }
        // Without a logo path the image view keeps what it already shows.
        if(!StringUtil.isEmpty(bean.getLogoPath())){
            ImageLoadUtils.load(activity, imageView, AppImageUtils.getSmallFullUrl(bean.getLogoPath()));
        }
        editName.setText(bean.getRealName());
        editMobile.setText(bean.getMobile());
        editPhone.setText(bean.getTel());
        editMobile2.setText(bean.getMobile2());
        editPhone2.setText(bean.getTel2());
        editCompanyName.setText(bean.getCompanyName());
        editPosition.setText(bean.getPosition());
        editEmail.setText(bean.getEmail());
        if(!StringUtil.isEmpty(bean.getDistrict())){
            // Spaces are stripped to match the label the picker sets.
            tvDistrict.setText(bean.getDistrict().replace(" ",""));
        }
        editAddressDetail.setText(bean.getAddress());
        editDescription.setText(bean.getDescription());
    }

    /**
     * Checks the form, and on the first failure shows a toast and returns false: missing name,
     * missing mobile, or a non-empty email that fails the pattern. An empty email passes. Bean is
     * written only after every check passes. District and logo are not read here because the
     * picker and the upload set them directly.
     */
    private boolean getDataFromView() {
        String realName = editName.getText().toString().trim();
        String mobile = editMobile.getText().toString().trim();
        String email = editEmail.getText().toString().trim();
        if(StringUtil.isEmpty(realName)){
            Toast.makeText(this, R.string.userNameRequired, Toast.LENGTH_LONG).show();
            return false;
        }else if(StringUtil.isEmpty(mobile)) {
            Toast.makeText(this, R.string.mobileRequired, Toast.LENGTH_LONG).show();
            return false;
        }else if(!StringUtil.isEmpty(email) && !isValidEmail(email)) {
            Toast.makeText(this, R.string.formatErrorEmail, Toast.LENGTH_LONG).show();
            return false;
        }
        String phone = editPhone.getText().toString().trim();
        String mobile2 = editMobile2.getText().toString().trim();
        String phone2 = editPhone2.getText().toString().trim();
        String companyName = editCompanyName.getText().toString().trim();
        String position = editPosition.getText().toString().trim();
        String addressDetail = editAddressDetail.getText().toString().trim();
        String description = editDescription.getText().toString().trim();

        bean.setRealName(realName);
        bean.setMobile(mobile);
        bean.setTel(phone);
        bean.setMobile2(mobile2);
        bean.setTel2(phone2);
        bean.setCompanyName(companyName);
        bean.setPosition(position);
        bean.setEmail(email);
        bean.setAddress(addressDetail);
        bean.setDescription(description);
        return true;
    }

    /**
     * Returns false for empty input and otherwise tests Android's EMAIL_ADDRESS pattern.
     * getDataFromView calls it only for non-empty text.
     */
    public boolean isValidEmail(CharSequence target) {
        if (StringUtil.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Posts the card-updated event, just before the screen closes after a successful save.
     */
    private void sendBroadcastManager(){
        EventBusUtils.updatePersonalCard(this);
    }

    private void sendBroadcastAttachmentType(){
        if(AppCacheUtils.getAttachmentType("cardHead")==null){
            EventBusUtils.loadAttachmentType();
        }
    }

    /**
     * Deletes every recorded crop target and compressed file that still exists, including a logo
     * left pending without a save.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(lstTempFile!=null){
            for(File tempObj : lstTempFile){
                if(tempObj!=null && tempObj.exists()){
                    tempObj.delete();
                }
            }
        }
    }
}
