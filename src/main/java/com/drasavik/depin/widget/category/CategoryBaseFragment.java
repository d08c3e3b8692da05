/*
 * Hosts a category page inside a CategoryFlexibleLayout that switches between state views, and
 * binds a presenter to the fragment's lifecycle. onCreateView builds the layout, whose normal view
 * is inflated from the subclass's layout id and handed to initCustomView, then calls initListener
 * and starts loading. The layout's onLoad callback creates the presenter on its first run and
 * fetches data through getData on later runs. onResume attaches the fragment to the presenter and
 * onDestroy detaches it.
 */
package com.drasavik.depin.widget.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drasavik.depin.widget.category.presenter.CategoryBasePresenter;
import com.drasavik.depin.widget.category.presenter.ViewCallBack;

public abstract class CategoryBaseFragment<T extends CategoryBasePresenter ,V> extends Fragment implements View.OnClickListener , ViewCallBack<V>{

    public T presenter;
    protected Context mContext;
    protected CategoryFlexibleLayout mFlexibleLayout;
    /**
     * Set once the view and listeners exist, after loading has been started.
     */
    protected boolean isPrepared;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        ViewGroup rootView = initView(inflater, container);

        initListener();
        mFlexibleLayout.loadData();//加载数据 (显示正在加载视图)
        isPrepared = true;
        return rootView;
    }

    /**
     * 显示某种状态的孩子
     *
     * @param state 状态
     */
    public void showChildrenView(CategoryFlexibleLayout.State state) {
        mFlexibleLayout.showPageWithState(state);
    }

    private ViewGroup initView(LayoutInflater inflater, ViewGroup container) {
        //初始化视图
        //1.流式布局的控件
        mFlexibleLayout = new CategoryFlexibleLayout(mContext) {
            @Override
            public ViewGroup initNormalView() {
                return initViewGroup(inflater, container);
            }

            @Override
            public void onLoad() {
                // The first load only creates the presenter; getData runs on later loads, once a
                // presenter exists.
                if (presenter == null) {
                    presenter = initPresenter();
                } else {
                    getData();
                }
            }
        };

        return mFlexibleLayout;
    }

    private ViewGroup initViewGroup(LayoutInflater inflater, ViewGroup container) {
        //界面显示范围由流式布局控制：流式布局
        ViewGroup view_child
                = (ViewGroup) inflater.inflate(getLayoutId(), container, false);

        initCustomView(view_child);
        return view_child;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires presenter to have been assigned by onLoad before the fragment resumes.
        presenter.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.remove();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the context reference together with the view; the presenter stays until onDestroy.
        if (mContext != null)
            mContext = null;
    }

    protected abstract int getLayoutId();

    protected abstract void initListener();

    protected abstract void initCustomView(View view);

    protected abstract void getData();

    protected abstract T initPresenter();

}
