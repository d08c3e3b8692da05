/*
 * Shows a paged, searchable list of shops and opens a shop's page when a row is tapped. initData
 * injects the presenter, seeds the query from an optional searchText extra and requests page 1.
 * The presenter reports back through updateShopListUI, which appends rows and records the page
 * count. queryMap, currentPage and maxPage are shared state: searchAction resets them and clears
 * the list for a fresh query, while load-more only advances currentPage.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ShopListSingleAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerShopListComponent;
import com.drasavik.depin.di.modules.ShopListModle;
import com.drasavik.depin.presenter.ShopListContract;
import com.drasavik.depin.presenter.ShopListPresenter;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ShopSearchActivity extends BaseActivity implements ShopListContract.View  {

    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;

    @BindView(R.id.edt_search)
    EditText edtSeachInput;

    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;

    @Inject
    ShopListPresenter presenter;

    private ShopListSingleAdapter mAdapter;

    /**
     * Filters sent with every page request; only the "words" key is set here, and the same map
     * object is reused across searches.
     */
    Map<String, Object> queryMap;
    /**
     * 1-based index of the last requested page.
     */
    private int currentPage = 1;
    /**
     * Page count from the last response; it starts at 1, so load-more stops after the first page
     * until a response says otherwise.
     */
    private int maxPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_seach);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Dagger fills presenter here; this must come before the getShops call below, or presenter
        // would still be null.
        DaggerShopListComponent.builder()
                .shopListModle(new ShopListModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build().inject(this);

        queryMap = new HashMap<>();
        // handle search key value
        Serializable searchText = getIntent().getSerializableExtra("searchText");
        String searchContent = null;
        if (searchText != null) {
            // The extra must be a String; any other Serializable type fails this cast.
            searchContent = (String) getIntent().getSerializableExtra("searchText");
        }
        if (searchContent != null) {
            queryMap.put("words", searchContent);
            edtSeachInput.setText(searchContent);
        }

        // Page 1 is requested before mAdapter is created, and updateShopListUI reads mAdapter, so
        // the result must not be delivered synchronously inside this call.
        presenter.getShops(currentPage, queryMap);

        mAdapter = new ShopListSingleAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(
                mAdapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Shown in place of the list while the adapter is empty; tapping it triggers a refresh
        // through emptyClickToRefresh.
        lRecyclerView.setEmptyView(emptyView);

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the search with the current text in the box, not with the
                // original extra.
                searchAction();
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 3 and currentPage 2, page 3 is fetched; on the next
                // load-more, currentPage 3 is not below 3, so the list is marked as having no
                // more.
                if (currentPage < maxPage) {
                    currentPage += 1;
                    presenter.getShops(currentPage, queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });

        //设置item点击事件
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(),
                        ShopIndexActivity.class);
                intent.putExtra("bean", (Serializable) mAdapter.getDataList()
                        .get(position));
                startActivity(intent);

            }
        });

        edtSeachInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; other actions return false so
                // their default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Required by the view contract; this screen leaves hot shop lists unhandled.
     */
    @Override
    public void updateHotShopListUI(Page<ShopBean> shopBeans) {

    }

    @Override
    public void updateShopListUI(Page<ShopBean> shopBeans) {
        if (shopBeans != null) {
            // Recomputed on every response, so any page's result can update the page count.
            maxPage = shopBeans.getTotalPage(lRecyclerView.getPageSize());
            mAdapter.getDataList().addAll(shopBeans.getRows());
            // A first page shorter than a full page means there is nothing more, so load-more is
            // turned off at once.
            if (currentPage == 1 && shopBeans.getRows()
                    .size() < lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }
        }
        // Runs even for a null result, so refreshComplete always closes the refresh or load state.
        mAdapter.notifyDataSetChanged();
        lRecyclerView.refreshComplete();
    }

    private void searchAction() {

        KeyboardTool.hideSoftInput(this);

        // The trimmed text becomes the new query; an empty box sends an empty string rather than
        // removing the key.
        queryMap.put("words", edtSeachInput.getText().toString().trim());
        currentPage = 1;
        maxPage = 1;
        // Clears any earlier no-more state so paging works again for the new query.
        lRecyclerView.setNoMore(false);
        // The old rows are removed before the request so the new query's results are not appended
        // to them.
        if (mAdapter.getDataList() != null && mAdapter.getDataList().size() > 0) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }

        presenter.getShops(currentPage, queryMap);
    }

    @OnClick(R.id.tv_search)
    public void searchClick(View view) {
        searchAction();
    }

    @OnClick(R.id.head_iv_back)
    public void back(View view) {
        this.finish();
    }

    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View view) {
        lRecyclerView.refresh();
    }
}
