/*
 * Runs the app under Robolectric. It checks that the application's network component returns a
 * non-empty category tree, that every file in the layout folder inflates, and that the splash
 * screen leads to MainActivity with its tab bar.
 */
package com.drasavik.depin;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up: the application the manifest names, every layout, and the way from the splash ad to the five tabs. */
public class AppStartTest extends ServerTestBase {

    @Test
    public void applicationHandsOutAnApiServiceThatReachesTheServer() {
        DepinApplication app = (DepinApplication) RuntimeEnvironment.getApplication();
        // toBlocking().first() waits on the test thread for the first emission, so the assertions
        // below see the decoded response body.
        Result<ResonseMsg<List<CategoryTreeBean>>> result =
                app.getNetComponent().getApiService().getTree(2).toBlocking().first();
        assertTrue(result.response().body().getSuccess());
        assertTrue(result.response().body().getMsg().size() > 0);
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity.class).create().get());
        // The layout folder is read from disk relative to the working directory. Each file name is
        // mapped to its R.layout field by reflection, so a file without a matching field fails
        // with NoSuchFieldException.
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files.length > 90);
        for (String file : files) {
            String name = file.replace(".xml", "");
            int id = R.layout.class.getField(name).getInt(null);
            // Inflating with a FrameLayout parent but without attaching gives each root view
            // layout params, as it would get in use.
            assertNotNull(name, inflater.inflate(id, new FrameLayout(inflater.getContext()), false));
        }
    }

    @Test
    public void splashAdCountsDownToMainWithFiveTabs() {
        // Turning the ad flag on sends the splash through its ad and countdown path.
        AppConfig.AD_SHOW = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the ad's countdown runs on the looper's clock; the ads come from the server on another thread
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each check moves the main looper's clock on by one second before asking whether the
            // splash has started another activity.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        // MainActivity is built from the intent the splash sent, so any extras that intent carries
        // reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab_radio_group);
        assertEquals(5, tabs.getChildCount());
        // The home tab must be the one checked at start.
        assertEquals(R.id.main_tab_index, tabs.getCheckedRadioButtonId());
    }
}
