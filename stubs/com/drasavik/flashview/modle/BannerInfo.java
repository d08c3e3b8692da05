// Stand-in for the banner library's BannerInfo: one banner page's data (an image url or bean) and title.
package com.drasavik.flashview.modle;

public class BannerInfo<T, S> {
    public T data;
    public S title;

    public BannerInfo(T data, S title) {
        this.data = data;
        this.title = title;
    }
}
