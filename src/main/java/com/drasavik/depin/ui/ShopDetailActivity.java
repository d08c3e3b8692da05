/*
 * Shows one shop's details, taking the shop from the launching intent's "bean" extra. The extra is
 * either a full ShopBean or an id (Integer or String); for an id, the injected presenter loads the
 * shop and returns it through updateShopUI. Both paths end in initData, which fills the views,
 * builds the shopId params and, for a logged-in user, asks the presenter whether the shop is a
 * favourite. Tapping the address opens a map app directly, or through a popup chooser when several
 * are known, using directionAddress. The favour button adds or cancels through the presenter, and
 * the update callbacks store isMyFavor and refresh the button text.
 */
package com.drasavik.depin.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.adapter.PopupWindowSelectorAdapter;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerShopDetailComponent;
import com.drasavik.depin.di.modules.ShopDetailModle;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ShopDetailContract;
import com.drasavik.depin.presenter.ShopDetailPresenter;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.LocationUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ShopDetailActivity extends BaseActivity implements ShopDetailContract.View {

    /**
     * Assigned by the Dagger component in onCreate, before any presenter call is made.
     */
    @Inject
    ShopDetailPresenter presenter;
    @BindView(R.id.roundImageView) ImageView roundImageView;
    @BindView(R.id.tv_desc) TextView tvDesc;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_tel) TextView tvTel;
    @BindView(R.id.tv_tel2) TextView tvTel2;
    @BindView(R.id.tv_mobile) TextView tvMobile;
    @BindView(R.id.tv_mobile2) TextView tvMobile2;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_link) TextView tvLink;
    @BindView(R.id.tv_email) TextView tvEmail;
    @BindView(R.id.btn_favor) TextView btnFavor;
    private ShopBean shop;

    /**
     * Holds only "shopId"; it is built in initData, so it stays null until a shop is loaded, and
     * it is what cancelMyFavor receives.
     */
    private Map<String,Object> params;

    /**
     * Maps a map app's package name (the key passed to LocationUtils.openMap) to the name shown in
     * the chooser list.
     */
    private Map<String,String> directionMap;
    /**
     * District without its first word, plus the street address, with the district's spaces
     * removed; it stays empty until initData runs.
     */
    private String directionAddress="";
    private PopupWindow popupWindow;
    private PopupWindowSelectorAdapter adapter;
    /**
     * Filled from the shop on the first add and reused for later adds.
     */
    private FavorSupplierBean favorSupplierBean;
    /**
     * Favourite state as last reported by the presenter; false until a successful response says
     * otherwise.
     */
    private boolean isMyFavor=false;
    /**
     * Created on the first favour click and dismissed by setMyFavorText when a favour response
     * arrives.
     */
    private LoadingDialogUtils loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_detail);
        ButterKnife.bind(this);
        setHeadTitle(R.string.shopDetailTitle);

        // Injection must come before initParams, because initParams may call presenter.getShop
        // straight away.
        DaggerShopDetailComponent.builder()
                .shopDetailModle(new ShopDetailModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);

        // initParams either fills the screen, starts a load, or shows a toast and finishes the
        // activity.
        boolean isOk=initParams();
        if(!isOk){return;}
    }

    /**
     * Requires shop to be non-null; it runs either from initParams with the intent's bean or from
     * updateShopUI after a load.
     */
    private void initData(){

        directionMap= LocationUtils.getAppMap();

        tvName.setText(shop.Name);
        tvDesc.setText(shop.Description);

        tvEmail.setText(shop.Email);
        tvLink.setText(shop.Website);
        tvMobile.setText(shop.Phone);
        tvTel.setText(shop.Tel);

        String address="";
        if(!StringUtil.isEmpty(shop.District)){
            address=shop.District.replace(" ","");
            // The shown address keeps the whole district, but the map query drops its first word:
            // District "A B C" gives address "ABC" and directionAddress "BC". With no space,
            // indexOf returns -1, so the substring starts at 0 and keeps the whole district.
            directionAddress=shop.District.substring(shop.District.indexOf(' ')+1).replace(" ","");
        }
        if(!StringUtil.isEmpty(shop.Address)){
            address+=shop.Address;
            directionAddress+=shop.Address;
        }
        tvAddress.setText(address);
        params=new HashMap<>();
        params.put("shopId",shop.Id);

        // The favour state is only queried for a logged-in user; the answer arrives in
        // updateIsFavorUI.
        if(LoginUser.isNotNull()){
            presenter.isMyFavor(String.valueOf(shop.Id));
        }
        ImageLoadUtils.load(this, roundImageView, AppImageUtils.getSmallFullUrl(shop.ProfilePhotoUrl));
    }

    /**
     * Returns true when the shop was shown or a load was requested. A null extra, or one of any
     * type other than ShopBean, Integer or String, ends in the toast and finish.
     */
    private boolean initParams(){
        boolean isError=false;
        Object obj = getIntent().getSerializableExtra("bean");
        isError= obj==null;
        if(!isError){
            isError=!(obj instanceof ShopBean);
            if(!isError){
                shop = (ShopBean) obj;
                isError=shop==null;
                if(!isError){
                    initData();
                    return true;
                }
            }else{
                // Reached only when the extra is not a ShopBean; an Integer id is sent as its
                // decimal text, so 42 becomes "42".
                isError=!(obj instanceof Integer && obj!=null);
                if(!isError){
                    presenter.getShop(String.valueOf(obj));
                    return true;
                }else if(obj instanceof String && obj!=null){
                    presenter.getShop((String) obj);
                    return true;
                }
            }
        }
        if(isError) {
            Toast.makeText(this, R.string.toastDataError, Toast.LENGTH_LONG).show();
            this.finish();
        }
        return false;
    }

    @Override
    public void updateShopUI(ResonseMsg<ShopBean> bean) {
        if(bean==null || !(bean.getSuccess())){
            Toast. makeText(this,R.string.toastDataError, Toast.LENGTH_LONG).show();
            this.finish();
        }else{
            this.shop=bean.getMsg();
            initData();
        }
    }

    @Override
    public void updateProductListUI(Page<ProductBean> bean, int number) {

    }

    @OnClick(R.id.ll_address)
    public void selectMapClick(View view){

        // With no known map apps, openMap gets null for both the address and the package, leaving
        // the choice to LocationUtils.
        if(directionMap==null || directionMap.size()==0){
            LocationUtils.openMap(null,null,this);
        }else if(directionMap.size()==1){
            String packageName=null;
            // The map has exactly one entry here, so the loop just picks up its only key.
            for(String key:directionMap.keySet()){ packageName=key; }
            LocationUtils.openMap(directionAddress,packageName,this);
        }else{
            // A second tap while the chooser is open closes it instead of stacking another popup.
            if(popupWindow !=null && popupWindow.isShowing()){// 如果正在显示 则进行隐藏
                popupWindow.dismiss();
            }else{
                final View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_recycler,null);
                popupWindow= new PopupWindow(contentView,ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT,true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,0,0);
                popupWindow.setFocusable(true);
                contentView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touches above the top of ll_content (the dimmed area) dismiss the popup;
                        // every touch is consumed, so none reach the screen below.
                        int height=((LinearLayout)contentView.findViewById(R.id.ll_content)).getTop();
                        int y= (int) event.getY();
                        if(y<height){
                            popupWindow.dismiss();
                        }
                        return true;
                    }
                });
                // The adapter is kept across popups, so it is cleared and refilled from
                // directionMap each time one opens.
                if(adapter==null){ adapter=new PopupWindowSelectorAdapter(activity);  }
                RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter);
                adapter.clear();
                for(String packageName:directionMap.keySet()){
                    adapter.getDataList().add(directionMap.get(packageName));
                }
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int direction) {
                        // Maps the tapped display name back to its package; if two packages share
                        // a name, the first one found in the map's iteration order wins.
                        String appName=(String) adapter.getDataList().get(direction);
                        String key=null;
                        for(String pageName:directionMap.keySet()){
                            if (directionMap.get(pageName).equals(appName)) {
                                key=pageName;
                                break;
                            }
                        }
                        popupWindow.dismiss();
                        LocationUtils.openMap(directionAddress,key,activity);
                    }
                });
                contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
        }
    }

    @OnClick(R.id.btn_favor)
    public void favorClick(View view){
        if(shop==null){return;}
        // Built lazily once and reused for every later favour request.
        if(loadingDialog==null){
            loadingDialog=new LoadingDialogUtils.Builder(activity).setMessage(R.string.loadingTipsLoading).setCancelable(true).create();
        }
        // Cancelling needs confirmation first; the request sends params, which carries only
        // shopId.
        if(isMyFavor){//如果是收藏 则取消
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialogTips)
                    .setMessage(R.string.dialogMessageCancelFavor)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadingDialog.dismissWith().show();
                            presenter.cancelMyFavor(params);
                        }
                    })
                    .setNegativeButton(R.string.cancel,null)
                    .show();

        }else{
            if(favorSupplierBean==null){
                favorSupplierBean=new FavorSupplierBean();
            }
            // A ShopId of zero or less marks the bean as not yet filled, so it is copied from shop
            // only once.
            if(favorSupplierBean.ShopId<=0){
                favorSupplierBean.ProfilePhotoUrl=shop.ProfilePhotoUrl;
                favorSupplierBean.Description=shop.Description;
                favorSupplierBean.ShopId=shop.Id;
                favorSupplierBean.ShopName=shop.Name;
            }
            loadingDialog.dismissWith().show();
            presenter.addMyFavor(favorSupplierBean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open map chooser and consumes the key; otherwise the activity
            // handles it as usual.
            if(closePopupWindow()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    private boolean closePopupWindow(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void updateIsFavorUI(ResonseMsg<Boolean> bean) {
        // On a null or failed response the previous state is kept, but the loading dialog is still
        // closed and the text refreshed.
        if(bean!=null && bean.getSuccess()){
            isMyFavor=bean.getMsg();
        }
        setMyFavorText();
    }

    private void setMyFavorText(){
        if(loadingDialog!=null){loadingDialog.dismiss();}
        // The label shows the available action: "add" when not favoured, "cancel" when favoured.
        int id=!isMyFavor?R.string.addFavor:R.string.cancelFavor;
        btnFavor.setText(id);
    }

    @Override
    public void updateAddMyFavorUI(ResonseMsg<Integer> bean) {
        if(bean!=null && bean.getSuccess()){
            // A positive returned value means the shop is now favoured; zero or less means it is
            // not.
            isMyFavor=bean.getMsg()>0;
        }
        setMyFavorText();
    }
}
