// Stand-in for the banner library's OnLoadImageViewListener: the caller makes each page's ImageView
// and loads a BannerInfo's data into it.
package com.drasavik.flashview.listener;

import android.content.Context;
import android.widget.ImageView;

public interface OnLoadImageViewListener {
    ImageView createImageView(Context context);

    void onLoadImageView(ImageView view, Object data, int position);
}
