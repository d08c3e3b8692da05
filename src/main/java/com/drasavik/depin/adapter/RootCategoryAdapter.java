/*
 * Shows each root category with its children as selectable tags. Selection state lives in
 * mSelected, a list taken from the hosting BaseActivity's activity data and shared with it.
 * Selecting a tag adds that child, with its tag index, to the list. Unselecting removes the first
 * entry with the same id. On each bind, the entries whose pid matches this row's children are
 * taken out of mSelected, and their indexes are passed to setSelectedList before the adapter is
 * attached.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.depin.widget.tag.FlowLayout;
import com.drasavik.depin.widget.tag.TagAdapter;
import com.drasavik.depin.widget.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 分类列表
 */
public class RootCategoryAdapter extends ListBaseAdapter<CategoryTreeBean> {
    private Context mContext;
    /**
     * Holds the activity's own list, so selections made here are seen by the activity. It stays
     * null when the context is not a BaseActivity, and then selecting or unselecting records
     * nothing.
     */
    private List<CategoryTreeBean> mSelected; // 已选项

    @Override
    public int getLayoutId() {
        return R.layout.item_root_category;
    }

    public RootCategoryAdapter(Context context) {
        super(context);
        this.mContext = context;
        if (this.mSelected == null && mContext instanceof BaseActivity) {
            // Unchecked cast: the list holds whatever the activity stored as its data.
            mSelected = (List<CategoryTreeBean>) ((BaseActivity) mContext).getActivityData();
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final CategoryTreeBean bean = mDataList.get(position);
        ((TextView) holder.getView(R.id.tv_name)).setText(bean.getName());
        bindAdapter((TagFlowLayout) holder.getView(R.id.tag_flow_layout), bean.getChildren(), position);
    }

    private void bindAdapter(TagFlowLayout flowLayout, final List<CategoryTreeBean> children, int position) {
        // All children of one row are read as sharing one pid, taken from the first child; it is
        // null when there are no children, so restoring is skipped.
        final String pid = (children == null || children.size() == 0) ? null : children.get(0).getPid();
        TagAdapter tagAdapter = new TagAdapter<CategoryTreeBean>(children) {
            @Override
            public View getView(FlowLayout parent, int position, CategoryTreeBean bean) {
                TextView flowTag = (TextView) View.inflate(mContext, R.layout.flowlayout_category, null);
                flowTag.setText(bean.getName());
                return flowTag;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                if (null != mSelected) {
                    // Stores the tag position on the bean so a later bind can rebuild the selected
                    // index set from mSelected.
                    children.get(position).setIndex(position);
                    mSelected.add(children.get(position));
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                if (null != mSelected) {
                    // Matches by id rather than by reference. Breaking right after remove ends the
                    // for-each before it could throw ConcurrentModificationException.
                    int id = children.get(position).getId();
                    for (CategoryTreeBean c : mSelected) {
                        if (id == c.getId()) {
                            mSelected.remove(c);
                            break;
                        }
                    }
                }
            }
        };
        // 恢复该分类下已选中的子分类
        if (!StringUtil.isEmpty(pid)) {
            List<CategoryTreeBean> list = new ArrayList<>();
            Set<Integer> set = new HashSet<>();
            // Matching entries are collected first and removed in a second loop, because removing
            // inside this for-each would throw ConcurrentModificationException. For example,
            // children with pid "5" selected at indexes 0 and 2 yield the set {0,2}.
            for (CategoryTreeBean c : mSelected) {
                if (pid.equals(c.getPid())) {
                    set.add(c.getIndex());
                    list.add(c);
                }
            }
            for (CategoryTreeBean j : list) {
                mSelected.remove(j);
            }
            tagAdapter.setSelectedList(set);
        }
        // setSelectedList runs before setAdapter, so the layout is built with those indexes
        // already chosen.
        flowLayout.setAdapter(tagAdapter);
    }
}
