/*
 * Shows a radio-button tab bar over three fragments, favorite products, favorite suppliers and
 * trace history, switching between them by hiding and showing instead of replacing. Each fragment
 * is created on first selection, kept in mapFrament under its radio-button id and added with that
 * id as its tag. The tag lets init find fragments the fragment manager restored after recreation.
 * The starting tab can be passed as the "bean" extra.
 */
package com.drasavik.depin.ui;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.ui.favorframent.FavorProductFrament;
import com.drasavik.depin.ui.favorframent.FavorSupplierFrament;
import com.drasavik.depin.ui.favorframent.TraceHistoryFrament;
import com.drasavik.depin.ui.frament.BaseFrament;

import java.util.HashMap;
import java.util.Map;

public class MyFavorListActivity extends BaseActivity{
    @BindView(R.id.tab_radio_group)
    RadioGroup radioGroup;
    /**
     * Maps a radio-button id to its fragment; only ids already selected or found again after
     * recreation are present.
     */
    private Map<Integer, Fragment> mapFrament=new HashMap<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_favor_list);
        ButterKnife.bind(this);
        setHeadTitle(R.string.FavorTitle);
        init();
    }

    private void init() {
        int index=R.id.favor_tab_product;
        if (getIntent().getSerializableExtra("bean")!=null){
            // When present, "bean" must be an Integer radio-button id, or this cast throws.
            index=(int)getIntent().getSerializableExtra("bean");
        }
        // Checked before the listener is attached, so this does not call changeTab; the single
        // changeTab call for the start tab is made at the end of init.
        radioGroup.check(index);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                changeTab(checkedId);
            }
        });
        // Fragments restored by the fragment manager are picked up again by their tags.
        for (int id : new int[]{R.id.favor_tab_product, R.id.favor_tab_shop, R.id.favor_tab_trace}) {
            // Without this lookup a restored fragment would be missing from the map, and changeTab
            // would add a second copy over it.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
            if (restored != null) {
                mapFrament.put(id, restored);
            }
        }
        changeTab(index);
    }
    /**
     * 根据索引切换fragment
     */
    private void changeTab(int index) {
        Fragment fragment = mapFrament.get(index);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 取出已经存在的所有Fragments并隐藏
        for (Integer tmp : mapFrament.keySet())
            ft.hide(mapFrament.get(tmp));
        // 如果当前要显示的fragment还没有创建
        if (fragment == null) {
            fragment = initFregment(index);
            mapFrament.put(index, fragment);
            // 加入到管理器中
            ft.add(R.id.tab_content, fragment, String.valueOf(index));
        }
        // 显示当前要显示的fragment
        ft.show(fragment);
        ft.commit();
    }
    /**
     * 根据索引创建fragment
     */
    private Fragment initFregment(int checkedId) {
        BaseFrament fragment = null;
        switch (checkedId) {
            case R.id.favor_tab_product:
                fragment = new FavorProductFrament();
                break;
            case R.id.favor_tab_shop:
                fragment = new FavorSupplierFrament();
                break;
            case R.id.favor_tab_trace:
                fragment = new TraceHistoryFrament();
                break;
        }
        return fragment;
    }
}
