/*
 * Shows the user's personal card, shop card and popular products as the rows of one refreshable
 * list, built from three independent presenter requests. Each answer lands in its own update
 * callback. That callback turns the result into a row object kept in a field, then calls
 * updateList to rebuild the whole list from those fields. Tapping a card row opens the matching
 * editor and passes the stored source bean when the card exists. Local broadcasts from the editors
 * reload only the changed card.
 */
package com.drasavik.depin.ui.frament;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.BaseListAdapter;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.CardBean;
import com.drasavik.depin.bean.CardProductList;
import com.drasavik.depin.bean.CardTypeConst;
import com.drasavik.depin.bean.DbPersonalCardBean;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.di.components.DaggerVcardCompoment;
import com.drasavik.depin.di.modules.VcardModle;
import com.drasavik.depin.presenter.VcardContract;
import com.drasavik.depin.presenter.VcardPresenter;
import com.drasavik.depin.type.VcardListTypeFactory;
import com.drasavik.depin.ui.CardPersonalEditActivity;
import com.drasavik.depin.ui.ShopEditActivity;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 名片：我的名片、我的店铺名片和热门产品。
 * The rows keep a fixed order (personal card, shop card, products); each answer replaces its own
 * row. A card that does not exist yet (code "5000") shows the empty row, which opens the editor.
 */
public class VcardFrament extends BaseFrament implements VcardContract.View {
    /**
     * Filled in initData before loadData first runs; the refresh listener and the broadcast
     * receiver use it later.
     */
    @Inject
    VcardPresenter presenter;
    @BindView(R.id.lrecyclerview)
    LRecyclerView lRecyclerView;

    /**
     * Shares mVisitables, so updateList edits that list in place and only has to notify the
     * adapter.
     */
    private BaseListAdapter adapter;
    private List<BaseBean> mVisitables = new ArrayList<>();
    /**
     * Each row field stays null until its first usable answer, and a null field leaves its row out
     * of the list.
     */
    private CardBean personalCard;
    private CardBean supplierCard;
    private CardProductList productList;
    //  编辑页面需要的原始数据
    private DbPersonalCardBean mPersonalCard;
    private DbSupplierBean mSupplier;

    /**
     * Both are set in onActivityCreated; onDestroy unregisters through them.
     */
    LocalBroadcastManager mLocalBroadcastManager;
    BroadcastReceiver mReceiver;

    public VcardFrament() {
    }

    @Override
    protected int getLayout() {
        return R.layout.frament_vcard;
    }

