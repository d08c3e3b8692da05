/*
 * Lists the moments of followed users in a paged, pull-to-refresh list and lets the user toggle
 * follow or like on a row. Once a user is logged in, initData builds the adapter, gets the
 * presenter through Dagger and requests page 1 with IsFollow set to 1. The presenter calls back
 * into updateListUI with each page, and into updateToggleFollowUI or updateToggleFavorUI after a
 * toggle. A row click records the tapped bean and position and shows a loading dialog, which each
 * toggle callback dismisses.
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

public class CircleFollowFrame extends BaseFrament implements CircleContract.View{

    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;
    private LoadingDialogUtils loadingDialog;
    /**
     * Page last requested, counting from 1; maxPage is the page count from the last successful
     * response and starts at 1.
     */
    private int currentPage = 1;
    private int maxPage = 1;

    CircleApapter adapter;
    @Inject
    CirclePresenter presenter;

    @Override
    protected int getLayout() {
        return R.layout.circle_list;
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this,view);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no logged-in user nothing is set up: no adapter, no presenter and no request.
        if (!LoginUser.checkLogin())return;
        initData();
    }
    /**
     * Shared filter for every list request, so refresh and load-more ask for the same
     * followed-only feed.
     */
    Map<String, Object> queryMap;
    private void initData() {

        adapter = new CircleApapter(getContext());
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setEmptyView(emptyView);

        // presenter stays null until inject runs here, so this must come before the first
        // getFriendShowList call; the module is built from this fragment.
        DaggerCircleComponent.builder()
                .circleModle(new CircleModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent())
                .build()
                .inject(this);
        queryMap =new HashMap<>();
        queryMap.put("IsFollow", 1);
        presenter.getFriendShowList(currentPage,queryMap);

        // Both maps are created once and reused on every click, so each tap overwrites the keys it
        // sets.
        Map<String,Object> params = new HashMap<>();
        Map<String,Object> followParams = new HashMap<>();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!LoginUser.checkLogin())return;
                mPosition = position;
                // Guards against a stale position after the list was cleared or shortened, and
                // against an empty slot, before the row is cast to CircleBean.
                if (adapter.getDataList()==null||adapter.getDataList().size()<=position||adapter.getDataList().get(position)==null)return;
                mBean = (CircleBean)adapter.getDataList().get(position);
                switch (view.getId()) {
                    case R.id.btn_favor://添加/取消关注
                        loadingDialog.show();
                        followParams.put("FollowId",mBean.CreatedUserId);
                        if (LoginUser.isNotNull())
                            followParams.put("FollowType", LoginUser.isSupplier()?"1":"0");
                        presenter.toggleMonmentFollow(followParams);
                        break;
                    case R.id.tv_like://添加/取消点赞
                        loadingDialog.show();
                        params.put("MomentsId",mBean.Id);
                        presenter.toggleMonmentFavor(params);
                        break;
                }
            }
        });
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset and the old rows are cleared first, so the reloaded page 1 is
                // not appended after them.
                currentPage = 1;
                maxPage = 1;
                adapter.clear();
                presenter.getFriendShowList(currentPage,queryMap);
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 3, calls made on pages 1 and 2 fetch pages 2 and 3; on
                // page 3 the list is marked as having no more.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getFriendShowList(currentPage,queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });
        if (loadingDialog==null) {
            loadingDialog = new LoadingDialogUtils.Builder(getActivity())
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(true)
                    .create();
        }
    }
    @Override
    public void updateListUI(Page<CircleBean> msg) {
        if (msg != null && msg.getSuccess()) {
            // The total page count is derived using the list's page size. Rows are appended, so a
            // refresh relies on the earlier clear.
            maxPage = msg.getTotalPage(lRecyclerView.getPageSize());
            adapter.getDataList().addAll(msg.getRows());
            // A short first page means everything fit in one page, so load-more is switched off at
            // once.
            if (currentPage==1&&msg.getRows().size()<lRecyclerView.getPageSize())
                lRecyclerView.setNoMore(true);
        } else if (currentPage > 1) {
            // A failed load-more undoes the increment. For example, if page 3 fails, currentPage
            // goes back to 2 and the next load-more asks for page 3 again.
            currentPage--;
        }
        adapter.notifyDataSetChanged();
        // Runs on success and on failure so the refresh or load-more indicator always stops.
        lRecyclerView.refreshComplete();
    }
    /**
     * Row last tapped and its position; the toggle callbacks apply to whichever row was tapped
     * most recently.
     */
    CircleBean mBean;
    int mPosition;
    @Override
    public void updateToggleFollowUI(ResonseMsg<Integer> msg) {
        if (msg == null||!msg.getSuccess()){loadingDialog.dismiss();return;}
        if (mBean!=null){
            // A reply of 1 sets IsFollow to 1 and a reply of -1 sets it to 0, each with its own
            // toast. A reply of 0 leaves the data alone and shows the system error toast.
            if (msg.getMsg() !=0){
                //赋值
                mBean.IsFollow =msg.getMsg()==1?1:0;
                //更新当前列数据
                adapter.notifyItemChanged(mPosition, "false");
                //更新相同的用户发布的feed
                if (!StringUtil.isEmpty(mBean.CreatedUserId))
                    for (int j=0;j<adapter.getDataList().size();j++){
                        // Other loaded rows by the same author get the same IsFollow so all of
                        // that user's posts agree; the tapped row was already updated.
                        if (j==mPosition)continue;
                        CircleBean b = (CircleBean)adapter.getDataList().get(j);
                        if (mBean.CreatedUserId.equals(b.CreatedUserId)){
                            b.IsFollow = mBean.IsFollow;
                            adapter.notifyItemChanged(j);
                        }
                    }
            }
            int info = msg.getMsg()==1?R.string.inFavor:(msg.getMsg()==-1?R.string.outFavor:R.string.toastSystemError);
            Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
        }
        loadingDialog.dismiss();
    }

    @Override
    public void updateToggleFavorUI(ResonseMsg<Integer> msg) {
        if (msg == null||!msg.getSuccess()){loadingDialog.dismiss();return;}
        // The reply is stored as IsLike and added to FavorCount. For example, a count of 5 becomes
        // 6 on a reply of 1 and 4 on a reply of -1; a reply of 0 changes nothing.
        if (mBean!=null&&msg.getMsg() !=0){
            mBean.IsLike = msg.getMsg();
            mBean.FavorCount+=msg.getMsg();
            adapter.notifyItemChanged(mPosition);
        }
        loadingDialog.dismiss();
    }
    @OnClick(R.id.item_empty_view)
    public void emptyClickToRefresh(View view){
        lRecyclerView.refresh();
    }
}
