/*
 * Public-field upload result: attachment id, relative and full URL, and shop id.
 */
package com.drasavik.depin.bean;

import java.io.Serializable;

public class UploadResultBean implements Serializable {
    public String AttachmentId;
    public String RelativeUrl;
    public String Url;
    public int shopId;
}
