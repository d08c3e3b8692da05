/*
 * Checks two screens reached from the Me tab without going through MainActivity. Clearing the
 * cache in SettingActivity must empty the attachment types and categories held by AppCacheUtils.
 * The about screen must show the version text and open WebActivity with the privacy URL from
 * AppConfig under the "bean" extra.
 */
package com.drasavik.depin.ui;

import android.content.Intent;

import com.drasavik.depin.R;
import com.drasavik.depin.ServerTestBase;
import com.drasavik.depin.bean.DbAttachmentTypeBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings and about screens of the me tab. */
public class SettingJobsTest extends ServerTestBase {

    @Test
    public void clearCacheDropsTheCachedData() {
        DbAttachmentTypeBean type = new DbAttachmentTypeBean();
        type.setCode("product");
        // Both caches are filled first, so the clear-cache tap has something to drop.
        AppCacheUtils.setAttachmentTypes(Collections.singletonList(type));
        AppCacheUtils.setAllCategory(Collections.singletonList(new DbCategoryBean()));
        assertTrue(AppCacheUtils.hasAllCategory());   // read once, as the home tab does
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The check runs right after the click, so the clear happens synchronously on the tap.
        setting.findViewById(R.id.ll_clear_cache).performClick();
        // After clearing, the attachment types read back as null rather than as an empty list.
        assertNull(AppCacheUtils.getAttachmentTypes());
        assertFalse(AppCacheUtils.hasAllCategory());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPage() {
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        assertEquals("版本 1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.ll_private).performClick();
        // The privacy entry starts its screen at once, so the next intent is read without waiting.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConfig.WEB_URL_PRIVATE, web.getStringExtra("bean"));
    }
}
