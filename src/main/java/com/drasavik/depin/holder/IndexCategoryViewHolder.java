/*
 * Wires the ten shortcut tiles of the home category row to navigation through one shared click
 * listener built in the constructor. Four tiles open product search for a fixed category id and
 * name, and one opens the full category selector. Four more switch MainActivity to its circle tab
 * with a sub-tab id, and the last switches to the share tab or asks for login. The host passed in
 * must be a MainActivity for the tab-switching tiles to work.
 */
package com.drasavik.depin.holder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.CategorySelectorActivity;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.ProductSearchActivity;
import com.drasavik.depin.ui.UserLoginActivity;

public class IndexCategoryViewHolder extends BaseViewHolder {
    private View.OnClickListener onClickListener;
    /**
     * This is the host used for tab switching; when it is null, the tab tiles do nothing.
     */
    private FragmentActivity mFragmentActivity;

    public IndexCategoryViewHolder(View view,FragmentActivity fragmentActivity) {
        super(view);
        mFragmentActivity = fragmentActivity;
        initClickListener();
    }


    @Override
    public void bindItem(BaseBean baseBean) {
        // Listeners are attached on every bind using the same instance, which dispatches on the
        // tapped view's id.
        itemView.findViewById(R.id.ll_menu).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.ll_menu2).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.ll_menu3).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.ll_menu4).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.ll_menu5).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.ll_menu6).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.ll_menu7).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.ll_menu8).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.ll_menu9).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.ll_menu10).setOnClickListener(onClickListener);
    }

    private void initClickListener(){
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A view id outside the ten tiles matches no case and does nothing.
                switch (view.getId()){
                    case  R.id.ll_menu://五金配件
                        // Each of these four cases builds a DbCategoryBean with a fixed id and
                        // display name for clickCategory. The later cases reuse this variable
                        // because all switch cases share one scope.
                        DbCategoryBean dbCategoryBean = new DbCategoryBean();
                        dbCategoryBean.setId(1);
                        dbCategoryBean.setName("五金配件");
                        clickCategory(dbCategoryBean);
                        break;
                    case  R.id.ll_menu2://纺织皮革
                        dbCategoryBean = new DbCategoryBean();
                        dbCategoryBean.setId(27);
                        dbCategoryBean.setName("纺织皮革");
                        clickCategory(dbCategoryBean);
                        break;
                    case  R.id.ll_menu3://辅料配件
                        dbCategoryBean = new DbCategoryBean();
                        dbCategoryBean.setId(60);
                        dbCategoryBean.setName("辅料配件");
                        clickCategory(dbCategoryBean);
                        break;
                    case  R.id.ll_menu4://加工配套
                        dbCategoryBean = new DbCategoryBean();
                        dbCategoryBean.setId(87);
                        dbCategoryBean.setName("加工配套");
                        clickCategory(dbCategoryBean);
                        break;
                    case  R.id.ll_menu5: {//更多分类
                        Intent intent = new Intent(itemView.getContext(), CategorySelectorActivity.class);
                        itemView.getContext().startActivity(intent);
                        break;
                    }
                    case  R.id.ll_menu6://我要求供
                        // These four tiles differ only in the circle sub-tab id forwarded through
                        // clickCircle.
                        clickCircle(R.id.rbtn_tab_seek);
                        break;
                    case  R.id.ll_menu7://最新动态
                        clickCircle(R.id.rbtn_tab_timeLine);
                        break;
                    case  R.id.ll_menu8://品牌新品
                        clickCircle(R.id.rbtn_tab_newest);
                        break;
                    case  R.id.ll_menu9://最多关注
                        clickCircle(R.id.rbtn_tab_favor);
                        break;
                    case  R.id.ll_menu10:
                        if (mFragmentActivity!=null){
                            // The cast throws if the host is some other FragmentActivity.
                            MainActivity mainActivity = (MainActivity)mFragmentActivity ;
                            if (LoginUser.isNotNull()){
                                mainActivity.changeTab(R.id.main_tab_share);
                            }else {
                                // Signed-out users stay on the index tab and are sent to login,
                                // with the share tab id carried in the "extend" extra.
                                mainActivity.changeTab(R.id.main_tab_index);
                                //login
                                Intent intent = new Intent(itemView.getContext(), UserLoginActivity.class);
                                intent.putExtra("extend",R.id.main_tab_share);
                                itemView.getContext().startActivity(intent);
                            }
                        }
                        break;
                }

            }
        };
    }

    private void clickCircle(int id){
        if (mFragmentActivity!=null){
            Bundle bundle = new Bundle();
            // The sub-tab id travels in the bundle under "bean" and reaches MainActivity.changeTab
            // along with the circle tab id.
            bundle.putInt("bean",id);
            ((MainActivity) mFragmentActivity).changeTab(R.id.mian_tab_circle,bundle);
        }
    }

    private void clickCategory(DbCategoryBean bean){
        // The category bean goes under the "bean" extra, so DbCategoryBean must be Parcelable or
        // Serializable for putExtra to accept it.
        Intent intent = new Intent(itemView.getContext(), ProductSearchActivity.class);
        intent.putExtra("bean",bean);
        itemView.getContext().startActivity(intent);
    }
}
