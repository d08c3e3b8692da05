/*
 * Lets a supplier create or edit a shop record in two steps. The first page holds text fields,
 * market, category and district; the second holds three shop photos, and a profile photo can also
 * be changed. init takes or builds a DbSupplierBean, fills the views, injects the presenter and
 * asks it for the latest shop, and the presenter answers through updateShopUI, updateUploadFileUI
 * and updateSaveUI. Saving copies the form into the bean, waits for geocoding if the address
 * changed, uploads newly picked images as one multipart request, writes the returned URLs back by
 * slot, then saves the bean. Picked images go through Matisse selection, UCrop cropping and Luban
 * compression into a four-slot list chosen by the last tapped ImageView.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.PopupWindowSelectorAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbAttachmentTypeBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerShopEditComponent;
import com.drasavik.depin.di.modules.ShopEditModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ShopEditContract;
import com.drasavik.depin.presenter.ShopEditPresenter;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.ImageCompressUtils;
import com.drasavik.depin.util.ImageCropUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.ImageSelector;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.category.entity.CategoryListBean;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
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
 * 描述：供应店铺编辑页面
 */

public class ShopEditActivity extends BaseActivity implements ShopEditContract.View, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.head_tv_title)
    TextView tvTitle;
    @BindView(R.id.head_ll_right)
    LinearLayout llFinish;

    @BindView(R.id.ll_first_step)
    LinearLayout llFirstStep;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_second_step)
    LinearLayout llSecondStep;
    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.roundImageView)
    ImageView imageView;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_link)
    EditText editLink;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.edit_address_detail)
    EditText editAddressDetail;
    @BindView(R.id.shop_logo)
    ImageView shopLogo;
    @BindView(R.id.shop_scene)
    ImageView shopScene;
    @BindView(R.id.shop_promotion)
    ImageView shopPromotion;

    @Inject
    ShopEditPresenter presenter;
    /**
     * The record being edited. Form values, coordinates, category ids and uploaded URLs are all
     * written into it before presenter.save sends it.
     */
    private DbSupplierBean bean;
    /**
     * Rows of the cached nearby-market response. Popup selections are indexes into this list.
     */
    private List<DbMarketBean> lstMarkets;
    private PopupWindow popupWindow;
    private PopupWindowSelectorAdapter adapter;
    /**
     * Read lazily from AppCacheUtils under "shop" when uploading. Its code is sent as the
     * attTypeCode form field.
     */
    private DbAttachmentTypeBean attachmentType;

    /**
     * Once created it has exactly four slots: 0 shop_logo, 1 shop_scene, 2 shop_promotion, 3 the
     * round profile photo. A null slot means no new image for that position.
     */
    private List<File> lstNewFile;//客户端准备上传文件列表
    private List<File> lstTempFile;//临时文件列表，为删除本地缓存及压缩文件
    private CityPickerView mCityPickerView;
    /**
     * Holds province, city and district in that order and is filled by initDistrict. Index 1, the
     * city, also narrows the geocode query.
     */
    private String[] lstDistrict;
    /**
     * Set on every text change of the address field and cleared when a geocode for that text is
     * started.
     */
    private boolean addressChange;
    /**
     * The image view tapped last. When the picker and crop results come back, it decides the crop
     * style, the compression style, the preview target and the slot in lstNewFile.
     */
    private ImageView mImageView;
    private GeocodeSearch geocoderSearch;
    private LoadingDialogUtils loadingDialog;
    private LoadingDialogUtils submittingDialog;
    /**
     * Set when saveData is deferred for geocoding. onGeocodeSearched clears it and posts saveData
     * again.
     */
    private boolean saveAfterGeocode;

    /**
     * ButterKnife must bind the views before init, because init reads and changes them at once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_edit);

        ButterKnife.bind(this);

        init();

    }


    /**
     * A "bean" extra of the wrong type closes the screen. A missing extra is allowed and means a
     * new shop is being added.
     */
    private void init() {
        if (this.getIntent().getSerializableExtra("bean") != null && this.getIntent().getSerializableExtra("bean") instanceof DbSupplierBean == false) {
            Toast.makeText(activity, R.string.toastDataError, Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
        tvTitle.setText(R.string.shopEditTitle);
        bean = (DbSupplierBean) this.getIntent().getSerializableExtra("bean");
        // A new shop gets a random UUID, which uploadFile later sends as bizKey. Its phone is
        // prefilled from the logged-in user, and only Next is shown, so the photo step comes
        // before saving.
        if (bean == null) {
            bean = new DbSupplierBean();
            bean.setSupplierUUID(UUID.randomUUID().toString());
            if (LoginUser.isNotNull()) {
                LoginUserBean userBean = LoginUser.getUser();
                bean.setPhone(userBean.getPhone());
            }
            btnSave.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            llFinish.setVisibility(View.GONE);
        }
        // These requests only post loads when the cache lacks data. sendBroadcastMarket also fills
        // lstMarkets from the cache right away, before initViewData runs, so the market name can
        // be shown.
        sendBroadcastAllCategory();
        sendBroadcastMarket();
        sendBroadcastAttachmentType();

        initViewData();


        // Injection follows initViewData and must come before presenter.getShop just below,
        // because the presenter field is null until then.
        DaggerShopEditComponent.builder()
                .shopEditModle(new ShopEditModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);

        // The non-cancelable dialog is dismissed in updateShopUI when the presenter answers.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogUtils.Builder(activity)
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(false)
                    .create();
        }
        loadingDialog.show();
        presenter.getShop();//获取最新商铺数据

        if (adapter == null) {
            adapter = new PopupWindowSelectorAdapter(activity);
        }

        // The picker is created once here and reused by every selectDistrictClick.
        mCityPickerView = new CityPickerView();
        mCityPickerView.init(this);

    }

    /**
     * 初始化视图数据
     */
    private void initViewData() {
        // Runs from init and again from updateShopUI after server data arrives, so every field is
        // rewritten from the current bean.
        if (!StringUtil.isEmpty(bean.getProfilePhotoUrl())) {
            ImageLoadUtils.load(activity, imageView, AppImageUtils.getFullUrl(bean.getProfilePhotoUrl()));
        }
        editName.setText(bean.getName());
        editMobile.setText(bean.getPhone());
        editPhone.setText(bean.getTel());
        editEmail.setText(bean.getEmail());

        if (!StringUtil.isEmpty(bean.getDistrict())) {
            // The district is stored as "Province City District" with single spaces and is shown
            // with the spaces removed.
            tvDistrict.setText(bean.getDistrict().replace(" ", ""));
        }
        editAddressDetail.setText(bean.getAddress());

        // Geocoding starts when the address field loses focus, and only if its text changed since
        // the last geocode.
        editAddressDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (addressChange && hasFocus == false) {
                    getLatlon(editAddressDetail.getText().toString());//只有地址发生改变后才去解析经纬度
                    addressChange = false;
                }
            }
        });
        editAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addressChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editLink.setText(bean.getWebsite());
        // The name is shown only when markets are already cached and an id matches. The loop keeps
        // scanning after a match.
        if (bean.getMarketId() > 0 && lstMarkets != null && lstMarkets.size() > 0) {
            for (DbMarketBean item : lstMarkets) {
                if (bean.getMarketId() == item.getId()) {
                    tvMarket.setText(item.getName());
                }
            }
        }

        tvDescription.setText(bean.getDescription());

        // Each photo slot shows its server image with a 4:3 placeholder, or the add-picture icon
        // when there is no URL.
        if (!StringUtil.isEmpty(bean.getShowImagesUrl1())) {
            ImageLoadUtils.load(activity, shopLogo, AppImageUtils.getFullUrl(bean.getShowImagesUrl1()), R.mipmap.logo_placeholder4_3);
        } else {
            shopLogo.setImageResource(R.mipmap.pic_add);
        }

        if (!StringUtil.isEmpty(bean.getShowImagesUrl2())) {
            ImageLoadUtils.load(activity, shopScene, AppImageUtils.getFullUrl(bean.getShowImagesUrl2()), R.mipmap.logo_placeholder4_3);
        } else {
            shopScene.setImageResource(R.mipmap.pic_add);
        }

        if (!StringUtil.isEmpty(bean.getShowImagesUrl3())) {
            ImageLoadUtils.load(activity, shopPromotion, AppImageUtils.getFullUrl(bean.getShowImagesUrl3()), R.mipmap.logo_placeholder4_3);
        } else {
            shopPromotion.setImageResource(R.mipmap.pic_add);
        }

        // The three thumbnails share the screen width minus the dp_52 dimension in a 4:3 shape.
        // For example, a 1080 px screen with the dimension at 120 px leaves 960, giving 320 by 240
        // per image.
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.dp_52);
        int availableWidth = getResources().getDisplayMetrics().widthPixels - avatarSize;
        int width = availableWidth / 3;
        int height = availableWidth / 4;
        setLayoutParams(shopLogo, width, height);
        setLayoutParams(shopScene, width, height);
        setLayoutParams(shopPromotion, width, height);
    }

    /**
     * 设置控件长寬数值
     *
     * @param view
     * @param width
     * @param height
     */
    private void setLayoutParams(View view, int width, int height) {
        // Writes the size into the view's current LayoutParams object in place; no new params
        // object is assigned.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    /**
     * The presenter's answer to getShop. A null response closes the screen, and a message means an
     * existing shop. In that case Save appears on the first step as well, so text edits can be
     * saved without visiting the photo step.
     */
    @Override
    public void updateShopUI(ResonseMsg<DbSupplierBean> resonseMsg) {
        loadingDialog.dismiss();

        if (resonseMsg == null) {
            this.finish();
            return;
        }
        if (resonseMsg.getMsg() != null) {
            this.bean = resonseMsg.getMsg();
            initViewData();

            btnSave.setText(R.string.saveEditHint);
            btnSave.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            tvTitle.setText(R.string.shopEditTitle);
        } else {
            tvTitle.setText(R.string.shopAddTitle);
            btnSave.setText(R.string.saveHint);
            btnSave.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
            llFinish.setVisibility(View.GONE);
        }
    }

    /**
     * 图片上传完毕后才提交保存
     *
     * @param resonseMsg
     */
    @Override
    public void updateUploadFileUI(List<String> resonseMsg) {
        // An empty or null URL list closes the dialog and the screen without saving the bean.
        if (resonseMsg == null || resonseMsg.size() == 0) {
            submittingDialog.dismiss();
            this.finish();
            return;
        }

        // Returned URLs are taken in the same order the files were added to the multipart body. k
        // advances only over non-null slots whose file exists. For example, slots [null, A, null, B] with response
        // [u0, u1] give Url2 = u0 and ProfilePhotoUrl = u1.
        int size1 = resonseMsg.size();
        if (null != lstNewFile) {
            int size2 = lstNewFile.size();
            int k = 0;
            for (int i = 0; i < size2 && k < size1; i++) {
                if (lstNewFile.get(i) != null && lstNewFile.get(i).exists()) {
                    // An empty URL keeps the bean's old URL for that slot but still uses up its
                    // position k in the response.
                    if (!StringUtil.isEmpty(resonseMsg.get(k))) {
                        switch (i) {
                            case 0:
                                bean.setShowImagesUrl1(resonseMsg.get(k));
                                break;
                            case 1:
                                bean.setShowImagesUrl2(resonseMsg.get(k));
                                break;
                            case 2:
                                bean.setShowImagesUrl3(resonseMsg.get(k));
                                break;
                            case 3:
                                bean.setProfilePhotoUrl(resonseMsg.get(k));
                                break;
                            default:
                                break;
                        }
                    }
                    k++;
                }
            }
        }
        // Saving happens only after the URLs are mapped, and updateSaveUI closes the submitting
        // dialog afterwards.
        presenter.save(bean);
    }

    @Override
    public void updateSaveUI(ResonseMsg<String> resonseMsg) {
        // On a null or unsuccessful response the dialog closes and the screen stays open with no
        // message, so the user can try again.
        submittingDialog.dismiss();

        if (resonseMsg != null) {
            if (resonseMsg.getSuccess()) {
                // A positive id means an existing shop, which picks the edit message; a new shop
                // gets the add message.
                int tipsId = bean.getId() > 0 ? R.string.saveEditOk : R.string.saveOk;
                Toast.makeText(activity, tipsId, Toast.LENGTH_LONG).show();
                sendBroadcastShop();
                this.finish();
            }
        }
    }


    /**
     * 先上传文件，再保存基本信息
     */
    private void saveData() {
        // getDataFromView writes into the bean only when every check passes, so a rejected form
        // leaves the bean untouched.
        if (!getDataFromView()) {
            return;
        }
        // Moving focus away from the address field fires its focus listener, which starts
        // geocoding for the latest text. The result arrives asynchronously, and saving resumes
        // once it has been applied.
        if (addressChange) {//如果地址改变及让控件失去焦点，以便保存时获取到最新地址的经纬度
            saveAfterGeocode = true;
            editLink.requestFocus();
            // The focus move above may already have started a geocode and cleared the flag. This
            // direct call covers the case where the address field did not have focus, so no focus
            // listener fired. Either way saveData is left and comes back from onGeocodeSearched.
            if (addressChange) {
                getLatlon(editAddressDetail.getText().toString());
                addressChange = false;
            }
            return;
        }
        // The dialog is built on the first save and reused. updateUploadFileUI or updateSaveUI
        // dismisses it.
        if (submittingDialog == null) {
            submittingDialog = new LoadingDialogUtils.Builder(activity)
                    .setMessage(R.string.loadingTipsSubmit)
                    .setCancelable(false)
                    .create();
        }
        submittingDialog.dismissWith(18000).show();
        uploadFile();
    }

    private void uploadFile() {
        // With no new image chosen, the bean is saved directly after SystemClock.sleep blocks the
        // calling thread for 800 ms.
        if (null == lstNewFile || lstNewFile.size() == 0) {
            try {
                SystemClock.sleep(800);
            } catch (Exception e) {
            }
            presenter.save(bean);
            return;
        }
        String attTypeCode = "";
        // If the attachment type is still not cached, attTypeCode is sent as an empty string.
        if (null == attachmentType) {
            attachmentType = AppCacheUtils.getAttachmentType("shop");
        }
        if (null != attachmentType) {
            attTypeCode = attachmentType.getCode();
        }
        // bizKey ties the uploaded files to this shop through its supplierUUID, and bizType is a
        // fixed form value.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("attTypeCode", attTypeCode)
                .addFormDataPart("bizKey", bean.getSupplierUUID())
                .addFormDataPart("bizType", "0");
        Boolean haveFile = false;
        int size = lstNewFile.size();
        // Files are added in slot order, skipping empty slots and missing files.
        // updateUploadFileUI depends on this same order to match the returned URLs.
        for (int i = 0; i < size; i++) {
            File item = lstNewFile.get(i);
            if (item != null && item.exists()) {
                haveFile = true;
                builder.addFormDataPart("file", item.getName(), RequestBody.create(MediaType.parse("image/*"), item));
            }
        }
        // The slot list can exist with every slot empty, for example when all compressions failed.
        // The bean is then saved without an upload.
        if (!haveFile) {
            presenter.save(bean);
        } else {
            builder.setType(MultipartBody.FORM);
            MultipartBody requestBody = builder.build();
            presenter.uploadFiles(requestBody);
        }
    }

    /**
     * 获取输入框的内容
     * 判空逻辑应该放在获取数据这里
     */
    private boolean getDataFromView() {
        // The three text values are trimmed before being checked.
        String name = this.editName.getText().toString().trim();
        String email = this.editEmail.getText().toString().trim();
        String link = editLink.getText().toString().trim();

        if (StringUtil.isEmpty(name)) {
            Toast.makeText(activity, R.string.shopNameHint, Toast.LENGTH_LONG).show();
            return false;
        }
        // Email and link are optional and are checked only when they are not empty.
        if (!StringUtil.isEmpty(email) && !isValidEmail(email)) {
            Toast.makeText(activity, R.string.formatErrorEmail, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!StringUtil.isEmpty(link) && !StringUtil.isUrl(link)) {
            Toast.makeText(activity, R.string.formatErrorLink, Toast.LENGTH_LONG).show();
            return false;
        }

        // The shop sign image (slot 0, ShowImagesUrl1) is required. It can come from a server URL
        // already in the bean or from a new file picked for slot 0.
        if (StringUtil.isEmpty(bean.getShowImagesUrl1()) && (lstNewFile == null || lstNewFile.size() == 0 || lstNewFile.get(0) == null)) {
            Toast.makeText(activity, R.string.shopSignPicRequired, Toast.LENGTH_LONG).show();
            return false;
        }
        String phone = this.editPhone.getText().toString().trim();
        String mobile = this.editMobile.getText().toString().trim();
        String tvAddress = this.editAddressDetail.getText().toString().trim();//详细地址

        // The mobile field is stored as phone and the phone field as tel.
        bean.setName(name);
        bean.setPhone(mobile);
        bean.setTel(phone);
        bean.setEmail(email);
        bean.setAddress(tvAddress);
        bean.setWebsite(link);
        return true;
    }

    /**
     * Empty input is invalid; otherwise the whole text must match Android's
     * Patterns.EMAIL_ADDRESS.
     */
    public boolean isValidEmail(CharSequence target) {
        if (StringUtil.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * The bottom Save button and the header's right button both start the same save flow.
     */
    @OnClick({R.id.btn_save, R.id.head_ll_right})
    public void saveClick(View view) {
        this.saveData();
    }


    @OnClick(R.id.tv_district)
    public void selectDistrictClick(View view) {
        // Makes sure lstDistrict holds three names, so the picker opens on the current or fallback
        // selection.
        initDistrict();
        String strProvince = lstDistrict[0];
        String strCity = lstDistrict[1];
        String strDistrict = lstDistrict[2];
        CityConfig cityConfig = new CityConfig.Builder()
                .title(getString(R.string.addressHint))
                .build();
        cityConfig.setDefaultProvinceName(strProvince);
        cityConfig.setDefaultCityName(strCity);
        cityConfig.setDefaultDistrict(strDistrict);
        cityConfig.setShowGAT(true);
        cityConfig.setProvinceCyclic(false);//禁止省份循环滚动
        cityConfig.setCityCyclic(false);//禁止城市循环滚动
        cityConfig.setDistrictCyclic(false);//禁止县循环滚动


        mCityPickerView.setConfig(cityConfig);
        // A selection updates the array in place, so the next opening starts there. An existing
        // address is geocoded again because the city in the query changed. The name is shown
        // without spaces and stored with spaces, the format initDistrict splits.
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                lstDistrict[0] = province.getName();
                lstDistrict[1] = city.getName();
                lstDistrict[2] = district.getName();
                String address = editAddressDetail.getText().toString();
                if (!StringUtil.isEmpty(address)) {
                    getLatlon(address);
                }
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

    private void initDistrict() {
        // Built only once per activity; later calls keep the array as changed by the picker.
        if (null != lstDistrict) {
            return;
        }
        if (null == lstDistrict && !StringUtil.isEmpty(bean.getDistrict())) {
            // A stored district is accepted only if it splits into exactly three parts, as in "A B
            // C". Any other count is ignored and falls through to the defaults.
            String[] districtSplits = bean.getDistrict().split(" ");
            if (districtSplits != null && districtSplits.length == 3) {
                lstDistrict = districtSplits;
            }
        }

        if (null == lstDistrict) {
            lstDistrict = new String[]{null, null, null};
        }

        // Each empty entry is filled on its own: from the cached location when one exists,
        // otherwise from the default resource strings.
        if (StringUtil.isEmpty(lstDistrict[0])) {
            lstDistrict[0] = AppCacheUtils.mLocation != null ? AppCacheUtils.mLocation.getProvince() : getString(R.string.defaultProvince);
        }
        if (StringUtil.isEmpty(lstDistrict[1])) {
            lstDistrict[1] = AppCacheUtils.mLocation != null ? AppCacheUtils.mLocation.getCity() : getString(R.string.defaultCity);
        }
        if (StringUtil.isEmpty(lstDistrict[2])) {
            lstDistrict[2] = AppCacheUtils.mLocation != null ? AppCacheUtils.mLocation.getDistrict() : getString(R.string.defaultDistrict);
        }
    }


    @OnClick(R.id.ll_Description)
    public void selectCategoryClick(View view) {
        // Builds a comma-separated list of the positive category ids in cat1 to cat8 order. For
        // example, cat1=3, cat2=-1, cat3=7 gives "3,7", which is passed to the selector as its
        // current selection.
        String category = "";
        if (bean.getCat1() > 0) {
            category += bean.getCat1();
        }
        if (bean.getCat2() > 0) {
            if (!StringUtil.isEmpty(category)) {
                category += ",";
            }
            category += bean.getCat2();
        }
        if (bean.getCat3() > 0) {
            if (!StringUtil.isEmpty(category)) {
                category += ",";
            }
            category += bean.getCat3();
        }
        if (bean.getCat4() > 0) {
            if (!StringUtil.isEmpty(category)) {
                category += ",";
            }
            category += bean.getCat4();
        }
        if (bean.getCat5() > 0) {
            if (!StringUtil.isEmpty(category)) {
                category += ",";
            }
            category += bean.getCat5();
        }
        if (bean.getCat6() > 0) {
            if (!StringUtil.isEmpty(category)) {
                category += ",";
            }
            category += bean.getCat6();
        }
        if (bean.getCat7() > 0) {
            if (!StringUtil.isEmpty(category)) {
                category += ",";
            }
            category += bean.getCat7();
        }
        if (bean.getCat8() > 0) {
            if (!StringUtil.isEmpty(category)) {
                category += ",";
            }
            category += bean.getCat8();
        }
        Intent intent = new Intent(this, CategorySelectorActivity.class);
        intent.putExtra("bean", category);
        intent.putExtra("extend", 8);
        // This request code is handled by onActivityResult, which passes the returned list to
        // selectedCategory.
        this.startActivityForResult(intent, AppConfig.CONST_REQUEST_CODE);
    }

    @OnClick(R.id.tv_market)
    public void selectMarket(View view) {
        // Tapping the market field while the popup is showing closes it instead of opening
        // another.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_recycler, null);
        // The popup covers the whole screen and takes focus. Its layout places the list in
        // ll_content below an empty area.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.setFocusable(true);

        final Button btnTop = (Button) contentView.findViewById(R.id.btn_top);
        final Button btnBottom = (Button) contentView.findViewById(R.id.btn_bottom);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        // A touch above ll_content closes the popup, and every touch on the content view is
        // consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout llContent = (LinearLayout) contentView.findViewById(R.id.ll_content);
                int top = llContent.getTop();
                int y = (int) event.getY();
                if (y < top) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // Without cached markets a load is requested, but lstMarkets can still be null here, and
        // then the popup shows no entries.
        if (lstMarkets == null) sendBroadcastMarket();
        final int marketSize = lstMarkets == null ? 0 : lstMarkets.size();
        // The first market goes on the top button, the last on the bottom button, and the ones
        // between go into the list. With five markets, top is index 0, the list holds indexes 1 to
        // 3, and bottom is index 4.
        if (marketSize > 1) {
            btnTop.setText(lstMarkets.get(0).getName());
            btnBottom.setText(lstMarkets.get(marketSize - 1).getName());
            btnTop.setVisibility(View.VISIBLE);
            btnBottom.setVisibility(View.VISIBLE);

            // The adapter is reused across popups, so its list is filled only while it is still
            // empty.
            if (marketSize > 2 && adapter.getDataList().size() == 0) {
                for (int i = 1; i < marketSize - 1; i++) {
                    adapter.getDataList().add(lstMarkets.get(i).getName());
                }
            }
        } else if (marketSize == 1 && adapter.getDataList().size() == 0) {
            Button btnMiddle = (Button) contentView.findViewById(R.id.btn_middle);
            btnMiddle.setText(lstMarkets.get(0).getName());
            btnMiddle.setVisibility(View.VISIBLE);
            btnMiddle.setOnClickListener(v -> setSeletedMarket(0));
        }

        // List position p stands for lstMarkets index p + 1, because index 0 is on the top button.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setSeletedMarket(position + 1);
            }
        });

        // With more than four markets the list container is given the fixed dp_200 height.
        if (marketSize > 4) {
            LinearLayout llMaxHeight = (LinearLayout) contentView.findViewById(R.id.ll_max_height);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llMaxHeight.getLayoutParams();
            int maxHeight = getResources().getDimensionPixelSize(R.dimen.dp_200);
            layoutParams.height = maxHeight;
            llMaxHeight.setLayoutParams(layoutParams);
        }

        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSeletedMarket(0);
            }
        });

        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSeletedMarket(marketSize - 1);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Stores the market id in the bean, shows its name and closes the popup.
     */
    private void setSeletedMarket(int position) {
        DbMarketBean marketBean = lstMarkets.get(position);
        bean.setMarketId(marketBean.getId());
        tvMarket.setText(marketBean.getName());
        popupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change state; an error result from UCrop is only logged below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The image picker result starts a crop, and its output arrives later under
                // UCrop.REQUEST_CROP.
                case ImageSelector.REQUEST_CODE:
                    selectedPicture(data);
                    break;
                // The crop is started in selectedPicture with this request code.
                case UCrop.REQUEST_CROP:
                    handleCropResult(UCrop.getOutput(data));
                    break;
                case AppConfig.CONST_REQUEST_CODE:
                    // A null list from the category selector leaves the current categories
                    // unchanged.
                    ArrayList<CategoryListBean.CategoryBean> lstNewBean = data.getParcelableArrayListExtra("bean");
                    if (null == lstNewBean) {
                        return;
                    }
                    selectedCategory(lstNewBean);
                    break;
                // This result carries area, city and province as parcelable extras. It is stored
                // in the same space-separated format that the district picker uses.
                case 1001:
                    com.lljjcoder.style.citythreelist.CityBean area = data.getParcelableExtra("area");
                    com.lljjcoder.style.citythreelist.CityBean city = data.getParcelableExtra("city");
                    com.lljjcoder.style.citythreelist.CityBean province = data.getParcelableExtra("province");
                    tvDistrict.setText(province.getName() + city.getName() + area.getName());
                    bean.setDistrict(province.getName() + " " + city.getName() + " " + area.getName());
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Failures while writing the crop error are ignored.
            try {
                CrashUtils.writeExceptionWithPermission(UCrop.getError(data));
            } catch (Exception e) {
            }

        }

    }

    /**
     * Both lists are created on the first pick. lstNewFile starts as four empty slots, so later
     * set calls by index cannot go out of range.
     */
    private void selectedPicture(Intent data) {
        if (null == lstTempFile) {
            lstTempFile = new ArrayList<>();
        }

        if (null == lstNewFile) {
            lstNewFile = new ArrayList<>();
            lstNewFile.add(null);
            lstNewFile.add(null);
            lstNewFile.add(null);
            lstNewFile.add(null);
        }
        List<String> pathList = Matisse.obtainPathResult(data);
        if (null != pathList && pathList.size() != 0) {
            // Only the first picked path is used, and a missing file stops the flow with a
            // message.
            File tempFile = new File(pathList.get(0));
            if (!tempFile.exists()) {
                Toast.makeText(activity, R.string.pictureErrorNotFound, Toast.LENGTH_LONG).show();
                return;
            }
            List<Uri> uriList = Matisse.obtainResult(data);
            Uri uri = uriList.get(0);
            File file = null;
            // The round profile view uses the logo crop; the three shop photos use the shop crop.
            if (mImageView.getId() != R.id.roundImageView) {
                file = ImageCropUtils.startUCropShop(activity, uri, UCrop.REQUEST_CROP);
            } else {
                file = ImageCropUtils.startUCropLogo(activity, uri, UCrop.REQUEST_CROP);
            }
            // The crop output file is recorded so onDestroy can delete it.
            lstTempFile.add(file);
        } else {
            Toast.makeText(activity, R.string.pictureCompressError, Toast.LENGTH_LONG).show();
        }
    }

    private void handleCropResult(final Uri uri) {
        // The same tapped view chooses the compression style used after cropping.
        if (mImageView.getId() != R.id.roundImageView) {
            ImageCompressUtils.compressShop(uri, activity, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // The preview shows the cropped uri, while the compressed file is what gets
                    // uploaded.
                    ImageLoadUtils.load(activity, mImageView, uri);
                    switch (mImageView.getId()) {
                        case R.id.shop_logo:
                            lstNewFile.set(0, file);
                            break;
                        case R.id.shop_scene:
                            lstNewFile.set(1, file);
                            break;
                        case R.id.shop_promotion:
                            lstNewFile.set(2, file);
                            break;
                    }
                    // The compressed file is also listed for deletion in onDestroy.
                    lstTempFile.add(file);
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(activity, R.string.pictureCompressError, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            ImageCompressUtils.compressProfile(uri, activity, new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    ImageLoadUtils.load(activity, mImageView, uri);
                    // The profile photo always goes to slot 3, which updateUploadFileUI maps to
                    // ProfilePhotoUrl.
                    lstNewFile.set(3, file);
                    lstTempFile.add(file);
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(activity, R.string.pictureCompressError, Toast.LENGTH_LONG).show();
                }

            });
        }

    }

    private void selectedCategory(ArrayList<CategoryListBean.CategoryBean> lstNewBean) {
        // All eight ids are reset to -1 first, so a shorter selection clears stale ids.
        // selectCategoryClick skips -1 because it only takes positive ids.
        bean.setCat1(-1);
        bean.setCat2(-1);
        bean.setCat3(-1);
        bean.setCat4(-1);
        bean.setCat5(-1);
        bean.setCat6(-1);
        bean.setCat7(-1);
        bean.setCat8(-1);
        String description = "";
        int position = 0;
        // Only the first eight items get id slots; any further items appear only in the
        // description. For example, Tea(5) and Rice(9) give cat1=5, cat2=9 and the description
        // "Tea、Rice".
        for (CategoryListBean.CategoryBean item : lstNewBean) {
            if (!StringUtil.isEmpty(description)) {
                description += "、";
            }
            description += item.getName();
            switch (position) {
                case 0:
                    bean.setCat1(item.getId());
                    break;
                case 1:
                    bean.setCat2(item.getId());
                    break;
                case 2:
                    bean.setCat3(item.getId());
                    break;
                case 3:
                    bean.setCat4(item.getId());
                    break;
                case 4:
                    bean.setCat5(item.getId());
                    break;
                case 5:
                    bean.setCat6(item.getId());
                    break;
                case 6:
                    bean.setCat7(item.getId());
                    break;
                case 7:
                    bean.setCat8(item.getId());
                    break;
            }
            position++;
        }
        bean.setDescription(description);
        tvDescription.setText(description);
    }


    /**
     * Sends an update event through EventBusUtils after a successful save.
     */
    private void sendBroadcastShop() {
        EventBusUtils.updateShop();
    }

    private void sendBroadcastMarket() {

        // A cached response fills lstMarkets only when it reports success. An unsuccessful cached
        // response leaves the list unchanged and requests no reload.
        if (AppCacheUtils.getNearbyMarket() != null) {
            if (AppCacheUtils.getNearbyMarket().getSuccess()) {
                lstMarkets = AppCacheUtils.getNearbyMarket().getRows();
            }
        } else {//加载市场数据
            EventBusUtils.loadMarket();
        }
    }

    /**
     * Requests a load only when the "shop" attachment type is missing from the cache.
     */
    private void sendBroadcastAttachmentType() {
        if (null == AppCacheUtils.getAttachmentType("shop")) {
            EventBusUtils.loadAttachmentType();
        }
    }

    /**
     * Requests the full category load only when the cache does not have it yet.
     */
    private void sendBroadcastAllCategory() {
        if (AppCacheUtils.hasAllCategory() == false) {
            EventBusUtils.loadAllCategory();
        }
    }


    /**
     * 返回键取消弹出框
     * 监听该方法实现返回键关闭弹出框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open market popup and consumes the key; otherwise normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closePopupWindow()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private boolean closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    @OnClick({R.id.shop_logo})
    public void changeLogoPhotoClick(View view) {
        // Each photo handler stores the tapped view before opening the same picker, so the results
        // can be sent to the right slot.
        mImageView = (ImageView) view;
        ImageSelector.selectProfilePhoto(activity);
    }

    @OnClick({R.id.shop_scene})
    public void changeScenePhotoClick(View view) {
        mImageView = (ImageView) view;
        ImageSelector.selectProfilePhoto(activity);
    }

    @OnClick({R.id.shop_promotion})
    public void changePromotionPhotoClick(View view) {
        mImageView = (ImageView) view;
        ImageSelector.selectProfilePhoto(activity);
    }

    @OnClick({R.id.roundImageView})
    public void changePhotoClick(View view) {
        mImageView = (ImageView) view;
        ImageSelector.selectProfilePhoto(activity);
    }

    @OnClick(R.id.head_iv_back)
    public void headBackClick(View view) {
        // On the photo step, the header back arrow returns to the first step instead of closing.
        if (llSecondStep.getVisibility() == View.VISIBLE) {
            goBack();
        } else {
            this.finish();
        }
    }

    @OnClick(R.id.btn_next)
    public void nextClick(View view) {
        // Switches to the photo step, where Save is shown for new shops too.
        btnSave.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.GONE);

        llFirstStep.setVisibility(View.GONE);
        llSecondStep.setVisibility(View.VISIBLE);
        llFinish.setVisibility(View.VISIBLE);
        setTitle();
    }

    @OnClick(R.id.btn_go_back)
    public void goBackBtnClick(View view) {
        goBack();
    }

    private void goBack() {
        llFirstStep.setVisibility(View.VISIBLE);
        llSecondStep.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        // A new shop (id 0) hides the save controls again on the first step; an existing shop
        // keeps them.
        if (bean != null && bean.getId() == 0) {
            btnSave.setVisibility(View.GONE);
            llFinish.setVisibility(View.GONE);
        }

        setTitle();
    }

    private void setTitle() {
        // Add or edit is chosen by the bean's id, and the photo-step title takes precedence over
        // both.
        int newTitleId = R.string.shopEditTitle;
        if (null != bean && bean.getId() == 0) {
            newTitleId = R.string.shopAddTitle;
        }
        if (llSecondStep.getVisibility() == View.VISIBLE) {
            newTitleId = R.string.shopEditPhotoTitle;
        }
        tvTitle.setText(newTitleId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes crop outputs and compressed files. The same compressed files sit in lstNewFile,
        // so they exist only while this activity does.
        if (null != lstTempFile) {
            for (File item : lstTempFile) {
                if (null != item && item.exists()) {
                    item.delete();
                }
            }
        }
    }


    /**
     * 根据地址获取经纬度信息
     *
     * @param address
     */
    public void getLatlon(final String address) {
        // The save controls stay unclickable until onGeocodeSearched turns them back on.
        btnSave.setClickable(false);
        llFinish.setClickable(false);
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        // initDistrict makes sure index 1 holds a city name to narrow the query.
        initDistrict();
        GeocodeQuery query = new GeocodeQuery(address, lstDistrict[1]);
        // The search runs asynchronously and reports to onGeocodeSearched through this activity as
        // listener.
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Reverse geocoding is never requested, so this callback does nothing.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // The save controls are turned back on whatever the result.
        btnSave.setClickable(true);
        llFinish.setClickable(true);
        // A deferred save resumes even when geocoding fails. Posting makes it run after this
        // callback returns, so the coordinates set below are already in the bean when saveData
        // runs.
        if (saveAfterGeocode) {
            saveAfterGeocode = false;
            btnSave.post(this::saveData);
        }
        // Any result code other than 1000 leaves the bean's coordinates as they were.
        if (i != 1000) {
            return;
        }
        if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().size() == 0 || geocodeResult.getGeocodeAddressList().get(0) == null) {
            return;
        }
        // Only the first candidate address is used for latitude and longitude.
        GeocodeAddress gecodeResult = geocodeResult.getGeocodeAddressList().get(0);
        LatLonPoint llp = gecodeResult.getLatLonPoint();

        bean.setLatitude(llp.getLatitude());
        bean.setLongitude(llp.getLongitude());
    }
}
