package com.drasavik.depin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The START command: starts the app under Robolectric against the replacement server on a loopback port, from the
 * splash ad to the main screen, prints what the main screen shows and leaves a screenshot of it in
 * &lt;build dir&gt;/start-screen.png. Not run by default (surefire runs *Test classes); run it with
 * {@code mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080 x 1920 px phone screen
public class StartApp extends JobsTestBase {

    @Test
    public void start() throws IOException {
        System.out.println("Replacement server: " + SERVER.baseUrl());
        favourites(FAVOURITES); // a returning user: interests chosen before, so no first-run picker
        AppConfig.AD_SHOW = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int second = 0; second <= 2 * AppConfig.AD_INTERVAL_SECONDS && next == null; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash ad never led to the main screen", next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> section(main, IndexProductList.class) != null);

        RadioGroup tabs = main.findViewById(R.id.main_tab_radio_group);
        System.out.println("Checked tab: " + ((RadioButton) main.findViewById(tabs.getCheckedRadioButtonId())).getText());
        layout(main, 8000); // every home row bound
        List<String> texts = new ArrayList<>();
        collectTexts(main.findViewById(R.id.lrecyclerview), texts);
        System.out.println("Home feed:");
        for (String text : texts) {
            System.out.println("  " + text);
        }

        ShadowLooper.idleMainLooper();
        View screen = layout(main, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(buildDir(), "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The non-empty texts of the visible TextViews under the view, in drawing order. */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The build directory the tests run from (the parent of test-classes), e.g. target/. */
    private static File buildDir() {
        String classFile = StartApp.class.getClassLoader()
                .getResource(StartApp.class.getName().replace('.', '/') + ".class").getPath();
        File dir = new File(classFile);
        for (int up = 0; up < StartApp.class.getName().split("\\.").length + 1; up++) {
            dir = dir.getParentFile();
        }
        return dir.isDirectory() ? dir : new File("target");
    }
}
