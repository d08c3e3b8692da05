/*
 * Shows one shop: a header with name, description and photo, a rotating banner of up to three show
 * images, three tabbed two-column product grids that page in more results on scroll, a favorite
 * toggle, product search and a share popup. The shop comes from the "bean" intent extra, either as
 * a ready ShopBean or fetched by the presenter, whose updateShopUI callback then runs initData.
 * Each tab index keys the parallel lists adapters, currentPages, maxPages, queryMaps and
 * navigateTitles. The index goes out as the last argument of getProducts and comes back as flag in
 * updateProductListUI, so initData must build those lists before any product request or callback.
 */
package com.drasavik.depin.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ProductAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerShopDetailComponent;
import com.drasavik.depin.di.modules.ShopDetailModle;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ShopDetailContract;
import com.drasavik.depin.presenter.ShopDetailPresenter;
import com.drasavik.depin.util.ImageFileUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.depin.util.PermissionUtil;
import com.drasavik.depin.util.ShareWxUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.HeadLayout;
import com.drasavik.depin.view.recyclerview.base.HeadRecyclerView;
import com.drasavik.depin.view.recyclerview.base.HeadViewPager;
import com.drasavik.depin.view.recyclerview.base.PagerNavigationBar;
import com.drasavik.depin.widget.RoundImageView;
import com.drasavik.flashview.LoopViewPagerLayout;
import com.drasavik.flashview.listener.OnBannerItemClickListener;
import com.drasavik.flashview.listener.OnLoadImageViewListener;
import com.drasavik.flashview.modle.BannerInfo;
import com.drasavik.flashview.modle.LoopStyle;
import com.drasavik.imageviewerlib.ImageViewer;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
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

public class ShopMainActivity extends BaseActivity implements ShopDetailContract.View {

    /**
     * Filled by the Dagger component in onCreate; every network call and every update*UI callback
     * goes through this presenter.
     */
    @Inject
    ShopDetailPresenter presenter;

    @BindView(R.id.mLoopViewPagerLayout)
    LoopViewPagerLayout mLoopViewPagerLayout;

    @BindView(R.id.ll_head)
    HeadLayout headLayout;
    @BindView(R.id.pagerBar)
    PagerNavigationBar pagerBar;
    @BindView(R.id.viewPager)
    HeadViewPager viewPager;
    @BindView(R.id.tv_favor)
    TextView tvFavor;
    @BindView(R.id.edt_search)
    EditText edtSeach;

    @BindView(R.id.roundImageView)
    ImageView roundImageView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;


    /**
     * Parallel lists indexed by tab (0, 1, 2); all are created in initData and must stay the same
     * length as views.
     */
    private List<ProductAdapter> adapters;

    /**
     * One-based page last requested per tab; advanced by the load-more listener and moved back by
     * updateProductListUI when a later page fails.
     */
    private List<Integer> currentPages;
    /**
     * Page count per tab; starts at 1, so load-more does nothing until the first page result
     * replaces it.
     */
    private List<Integer> maxPages;

    /**
     * Base tab titles; navigateTitles holds these plus the product total, rebuilt from this array
     * on each update so totals never pile up.
     */
    private String[] navigateTitleSource;
    private List<String> navigateTitles;
    private List<View> views;
    /**
     * Query map per tab; all carry supId, and the third also carries isnew.
     */
    private List<Map<String, Object>> queryMaps;

    /**
     * Favorite state shown by tv_favor; changed only by the presenter callbacks, never
     * optimistically on click.
     */
    private boolean isMyFavor = false;
    /**
     * Holds shopId and is passed to cancelMyFavor.
     */
    private Map<String, Object> params;
    /**
     * Filled from the shop on the first add click and then reused for later add calls.
     */
    private FavorSupplierBean favorSupplierBean;

    private ShopBean shop;
    private PopupWindow popupWindow;

