/*
 * Fills a profile item from a map row of counts (favourite products, favourite shops, trace
 * history) plus the logged-in user's nickname, photo and buyer/supplier mode. onBindItemHolder
 * sets the texts, calls switchSuplierView to pick the switch label and which supplier entries
 * show, and gives thirteen entries one shared listener that onViewClick routes by view id to an
 * activity. The switch button is not handled here: its clicks go to the listener set through
 * setOnItemClickListener. Logout goes through showConfirmDialog, whose OK clears the user and
 * restarts MainActivity with every tracked activity finished.
 */
package com.drasavik.depin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.AppManager;
import com.drasavik.depin.ui.CardPersonalEditActivity;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.MyFavorListActivity;
import com.drasavik.depin.ui.ProductManageListActivity;
import com.drasavik.depin.ui.SettingAboutActivity;
import com.drasavik.depin.ui.SettingActivity;
import com.drasavik.depin.ui.ShopAuthActivity;
import com.drasavik.depin.ui.ShopEditActivity;
import com.drasavik.depin.ui.UserFavorCategoryActivity;
import com.drasavik.depin.ui.UserInfoActivity;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.util.Map;

public class MeAdapter extends ListBaseAdapter<Map<String, Integer>> {
        /**
         * Built on the first logout click and reused afterwards, so its title, message and OK
         * handler stay as first set.
         */
        private AlertDialog.Builder confirmDialog;
        /**
         * Created on the first bind and shared by every holder bound later; it only forwards to
         * onViewClick.
         */
        private View.OnClickListener viewOnClickListener;
        /**
         * Receives only switch-button clicks, with R.id.btn_switch passed where a position would
         * usually go.
         */
        private OnItemClickListener mOnItemClickListener;
        /**
         * OK handler for the logout dialog, created once alongside confirmDialog.
         */
        private DialogInterface.OnClickListener dialogOnClickListener;

        public MeAdapter(Context context) {
                super(context);
        }


        @Override
        public int getLayoutId() {
                return R.layout.me;
        }


