/*
 * Shows new products in a two-column list that pages its data. The query is fixed to isnew = 1,
 * and the presenter sends each page to updateProductListUI. Pull-to-refresh goes back to page 1
 * and clears the adapter. Load-more moves currentPage ahead only while it is below maxPage, and
 * maxPage is worked out again from each page that arrives. A failed later page undoes its
 * increment, so the next load-more asks for the same page again.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ProductAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.di.components.DaggerProductListComponent;
import com.drasavik.depin.di.modules.ProductModle;
import com.drasavik.depin.presenter.ProductListContract;
import com.drasavik.depin.presenter.ProductListPresenter;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ProductListActivity extends BaseActivity implements ProductListContract.View {
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;
    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;
    private ProductAdapter productAdapter;


    @Inject
    ProductListPresenter presenter;
    /**
     * Counts from 1. It is moved ahead before the request, so a failed response has to take it
     * back.
     */
    private int currentPage = 1;
    /**
     * Starts at 1, so load-more asks for nothing until the first page has reported a larger total.
     */
    private int maxPage = 1;
    Map<String, Object> queryMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list);
        setHeadTitle(R.string.productNewTitle);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        productAdapter = new ProductAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(productAdapter);
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setEmptyView(emptyView);

        DaggerProductListComponent.builder()
                .productModle(new ProductModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);

        // Every request, including refresh and load-more, reuses this one map.
        queryMap = new HashMap<>();
        queryMap.put("isnew", 1);

        presenter.getProducts(currentPage, queryMap);


        //点击进入详情
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View headerView, int position) {
                Intent i = new Intent(getApplicationContext(), ProductDetailActivity.class);
                // The cast needs the adapter's items to be Serializable so they can go into the
                // intent.
                i.putExtra("bean", (Serializable) productAdapter.getDataList().get(position));
                startActivity(i);
            }
        });

        //刷新
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both counters go back to their start values and the old rows are cleared before
                // page 1 is fetched again.
                currentPage = 1;
                maxPage = 1;
                productAdapter.clear();
                presenter.getProducts(currentPage, queryMap);
            }
        });

        //加载更多
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with maxPage 3, load-more fetches pages 2 and 3, and the next
                // attempt only marks the list as having no more.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getProducts(currentPage, queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }

            }
        });


    }

    @Override
    public void updateProductListUI(Page<ProductBean> page) {

        //列表数据显示
        if (page != null) {
            // The total page count depends on the list's own page size.
            maxPage = page.getTotalPage(lRecyclerView.getPageSize());
            productAdapter.getDataList().addAll(page.getRows());

            //表示，没有更多了
            if (currentPage == 1 && page.getRows().size() < lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }
        } else if (currentPage > 1) {
            currentPage--;
        }

        productAdapter.notifyDataSetChanged();
        //刷新重置
        lRecyclerView.refreshComplete();
    }

    @Override
    public void updateDeletedUI(boolean isDeleted) {

    }

    /**
     * Tapping the empty placeholder starts the list's own refresh.
     */
    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View view) {
        lRecyclerView.refresh();
    }
}
