/*
 * Supplies group names and their child names to an expandable list, and fills the list's pinned
 * header. groupData[i] is the title of group i and childrenData[i] holds its children, so the two
 * arrays must line up by index, and childrenData needs at least as many rows as groupData. Group
 * rows and the header both set their selected state from whether the group is open. getGroupView
 * uses the isExpanded flag it is passed, while configureHeader asks the list view it holds.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.widget.PinnedHeaderExpandableListView;

/**
 * Groups and their child names for a PinnedHeaderExpandableListView. Group rows and the pinned
 * header use the same layout, group_head, so the header looks like the row it stands for.
 */
public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpandableListView.HeaderAdapter {
    /**
     * Row i lists the children of group i; a null row makes getChildrenCount fail for that group.
     */
    private final String[][] childrenData;
    private final String[] groupData;
    /**
     * Kept only so configureHeader can read whether a group is expanded.
     */
    private final PinnedHeaderExpandableListView listView;
    private final LayoutInflater inflater;

    public PinnedHeaderExpandableAdapter(String[][] childrenData, String[] groupData,
                                         Context context, PinnedHeaderExpandableListView listView) {
        this.childrenData = childrenData;
        this.groupData = groupData;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // The group count comes from groupData alone; childrenData is read with the same
        // positions.
        return groupData.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenData[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenData[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the positions themselves, so the third group has id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused and only a null one is inflated; the text and selected state
        // below are set every time, so nothing carries over from the row's earlier use.
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.group_head, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(groupData[groupPosition]);
        // Selected follows the expanded state, so the layout can style open groups differently.
        view.setSelected(isExpanded);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.group_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(childrenData[groupPosition][childPosition]);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void configureHeader(View header, int groupPosition) {
        ((TextView) header.findViewById(R.id.tv_name)).setText(groupData[groupPosition]);
        // The header gets no isExpanded argument, so the list view is asked for the state of the
        // group the header stands for.
        header.setSelected(listView.isGroupExpanded(groupPosition));
    }
}
