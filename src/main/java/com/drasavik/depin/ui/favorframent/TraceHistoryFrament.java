/*
 * Shows the user's product browsing history as a paged, pull-to-refresh list and opens a product's
 * detail screen when a row is tapped. initData sets up the list, injects the presenter, requests
 * page 1 and wires refresh, load-more and item-click callbacks. The presenter answers through
 * updateTraceHistoryListUI and updateProductDetailUI. currentPage and maxPage are shared between
 * the load-more callback and the list update, which sets maxPage from each page and rolls
 * currentPage back when a later page fails.
 */
package com.drasavik.depin.ui.favorframent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.TraceHistoryListAdapter;
import com.drasavik.depin.bean.DbTraceHistoryBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerTraceHistoryListComponent;
import com.drasavik.depin.di.modules.TraceHistoryListModle;
import com.drasavik.depin.presenter.TraceHistoryListContract;
import com.drasavik.depin.presenter.TraceHistoryListPresenter;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.frament.BaseFrament;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class TraceHistoryFrament extends BaseFrament implements TraceHistoryListContract.View {

    /**
     * Assigned by the injector during the component's inject call. It is package-private so that
     * injector can set it directly.
     */
    @Inject
    TraceHistoryListPresenter presenter;
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;
    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;

    private TraceHistoryListAdapter adapter;
    /**
     * Query parameters sent with every page request. They are created empty, and nothing in this
     * class adds entries.
     */
    Map<String, Object> queryMap;
    /**
     * Index of the last requested page, starting at 1.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last response. Starting at 1 makes an early load-more set no-more
     * instead of requesting page 2.
     */
    private int maxPage = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new TraceHistoryListAdapter(getActivity());
        // Item clicks are registered on this wrapper, while rows are read from adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setEmptyView(emptyView);
        // Injection must come before the getMyTraceHistory call below, otherwise presenter is null
        // there.
        DaggerTraceHistoryListComponent.builder()
                .traceHistoryListModle(new TraceHistoryListModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent())
                .build().inject(this);
        queryMap = new HashMap<>();
        presenter.getMyTraceHistory(currentPage, queryMap);


        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and clears old rows, so the refreshed first page replaces the list
                // instead of extending it.
                currentPage = 1;
                maxPage = 1;
                adapter.clear();
                presenter.getMyTraceHistory(currentPage, queryMap);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 4 and currentPage 4, this takes the else branch and marks
                // the list as having no more.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getMyTraceHistory(currentPage, queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the product id of the tapped history row through getProductId and asks for
                // the full product, which arrives in updateProductDetailUI.
                presenter.getProductDetail(String.valueOf(adapter.getDataList().get(position).getProductId()));
            }
        });
    }


    /**
     * Appends a returned page and updates paging state. A null page counts as a failed request.
     */
    @Override
    public void updateTraceHistoryListUI(Page<DbTraceHistoryBean> page) {
        if (page != null) {
            // maxPage is taken from each page using the list's page size, so it follows totals
            // that change between requests.
            maxPage = page.getTotalPage(lRecyclerView.getPageSize());
            adapter.getDataList().addAll(page.getRows());
            // A first page shorter than the page size holds everything. For example, 3 rows with a
            // page size of 10 sets no-more at once.
            if (currentPage == 1 && page.getRows().size() < lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }
        } else if (currentPage > 1) {
            // A failed later page moves currentPage back, so the next load-more retries it. For
            // example, a failure on page 3 leaves currentPage at 2.
            currentPage--;
        }
        // Runs on both outcomes, so the refresh or load-more indicator always stops.
        adapter.notifyDataSetChanged();
        lRecyclerView.refreshComplete();
    }

    /**
     * Handles three outcomes. A null response shows a network error toast. A response whose
     * success flag is false shows its own error message. A successful one opens the detail screen
     * with the body under the key "bean".
     */
    @Override
    public void updateProductDetailUI(ResonseMsg<ProductBean> product) {
        if (null == product) {
            Toast.makeText(getContext(), R.string.toastDataNetworkError, Toast.LENGTH_LONG).show();
        } else {
            if (product.getSuccess()) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("bean", product.getMsg());
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), product.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void init(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected int getLayout() {
        return R.layout.lrecyclerview_common;
    }

    /**
     * Lets the user retry from the empty view by asking the list to refresh.
     */
    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View view){
        lRecyclerView.refresh();
    }
}
