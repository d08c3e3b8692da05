/*
 * Shows the user's favourite products as a paged, pull-to-refresh list and opens a product's
 * detail screen when a row is tapped. initData injects the presenter, requests page 1 and wires
 * the list's refresh, load-more and item-click callbacks. The presenter answers through
 * updateFavorProductListUI and updateProductUI. currentPage and maxPage are shared between the
 * load-more callback and the list update: the callback advances currentPage only while it is below
 * maxPage, and each update resets maxPage from the returned page. The views bound in init must
 * exist before initData runs, because initData configures them.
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
import com.drasavik.depin.adapter.FavorProductListAdapter;
import com.drasavik.depin.bean.FavorProductBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerFavorProductListComponent;
import com.drasavik.depin.di.modules.FavorProductListModle;
import com.drasavik.depin.presenter.FavorProductListContract;
import com.drasavik.depin.presenter.FavorProductListPresenter;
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

public class FavorProductFrament extends BaseFrament implements FavorProductListContract.View {

    /**
     * Assigned by the injector during the component's inject call. It is package-private so the
     * injector in this package can set it directly.
     */
    @Inject
    FavorProductListPresenter presenter;
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;
    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;

    private FavorProductListAdapter adapter;
    /**
     * Extra query parameters sent with every page request. It is created empty in initData, and
     * nothing in this class adds entries, so each request carries only the page number and an
     * empty map.
     */
    Map<String, Object> queryMap;
    /**
     * Index of the last requested page, starting at 1. updateFavorProductListUI rolls it back when
     * a later page fails.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last response. It starts at 1, so a load-more before the first
     * page arrives finds 1 < 1 false and only marks the list as having no more.
     */
    private int maxPage = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection has to come before the presenter call below, otherwise presenter is still null
        // there.
        DaggerFavorProductListComponent.builder()
                .favorProductListModle(new FavorProductListModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent())
                .build().inject(this);
        queryMap = new HashMap<>();
        presenter.getMyFavorProduct(currentPage, queryMap);


        adapter = new FavorProductListAdapter(getActivity());
        // The library adapter wraps the list adapter. Item clicks are registered on this wrapper,
        // while rows are read from and added to adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lRecyclerView.setLayoutManager(layoutManager);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // The list shows this view when it has no rows, and tapping it calls emptyClickToRefresh.
        lRecyclerView.setEmptyView(emptyView);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and drops the old rows, so the refreshed page 1 replaces what was
                // shown instead of being appended after it.
                currentPage = 1;
                maxPage = 1;
                adapter.clear();
                presenter.getMyFavorProduct(currentPage, queryMap);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: once page 1 reports maxPage 3, two load-more calls request pages 2 and
                // 3. A third finds 3 < 3 false and marks the list as having no more.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getMyFavorProduct(currentPage, queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes the product id of the tapped row from the adapter's data and asks the
                // presenter for the full product, which comes back through updateProductUI.
                presenter.getProduct(String.valueOf(adapter.getDataList().get(position).ProductId));
            }
        });


    }

    /**
     * Appends a returned page and updates paging state. A null page is treated as a failed
     * request.
     */
    @Override
    public void updateFavorProductListUI(Page<FavorProductBean> page) {
        if (page != null) {
            // maxPage is recomputed on every page from the list's page size, so it follows totals
            // that change between requests.
            maxPage = page.getTotalPage(lRecyclerView.getPageSize());
            adapter.getDataList().addAll(page.getRows());
            // A short first page means all rows fit on one page. With a page size of 10 and 7
            // rows, no-more is set at once instead of waiting for a load-more.
            if (currentPage == 1 && page.getRows().size() < lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }
        } else if (currentPage > 1) {
            // Steps currentPage back after a failed later page, so the next load-more asks for the
            // same page again. For example, a failure on page 3 leaves currentPage at 2.
            currentPage--;
        }
        // Runs on both success and failure, so the refresh or load-more indicator is stopped
        // either way.
        adapter.notifyDataSetChanged();
        lRecyclerView.refreshComplete();
    }

    /**
     * A null response shows a network error toast. Otherwise the response body is handed to the
     * detail screen under the key "bean".
     */
    @Override
    public void updateProductUI(ResonseMsg<ProductBean> product) {
        if (product == null) {
            Toast.makeText(getContext(), R.string.toastDataNetworkError, Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(getContext(), ProductDetailActivity.class);
            intent.putExtra("bean", product.getMsg());
            startActivity(intent);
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
