/*
 * Lets the user fill up to six product photo slots in a square, non-looping pager, then uploads
 * the new files and saves the product. The product comes from LoginUser.productEditBean or the
 * "bean" intent extra, and files picked earlier can be restored from LoginUser.recycleFiles. A
 * banner click records the slot in mIndex and opens the picker. The result is cropped, then
 * compressed, and the file is stored in lstNewFile at that slot. Saving checks the required slots,
 * uploads the new files with uploadFile, writes the returned urls into the bean in
 * updateUploadFileUI, then saves it, and updateSaveUI refreshes the cached product and returns to
 * the list. lstBanner, lstNewFile, lstImageView and lstDefaultPrompt are all indexed by slot 0 to
 * 5.
 */
package com.drasavik.depin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbAttachmentTypeBean;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ProductDetailBean;
import com.drasavik.depin.bean.ProductEditBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerProductEditComponent;
import com.drasavik.depin.di.modules.ProductEditModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ProductEditContract;
import com.drasavik.depin.presenter.ProductEditPresenter;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.EncryptUtils;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.ImageCompressUtils;
import com.drasavik.depin.util.ImageCropUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.ImageSelector;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.flashview.LoopViewPagerLayout;
import com.drasavik.flashview.listener.OnBannerItemClickListener;
import com.drasavik.flashview.listener.OnLoadImageViewListener;
import com.drasavik.flashview.modle.BannerInfo;
import com.drasavik.flashview.modle.LoopStyle;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.OnCompressListener;

public class ProductEditPhotoActivity extends BaseActivity implements ProductEditContract.View {

    /**
     * Set by the Dagger component built in init(), so it must be filled before any click or result
     * reaches the presenter.
     */
    @Inject
    ProductEditPresenter presenter;

    @BindView(R.id.mLoopViewPagerLayout)
    LoopViewPagerLayout mLoopViewPagerLayout;

