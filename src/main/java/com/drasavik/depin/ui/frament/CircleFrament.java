/*
 * Hosts five circle sub-tabs in a child container and switches them through a radio group. Each
 * tab fragment is created on first show, tagged with its radio id and kept in mapFrament, then
 * hidden or shown rather than replaced. A requested tab can arrive in the "bean" argument at first
 * setup or when this fragment is unhidden. The follow tab needs a logged-in user; otherwise the
 * previous tab returns and the login screen opens. changeTab clears the arguments so each request
 * applies once.
 */
package com.drasavik.depin.ui.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.depin.R;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.UserLoginActivity;
import com.drasavik.depin.ui.circleframe.CircleFollowFrame;
import com.drasavik.depin.ui.circleframe.CircleHotFrame;
import com.drasavik.depin.ui.circleframe.CircleIndexFrame;
import com.drasavik.depin.ui.circleframe.CircleNewestFrame;
import com.drasavik.depin.ui.circleframe.CircleSeekFrame;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CircleFrament extends BaseFrament {
    @BindView(R.id.tab_radio_group)
    RadioGroup radioGroup;

    /**
     * Keyed by radio button id, and the same id as a string is the child fragment's tag, which
     * lets init find restored tabs again.
     */
    private Map<Integer, Fragment> mapFrament = new HashMap<>();
    /**
     * This is the tab shown first. It is updated whenever a tab is shown or a tab arrives
     * through the arguments, and checkLogin falls back to it.
     */
    private int radioGroupId = R.id.rbtn_tab_timeLine;

    @Override
    protected void init(View mView) {
        ButterKnife.bind(this, mView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        init();
    }

    private void init() {

        int checkId = radioGroupId;
        // A sub-tab asked for through the arguments ("bean", e.g. from the home menu) opens on the
        // first show too.
        if (getArguments() != null && getArguments().containsKey("bean") && checkLogin(getArguments().getInt("bean"))) {
            checkId = getArguments().getInt("bean");
        }
        // Tabs restored with this fragment are picked up again by their tags.
        for (int id : new int[]{R.id.rbtn_tab_favor, R.id.rbtn_tab_hot, R.id.rbtn_tab_newest, R.id.rbtn_tab_seek, R.id.rbtn_tab_timeLine}) {
            Fragment restored = getChildFragmentManager().findFragmentByTag(String.valueOf(id));
            if (restored != null) {
                mapFrament.put(id, restored);
            }
        }
        // The tab is shown before the listener is attached, so the check below triggers no second
        // transaction.
        changeTab(checkId);
        radioGroup.check(checkId);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // A refused follow tab has already been sent back by checkLogin checking the
                // previous id, which re-enters this listener and shows that tab again.
                if (!checkLogin(checkedId)){
                   return;
                }
                changeTab(checkedId);

            }
        });


    }

    private void changeTab(int checkedId) {
        // Hides every tab created so far, adds the requested one on first use under its id tag,
        // then shows it in the same transaction.
        Fragment fragment = mapFrament.get(checkedId);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Set<Integer> integers = mapFrament.keySet();
        for (Integer integer : integers) {
            fragmentTransaction.hide(mapFrament.get(integer));
        }
        if (fragment == null) {
            fragment = initFragment(checkedId);
            mapFrament.put(checkedId, fragment);
            fragmentTransaction.add(R.id.tab_content, fragment, String.valueOf(checkedId));
        }
        // Clearing the arguments consumes any "bean" request, so onHiddenChanged does not apply it
        // again.
        setArguments(null);
        radioGroupId = checkedId;
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    private Fragment initFragment(int checkedId) {
        radioGroupId = checkedId;
        Fragment fragment = null;
        switch (checkedId) {
            //关注
            case R.id.rbtn_tab_favor:
                fragment = new CircleFollowFrame();
                break;

            //热门
            case R.id.rbtn_tab_hot:
                fragment = new CircleHotFrame();
                break;
            //最新
            case R.id.rbtn_tab_newest:
                fragment = new CircleNewestFrame();
                break;
            //看看
            case R.id.rbtn_tab_seek:
                fragment = new CircleSeekFrame();
                break;
            //首页
            case R.id.rbtn_tab_timeLine:
                fragment = new CircleIndexFrame();
                break;
        }
        return fragment;
    }

    /**
     * Only the follow tab needs a login; for it, a missing user sends the radio group back to
     * radioGroupId, or shows that tab directly when the group is not bound yet, opens the login
     * screen and returns false.
     */
    private boolean checkLogin(int checkedId) {
        //1.先登录，关注的标签；
        if (checkedId == R.id.rbtn_tab_favor) {
            //1.2.获取本地用户信息
            if (!LoginUser.isNotNull()) {
                if (radioGroup != null) {
                    radioGroup.check(radioGroupId);
                } else {
                    changeTab(radioGroupId);
                }

                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                startActivity(intent);

                return false;
            }

        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, a tab passed in "bean" since the last change is applied; if refused,
        // the argument is rewritten to the current tab, so the next unhide selects that allowed
        // tab.
        if (!hidden) {
            //显示页面， 需要进行处理
            if (getArguments() != null && getArguments().containsKey("bean")) {
                int rbtn = getArguments().getInt("bean");
                if (!checkLogin(rbtn)) {
                    //未登录
                    if (getArguments() != null)
                        getArguments().putInt("bean", radioGroupId);
                } else {
                    //已登录
                    radioGroupId = rbtn;
                    // The group check fires the listener only when the checked id changes; the
                    // direct changeTab call also covers an id that is already checked.
                    if (radioGroup != null) {
                        radioGroup.check(radioGroupId);
                    }
                    changeTab(radioGroupId);
                }


            }
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.frament_circle;
    }

}
