/*
 * Runs a product search screen that shows results in a paged two-column grid, filtered by keyword,
 * category, market and sort order. onCreate calls initSearch and then initData. initSearch reads
 * intent extras into queryMap, builds the default category, market and sort entries, and creates
 * mAdapter. initData injects the presenter, wires the list and asks for products, markets and
 * categories. The presenter answers through the update*UI callbacks, which fill the grid and the
 * cached market and category lists. Tapping a filter opens a popup built from those lists; a
 * choice writes into queryMap and restarts at page 1. Search history is kept as JSON in shared
 * preferences, and a one-shot AMap location fix is cached on each search.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ProductAdapter;
import com.drasavik.depin.adapter.SelectorAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.SelectorBean;
import com.drasavik.depin.bean.SortTypeBean;
import com.drasavik.depin.di.components.DaggerProductSearchComponent;
import com.drasavik.depin.di.modules.ProductSearchModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.presenter.ProductSearchContract;
import com.drasavik.depin.presenter.ProductSearchPresenter;
import com.drasavik.depin.util.JsonUtil;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.depin.util.SharedUtil;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProductSearchActivity extends BaseActivity implements ProductSearchContract.View {

    /**
     * Its trimmed text becomes the "words" query value in searchAction.
     */
    @BindView(R.id.edt_search)
    EditText etSeachInput;

    /**
     * Built once in initSearch with three entries, default, ascending and descending; each sort
     * type string is sent as the "sort" query value.
     */
    private List<SortTypeBean> lstSortType;

    /**
     * Synthetic "all" entry with id -1; getDataList turns id -1 into an empty id, and choosing an
     * empty id removes "catId" from the query.
     */
    private DbCategoryBean defaultCategoryBean;
    private DbMarketBean defaultMarket;

    /**
     * Rebuilt on each successful market response, with defaultMarket always first.
     */
    private List<DbMarketBean> lstMarket;
    private List<DbCategoryBean> lstCategory;

    /**
     * Newest-first search history, capped at 21 entries by saveHistory.
     */
    private List<String> searchRecordsList;
    private ProductAdapter mAdapter;
    /**
     * Adapter for the popup's left column; it is replaced each time a popup opens.
     */
    private SelectorAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Right column of the current popup; only the category popup shows it, and it is reassigned on
     * every popup.
     */
    private RecyclerView rightRl;
    /**
     * Counts refreshes up to 2; the value 0 tells updateCategoryListUI that it is handling the
     * first category response.
     */
    private int isRefresh = 0;
    /**
     * Makes the parent/child resolution of the intent's category run only on the first category
     * response.
     */
    private boolean firstLoad = true;

    /**
     * Holds the filters "catId", "words", "marketId" and "sort"; every getProducts call sends the
     * current contents.
     */
    private final Map<String, Object> queryMap = new HashMap<>();

    // activity页面传过来的值
    private DbCategoryBean category;
    /**
     * Top-level category id, kept as a string so getDataList can match it against
     * String.valueOf(id) when marking the checked row.
     */
    private String firstSelectedCategoryId;
    /**
     * Child category id, checked in the right column of the category popup.
     */
    private String secondSelectedCategoryId;
    /**
     * Last chosen sort type string; null until the user picks one, so the first sort row is
     * checked by default.
     */
    private String selectedSortId;
    /**
     * Last chosen market id string, compared with each market's id when the popup is built.
     */
    private String selectedMarketId;

    @Inject
    ProductSearchPresenter presenter;

    @BindView(R.id.lurecycler_view)
    LRecyclerView mRecyclerView;

    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;

    @BindView(R.id.tv_category)
    TextView tvCategory;

    /**
     * 1-based page numbers; maxPage is recomputed from each product response.
     */
    private int currentPage = 1;
    private int maxPage = 1;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_search);
        ButterKnife.bind(this);
        // initSearch must run before initData, because initData wraps mAdapter, which initSearch
        // creates.
        KeyboardTool.hideSoftInput(this);
        initSearch();
        initData();
    }

    private void initData() {
        // Injection must finish before any presenter call; the presenter is null until inject
        // returns.
        DaggerProductSearchComponent.builder()
                .productSearchModle(new ProductSearchModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build().inject(this);
        // The first product request goes out before the list is set up; its callback writes into
        // mAdapter, which initSearch has already created.
        presenter.getProducts(currentPage, queryMap);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setEmptyView(emptyView);

        // Pull-to-refresh clears the grid, resets paging and reloads products together with the
        // market and category lists, passing false where the initial requests pass true.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdapter.getDataList() != null && mAdapter.getDataList().size() > 0) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                }
                currentPage = 1;
                maxPage = 1;
                presenter.getProducts(currentPage, queryMap);
                presenter.getMarkets(null, false);
                presenter.getCategorys(false);

                // Capped at 2 so the counter stops changing after the second refresh.
                if (isRefresh < 2) {
                    isRefresh++;
                }
            }
        });
        // With currentPage 2 and maxPage 3, page 3 is requested; once currentPage reaches maxPage,
        // the footer switches to no-more instead.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getProducts(currentPage, queryMap);
                } else {
                    mRecyclerView.setNoMore(true);
                }

            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), ProductDetailActivity.class);
                // The row object is cast to Serializable for the extra, so a ProductBean that does
                // not implement it would throw ClassCastException here.
                intent.putExtra("bean", (Serializable) mAdapter.getDataList().get(position));
                startActivity(intent);
            }
        });
        presenter.getMarkets(null, true);
        presenter.getCategorys(true);

        // Starts a one-shot location fix; searchAction starts a new one on each search.
        initLocation(); // 初始化定位
    }

    private void initSearch() {
        // A missing "searchText" extra leaves the text null, so neither the field nor "words" is
        // set.
        String seachText = getIntent().getSerializableExtra("searchText") != null ? (String) getIntent().getSerializableExtra("searchText") : null;
        if (seachText != null) {
            seachText = seachText.trim();
        }
        etSeachInput.setText(seachText);
        // A category passed in the "bean" extra is applied as the initial "catId" filter, and the
        // category label is shown in the highlight color.
        if (getIntent().getSerializableExtra("bean") != null) {
            category = (DbCategoryBean) getIntent().getSerializableExtra("bean");
            queryMap.put("catId", category.getId());
            tvCategory.setText(category.getName());
            tvCategory.setTextColor(ContextCompat.getColor(activity, R.color.depinRed));
            firstSelectedCategoryId = String.valueOf(category.getId());
        }
        if (seachText != null) {
            queryMap.put("words", seachText);
        }

        lstMarket = new ArrayList<>();
        lstCategory = new ArrayList<>();

        // The null guards make these defaults be built only once, since fields keep their values
        // for the life of the activity.
        if (defaultCategoryBean == null) {
            defaultCategoryBean = new DbCategoryBean();
            defaultCategoryBean.setId(-1);
            defaultCategoryBean.setName(getString(R.string.categoryAllTitle));
            defaultCategoryBean.setIcon("");
        }

        if (defaultMarket == null) {
            defaultMarket = new DbMarketBean();
            defaultMarket.setId(-1);
            defaultMarket.setName(getString(R.string.noLimitTitle));
            defaultMarket.setFullName(defaultMarket.getName());
        }

        if (lstSortType == null) {

            // 排序方式

            lstSortType = new ArrayList<>();

            // An empty sort type stands for the server's default order and is what the "sort" key
            // holds after the user picks the default row.
            SortTypeBean sort = new SortTypeBean();
            sort.setSortType("");
            sort.setName(getString(R.string.defaultTitle));
            sort.setIcon("");
            lstSortType.add(sort);

            sort = new SortTypeBean();
            sort.setSortType("PubDate ");
            sort.setName(getString(R.string.searchOrderASC));
            sort.setIcon("");
            lstSortType.add(sort);

            sort = new SortTypeBean();
            sort.setSortType("PubDate Desc");
            sort.setName(getString(R.string.searchOrderDESC));
            sort.setIcon("");
            lstSortType.add(sort);
        }
        // Loads the saved history so saveHistory can add to it and remove duplicates.
        searchRecordsList = getSeachListHistory();

        // Created here so initData can wrap it in LRecyclerViewAdapter.
        mAdapter = new ProductAdapter(this);

        etSeachInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for the keyboard search action consumes it; other actions go on
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });
    }

    private void searchAction() {
        // The trimmed text always overwrites "words", so an empty box searches with an empty
        // keyword rather than dropping the key.
        queryMap.put("words", etSeachInput.getText().toString().trim());
        currentPage = 1;
        // Clears the no-more state left by the previous query so load-more works again from page
        // 1.
        mRecyclerView.setNoMore(false);
        if (mAdapter.getDataList() != null && mAdapter.getDataList().size() > 0) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
        initLocation(); //重新定位

        presenter.getProducts(currentPage, queryMap);
        // History is saved after the request is sent; saveHistory stores the untrimmed text.
        saveHistory();
    }

    @Override
    public void updateProductListUI(Page<ProductBean> resultObj) {
        if (resultObj != null) {
            // Total pages are derived from the list's page size, which bounds the load-more
            // listener.
            maxPage = resultObj.getTotalPage(mRecyclerView.getPageSize());
            mAdapter.getDataList().addAll(resultObj.getRows());
            // If the first page is shorter than a full page, nothing more exists; for example,
            // with a page size of 10 and 7 rows, no-more is set at once.
            if (currentPage == 1 && resultObj.getRows().size() < mRecyclerView.getPageSize()) {
                mRecyclerView.setNoMore(true);
            }
        } else if (currentPage > 1) {
            currentPage--;
        }
        mAdapter.notifyDataSetChanged();
        // Called on success and on failure alike, so the refresh or load-more indicator always
        // stops.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void updateMarketListUI(Page<DbMarketBean> resultObj) {
        // On failure the previous market list stays, and the popup keeps showing it.
        if (resultObj != null && resultObj.getSuccess()) {
            lstMarket.clear();
            lstMarket.add(defaultMarket);
            lstMarket.addAll(resultObj.getRows());
        }
        mRecyclerView.refreshComplete();
    }

    @Override
    public void updateCategoryListUI(List<DbCategoryBean> resultObj) {
        // Only the first category response can trigger a retry: if it is null or empty, one more
        // request is made with false.
        if (isRefresh == 0) {
            isRefresh++;
            if (resultObj == null || resultObj.size() == 0) {
                presenter.getCategorys(false);
            }
        }
        // The list always starts with the "all" entry, even when the response is null.
        lstCategory.clear();
        lstCategory.add(defaultCategoryBean);
        if (resultObj != null) {
            lstCategory.addAll(resultObj);
        }
        if (firstLoad) {
            firstLoad = !firstLoad;
            // If the intent's category is a child, the selection is moved down a level. For
            // example, id "12" with pid "3" gives first "3" and second "12", so the popup checks
            // the parent on the left and the child on the right.
            if (!StringUtil.isEmpty(firstSelectedCategoryId) && resultObj != null) {
                for (DbCategoryBean categoryBean : resultObj) {
                    if (firstSelectedCategoryId.equals(String.valueOf(categoryBean.getId()))) {
                        if (categoryBean.getPid() != null) {
                            firstSelectedCategoryId = categoryBean.getPid();
                            secondSelectedCategoryId = String.valueOf(categoryBean.getId());
                        }
                    }
                }
            }
        }
        mRecyclerView.refreshComplete();
    }

    @OnClick({R.id.tv_category, R.id.tv_market, R.id.tv_order})
    public void showType(View tv) {
        showSelectType(tv);
    }

    private void showSelectType(View tv) {
        KeyboardTool.hideSoftInput(this);
        int[] location = new int[2];
        // Dismisses any open popup first, so at most one is shown at a time.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        tv.getLocationOnScreen(location);
        View view = LayoutInflater.from(activity).inflate(R.layout.search_select_type, null, false);
        initAdapter(tv, view);
        // The popup is as wide as the screen and as tall as the window minus the dp_100 dimension.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getDecorView().getHeight() - getResources().getDimensionPixelOffset(R.dimen.dp_100));
        // Anchored just below the tapped filter label, using its on-screen y position plus its
        // height.
        popupWindow.showAtLocation(tv, Gravity.NO_GRAVITY, 0, location[1] + tv.getHeight());
        LinearLayout llContent = view.findViewById(R.id.ll_content);
        // A touch left of the content panel or below its bottom dismisses the popup; every touch
        // is consumed either way.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                int height = llContent.getBottom();
                int left = llContent.getLeft();
                int y = (int) arg1.getY();
                int x = (int) arg1.getX();
                if (left > x || height < y) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
    }

    private void initRightAdapter(List<SelectorBean> clist) {
        // A null child list leaves the right column showing whatever it had before.
        if (clist == null) {
            return;
        }
        // This local adapter shadows the field, so the field keeps pointing at the left column.
        SelectorAdapter adapter = new SelectorAdapter(this);
        adapter.addAll(clist);
        rightRl.setLayoutManager(new LinearLayoutManager(this));
        rightRl.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                SelectorBean bean = clist.get(i);
                // Picking a child category filters by that child's id, restarts at page 1 and
                // clears the grid before reloading.
                secondSelectedCategoryId = bean.getId();
                tvCategory.setText(bean.getName());
                tvCategory.setTextColor(ContextCompat.getColor(activity, R.color.depinRed));
                popupWindow.dismiss();
                mAdapter.getDataList().clear();
                mAdapter.notifyDataSetChanged();
                queryMap.put("catId", bean.getId());
                currentPage = 1;
                mRecyclerView.setNoMore(false);
                presenter.getProducts(1, queryMap);
                clearAllColor(tvCategory);
            }
        });
    }

    private void initAdapter(View tv, View view) {
        // Both columns are looked up in the newly inflated popup, so rightRl always refers to the
        // popup now showing.
        RecyclerView leftRl = view.findViewById(R.id.left_recycler_view);
        rightRl = view.findViewById(R.id.right_recycler_view);

        List<SelectorBean> clist = getDataList(tv);

        // The second argument is true only for the category popup.
        adapter = new SelectorAdapter(this, tv.getId() == R.id.tv_category);
        adapter.addAll(clist);

        leftRl.setLayoutManager(new LinearLayoutManager(this));
        leftRl.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                // A category row on the left only shows its children on the right and moves the
                // check mark; products are reloaded only when the row is the "all" entry.
                if (tv.getId() == R.id.tv_category) {
                    SelectorBean bean = adapter.getDataList().get(i);
                    firstSelectedCategoryId = bean.getId();
                    List<SelectorBean> ttt = bean.getSelectorBeans();
                    if (ttt == null) {
                        ttt = new ArrayList<>();
                    }
                    initRightAdapter(ttt);
                    // Every check mark in the left column is cleared before the new row is marked.
                    for (SelectorBean item : adapter.getDataList()) {
                        item.setCheck(false);
                    }
                    bean.setCheck(true);
                    adapter.notifyDataSetChanged();
                    // An empty id marks the "all" entry. Removing "catId" drops the category
                    // filter, then products reload from page 1.
                    if (StringUtil.isEmpty(bean.getId())) {
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();
                        clearAllColor(tvCategory);
                        popupWindow.dismiss();
                        tvCategory.setText(bean.getName());
                        tvCategory.setTextColor(ContextCompat.getColor(activity, R.color.depinRed));
                        if (queryMap.containsKey("catId")) {
                            queryMap.remove("catId");
                        }
                        currentPage = 1;
                        mRecyclerView.setNoMore(false);
                        presenter.getProducts(1, queryMap);
                    }
                } else {
                    // Market and sort popups have one column, so a tap applies the choice at once.
                    TextView textView = (TextView) tv;
                    clearAllColor(textView);
                    SelectorBean bean = adapter.getDataList().get(i);
                    textView.setText(bean.getName());
                    textView.setTextColor(ContextCompat.getColor(activity, R.color.depinRed));
                    popupWindow.dismiss();
                    mAdapter.getDataList().clear();
                    mAdapter.notifyDataSetChanged();
                    // The row's data key, set to the filter label's id in getDataList, decides
                    // which query key receives the id. The market "no limit" row stores an empty
                    // string under "marketId" rather than removing the key.
                    switch (bean.getDataKey()) {
                        case R.id.tv_market:
                            selectedMarketId = bean.getId();
                            queryMap.put("marketId", bean.getId());
                            break;
                        case R.id.tv_order:
                            selectedSortId = bean.getId();
                            queryMap.put("sort", bean.getId());
                            break;
                        default:
                            break;
                    }
                    currentPage = 1;
                    mRecyclerView.setNoMore(false);
                    presenter.getProducts(1, queryMap);
                }
            }
        });
        // The category popup splits the window width in half between the two columns, and its
        // right column first shows the children of the first left row.
        if (tv.getId() == R.id.tv_category) {
            rightRl.setVisibility(View.VISIBLE);
            rightRl.setLayoutParams(new LinearLayout.LayoutParams(getWindow().getDecorView().getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
            leftRl.setLayoutParams(new LinearLayout.LayoutParams(getWindow().getDecorView().getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (adapter.getDataList().size() != 0) {
                initRightAdapter(adapter.getDataList().get(0).getSelectorBeans());
            }
        } else {
            rightRl.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_search)
    public void searchClick(View v) {
        searchAction();
    }

    @OnClick(R.id.iv_switch)
    public void switchShowImageClick(View v) {
        if (mAdapter != null) {
            int res = mAdapter.setImageShowType();
            if (v instanceof TextView) {
                ((TextView) v).setText(res);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.head_iv_back)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View v) {
        mRecyclerView.refresh();
    }

    private List<SelectorBean> getDataList(View tv) {
        List<SelectorBean> clist = new ArrayList<>();
        // Builds a two-level tree: top-level categories (null pid) first, then each child is
        // attached to the parent whose id string equals the child's pid.
        if (tv.getId() == R.id.tv_category) {
            boolean hasSelected = false;
            for (DbCategoryBean model : lstCategory) {
                if (model.getPid() == null) {
                    SelectorBean bean = new SelectorBean();
                    clist.add(bean);
                    // The default entry's -1 becomes an empty id, which initAdapter treats as
                    // "all".
                    bean.setId(model.getId() != -1 ? String.valueOf(model.getId()) : "");
                    bean.setDeep(1);
                    bean.setName(model.getName());
                    bean.setDataKey(tv.getId());
                    if (firstSelectedCategoryId != null && firstSelectedCategoryId.equals(String.valueOf(model.getId()))) {
                        bean.setCheck(true);
                        hasSelected = true;
                    }
                }
            }
            // Nested pass over every parent and every category, so its cost grows with parents
            // times categories.
            for (SelectorBean bean : clist) {
                for (DbCategoryBean model : lstCategory) {
                    if (bean.getId().equals(model.getPid())) {
                        SelectorBean sb = new SelectorBean();
                        sb.setId(String.valueOf(model.getId()));
                        sb.setName(model.getName());
                        sb.setDeep(2);
                        sb.setDataKey(tv.getId());
                        if (bean.getSelectorBeans() == null) {
                            bean.setSelectorBeans(new ArrayList<SelectorBean>());
                        }
                        bean.getSelectorBeans().add(sb);
                        if (secondSelectedCategoryId != null && sb.getId().equals(secondSelectedCategoryId)) {
                            sb.setCheck(true);
                            hasSelected = true;
                        }
                    }
                }
            }
            // If no stored id matched, the first row ("all") is checked so the popup always shows
            // a selection.
            if (!hasSelected && clist.size() != 0) {
                clist.get(0).setCheck(true);
            }
            return clist;
        } else if (tv.getId() == R.id.tv_order) {
            boolean hasSelected = false;
            for (SortTypeBean item : lstSortType) {
                SelectorBean sb = new SelectorBean();
                sb.setId(item.getSortType());
                sb.setName(item.getName());
                sb.setDataKey(tv.getId());
                clist.add(sb);
                if (item.getSortType().equals(selectedSortId)) {
                    sb.setCheck(true);
                    hasSelected = true;
                }
            }
            // lstSortType always holds three entries, so the first row exists for this fallback.
            if (!hasSelected) {
                clist.get(0).setCheck(true);
            }
            return clist;
        } else if (tv.getId() == R.id.tv_market) {
            if (lstMarket != null) {
                boolean hasSelected = false;
                for (DbMarketBean item : lstMarket) {
                    SelectorBean sb = new SelectorBean();
                    sb.setName(item.getName());
                    sb.setDataKey(tv.getId());
                    clist.add(sb);
                    sb.setId(item.getId() != -1 ? String.valueOf(item.getId()) : "");
                    // The stored id for "no limit" is "" while its String.valueOf(id) is "-1", so
                    // that row is never matched here and is checked only through the fallback
                    // below.
                    if (String.valueOf(item.getId()).equals(selectedMarketId)) {
                        sb.setCheck(true);
                        hasSelected = true;
                    }
                }
                if (!hasSelected && clist.size() != 0) {
                    clist.get(0).setCheck(true);
                }
                return clist;
            }
        }
        return clist;
    }

    //操作快捷搜索历史
    private List<String> getSeachListHistory() {
        // History is stored as a JSON string array; an absent or unreadable value gives null,
        // which is replaced by an empty list.
        searchRecordsList = JsonUtil.fromJson(SharedUtil.getString(this, "SHARED_SEARCH_LSIT_KEY"), new TypeToken<List<String>>() {
        });
        if (searchRecordsList == null) {
            searchRecordsList = new ArrayList<>();
        }
        return searchRecordsList;
    }

    private void saveHistory() {
        // Hides the keyboard on every search, even when the text is empty and nothing is saved.
        KeyboardTool.hideSoftInput(this);
        String text = etSeachInput.getText().toString();
        if (text.length() > 0) {
            // A repeated search moves to the front instead of appearing twice.
            if (isHasRecord(text)) {
                searchRecordsList.remove(text);
            }
            searchRecordsList.add(0, text);
            // Keeps at most 21 entries: with 21 saved and a new term added, the size is 22 and the
            // oldest entry is dropped.
            while (searchRecordsList.size() > 21) {
                searchRecordsList.remove(searchRecordsList.size() - 1);
            }
            addRecords(text);
        }
    }

    private void addRecords(String text) {
        // The text parameter is not used; the whole list is written back under the same key.
        SharedUtil.putString(this, "SHARED_SEARCH_LSIT_KEY", JsonUtil.toJson(searchRecordsList));
    }

    /**
     * Exact, case-sensitive match against each saved entry.
     */
    private boolean isHasRecord(String text) {
        for (String s : searchRecordsList) {
            if (s.equals(text)) {
                return true;
            }
        }
        return false;
    }

    private void clearAllColor(TextView tv) {
        // Resets every TextView among the label's siblings to black, so only the label colored
        // afterwards stands out.
        if (tv.getParent() instanceof LinearLayout) {
            LinearLayout rl = (LinearLayout) tv.getParent();
            for (int i = 0; i < rl.getChildCount(); i++) {
                View view = rl.getChildAt(i);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(ContextCompat.getColor(activity, R.color.black));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter popup; only when none is showing does it go on to the
        // default handling.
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

    //定位
    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation mLocation) {
            // Only a fix with error code 0 replaces the cached location; failed fixes leave the
            // previous value in AppCacheUtils.
            if (mLocation == null) {
                return;
            }
            if (mLocation.getErrorCode() == 0) {
                AppCacheUtils.mLocation = mLocation;
            }

        }
    };

    @Override
    public void onDestroy() {
        // Releases the location client so it does not outlive the activity.
        super.onDestroy();
        // destroy
        destroyLocation();
    }

    private void initLocation() {
        // Tearing down the previous client first means repeated searches keep at most one client
        // alive.
        destroyLocation();
        // 初始化client
        locationClient = new AMapLocationClient(this);
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);

        startLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 10 second network timeout, and a single fix rather than continuous updates.
        mOption.setHttpTimeOut(10 * 1000);  //设置网络请求超时时间
        mOption.setOnceLocation(true);  //获取一次定位结果
        return mOption;
    }

    private void startLocation() {
        // Does nothing once destroyLocation has cleared the client.
        if (null == locationClient) {
            return;
        }
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * Nulls both fields so that a later startLocation returns early and a second destroy is a
     * no-op.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
