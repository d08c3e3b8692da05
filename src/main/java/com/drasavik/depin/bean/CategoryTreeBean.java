package com.drasavik.depin.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类树节点，JSON: {"Id":1,"Pid":null,"Name":"","Icon":"","Children":[...]}
 * index and selected are kept on the client only (tag position and selection state).
 */
public class CategoryTreeBean implements Serializable {

    private int Id;
    private String Pid;
    private String Name;
    private String Icon;
    private List<CategoryTreeBean> Children;

    private int index;
    private boolean selected;

    public int getId() {
        return Id;
    }

    public String getPid() {
        return Pid;
    }

    public String getName() {
        return Name;
    }

    public String getIcon() {
        return Icon;
    }

    /**
     * Never null: a node sent without children (or with "Children":null) gets an empty list, since
     * callers iterate it directly.
     */
    public List<CategoryTreeBean> getChildren() {
        if (Children == null) {
            Children = new ArrayList<>();
        }
        return Children;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
