/*
 * Drives the home screen list: three fixed header sections, plus sections appended as each
 * presenter result arrives, all held in the shared mVisitables list and shown in one RecyclerView.
 * Loading runs as a chain of view callbacks, where each one requests the next: banners, then
 * markets, shops, ad banners, newest shops and finally the product page. Pull-to-refresh restarts
 * the chain from banners. The product section pages through the user's favourite categories,
 * driven by the refresh control, empty results and a broadcast. Alongside this the fragment runs
 * an hourly crash upload, a delayed one-time cache and app-update task, local broadcast handlers,
 * and a one-shot location fix that redraws the product section.
 */
package com.drasavik.depin.ui.frament;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.BaseListAdapter;
import com.drasavik.depin.bean.BannerBean;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.DbSysAppVersionBean;
import com.drasavik.depin.bean.IndexAdList;
import com.drasavik.depin.bean.IndexBannerList;
import com.drasavik.depin.bean.IndexMarketContent;
import com.drasavik.depin.bean.IndexMeumList;
import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.bean.IndexShopList;
import com.drasavik.depin.bean.IndexShopNewestList;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerMainComponent;
import com.drasavik.depin.di.modules.MainModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.holder.IndexProductViewHolder;
import com.drasavik.depin.presenter.MainContract;
import com.drasavik.depin.presenter.MainPresenter;
import com.drasavik.depin.type.ListTypeFactory;
import com.drasavik.depin.ui.ProductImgSearchTakePhotoActivity;
import com.drasavik.depin.ui.ProductSearchRecordActivity;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.util.PermissionUtil;
import com.drasavik.depin.util.ZxingUtil;
import com.drasavik.flashview.modle.BannerInfo;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Positions 0 to 2 of mVisitables are fixed by getData and read back by cast, so reordering
 * getData also means changing updateBannersListUI and updateMarketListUI.
 */
