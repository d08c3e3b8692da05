/*
 * Shows a web page whose address arrives as the "bean" intent extra. If StringUtil accepts the
 * address as a URL, the page loads with JavaScript on, the header title follows the page title,
 * and accepted links keep loading in the same WebView. Otherwise the WebView is hidden and the raw
 * string appears in a placeholder panel under a fixed title. The header's back arrow just finishes
 * the activity.
 */
package com.drasavik.depin.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.util.StringUtil;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.head_tv_title)
    public TextView tvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        ButterKnife.bind(this);
        findViewById(R.id.head_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The extra is read as a Serializable and cast, so any non-String value makes this cast
        // fail.
        String url = (String)getIntent().getSerializableExtra("bean");
        if (StringUtil.isUrl(url)){
            webView.loadUrl(url);
            //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // A page without a title reports null, and the header then keeps its previous
                    // text.
                    if (title!=null)
                        tvTitle.setText(title);
                }
            });
            webView.setWebViewClient(new WebViewClient(){
                //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load the link itself; returning true for
                    // anything StringUtil does not accept as a URL stops the load and does nothing
                    // else.
                    return !StringUtil.isUrl(url);
                }
            });
        }else {
            webView.setVisibility(View.GONE);
            findViewById(R.id.ll_unknow).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_unknow)).setText(url);
            tvTitle.setText(R.string.webUnknow);
        }
    }

}
