// Stand-in for the image viewer library's ImageViewerConfig: holds the loader the viewer uses.
package com.drasavik.imageviewerlib;

public class ImageViewerConfig {

    public static final ImageViewerConfig INSTANCE = new ImageViewerConfig();

    private SimpleImageLoader imageLoader;

    public void setImageLoader(SimpleImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public SimpleImageLoader getImageLoader() {
        return imageLoader;
    }
}