    /**
     * Filled lazily from AppCacheUtils in uploadFile; its code is sent as attTypeCode, or an empty
     * string if no type is cached.
     */
    private DbAttachmentTypeBean attachmentType;//上传的类型
    private ProductEditBean bean;//要编辑的产品信息
    private ArrayList<BannerInfo> lstBanner;//轮播图片集合
    /**
     * Holds one entry per slot, null where nothing new was picked; initListFile creates it on the
     * first activity result, unless onCreate took it from LoginUser.recycleFiles.
     */
    private List<File> lstNewFile;//新的文件集合
    /**
     * Holds the crop output files, which onDestroy deletes whatever happens to the upload.
     */
    private List<File> lstTempFile;//为了删除而准备的文件集合
    private List<Integer> lstDefaultPrompt;//默认提示图片集合
    private List<ImageView> lstImageView;//ImageView集合
    /**
     * Stays -1 until a banner is clicked; the compress callback indexes three lists with it, so a
     * crop result relies on an earlier click.
     */
    private int mIndex = -1;//点击的图片索引
    /**
     * Sizes lstBanner, lstImageView and lstNewFile; the slot switches and the prompt list cover
     * exactly six entries.
     */
    private int productImageSize = 6;//产品图片长度
    private LoadingDialogUtils submittingDialog;//提交等待框

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A bean already held in LoginUser wins over the intent extra; with neither, or with a
        // null extra, a toast is shown and the activity finishes before any layout is set.
        if (LoginUser.productEditBean != null) {
            bean = LoginUser.productEditBean;
        }else {
            if (getIntent().getSerializableExtra("bean") instanceof ProductEditBean) {
                bean = (ProductEditBean)getIntent().getSerializableExtra("bean");
                if (bean == null) {
                    Toast.makeText(activity,
                            R.string.toastDataError,
                            Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }else {
                Toast.makeText(activity,
                        R.string.toastDataError,
                        Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        // Restored files are only shown by initImageViewUri when the list has exactly six entries.
        if (LoginUser.recycleFiles != null)lstNewFile = LoginUser.recycleFiles;
        setContentView(R.layout.product_edit_photo);
        // Binding must come before init(), because initImageBanner reads mLoopViewPagerLayout.
        ButterKnife.bind(activity);
        setHeadTitle(R.string.productEditPhotoTitle);

        init();
    }

    private void init() {

        DaggerProductEditComponent.builder()
                .productEditModle(new ProductEditModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);

        // Six null placeholders let initImage fill each slot with set(index).
        lstBanner = new ArrayList<>();
        for (int i = productImageSize; i > 0; i--) {
            lstBanner.add(null);
        }
        initImage();
        initImageBanner(lstBanner);
        // Supplier loading is requested only for a product without a shop; getDataFromView later
        // copies shop and market from the current supplier.
        if (bean.getShopId() == 0)sendBroadcastSupplier();
        sendBroadcastAttachmentType();
    }

    private void initImageBanner(ArrayList<BannerInfo> lst) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLoopViewPagerLayout.getLayoutParams();
        // Height is set to the screen width so each page is square.
        params.height = getResources().getDisplayMetrics().widthPixels;
        mLoopViewPagerLayout.setLayoutParams(params);

        mLoopViewPagerLayout.initializeData(DepinApplication.getInstance());
        final RequestOptions requestOptions = new RequestOptions();
        mLoopViewPagerLayout.setOnLoadImageViewListener(new OnLoadImageViewListener() {
            @Override
            public void onLoadImageView(ImageView view, Object url, int position) {
                // The prompt list is built lazily; each position gets its own prompt as
                // placeholder, which stays visible when the url is null.
                if (lstDefaultPrompt == null)initDefaultPrompt();
                requestOptions.placeholder(lstDefaultPrompt.get(position));
                ImageLoadUtils.with(activity)
                        .setDefaultRequestOptions(requestOptions)
                        .load(url)
                        .into(view);
                // Records the view for this position, so crop results and deletes can redraw that
                // slot without reloading the pager.
                initImageView();
                lstImageView.set(position, view);
            }

            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }
        });
        mLoopViewPagerLayout.setOnBannerItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onBannerClick(int position, View view) {
                // Remembers the clicked slot; the compress callback in onActivityResult writes the
                // new file into this index.
                mIndex = position;
                initImageView();
                lstImageView.set(position, (ImageView) view);
                ImageSelector.selectProfilePhoto(activity);
            }
        });
        mLoopViewPagerLayout.setLoopData(lst);
        // With looping off and the Empty style, the pager acts as a fixed list of six slots.
        mLoopViewPagerLayout.setLoop(false);
        mLoopViewPagerLayout.setLoop_duration(800);
        mLoopViewPagerLayout.setLoop_style(LoopStyle.Empty);
        mLoopViewPagerLayout.stopLoop();
    }

