package com.drasavik.depin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drasavik.depin.ui.AppManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ReplacementServer;

import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric against the replacement server from stubs/, started once on a loopback port;
 * the app's setting (system property depin.server) points it there before any app class reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static final ReplacementServer SERVER;

    static {
        try {
            SERVER = new ReplacementServer(0).start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("depin.server", SERVER.baseUrl());
    }

    @After
    public void closeScreens() {
        AppManager.getAppManager().finishAllActivity();
    }

    /** Idles the main looper until the condition holds: network work runs on other threads, its answers on the main one. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The text of a TextView of the activity, or null when it is absent. */
    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
