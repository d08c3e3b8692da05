/*
 * Base for the app's fragments: each subclass supplies a layout id, and the view inflated from it,
 * not attached to the container, is passed to init once the view exists. Later, onActivityCreated
 * stores the host as BaseActivity and calls initData, so init can bind views while initData may
 * rely on mActivity. A host that is not a BaseActivity fails with ClassCastException at that cast.
 */
package com.drasavik.depin.ui.frament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drasavik.depin.base.BaseActivity;

public abstract class BaseFrament extends Fragment {
    protected BaseActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        initData(savedInstanceState);
    }

    protected abstract void init(View mView);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayout();
}
