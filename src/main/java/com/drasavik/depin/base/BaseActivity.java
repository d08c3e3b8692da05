package com.drasavik.depin.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.depin.R;
import com.drasavik.depin.ui.AppManager;

/**
 * 所有界面的基类：登记到 AppManager 的界面栈，并处理公共标题栏（common_head）。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This activity, for use as a Context inside listeners and callbacks.
     */
    protected Activity activity;

    /**
     * Data a screen shares with its adapters (e.g. the list of selected categories).
     */
    protected Object mActivityData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public Object getActivityData() {
        return mActivityData;
    }

    /**
     * 设置标题。Call after setContentView; the back arrow of the common header closes the screen.
     */
    public void setHeadTitle(int resId) {
        setHeadTitle(getString(resId));
    }

    public void setHeadTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.head_tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View ivBack = findViewById(R.id.head_iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
