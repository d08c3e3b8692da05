/*
 * Shows the user's own page as a one-row list of integer statistics, and lets the user switch
 * between buyer and supplier modes. An injected presenter fetches the data and answers through
 * updateMyFavorStatisticsUI and updateSupplierUI. initData builds the list and wires
 * pull-to-refresh and row clicks, then injects the presenter, adds a placeholder row and requests
 * statistics. The supplier flag lives in LoginUser and is shared across the app, while btnSwitch
 * and suplierView cache widgets taken from the row. A local broadcast receiver lets other screens
 * trigger a supplier re-query or a refresh until onDestroy unregisters it.
 */
package com.drasavik.depin.ui.frament;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.MeAdapter;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerMeComponent;
import com.drasavik.depin.di.modules.MeModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.MeContract;
import com.drasavik.depin.presenter.MePresenter;
import com.drasavik.depin.ui.ShopEditActivity;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MeFrament extends BaseFrament implements MeContract.View {
    private MeAdapter adapter;
    @Inject
    MePresenter presenter;
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;

    /**
     * btnSwitch and suplierView are taken from the clicked row's view. They stay null until a
     * click arrives with the button id or on ll_content, and switchSuplierView checks for that.
     */
    private Button btnSwitch;
    private LinearLayout suplierView;
    /**
     * The dialog builder is created once on first use and reused on every later show.
     */
    private AlertDialog.Builder confirmDialog;

    @Override
    protected int getLayout() {
        return R.layout.frament_me;
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new MeAdapter(getActivity());
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        // Only one row ever exists, so load-more is turned off and refresh just re-fetches the
        // statistics.
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 1000 ms, asks for statistics, and ends the refresh animation right
                // away without waiting for the reply. A non-null reply later calls
                // refreshComplete(1) again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getMyFavorStatistics();
                        lRecyclerView.refreshComplete();
                    }
                }, 1000);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType) {
                int id = view.getId();
                // The second argument is compared with a view id, not a position. On a match, both
                // widgets are looked up inside the passed view, and id is forced to btn_switch so
                // the switch below handles the click whatever the passed view's own id is.
                if (R.id.btn_switch == viewType) {
                    if (suplierView == null) {
                        suplierView = view.findViewById(R.id.me_ll_supplier);
                    }

                    if (btnSwitch == null) {
                        btnSwitch = view.findViewById(R.id.btn_switch);
                    }
                    id = R.id.btn_switch;
                }

                switch (id) {
                    // A supplier turns back into a buyer at once. A buyer turns into a supplier
                    // only when a supplier is already cached; otherwise the presenter is asked,
                    // and updateSupplierUI decides the outcome.
                    case R.id.btn_switch:
                        //TODO 切换账号
                        if (LoginUser.isSupplier()) {
                            switchSuplierView(false);
                        } else {
                            if (LoginUser.getCurrentSupplier() != null) {
                                switchSuplierView(true);
                            } else {
                                //从网络查询是否加载过店铺，并根据查询的结果切换类型
                                presenter.getSupplier();
                            }
                        }
                        break;
                    case R.id.ll_content:
                        // ll_content always looks up the panel again, replacing any cached one,
                        // but keeps an existing button reference.
                        suplierView = view.findViewById(R.id.me_ll_supplier);
                        if (btnSwitch == null) {
                            btnSwitch = view.findViewById(R.id.btn_switch);
                        }
                        break;
                }
            }
        });

        DaggerMeComponent.builder().meModle(new MeModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent()).build().inject(this);

        // The empty placeholder map gives the list one row to draw before statistics arrive;
        // updateMyFavorStatisticsUI clears it.
        adapter.getDataList().add(new HashMap<String, Integer>());
        presenter.getMyFavorStatistics();

        // The background loads are started only when the supplier or the category cache is empty.
        if (LoginUser.getCurrentSupplier() == null) {
            EventBusUtils.loadSupplier();
        }

        if (!AppCacheUtils.hasAllCategory()) {
            EventBusUtils.loadAllCategory();
        }
    }

    @Override
    public void updateMyFavorStatisticsUI(ResonseMsg<Map<String, Integer>> result) {
        // Because the list is cleared first, a null result leaves no rows at all. A non-null
        // result leaves exactly one row, holding the returned map.
        adapter.clear();

        if (result != null) {
            adapter.getDataList().add(result.getMsg());
            lRecyclerView.refreshComplete(1);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateSupplierUI(ResonseMsg<DbSupplierBean> result) {
        // A null reply is treated as not being a supplier.
        if (result == null) {
            switchSuplierView(false);
            return;
        }

        String code = result.getCode();
        // The code "5000" keeps the user as a buyer and offers to create a shop. Any other code,
        // including null, switches to supplier.
        if ("5000".equals(code)) {
            switchSuplierView(false);
            showConfirmDialog();
        } else {
            switchSuplierView(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the button label, the panel visibility and LoginUser's supplier flag in step. Before a
     * row click has supplied btnSwitch and suplierView, the row's next bind shows the flag.
     */
    private void switchSuplierView(boolean isSuplier) {
        // This early path only sets the flag and asks the rows to rebind; no widget is touched.
        if (btnSwitch == null || suplierView == null) {
            LoginUser.setIsSupplier(isSuplier);
            adapter.notifyDataSetChanged();
            return;
        }
        if (isSuplier) {
            btnSwitch.setText(R.string.meSwitchBuyer);
            suplierView.setVisibility(View.VISIBLE);
            LoginUser.setIsSupplier(true);
        } else {
            btnSwitch.setText(R.string.meSwitchSupplier);
            suplierView.setVisibility(View.GONE);
            LoginUser.setIsSupplier(false);
        }
    }

    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.dialogTips)
                    .setMessage(R.string.dialogMessageNewShop)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getContext(), ShopEditActivity.class);
                            // OK opens ShopEditActivity and passes the cached supplier as the
                            // "bean" extra only when one exists. Cancel just closes the dialog.
                            if (LoginUser.getCurrentSupplier() != null) {
                                intent.putExtra("bean", LoginUser.getCurrentSupplier());
                            }
                            getContext().startActivity(intent);

                        }
                    }).setNegativeButton(R.string.cancel, null);
        }
        confirmDialog.show();
    }

    LocalBroadcastManager mLocalBroadcastManager;         //声明一个广播管理器
    BroadcastReceiver mReceiver;                          //声明一个广播接收器

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_USER_NICKNAME");
        filter.addAction("BROADCAST_ACTION_LOAD_SHOP");
        filter.addAction("UPDATE_USER_PROFILE_PHOTO");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts are acted on only while LoginUser.isNotNull() holds.
                if (LoginUser.isNotNull()) {
                    LoginUser.getUser();
                    switch (intent.getAction()) {
                        // A shop-load broadcast re-queries the supplier, which ends in
                        // updateSupplierUI. A nickname or photo change runs a list refresh, which
                        // goes through the delayed statistics fetch set up in initData.
                        case "BROADCAST_ACTION_LOAD_SHOP":
                            presenter.getSupplier();
                            break;
                        case "UPDATE_USER_NICKNAME":
                        case "UPDATE_USER_PROFILE_PHOTO":
                            lRecyclerView.refresh();
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        mLocalBroadcastManager.registerReceiver(mReceiver, filter); //将接收器注册进广播管理器当中，并声明当前这个接收器只接收filter中的那几种广播
        // After registering: initData, run by super, sends the first shop-load broadcast.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, using the same manager and receiver.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);   //用局部广播管理器解注冊广播接收器
    }
}
