/*
 * Builds WebActivity from an intent whose "bean" extra is either a URL or plain text. A URL must
 * be loaded into the WebView with JavaScript on, the fallback text panel hidden, and the header
 * taking the page's title. Text that is no URL must show in the fallback panel instead, with the
 * WebView hidden and the header reading a fixed string.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.drasavik.depin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web page: a URL is loaded with JavaScript on and titled by the page; any other text is shown as text. */
public class WebActivityTest extends UiJobsBase {

    /**
     * setup() takes the activity through create, start and resume, so the layout is filled before
     * the test reads it.
     */
    private static WebActivity open(String bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("bean", bean);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void aUrlIsLoadedAndTitledByThePage() {
        // The URL points at the test server, so loading it needs no outside network.
        String url = SERVER.baseUrl() + "web/shop.html?id=1";
        WebActivity web = open(url);
        WebView view = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, web.findViewById(R.id.ll_unknow).getVisibility());
        // The title callback is called by hand to stand for the page reporting its title; the
        // header must copy it.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "恒达五金");
        assertEquals("恒达五金", text(web, R.id.head_tv_title));
    }

    @Test
    public void textThatIsNoUrlIsShownAsText() {
        // A vCard string has no URL scheme, so it takes the text path.
        WebActivity web = open("BEGIN:VCARD 张三");
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_unknow).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.webview).getVisibility());
        assertEquals("BEGIN:VCARD 张三", text(web, R.id.tv_unknow));
        assertEquals(string(R.string.webUnknow), text(web, R.id.head_tv_title));
    }
}
