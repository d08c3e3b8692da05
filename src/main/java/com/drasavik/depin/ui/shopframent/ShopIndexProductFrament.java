/*
 * Shows one shop's products as a paged two-column grid with pull-to-refresh, load-more and an
 * empty view. initData builds queryMap only once, so isNewest and isHot must be set before it
 * runs; later changes do not reach the query. getProducts sends currentPage and queryMap to the
 * presenter. updateProductListUI, the presenter's callback, appends rows, recomputes maxPage and
 * ends the refresh. currentPage and maxPage are shared state: refresh resets them and load-more
 * advances them.
 */
package com.drasavik.depin.ui.shopframent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ShopProductAdapter;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerProductSearchComponent;
import com.drasavik.depin.di.modules.ProductSearchModle;
import com.drasavik.depin.presenter.ProductSearchContract;
import com.drasavik.depin.presenter.ProductSearchPresenter;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.frament.BaseFrament;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Paged product list for one shop. isNewest asks for the newest first and caps the list at three
 * pages; isHot adds a filter to the query.
 */
public class ShopIndexProductFrament extends BaseFrament implements ProductSearchContract.View {

    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;

    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;

    @Inject
    ProductSearchPresenter presenter;

    private ShopProductAdapter mAdapter;

    private ShopIndexActivity activity;
    private Map<String,Object> queryMap;
    /**
     * 1-based number of the page last requested.
     */
    private int currentPage = 1;
    /**
     * Upper bound for load-more, recomputed from each non-null result.
     */
    private int maxPage = 1;
    public boolean isNewest = false;
    public boolean isHot = false;


    @Override
    protected void initData(Bundle savedInstanceState) {
        DaggerProductSearchComponent.builder().productSearchModle(new ProductSearchModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent())
                .build()
                .inject(this);
        activity = (ShopIndexActivity) getActivity();
        ShopBean shop = activity.shop;

        queryMap = new HashMap<>();
        queryMap.put("supId",shop.Id);
        // With isNewest, the query carries isnew and maxPage starts at 3 until the first result
        // recomputes it.
        if(isNewest) {
            maxPage = 3;
            queryMap.put("isnew",isNewest);
        }
        if(isHot)
            queryMap.put("isHot",isHot);

        getProducts();

        mAdapter = new ShopProductAdapter(getActivity());
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        lRecyclerView.setLayoutManager(layoutManager);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setEmptyView(emptyView);
        lRecyclerView.setLoadMoreEnabled(true);

        // Refresh resets both counters to 1 and empties the adapter before asking for page 1
        // again.
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                maxPage = 1;
                mAdapter.clear();
                getProducts();
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with maxPage 3, a currentPage of 2 fetches page 3, while a
                // currentPage of 3 marks the list as having no more.
                if(currentPage<maxPage) {
                    currentPage++;
                    getProducts();
                }else{
                    lRecyclerView.setNoMore(true);
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole ProductBean is passed to the detail screen under the "bean" extra.
                ProductBean bean = mAdapter.getDataList().get(position);
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void updateMarketListUI(Page<DbMarketBean> result) {

    }

    @Override
    public void updateCategoryListUI(List<DbCategoryBean> result) {

    }

    @Override
    public void updateProductListUI(Page<ProductBean> result) {
        if(result!=null){
            // Total pages come from the result and the list's page size; with isNewest the count
            // is capped, so 5 total pages become 3.
            maxPage = result.getTotalPage(lRecyclerView.getPageSize());
            if(isNewest)
                maxPage = maxPage>3?3:maxPage;
            mAdapter.addAll(result.getRows());
            // A first page shorter than the page size means there is nothing more to load.
            if(currentPage == 1 && result.getRows().size()<lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }
        }else if(currentPage > 1){
            currentPage--;
        }
        mAdapter.notifyDataSetChanged();
        lRecyclerView.refreshComplete();
    }

    private void getProducts() {
        presenter.getProducts(currentPage,queryMap);
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Wired by the view binding; tapping the empty view reruns the refresh listener set in
     * initData.
     */
    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View view){
        lRecyclerView.refresh();
    }

    @Override
    protected int getLayout() {
        return R.layout.lrecyclerview_common;
    }

}
