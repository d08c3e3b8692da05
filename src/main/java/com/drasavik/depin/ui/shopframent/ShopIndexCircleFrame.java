/*
 * Lists the posts of one shop, taken from the hosting ShopIndexActivity, in a paged list with
 * pull-to-refresh, load-more and a like button per row. initData builds the adapter, injects the
 * presenter, asks for page 1 and wires the listeners. updateListUI appends each page and tracks
 * the page count that load-more checks. A like tap stores the tapped bean and position in fields,
 * and updateToggleFavorUI applies the answer to that row.
 */
package com.drasavik.depin.ui.shopframent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ShopIndexCircleApapter;
import com.drasavik.depin.bean.CircleBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerCircleComponent;
import com.drasavik.depin.di.modules.CircleModle;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.CircleContract;
import com.drasavik.depin.presenter.CirclePresenter;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.frament.BaseFrament;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 店铺首页动态：本店铺发布的动态，分页加载，可点赞。
 */
public class ShopIndexCircleFrame extends BaseFrament implements CircleContract.View {

    @Inject
    CirclePresenter presenter;

    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;

    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;

    private ShopIndexCircleApapter adapter;
    /**
     * currentPage and maxPage are 1-based. Pull-to-refresh resets both to 1.
     */
    private int currentPage = 1;
    private int maxPage = 1;//总页数
    Map<String, Object> queryMap;

    private CircleBean mBean;
    private int mPosition;
    private LoadingDialogUtils loadingDialog;

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The host must be ShopIndexActivity; any other activity makes this cast throw
        // ClassCastException.
        ShopBean shop = ((ShopIndexActivity) getActivity()).shop;

        adapter = new ShopIndexCircleApapter(getContext());
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setEmptyView(emptyView);

        // Injection has to happen before the first getFriendShowList call below.
        DaggerCircleComponent.builder()
                .circleModle(new CircleModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent())
                .build()
                .inject(this);

        // Only this shop's posts; the shop's product lists filter with the same key.
        queryMap = new HashMap<>();
        queryMap.put("supId", shop.Id);
        // Page 1 is requested as soon as injection is done; the answer arrives in updateListUI.
        presenter.getFriendShowList(currentPage, queryMap);

        // One map is reused for every like, and each tap overwrites MomentsId before the request.
        final Map<String, Object> likeMap = new HashMap<>();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap from someone not logged in does nothing further here.
                if (!LoginUser.checkLogin()) return;
                mPosition = position;
                if (adapter.getDataList() == null || adapter.getDataList().size() <= position || adapter.getDataList().get(position) == null)
                    return;
                // mBean and mPosition tell updateToggleFavorUI which row to change; a later tap
                // before the answer arrives replaces them.
                mBean = adapter.getDataList().get(position);
                switch (view.getId()) {
                    // Only the like view is handled; taps on other views in the row are ignored.
                    case R.id.tv_like://点赞
                        // The dialog exists by now, since it is created at the end of initData,
                        // before any tap can arrive.
                        loadingDialog.show();
                        likeMap.put("MomentsId", mBean.Id);
                        presenter.toggleMonmentFavor(likeMap);
                        break;
                }
            }
        });

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // updateListUI appends rows, so the list is cleared first.
                currentPage = 1;
                maxPage = 1;
                adapter.clear();
                presenter.getFriendShowList(currentPage, queryMap);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With maxPage 3, load-more requests pages 2 and 3; the next attempt only marks
                // the list as finished.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getFriendShowList(currentPage, queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });

        // Cancelable, so the user can close it while a like request is still pending.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialogUtils.Builder(getActivity())
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(true)
                    .create();
    }

    @Override
    public void updateListUI(Page<CircleBean> bean) {
        if (bean != null && bean.getSuccess()) {
            // maxPage is recomputed by the Page from the list's page size on every successful
            // answer.
            maxPage = bean.getTotalPage(lRecyclerView.getPageSize());
            adapter.getDataList().addAll(bean.getRows());
            // A short first page means nothing more exists, for example 4 rows with a page size of
            // 10.
            if (currentPage == 1 && bean.getRows().size() < lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }
        } else if (currentPage > 1) {
            // A failed later page rolls the counter back, so the next load-more asks for the same
            // page again. For example, if page 3 fails, currentPage returns to 2.
            currentPage--;
        }
        // These run on failure too, so the refresh indicator always stops.
        adapter.notifyDataSetChanged();
        lRecyclerView.refreshComplete();
    }

    /**
     * The rows have no follow button, so no follow toggle is ever sent from here.
     */
    @Override
    public void updateToggleFollowUI(ResonseMsg<Integer> bean) {
    }

    @Override
    public void updateToggleFavorUI(ResonseMsg<Integer> bean) {
        // A failed or missing answer only closes the dialog, and the row keeps its old like state.
        if (bean == null || !bean.getSuccess()) {
            loadingDialog.dismiss();
            return;
        }
        if (mBean != null) {
            // A zero Msg leaves the row unchanged, but the dialog below still closes.
            if (bean.getMsg() != 0) {
                // Msg is both the new IsLike and the count delta (1 or -1).
                mBean.IsLike = bean.getMsg();
                mBean.FavorCount += bean.getMsg();
                // Only the tapped row is redrawn, not the whole list.
                adapter.notifyItemChanged(mPosition);
            }
        }
        loadingDialog.dismiss();
    }

    /**
     * Tapping the empty view starts a refresh, which goes through onRefresh above.
     */
    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View view) {
        lRecyclerView.refresh();
    }

    @Override
    protected int getLayout() {
        return R.layout.shop_index_circle;
    }

}