        @Override
        public void onBindItemHolder(final SuperViewHolder holder, final int position) {
                // Rows without a "FavorProduct" key get no text, listeners or visibility changes
                // at all. The other two keys are not checked: a missing "FavorShop" or
                // "TraceHistory" reaches String.valueOf as a null Integer and shows as the text
                // null.
                Map<String, Integer> mData = mDataList.get(position);
                if (!mData.containsKey("FavorProduct")) {
                        return;
                }
                ((TextView) holder.getView(R.id.tv_favor_product)).setText(String.valueOf(mData.get("FavorProduct")));
                ((TextView) holder.getView(R.id.tv_favor_shop)).setText(String.valueOf(mData.get("FavorShop")));
                ((TextView) holder.getView(R.id.tv_trace_history)).setText(String.valueOf(mData.get("TraceHistory")));

                final Button btn = (Button) holder.getView(R.id.btn_switch);
                btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (mOnItemClickListener != null) {
                                        // The auth entry shows only in supplier mode with a
                                        // current supplier whose auth state is 0, the same rule as
                                        // in switchSuplierView. It is recomputed from LoginUser at
                                        // click time, before the listener runs, so it reflects the
                                        // state prior to anything the listener changes. With no
                                        // listener set, the click does nothing.
                                        final boolean showAuth = LoginUser.isSupplier() &&
                                                LoginUser.getCurrentSupplier() != null &&
                                                LoginUser.getCurrentSupplier().getAuthState() == 0;

                                        holder.getView(R.id.me_btn_auth)
                                                .setVisibility(showAuth ? View.VISIBLE : View.GONE);

                                        mOnItemClickListener.onItemClick(holder.itemView, R.id.btn_switch);
                                }
                        }
                });

                // With no logged-in user, the nickname, photo, switch label and supplier entries
                // are left as they were.
                if (LoginUser.isNotNull()) {
                        LoginUserBean user = LoginUser.getUser();
                        ((TextView) holder.getView(R.id.tv_nickname)).setText(user.getNickName());
                        ImageView img = (ImageView) holder.getView(R.id.roundImageView);
                        // An empty photo URL skips loading, so the image keeps whatever it showed
                        // before.
                        if (!StringUtil.isEmpty(user.getProfilePhotoUrl())) {
                                ImageLoadUtils.load(mContext, img, AppImageUtils.getSmallFullUrl(user.getProfilePhotoUrl()));
                        }
                        // Runs on every bind, so the label and supplier entries follow the current
                        // LoginUser mode whenever the item is rebound.
                        switchSuplierView(btn, holder);
                }

                // init
                if (viewOnClickListener == null) {
                        viewOnClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        MeAdapter.this.onViewClick(v);
                                }
                        };
                }

                // All thirteen entries share the one listener; onViewClick tells them apart only
                // by view id.
                holder.getView(R.id.btn_favor_product).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.btn_favor_shop).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.btn_trace_history).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_card).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_supplier).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_product).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_user_head).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_user).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_setting).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_favor_category).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_logout).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_auth).setOnClickListener(viewOnClickListener);
                holder.getView(R.id.me_btn_about).setOnClickListener(viewOnClickListener);
        }


        private void onViewClick(View view) {

                Intent intent;

                // The switch button is not among these cases; it has its own listener in
                // onBindItemHolder.
                switch (view.getId()) {
                        case R.id.me_btn_card:
                                intent = new Intent(mContext, CardPersonalEditActivity.class);
                                mContext.startActivity(intent);
                                break;
                        // The avatar and the user row both open the same user info screen.
                        case R.id.me_btn_user_head:
                        case R.id.me_btn_user:
                                intent = new Intent(mContext, UserInfoActivity.class);
                                mContext.startActivity(intent);
                                break;
                        case R.id.me_btn_setting:
                                intent = new Intent(mContext, SettingActivity.class);
                                mContext.startActivity(intent);
                                break;
                        case R.id.me_btn_favor_category:
                                intent = new Intent(mContext, UserFavorCategoryActivity.class);
                                mContext.startActivity(intent);
                                break;
                        // Logout asks first; the user is cleared only when the dialog's OK is
                        // pressed.
                        case R.id.me_btn_logout:
                                showConfirmDialog();
                                break;
                        // The three counters open the same activity and differ only in the tab
                        // view id passed under "bean": for example, btn_favor_shop sends
                        // R.id.favor_tab_shop.
                        case R.id.btn_favor_product:
                                intent = new Intent(mContext, MyFavorListActivity.class);
                                intent.putExtra("bean", R.id.favor_tab_product);
                                mContext.startActivity(intent);
                                break;
                        case R.id.btn_favor_shop:
                                intent = new Intent(mContext, MyFavorListActivity.class);
                                intent.putExtra("bean", R.id.favor_tab_shop);
                                mContext.startActivity(intent);
                                break;
                        case R.id.btn_trace_history:
                                intent = new Intent(mContext, MyFavorListActivity.class);
                                intent.putExtra("bean", R.id.favor_tab_trace);
                                mContext.startActivity(intent);
                                break;
                        case R.id.me_btn_supplier:
                                intent = new Intent(mContext, ShopEditActivity.class);
                                // The current supplier is attached under "bean" only when one
                                // exists; otherwise ShopEditActivity starts with no extra.
                                if (LoginUser.getCurrentSupplier() != null) {
                                        intent.putExtra("bean", LoginUser.getCurrentSupplier());
                                }
                                mContext.startActivity(intent);
                                break;
                        case R.id.me_btn_product:
                                intent = new Intent(mContext, ProductManageListActivity.class);
                                mContext.startActivity(intent);
                                break;
                        case R.id.me_btn_auth:
                                intent = new Intent(mContext, ShopAuthActivity.class);
                                mContext.startActivity(intent);
                                break;
                        case R.id.me_btn_about:
                                intent = new Intent(mContext, SettingAboutActivity.class);
                                mContext.startActivity(intent);
                                break;
                }
        }


        /**
         * Supplier mode labels the switch meSwitchBuyer and shows me_ll_supplier; buyer mode
         * labels it meSwitchSupplier and hides that section. In both branches the mode written
         * back to LoginUser equals the one just read.
         */
        private void switchSuplierView(Button btn, SuperViewHolder holder) {
                int supplierVisibility;
                if (LoginUser.isSupplier()) {
                        btn.setText(R.string.meSwitchBuyer);
                        LoginUser.setIsSupplier(true);
                        supplierVisibility = View.VISIBLE;
                } else {
                        btn.setText(R.string.meSwitchSupplier);
                        LoginUser.setIsSupplier(false);
                        supplierVisibility = View.GONE;
                }
                // An unverified supplier (auth state 0) gets the auth entry; buyers, or supplier
                // mode with no current supplier, never see it.
                final boolean showAuth = LoginUser.isSupplier() &&
                        LoginUser.getCurrentSupplier() != null &&
                        LoginUser.getCurrentSupplier().getAuthState() == 0;
                holder.getView(R.id.me_btn_auth).setVisibility(showAuth ? View.VISIBLE : View.GONE);
                holder.getView(R.id.me_ll_supplier).setVisibility(supplierVisibility);
        }


        private void showConfirmDialog() {
                if (dialogOnClickListener == null) {
                        dialogOnClickListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                        // Order matters: the user is cleared first, then all
                                        // activities tracked by AppManager are finished, and only
                                        // then is MainActivity started with "extend" set to true.
                                        LoginUser.setUser(null);
                                        final Intent i = new Intent(mContext, MainActivity.class);
                                        i.putExtra("extend", true);
                                        AppManager.getAppManager().finishAllActivity();
                                        mContext.startActivity(i);
                                }
                        };
                }
                // Only a positive button is added, so the dialog offers just OK; it is otherwise
                // closed by back or a tap outside.
                if (confirmDialog == null) {
                        confirmDialog = new AlertDialog.Builder(mContext)
                                .setTitle(R.string.dialogTips)
                                .setMessage(R.string.dialogMessageExitLogin)
                                .setPositiveButton(R.string.ok, dialogOnClickListener);
                }
                // Each call builds and shows a new AlertDialog from the same builder.
                confirmDialog.show();
        }


        /**
         * Replaces any earlier listener; passing null makes switch clicks do nothing.
         */
        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
                this.mOnItemClickListener = mOnItemClickListener;
        }

}
