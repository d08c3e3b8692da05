/*
 * Displays one system notice, passed in as the "bean" extra, filling the title, date and content
 * text views.
 */
package com.drasavik.depin.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.SysNoticeBean;

public class SysNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_title)
    TextView tvTtile;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_title, tv_date and tv_content, or binding fails.
        setContentView(R.layout.item_notice_detail);
        ButterKnife.bind(this);

        // The extra must be present and must be a SysNoticeBean; if it is missing, the field reads
        // below throw NullPointerException.
        SysNoticeBean sysNoticeBean = (SysNoticeBean) getIntent().getSerializableExtra("bean");
        setHeadTitle(R.string.msgNoticeDetailTitle);
        tvTtile.setText(sysNoticeBean.Title);
        tvDate.setText(sysNoticeBean.CreatedTime);
        tvContent.setText(sysNoticeBean.Content);
    }
}
