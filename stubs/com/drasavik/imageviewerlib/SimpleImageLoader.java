// Stand-in for the image viewer library's SimpleImageLoader: the app's way to load a url into an ImageView.
package com.drasavik.imageviewerlib;

import android.content.Context;
import android.widget.ImageView;

public interface SimpleImageLoader {
    void getImage(Context context, ImageView imageView, String url);
}
