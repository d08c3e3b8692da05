/*
 * Shows a paged list of circle posts with an empty query, so no sort is sent, and lets a logged-in
 * user toggle likes and follows on items. initData binds the adapter, injects the presenter with
 * this fragment as its view, loads page 1 and registers the click, refresh and load-more
 * listeners. Replies come back through the three update methods. currentPage and maxPage track
 * paging across requests, and mBean and mPosition remember which item a pending toggle belongs to.
 */
package com.drasavik.depin.ui.circleframe;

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
import com.drasavik.depin.adapter.CircleApapter;
import com.drasavik.depin.bean.CircleBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerCircleComponent;
import com.drasavik.depin.di.modules.CircleModle;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.CircleContract;
import com.drasavik.depin.presenter.CirclePresenter;
import com.drasavik.depin.ui.frament.BaseFrament;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CircleIndexFrame extends BaseFrament implements CircleContract.View {

    @Inject
    CirclePresenter presenter;

    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;

    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;

    private CircleApapter adapter;
    /**
     * Current one-based page. Load-more advances it, and a failed later page rolls it back so the
     * same page is requested again.
     */
    private int currentPage = 1;
    /**
     * Stays at 1 until a successful reply supplies the page count, so load-more does nothing
     * before that.
     */
    private int maxPage = 1;//总页数
    Map<String, Object> queryMap;

    /**
     * Set on each valid click and read by both toggle replies; a newer click replaces them before
     * an older reply arrives.
     */
    private CircleBean mBean;
    private int mPosition;
    private LoadingDialogUtils loadingDialog;

    @Override
    protected void init(View view) {
        // Must run before initData, which uses both bound views.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {

        adapter = new CircleApapter(getContext());
        // The list shows this wrapper, while the rows live in adapter's data list.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        lRecyclerView.setAdapter(mLRecyclerViewAdapter);
        lRecyclerView.setEmptyView(emptyView);

        // Injection has to come before the first presenter call below.
        DaggerCircleComponent.builder()
                .circleModle(new CircleModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent())
                .build()
                .inject(this);


        // An empty query is reused by every page request, refresh included.
        queryMap = new HashMap<>();
        presenter.getFriendShowList(currentPage, queryMap);

        // Created once per initData; each click overwrites the keys left by the previous one.
        Map<String, Object> likeMap = new HashMap<>();
        Map<String, Object> followMap = new HashMap<>();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When checkLogin fails, the click ends here and mPosition keeps its old value.
                if (!LoginUser.checkLogin()) return;
                mPosition = position;
                // Positions outside the loaded rows, or null rows, are ignored.
                if (adapter.getDataList() == null || adapter.getDataList().size() <= position || adapter.getDataList().get(position) == null)
                    return;
                mBean = adapter.getDataList().get(position);
                switch (view.getId()) {
                    case R.id.tv_like://点赞
                        // Shown until updateToggleFavorUI or updateToggleFollowUI dismisses it.
                        loadingDialog.show();
                        likeMap.put("MomentsId", mBean.Id);
                        presenter.toggleMonmentFavor(likeMap);
                        break;
                    case R.id.btn_favor://关注
                        loadingDialog.show();
                        followMap.put("FollowId", mBean.CreatedUserId);
                        // FollowType is sent only when a user object exists; suppliers send "1"
                        // and others send "0".
                        if (LoginUser.isNotNull())
                            followMap.put("FollowType", LoginUser.isSupplier() ? "1" : "0");//1供应商关注,0买家关注
                        presenter.toggleMonmentFollow(followMap);
                        break;
                }
            }
        });

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 and clearing the items first means the reply rebuilds the
                // list from scratch.
                currentPage = 1;
                maxPage = 1;
                adapter.clear();

                presenter.getFriendShowList(currentPage, queryMap);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after page 2 of 2, currentPage equals maxPage, so the list is marked as
                // finished instead of requesting page 3.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getFriendShowList(currentPage, queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });


        // Built once; the click listener only reaches it after this point.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialogUtils.Builder(getActivity())
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(true)
                    .create();

    }


    @Override
    public void updateListUI(Page<CircleBean> bean) {
        // Example with page size 10: a first page holding 4 rows adds them and marks no-more. A
        // failed page 2 takes currentPage back to 1.
        if (bean != null && bean.getSuccess()) {
            maxPage = bean.getTotalPage(lRecyclerView.getPageSize());
            adapter.getDataList().addAll(bean.getRows());
            if (currentPage == 1 && bean.getRows().size() < lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }
        } else if (currentPage > 1) {
            currentPage--;
        }
        // Runs on both paths, so the loading indicator always completes.
        adapter.notifyDataSetChanged();
        lRecyclerView.refreshComplete();
    }


    @Override
    public void updateToggleFollowUI(ResonseMsg<Integer> bean) {
        // A null or failed reply just closes the dialog.
        if (bean == null || !bean.getSuccess()) {
            loadingDialog.dismiss();
            return;
        }
        if (mBean != null) {
            // 0 means no change. IsFollow becomes 1 only for a reply of 1, and any other nonzero
            // value gives 0.
            if (bean.getMsg() != 0) {
                mBean.IsFollow = bean.getMsg() == 1 ? 1 : 0;
                adapter.notifyItemChanged(mPosition);
                //自动把相同用户的关注状态
                if (!StringUtil.isEmpty(mBean.CreatedUserId)){
                    // Gives every other row by the same creator the same follow state; this is
                    // skipped when the creator id is empty.
                    for (int i=0;i<adapter.getDataList().size();i++) {
                        if (i!= mPosition){
                            CircleBean tempBean = adapter.getDataList().get(i);
                            if (mBean.CreatedUserId.equals(tempBean.CreatedUserId)){
                                tempBean.IsFollow = mBean.IsFollow;
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }

            // 1 shows inFavor, -1 shows outFavor, and anything else shows the system-error text.
            int tips_msg = bean.getMsg() == 1 ? R.string.inFavor :
                    (bean.getMsg() == -1 ? R.string.outFavor : R.string.toastSystemError);
            Toast.makeText(getActivity(), tips_msg, Toast.LENGTH_SHORT).show();
        }
        loadingDialog.dismiss();
    }

    @Override
    public void updateToggleFavorUI(ResonseMsg<Integer> bean) {
        if (bean == null || !bean.getSuccess()) {
            loadingDialog.dismiss();
            return;
        }
        if (mBean != null) {
            // The reply is applied as a delta: 1 sets IsLike to 1 and adds one to FavorCount, and
            // -1 sets IsLike to -1 and subtracts one.
            if (bean.getMsg() != 0) {
                mBean.IsLike = bean.getMsg();
                mBean.FavorCount += bean.getMsg();
                adapter.notifyItemChanged(mPosition);
            }

        }
        loadingDialog.dismiss();
    }

    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View view) {
        lRecyclerView.refresh();
    }

    @Override
    protected int getLayout() {
        // The layout must provide item_empty_view and lrecyclerview for the binding.
        return R.layout.circle_list;
    }

}
