/*
 * Shows one product's page: an image banner, title, price, shop card, property list, description
 * text and a horizontal row of related products, plus favorite, QR code and share actions. The
 * product comes in as an intent extra, either as a full bean or as an id string that is fetched
 * first. init then sends presenter requests whose callbacks start further ones: the property data
 * starts the detail-text request, and that starts the same-category hot-product request. Shop
 * data, favorite state and one popup window are kept in fields that later click handlers read.
 * Each share action first asks for storage permission, then prepares thumbnails or downloaded
 * image files off the main thread before handing them to the share helper.
 */
package com.drasavik.depin.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.PopupWindowSelectorAdapter;
import com.drasavik.depin.adapter.ProductPropDataAdapter;
import com.drasavik.depin.adapter.ProductRecommendationAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbTraceHistoryBean;
import com.drasavik.depin.bean.FavorProductBean;
import com.drasavik.depin.bean.KeyValuePair;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ProductDetailBean;
import com.drasavik.depin.bean.ProductPropDataBean;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerProductDetailComponent;
import com.drasavik.depin.di.modules.ProductDetailModle;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ProductDetailContract;
import com.drasavik.depin.presenter.ProductDetailPresenter;
import com.drasavik.depin.util.ImageFileUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.PermissionUtil;
import com.drasavik.depin.util.ShareWxUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.PopupWindowBottom;
import com.drasavik.depin.widget.RoundImageView;
import com.drasavik.flashview.LoopViewPagerLayout;
import com.drasavik.flashview.listener.OnBannerItemClickListener;
import com.drasavik.flashview.listener.OnLoadImageViewListener;
import com.drasavik.flashview.modle.BannerInfo;
import com.drasavik.flashview.modle.LoopStyle;
import com.drasavik.imageviewerlib.ImageViewer;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view side of the product-detail contract: the presenter calls the update...UI
 * methods back with results, and several of them start the next request.
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailContract.View {
    @BindView(R.id.iv_favor)
    ImageView ivFavor;
    @BindView(R.id.mLoopViewPagerLayout)
    LoopViewPagerLayout mLoopViewPagerLayout;
    @BindView(R.id.tv_product_detail)
    TextView tvProductDetail;
    @BindView(R.id.tv_p_title)
    TextView tvPTitle;
    @BindView(R.id.tv_p_price)
    TextView tvPprice;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.shop_roundImageView)
    RoundImageView shopRoundImageView;
    /**
     * Injected by the component built in onCreate, so it is null until that injection has run.
     */
    @Inject
    ProductDetailPresenter presenter;
    @BindView(R.id.lrecyclerview_propdata)
    RecyclerView lRecyclerView;

    @BindView(R.id.p_recycler_view)
    RecyclerView pRecyclerView;
    @BindView(R.id.tv_tel)
    TextView tvShopTel;
    @BindView(R.id.tv_shop_desc)
    TextView tvShopDesc;
    /**
     * Set either from the intent extra or from the fetched result; every later method reads it and
     * expects it to be non-null.
     */
    private ProductBean product;
    /**
     * Starts false and is then replaced by the server answer; it decides whether a tap on the
     * favorite icon adds or cancels.
     */
    private Boolean isMyFavor = false;
    private LoadingDialogUtils loadingDialog;
    /**
     * Filled from the product on the first add and reused for later adds.
     */
    private FavorProductBean favorProductBean;
    /**
     * Holds only the product id under the key productId and is what the cancel-favorite request
     * sends.
     */
    private Map<String, Object> params;
    private ProductPropDataAdapter adapterPropData;
    private ShareWxUtils wxApiUtils;
    /**
     * Shared by the share popup and the dial popup, so whichever was opened last is the one that
     * share() and closePopupWindow() see.
     */
    private PopupWindow popupWindow;
    /**
     * Stays null until the shop request answers; both shop buttons show an error toast while it is
     * null.
     */
    private ShopBean shopBean;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail);
        ButterKnife.bind(this);

        // Injection has to happen before initExtraData, because that path may call the presenter
        // at once.
        DaggerProductDetailComponent.builder()
                .productDetailModle(new ProductDetailModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build().inject(this);

        // When the extra is unusable the activity is already finishing, so the title is not set.
        if (!initExtraData()) return;
        super.setHeadTitle(R.string.productDetailTitle);
    }

    private boolean initExtraData() {
        // The extra under key bean may be a ProductBean, used directly, or a String id that is
        // fetched and later handled in updateProductUI; anything else, including a missing extra,
        // counts as a data error.
        Serializable serializableData = getIntent().getSerializableExtra("bean");

        boolean finishActivity = !(serializableData instanceof ProductBean);
        if (!finishActivity){
            product = (ProductBean) serializableData;
            if (product!=null){
                init();
            }else{
                finishActivity = true;
            }
        }else{
            finishActivity = !(serializableData instanceof String);
            if (!finishActivity){
                // The fetched product comes back through updateProductUI, which then runs the same
                // init.
                presenter.getProduct((String) serializableData);
            }
        }

        // Error path: show the data-error toast, close the page and tell onCreate to stop.
        if (finishActivity){
            Toast.makeText(this,R.string.toastDataError,Toast.LENGTH_LONG).show();
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void updateProductUI(ResonseMsg<ProductBean> result){
        // A null response ends the page like a bad extra does; a non-null response is expected to
        // carry the product.
        if (result == null){
            Toast.makeText(this,R.string.toastDataError,Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.product = result.getMsg();
        init();
    }

    private void init() {
        // The same list is filled by initImage and then read by initImageBanner; if no image field
        // is set it stays empty and the banner is hidden.
        ArrayList<BannerInfo> data = new ArrayList<>();
        this.initImage(data);
        this.initImageBanner(data);

        tvPTitle.setText(product.Name);
        // compareTo ignores scale, so both 0 and 0.00 show the zero-price string; a price of 12.50
        // shows 12.50 followed by the yuan string.
        tvPprice.setText(BigDecimal.ZERO.compareTo(product.Price) == 0 ? getString(R.string.currencySymbolZero):(product.Price + getString(R.string.currencySymbolYuan)));
        tvShopName.setText(product.ShopName);
        String productId = String.valueOf(product.Id);
        // Favorite state is only asked for when a user is logged in; otherwise isMyFavor stays
        // false.
        if (LoginUser.isNotNull()){
            presenter.isMyFavor(productId);
        }

        // The shop answer arrives in updateShopDetailUI and replaces the shop name set just above;
        // the property answer arrives in updateProductPropDataUI and starts the detail request.
        presenter.getShopDetail(String.valueOf(product.ShopId));
        // 商品属性
        presenter.getProductPropData(productId);
        this.params = new HashMap<String, Object>();
        this.params.put("productId",productId);
        // 收藏
        this.favorProductBean = new FavorProductBean();

        // 微信分享
        wxApiUtils = new ShareWxUtils(this);
        wxApiUtils.isSupportWX();

        //最近浏览
        DbTraceHistoryBean traceHistoryBean = new DbTraceHistoryBean();
        // The history record copies the first image field as it is, not the first non-empty one.
        traceHistoryBean.setProductId(product.Id);
        traceHistoryBean.setProductImage(product.ShowImageUrl1);
        traceHistoryBean.setProductName(product.Name);
        traceHistoryBean.setProductPrice(product.Price);
        traceHistoryBean.setShopId(product.ShopId);
        traceHistoryBean.setShopName(product.ShopName);

        presenter.addTraceHistory(traceHistoryBean);
    }

    private void initImageBanner(ArrayList<BannerInfo> data) {
        // Only a non-empty image list shows the banner.
        if (data.size()>0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLoopViewPagerLayout.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Height is set to the screen width in pixels, so on a 1080-pixel-wide screen the
            // banner is 1080 pixels tall.
            params.height  = dm.widthPixels;
            mLoopViewPagerLayout.setLayoutParams(params);
            mLoopViewPagerLayout.initializeData(DepinApplication.getInstance());
            //设置图片加载器
            mLoopViewPagerLayout.setOnLoadImageViewListener(new OnLoadImageViewListener() {
                @Override
                public void onLoadImageView(ImageView view, Object object, int pos) {
                    // Each banner item's data is a full image URL string built in initImage.
                    ImageLoadUtils.load(DepinApplication.getInstance(),view,(String) object);
                }
                @Override
                public ImageView createImageView(Context context) {
                    ImageView imageView = new ImageView(context);
                    // FIT_XY stretches each picture to fill the frame, ignoring its aspect ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    return imageView;
                }
            });

            final List<View> list = new ArrayList<>();
            final List<String> images = new ArrayList<>();
            final ImageViewer imageViewer = new ImageViewer();

            mLoopViewPagerLayout.setOnBannerItemClickListener(new OnBannerItemClickListener() {
                @Override
                public void onBannerClick(int position,View view) {
                    // The viewer's URL list is filled from data on the first click only and reused
                    // later, so it keeps the banner order and the clicked position matches it.
                    if (images.size()==0){
                        for (BannerInfo bannerInfo:data){
                            images.add((String) bannerInfo.data);
                        }
                    }
                    // The viewer opens at the tapped position over the full-size URLs.
                    imageViewer.open(ProductDetailActivity.this.activity,list,images, position);
                }
            });

            mLoopViewPagerLayout.setLoopData(data);
            mLoopViewPagerLayout.setLoop_ms(9000000);//轮播间隔
            mLoopViewPagerLayout.setLoop_duration(800);//轮播切换时长
            mLoopViewPagerLayout.setLoop_style(LoopStyle.Empty);//轮播样式
            mLoopViewPagerLayout.stopLoop();
        }else {
            mLoopViewPagerLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a fresh adapter on each call and shows the given products in a horizontal row; a null
     * list gives an empty row.
     */
    private void initAdProduct(List<ProductBean> list){
        ProductRecommendationAdapter adapter = new ProductRecommendationAdapter(this);
        adapter.clear();
        if (list!=null){
            adapter.getDataList().addAll(list);
        }

        pRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,OrientationHelper.HORIZONTAL,false);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        pRecyclerView.setLayoutManager(linearLayoutManager);
    }
    /**
     * Appends full URLs of the six image fields in order 1 to 6, skipping empty ones; if only
     * fields 1 and 3 are set, data gets two entries, at banner positions 0 and 1.
     */
    private void initImage(ArrayList<BannerInfo> data) {
        if (!StringUtil.isEmpty(this.product.ShowImageUrl1)) {
            data.add(new BannerInfo(AppImageUtils.getFullUrl(this.product.ShowImageUrl1), null));
        }
        if (!StringUtil.isEmpty(this.product.ShowImageUrl2)) {
            data.add(new BannerInfo(AppImageUtils.getFullUrl(this.product.ShowImageUrl2), null));
        }
        if (!StringUtil.isEmpty(this.product.ShowImageUrl3)) {
            data.add(new BannerInfo(AppImageUtils.getFullUrl(this.product.ShowImageUrl3), null));
        }
        if (!StringUtil.isEmpty(this.product.ShowImageUrl4)) {
            data.add(new BannerInfo(AppImageUtils.getFullUrl(this.product.ShowImageUrl4), null));
        }
        if (!StringUtil.isEmpty(this.product.ShowImageUrl5)) {
            data.add(new BannerInfo(AppImageUtils.getFullUrl(this.product.ShowImageUrl5), null));
        }
        if (!StringUtil.isEmpty(this.product.ShowImageUrl6)) {
            data.add(new BannerInfo(AppImageUtils.getFullUrl(this.product.ShowImageUrl6), null));
        }
    }

    @Override
    public void updateProductPropDataUI(Page<ProductPropDataBean>  page) {
        // 商品详细
        this.presenter.getProductDetail(String.valueOf(this.product.Id));

        // The adapter is created once and rows are appended to its list.
        if (adapterPropData==null)
            adapterPropData = new ProductPropDataAdapter(this);
        if (page!=null){
            for (ProductPropDataBean prd:page.getRows()) {
                // Rows with an empty value are dropped, so a property without a value never shows
                // as a blank line.
                if (!StringUtil.isEmpty(prd.PropValue)) {
                    adapterPropData.getDataList().add(prd);
                }
            }
        }
        lRecyclerView.setAdapter(adapterPropData);

        //设置禁止嵌套
        lRecyclerView.setNestedScrollingEnabled(false);
        // reverseLayout is true, so the first kept row is laid out at the bottom end of the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,OrientationHelper.VERTICAL,true);
        lRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void updateProductDetailUI(ResonseMsg<ProductDetailBean>  result) {
        // A null result or null detail leaves the description text unchanged; the share actions
        // later read this text view, so they use whatever it holds.
        if (result !=  null) {
            ProductDetailBean productDetailBean = result.getMsg();
            if (productDetailBean!=null){
                tvProductDetail.setText(productDetailBean.Content);
            }
        }

        // Requests page 1 of hot products in the product's category; the answer lands in
        // updateHotProductsUI.
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("catId",this.product.CatId);
        presenter.getHotProducts(1,params);

    }
    @Override
    public void updateIsFavorUI(ResonseMsg<Boolean> result){
        // Sets the favorite flag to the server answer and refreshes the icon.
        isMyFavor = result.getMsg();
        setMyFavorText();
    }
    @Override
    public void updateAddMyFavorUI(ResonseMsg<Integer> result){
        // A positive count from the add request means the favorite was stored; zero or less leaves
        // the page in the not-favored state.
        isMyFavor = result.getMsg() > 0;
        setMyFavorText();
    }

    @Override
    public void updateShopDetailUI(ResonseMsg<ShopBean> result) {
        // Nothing changes on a null result or a null shop, so the shop fields keep what init set.
        if (result !=  null && result.getMsg() != null) {
            shopBean = result.getMsg();
            tvShopName.setText(shopBean.Name);
            // The avatar loads the small image variant, and only when a photo URL is present.
            if (!StringUtil.isEmpty(shopBean.ProfilePhotoUrl)){
                ImageLoadUtils.load(this,shopRoundImageView, AppImageUtils.getSmallFullUrl(shopBean.ProfilePhotoUrl));
            }

            tvShopDesc.setText(shopBean.Description);

            // The dial list and its click handler are set up only when the shop has a fixed or a
            // mobile number; otherwise tapping the phone text does nothing here.
            if (!StringUtil.isEmpty(shopBean.Tel) || !StringUtil.isEmpty(shopBean.Phone)){
                PopupWindowSelectorAdapter pAdapter = new PopupWindowSelectorAdapter(this);
                List<KeyValuePair<String,String>> lstPhone = new ArrayList<>();
                if (!StringUtil.isEmpty(shopBean.Tel)){
                    // Each pair's key is the number to dial and its value is the text shown; the
                    // fixed number is shown in full.
                    lstPhone.add(new KeyValuePair<String,String>(shopBean.Tel ,shopBean.Tel));
                }

                if (!StringUtil.isEmpty(shopBean.Phone)){
                    // Masks the middle four digits of an 11-digit run: 12345678901 becomes
                    // 123****8901; a number without such a run is shown unchanged.
                    String phone = shopBean.Phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    lstPhone.add(new KeyValuePair<String,String>(shopBean.Phone , phone));
                }


                tvShopTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reuses the shared popupWindow field, so a later share() tap sees this
                        // dial popup as the open one.
                        popupWindow = PopupWindowBottom.getDialPopupWindow(activity);
                        PopupWindowBottom.dial(tvShopTel,popupWindow,activity,pAdapter,lstPhone);
                    }
                });
            }

        }
    }


    @Override
    public void updateHotProductsUI(Page<ProductBean> page) {
        // A null page passes null, which leaves the related-product row empty.
        initAdProduct(page == null ? null : page.getRows());
    }

    @OnClick(R.id.tv_generate_qrcode)
    public void generateProductQrImage(View view){
        // With an image, the original-size file is fetched on a new thread and the QR page opens
        // on the main thread with it; without one, the page opens at once with no logo.
        if (!StringUtil.isEmpty(getShowImageUrl())) {
            Observable.just(getShowImageUrl())
                    .subscribeOn(Schedulers.newThread())
                    .map(new Func1<String, File>() {
                        @Override
                        public File call(String s) {
                            // Uses the original-size image for the logo, unlike the resized
                            // thumbnails the share paths make.
                            return ImageFileUtils.getOriginalImageFile(s, activity);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            generateQrcode(file);
                        }
                    });
        }else{
            generateQrcode(null);
        }

    }

    private void generateQrcode(File file){
        // The user id is empty when no one is logged in, and the code content is the product web
        // page link carrying the product id and that user id.
        String uid = LoginUser.isNotNull() ? LoginUser.getUser().getUserId() : "";
        QRcodeBean qrcodeBean = new QRcodeBean();
        String content = String.format("https://app.example:1000/web/product.html?id=%s&uid=%s", product.Id, uid);
        qrcodeBean.setContent(content);
        qrcodeBean.setTitle(product.Name + getString(R.string.productQrcodeTitle));
        qrcodeBean.setType(2);
        // A null file means no logo is set on the code.
        qrcodeBean.setLogo(file);
        Intent intent = new Intent(activity, GenerateQCActivity.class);
        intent.putExtra("bean",qrcodeBean);
        startActivity(intent);
    }

    @OnClick(R.id.ll_share)
    public void share(View view) {
        // A second tap while any popup is open only closes it.
        if (this.popupWindow !=null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            return;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.popup_share, null, false);
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup fills the screen and is placed just below the tapped view: its y offset is the
        // view's top on screen plus its height.
        this.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
                int bottom = ll_content.getBottom();
                int left = ll_content.getLeft();
                // Touches left of or below the content panel close the popup; with the panel's
                // left at 40 and bottom at 600, a touch at x 20 or y 700 dismisses it. Every touch
                // is consumed.
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (left>x||bottom<y){
                    popupWindow.dismiss();
                }
                return true;
            }
        });
        // 场景: 0 好友, 1 朋友圈, 999 系统分享
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // The popup is closed first, then the tapped target picks the share kind; the number
            // passed is one of the scenes listed above.
            public void onClick(View view) {
                closePopupWindow();
                switch (view.getId()) {
                    case R.id.send_wx_mini_program:
                        sendMiniProgram();
                        return;
                    case R.id.send_webpage_to_session:
                        sendWebpage(0);
                        return;
                    case R.id.send_webpage_to_timeline:
                        sendWebpage(1);
                        return;
                    case R.id.send_image_to_session:
                        sendImage(0);
                        return;
                    case R.id.send_image_to_timeline:
                        sendImage(1);
                        return;
                    case R.id.system_share:
                        sendImage(999);
                        return;
                    default:
                        return;
                }
            }
        };
        // One listener serves all six targets and tells them apart by view id.
        contentView.findViewById(R.id.send_wx_mini_program).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.send_webpage_to_session).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.send_webpage_to_timeline).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.send_image_to_timeline).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.send_image_to_session).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.system_share).setOnClickListener(onClickListener);
    }

    /**
     * Returns the small-size URL of the first non-empty image field, checked from 1 to 6, or an
     * empty string when none is set.
     */
    private String getShowImageUrl(){
        if (!StringUtil.isEmpty(product.ShowImageUrl1)){
            return AppImageUtils.getSmallFullUrl(product.ShowImageUrl1);
        }else if (!StringUtil.isEmpty(product.ShowImageUrl2)){
            return AppImageUtils.getSmallFullUrl(product.ShowImageUrl2);
        }else if (!StringUtil.isEmpty(product.ShowImageUrl3)){
            return AppImageUtils.getSmallFullUrl(product.ShowImageUrl3);
        }else if (!StringUtil.isEmpty(product.ShowImageUrl4)){
            return AppImageUtils.getSmallFullUrl(product.ShowImageUrl4);
        }else if (!StringUtil.isEmpty(product.ShowImageUrl5)){
            return AppImageUtils.getSmallFullUrl(product.ShowImageUrl5);
        }else if (!StringUtil.isEmpty(product.ShowImageUrl6)){
            return AppImageUtils.getSmallFullUrl(product.ShowImageUrl6);
        }
        return "";
    }

    private void sendMiniProgram() {
        // The share work runs only inside the callback that fires once storage permission is
        // granted.
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showDialog();
                Observable.just(getShowImageUrl())
                        .subscribeOn(Schedulers.newThread())
                        .map(new Func1<String,File>() {
                            @Override
                            public File call(String  s) {
                                // Makes a 200 by 160 thumbnail file of the first image; when there
                                // is no usable file, the hint toast below is shown instead of
                                // sharing.
                                return ImageFileUtils.getImageFile(s,200,160,activity);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File imageFile) {
                                // With a file, the thumbnail is streamed to the mini-program share
                                // and the stream is closed afterwards; if opening fails the stream
                                // stays null and the share still goes out.
                                if (imageFile!= null && imageFile.exists()) {
                                    InputStream inputStream = null;
                                    try {
                                        inputStream = new FileInputStream(imageFile);
                                    } catch (Exception e) {

                                    }
                                    String uid = LoginUser.isNotNull() ? LoginUser.getUser().getUserId():"";
                                    // The loaded shop name is preferred over the name stored on
                                    // the product.
                                    String title = String.format(getString(R.string.shareMiniProgramProductTitle), shopBean != null ? shopBean.Name : product.ShopName, product.Name);
                                    // The mini-program path carries the product id and shop id;
                                    // the last argument is the same product web link the QR code
                                    // uses.
                                    wxApiUtils.sendMiniProgram("pages/product/details?id=" + product.Id + "&supId=" + product.ShopId, title, null,inputStream, String.format("https://app.example:1000/web/product.html?id=%s&uid=%s", product.Id, uid));
                                    if (inputStream != null)
                                        try{inputStream.close();}catch (Exception ex){}
                                    dismissDialog();
                                } else {
                                    dismissDialog();
                                    Toast.makeText(activity, R.string.shareMiniProgramNotThumbHint, Toast.LENGTH_LONG).show();
                                }
                            }
                        });

            }
        });
    }

    private void sendWebpage(final int shareType) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread; a missing image or thumbnail only leaves the
                        // web-page share without a picture.
                        String imageUrl = getShowImageUrl();
                        File file = null;
                        if (!StringUtil.isEmpty(imageUrl)) {
                            // The web-page thumbnail is 150 by 150.
                            file = ImageFileUtils.getImageFile(imageUrl,150,150,activity);
                        }

                        InputStream inputStream = null;
                        if (file != null && file.exists()) {
                            try {
                                inputStream = new FileInputStream(file);
                            } catch (Exception e) {

                            }
                        }
                        String uid = LoginUser.isNotNull() ? LoginUser.getUser().getUserId():"";
                        // The description is whatever the detail request has put in the text view
                        // so far.
                        wxApiUtils.sendWebPage(String.format("https://app.example:1000/web/product.html?id=%s&uid=%s",product.Id,uid),product.Name,tvProductDetail.getText().toString(),inputStream,shareType);
                        if (inputStream!=null)
                            try{inputStream.close();}catch (Exception ex){}
                        dismissDialog();
                    }
                }).start();

            }
        });
    }

    private void sendImage(final int shareType) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Collects full-size URLs of all non-empty image fields in order 1 to 6.
                        ArrayList<String> images = new ArrayList<>();
                        if (!StringUtil.isEmpty(product.ShowImageUrl1)) {
                            images.add(AppImageUtils.getFullUrl(product.ShowImageUrl1));
                        }
                        if (!StringUtil.isEmpty(product.ShowImageUrl2)) {
                            images.add(AppImageUtils.getFullUrl(product.ShowImageUrl2));
                        }
                        if (!StringUtil.isEmpty(product.ShowImageUrl3)) {
                            images.add(AppImageUtils.getFullUrl(product.ShowImageUrl3));
                        }
                        if (!StringUtil.isEmpty(product.ShowImageUrl4)) {
                            images.add(AppImageUtils.getFullUrl(product.ShowImageUrl4));
                        }
                        if (!StringUtil.isEmpty(product.ShowImageUrl5)) {
                            images.add(AppImageUtils.getFullUrl(product.ShowImageUrl5));
                        }
                        if (!StringUtil.isEmpty(product.ShowImageUrl6)) {
                            images.add(AppImageUtils.getFullUrl(product.ShowImageUrl6));
                        }

                        // Timeline shares (type 1) also get the product code image appended as the
                        // last picture.
                        if (shareType == 1) {
                            images.add(String.format("https://app.example:1000/QrCode/GetACode?id=%s&qrType=%s", product.Id, 2));
                        }

                        downloadImages(images,shareType);
                    }
                }).start();
            }
        });
    }
    /**
     * Failed downloads come back as null entries and are dropped, so the share gets only the
     * images that arrived; the share type then picks timeline, friend or the system share list.
     */
    private void downloadImages(ArrayList<String> images,final int shareType) {
        ImageFileUtils.downloadImages(images,
                ProductDetailActivity.this, new Action1<List<Uri>>() {
                    @Override
                    public void call(List<Uri> uris) {

                        ArrayList<Uri> imageUris = new ArrayList<>();
                        for (Uri uri:uris) {
                            if (uri!=null){
                                imageUris.add(uri);
                            }
                        }
                        if (shareType == 1) {
                            // For the timeline, images are first merged into one when the helper
                            // reports that several cannot be sent together.
                            wxSupportShare(imageUris);
                            wxApiUtils.shareToTimeLineIntent(imageUris,tvProductDetail.getText().toString());
                        } else if (shareType == 0) {
                            wxApiUtils.shareToFriend(imageUris,tvProductDetail.getText().toString());
                        } else {
                            // Any other type, such as 999, opens the system share list.
                            wxApiUtils.showAllShareActivities(imageUris,tvProductDetail.getText().toString());
                        }
                        dismissDialog();
                    }
                });
    }
    /**
     * Replaces the list with the single combined image; if combining returns null, the original
     * list is kept.
     */
    private void wxSupportShare(ArrayList<Uri> imageUris) {
        if (!this.wxApiUtils.isSupportShareMultiple()) {
            Uri uri = ImageFileUtils.combinePicture(imageUris,2, ProductDetailActivity.this);
            if (uri != null) {
                imageUris.clear();
                imageUris.add(uri);
            }
        }
    }
    /**
     * Asks for read and write storage access; on grant the given action runs, on refusal the
     * callback below shows the storage message and opens this app's page in system settings.
     */
    private void requestPermission(Action action){

        PermissionUtil.requestPermission(this, action, new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Toast.makeText(activity, R.string.permissionExternalStorage, Toast.LENGTH_LONG).show();
                // A package: URI with the app's package name makes the settings screen open on
                // this app's details.
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.iv_favor)
    public void collectClick(View view){
        // Cancel sends only the product id held in params.
        if(isMyFavor){
            presenter.cancelMyFavor(this.params);
        }else{
            // The bean is filled from the product only while its id is not positive, so later adds
            // reuse the filled bean.
            if (favorProductBean.ProductId<=0){
                favorProductBean.ProductImage = product.ShowImageUrl1;
                favorProductBean.ProductId = product.Id;
                favorProductBean.ProductName = product.Name;
                favorProductBean.ProductPrice = product.Price;
                favorProductBean.ShopId = product.ShopId;
                favorProductBean.ShopName = product.ShopName;
            }
            presenter.addMyFavor(favorProductBean);
        }
    }

    @OnClick(R.id.ll_shop_detail)
    public void showShopDetailClick(View view){
        // Shop pages need the loaded shop; before the shop request answers, a tap only shows the
        // data-error toast.
        if (shopBean==null) {
            Toast.makeText(DepinApplication.getInstance(), R.string.toastDataError, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this,ShopDetailActivity.class);
        intent.putExtra("bean",shopBean);
        startActivity(intent);
    }

    @OnClick(R.id.iv_shop)
    public void visitShop(View view){
        if (shopBean==null) {
            Toast.makeText(DepinApplication.getInstance(), R.string.toastDataError, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(activity, ShopIndexActivity.class);
        intent.putExtra("bean",shopBean);
        startActivity(intent);
    }


    /**
     * 设置我的收藏和显示信息
     */
    private void setMyFavorText(){
        // The add icon shows while not favored, the cancel icon while favored.
        int resId = !isMyFavor ? R.mipmap.fav_add : R.mipmap.fav_cancel;
        ImageLoadUtils.load(this,this.ivFavor,Integer.valueOf(resId));
    }

    /**
     * 进度框
     */
    private void showDialog(){

        // Built once and reused; the user cannot cancel it, so each path that shows it has to
        // dismiss it.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialogUtils.Builder(activity)
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(false)
                    .create();

        loadingDialog.show();
    }
    private void dismissDialog(){
        // Does nothing if the dialog was never built.
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns true only when a showing popup was closed.
     */
    private boolean closePopupWindow() {
        if (this.popupWindow == null || !this.popupWindow.isShowing()) {
            return false;
        }
        this.popupWindow.dismiss();
        return true;
    }
}