    private ShareWxUtils wxApiUtils;
    /**
     * Set only when a logged-in user opens the screen with a String extra; it is forwarded to the
     * bind screen when the shop lookup fails with code 5201.
     */
    private String bindCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before injection and initParams, because initParams can call
        // initData, which writes to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_main);
        // Use ButterKnife.
        ButterKnife.bind(this);
        // Inject
        DaggerShopDetailComponent.builder()
                .shopDetailModle(new ShopDetailModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent()).build().inject(this);// Dagger 注入
        // initParams either fills the screen, starts an async shop lookup, or shows a toast and
        // finishes the activity.
        if (!initParams()) {
            return;
        }

    }

    /**
     * Needs shop to be set; runs once from initParams for a passed ShopBean, or from updateShopUI
     * after a lookup.
     */
    private void initData() {
        tvTitle.setText(shop.Name);
        tvDesc.setText(shop.Description);
        ImageLoadUtils.load(ShopMainActivity.this, roundImageView, AppImageUtils.getSmallFullUrl(shop.ProfilePhotoUrl));
        currentPages = new ArrayList<>();
        maxPages = new ArrayList<>();

        adapters = new ArrayList<>();
        // Favorite state is asked for only when a user is logged in; otherwise isMyFavor stays
        // false and setMyFavorText is not called from here.
        if (LoginUser.isNotNull()) {
            presenter.isMyFavor(String.valueOf(shop.Id));
        }

        navigateTitleSource = new String[]{getString(R.string.shopProductAll), getString(R.string.shopProductHot), getString(R.string.shopProductNew)};
        navigateTitles = new ArrayList<>();
        for (String tabTitle : navigateTitleSource) {
            navigateTitles.add(tabTitle);
        }

        queryMaps = new ArrayList<>();
        Map<String, Object> params1 = new HashMap<>();
        params1.put("supId", shop.Id);
        queryMaps.add(params1);

        Map<String, Object> params2 = new HashMap<>();
        params2.put("supId", shop.Id);
        queryMaps.add(params2);

        Map<String, Object> params3 = new HashMap<>();
        params3.put("supId", shop.Id);
        params3.put("isnew", true);
        queryMaps.add(params3);

        views = new ArrayList<>();
        // Builds each tab's grid in turn. Its counters start at page 1, its load-more and click
        // listeners are attached, and then the first page is requested with flag equal to the tab
        // index.
        for (int index = 0, size = navigateTitles.size(); index < size; index++) {

            //初始化Adapter
            ProductAdapter adapter = new ProductAdapter(ShopMainActivity.this);
            adapters.add(adapter);

            //初始化recyclerView
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ShopMainActivity.this, 2);
            HeadRecyclerView recyclerView = new HeadRecyclerView(ShopMainActivity.this);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            // Each grid gets the shared header and banner so scrolling can be handed between them
            // and the inner banner pager.
            recyclerView.setHeadView(headLayout);
            recyclerView.setDispatchToInnerView(mLoopViewPagerLayout);

            //设置当前（最大）页
            currentPages.add(1);
            maxPages.add(1);

            loadMore(recyclerView, index);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    int[] locationByView = new int[2];
                    int[] locationByPagerBar = new int[2];
                    view.getLocationOnScreen(locationByView);
                    pagerBar.getLocationOnScreen(locationByPagerBar);
                    // Ignore clicks on items hidden behind the navigation bar
                    if (locationByView[1] <= locationByPagerBar[1]) {
                        return;
                    }

                    // position indexes the adapter's accumulated list, which holds every loaded
                    // page in order.
                    ProductBean productBean = adapter.getDataList().get(position);
                    Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                    intent.putExtra("bean", productBean);
                    startActivity(intent);
                }
            });

            views.add(recyclerView);
            // Requests page 1; the reply lands in updateProductListUI with this index as flag.
            presenter.getProducts(currentPages.get(index), queryMaps.get(index), index);
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views, navigateTitles);
        //初始化ViewPager
        viewPager.setOffscreenPageLimit(views.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setHeadView(pagerBar);
        viewPager.setDispatchToInnerView(mLoopViewPagerLayout);

        pagerBar.setShouldExpand(true);
        // Attached after the adapter is set so the bar can read page count and titles from it.
        pagerBar.setViewPager(viewPager);

        initShopAd();

        edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });

        // Built only after shop is known, because the favorite calls need shop.Id.
        params = new HashMap<>();
        params.put("shopId", shop.Id);
        favorSupplierBean = new FavorSupplierBean();
        wxApiUtils = new ShareWxUtils(this);
    }

    /**
     * Each tab gets its own listener bound to its index. The page counter is advanced before the
     * request is made, and a failed page moves it back, so the next load-more asks for that page
     * again. With maxPage 3, scrolling requests pages 2 and 3 and then stops.
     */
    private void loadMore(final HeadRecyclerView recyclerView, final int index) {
        // onLoadMore reads the counters fresh on each call instead of capturing them, so page
        // changes made by the result callback are seen.
        recyclerView.setOnLoadMoreListener(new HeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(HeadRecyclerView view) {
                int currentPage = currentPages.get(index);
                int maxPage = maxPages.get(index);
                if (currentPage < maxPage) {
                    currentPage++;
                    currentPages.set(index, currentPage);
                    presenter.getProducts(currentPage, queryMaps.get(index), index);
                    recyclerView.resetLoadMore();
                }
            }
        });
    }

    /**
     * Sizes the banner and fills it from the three optional show image paths, skipping empty ones,
     * so it may hold zero to three images.
     */
    private void initShopAd() {
        //设置轮播广告
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLoopViewPagerLayout.getLayoutParams();
        // Multiplying before dividing keeps integer precision; a screen 1080 pixels wide gives a
        // banner 810 pixels tall.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        mLoopViewPagerLayout.setLayoutParams(layoutParams);
        mLoopViewPagerLayout.initializeData(DepinApplication.getInstance());
        ArrayList<BannerInfo> infos = new ArrayList<>();
        // Kept in the same order as infos, so the clicked banner position opens the matching full
        // image.
        final List<String> bigImages = new ArrayList<>();
        if (!StringUtil.isEmpty(shop.ShowImagesUrl1)) {
            infos.add(new BannerInfo(AppImageUtils.getFullUrl(shop.ShowImagesUrl1), null));
            bigImages.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl1));
        }
        if (!StringUtil.isEmpty(shop.ShowImagesUrl2)) {
            infos.add(new BannerInfo(AppImageUtils.getFullUrl(shop.ShowImagesUrl2), null));
            bigImages.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl2));
        }
        if (!StringUtil.isEmpty(shop.ShowImagesUrl3)) {
            infos.add(new BannerInfo(AppImageUtils.getFullUrl(shop.ShowImagesUrl3), null));
            bigImages.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl3));
        }
        mLoopViewPagerLayout.setOnLoadImageViewListener(new OnLoadImageViewListener() {
            @Override
            public void onLoadImageView(ImageView view, Object url, int pos) {
                ImageLoadUtils.load(DepinApplication.getInstance(), view, (String) url);

            }

            @Override
            public ImageView createImageView(Context context) {
                // Each banner image is a RoundImageView with type 1 and corners rounded by dp_10.
                RoundImageView roundImageView = new RoundImageView(context);
                roundImageView.setType(1);
                roundImageView.setBorderRadiusValue(getResources().getDimensionPixelSize(R.dimen.dp_10));
                return roundImageView;
            }
        });
        // Passed to the viewer empty; this local list shadows the views field of grids.
        final List<View> views = new ArrayList<>();
        final ImageViewer imageViewer = new ImageViewer();
        mLoopViewPagerLayout.setOnBannerItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onBannerClick(int pos, View view) {
                imageViewer.open(ShopMainActivity.this.activity, views, bigImages, pos);
            }
        });
        mLoopViewPagerLayout.setLoop(true);
        // Any running loop is stopped before the interval, duration and style are changed;
        // startLoop then runs with the new settings and data.
        mLoopViewPagerLayout.stopLoop();
        mLoopViewPagerLayout.setLoop_ms(4000);
        mLoopViewPagerLayout.setLoop_duration(800);
        //设置Loop风格
        mLoopViewPagerLayout.setLoop_style(LoopStyle.Empty);
        //传入数据，启动轮播
        mLoopViewPagerLayout.setLoopData(infos);
        mLoopViewPagerLayout.startLoop();
    }

    /**
     * Returns false only after finishing the activity with a toast. Example: an Integer extra 42
     * becomes presenter.getShop("42"), and the screen fills later in updateShopUI.
     */
    private boolean initParams() {
        Serializable bean = getIntent().getSerializableExtra("bean");
        if (bean instanceof ShopBean) {
            shop = (ShopBean) bean;
            if (shop != null) {
                initData();
                return true;
            }
        } else if (bean instanceof Integer) {
            presenter.getShop(String.valueOf(bean));
            return true;
        } else if (bean != null) {
            // Logged-out branch: a String is looked up directly without saving it as bindCode, and
            // any other type is rejected as bad parameters.
            if (!LoginUser.isNotNull()) {
                if (bean instanceof String) {
                    presenter.getShop((String) bean);
                    return true;
                }
                Toast.makeText(this, R.string.shopDetailParamsError, Toast.LENGTH_LONG).show();
                finish();
                return false;
            }
            // Logged-in branch: a String is saved in bindCode before the lookup so a 5201 reply
            // can pass it on.
            if (bean instanceof String) {
                bindCode = (String) bean;
                presenter.getShop(bindCode);
                return true;
            }
        }
        // Reached for a null extra and for a logged-in user whose extra is neither ShopBean,
        // Integer nor String.
        Toast.makeText(this, R.string.toastDataError, Toast.LENGTH_LONG).show();
        finish();
        return false;
    }

    @Override
    public void updateShopUI(ResonseMsg<ShopBean> msg) {
        // Called by the presenter after getShop; a null reply means the lookup failed and the
        // empty screen is closed.
        if (msg == null) {
            Toast.makeText(this, R.string.toastDataError, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Only this failure code redirects to the QR bind screen; other unsuccessful replies fall
        // through and use whatever getMsg returns.
        if (!msg.getSuccess() && "5201".equals(msg.getCode())) {
            Intent intent = new Intent(this, ShopQrCodeBindActivity.class);
            intent.putExtra("bean", bindCode);
            startActivity(intent);
            finish();
            return;
        }
        shop = msg.getMsg();
        initData();
    }

    @Override
    public void updateProductListUI(Page<ProductBean> msg, int flag) {
        if (msg != null) {
            int maxPage = msg.getTotalPage(10);
            maxPages.set(flag, maxPage);
            List<ProductBean> products = msg.getRows();
            adapters.get(flag).getDataList().addAll(products);
            navigateTitles.set(flag, navigateTitleSource[flag] + msg.getTotal());
            pagerBar.notifyDataSetChanged();
        } else if (currentPages.get(flag) > 1) {
            currentPages.set(flag, currentPages.get(flag) - 1);
        }
        // Runs on both success and failure so the grid leaves its loading state either way.
        adapters.get(flag).notifyDataSetChanged();
    }

    @Override
    public void updateIsFavorUI(ResonseMsg<Boolean> msg) {
        if (msg != null) {
            if (msg.getSuccess()) {
                isMyFavor = msg.getMsg();
            }
        }
        setMyFavorText();
    }

    @Override
    public void updateAddMyFavorUI(ResonseMsg<Integer> msg) {
        if (msg != null) {
            if (msg.getSuccess()) {
                isMyFavor = msg.getMsg() > 0;

            }
        }
        setMyFavorText();
    }

    /**
     * Does nothing until the shop has loaded; otherwise it cancels or adds depending on the
     * current state, and the result comes back through updateAddMyFavorUI.
     */
    @OnClick(R.id.tv_favor)
    public void collectClick(View v) {
        if (shop == null) {
            return;
        }
        if (isMyFavor) {

            presenter.cancelMyFavor(params);
        } else {
            // The shop fields are copied only while ShopId is not positive, so after the first add
            // the same filled bean is sent again.
            if (favorSupplierBean.ShopId <= 0) {
                favorSupplierBean.ProfilePhotoUrl = shop.ProfilePhotoUrl;
                favorSupplierBean.Description = shop.Description;
                favorSupplierBean.ShopId = shop.Id;
                favorSupplierBean.ShopName = shop.Name;
            }
            presenter.addMyFavor(favorSupplierBean);
        }
    }

    @OnClick(R.id.ll_content)
    public void showShopDetailClick(View view) {
        Intent intent = new Intent(this, ShopDetailActivity.class);
        intent.putExtra("bean", shop);
        startActivity(intent);
    }

    /**
     * Works as a toggle: a second tap on the share button closes an open popup instead of opening
     * another.
     */
    @OnClick(R.id.ll_share)
    public void share(View view) {
        if (shop == null) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share, null, false);

        // Covers the whole screen and is focusable so the back key and the touch handler below can
        // close it; it is placed with its top at the bottom edge of the tapped view.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, view.getHeight() + location[1]);
        popupWindow.setFocusable(true);
        final LinearLayout llContent = contentView.findViewById(R.id.ll_content);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int bottomEdge = llContent.getBottom();
                int leftEdge = llContent.getLeft();
                int touchY = (int) event.getY();
                int touchX = (int) event.getX();
                // Dismiss when touching outside the content area
                if (leftEdge > touchX || bottomEdge < touchY) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        final LinearLayout ll_generate_qrcode = contentView.findViewById(R.id.ll_generate_qrcode);
        ll_generate_qrcode.setVisibility(View.VISIBLE);
        ll_generate_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo file is fetched on a new thread and the QR screen opens on the main
                // thread. closePopupWindow below runs at once, before the logo has loaded.
                Observable.just(AppImageUtils.getSmallFullUrl(shop.ProfilePhotoUrl)).subscribeOn(Schedulers.newThread()).map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        File logo = ImageFileUtils.getOriginalImageFile(s, ShopMainActivity.this.activity);
                        return logo;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        String uid = "";
                        if (LoginUser.isNotNull()) {
                            uid = LoginUser.getUser().getUserId();
                        }
                        String title = getString(R.string.shopQrcodeTitle);
                        QRcodeBean bean = new QRcodeBean();
                        bean.setId(shop.SupplierUUID);
                        // The QR link is built from SupplierUUID and the user id, which stays an
                        // empty string when nobody is logged in.
                        bean.setContent(String.format("https://www.shop-host.example:1000/web/shop.html?id=%s&uid=%s", shop.SupplierUUID, uid));
                        bean.setTitle(shop.Name + title);
                        bean.setLogo(file);
                        bean.setType(0);
                        Intent intent = new Intent(activity, GenerateQCActivity.class);
                        intent.putExtra("bean", bean);
                        startActivity(intent);
                    }
                });
                closePopupWindow();
            }
        });

        contentView.findViewById(R.id.send_webpage_to_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scene 0 and 1 are passed to ShareWxUtils; in downloadImages, 1 selects the
                // timeline share, 0 the friend share, and any other value such as the 999 below
                // opens the system chooser.
                sendWebpage(0);
                closePopupWindow();
            }
        });
        contentView.findViewById(R.id.send_webpage_to_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendWebpage(1);
                closePopupWindow();
            }
        });
        contentView.findViewById(R.id.send_image_to_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendImage(1);
                closePopupWindow();
            }
        });
        contentView.findViewById(R.id.send_image_to_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendImage(0);
                closePopupWindow();
            }
        });

        contentView.findViewById(R.id.system_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendImage(999);
                closePopupWindow();
            }
        });

    }

    /**
     * Runs only once storage permission is granted, then works on a new thread because the
     * thumbnail may have to be downloaded to a file.
     */
    private void sendWebpage(final int scene) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The thumbnail falls through in priority order: ShowImagesUrl3, then 2,
                        // then 1, then the profile photo, with later non-empty images overriding
                        // earlier ones. Each override applies even when imageUrl is still empty,
                        // so show images are used when ProfilePhotoUrl is empty.
                        String imageUrl = shop.ProfilePhotoUrl;
                        if (!StringUtil.isEmpty(imageUrl)) {
                            imageUrl = AppImageUtils.getFullUrl(shop.ProfilePhotoUrl);
                        }
                        if (!StringUtil.isEmpty(shop.ShowImagesUrl1)) {
                            imageUrl = AppImageUtils.getFullUrl(shop.ShowImagesUrl1);
                        }
                        if (!StringUtil.isEmpty(shop.ShowImagesUrl2)) {
                            imageUrl = AppImageUtils.getFullUrl(shop.ShowImagesUrl2);
                        }
                        if (!StringUtil.isEmpty(shop.ShowImagesUrl3)) {
                            imageUrl = AppImageUtils.getFullUrl(shop.ShowImagesUrl3);
                        }
                        File targetFile = null;
                        if (!StringUtil.isEmpty(imageUrl)) {
                            // The thumbnail is requested at 150 by 150; a null or missing file
                            // leaves inputStream null and the page is still shared without it.
                            targetFile = ImageFileUtils.getImageFile(imageUrl, 150, 150, activity);
                        }
                        InputStream inputStream = null;
                        if (targetFile != null) {
                            if (targetFile.exists()) {
                                try {
                                    inputStream = new FileInputStream(targetFile);
                                } catch (Exception e) {
                                }

                            }
                        }
                        String uid = "";
                        if (LoginUser.isNotNull()) {
                            uid = LoginUser.getUser().getUserId();
                        }
                        // This link uses shop.Id, while the QR code link uses SupplierUUID.
                        wxApiUtils.sendWebPage(String.format("https://www.shop-host.example:1000/web/shop.html?id=%s&uid=%s", shop.Id, uid), shop.Name, shop.Description, inputStream, scene);
                        // The stream is closed only after sendWebPage returns, so the call must
                        // finish reading the thumbnail before returning.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }).start();

            }
        });
    }

    /**
     * Collects show image URLs in order 1, 2, 3, skipping empty ones, so the list can be empty;
     * the download runs on a new thread after permission is granted.
     */
    private void sendImage(final int scene) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> urls = new ArrayList<>();
                        if (!StringUtil.isEmpty(shop.ShowImagesUrl1)) {
                            urls.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl1));
                        }
                        if (!StringUtil.isEmpty(shop.ShowImagesUrl2)) {
                            urls.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl2));
                        }
                        if (!StringUtil.isEmpty(shop.ShowImagesUrl3)) {
                            urls.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl3));
                        }

                        downloadImages(urls, scene);
                    }
                }).start();

            }
        });
    }

    private void downloadImages(ArrayList<String> urls, final int scene) {
        // The callback gets one Uri per requested URL; null entries are dropped before sharing, so
        // failed downloads are simply left out.
        ImageFileUtils.downloadImages(urls, ShopMainActivity.this, new Action1<List<Uri>>() {
            @Override
            public void call(List<Uri> uris) {
                Logger.e(uris.toString());
                ArrayList<Uri> uriArrayList = new ArrayList<>();
                for (Uri uri : uris) {
                    if (uri != null) {
                        uriArrayList.add(uri);
                    }
                }
                if (scene == 1) {
                    wxApiUtils.shareToTimeLineIntent(uriArrayList, shop.Description);
                } else if (scene == 0) {
                    wxApiUtils.shareToFriend(uriArrayList, shop.Description);
                } else {
                    wxApiUtils.showAllShareActivities(uriArrayList, shop.Description);
                }

            }
        });

    }


    @OnClick(R.id.head_iv_back)
    public void back(View view) {
        finish();
    }

    /**
     * Serves the prebuilt grids instead of inflating pages; it keeps the same titles list object
     * the activity edits, so title changes show after pagerBar.notifyDataSetChanged.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;
        private List<String> titles;

        // 实现构造函数
        public ViewPagerAdapter(List<View> views, List<String> titles) {
            this.views = views;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getItemPosition(Object object) {

            // The inherited behavior reports every page as unchanged, so the pager never rebuilds
            // pages when notified.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // 给每个Tab 设置标题
            if (titles != null) {
                return titles.get(position);
            }
            return super.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(views.get(position));
            return views.get(position);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Opens search scoped to this shop with the trimmed query, which may be empty, and hides the
     * keyboard.
     */
    private void searchAction() {
        Intent intent = new Intent(this, ShopProductSearchActivity.class);
        intent.putExtra("bean", shop);
        intent.putExtra("searchText", edtSeach.getText().toString().trim());
        startActivity(intent);
        KeyboardTool.hideSoftInput(this);
    }

    /**
     * Asks for external storage read and write; action runs when granted, and a denial shows a
     * toast and opens this app's system settings page.
     */
    private void requestPermission(Action action) {
        PermissionUtil.requestPermission(this, action,
                new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(activity, R.string.permissionExternalStorage, Toast.LENGTH_LONG).show();
                        //用户点击了 拒绝接受权限时候的回调操作
                        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        // Needed because the settings screen is started from a callback context
                        // that may not be tied to the activity task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }
                , Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Picks the label and left icon as a pair from isMyFavor so text and icon always agree.
     */
    private void setMyFavorText() {
        int textId = R.string.collectAdd;
        if (isMyFavor) {
            textId = R.string.collectOkHint;
        }

        tvFavor.setText(textId);
        int recId = R.mipmap.plus_circle;
        if (isMyFavor) {
            recId = R.mipmap.check_circle;
        }

        Drawable drawable = getResources().getDrawable(recId);

        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());

        tvFavor.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share popup and is consumed; only when nothing was open does
        // the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //隐藏对话框
            boolean isConsume = closePopupWindow();
            if (isConsume) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when it actually dismissed a showing popup, which lets onKeyDown decide
     * whether to consume the key.
     */
    private boolean closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

}
