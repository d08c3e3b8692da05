package com.drasavik.depin.bean;

import java.util.List;

/**
 * 筛选弹窗里的一项（分类、市场、排序）。
 * dataKey is the id of the view that opened the list; deep is the level (1 parent, 2 child);
 * selectorBeans holds the children of a first-level entry.
 */
public class SelectorBean {

    private String id;
    private String name;
    private int deep;
    private int dataKey;
    private boolean check;
    private List<SelectorBean> selectorBeans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getDataKey() {
        return dataKey;
    }

    public void setDataKey(int dataKey) {
        this.dataKey = dataKey;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<SelectorBean> getSelectorBeans() {
        return selectorBeans;
    }

    public void setSelectorBeans(List<SelectorBean> selectorBeans) {
        this.selectorBeans = selectorBeans;
    }
}
