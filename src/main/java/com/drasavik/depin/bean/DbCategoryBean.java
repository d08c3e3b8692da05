/*
 * Serializable record with an int Id, a String Pid, name, icon and description strings, and int
 * Order and State values, reached only through matching getters and setters that do no validation.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class DbCategoryBean implements Serializable {

    private int Id;
    private String Pid;
    private String Name;
    private String Icon;
    private String Description;
    private int Order;
    /**
     * Initialized to 1, so a new instance reports state 1 until setState changes it; Id and Order
     * start at 0.
     */
    private int State = 1;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        this.Pid = pid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        this.Icon = icon;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        this.Order = order;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        this.State = state;
    }
}
