/*
 * Shows the category tree as one flat scrolling list and lets the host jump to any group. Each
 * group becomes a title row followed by its children, and all rows carry the group index as a tag.
 * initPresenter builds the layout manager, adapter and header decoration, then fills the list; the
 * decoration reports the current group to the host's check listener. Row taps go to the host's
 * item listener. setData scrolls a flat index to the top, using a second scroll from the scroll
 * listener when the target starts below the screen.
 */
package com.drasavik.depin.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.category.CategoryBaseFragment;
import com.drasavik.depin.widget.category.CategoryFlexibleLayout;
import com.drasavik.depin.widget.category.CategoryItemHeaderDecoration;
import com.drasavik.depin.widget.category.adapter.CategoryDetailAdapter;
import com.drasavik.depin.widget.category.entity.CategoryListBean;
import com.drasavik.depin.widget.category.listener.OnCheckListener;
import com.drasavik.depin.widget.category.listener.OnItemClickListener;
import com.drasavik.depin.widget.category.presenter.CategoryDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectorFragment
        extends CategoryBaseFragment<CategoryDetailPresenter, String>
        implements OnCheckListener {
    /**
     * 数据源
     */
    private List<CategoryListBean.CategoryBean> mDatas = new ArrayList<>();
    /**
     * mDatas is the same list the adapter and decoration hold and the host reads by position, so
     * it is filled in place rather than replaced.
     */
    private RecyclerView mRecyclerView;
    private CategoryDetailAdapter mAdapter;
    private CategoryItemHeaderDecoration mDecoration;
    private GridLayoutManager mManager;
    /**
     * 选中回调
     */
    private OnCheckListener onCheckListener;
    /**
     * 点击事件
     */
    private OnItemClickListener itemClickListener;
    /**
     * 是否需要在滚动监听里面继续第二次滚动
     */
    private boolean movable = false;
    /**
     * Flat index of the row to bring to the top, read by the scroll listener's second pass.
     */
    private int mIndex = 0;

    @Override
    protected void initCustomView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
    }

    @Override
    protected void initListener() {
        mRecyclerView.addOnScrollListener(new RecyclerViewListener());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected CategoryDetailPresenter initPresenter() {
        showChildrenView(CategoryFlexibleLayout.State.Normal);
        //初始化RecyclerView
        mManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(mManager);
        mAdapter = new CategoryDetailAdapter(mContext, mDatas, new OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        //初始化悬浮条
        mDecoration = new CategoryItemHeaderDecoration(mContext, mDatas);
        mRecyclerView.addItemDecoration(mDecoration);
        mDecoration.setCheckListener(onCheckListener);
        initData();
        return new CategoryDetailPresenter();
    }

    /**
     * 初始化数据源
     */
    private void initData() {
        // A missing argument list gives an empty view instead of failing.
        ArrayList<CategoryListBean.CategoryBean> categoryBeans = getArguments().getParcelableArrayList("bean");

        if (categoryBeans == null) {
            categoryBeans = new ArrayList<>();
        }

        int size = categoryBeans.size();
        for (int i = 0; i < size; i++) {
            CategoryListBean.CategoryBean item = categoryBeans.get(i);
            // The beans are changed in place. Group i gets tag "i", matching the host's
            // setCurrentTag(String.valueOf(pos)). An empty title name falls back to the group's
            // own name.
            item.setIsTitle(true);
            item.setTag(String.valueOf(i));
            if(StringUtil.isEmpty(item.getTitleName())){
                item.setTitleName(item.getName());
            }
            mDatas.add(item);
            List<CategoryListBean.CategoryBean> childrenItems = item.getChildren();

            int size2 = childrenItems.size();
            for (int j = 0; j < size2; j++) {
                CategoryListBean.CategoryBean childrenItem = childrenItems.get(j);
                // Children share their group's tag and default their title to the group name, so
                // the floating header shows the group for any child row.
                childrenItem.setTag(item.getTag());
                if(StringUtil.isEmpty(childrenItem.getTitleName())){
                    childrenItem.setTitleName(item.getName());
                }
                mDatas.add(childrenItem);
            }
        }
        mAdapter.notifyDataSetChanged();
        mDecoration.setData(mDatas);
    }

    /**
     * 获取数据源
     */
    public List<CategoryListBean.CategoryBean> getListData() {
        return mDatas;
    }

    /**
     * index is a flat position such as the host's header offset; any running fling is stopped
     * first so it cannot override the jump.
     */
    public void setData(int index) {
        mIndex = index;
        //停止当前滚动
        mRecyclerView.stopScroll();
        smoothMoveToPosition(index);
    }

    public void setListener(OnCheckListener listener) {
        this.onCheckListener = listener;
    }

    @Override
    public void refreshView(int state, String data) {

    }
    /**
     * With first 10 and last 18: target 5 is scrolled to directly. Target 14 is child 4 and is
     * scrolled by its top. Target 30 is first brought into view and then finished by the scroll
     * listener.
     */
    private void smoothMoveToPosition(int position) {
        //先从RecyclerView的LayoutManager中获取可显示范围内的第一个和最后一个position
        int firstItem = mManager.findFirstVisibleItemPosition();
        int lastItem = mManager.findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(position);
            //记录当前需要在RecyclerView滚动监听里面继续第二次滚动
            movable = true;
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_fragment_detail_bg;
    }
    /**
     * Forwards to the host's listener.
     */
    @Override
    public void onCheck(int pos, boolean isLeft) {
        onCheckListener.onCheck(pos, isLeft);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * RecyclerView的监听
     */
    private class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Both callbacks clear movable before acting, so whichever fires first after the jump
            // does the final scroll.
            if (movable && newState == RecyclerView.SCROLL_STATE_IDLE) {
                movable = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mManager.findFirstVisibleItemPosition();
                // Skips the final scroll if the target row is not laid out on screen.
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mRecyclerView.getChildAt(n).getTop();
                    //最后的移动
                    mRecyclerView.smoothScrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (movable) {
                movable = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mManager.findFirstVisibleItemPosition();
                if (0 <= n && n < mRecyclerView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mRecyclerView.getChildAt(n).getTop();
                    //最后的移动
                    mRecyclerView.scrollBy(0, top);
                }
            }
        }
    }
}
