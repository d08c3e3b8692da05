/*
 * Shows the user's favourite suppliers as a paged, pull-to-refresh list and opens a shop screen
 * when a row is tapped. initData sets up the list, injects the presenter, requests page 1 and
 * wires item-click, refresh and load-more callbacks. The presenter answers through
 * updateFavorListUI and updateShopDetailUI. currentPage and maxPage are shared between the
 * load-more callback and the list update, which sets maxPage from each returned page and rolls
 * currentPage back when a later page fails.
 */
package com.drasavik.depin.ui.favorframent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.FavorSupplierListAdapter;
import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerFavorSupplierListComponent;
import com.drasavik.depin.di.modules.FavorSupplierListModle;
import com.drasavik.depin.presenter.FavorSupplierListContract;
import com.drasavik.depin.presenter.FavorSupplierListPresenter;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.frament.BaseFrament;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class FavorSupplierFrament extends BaseFrament implements FavorSupplierListContract.View {

    /**
     * Assigned by the injector during the component's inject call. It is package-private so that
     * injector can set it directly.
     */
    @Inject
    FavorSupplierListPresenter presenter;
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;
    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;


    private FavorSupplierListAdapter adapter;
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
     * Total page count from the last response. It starts at 1, so load-more does nothing but set
     * no-more until page 1 has arrived.
     */
    private int maxPage = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {

        adapter = new FavorSupplierListAdapter(getActivity());
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item clicks are registered on this wrapper, while rows live in adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setEmptyView(emptyView);
        // Injection follows the list setup but must precede the first getMyFavor call, which needs
        // presenter.
        DaggerFavorSupplierListComponent.builder()
                .favorSupplierListModle(new FavorSupplierListModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent())
                .build().inject(this);
        queryMap = new HashMap<>();
        presenter.getMyFavor(currentPage, queryMap);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes the shop id of the tapped row and asks the presenter for the shop details,
                // delivered to updateShopDetailUI.
                presenter.getShopDetail(String.valueOf(adapter.getDataList().get(position).ShopId));
            }
        });
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and clears the rows, so the refreshed page 1 is not appended after
                // the old data.
                currentPage = 1;
                maxPage = 1;
                adapter.clear();
                presenter.getMyFavor(currentPage, queryMap);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 2, the first load-more requests page 2 and the next one
                // marks the list as having no more.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getMyFavor(currentPage, queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });

    }

    /**
     * Appends a returned page and updates paging state. A null page counts as a failed request.
     */
    @Override
    public void updateFavorListUI(Page<FavorSupplierBean> page) {
        if (page != null) {
            maxPage = page.getTotalPage(lRecyclerView.getPageSize());
            adapter.getDataList().addAll(page.getRows());
            // With a page size of 10, a first page of 4 rows means there is nothing further to
            // load, so no-more is set right away.
            if (currentPage == 1 && page.getRows().size() < lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }
        } else if (currentPage > 1) {
            // A failed later page moves currentPage back, so the next load-more retries that page.
            // For example, a failure on page 2 leaves currentPage at 1.
            currentPage--;
        }
        // Runs on both outcomes, so the refresh or load-more indicator always stops.
        adapter.notifyDataSetChanged();
        lRecyclerView.refreshComplete();
    }

    /**
     * Opens the shop screen with the response body under the key "bean".
     */
    @Override
    public void updateShopDetailUI(ResonseMsg<ShopBean> shop) {
        Intent intent = new Intent(getContext(), ShopIndexActivity.class);
        intent.putExtra("bean", shop.getMsg());
        startActivity(intent);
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
