/*
 * Shows a paged list of system notices, with pull-to-refresh, load-more and tap-to-open-detail.
 * currentPage and maxPage are shared by the refresh listener, the load-more listener and
 * updateNoticeListUI. Refresh resets both to 1 and clears the rows, load-more moves the page
 * forward only while it is below maxPage, and each reply recomputes maxPage. queryMap goes with
 * every request to the injected presenter.
 */
package com.drasavik.depin.ui.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.SysNoticeListAdapter;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.SysNoticeBean;
import com.drasavik.depin.di.components.DaggerSysNoticeListComponent;
import com.drasavik.depin.di.modules.SysNoticeModle;
import com.drasavik.depin.presenter.SysNoticeListContract;
import com.drasavik.depin.presenter.SysNoticeListPresenter;
import com.drasavik.depin.ui.SysNoticeDetailActivity;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnLoadMoreListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MessageFrament extends BaseFrament implements SysNoticeListContract.View {
    @BindView(R.id.item_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;

    @Inject
    SysNoticeListPresenter presenter;

    private SysNoticeListAdapter noticeAdapter;

    /**
     * Pages count from 1. Load-more raises currentPage before sending its request, and
     * updateNoticeListUI lowers it again when the reply is null.
     */
    private int currentPage = 1;
    private int maxPage = 1;

    Map<String, Object> queryMap;

    @Override
    protected int getLayout() {
        return R.layout.frament_message;
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
        TextView title = view.findViewById(R.id.head_tv_title);
        title.setText(R.string.msgNoticeTitle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        noticeAdapter = new SysNoticeListAdapter(getActivity());
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(noticeAdapter);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Injection must come before the first getNotices call at the end of initData.
        DaggerSysNoticeListComponent.builder().sysNoticeModle(new SysNoticeModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent()).build().inject(this);

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                maxPage = 1;
                noticeAdapter.clear();

                presenter.getNotices(currentPage, queryMap);
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with maxPage 3, load-more fetches page 2 and then page 3; the next
                // trigger shows no-more instead of sending a request.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.getNotices(currentPage, queryMap);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), SysNoticeDetailActivity.class);
                // position indexes the notice data directly, and the cast requires each notice
                // item to be Serializable.
                intent.putExtra("bean", (Serializable) noticeAdapter.getDataList().get(position));
                startActivity(intent);
            }
        });

        // The map is created after the listeners are set but before the first request, and it
        // stays empty in this class.
        queryMap = new HashMap<>();

        presenter.getNotices(currentPage, queryMap);
    }

    @Override
    public void updateNoticeListUI(Page<SysNoticeBean> result) {
        if (result != null) {
            // maxPage is recomputed on every reply from the list's own page size.
            maxPage = result.getTotalPage(lRecyclerView.getPageSize());

            // Example: with a page size of 10 and a first page of 4 rows, no-more is shown at
            // once, without a wasted load-more round trip.
            if (currentPage == 1 && result.getRows().size() < lRecyclerView.getPageSize()) {
                lRecyclerView.setNoMore(true);
            }

            noticeAdapter.getDataList().addAll(result.getRows());
            noticeAdapter.notifyDataSetChanged();
        } else if (currentPage > 1) {
            currentPage--;
        }

        // The refresh or load indicator is ended on success and on failure alike.
        lRecyclerView.refreshComplete();
    }

    @OnClick({R.id.item_empty_view})
    public void emptyClickToRefresh(View v) {
        // Runs the refresh listener, which starts again from page 1.
        lRecyclerView.refresh();
    }
}
