/*
 * Shows a titled screen with a pinned-header expandable list filled with 10 generated groups of 10
 * child strings each. onCreate must set the content view before initView looks up the list, and
 * initView must run before initData, which uses that list. A custom group click handler keeps at
 * most one group open at a time and tracks it in expandFlag.
 */
package com.drasavik.depin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.PinnedHeaderExpandableAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.widget.PinnedHeaderExpandableListView;

public class CardListAcitivity extends BaseActivity {

    private PinnedHeaderExpandableListView explistview;
    private PinnedHeaderExpandableAdapter adapter;
    //数据源
    private String childrenData[][] = new String[10][10];
    private String groupData[] = new String[10];
    /**
     * Index of the single open group, or -1 when none is open; only the click handler changes it.
     */
    private int expandFlag = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_list);
        setHeadTitle("名片夹");
        initView();
        initData();
    }

    private void initView() {
        explistview = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
    }

    private void initData() {
        //自拟数据
        for (int i = 0; i < 10; i++) {
            groupData[i] = "分组" + i;
        }
        // These loop bounds must match the 10-by-10 array sizes above, or indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                childrenData[i][j] = "好友" + i + "-" + j;
            }

        }
        // The header is inflated with the list as parent but not attached, so it gets the list's
        // layout params without becoming one of its children.
        explistview.setHeaderView(getLayoutInflater().inflate(R.layout.group_head, explistview, false));
        adapter = new PinnedHeaderExpandableAdapter(childrenData, groupData, getApplicationContext(), explistview);
        explistview.setAdapter(adapter);
        explistview.setOnGroupClickListener(new GroupClickListener());
    }

    /**
     * 扩展的展开与关闭监听
     */
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {


        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition,
                                    long id) {
            // Example: with group 2 open, tapping group 5 takes the last branch, which collapses
            // 2, expands 5 and sets expandFlag to 5; tapping 5 again collapses it and resets the
            // flag to -1.
            if (expandFlag == -1) {
                // 展开被选的group
                explistview.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                explistview.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            } else if (expandFlag == groupPosition) {
                explistview.collapseGroup(expandFlag);
                expandFlag = -1;
            } else {
                explistview.collapseGroup(expandFlag);
                // 展开被选的group
                explistview.expandGroup(groupPosition);
                // 设置被选中的group置于顶端
                explistview.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            }
            // Returning true marks the click handled, so the list skips its own toggle, which
            // would otherwise undo the expand or collapse done above.
            return true;
        }
    }
}
