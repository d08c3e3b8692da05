/*
 * Shows one personal business card and offers actions on it. onCreate binds the views, injects the
 * presenter and reads the "bean" extra. A DbPersonalCardBean extra is shown at once through
 * initData. A String or missing extra goes to the presenter's getCardById, and updateDetailUI then
 * shows the loaded card or closes the screen on null. Any other extra ends the screen with a
 * toast. The held bean is state that every click handler reads. The handlers save the card to the
 * holder, prefill a system contact, open a QR screen, or open a share popup that sends a WeChat
 * mini-program or web page once storage permission is granted.
 */
package com.drasavik.depin.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.CardTypeConst;
import com.drasavik.depin.bean.DbPersonalCardBean;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.di.components.DaggerCardPersonalDetailComponent;
import com.drasavik.depin.di.modules.CardPersonalDetailModle;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.presenter.CardPersonalDetailContract;
import com.drasavik.depin.presenter.CardPersonalDetailPresenter;
import com.drasavik.depin.util.ImageFileUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.PermissionUtil;
import com.drasavik.depin.util.ShareWxUtils;
import com.drasavik.depin.util.StringUtil;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CardPersonalDetailActivity extends BaseActivity implements CardPersonalDetailContract.View{
    /**
     * Filled by the Dagger component in initExtraData, which runs before getCardById or
     * addToCardHolder can use it.
     */
    @Inject
    CardPersonalDetailPresenter presenter;

    /**
     * Card on screen. It stays null until the extra is read or updateDetailUI supplies one, and
     * each click handler returns early while it is null.
     */
    private DbPersonalCardBean bean;
    /**
     * Created at the end of initData, so it exists once a card has been shown. share returns early
     * without a card, so sendMiniProgram and sendWebpage always find it set.
     */
    private ShareWxUtils wxApiUtils;

    /**
     * ButterKnife.bind in onCreate fills these views, initData writes into them, and unbind clears
     * them.
     */
    @BindView(R.id.roundImageView)
    ImageView roundImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_mobile2)
    TextView tvMobile2;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_tel2)
    TextView tvTel2;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_personal_detail);
        // Binding must come before initExtraData, because initData writes into these views at once
        // when the extra already holds a card.
        ButterKnife.bind(this);
        setHeadTitle(R.string.personalCardDetailTitle);
        this.initExtraData();
    }

    /**
     * Picks how the card arrives. Returns true when a card was shown or a lookup started, and
     * false after it toasts and finishes. Example: the extra "abc" is a String, so isError is
     * reset to false and getCardById("abc") runs. An Integer extra leaves isError true and closes
     * the activity.
     */
    private boolean initExtraData() {
        boolean isError = false;
        // Injection comes first so that presenter is set before getCardById below.
        DaggerCardPersonalDetailComponent.builder().
                cardPersonalDetailModle(new CardPersonalDetailModle(this)).
                netComponent(DepinApplication.get(this).getNetComponent()).
                build().inject(this);

        Serializable serializableExtra = getIntent().getSerializableExtra("bean");
        // instanceof is false for null as well, so a missing extra also reaches the else branch
        // below.
        if (!(serializableExtra instanceof DbPersonalCardBean)) {
            isError = true;
        }
        if (!isError) {
            //serializableExtra is instanceof DbPersonalCardBean now
            bean = (DbPersonalCardBean) serializableExtra;
            if (bean != null) {
                this.initData();
            }else {
                isError = true;
            }
        }else {
            //not a card bean: a card id is loaded through the presenter
            if (serializableExtra instanceof String || serializableExtra == null) {
                // A null extra casts to String without error and is passed on as a null id.
                isError = false;
                presenter.getCardById((String) serializableExtra);
            }else {
                isError = true;
            }
        }
        if (isError) {
            Toast.makeText(this, R.string.toastDataError, Toast.LENGTH_LONG).show();
            this.finish();
            return false;
        }else {
            return true;
        }
    }

    /**
     * Copies the card's fields into the views. Optional rows are hidden through setTextEmptyGone
     * when empty, and tvPosition is made visible only when a position exists.
     */
    private void initData() {
        if (bean == null) {
            return;
        }
        // The header title is not a bound field, so it is looked up here. For example, the name
        // "Li" gives "Li " followed by the detail-title string.
        TextView tvTitle = (TextView)findViewById(R.id.head_tv_title);
        tvTitle.setText(bean.getRealName() + " " + getString(R.string.personalCardDetailTitle));
        if (!StringUtil.isEmpty(bean.getLogoPath())) {
            ImageLoadUtils.load(this, roundImageView, AppImageUtils.getSmallFullUrl(bean.getLogoPath()));
        }
        tvName.setText(bean.getRealName());
        if (!StringUtil.isEmpty(bean.getPosition())) {
            // The position gets spaces and the separator string in front, e.g. " <separator>
            // Manager", so it reads as a suffix to the name.
            tvPosition.setText(" " + getString(R.string.nameSeparator) + " " + bean.getPosition());
            tvPosition.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(bean.getCompanyName())) {
            tvCompanyName.setText(bean.getCompanyName());
        }
        setTextEmptyGone(bean.getMobile(), tvMobile, R.id.ll_mobile);
        setTextEmptyGone(bean.getMobile2(), tvMobile2, R.id.ll_mobile2);
        setTextEmptyGone(bean.getTel(), tvTel, R.id.ll_tel);
        setTextEmptyGone(bean.getTel2(), tvTel2, R.id.ll_tel2);
        setTextEmptyGone(bean.getEmail(), tvEmail, R.id.ll_email);
        setTextEmptyGone(bean.getDescription(), tvDescription, R.id.ll_Description);

        // The address is the district with all spaces removed, followed by the street. For
        // example, district "A B" and address "C" give "ABC". When both are empty, the address row
        // is hidden.
        String replace = "";
        if (!StringUtil.isEmpty(bean.getDistrict())) {
            replace = bean.getDistrict().replace(" ", "");
        }
        if (!StringUtil.isEmpty(bean.getAddress())) {
            replace = replace + bean.getAddress();
        }
        setTextEmptyGone(replace, tvAddress, R.id.ll_address);

        this.wxApiUtils = new ShareWxUtils(this);
    }

    /**
     * Shows content in textView, or hides the whole row resId when content is empty. Rows are
     * never made visible again here, so a row hidden by one initData call stays hidden on a later
     * call.
     */
    private void setTextEmptyGone(String content, TextView textView, int resId) {
        if (!StringUtil.isEmpty(content)) {
            textView.setText(content);
        }else {
            findViewById(resId).setVisibility(View.GONE);
        }
    }

    @Override
    public void updateDetailUI(DbPersonalCardBean dbPersonalCardBean) {
        if (dbPersonalCardBean != null) {
            bean = dbPersonalCardBean;
            this.initData();
        }else {
            this.finish();
        }
    }

    @Override
    public void updateAddToCardHolderUI(String saveResult) {
        // Success is toasted only for a non-empty result. A null or empty result shows nothing.
        if (!StringUtil.isEmpty(saveResult)) {
            Toast.makeText(this, R.string.collectOkHint, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 添加到名片夹按钮的点击事件
     */
    @OnClick(R.id.ll_add_to_card)
    public void addToCardHolder() {
        if (bean == null) {
            return;
        }
        // Adding needs a logged-in user. The self check below reads LoginUser.getUser, so it must
        // come after this.
        if (!LoginUser.checkLogin(this)) {
            return;
        }
        // A card owned by the current user cannot go into that user's own holder. A null owner id
        // skips this check.
        if (bean.getUserId() != null && bean.getUserId().equals(LoginUser.getUser().getUserId())) {
            Toast.makeText(this, R.string.personalCardAddSelfHint, Toast.LENGTH_LONG).show();
            return;
        }

        // The request carries the card's UUID and the personal card-type constant.
        Map<String, Object> map = new HashMap<>();
        map.put("CardUUID", bean.getCardUUID());
        map.put("CardType", CardTypeConst.CONST_PERSONAL);
        presenter.addToCardHolder(map);
    }

    /**
     * 添加到联系人
     */
    @OnClick(R.id.ll_add_contact)
    public void addToContact() {
        if (bean == null) {
            return;
        }
        // ACTION_INSERT on the contacts URI opens the system new-contact editor, prefilled with
        // only the non-empty fields added below.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        // 添加姓名
        if (!StringUtil.isEmpty(bean.getRealName())) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, bean.getRealName());
        }

        // 添加职务
        if (!StringUtil.isEmpty(bean.getPosition())) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, bean.getPosition());
        }
        // 添加手机
        if (!StringUtil.isEmpty(bean.getMobile())) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, Phone.TYPE_MOBILE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, bean.getMobile());
        }
        // 添加座机
        if (!StringUtil.isEmpty(bean.getTel())) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, Phone.TYPE_WORK);
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, bean.getTel());
        }
        // 添加单位
        if (!StringUtil.isEmpty(bean.getCompanyName())) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, bean.getCompanyName());
        }

        if (!StringUtil.isEmpty(bean.getEmail())) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, Email.TYPE_WORK);
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, bean.getEmail());
        }

        if (!StringUtil.isEmpty(bean.getDescription())) {
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, bean.getDescription());
        }

        // Same district-plus-address rule as initData. The result is stored as a work postal
        // address.
        String address = "";
        if (!StringUtil.isEmpty(bean.getDistrict())) {
            address = bean.getDistrict().replace(" ", "");
        }
        if (!StringUtil.isEmpty(bean.getAddress())) {
            address = address + bean.getAddress();
        }
        if (!StringUtil.isEmpty(address)) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, StructuredPostal.TYPE_WORK);
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        }

        startActivity(intent);
    }

    /**
     * 生成二维码点击事件
     */
    @OnClick(R.id.ll_generate_qrcode)
    public void generateQrImage(final View v) {
        if (bean == null) {
            return;
        }
        // Turns the small logo URL into a File through ImageFileUtils on a new thread. Back on the
        // main thread, it builds a QRcodeBean and opens GenerateQCActivity with it.
        Observable.just(AppImageUtils.getSmallFullUrl(bean.getLogoPath())).
                subscribeOn(Schedulers.newThread()).
                map(new Func1<String, File>() {
                    @Override
                    public File call(String s) {
                        return ImageFileUtils.getOriginalImageFile(s, activity);
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                // uid stays empty when nobody is logged in, and the QR link still carries the card
                // UUID.
                String uid = "";
                if (LoginUser.isNotNull()) {
                    uid = LoginUser.getUser().getUserId();
                }

                QRcodeBean qRcodeBean = new QRcodeBean();
                qRcodeBean.setId(bean.getCardUUID());
                // The encoded link holds the card UUID and the viewer's uid. Both share paths send
                // the same link form.
                qRcodeBean.setContent(String.format("https://www.cards.example:1000/web/card/personal.html?id=%s&uid=%s",
                        bean.getCardUUID(), uid));
                qRcodeBean.setTitle(bean.getRealName() + getString(R.string.personalCardQrcodeTitle));
                qRcodeBean.setLogo(file);
                qRcodeBean.setType(1);

                Intent intent = new Intent(activity, GenerateQCActivity.class);
                intent.putExtra("bean", qRcodeBean);
                startActivity(intent);
            }
        });
    }

    /**
     * 分享点击事件   显示弹出微信分享小程序窗口
     */
    @OnClick(R.id.ll_share)
    public void share(View v) {
        // Toggles the share popup, so a tap while it is showing only dismisses it. The popup fills
        // the window below the tapped view. Its three WeChat buttons close it and start a send,
        // and the image and system share entries are hidden.
        if (bean == null) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }

        // On-screen position of the button. The popup's top goes at the button's bottom edge, y =
        // position[1] + height, e.g. 400 + 120 = 520.
        int[] position = new int[2];
        v.getLocationOnScreen(position);

        final View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置空的背景，否则无法关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, position[1] + v.getHeight());

        // Compares each touch with ll_content's left and bottom edges. A touch left of it or below
        // it dismisses the popup. Every touch is consumed by returning true.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_content);
                int bottom = ll.getBottom();
                int left = ll.getLeft();

                int y = (int) event.getY();
                int x = (int) event.getX();
                if ((left > x) || (bottom < y)) {
                    popupWindow.dismiss();
                }

                return true;
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before any send, whichever button was pressed.
                closePopupWindow();

                switch (v.getId()) {
                    case R.id.send_wx_mini_program:
                        sendMiniProgram();
                        break;
                    case R.id.send_webpage_to_session:
                        // WeChat session scene
                        sendWebpage(0);
                        break;
                    case R.id.send_webpage_to_timeline:
                        // WeChat timeline scene
                        sendWebpage(1);
                        break;
                }
            }
        };

        contentView.findViewById(R.id.send_wx_mini_program).setOnClickListener(listener);
        contentView.findViewById(R.id.send_webpage_to_session).setOnClickListener(listener);
        contentView.findViewById(R.id.send_webpage_to_timeline).setOnClickListener(listener);
        contentView.findViewById(R.id.send_image_to_timeline).setVisibility(View.GONE);
        contentView.findViewById(R.id.send_image_to_session).setVisibility(View.GONE);
        contentView.findViewById(R.id.system_share).setVisibility(View.GONE);
    }

    /**
     * A logo is required as the thumbnail, so without one it stops with a toast. After permission,
     * it fetches the full logo through getImageFile with 200 and 160 off the main thread. On the
     * main thread it opens the file as a stream, passes it to wxApiUtils with the page path, title
     * and web link, then closes it.
     */
    private void sendMiniProgram() {
        if (StringUtil.isEmpty(bean.getLogoPath())) {
            Toast.makeText(this, R.string.shareMiniProgramNotThumbHint, Toast.LENGTH_LONG).show();
            return;
        }
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Observable.just(AppImageUtils.getFullUrl(bean.getLogoPath())).
                        subscribeOn(Schedulers.newThread()).
                        map(new Func1<String, File>() {
                            @Override
                            public File call(String s) {
                                return ImageFileUtils.getImageFile(s, 200, 160, activity);
                            }
                        }).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // A null or absent file means no thumbnail, so the share is dropped with
                        // the same toast.
                        if (file == null || !file.exists()) {
                            Toast.makeText(activity, R.string.shareMiniProgramNotThumbHint, Toast.LENGTH_LONG).show();
                            return;
                        }
                        InputStream inputStream = null;
                        // If opening fails, the stream stays null and the share still goes out.
                        try {
                            inputStream = new FileInputStream(file);
                        } catch (Exception e) {
                            //ignore
                        }

                        String uid = "";
                        if (LoginUser.isNotNull()) {
                            uid = LoginUser.getUser().getUserId();
                        }
                        String title = String.format(getString(R.string.shareMiniProgramPersonalCardTitle), bean.getRealName());
                        // The mini-program path carries getCardId, while the fallback web link
                        // carries getCardUUID.
                        wxApiUtils.sendMiniProgram(
                                "pages/card/card?cardId=" + bean.getCardId(), title, null, inputStream,
                                String.format("https://www.cards.example:1000/web/card/personal.html?id=%s&uid=%s",
                                        bean.getCardUUID(), uid)
                        );
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Works like sendMiniProgram but does not require a logo. A worker thread fetches the logo
     * through getImageFile with 150 and 150 when a URL exists and opens it if present. It then
     * sends the web link with a title built from name and company. type is the scene value passed
     * by the share listener.
     */
    private void sendWebpage(final int type) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InputStream inputStream = null;
                        String imgFullUrl = AppImageUtils.getFullUrl(bean.getLogoPath());
                        File imageFile = null;
                        // An empty full URL skips the fetch, so the page is sent with a null
                        // thumbnail stream.
                        if (!StringUtil.isEmpty(imgFullUrl)) {
                            imageFile = ImageFileUtils.getImageFile(imgFullUrl, 150, 150, activity);
                        }
                        if (imageFile != null && imageFile.exists()) {
                            try {
                                inputStream = new FileInputStream(imageFile);
                            } catch (Exception e) {
                                //ignore
                            }
                        }

                        String title = String.format(getString(R.string.sharePersonalCardTitle),
                                bean.getRealName(), bean.getCompanyName());
                        String uid = "";
                        if (LoginUser.isNotNull()) {
                            uid = LoginUser.getUser().getUserId();
                        }
                        wxApiUtils.sendWebPage(
                                String.format("https://www.cards.example:1000/web/card/personal.html?id=%s&uid=%s",
                                        bean.getCardUUID(), uid),
                                title, "", inputStream, type
                        );
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Requests read and write external storage through PermissionUtil and passes onAction along.
     * The second Action toasts the storage-permission hint and opens this app's details page in
     * system settings.
     */
    private void requestPermission(Action<List<String>> onAction) {
        PermissionUtil.requestPermission(this, onAction,
                new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Toast.makeText(activity, R.string.permissionExternalStorage, Toast.LENGTH_LONG).show();
                        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * The current share popup. share creates a new one each time it opens.
     */
    private PopupWindow popupWindow;
    /**
     * Returns true only when a showing popup was dismissed.
     */
    private boolean closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
