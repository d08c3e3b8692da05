/*
 * Shows a paged, pull-to-refresh list of circle posts, asking for new items of show types 1 and 2,
 * and lets a logged-in user follow a post's author or like a post from its row. initData wires the
 * list, injects the presenter, requests page 1 and registers the click, refresh and load-more
 * listeners. Results come back through the CircleContract.View callbacks below. currentPage and
 * maxPage drive paging, while mBean and mPosition remember the last clicked row so the toggle
 * callbacks know which item to change.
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

public class CircleNewestFrame extends BaseFrament implements CircleContract.View  {
	
	/**
	 * Set by the Dagger component in initData and null until that inject call runs, so no request
	 * can be sent before it.
	 */
	@Inject
	CirclePresenter presenter;

	@BindView(R.id.lrecyclerview)
	LRecyclerView lRecyclerView;
	@BindView(R.id.item_empty_view)
	LinearLayout emptyView;
	
	/**
	 * 1-based page last requested; onLoadMore advances it and updateListUI steps it back when a
	 * later page fails.
	 */
	private int currentPage = 1;
	/**
	 * Page count taken from the last successful page; onLoadMore stops requesting once currentPage
	 * reaches it.
	 */
	private int maxPage = 1;
	/**
	 * Row item and index of the last click, read by the toggle callbacks to decide which row to
	 * update.
	 */
	CircleBean mBean;
	int mPosition;
	
	Map<String,Object> queryMap;
	CircleApapter adapter;

	private LoadingDialogUtils loadingDialog;

	@Override
	protected void init(View view) {
		ButterKnife.bind(this, view);
	}

	@Override
	protected void initData(Bundle saveInstanceState) {
		initData();
	}

	private void initData() {

		adapter = new CircleApapter(getContext());
		LRecyclerViewAdapter recyclerViewAdapter = new LRecyclerViewAdapter(adapter);

		lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		lRecyclerView.setAdapter(recyclerViewAdapter);
		lRecyclerView.setEmptyView(emptyView);

		// Injection has to happen before the first presenter call just below, since presenter is
		// null until then.
		DaggerCircleComponent.builder()
				.circleModle(new CircleModle(this))
				.netComponent(DepinApplication.get(getContext()).getNetComponent())
				.build().inject(this);

		queryMap = new HashMap<>();
		queryMap.put("isnew",1);
		queryMap.put("ShowType", "1,2");
		presenter.getFriendShowList(currentPage,queryMap);
		
		
		// Created once and shared by every click, so each click overwrites the same keys before
		// its request.
		final Map<String,Object> likeParams = new HashMap<>();
		final Map<String,Object> followParams = new HashMap<>();
		
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if(!LoginUser.checkLogin()){
	        		return;
	        	}
				
				mPosition = position;
				// Skips positions outside the current data or rows that are null.
				if(adapter.getDataList() != null && adapter.getDataList().size() > position && adapter.getDataList().get(position) != null){
					mBean = adapter.getDataList().get(position);
					
					switch (view.getId()) {
					case R.id.btn_favor:
						loadingDialog.show();
						
						// Follows the post's author rather than the post; FollowType is "1" for a
						// supplier login and "0" otherwise, and is set only when a user is
						// present.
						followParams.put("FollowId", mBean.CreatedUserId);
		        		if(LoginUser.isNotNull()){
		        			followParams.put("FollowType", LoginUser.isSupplier() ? "1" : "0");
		        		}
						presenter.toggleMonmentFollow(followParams);
						break;
						
					case R.id.tv_like:
						loadingDialog.show();
						likeParams.put("MomentsId", mBean.Id);
						presenter.toggleMonmentFavor(likeParams);
						
					default:
						break;
					}
				}
			}
		});
		
		// Pull-to-refresh restarts paging: both counters go back to 1 and the rows are cleared
		// before page 1 is asked for again.
		lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				
				currentPage = 1;
				maxPage = 1;
				adapter.clear();
				presenter.getFriendShowList(currentPage,queryMap);
			}
		});
		
		// Example: with currentPage 2 and maxPage 3, page 3 is requested; once currentPage equals
		// maxPage the list is marked as having no more pages instead.
		lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if(currentPage < maxPage){
					currentPage ++;
					presenter.getFriendShowList(currentPage,queryMap);
				}else{
					lRecyclerView.setNoMore(true);
				}
			}
		});

		// Built once; the click handlers show this dialog and the toggle callbacks dismiss it.
		if (null == loadingDialog) {//这里是判断是否需要加载进度框
			loadingDialog = new LoadingDialogUtils.Builder(getActivity())
					.setMessage(R.string.loadingTipsLoading)
					.setCancelable(true).create();
		}
	}

	/**
	 * Appends the returned rows instead of replacing them, which is why refresh clears the adapter
	 * before asking for page 1.
	 */
	@Override
	public void updateListUI(Page<CircleBean> page) {
		if (page != null && page.getSuccess()) {
			maxPage = page.getTotalPage(lRecyclerView.getPageSize());
			adapter.getDataList().addAll(page.getRows());
			// A short first page means there is no second one, e.g. 7 rows with a page size of 10
			// turns off further loading at once.
			if (currentPage == 1 && page.getRows().size() < lRecyclerView.getPageSize()) {
				lRecyclerView.setNoMore(true);   //判断是否有下一页数据用的
			}
		} else if (currentPage > 1) {
			// Undoes the increment from onLoadMore so the same page is asked for again next time;
			// a failed page 1 leaves the counter at 1.
			currentPage--;
		}
		// Runs on success and failure alike so the refresh indicator always stops.
		adapter.notifyDataSetChanged();
		lRecyclerView.refreshComplete();
	}

	@Override
	public void updateToggleFollowUI(ResonseMsg<Integer> data) {
		
		int infoId = R.string.toastSystemError;
		if(data == null || !data.getSuccess()){
			loadingDialog.dismiss();
			return;
		}
		
		if(mBean != null){
			if(data.getMsg() != 0){
				// A result of 1 means followed and any other nonzero value means unfollowed; 0
				// leaves every row untouched.
				mBean.IsFollow = (data.getMsg() == 1) ? 1 : 0;
				adapter.notifyItemChanged(mPosition, "false");
				if(!StringUtil.isEmpty(mBean.CreatedUserId)){
					// Rows by the same author share one follow state, so each matching row is
					// updated and redrawn as well.
					for (int i = 0; i < adapter.getDataList().size(); i++) {
						if(i != mPosition){
							CircleBean cBean = adapter.getDataList().get(i);
							if(mBean.CreatedUserId.equals(cBean.CreatedUserId)){
								cBean.IsFollow = mBean.IsFollow;
								adapter.notifyItemChanged(i);
							}
						}
					}
				}
			}
			// The toast shows inFavor for 1, outFavor for -1 and toastSystemError for anything
			// else, including 0.
			infoId = (data.getMsg() == 1) ? R.string.inFavor : ((data.getMsg() == -1) ? R.string.outFavor : R.string.toastSystemError);
			Toast.makeText(getActivity(), infoId, Toast.LENGTH_SHORT).show();
		}
		
		loadingDialog.dismiss();
	}

	@Override
	public void updateToggleFavorUI(ResonseMsg<Integer> data) {
		if(data == null || !data.getSuccess()){
			loadingDialog.dismiss();
			return;
		}
		
		if(mBean != null){
			if(data.getMsg() != 0){
				// The result becomes the like flag and is added to the count, e.g. 1 turns a count
				// of 4 into 5 and -1 turns it into 3.
				mBean.IsLike = data.getMsg();
				mBean.FavorCount = (long) (mBean.FavorCount + data.getMsg());
				adapter.notifyItemChanged(mPosition);
			}
		}
		
		loadingDialog.dismiss();
	}

	/**
	 * Tapping the empty placeholder asks the list to refresh, so an empty or failed load can be
	 * retried.
	 */
	@OnClick(R.id.item_empty_view)
	public void emptyClickToRefresh(View view){
		lRecyclerView.refresh();
	}

	@Override
	protected int getLayout() {
		return R.layout.circle_list;
	}

}
