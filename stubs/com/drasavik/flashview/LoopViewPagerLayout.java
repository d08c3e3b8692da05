// Stand-in for the banner library's LoopViewPagerLayout: a banner over a ViewPager that shows a
// BannerInfo list through the caller's image listener, advances by itself while looping and reports taps.
package com.drasavik.flashview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drasavik.flashview.listener.OnBannerItemClickListener;
import com.drasavik.flashview.listener.OnLoadImageViewListener;
import com.drasavik.flashview.modle.BannerInfo;
import com.drasavik.flashview.modle.LoopStyle;

import java.util.List;

public class LoopViewPagerLayout extends FrameLayout {

    private ViewPager mViewPager;
    private Context mImageContext;
    private List<BannerInfo> mData;
    private OnLoadImageViewListener mLoadImageViewListener;
    private OnBannerItemClickListener mBannerItemClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoop = true;
    private boolean mLooping;
    private int mLoopMs = 4000;
    // Kept as set; the pager's own slide is used for every switch.
    private int mLoopDuration;
    private LoopStyle mLoopStyle = LoopStyle.Empty;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null && mData != null && mData.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size(), true);
            }
            mHandler.postDelayed(this, mLoopMs);
        }
    };

    public LoopViewPagerLayout(Context context) {
        super(context);
    }

    public LoopViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Creates the pager; context is handed to createImageView. */
    public void initializeData(Context context) {
        mImageContext = context;
        if (mViewPager != null) {
            return;
        }
        mViewPager = new ViewPager(getContext());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A hand swipe restarts the wait before the next automatic switch.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mHandler.removeCallbacks(mNextPage);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && mLooping) {
                    mHandler.removeCallbacks(mNextPage);
                    mHandler.postDelayed(mNextPage, mLoopMs);
                }
            }
        });
    }

    public ViewPager getLoopViewPager() {
        return mViewPager;
    }

    public void setOnLoadImageViewListener(OnLoadImageViewListener listener) {
        mLoadImageViewListener = listener;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mBannerItemClickListener = listener;
    }

    /** Shows the list (kept, not copied: later changes to its items show when a page is rebuilt). */
    public void setLoopData(List<BannerInfo> data) {
        mData = data;
        if (mViewPager == null) {
            initializeData(getContext());
        }
        mViewPager.setAdapter(new BannerAdapter());
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void setLoop_ms(int ms) {
        mLoopMs = ms;
    }

    public void setLoop_duration(int duration) {
        mLoopDuration = duration;
    }

    public void setLoop_style(LoopStyle style) {
        mLoopStyle = style;
    }

    public void startLoop() {
        mHandler.removeCallbacks(mNextPage);
        mLooping = mLoop;
        if (mLooping) {
            mHandler.postDelayed(mNextPage, mLoopMs);
        }
    }

    public void stopLoop() {
        mLooping = false;
        mHandler.removeCallbacks(mNextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLooping) {
            mHandler.removeCallbacks(mNextPage);
            mHandler.postDelayed(mNextPage, mLoopMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Context context = mImageContext != null ? mImageContext : getContext();
            ImageView imageView = mLoadImageViewListener != null
                    ? mLoadImageViewListener.createImageView(context) : new ImageView(context);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerItemClickListener != null) {
                        mBannerItemClickListener.onBannerClick(position, v);
                    }
                }
            });
            if (mLoadImageViewListener != null) {
                mLoadImageViewListener.onLoadImageView(imageView, mData.get(position).data, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