    private void uploadFile() {

        // With nothing newly picked, the upload is skipped and the bean is saved as it is.
        if (lstNewFile == null || lstNewFile.size() == 0) {
            presenter.save(bean);
            return;//退出
        }
        String attTypeCode = "";
        // Falls back to the cached "product" attachment type if none was set earlier.
        if (attachmentType == null)
            attachmentType = AppCacheUtils.getAttachmentType("product");
        if (attachmentType != null) {
            attTypeCode = attachmentType.getCode();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        String bizType = "";
        int index = 0;
        Boolean ischecked = false;
        // size is the last index, not the count.
        int size = lstNewFile.size() - 1;
        for (; index <= size; index++) {
            File file = lstNewFile.get(index);
            // Skipped slots leave no entry, so bizType lists the slot indexes of the files sent;
            // with files at slots 0 and 2 of six it becomes "0,2," because a comma follows every
            // index except the last slot.
            if (file == null)continue;
            if (!file.exists())continue;

            ischecked = true;
            builder.addFormDataPart("file",
                    file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
            // 根据图片 索引确认属于哪张产品图
            bizType += String.valueOf(index);
            if (index != size) {
                bizType += ",";
            }
        }
        // Every entry was null or gone from disk, so no request is made and the bean is saved
        // directly.
        if (!ischecked) {
            presenter.save(bean);
            return;//退出
        }
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("attTypeCode", attTypeCode)
                .addFormDataPart("bizKey", EncryptUtils.encryptMD5ToString(String.valueOf(bean.getId())))
                .addFormDataPart("bizType", bizType);

        MultipartBody requestBody = builder.build();
        // The returned urls come back through updateUploadFileUI.
        presenter.uploadFiles(requestBody);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes need lstTempFile and lstNewFile, so these are prepared before the
        // switch.
        if (resultCode == RESULT_OK) {
            if (lstTempFile == null)lstTempFile = new ArrayList<>();
            initListFile();
            switch (requestCode) {
                // The image picker's request. Only the first picked path is used.
                case ImageSelector.REQUEST_CODE:// 选择图片
                    List<String> mPaths = Matisse.obtainPathResult(data);
                    if (mPaths == null || mPaths.size() == 0) {
                        Toast.makeText(activity,
                                R.string.pictureCompressError,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The picked path is checked on disk before cropping starts.
                    File file = new File(mPaths.get(0));
                    if (!file.exists()) {
                        Toast.makeText(activity,
                                R.string.pictureErrorNotFound,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    final Uri uri = Matisse.obtainResult(data).get(0);
                    // Starts the crop, whose result returns here as REQUEST_CROP; the target file
                    // is kept for deletion in onDestroy.
                    File tmp = ImageCropUtils.startUCropProduct(activity,
                            uri,
                            UCrop.REQUEST_CROP);
                    lstTempFile.add(tmp);
                    break;
                // The crop output is compressed asynchronously, and the slot is only updated on
                // success.
                case UCrop.REQUEST_CROP:
                    final Uri _uri = UCrop.getOutput(data);
                    ImageCompressUtils.compressProduct(_uri,
                            activity,
                            new OnCompressListener() {
                                @Override
                                public void onStart()
                                {

                                }

                                @Override
                                public void onSuccess(File file)
                                {
                                    // The preview shows the cropped uri, while the slot keeps the
                                    // compressed file; the view for mIndex must have been recorded
                                    // by the banner click.
                                    ImageLoadUtils.load(activity,
                                            lstImageView.get(mIndex),
                                            _uri);
                                    // The banner data gets the new path, and the file in
                                    // lstNewFile marks this slot for the next upload.
                                    lstBanner.get(mIndex).data = file.getPath();
                                    lstNewFile.set(mIndex, file);
                                }

                                @Override
                                public void onError(Throwable e)
                                {
                                    Toast.makeText(activity,
                                            R.string.pictureUploadError,
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                    break;
            }
        }else if (resultCode == UCrop.RESULT_ERROR) {
            try {
                final Throwable throwable = UCrop.getError(data);
                CrashUtils.writeExceptionWithPermission(throwable);
            }catch (Exception e){
                return;
            }
        }
    }

    /**
     * This screen does not use these product callbacks.
     */
    @Override
    public void updateProductUI(ResonseMsg<ProductEditBean> response) {}

    @Override
    public void updateProductDetailUI(ResonseMsg<ProductDetailBean> response) {}

    @Override
    public void updateProductPropDataUI(List<ProductPropDataBean> list, int index) {}

    @Override
    public void updateUploadFileUI(List<String> lst) {

        // With no urls returned, the dialog is dismissed and the screen closes without calling
        // save.
        if (lst == null || lst.size() == 0) {
            submittingDialog.dismiss();
            finish();
        }else {
            int size = lst.size();
            int count = lstNewFile.size();
            int index = 0;
            int i = 0;
            // Returned urls are matched in order to the slots of lstNewFile that were sent
            // (non-null, file still there). E.g. slots [f0, null, f2] with ["a", "b"] set url 1 to
            // "a" and url 3 to "b". An empty url still uses up its position but leaves the slot
            // unchanged.
            for (; i < count && index < size; i++) {
                if (lstNewFile.get(i) != null && lstNewFile.get(i).exists()) {
                    if (!StringUtil.isEmpty(lst.get(index)))setShowImageUrl(i, lst.get(index));
                    ++index;
                }
            }
            // The save runs only after the returned urls have been written into the bean.
            presenter.save(bean);
        }
    }

    @Override
    public void updateSaveUI(ResonseMsg<String> response) {

        // Dismissed before the checks, so the dialog also closes on a null or failed response.
        submittingDialog.dismiss();
        if (response == null)return;
        if (!response.getSuccess())return;

        // An id above 0 marks an existing product, which picks the edit message instead of the
        // create message.
        int id = bean.getId() > 0 ? R.string.saveEditOk : R.string.saveOk;
        Toast.makeText(activity,
                id,
                Toast.LENGTH_LONG).show();
        //如果是修改 保存修改后的信息
        if (bean.getId() > 0) {
            // Copies the saved values into the cached product summary, so screens reading
            // LoginUser.productSimple see them without reloading.
            if(LoginUser.productSimple != null) {
                LoginUser.productSimple.Name = bean.getName();
                LoginUser.productSimple.Price = bean.getPrice();
                LoginUser.productSimple.Unit = bean.getUnit();

                LoginUser.productSimple.ShowImageUrl1 = bean.getShowImageUrl1();
                LoginUser.productSimple.ShowImageUrl2 = bean.getShowImageUrl2();
                LoginUser.productSimple.ShowImageUrl3 = bean.getShowImageUrl3();
                LoginUser.productSimple.ShowImageUrl4 = bean.getShowImageUrl4();
                LoginUser.productSimple.ShowImageUrl5 = bean.getShowImageUrl5();
                LoginUser.productSimple.ShowImageUrl6 = bean.getShowImageUrl6();
            }
        }else {
            LoginUser.isNew = true;// 新建 告知部分界面
        }
        LoginUser.lstProperty = null;// 不管是修改还是添加 直接删除保存的属性配置信息
        sendBroadcastProduct();
        // Goes back to the product list and finishes the screens above it.
        AppManager.getAppManager().finishToActivity(ProductManageListActivity.class);
    }

    /**
     * 得到数据
     */
    private boolean getDataFromView() {
        // isNEmpty is true when no new file has been picked at all.
        Boolean isNEmpty = false;
        if (lstNewFile == null || lstNewFile.size() == 0)isNEmpty = true;

        // Only slots 1, 2 and 6 (indexes 0, 1 and 5) are required; each passes if the bean already
        // has a url or lstNewFile holds a file at that index.
        if (StringUtil.isEmpty(bean.getShowImageUrl1())) {
            if (isNEmpty) {
                Toast.makeText(activity,
                        R.string.productEditRequiredElevationView,
                        Toast.LENGTH_LONG).show();
                return false;
            }else if (lstNewFile.get(0) == null) {
                Toast.makeText(activity,
                        R.string.productEditRequiredElevationView,
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (StringUtil.isEmpty(bean.getShowImageUrl2())) {
            if (isNEmpty) {
                Toast.makeText(activity,
                        R.string.productEditRequiredElevationView2,
                        Toast.LENGTH_LONG).show();
                return false;
            }else if (lstNewFile.get(1) == null) {
                Toast.makeText(activity,
                        R.string.productEditRequiredElevationView2,
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
        if (StringUtil.isEmpty(bean.getShowImageUrl6())) {
            if (isNEmpty) {
                Toast.makeText(activity,
                        R.string.productEditRequiredElevationView6,
                        Toast.LENGTH_LONG).show();
                return false;
            }else if (lstNewFile.get(5) == null) {
                Toast.makeText(activity,
                        R.string.productEditRequiredElevationView6,
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Shop and market are filled from the current supplier only where they are still unset
        // (below 1).
        DbSupplierBean supplierBean = LoginUser.getCurrentSupplier();
        if (supplierBean != null) {
            if (bean.getShopId() < 1) {
                bean.setShopId(supplierBean.getId());
                bean.setShopName(supplierBean.getName());
            }
            if (bean.getMarketId() < 1)bean.setMarketId(supplierBean.getMarketId());
        }
        return true;
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // If validation fails, a toast has already been shown and nothing is uploaded.
        if (!getDataFromView())return;//退出
        if (submittingDialog == null) {
            LoadingDialogUtils.Builder builder = new LoadingDialogUtils.Builder(activity)
                    .setMessage(R.string.loadingTipsSubmit)
                    .setCancelable(false);
            submittingDialog = builder.create();
        }
        // The dialog is set to close itself after 18 seconds, even if no upload or save response
        // arrives.
        submittingDialog.dismissWith(18000L);//如果超过18秒那么就被关闭
        submittingDialog.show();
        // 上传图片
        uploadFile();
    }

    /**
     * 删除图片
     */
    private void deletePicture() {

        // Delete acts on the page currently shown, not on mIndex.
        int index = mLoopViewPagerLayout.getLoopViewPager().getCurrentItem();
        // The slot is cleared in three places: the banner data, the new file entry and the bean
        // url.
        lstBanner.get(index).data = null;
        if (lstNewFile != null) lstNewFile.set(index, null);
        switch (index){
            case 0:
                bean.setShowImageUrl1(null);
                break;
            case 1:
                bean.setShowImageUrl2(null);
                break;
            case 2:
                bean.setShowImageUrl3(null);
                break;
            case 3:
                bean.setShowImageUrl4(null);
                break;
            case 4:
                bean.setShowImageUrl5(null);
                break;
            case 5:
                bean.setShowImageUrl6(null);
                break;
        }
        // The prompt image is drawn back only if this slot's view has been recorded.
        if (lstImageView.get(index) != null)ImageLoadUtils.load(activity,
                lstImageView.get(index),
                lstDefaultPrompt.get(index));
    }

    /**
     * 删除图片点击事件
     * @param v
     */
    @OnClick(R.id.btn_delete)
    public void deletePictureClick(View v) {
        deletePictureDialog();
    }

    /**
     * 取消保存点击事件
     * @param v
     */
    @OnClick(R.id.btn_candel)
    public void cancelSaveClick(View v) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialogTips)
                .setMessage(R.string.dialogMessageCancelSave)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().finishToActivity(ProductManageListActivity.class);
                            }

                        })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 保存点击事件
     * @param v
     */
    @OnClick({R.id.head_ll_right, R.id.btn_save})
    public void saveClick(View v){
        saveData();//保存数据
    }

    /**
     * 初始化图片（默认值）
     */
    private void initImage() {

        // Each slot shows its newly picked file if there is one, else the server url from the
        // bean.
        String url = initImageViewUri(0);
        lstBanner.set(0, new BannerInfo<String,String>(url, null));
        url = initImageViewUri(1);
        lstBanner.set(1, new BannerInfo<String,String>(url, null));
        url = initImageViewUri(2);
        lstBanner.set(2, new BannerInfo<String,String>(url, null));
        url = initImageViewUri(3);
        lstBanner.set(3, new BannerInfo<String,String>(url, null));
        url = initImageViewUri(4);
        lstBanner.set(4, new BannerInfo<String,String>(url, null));
        url = initImageViewUri(5);
        lstBanner.set(5, new BannerInfo<String,String>(url, null));
    }

    /**
     * 初始化图片 url
     * @param index 图片索引
     * @return 图片url
     */
    private String initImageViewUri(int index) {

        String url;
        // A picked file is used only when the list has all six entries and the file is still on
        // disk.
        if (lstNewFile != null
                && lstNewFile.size() == productImageSize
                && lstNewFile.get(index) != null
                && lstNewFile.get(index).exists()) {
            url = lstNewFile.get(index).getPath();
            if (!StringUtil.isEmpty(url))return url;
        }
        url = getShowImageUrl(index);
        // A non-empty url is expanded by AppImageUtils to a full url; null or empty values are
        // returned unchanged.
        if (!StringUtil.isEmpty(url))url = AppImageUtils.getFullUrl(url);
        return url;
    }

    /**
     * 获取指定图片的 url
     * @param index 图片索引
     * @return 图片url
     */
    private String getShowImageUrl(int index) {

        // Indexes 0 to 5 map to ShowImageUrl1 to ShowImageUrl6; any other index gives null.
        switch (index) {
            case 0:
                return bean.getShowImageUrl1();
            case 1:
                return bean.getShowImageUrl2();
            case 2:
                return bean.getShowImageUrl3();
            case 3:
                return bean.getShowImageUrl4();
            case 4:
                return bean.getShowImageUrl5();
            case 5:
                return bean.getShowImageUrl6();
        }
        return null;
    }

    /**
     * 设置指定图片的 url
     * @param index 图片索引
     * @param url 图片 url
     */
    private void setShowImageUrl(int index, String url) {
        // Indexes outside 0 to 5 change nothing.
        switch (index) {
            case 0:
                bean.setShowImageUrl1(url);
                break;
            case 1:
                bean.setShowImageUrl2(url);
                break;
            case 2:
                bean.setShowImageUrl3(url);
                break;
            case 3:
                bean.setShowImageUrl4(url);
                break;
            case 4:
                bean.setShowImageUrl5(url);
                break;
            case 5:
                bean.setShowImageUrl6(url);
                break;
        }
    }

    /**
     * 初始化图片显示默认提示（默认）
     */
    private void initDefaultPrompt() {

        // The prompts are in slot order, so position n gets upload_prompt_n+1.
        if (lstDefaultPrompt == null) {
            lstDefaultPrompt = new ArrayList<>();
            lstDefaultPrompt.add(R.mipmap.upload_prompt_1);
            lstDefaultPrompt.add(R.mipmap.upload_prompt_2);
            lstDefaultPrompt.add(R.mipmap.upload_prompt_3);
            lstDefaultPrompt.add(R.mipmap.upload_prompt_4);
            lstDefaultPrompt.add(R.mipmap.upload_prompt_5);
            lstDefaultPrompt.add(R.mipmap.upload_prompt_6);
        }

    }

    /**
     * 初始化imageView
     */
    private void initImageView() {

        // Six null entries let the pager callbacks use set(position) before every page has loaded.
        if (lstImageView == null) {
            lstImageView = new ArrayList<>();
            for (int i = productImageSize; i > 0; i--) {
                lstImageView.add(null);
            }
        }
    }

    /**
     * 初始化选择的图片
     */
    private void initListFile() {

        // Six null entries give each slot a place; unpicked slots stay null.
        if (lstNewFile == null) {
            lstNewFile = new ArrayList<>();
            for (int i = productImageSize; i > 0; i--) {
                lstNewFile.add(null);
            }
        }
    }

    /**
     * 删除图片提示
     */
    private void deletePictureDialog() {

        // Only the positive button deletes; cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialogTips)
                .setMessage(R.string.dialogMessageDeleteProductPhoto)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                deletePicture();
                            }
                        })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * 发送上传类型广播
     */
    private void sendBroadcastAttachmentType() {

        // Loading is requested only when no "product" type is cached; uploadFile reads the cache
        // again at upload time.
        if (AppCacheUtils.getAttachmentType("product") == null) {
            EventBusUtils.loadAttachmentType();
        }
    }

    /**
     * 发送供应商广播
     */
    private void sendBroadcastSupplier() {
        // 如果没有供应商信息 发送广播
        if (LoginUser.getCurrentSupplier() == null) {
            EventBusUtils.loadSupplier();
        }
    }

    /**
     * 发送产品修改广播
     */
    private void sendBroadcastProduct() {
        // Tells other screens that the product changed, before this screen returns to the list.
        EventBusUtils.updateProduct();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Crop outputs are always deleted, even when the new files are kept.
        if (lstTempFile != null) {
            for (File file : lstTempFile) {
                if (file != null) {
                    if (file.exists())file.delete();
                }
            }
        }
        // While the bean is held in LoginUser, the new files are handed to LoginUser.recycleFiles,
        // which onCreate restores, instead of being deleted.
        if (LoginUser.productEditBean != null) {
            LoginUser.recycleFiles = lstNewFile;
        }else {
            deleteNewFiles();
        }
    }

    /**
     * 删除新选择的文件
     */
    private void deleteNewFiles() {

        // Removes every picked file still on disk; null slots are skipped.
        if (lstNewFile != null) {
            for (File file : lstNewFile) {
                if (file != null) {
                    if (file.exists())file.delete();
                }
            }
        }
    }
}
