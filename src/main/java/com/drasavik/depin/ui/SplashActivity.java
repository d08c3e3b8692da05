/*
 * Launch screen that either hosts an ad fragment or goes straight to MainActivity, depending on
 * AppConfig.AD_SHOW. changeTab keeps one fragment per key in mapFrament. It hides every cached
 * fragment and shows the requested one, creating and adding it on first use.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.golbal.AppConfig;
import com.drasavik.depin.ui.frament.AdFrament;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    private Map<Integer, Fragment> mapFrament = new HashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // the app is already running and was only brought to the front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        if (!AppConfig.AD_SHOW) {
            goToMain();
        } else {
            // The layout id serves only as a map key and a fragment tag here.
            changeTab(R.layout.activity_splash);
        }
    }

    public void changeTab(int tabId) {
        Fragment fragment = mapFrament.get(tabId);

        FragmentTransaction transcation = getSupportFragmentManager().beginTransaction();

        for (Integer index : mapFrament.keySet()) {
            // Hiding every fragment before showing one keeps at most one fragment visible.
            transcation.hide(mapFrament.get(index));
        }
        if (fragment == null) {
            fragment = initFragment();
            mapFrament.put(tabId, fragment);
            transcation.add(R.id.tab_content, fragment, String.valueOf(tabId));
        }
        transcation.show(fragment);
        transcation.commit();
    }

    private Fragment initFragment() {
        Fragment fragment = new AdFrament();
        return fragment;
    }

    private void goToMain() {
        // Cleared so that later checks of AD_SHOW skip the ad.
        AppConfig.AD_SHOW = false;
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }
}
