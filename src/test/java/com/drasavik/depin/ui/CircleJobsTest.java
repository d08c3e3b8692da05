package com.drasavik.depin.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.CircleApapter;
import com.drasavik.depin.bean.CircleBean;
import com.drasavik.depin.ui.circleframe.CircleFollowFrame;
import com.drasavik.depin.ui.circleframe.CircleHotFrame;
import com.drasavik.depin.ui.circleframe.CircleIndexFrame;
import com.drasavik.depin.ui.circleframe.CircleNewestFrame;
import com.drasavik.depin.ui.circleframe.CircleSeekFrame;
import com.drasavik.depin.ui.frament.CircleFrament;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circle tab: the sub-tabs and their filters, like and follow, and a sub-tab asked for by the home menu. */
public class CircleJobsTest extends UiJobsBase {

    /** The sub-tab CircleFrament shows now. */
    private static Fragment shownSubTab(MainActivity main) {
        ShadowLooper.idleMainLooper();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CircleFrament && !tab.isHidden()) {
                for (Fragment sub : tab.getChildFragmentManager().getFragments()) {
                    if (!sub.isHidden()) return sub;
                }
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment subTab) {
        return subTab.getView().findViewById(R.id.lrecyclerview);
    }

    private static List<CircleBean> moments(Fragment subTab) {
        return ((CircleApapter) ((LRecyclerViewAdapter) list(subTab).getAdapter()).getInnerAdapter()).getDataList();
    }

    /** The moment ids the shown sub-tab lists once its page arrived, checking which sub-tab it is. */
    private static List<Long> shownIds(MainActivity main, Class<? extends Fragment> type) {
        Fragment subTab = shownSubTab(main);
        assertEquals(type, subTab.getClass());
        waitFor(() -> !moments(subTab).isEmpty());
        List<Long> ids = new ArrayList<>();
        for (CircleBean moment : moments(subTab)) ids.add(moment.Id);
        return ids;
    }