public class IndexFrament extends BaseFrament implements MainContract.View {
    /**
     * Starts true and is passed to the first banner and market requests. updateMarketListUI sets
     * it false after the first market result, and pull-to-refresh sets it false before reloading,
     * so runTask schedules its work at most once per fragment.
     */
    private boolean isReadCache = true;
    @Inject
    MainPresenter presenter;
    @BindView(R.id.lrecyclerview)
    LRecyclerView mRecyclerView;
    private BaseListAdapter mIndexAdapter;
    /**
     * Backing list shared with mIndexAdapter. Refresh clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private List<BaseBean> mVisitables;
    /**
     * Query for presenter.getProduncts holding catId and, once switchCategory has run, page.
     * Before that only catId may be present, taken from the first favourite category.
     */
    private Map<String, Object> queryProduct;
    /**
     * Position in the favourite category list and the page within that category; switchCategory
     * cycles pages 1 to 3 for each category before moving to the next one.
     */
    private int productSwitchIndex = 0;
    private int productSwitchPageIndex = 1;
    /**
     * Index in mVisitables of the product section. It is set to the list size just before products
     * are first requested, so the first product result is appended exactly there.
     */
    private int mProductIndex;
    LocalBroadcastManager mLocalBroadcastManager;
    BroadcastReceiver mReceiver;
    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list must exist before the adapter is built below and before any presenter callback
        // reads it.
        mVisitables = getData();
        // Injection has to happen before presenter is first used at the end of this method.
        DaggerMainComponent.builder().mainModle(new MainModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent()).build().inject(this);
        queryProduct = new HashMap<>();
        List<CategoryTreeBean> categoryTreeBeanList = AppCacheUtils.getUserFavorCategory();
        // With no favourite categories cached, catId stays absent from the query until
        // switchCategory runs.
        if (categoryTreeBeanList != null && categoryTreeBeanList.size() != 0) {
            CategoryTreeBean categoryTreeBean = categoryTreeBeanList.get(productSwitchIndex);
            if (categoryTreeBean != null) {
                queryProduct.put("catId", categoryTreeBean.getId());
            }
        }
        ListTypeFactory listTypeFactory = new ListTypeFactory();
        listTypeFactory.setFragmentActivity(getActivity());
        mIndexAdapter = new BaseListAdapter(listTypeFactory, mVisitables);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mIndexAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLoadMoreEnabled(false);
        // Every position gets span 2: positions 0 to 2 explicitly, and the rest through
        // getSpanCount, which is 2 for this layout manager. So each item takes a full row.
        lRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                        return 2;
                    default:
                        return gridLayoutManager.getSpanCount();
                }
            }
        });
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restores only the three fixed sections; the later sections are rebuilt by the
                // callback chain that getBanners starts again.
                mVisitables.clear();
                mVisitables.addAll(getData());
                isReadCache = false;
                presenter.getBanners(isReadCache, 0);
            }
        });
        listTypeFactory.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Item views report clicks by their own view id, so the id, not the position,
                // picks the action. The refresh control advances category or page; the empty view
                // retries the unchanged query.
                int index = view.getId();
                switch (index) {
                    case R.id.ll_refresh:
                        switchCategory();
                        break;
                    case R.id.item_empty_view:
                        getProducts();
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts the loading chain; updateBannersListUI with index 0 continues it.
        presenter.getBanners(isReadCache, 0);
        if (LoginUser.isRefresh()) {
            presenter.tokenLogin(null);
        }
        // The crash-upload subscription and the location client are both released in onDestroy.
        intervalButton();
        initLocation();
    }

    public void intervalButton() {
        // First tick comes after 168 seconds, then one every 3600 seconds, each asking the
        // presenter to upload crash data on the main thread. The subscription is kept in timmer so
        // onDestroy can stop it.
        timmer = Observable.interval(168, 60 * 60, TimeUnit.SECONDS).subscribeOn(Schedulers.io())//timer是从第一个时间点执行，interval是有一个间隔时间，单位是秒
                .observeOn(AndroidSchedulers.mainThread())//回到主 线程更新UI
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        presenter.uploadCrash();
                    }
                });
    }

    @OnClick(R.id.btn_scan)
    public void scan(View view) {
        ZxingUtil.scan(getActivity());
    }

    @OnClick(R.id.tv_search)
    public void toSearch() {
        startActivity(new Intent(getContext(), ProductSearchRecordActivity.class));
    }

    @OnClick(R.id.btn_take_photo)
    public void takePhoto() {
        // The first action opens image search only for a logged-in user. The second shows the
        // permission toast and opens this app's details page in system settings.
        PermissionUtil.requestPermission(getContext(), new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                //判断是否登录
                if(LoginUser.checkLogin()) {
                    Intent intent = new Intent(getContext(), ProductImgSearchTakePhotoActivity.class);
                    startActivity(intent);
                }
            }
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Toast.makeText(getContext(), R.string.permissionExternalCamera, Toast.LENGTH_LONG).show();
                // The package: URI selects this app's details page; NEW_TASK lets the intent start
                // from a plain Context.
                Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Registered from onActivityCreated and unregistered in onDestroy. Each call builds and
     * registers a new receiver, so it must run only once per fragment.
     */
    private void broadcastReceiver() {
        if (mLocalBroadcastManager == null)
            //注册本地广播，同时监听多个广播
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_LOAD_ATTACHMENT_TYPE");
        intentFilter.addAction("BROADCAST_ACTION_LOAD_NEARBY_MARKET");
        intentFilter.addAction("BROADCAST_ACTION_LOAD_ALL_CATEGORY");
        intentFilter.addAction("scan_url_inside_view_pattern");
        intentFilter.addAction("BROADCAST_ACTION_CHANGE_FAVOR_CATEGORY");
        intentFilter.addAction("BROADCAST_ACTION_UPLOAD_CRASH");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each action triggers one presenter reload, except the favourite-category change,
                // which restarts product paging.
                switch (intent.getAction()) {
                    case "BROADCAST_ACTION_LOAD_ATTACHMENT_TYPE":
                        presenter.getAttachmentTypes();
                        break;
                    case "BROADCAST_ACTION_LOAD_NEARBY_MARKET":
                        presenter.getMarkets(false, false);
                        break;
                    case "BROADCAST_ACTION_LOAD_ALL_CATEGORY":
                        presenter.getCategorys(false, false);
                        break;
                    case "scan_url_inside_view_pattern":
                        presenter.getServerConfig("scan_url_inside_view_pattern");
                        break;
                    case "BROADCAST_ACTION_CHANGE_FAVOR_CATEGORY":
                        // Zero becomes page 1 after switchCategory's increment, so a changed
                        // favourite list restarts at the first page. The category index is kept,
                        // and switchCategory wraps it to 0 if the new list is shorter.
                        productSwitchPageIndex = 0;
                        switchCategory();
                        break;
                    case "BROADCAST_ACTION_UPLOAD_CRASH":
                        presenter.uploadCrash();
                        break;
                    default:
                        break;
                }
            }
        };
        //注册本地广播监听器
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        broadcastReceiver();
    }

    @Override
    public void updateBannersListUI(Page<BannerBean> banners, int Index) {
        // A null or failed result leaves the current banners untouched, but the chain below still
        // continues.
        if (banners != null) {
            if (banners.getSuccess()) {
                // Index 0 fills the top carousel at position 0. Any other index appends an ad
                // section at the end of the list.
                if (Index == 0) {
                    IndexBannerList indexBannerList = (IndexBannerList) mVisitables.get(0);
                    indexBannerList.images.clear();
                    for (BannerBean banner : banners.getRows()) {
                        BannerInfo bannerInfo = new BannerInfo(banner, banner.Name);
                        indexBannerList.images.add(bannerInfo);
                    }
                } else {
                    // This lands after the shop section, because getBannerAd is only called from
                    // updateShopListUI.
                    mVisitables.add(new IndexAdList(banners.getRows()));
                }
            }
        }
        if (Index == 0) {
            IndexBannerList indexBannerList = (IndexBannerList) mVisitables.get(0);
            if (indexBannerList != null)
                indexBannerList.rePaint = false;
            mIndexAdapter.notifyDataSetChanged();
            // Index 0 continues the chain with markets; index 1 continues it with newest shops.
            presenter.getMarkets(true, isReadCache);
        }
        if (Index == 1) {
            presenter.getShopNewest();
        }
    }

    @Override
    public void updateMarketListUI(Page<DbMarketBean> markets) {
        if (markets != null) {
            // Position 2 is the market section added by getData.
            IndexMarketContent indexMarketContent = (IndexMarketContent) mVisitables.get(2);
            indexMarketContent.setMarketses(markets.getRows());
        }
        mIndexAdapter.notifyItemChanged(2);
        // runTask sees isReadCache while it still holds its first-load value, so it schedules only
        // on the first market result. Setting the flag false right after makes every later result
        // skip it.
        runTask();
        isReadCache = false;
        if (!isReadCache) {
            // Continues the chain with shops.
            presenter.getShops();
        }
        // Ends the pull-to-refresh indicator once markets are in, while shops, ads, newest shops
        // and products are still loading.
        mRecyclerView.refreshComplete();
    }

    private void runTask() {
        if (!isReadCache)
            return;
        //处理更新app
        //处理获取更新全程分类
        //处理获取更新附件类型
        Handler handler = new Handler();
        // Kept so onDestroy can remove the runnable if it is still pending.
        mTaskHandler = handler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // isReadCache is read when the runnable runs 18 seconds later, by which time
                // updateMarketListUI has set it false.
                presenter.getMarkets(false, isReadCache);
                // Categories and attachment types are requested only when the cache lacks them.
                if (!AppCacheUtils.hasAllCategory())
                    presenter.getCategorys(false, isReadCache);
                if (AppCacheUtils.getAttachmentTypes() == null || AppCacheUtils.getAttachmentTypes().size() == 0)
                    presenter.getAttachmentTypes();
                IUpdateParser updateParser = updateParser();
                //最简单的用法
                XUpdate.newBuild(getActivity()).updateUrl(System.getProperty("depin.server", "https://www.app-host.example:1000/") + "SysAppVersion/GetLatestVersion").updateParser(updateParser).update();

            }
        };
        // 18000 ms, so the task runs 18 seconds after the first market result.
        handler.postDelayed(runnable, 18000);
    }

    @Override
    public void updateCategoryListUI(List<DbCategoryBean> categorys) {
    }

    @Override
    public void updateShopListUI(Page<ShopBean> shops) {
        if (shops != null) {
            // Shop section goes after the fixed three; ad banners are requested next.
            mVisitables.add(new IndexShopList(shops.getRows()));
        }
        getBannerAd();
    }

    public void switchCategory() {
        // Pages run 1, 2, 3 within a category. Example: index 0 at page 3 becomes page 4, which is
        // over 3, so it moves to index 1, page 1. If the index then passes the end of the list,
        // both reset to category 0, page 1.
        productSwitchPageIndex++;
        if (productSwitchPageIndex > 3) {
            productSwitchIndex++;
            productSwitchPageIndex = 1;
        }
        List<CategoryTreeBean> categoryTreeBeanList = AppCacheUtils.getUserFavorCategory();
        if (categoryTreeBeanList != null && categoryTreeBeanList.size() != 0) {
            if (productSwitchIndex >= categoryTreeBeanList.size()) {
                productSwitchIndex = 0;
                productSwitchPageIndex = 1;
            }
            CategoryTreeBean categoryTreeBean = categoryTreeBeanList.get(productSwitchIndex);
            queryProduct.put("catId", categoryTreeBean.getId());
        } else {
            // With no favourite categories, catId is sent empty while the page still counts up.
            queryProduct.put("catId", "");
        }
        queryProduct.put("page", String.valueOf(productSwitchPageIndex));
        presenter.getProduncts(queryProduct);
    }

    @Override
    public void updateShopNewestListUI(Page<ShopBean> shops) {
        if (shops != null) {
            mVisitables.add(new IndexShopNewestList(shops.getRows()));
        }
        mProductIndex = mVisitables.size();
        // Products load only when favourite categories are cached; otherwise the sections added
        // above are shown at once.
        if (AppCacheUtils.getUserFavorCategory() != null) {
            getProducts();
        } else {
            mIndexAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateListUI(Page<ProductBean> products) {
        // A null result still refreshes the whole list, so the sections appended earlier in the
        // chain appear.
        if (products == null) {
            mIndexAdapter.notifyDataSetChanged();
            return;
        }
        // Once the product section exists at mProductIndex, its contents are replaced in place;
        // otherwise the first result creates it below.
        if (mVisitables.size() > mProductIndex) {
            if (products.getRows() != null) {
                // An empty page moves on to the next category at page 1 (switchCategory's increment
                // makes it 1); switchCategory wraps the index if it runs past the list.
                if (products.getRows().size() == 0) {
                    productSwitchIndex++;
                    productSwitchPageIndex = 0;
                }
            }
            IndexProductList indexProductList = (IndexProductList) mVisitables.get(mProductIndex);
            indexProductList.rePaint = true;
            indexProductList.getProducts().clear();
            if (products.getRows() != null) {
                indexProductList.getProducts().addAll(products.getRows());
            }
            // Data holds the bound IndexProductViewHolder when there is one, so only that holder
            // refreshes instead of the whole list.
            if (indexProductList.Data != null) {
                ((IndexProductViewHolder) indexProductList.Data).refreshComplete(indexProductList);
            } else {
                mIndexAdapter.notifyDataSetChanged();
            }
        } else {
            //没有产品索引
            IndexProductList indexProductList = new IndexProductList(products.getRows());
            // On the first product result mProductIndex equals the list size, so this append puts
            // the section at that index.
            mVisitables.add(indexProductList);
            mIndexAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the three fixed sections in the order the update methods rely on: banners at 0, menu
     * at 1, market at 2.
     */
    private List<BaseBean> getData() {
        List<BaseBean> indexList = new ArrayList<>();
        ArrayList<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
        indexList.add(new IndexBannerList(bannerInfos));
        indexList.add(new IndexMeumList());
        indexList.add(new IndexMarketContent("狮岭站"));
        return indexList;
    }

    @Override
    protected int getLayout() {
        return R.layout.frament_index;
    }

    private void getBannerAd() {
        // Index 1 requests the ad banners, which updateBannersListUI appends as an ad section
        // before asking for newest shops.
        presenter.getBanners(false, 1);
    }

    private void getProducts() {
        // Each product request also starts a one-shot location fix; a successful fix then redraws
        // the product section through refreshProductView.
        presenter.getProduncts(queryProduct);
        //开始定位
        startLocation();
    }

    /**
     * Reads the latest version the server answers into XUpdate's entity; the settings screen checks with it too.
     */
    public static IUpdateParser updateParser() {
        // Returns null instead of an entity when the reply cannot be parsed, is not successful, or
        // carries no version.
        return new IUpdateParser() {
            @Override
            public UpdateEntity parseJson(String responseJson) throws Exception {
                ResonseMsg<DbSysAppVersionBean> _DbSysAppVersionBean = (ResonseMsg<DbSysAppVersionBean>) JsonUtil.fromJson(responseJson, AppCacheUtils.tokenDbSysAppVersionBeanList);
                if (_DbSysAppVersionBean != null) {
                    if (_DbSysAppVersionBean.getSuccess()) {
                        DbSysAppVersionBean dbSysAppVersionBean = _DbSysAppVersionBean.getMsg();
                        if (dbSysAppVersionBean != null) {
                            //设置可忽略的更新
                            boolean isIgnoreable = dbSysAppVersionBean.getSkiped() == 1 ? true : false;
                            //是否有新的版本
                            boolean hasNewApp = AppCacheUtils.getAppVersionCode() < dbSysAppVersionBean.getVersionCode() ? true : false;
                            if (hasNewApp) {
                                // The version name is stored in AppCacheUtils only when the
                                // server's code is higher than the local one.
                                AppCacheUtils.newVisionName = dbSysAppVersionBean.getAppVersion();
                            }
                            return new UpdateEntity()
                                    .setHasUpdate(hasNewApp)
                                    .setForce(dbSysAppVersionBean.getSkiped() == 0 && dbSysAppVersionBean.getCancelable() == 0 ? true : false)
                                    .setIsIgnorable(isIgnoreable)
                                    .setVersionCode(dbSysAppVersionBean.getVersionCode())
                                    .setVersionName(dbSysAppVersionBean.getAppVersion())
                                    .setUpdateContent(dbSysAppVersionBean.getContent())
                                    .setDownloadUrl(dbSysAppVersionBean.getAppUrl())
                                    .setSize(dbSysAppVersionBean.getFileSize());
                        }
                    }
                }
                return null;
            }
        };
    }

    private Subscription timmer;
    private Handler mTaskHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending runTask runnable if it has not run yet.
        if (mTaskHandler != null) {
            mTaskHandler.removeCallbacksAndMessages(null);
        }
        // Pairs with the registration in broadcastReceiver.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
        if (timmer != null && !timmer.isUnsubscribed()) {
            timmer.unsubscribe();
        }
        //销毁定位客户端
        destroyLocation();

    }

    private void refreshProductView() {
        // Redraws only the product holder, and only when the section at mProductIndex is a product
        // list with a bound holder. Before products load, this does nothing.
        if (mVisitables.size() > mProductIndex) {
            if (!(mVisitables.get(mProductIndex) instanceof IndexProductList))
                return;

            IndexProductList indexProductList = (IndexProductList) mVisitables.get(mProductIndex);
            IndexProductViewHolder indexProductViewHolder = (IndexProductViewHolder) indexProductList.Data;
            if (indexProductViewHolder == null)
                return;

            indexProductViewHolder.notifyDataSetChanged();
        }
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Fixes with error code 0 are stored in AppCacheUtils.mLocation and then the product section
     * is redrawn. Other fixes, and null, are ignored.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation mLocation) {
            //定位回调函数
            //如果定位请求为null，直接返回
            if (mLocation == null) {
                return;
            }
            //如果定位成功
            if (mLocation.getErrorCode() == 0) {
                AppCacheUtils.mLocation = mLocation;
                refreshProductView();
            }
        }
    };

    //初始化
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getContext());
        //初始化定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //获取一次定位结果
        startLocation();
    }

    /*
     * 获取定位客户点默认设置
     *
     * @return 默认设置
     */
    private AMapLocationClientOption getDefaultOption() {
        // Single-shot option: each startLocation call yields one fix, with a 10-second network
        // timeout.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setHttpTimeOut(10000);// 设置网络请求超时
// 时间为10000ms
        option.setOnceLocation(true);// 获取一次定位结果
        return option;
    }

    //开始定位
    private void startLocation() {
        // After destroyLocation has nulled the client, later product requests no longer start
        // location.
        if (locationClient == null) {
            return;
        }
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    //销毁定位
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 则Activity销毁时需要调用AMapLocationClient的对应方法
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
