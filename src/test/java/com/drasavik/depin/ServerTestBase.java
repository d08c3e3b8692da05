package com.drasavik.depin;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.AppManager;
import com.drasavik.depin.ui.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** Seeded accounts of the replacement server (stubs/server/seed.json) share this password. */
    protected static final String PASSWORD = "123456";

    @Before
    public void loggedOut() {
        LoginUser.setUser(null);
    }

    @After
    public void closeScreens() {
        AppManager.getAppManager().finishAllActivity();
    }

    /** Logs in through the login screen, as a user does: GetKey, RSA, Login. */
    protected static LoginUserBean logIn(String account) {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_save).performClick();
        waitFor(LoginUser::isNotNull);
        return LoginUser.getUser();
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
