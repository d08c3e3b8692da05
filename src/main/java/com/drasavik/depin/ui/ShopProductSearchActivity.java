/*
 * Shows a two-column grid of one shop's products filtered by a keyword, taking the shop and an
 * optional starting keyword from the launching intent. onCreate first validates the intent through
 * initParams. It then runs initData, which injects the presenter, builds a query map keyed by the
 * shop id and starts the first search. searchAction resets paging and asks the presenter for page
 * 1; refresh, the keyboard search key and the search button all lead to it, while load-more asks
 * for the next page. The presenter answers through updateProductListUI, which appends rows and
 * tracks how many pages exist.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ProductAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerProductSearchComponent;
import com.drasavik.depin.di.modules.ProductSearchModle;
import com.drasavik.depin.presenter.ProductSearchContract;
import com.drasavik.depin.presenter.ProductSearchPresenter;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * desc: 商户产品搜索
 */

public class ShopProductSearchActivity extends BaseActivity implements ProductSearchContract.View {
    //  搜索关键字
    @BindView(R.id.edt_search) EditText edtSeachInput;
    //  空视图
    @BindView(R.id.item_empty_view) LinearLayout emptyView;
    //  数据列表
    @BindView(R.id.lrecyclerview) LRecyclerView mRecyclerView;
    /**
     * Set by the component built in initData and null before that, so searchAction must not run
     * any earlier.
     */
    @Inject ProductSearchPresenter presenter;
    /**
     * Filters sent with every page request: "supId" is set once from the shop, and "words" is
     * overwritten by each new search; the page number travels separately.
     */
    private Map<String, Object> queryMap;
    private ProductAdapter mAdapter;
    //  即当前页数
    private int currentPage = 1;
    //  最大页数
    private int maxPage = 1;
    /**
     * Assigned only by initParams; initData reads its Id, so initParams has to succeed first.
     */
    private ShopBean shop;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_product_search);
        ButterKnife.bind(this);
        // initParams has already called finish on bad input; going on would make initData
        // dereference a null shop.
        if (!initParams()) return;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //  设置搜索框提示信息
        ((TextView) findViewById(R.id.edt_search)).setHint(R.string.shopProductSearchHint);
        //  从搜索页获取传过来的需要查询的标题数据
        String searchText = null;
        // Only a String extra is used, so any other type or a missing extra leaves the box empty;
        // the trim makes "  tea " search for "tea".
        if (getIntent().getSerializableExtra("searchText") != null &&
                getIntent().getSerializableExtra("searchText") instanceof String){
            searchText = (String) getIntent().getSerializableExtra("searchText");
        }
        searchText = searchText != null ? searchText.trim() : searchText;
        edtSeachInput.setText(searchText);

        // Must come before searchAction below, because searchAction calls the injected presenter.
        DaggerProductSearchComponent.builder()
                .productSearchModle(new ProductSearchModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);
        queryMap = new HashMap<>();
        queryMap.put("supId", shop.Id);
        // The first search runs before mAdapter exists, which is why searchAction checks mAdapter
        // for null before clearing.
        searchAction();
        mAdapter = new ProductAdapter(this);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setEmptyView(emptyView);

        //  下拉刷新
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchAction();
            }
        });
        //  上拉加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 3, successive pulls request pages 2 and 3, and the next
                // pull marks the list as having no more instead of calling the presenter.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getProducts(currentPage, queryMap);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        //  监听点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("bean", mAdapter.getDataList().get(position));
                startActivity(intent);
            }
        });

        //  设置搜索框监听事件
        edtSeachInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchAction();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void updateProductListUI(Page<ProductBean> response) {
        // A null response is treated as a failed request.
        if (response != null) {
            // Recomputed from each response with the list's own page size, so load-more's upper
            // bound follows the latest total.
            maxPage = response.getTotalPage(mRecyclerView.getPageSize());
            mAdapter.getDataList().addAll(response.getRows());
            // A first page shorter than a full page already holds every row, so load-more is
            // switched off at once rather than after an empty request.
            if (currentPage == 1 && response.getRows().size() < mRecyclerView.getPageSize()) {
                mRecyclerView.setNoMore(true);
            }
        } else if (currentPage > 1) {
            // Undoes the increment made in onLoadMore so the same page is retried: failing on page
            // 3 leaves currentPage at 2, and the next pull asks for 3 again.
            currentPage--;
        }
        mAdapter.notifyDataSetChanged();
        // Runs on success and failure alike, so the list's loading state ends on every path
        // through this method.
        mRecyclerView.refreshComplete();
    }

    /**
     * Part of the shared contract; this screen never asks for categories or markets, so these
     * callbacks do nothing.
     */
    @Override
    public void updateCategoryListUI(List<DbCategoryBean> response) {

    }

    @Override
    public void updateMarketListUI(Page<DbMarketBean> response) {

    }

    /**
     * 数据初始化
     */
    private boolean initParams(){
        // Each check runs only when the previous one passed, so a missing extra and a wrong type
        // both end in the same toast and finish.
        boolean isParamsError = false;
        Serializable tempBean = getIntent().getSerializableExtra("bean");
        isParamsError =  (tempBean == null);
        if (!isParamsError){
            isParamsError =  (!(tempBean instanceof ShopBean));
        }
        if (!isParamsError){
            shop = (ShopBean) tempBean;
            isParamsError = (shop == null);
        }
        //  数据异常，提醒用户并退出
        if (isParamsError) {
            Toast.makeText(this, R.string.toastDataError, Toast.LENGTH_LONG).show();
            finish();
            // false tells onCreate to skip initData.
            return false;
        }
        return true;
    }


    /**
     * 执行搜索
     */
    private void searchAction(){
        //  隐藏输入框并开启搜索
        KeyboardTool.hideSoftInput(this);
        // The trimmed box text, possibly empty, becomes the keyword for this search and every
        // later page request.
        queryMap.put("words", edtSeachInput.getText().toString().trim());
        //  清空老数据
        currentPage = 1;
        maxPage = 1;
        // A new keyword starts again at page 1 with load-more re-enabled, even if the previous
        // search had run out of pages.
        mRecyclerView.setNoMore(false);
        // Old rows are cleared only when an adapter with data exists, which covers the first call
        // from initData.
        if (mAdapter != null && mAdapter.getDataList() != null && mAdapter.getDataList().size() > 0){
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
        presenter.getProducts(currentPage, queryMap);
    }


    @OnClick(R.id.tv_search)
    public void searchClick(View view) {
        searchAction();
    }

    @OnClick(R.id.head_iv_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View view) {
        // Delegates to the list's own refresh instead of calling searchAction directly.
        mRecyclerView.refresh();
    }


}
