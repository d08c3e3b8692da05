/*
 * Public-field system notice with id, title, summary, content and creation time as a String.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class SysNoticeBean implements Serializable {
    public String Content;
    public String CreatedTime;
    public int NoticeID;
    public String Summary;
    public String Title;
}
