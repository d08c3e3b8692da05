// Stand-in for the banner library's OnBannerItemClickListener: a tap on the banner page at position.
package com.drasavik.flashview.listener;

import android.view.View;

public interface OnBannerItemClickListener {
    void onBannerClick(int position, View view);
}
