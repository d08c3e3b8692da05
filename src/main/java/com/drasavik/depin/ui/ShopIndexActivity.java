/*
 * Shows a shop's home screen by resolving the shop from the launching intent, either as a ShopBean
 * or as an id or code that the injected presenter fetches, then filling the header, favorite state
 * and a tabbed content area. Presenter results come back through updateShopUI, updateIsFavorUI and
 * updateAddMyFavorUI, and initData may only run once shop is set, because every later step reads
 * it. Tab fragments are created on first use and cached by radio button id. A share popup offers a
 * QR code screen, a mini program, web page and image shares through ShareWxUtils. Each share waits
 * for storage permission, shows a loading dialog and loads image files off the main thread.
 */
package com.drasavik.depin.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.bean.Page;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.bean.ResonseMsg;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.di.components.DaggerShopDetailComponent;
import com.drasavik.depin.di.modules.ShopDetailModle;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.ShopDetailContract;
import com.drasavik.depin.presenter.ShopDetailPresenter;
import com.drasavik.depin.ui.frament.BaseFrament;
import com.drasavik.depin.ui.shopframent.ShopIndexCircleFrame;
import com.drasavik.depin.ui.shopframent.ShopIndexFrament;
import com.drasavik.depin.ui.shopframent.ShopIndexProductFrament;
import com.drasavik.depin.util.DeviceUtils;
import com.drasavik.depin.util.ImageFileUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.KeyboardTool;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.drasavik.depin.util.PermissionUtil;
import com.drasavik.depin.util.ShareWxUtils;
import com.drasavik.depin.util.StringUtil;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShopIndexActivity extends BaseActivity implements ShopDetailContract.View {
    @BindView(R.id.roundImageView)
    ImageView roundImageView;
    @BindView(R.id.iv_bg)
    ImageView imageViewBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @Inject
    ShopDetailPresenter presenter;

    @BindView(R.id.tab_radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.tv_favor)
    TextView tvFavor;
    @BindView(R.id.edt_search)
    EditText edtSeach;

    /**
     * Caches tab fragments by the radio button id that shows them, so each tab is built once and
     * later only hidden or shown; changeTab is the only writer.
     */
    private Map<Integer, Fragment> mapFrament = new HashMap<>();

    /**
     * Set either straight from the intent extra or from the presenter's response, and null until
     * then; collectClick and shareClick return early while it is null.
     */
    public ShopBean shop;
    private Map<String, Object> params;
    private ShareWxUtils wxApiUtils;
    private LoadingDialogUtils loadingDialog;
    /**
     * Holds the string extra only when a user was logged in at launch; updateShopUI forwards it to
     * the bind screen.
     */
    private String bindCode;
    /**
     * Favorite state of this shop for the current user; it starts false, changes only from
     * presenter responses and drives setMyFavorText.
     */
    private boolean isMyFavor=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_index);
        ButterKnife.bind(this);
        // Injection must happen before initParams, because that method may call presenter.getShop
        // right away.
        DaggerShopDetailComponent.builder().shopDetailModle(new ShopDetailModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent()).build()
                .inject(this);
        if (!initParams()) {
            return;
        }
    }

    /**
     * Binds the loaded shop to the screen and reads shop without a null check, so callers must
     * assign it first. The category prefix is added only to a non-empty description, so an empty
     * description leaves tvDesc empty rather than showing a bare prefix.
     */
    private void initData() {
        tvTitle.setText(shop.Name);
        String description = shop.Description;
        String prefix = getString(R.string.shopMainCategoryTitle);
        if (!StringUtil.isEmpty(description)) {
            description = prefix + "：" + description;
        }
        tvDesc.setText(description);

        ImageLoadUtils.load(this, roundImageView, AppImageUtils.getSmallFullUrl(shop.ProfilePhotoUrl));

        // Favorite status is only requested for a logged-in user; otherwise isMyFavor keeps its
        // false default and tvFavor keeps its layout text.
        if (LoginUser.isNotNull()) {
            presenter.isMyFavor(String.valueOf(shop.Id));
        }

        // Only the keyboard's search action opens the search screen; returning false for other
        // actions leaves them to default handling.
        edtSeach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });

        params = new HashMap<>();
        params.put("shopId", shop.Id);

        // The first tab is checked before the listener is attached, so this setup check does not
        // reach changeTab; the explicit call below builds the first fragment instead.
        radioGroup.check(R.id.rbtn_tab_index);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                changeTab(checkedId);
            }
        });

        changeTab(R.id.rbtn_tab_index);

        // Sets the banner height from the screen width with integer math, e.g. a 1080 px wide
        // screen gives 1080 * 105 / 207 = 547 px.
        int width = DeviceUtils.getDeviceWidth() * 105 / 207;
        ViewGroup.LayoutParams para = imageViewBg.getLayoutParams();
        para.height = width;
        imageViewBg.setLayoutParams(para);

        // Created last, so shareClick ignores taps until initData has run.
        wxApiUtils = new ShareWxUtils(this);
    }

    /**
     * Decides how to obtain the shop from the "bean" extra and returns false when the activity was
     * finished. A ShopBean is used at once, while an Integer or String goes to presenter.getShop
     * and initData waits for updateShopUI. A String is kept as bindCode only when a user is logged
     * in. A null extra, or another type with a logged-in user, shows the data error toast; another
     * type with nobody logged in shows the params error toast.
     */
    private boolean initParams() {
        boolean isError = false;
        Serializable object = getIntent().getSerializableExtra("bean");
        isError = object == null;
        if (!isError && object instanceof ShopBean) {
            shop = (ShopBean) object;
            if (shop != null) {
                initData();
            } else {
                isError = true;
            }
        } else if (!isError && (object instanceof Integer && object != null)) {
            //shopId
            presenter.getShop(String.valueOf(object));
        } else if (LoginUser.isNotNull() && (object instanceof String && object != null)) {
            bindCode = (String) object;
            presenter.getShop(bindCode);
        } else if (!isError && (object instanceof String && object != null)) {
            presenter.getShop((String) object);
        } else if (!isError && !LoginUser.isNotNull()) {
            // Returns here so the generic data error toast below is not shown as well.
            Toast.makeText(this, R.string.shopDetailParamsError, Toast.LENGTH_LONG).show();
            this.finish();
            return false;
        } else {
            isError = true;
        }

        if (isError) {
            Toast.makeText(this, R.string.toastDataError, Toast.LENGTH_LONG).show();
            this.finish();
        }

        return !isError;
    }

    /**
     * Presenter callback for getShop. A null response finishes the screen; otherwise the returned
     * shop replaces any current one and the whole screen is bound again through initData.
     */
    @Override
    public void updateShopUI(ResonseMsg<ShopBean> response) {
        if (response == null) {
            Toast.makeText(this, R.string.toastDataError, Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }
        // Error code 5201 opens the QR-code bind screen with the scanned code
        if (!response.getSuccess() && "5201".equals(response.getCode())) {
            Intent intent = new Intent(this, ShopQrCodeBindActivity.class);
            intent.putExtra("bean", bindCode);
            startActivity(intent);
            this.finish();
            return;
        }
        shop = response.getMsg();
        initData();
    }

    /**
     * Shows one tab in a single transaction: every cached fragment is hidden, a missing one is
     * created, cached and added with its id as tag, then the target is shown. RadioGroup.check
     * with the already checked id fires no change event, so calling this from the listener does
     * not loop.
     */
    public void changeTab(int id) {
        radioGroup.check(id);
        Fragment tab = mapFrament.get(id);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Iterator<Integer> iter = mapFrament.keySet().iterator();
        while (iter.hasNext()) {
            transaction.hide(mapFrament.get(iter.next()));
        }
        if (tab == null) {
            tab = initFragment(id);
            mapFrament.put(id, tab);
            transaction.add(R.id.tab_content, tab, String.valueOf(id));
        }
        transaction.show(tab);
        transaction.commit();
    }

    /**
     * Maps a radio id to a new fragment. The hot and newest tabs reuse the product fragment of the
     * all tab with one flag set, and the all tab sets neither flag. An id outside the switch
     * yields null.
     */
    private Fragment initFragment(int id) {
        BaseFrament frament = null;
        switch (id) {
            case R.id.rbtn_tab_index:
                frament = new ShopIndexFrament();
                break;
            case R.id.rbtn_tab_hot:
                frament = new ShopIndexProductFrament();
                ((ShopIndexProductFrament) frament).isHot = true;
                break;
            case R.id.rbtn_tab_newest:
                frament = new ShopIndexProductFrament();
                ((ShopIndexProductFrament) frament).isNewest = true;
                break;
            case R.id.rbtn_tab_all:
                frament = new ShopIndexProductFrament();
                break;
            case R.id.rbtn_tab_timeLine:
                frament = new ShopIndexCircleFrame();
                break;
        }
        return frament;
    }

    //查询我的收藏状态
    @Override
    public void updateIsFavorUI(ResonseMsg<Boolean> response) {
        // A null or failed response keeps the previous state, but the label is refreshed either
        // way.
        if (response!=null&&response.getSuccess()){
            isMyFavor=response.getMsg();
        }
        setMyFavorText();
    }

    /**
     * Built on the first favorite tap and reused by later taps.
     */
    private FavorSupplierBean favorSupplierBean;

    @Override
    public void updateAddMyFavorUI(ResonseMsg<Integer> response) {
        if (response!=null&&response.getSuccess()){
            // A positive count from the add call marks the shop as a favorite, e.g. 1 gives true
            // and 0 gives false.
            isMyFavor=response.getMsg()>0;
        }
        setMyFavorText();
    }

    /**
     * Only adds to favorites, so a tap while isMyFavor is true does nothing. The bean is filled
     * from shop only while its ShopId is not positive, so once filled, later taps resend the same
     * values.
     */
    @OnClick(R.id.tv_favor)
    public void collectClick(View v)
    {
        if (shop == null) {
            return;
        }
        if (!isMyFavor) {
            if (favorSupplierBean == null) {
                favorSupplierBean = new FavorSupplierBean();
            }
            if (favorSupplierBean.ShopId <= 0) {
                favorSupplierBean.ProfilePhotoUrl = shop.ProfilePhotoUrl;
                favorSupplierBean.Description = shop.Description;
                favorSupplierBean.ShopId = shop.Id;
                favorSupplierBean.ShopName = shop.Name;
            }
            presenter.addMyFavor(favorSupplierBean);
        }
    }

    @OnClick(R.id.ll_content)
    public void showShopDetailClick(View v) {
        // Passes the current shop, which is still null if the fetch has not returned yet.
        Intent intent = new Intent(this, ShopDetailActivity.class);
        intent.putExtra("bean", shop);
        startActivity(intent);
    }

    @OnClick(R.id.iv_share)
    public void shareClick(View v) {
        if (shop == null || wxApiUtils == null) {
            return;
        }
        share(v);
    }

    private PopupWindow popupWindow;

    /**
     * Toggles the share popup, so a call while it is showing only dismisses it. The popup fills
     * the screen and is placed at the anchor's screen top plus its height, e.g. an anchor at y 120
     * that is 60 px tall puts it at y 180. Each call inflates a fresh content view and binds every
     * button again.
     */
    public void share(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share, null, false);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        popupWindow.setFocusable(true);

        //空白区域关闭窗口
        final LinearLayout llContent = (LinearLayout) contentView.findViewById(R.id.ll_content);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int bottom = llContent.getBottom();
                int left = llContent.getLeft();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Coordinates are relative to the popup content: a touch left of the menu panel or
                // below its bottom edge dismisses the popup, and every touch is consumed.
                if (left > x || bottom < y) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        LinearLayout ll_generate_qrcode = (LinearLayout) contentView.findViewById(R.id.ll_generate_qrcode);
        ll_generate_qrcode.setVisibility(View.VISIBLE);
        ll_generate_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads the shop icon file on a new thread, then builds the QR code request on the
                // main thread. The encoded content carries SupplierUUID and the user id, which is
                // empty when nobody is logged in.
                Observable.just(AppImageUtils.getSmallFullUrl(shop.ProfilePhotoUrl))
                        .subscribeOn(Schedulers.newThread()).map(new Func1<String, File>() {
                    @Override
                    public File call(String url) {
                        File file = ImageFileUtils.getOriginalImageFile(url, activity);
                        return file;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
                    @Override
                    public void call(File icon) {
                        String uId="";
                        if (LoginUser.isNotNull()){
                            uId=LoginUser.getUser().getUserId();
                        }

                        final String qcText = String.format("https://www.shopapp.example:1000/web/shop.html?id=%s&uid=%s",
                                shop.SupplierUUID, uId);
                        String titleSuffix = getString(R.string.shopQrcodeTitle);
                        QRcodeBean qrcode = new QRcodeBean();
                        qrcode.setId(shop.SupplierUUID);
                        qrcode.setContent(qcText);
                        qrcode.setTitle(shop.Name+titleSuffix);
                        qrcode.setLogo(icon);
                        qrcode.setType(0);
                        Intent intent = new Intent(activity, GenerateQCActivity.class);
                        intent.putExtra("bean", qrcode);
                        startActivity(intent);
                    }
                });
                // The popup closes right after the request is subscribed, without waiting for the
                // icon to load.
                closePopupWindow();
            }
        });
        // Shared handler for the other share buttons, which closes the popup before choosing a
        // target. Web pages use scene 0 for a chat and 1 for the timeline. Images use 0, 1 or 999,
        // and downloadImages sends 999 to its last branch, the system chooser.
        View.OnClickListener bl = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopupWindow();
                switch (view.getId()) {
                    case R.id.send_wx_mini_program:
                        sendMiniProgram();
                        break;
                    case R.id.send_webpage_to_session:
                        sendWebpage(0);
                        break;
                    case R.id.send_webpage_to_timeline:
                        sendWebpage(1);
                        break;
                    case R.id.send_image_to_timeline:
                        sendImage(1);
                        break;
                    case R.id.send_image_to_session:
                        sendImage(0);
                        break;
                    case R.id.system_share:
                        sendImage(999);
                        break;

                }
            }
        };
        contentView.findViewById(R.id.send_wx_mini_program).setOnClickListener(bl);
        contentView.findViewById(R.id.send_webpage_to_session).setOnClickListener(bl);
        contentView.findViewById(R.id.send_webpage_to_timeline).setOnClickListener(bl);
        contentView.findViewById(R.id.send_image_to_timeline).setOnClickListener(bl);
        contentView.findViewById(R.id.send_image_to_session).setOnClickListener(bl);
        contentView.findViewById(R.id.system_share).setOnClickListener(bl);
    }

    /**
     * Once storage permission is granted, loads a 200 by 160 thumbnail on a new thread and shares
     * on the main thread. The mini program path and the fallback web link use shop.Id, not
     * SupplierUUID. Without a thumbnail file, a hint toast is shown and nothing is shared.
     */
    private void sendMiniProgram() {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showDialog();
                Observable.just(getImgUrl(shop.ProfilePhotoUrl))
                        .subscribeOn(Schedulers.newThread()).map(new Func1<String, File>() {
                    @Override
                    public File call(String url) {
                        File file = ImageFileUtils.getImageFile(url, 200, 160, activity);
                        return file;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
                    @Override
                    public void call(File thumbFile) {
                        dismissDialog();
                        if (thumbFile != null && thumbFile.exists()) {
                            InputStream inputStream = null;
                            try {
                                // If opening the file fails, the stream stays null and the share
                                // is still sent with that null stream.
                                inputStream = new FileInputStream(thumbFile);
                            } catch (Exception ex) {
                            }
                            String uId = "";
                            if (LoginUser.isNotNull()) {
                                uId = LoginUser.getUser().getUserId();
                            }

                            String desc = !StringUtil.isEmpty(shop.Description) ? shop.Description : "";
                            // The title format receives the shop name and the description, or an
                            // empty string in place of an empty description.
                            String title = String.format(getString(R.string.shareMiniProgramSupplierTitle), shop.Name, desc);
                            String path = "pages/supplier/index?supId=" + shop.Id;
                            String webUrl = String.format("https://www.shopapp.example:1000/web/shop.html?id=%s&uid=%s",
                                    shop.Id, uId);
                            wxApiUtils.sendMiniProgram(path, title, shop.Description, inputStream, webUrl);
                            // The stream is closed only after sendMiniProgram returns, so it stays
                            // open for the whole call.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception ex) {

                                }
                            }
                        } else {
                            Toast.makeText(activity, R.string.shareMiniProgramNotThumbHint, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shares the shop page link to the given scene from a plain background thread. A 150 by 150
     * thumbnail is loaded only when getImgUrl finds an image; otherwise a null stream is passed.
     * The dialog is dismissed before the share call, and the stream is closed after it.
     */
    private void sendWebpage(int scene) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String imgUrl = getImgUrl(shop.ProfilePhotoUrl);
                        File thumbFile = null;
                        if (!StringUtil.isEmpty(imgUrl)) {
                            thumbFile = ImageFileUtils.getImageFile(imgUrl, 150, 150, activity);
                        }
                        InputStream inputStream = null;
                        if (thumbFile != null && thumbFile.exists()) {
                            try {
                                inputStream = new FileInputStream(thumbFile);
                            } catch (Exception ex) {
                            }
                        }
                        String uId="";
                        if (LoginUser.isNotNull()){
                            uId=LoginUser.getUser().getUserId();
                        }
                        dismissDialog();

                        final String qcText = String.format("https://www.shopapp.example:1000/web/shop.html?id=%s&uid=%s",
                                shop.Id, uId);

                        wxApiUtils.sendWebPage(qcText, shop.Name,
                                shop.Description, inputStream, scene);
                        if (inputStream != null) {
                            try{
                                inputStream.close();
                            }catch (Exception ex){
                            }
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Collects full URLs for up to three show images, skipping empty ones. Only type 1 appends a
     * generated code image for the shop, so its list can reach four entries. Downloading and
     * sharing then go through downloadImages.
     */
    private void sendImage(int type) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                showDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> imageUrls = new ArrayList<>();
                        if (!StringUtil.isEmpty(shop.ShowImagesUrl1)) {
                            imageUrls.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl1));
                        }
                        if (!StringUtil.isEmpty(shop.ShowImagesUrl2)) {
                            imageUrls.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl2));
                        }
                        if (!StringUtil.isEmpty(shop.ShowImagesUrl3)) {
                            imageUrls.add(AppImageUtils.getFullUrl(shop.ShowImagesUrl3));
                        }
                        if (type == 1) {
                            imageUrls.add(String.format("https://www.shopapp.example:1000/QrCode/GetACode?id=%s&qrType=%s",
                                    shop.Id, 0));
                        }
                        downloadImages(imageUrls,  type);
                    }
                }).start();
            }
        });
    }

    private void downloadImages(ArrayList<String> imageUrls,
                                int type) {
        // Runs when the downloads finish; null URIs from failed images are dropped first, e.g.
        // three URLs with one failure give two URIs. Type 1 goes to the timeline, 0 to a friend,
        // and any other value to the full share chooser.
        ImageFileUtils.downloadImages(imageUrls, this, new Action1<List<Uri>>() {
            @Override
            public void call(List<Uri> imageUris) {
                dismissDialog();
                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (Uri uri : imageUris) {
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
                if (type == 1) {
                    wxSupportShareMultiple(uris);
                    wxApiUtils.shareToTimeLineIntent(uris, shop.Description);
                } else if (type == 0) {
                    wxApiUtils.shareToFriend(uris, shop.Description);
                } else {
                    wxApiUtils.showAllShareActivities(uris, shop.Description);
                }
            }
        });
    }

    /**
     * Returns at once when the client can share several images. Otherwise the images are merged
     * into one picture that replaces the list, and a null merge result leaves the list unchanged.
     */
    private void wxSupportShareMultiple(ArrayList<Uri> uris) {
        if (wxApiUtils.isSupportShareMultiple())
            return;
        Uri uri = ImageFileUtils.combinePicture(uris, 2, this);
        if (uri != null) {
            uris.clear();
            uris.add(uri);
        }
    }


    /**
     * Picks the first non-empty image in this order: profile photo, then show images 1 to 3, else
     * an empty string. The first test reads mainUrl while its return reads shop.ProfilePhotoUrl;
     * both callers pass that same field. Example: an empty profile photo and first show image with
     * a set second one returns the full URL of the second.
     */
    private String getImgUrl(String mainUrl) {
        if (!StringUtil.isEmpty(mainUrl)) {
            return AppImageUtils.getFullUrl(shop.ProfilePhotoUrl);
        } else if (!StringUtil.isEmpty(shop.ShowImagesUrl1)) {
            return AppImageUtils.getFullUrl(shop.ShowImagesUrl1);
        } else if (!StringUtil.isEmpty(shop.ShowImagesUrl2)) {
            return AppImageUtils.getFullUrl(shop.ShowImagesUrl2);
        } else if (!StringUtil.isEmpty(shop.ShowImagesUrl3)) {
            return AppImageUtils.getFullUrl(shop.ShowImagesUrl3);
        } else {
            return "";
        }
    }

    /**
     * The dialog is built once and reused, and the user cannot cancel it, so every path that shows
     * it has to dismiss it.
     */
    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogUtils.Builder(activity)
                    .setMessage(R.string.loadingTipsLoading)
                    .setCancelable(false)
                    .create();
        }
        loadingDialog.show();
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Passes the shop and the trimmed query, which may be empty, then hides the keyboard.
     */
    private void searchAction() {
        Intent searchIntent = new Intent(this, ShopProductSearchActivity.class);
        searchIntent.putExtra("bean", shop);
        searchIntent.putExtra("searchText", edtSeach.getText().toString().trim());
        startActivity(searchIntent);
        KeyboardTool.hideSoftInput(this);
    }

    /**
     * Requests read and write external storage. On grant PermissionUtil runs act; on denial a
     * toast explains the need and the app's system settings page opens in a new task.
     */
    private void requestPermission(Action act) {
        PermissionUtil.requestPermission(this, act, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Toast.makeText(activity, R.string.permissionExternalStorage, Toast.LENGTH_LONG).show();
                Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void updateProductListUI(Page<ProductBean> response, int time) {

    }

    /**
     * Text and icon both follow isMyFavor. Bounds are set by hand because setCompoundDrawables
     * draws with the drawable's current bounds.
     */
    private void setMyFavorText(){
        int text=!isMyFavor?R.string.addFavor:R.string.inFavor;
        tvFavor.setText(text);
        int drawable=!isMyFavor?R.mipmap.plus_circle_w:R.mipmap.check_circle;
        Drawable drawable1=getResources().getDrawable(drawable);
        drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
        tvFavor.setCompoundDrawables(drawable1,null,null,null);
    }

    @OnClick(R.id.head_iv_back)
    public void back(View view){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share popup and consumes the key; only when no popup is
        // showing does the key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closePopupWindow()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns whether a popup was actually dismissed, so onKeyDown knows whether the key was used.
     */
    private boolean closePopupWindow(){
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
            return true;
        }else {
            return false;
        }
    }
}