    @Override
    protected void init(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection runs before the list is set up and before loadData, which calls the presenter.
        DaggerVcardCompoment.builder().vcardModle(new VcardModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent()).build().inject(this);

        // mVisitables is handed over once and never replaced, only cleared and refilled by
        // updateList.
        adapter = new BaseListAdapter(new VcardListTypeFactory(), mVisitables);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Only pull-to-refresh is on; the three rows come from single requests with no paging.
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-sends all three requests; each row keeps its old content until its
                // answer replaces it.
                loadData();
            }
        });
        //  点击名片或空名片，打开编辑页面
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps beyond the current rows and taps on the product row, which is not a
                // CardBean.
                if (position >= mVisitables.size() || !(mVisitables.get(position) instanceof CardBean))
                    return;
                CardBean card = (CardBean) mVisitables.get(position);
                Intent intent;
                // Any type other than personal opens the shop editor.
                if (card.type == CardTypeConst.CONST_PERSONAL) {
                    intent = new Intent(getContext(), CardPersonalEditActivity.class);
                    // Only a card with a positive Id and a stored source bean passes that bean as
                    // "bean". The placeholder from a 5000 answer leaves mPersonalCard null, so the
                    // editor opens without one.
                    if (card.Id > 0 && mPersonalCard != null) {
                        intent.putExtra("bean", mPersonalCard);
                    }
                } else {
                    intent = new Intent(getContext(), ShopEditActivity.class);
                    // Same rule for the shop row: mSupplier is null after a 5000 answer.
                    if (card.Id > 0 && mSupplier != null) {
                        intent.putExtra("bean", mSupplier);
                    }
                }
                startActivity(intent);
            }
        });
        loadData();
    }

    private void loadData() {
        // The three calls are independent and may answer in any order. Each answer rebuilds the
        // list and ends the refresh indicator.
        presenter.getMyPersonalCard();
        presenter.getMySupplierCard();
        presenter.getProdunctList();
    }

    @Override
    public void updatePersonalCardUI(ResonseMsg<DbPersonalCardBean> resonse) {
        if (resonse != null) {
            // A success with no body is treated like a failure, and neither branch runs.
            if (resonse.getSuccess() && resonse.getMsg() != null) {
                mPersonalCard = resonse.getMsg();
                CardBean card = new CardBean();
                card.type = CardTypeConst.CONST_PERSONAL;
                card.Id = mPersonalCard.getCardId();
                card.CardUUID = mPersonalCard.getCardUUID();
                card.Name = mPersonalCard.getRealName();
                card.Position = mPersonalCard.getPosition();
                card.CompanyName = mPersonalCard.getCompanyName();
                card.Mobile = mPersonalCard.getMobile();
                card.Tel = mPersonalCard.getTel();
                card.Email = mPersonalCard.getEmail();
                card.District = mPersonalCard.getDistrict();
                card.Address = mPersonalCard.getAddress();
                card.ShowImagesUrl1 = mPersonalCard.getLogoPath();
                card.Description = mPersonalCard.getDescription();
                card.Followed = mPersonalCard.getFollowed();
                card.Viewed = mPersonalCard.getViewed();
                card.Collected = mPersonalCard.getCollected();
                // Only the fields the row needs are copied; mPersonalCard keeps the full bean for
                // the editor.
                personalCard = card;
            } else if ("5000".equals(resonse.getCode())) {
                //  还没有名片
                mPersonalCard = null;
                // The placeholder has only its type set, which makes it the empty row.
                personalCard = new CardBean();
                personalCard.type = CardTypeConst.CONST_PERSONAL;
            }
        }
        // Runs even for a null or failed answer: the previous row stays and the refresh indicator
        // still stops.
        updateList();
    }

    @Override
    public void updateSupplierCardUI(ResonseMsg<DbSupplierBean> resonse) {
        if (resonse != null) {
            if (resonse.getSuccess() && resonse.getMsg() != null) {
                mSupplier = resonse.getMsg();
                CardBean card = new CardBean();
                card.type = CardTypeConst.CONST_SUPPLIER;
                // The shop row takes the supplier's own Id as its card Id, which the click handler
                // tests.
                card.Id = mSupplier.getId();
                card.CardUUID = mSupplier.getSupplierUUID();
                card.Name = mSupplier.getName();
                card.Mobile = mSupplier.getPhone();
                card.Tel = mSupplier.getTel();
                card.Email = mSupplier.getEmail();
                card.District = mSupplier.getDistrict();
                card.Address = mSupplier.getAddress();
                // Logo first, as the shop's own share thumbnail does; otherwise the first photo.
                card.ShowImagesUrl1 = !StringUtil.isEmpty(mSupplier.getProfilePhotoUrl())
                        ? mSupplier.getProfilePhotoUrl() : mSupplier.getShowImagesUrl1();
                card.Description = mSupplier.getDescription();
                card.Followed = mSupplier.getFollowed();
                card.Viewed = mSupplier.getViewed();
                card.Collected = mSupplier.getCollected();
                supplierCard = card;
            } else if ("5000".equals(resonse.getCode())) {
                //  还没有店铺
                mSupplier = null;
                supplierCard = new CardBean();
                supplierCard.type = CardTypeConst.CONST_SUPPLIER;
            }
        }
        updateList();
    }

    @Override
    public void updateProductList(List<ProductBean> products) {
        // VCardProductListHolder adds the list as is, so a null list is never passed on.
        if (products != null) {
            // An empty list removes the product row; a null list keeps whatever row was there.
            productList = products.size() > 0 ? new CardProductList(products) : null;
        }
        updateList();
    }

    /**
     * Rebuilds the rows in their fixed order from what has arrived so far.
     */
    private void updateList() {
        // Rebuilding from the fields keeps the order personal, shop, products whichever answer
        // came first. For example, if only the product answer has arrived, the list has one row.
        mVisitables.clear();
        if (personalCard != null) mVisitables.add(personalCard);
        if (supplierCard != null) mVisitables.add(supplierCard);
        if (productList != null) mVisitables.add(productList);
        adapter.notifyDataSetChanged();
        // Called after every answer, so the first of the three to return already stops the
        // pull-to-refresh spinner.
        lRecyclerView.refreshComplete();
    }

    /**
     * CardPersonalEditActivity and ShopEditActivity announce a saved card or shop; the matching row
     * is reloaded.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        // Any action other than these two falls into the default branch of the receiver and is
        // ignored.
        filter.addAction("UPDATE_PERSONALCARD");
        filter.addAction("BROADCAST_ACTION_UPDATE_SHOP");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "UPDATE_PERSONALCARD":
                        presenter.getMyPersonalCard();
                        break;
                    case "BROADCAST_ACTION_UPDATE_SHOP":
                        presenter.getMySupplierCard();
                        break;
                    default:
                        break;
                }
            }
        };
        // Registered with the local manager, so only broadcasts sent through LocalBroadcastManager
        // in this app reach it.
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onActivityCreated.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }
}
