package com.drasavik.depin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.AppManager;
import com.drasavik.depin.ui.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;

import server.ReplacementServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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

    private static boolean storageRootsRead;

    /** Runs before Robolectric creates the first application, so the static block above sets the app's setting first. */
    @BeforeClass
    public static void serverBeforeTheApp() {
    }

    @Before
    public void loggedOut() throws Exception {
        try {
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException leftByAnEarlierTest) {
            // a late answer (an image, say) to a screen of an earlier test, whose views are gone with it
        }
        if (!storageRootsRead) {
            // AppCacheUtils keeps the first test's storage folders for the JVM; FileProvider has to read its roots then too
            storageRootsRead = true;
            Application app = RuntimeEnvironment.getApplication();
            FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(AppCacheUtils.FILE_CACHE_IMAGE_DIRECTORY, "x"));
        }
        LoginUser.setUser(null);
        // a user who allowed what the app asks for: AndPermission then answers at once, not through its own screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // ButterKnife blocks clicks until a posted runnable runs; a looper reset between tests can drop it
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Lets the answers still on their way reach the screens inside this test, then destroys the screens the test
     * left open, so their fragments stop their timers and subscriptions.
     */
    @After
    public void closeScreens() {
        waitForAnswers(); // answers still on their way would land in the next test
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        AppManager manager = AppManager.getAppManager();
        for (Activity activity = manager.currentActivity(); activity != null; activity = manager.currentActivity()) {
            manager.removeActivity(activity);
            if (!activity.isDestroyed()) {
                instrumentation.callActivityOnPause(activity);
                instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        // windows (screens, dialogs, popups) go with them, as the system removes them; else they lay out in the next test
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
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
        long end = System.currentTimeMillis() + 30000;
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

    /** Waits until the app has had no request on its way for 200 ms, and its answers have reached the screens. */
    protected static void waitForAnswers() {
        OkHttpClient http = ((DepinApplication) RuntimeEnvironment.getApplication()).getNetComponent().getOkHttp();
        long[] quietSince = {0};
        waitFor(() -> {
            if (http.dispatcher().runningCallsCount() > 0) {
                quietSince[0] = 0;
            } else if (quietSince[0] == 0) {
                quietSince[0] = System.currentTimeMillis();
            }
            return quietSince[0] > 0 && System.currentTimeMillis() - quietSince[0] >= 200;
        });
    }

    /** The app's HTTP client keeps GET answers for a second (NetModle's CommonNoNetCache): a read-back waits that out. */
    protected static void afterHttpCache() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of a TextView of the activity, or null when it is absent. */
    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
