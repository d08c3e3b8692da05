/*
 * Shows one shop's home page as a grid whose first item is the shop itself, followed by a block of
 * up to eight of its products once the presenter answers. initData injects the presenter, takes
 * the shop from the hosting ShopIndexActivity and calls initDataInfo. initDataInfo builds the
 * list, wires refresh and item clicks, and sends the first product request. updateProductListUI is
 * the presenter's callback: it appends the result and ends the refresh. Clicks inside list items
 * go through one switch to map navigation, dialing, image search, sharing or switching the
 * activity's tab.
 */
package com.drasavik.depin.ui.shopframent;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.BaseListAdapter;
import com.drasavik.depin.adapter.PopupWindowSelectorAdapter;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.DbCategoryBean;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.bean.KeyValuePair;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerProductSearchComponent;
import com.drasavik.depin.di.modules.ProductSearchModle;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ProductSearchContract;
import com.drasavik.depin.presenter.ProductSearchPresenter;
import com.drasavik.depin.type.ShopIndexTypeFactory;
import com.drasavik.depin.ui.ProductImgSearchTakePhotoActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.frament.BaseFrament;
import com.drasavik.depin.util.LocationUtils;
import com.drasavik.depin.util.PermissionUtil;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.PopupWindowBottom;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;
import com.drasavik.lrecyclerview_library.interfaces.OnRefreshListener;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerViewAdapter;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ShopIndexFrament extends BaseFrament implements
        ProductSearchContract.View {

    /**
     * Bound in init by ButterKnife.bind, so it is null until init has run.
     */
    @BindView(R.id.lrecyclerview)
    LRecyclerView mRecyclerView;
    /**
     * Set by the component built in initData; the getProducts calls in initDataInfo and onRefresh
     * depend on that injection having run first.
     */
    @Inject
    ProductSearchPresenter presenter;

    private BaseListAdapter mAdapter;

    /**
     * Backing list of the adapter. Index 0 holds the shop bean and later entries hold the product
     * blocks added by updateProductListUI. It is changed in place so the adapter keeps seeing the
     * same list object.
     */
    private List<BaseBean> mVisitables;

    private ShopBean shop;
    private ShopIndexActivity activity;
    private PopupWindowSelectorAdapter directionAdapter;
    /**
     * Destination text passed to LocationUtils.openMap: the trimmed district followed by the
     * address, or empty when both are empty.
     */
    private String directionAddress = "";
    /**
     * Filled from LocationUtils.getAppMap. Its keys are what openMap receives, while its values
     * are the labels shown in the chooser popup.
     */
    private Map<String,String> directionMap;
    /**
     * Shared by selectMap and dialClick, so it holds whichever popup was created last.
     */
    private PopupWindow popupWindow;
    /**
     * pAdapter and lstPhone are created on the first dial and reused after that; queryMap holds
     * the product query that onRefresh sends again.
     */
    PopupWindowSelectorAdapter pAdapter;
    List<KeyValuePair<String,String>> lstPhone;
    Map<String,Object> queryMap;

    @Override
    protected void init(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection must come before initDataInfo, which calls presenter.getProducts.
        DaggerProductSearchComponent.builder().productSearchModle(new ProductSearchModle(this))
                .netComponent(DepinApplication.get(getContext()).getNetComponent())
                .build()
                .inject(this);
        // The cast throws ClassCastException under any other host activity, and activity.shop must
        // already be set because getData and the query read it.
        activity = (ShopIndexActivity) getActivity();
        shop = activity.shop;
        initDataInfo();
    }

    private void initDataInfo(){
        mVisitables = getData();
        final ShopIndexTypeFactory factory = new ShopIndexTypeFactory();
        mAdapter = new BaseListAdapter(factory, mVisitables);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        // Position 0 explicitly spans 2, and every other position spans getSpanCount(), which is
        // also 2 here, so each item fills a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(lRecyclerViewAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Load-more is off, so only page 1 is ever requested from this screen.
        mRecyclerView.setLoadMoreEnabled(false);
        lRecyclerViewAdapter.setSpanSizeLookup(new LRecyclerViewAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (position==0)
                    return 2;
                return gridLayoutManager.getSpanCount();
            }
        });
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and then re-adding keeps the shop header at index 0 and drops the old
                // product block before updateProductListUI appends the new one.
                mVisitables.clear();
                mVisitables.addAll(getData());
                presenter.getProducts(1,queryMap);
            }

        });
        factory.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id of the clicked child view picks the action; ids not listed are ignored.
                switch (view.getId()){
                    case R.id.item_empty_view:
                        // The empty view starts a refresh, which runs the onRefresh listener
                        // above.
                        mRecyclerView.refresh();
                        break;
                    case R.id.tv_navi:
                        selectMap(view);
                        break;
                    case R.id.tv_tel:
                        dialClick(view);
                        break;
                    case R.id.tv_search:
                        showImgSearchClick(view);
                        break;
                    case R.id.tv_share:
                        share(view);
                        break;
                    // tv_footer opens the all-products tab, and ll_more opens the newest tab.
                    case R.id.tv_footer:
                        activity.changeTab(R.id.rbtn_tab_all);
                        break;
                    case R.id.ll_more:
                        activity.changeTab(R.id.rbtn_tab_newest);
                        break;
                }
            }
        });
        // supId limits products to this shop, and rows is sent as 8 together with page 1.
        queryMap = new HashMap<>();
        queryMap.put("supId",shop.Id);
        queryMap.put("rows",8);
        presenter.getProducts(1,queryMap);//获取产品,显示前8个

        // The district goes first and the address is appended with no separator. For example,
        // district "X Y" and address "Z1" give "YZ1".
        if(!StringUtil.isEmpty(shop.District)){
            // Drops everything before the first space (char 32), then strips all spaces, e.g. "A B
            // C" gives "BC". With no space in District, the whole district is kept.
            directionAddress = shop.District.substring(Math.max(0, shop.District.indexOf(32))).replace(" ","");
        }
        if(!StringUtil.isEmpty(shop.Address)){
            directionAddress +=shop.Address;
        }
        directionMap = LocationUtils.getAppMap();
    }

    /**
     * Returns a new list whose only element is the shop, which is the header row of the grid.
     */
    private List<BaseBean> getData(){
        List<BaseBean> list = new ArrayList<>();
        list.add(shop);
        return list;
    }

    /**
     * The market and category callbacks belong to ProductSearchContract.View, but this screen does
     * nothing with them.
     */
    @Override
    public void updateMarketListUI(Page<DbMarketBean> result) {

    }

    @Override
    public void updateCategoryListUI(List<DbCategoryBean> result) {

    }

    /**
     * A null result adds no product block, but the adapter is still notified and the refresh still
     * ends, so only the shop row shows.
     */
    @Override
    public void updateProductListUI(Page<ProductBean> result) {
        if(result!=null){
            mVisitables.add(new IndexProductList(result.getRows()));
        }
        mAdapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
    }

    /**
     * The number of map entries decides the path. None opens the map with no address or key, and
     * exactly one uses that entry's key directly. Two or more show a full-screen chooser popup;
     * tapping again while that popup is showing dismisses it instead.
     */
    public void selectMap(View view){
        if(directionMap == null || directionMap.size()==0){
            LocationUtils.openMap(null,null,getContext());
            return;
        }
        if(directionMap.size()==1){
            String key= null;
            // The loop leaves key at the last entry, which, with a size of 1, is the only entry.
            Iterator<String> iterator = directionMap.keySet().iterator();
            while (iterator.hasNext()){
                key=iterator.next();
            }
            LocationUtils.openMap(directionAddress,key,getContext());
            return;
        }
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
            return;
        }
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_recycler, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.setFocusable(true);
        // A touch above the top of ll_content dismisses the popup, and every touch is consumed by
        // returning true.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int height = contentView.findViewById(R.id.ll_content).getTop();
                int y = (int) motionEvent.getY();
                if (y < height) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
        // The adapter is kept between calls and cleared before refilling, so reopening the popup
        // does not duplicate rows.
        if(directionAdapter == null)
            directionAdapter = new PopupWindowSelectorAdapter(getContext());

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(directionAdapter);
        directionAdapter.clear();
        for(String key:directionMap.keySet()){
            directionAdapter.getDataList().add(directionMap.get(key));
        }
        directionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Maps the chosen label back to its key by a linear search. The first key in
                // iteration order whose value equals the label wins. If none matches, key ends as
                // null and openMap receives null.
                String addr = (String)directionAdapter.getDataList().get(position);
                String key = null;
                for(Iterator<String> iterator = directionMap.keySet().iterator();iterator.hasNext();){
                    key = iterator.next();
                    if(directionMap.get(key).equals(addr)){
                        break;
                    }
                    key=null;
                }
                popupWindow.dismiss();
                LocationUtils.openMap(directionAddress,key,getContext());
            }
        });
        Button btn = contentView.findViewById(R.id.btn_cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Each lstPhone pair holds the full number as its key and the display text as its value. The
     * list is built only on the first call, so later changes to shop.Tel or shop.Phone are not
     * picked up.
     */
    public void dialClick(View view){
        if(pAdapter == null)
            pAdapter = new PopupWindowSelectorAdapter(getContext());
        if(lstPhone == null){
            lstPhone = new ArrayList<>();
            if(!StringUtil.isEmpty(shop.Tel))
                lstPhone.add(new KeyValuePair<>(shop.Tel,shop.Tel));
            // The phone is masked for display: the regex keeps the first 3 and last 4 digits of an
            // 11-digit run and hides the middle 4, so "12345678901" shows as "123****8901". Text
            // with no such run is shown unchanged.
            if(!StringUtil.isEmpty(shop.Phone))
                lstPhone.add(new KeyValuePair<>(shop.Phone,shop.Phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
        }
        // A new dial popup is built on each call and stored in the shared popupWindow field.
        popupWindow = PopupWindowBottom.getDialPopupWindow(activity);
        PopupWindowBottom.dial(view,popupWindow,activity,pAdapter,lstPhone);
    }

    /**
     * Asks for the camera permission and both storage permissions together. If they are granted,
     * the photo search opens only when the user is logged in. If they are denied, a toast appears
     * and this app's system settings page opens.
     */
    public void showImgSearchClick(View view) {
        PermissionUtil.requestPermission(getContext(), new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                if(LoginUser.checkLogin()){
                    Intent intent = new Intent(getContext(),ProductImgSearchTakePhotoActivity.class);
                    // The shop id is sent under the "bean" extra.
                    intent.putExtra("bean",shop.Id);
                    startActivity(intent);
                }
            }
        }, new Action<List<String>>() {
            @Override public void onAction(List<String> permissions) {
                Toast.makeText(getContext(),R.string.permissionExternalCamera, Toast.LENGTH_LONG).show();
                Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        },Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sharing is handled entirely by the hosting activity.
     */
    public void share(View view) {
        activity.share(view);
    }

    @Override
    protected int getLayout() {
        return R.layout.shop_index_main;
    }
}
