/*
 * Carries everything needed to draw a QR code: the text to encode, a title, an optional logo file,
 * the kind of subject and the size. It is Serializable, so the whole set travels as one object;
 * java.io.File is Serializable as well.
 */
package com.drasavik.depin.bean;

import java.io.File;
import java.io.Serializable;

/**
 * 生成二维码的参数。type: 0 店铺, 1 名片, 2 产品。
 * width and height start negative, meaning "not set": GenerateQCActivity replaces only negative
 * sizes with its default.
 */
public class QRcodeBean implements Serializable {

    private String id;
    private String content;
    private String title;
    private File logo;
    /**
     * Stays 0 unless setType is called.
     */
    private int type;
    /**
     * Calling a setter with a negative value puts the size back to "not set".
     */
    private int width = -1;
    private int height = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public File getLogo() {
        return logo;
    }

    public void setLogo(File logo) {
        this.logo = logo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