    private static int positionOf(Fragment subTab, long id) {
        List<CircleBean> rows = moments(subTab);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).Id == id) return i;
        throw new AssertionError("moment " + id + " not listed");
    }

    @Test
    public void eachSubTabAsksTheServerForItsOwnSelection() {
        MainActivity main = mainOnTab(R.id.mian_tab_circle);
        // seed moments: 1..5; 3 is a buyer's request (ShowType 3)
        assertEquals(Arrays.asList(1L, 3L, 2L, 4L, 5L), shownIds(main, CircleIndexFrame.class));   // newest first
        assertEquals("5号锌合金拉链头大量现货，欢迎选购。", // a post's text is shown as it is
                ((TextView) row(list(shownSubTab(main)), 0).findViewById(R.id.tv_desc)).getText().toString());
        RecyclerView pictures = row(list(shownSubTab(main)), 1).findViewById(R.id.item_recycleview);
        assertEquals(0, pictures.getAdapter().getItemCount());   // moment 3 has no pictures: no empty cell
        main.findViewById(R.id.rbtn_tab_hot).performClick();
        assertEquals(Arrays.asList(2L, 1L, 4L, 5L, 3L), shownIds(main, CircleHotFrame.class));     // by Rank
        main.findViewById(R.id.rbtn_tab_newest).performClick();
        assertEquals(Arrays.asList(1L, 2L, 4L, 5L), shownIds(main, CircleNewestFrame.class));     // shops' news only
        main.findViewById(R.id.rbtn_tab_seek).performClick();
        assertEquals(Arrays.asList(2L, 1L, 4L, 3L, 5L), shownIds(main, CircleSeekFrame.class));    // by views

        // liking needs a login: logged out, a tap opens the login screen and changes nothing
        Fragment seek = shownSubTab(main);
        long likes = moments(seek).get(0).FavorCount;
        row(list(seek), 0).findViewById(R.id.tv_like).performClick();
        started(main, UserLoginActivity.class);
        assertEquals(likes, moments(seek).get(0).FavorCount);

        // the follow tab needs a login: logged out, the login screen opens and the last tab stays
        main.findViewById(R.id.rbtn_tab_favor).performClick();
        started(main, UserLoginActivity.class);
        assertEquals(R.id.rbtn_tab_seek, ((RadioGroup) main.findViewById(R.id.tab_radio_group)).getCheckedRadioButtonId());
        assertEquals(CircleSeekFrame.class, shownSubTab(main).getClass());
        // also when the last tab is one that was shown before
        main.findViewById(R.id.rbtn_tab_hot).performClick();
        main.findViewById(R.id.rbtn_tab_favor).performClick();
        started(main, UserLoginActivity.class);
        assertEquals(R.id.rbtn_tab_hot, ((RadioGroup) main.findViewById(R.id.tab_radio_group)).getCheckedRadioButtonId());
        assertEquals(CircleHotFrame.class, shownSubTab(main).getClass());
    }

    @Test
    public void likeAndUnlikeAMoment() {
        registerNewUser("点赞人");
        MainActivity main = mainOnTab(R.id.mian_tab_circle);
        Fragment timeline = shownSubTab(main);
        waitFor(() -> !moments(timeline).isEmpty());
        CircleBean moment = moments(timeline).get(positionOf(timeline, 4));
        long before = moment.FavorCount;
        assertEquals(0, moment.IsLike);

        TextView like = row(list(timeline), positionOf(timeline, 4)).findViewById(R.id.tv_like);
        like.performClick();
        waitFor(() -> moment.IsLike == 1);
        assertEquals(" " + (before + 1), ((TextView) row(list(timeline), positionOf(timeline, 4)).findViewById(R.id.tv_like)).getText());

        // the hot tab asks the server anew: it kept the like and the count
        main.findViewById(R.id.rbtn_tab_hot).performClick();
        shownIds(main, CircleHotFrame.class);
        Fragment hot = shownSubTab(main);
        CircleBean kept = moments(hot).get(positionOf(hot, 4));
        assertEquals(1, kept.IsLike);
        assertEquals(before + 1, kept.FavorCount);

        // a second tap takes the like back
        main.findViewById(R.id.rbtn_tab_timeLine).performClick();
        row(list(timeline), positionOf(timeline, 4)).findViewById(R.id.tv_like).performClick();
        waitFor(() -> moment.IsLike == -1);
        assertEquals(before, moment.FavorCount);
        assertEquals(" " + before, ((TextView) row(list(timeline), positionOf(timeline, 4)).findViewById(R.id.tv_like)).getText());
    }

    @Test
    public void followAnAuthorMarksAllHisMomentsAndFillsTheFollowTab() {
        registerNewUser("关注人");
        MainActivity main = mainOnTab(R.id.mian_tab_circle);
        Fragment timeline = shownSubTab(main);
        waitFor(() -> !moments(timeline).isEmpty());
        int position = positionOf(timeline, 2);   // by u1002, who also wrote moment 4
        assertEquals(View.VISIBLE, row(list(timeline), position).findViewById(R.id.ll_favor).getVisibility());

        row(list(timeline), position).findViewById(R.id.btn_favor).performClick();
        waitFor(() -> moments(timeline).get(position).IsFollow == 1);
        assertEquals(string(R.string.inFavor), toast());
        assertEquals(1, moments(timeline).get(positionOf(timeline, 4)).IsFollow);
        assertEquals(0, moments(timeline).get(positionOf(timeline, 1)).IsFollow);
        assertEquals(View.GONE, row(list(timeline), positionOf(timeline, 4)).findViewById(R.id.ll_favor).getVisibility());

        // the follow tab lists what the server says this user follows
        main.findViewById(R.id.rbtn_tab_favor).performClick();
        assertEquals(Arrays.asList(2L, 4L), shownIds(main, CircleFollowFrame.class));
        assertTrue(started(main).isEmpty());

        // unfollow: long press on the author's picture, confirm in the popup
        main.findViewById(R.id.rbtn_tab_timeLine).performClick();
        row(list(timeline), positionOf(timeline, 4)).findViewById(R.id.item_image).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_favor).performClick();
        waitFor(() -> moments(timeline).get(position).IsFollow == 0);
        assertEquals(string(R.string.outFavor), toast());
        assertEquals(0, moments(timeline).get(positionOf(timeline, 4)).IsFollow);
        assertFalse(popup.isShowing());
        // no longer followed: a long press offers no unfollow
        row(list(timeline), positionOf(timeline, 4)).findViewById(R.id.item_image).performLongClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void homeMenuOpensTheCircleOnTheSubTabItNames() {
        MainActivity main = mainOnTab(R.id.main_tab_index);
        RecyclerView home = main.findViewById(R.id.lrecyclerview);
        waitFor(() -> {
            layOut(home);
            return home.findViewById(R.id.ll_menu6) != null;
        });
        home.findViewById(R.id.ll_menu6).performClick();   // 我要求供 -> seek, also when the circle tab opens for the first time
        assertEquals(R.id.mian_tab_circle, ((RadioGroup) main.findViewById(R.id.main_tab_radio_group)).getCheckedRadioButtonId());
        assertEquals(Arrays.asList(2L, 1L, 4L, 3L, 5L), shownIds(main, CircleSeekFrame.class));
        assertEquals(R.id.rbtn_tab_seek, ((RadioGroup) main.findViewById(R.id.tab_radio_group)).getCheckedRadioButtonId());

        // later requests go through the shown tab; the follow tab asks for a login and keeps the tab
        main.findViewById(R.id.main_tab_index).performClick();
        ShadowLooper.idleMainLooper();
        layOut(home);
        home.findViewById(R.id.ll_menu9).performClick();
        started(main, UserLoginActivity.class);
        assertEquals(CircleSeekFrame.class, shownSubTab(main).getClass());
    }
}
