/*
 * Binds one CardBean into a list row. When its Id is positive, it fills the card fields, hides
 * rows whose text is empty, loads the thumbnail and wires the share and QR buttons; otherwise it
 * shows a placeholder whose title and footer depend on type. The share button opens a full-screen
 * popup whose buttons route through shareClickListener to shareClick, which closes the popup and
 * sends either a web page or a mini program through ShareWxUtils. Both send paths first pass
 * requestPermission, then fetch the thumbnail file off the main thread, reading the bean field
 * that bindItem last set.
 */
package com.drasavik.depin.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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

import com.drasavik.depin.R;
import com.drasavik.depin.bean.CardBean;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.golbal.LoginUser;
import com.drasavik.depin.ui.GenerateQCActivity;
import com.drasavik.depin.util.ImageFileUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.PermissionUtil;
import com.drasavik.depin.util.ShareWxUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.widget.RoundImageView;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 名片列表
 * method setTextEmptyParentGone 文本字段为空时，隐藏字段所在的条目行
 */
public class VCardHolder extends BaseViewHolder<CardBean> {
    /**
     * 姓名
     */
    private TextView tvName;
    /**
     * 职位
     */
    private TextView tvPostion;
    /**
     * 公司名称
     */
    private TextView tvCompanyName;
    /**
     * 手机
     */
    private TextView tvMobile;
    /**
     * 地址
     */
    private TextView tvAddress;
    /**
     * 电话/固话
     */
    private TextView tvTel;
    /**
     * 邮箱
     */
    private TextView tvEmail;
    /**
     * 被收藏次数
     */
    private TextView tvAddNumber;
    /**
     * 被浏览次数
     */
    private TextView tvEyeNumber;
    /**
     * 图片
     */
    private RoundImageView roundImageView;
    /**
     * Kept between clicks so a second tap on the share button, or any button inside the popup, can
     * dismiss the window that is showing; replaced with a new instance each time initPopup opens
     * one.
     */
    private PopupWindow popupWindow;
    private ImageView imgShare;
    private ImageView qrcodeImg;
    /**
     * Looked up lazily the first time a placeholder item is bound, then reused for later
     * placeholder binds of this holder.
     */
    private TextView tvNullTitle;
    private TextView tvNullFooter;

    /**
     * Last item passed to bindItem; sendWebpage and sendMiniProgram read it when a button is
     * tapped, not when the listener was attached.
     */
    private CardBean bean;

    /**
     * Created once per holder with the row's context and reused for every share from this row.
     */
    private ShareWxUtils wxApiUtils;

    /**
     * Looks up all card views once; the placeholder title and footer are instead found in bindItem
     * on first need.
     */
    public VCardHolder(View view) {
        super(view);

        tvName = view.findViewById(R.id.tv_name);
        tvPostion = view.findViewById(R.id.tv_position);
        tvCompanyName = view.findViewById(R.id.tv_company_name);
        tvMobile = view.findViewById(R.id.tv_mobile);
        tvAddress = view.findViewById(R.id.tv_address);
        tvTel = view.findViewById(R.id.tv_tel);
        tvEmail = view.findViewById(R.id.tv_email);
        tvAddNumber = view.findViewById(R.id.tv_add_number);
        tvEyeNumber = view.findViewById(R.id.item_tv_eye_number);
        roundImageView = view.findViewById(R.id.roundImageView);
        imgShare = view.findViewById(R.id.btn_share);
        qrcodeImg = view.findViewById(R.id.iv_generate_qrcode);

        wxApiUtils = new ShareWxUtils(view.getContext());
    }

    @Override
    public void bindItem(CardBean data) {
        // Stored before branching, so it is set for placeholder items too.
        bean = data;
        // An Id above zero marks a real card; zero or less shows the empty-card placeholder, e.g.
        // Id 0 with type 2 shows the supplier-card prompt.
        if (data.Id > 0) {
            tvName.setText(data.Name);
            tvCompanyName.setText(data.CompanyName);
            // GONE rather than blank text, so the layout collapses the space when there is no
            // position.
            if (!StringUtil.isEmpty(data.Position)) {
                tvPostion.setText(data.Position);
                tvPostion.setVisibility(View.VISIBLE);
            } else {
                tvPostion.setVisibility(View.GONE);
            }
            tvMobile.setText(data.Mobile);

            String address = data.Address;
            // District is prepended only when both parts are non-empty, with its spaces removed:
            // district "A B" and address "C" give "ABC". An empty address stays empty, so its row
            // is hidden even when a district exists.
            if (!StringUtil.isEmpty(address) && !StringUtil.isEmpty(data.District)) {
                address = data.District.replace(" ", "") + address;
            }

            //电话/固话
            setTextEmptyParentGone(tvTel, data.Tel);

            //邮箱
            setTextEmptyParentGone(tvEmail, data.Email);

            //地址
            setTextEmptyParentGone(tvAddress, address);

            //展示图片
            ImageLoadUtils.load(itemView.getContext(), roundImageView, AppImageUtils.getSmallFullUrl(data.ShowImagesUrl1));

            // Counts are shown as plain decimal numbers.
            tvAddNumber.setText(String.valueOf(data.Collected));
            tvEyeNumber.setText(String.valueOf(data.Viewed));

            // Listeners are reattached on each bind so the QR click captures this item's data
            // rather than a previously bound one.
            initClick(data);

            // Both containers are set on every bind because the holder is recycled; a row that
            // last showed a placeholder must hide it again.
            itemView.findViewById(R.id.ll_card).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.ll_card_null).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.ll_card).setVisibility(View.GONE);
            itemView.findViewById(R.id.ll_card_null).setVisibility(View.VISIBLE);
            if (tvNullTitle == null) {
                tvNullTitle = itemView.findViewById(R.id.tv_title);
            }
            if (tvNullFooter == null) {
                tvNullFooter = itemView.findViewById(R.id.tv_footer);
            }
            // Types other than 1, 2 or 3 leave the title and footer with whatever text they last
            // held.
            switch (data.type) {
                case 1:
                    tvNullTitle.setText(R.string.cardMyPersonalCard);
                    tvNullFooter.setText(R.string.cardSharePersonalToFriend);
                    break;
                case 2:
                    tvNullTitle.setText(R.string.cardMySupplierCard);
                    tvNullFooter.setText(R.string.cardShareSupplierToFriend);
                    break;
                case 3:
                    tvNullTitle.setText(R.string.cardMyProductCard);
                    tvNullFooter.setText(R.string.cardShareProductToFriend);
                    break;
            }
        }
    }

    private void initClick(CardBean data) {
        // Each tap toggles the share popup through initPopup.
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopup(v);
            }
        });

        qrcodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the original-size thumbnail file on a new thread, then on the main
                // thread builds the QR data and opens GenerateQCActivity with it under the "bean"
                // extra.
                Observable.just(AppImageUtils.getSmallFullUrl(data.ShowImagesUrl1))
                        .subscribeOn(Schedulers.newThread())
                        .map(new Func1<String, File>() {
                            @Override
                            public File call(String s) {
                                return ImageFileUtils.getOriginalImageFile(s, itemView.getContext());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {

                                QRcodeBean qrcodeBean = new QRcodeBean();
                                String description, url;
                                // Type 1 selects the personal-card page and QR type 1; every other
                                // type uses the shop page and QR type 0.
                                if (data.type == 1) {
                                    url = "https://www.cardshop.example:1000/web/card/personal.html?id=%s&uid=%s";
                                    description = itemView.getContext().getString(R.string.personalCardQrcodeTitle);
                                    qrcodeBean.setType(1);
                                } else {
                                    url = "https://www.cardshop.example:1000/web/shop.html?id=%s&uid=%s";
                                    description = itemView.getContext().getString(R.string.shopQrcodeTitle);
                                    qrcodeBean.setType(0);
                                }

                                // With no logged-in user the uid slot is filled with an empty
                                // string.
                                String userId = LoginUser.isNotNull()?LoginUser.getUser().getUserId():"";

                                qrcodeBean.setId(data.CardUUID);
                                // The two %s slots take the card UUID, then the user id, in that
                                // order.
                                qrcodeBean.setContent(String.format(url, data.CardUUID, userId));
                                // Title is the card name directly followed by the type's
                                // description string.
                                qrcodeBean.setTitle(data.Name + description);
                                qrcodeBean.setLogo(file);
                                Intent intent = new Intent(itemView.getContext(), GenerateQCActivity.class);
                                intent.putExtra("bean", qrcodeBean);
                                itemView.getContext().startActivity(intent);
                            }
                        });
            }
        });
    }

    /**
     * Acts as a toggle: if the popup is showing, it is dismissed and nothing else happens.
     * Otherwise a new focusable popup matching the parent size is inflated and shown at offset 0,0
     * of the window holding v.
     */
    private void initPopup(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        View contentView = LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.popup_share_buttom, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.setFocusable(true);

        // 点击内容区域以上的空白处关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch above the top of ll_content dismisses the popup: with the top at 800 px,
                // a touch at y 300 closes it and one at y 900 does not. Returning true consumes
                // every touch that reaches contentView.
                int top = ((LinearLayout) contentView.findViewById(R.id.ll_content)).getTop();
                int y = (int) event.getY();
                if (y < top) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        // All four buttons share one listener; shareClick tells them apart by view id.
        contentView.findViewById(R.id.send_webpage_to_session).setOnClickListener(shareClickListener);

        contentView.findViewById(R.id.send_webpage_to_timeline).setOnClickListener(shareClickListener);

        contentView.findViewById(R.id.send_wx_mini_program).setOnClickListener(shareClickListener);

        contentView.findViewById(R.id.icon_btn_cancel).setOnClickListener(shareClickListener);
    }

    /**
     * One instance per holder, reused by every popup this holder creates.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareClick(v);
        }
    };

    /**
     * Closes the popup first for every button, so cancel needs no case body of its own. The
     * session button passes 0 to sendWebpage and the timeline button passes 1.
     */
    private void shareClick(View v) {
        closePopupWindow();
        switch (v.getId()) {
            case R.id.send_webpage_to_session:
                sendWebpage(0);
                break;
            case R.id.send_webpage_to_timeline:
                sendWebpage(1);
                break;
            case R.id.send_wx_mini_program:
                sendMiniProgram();
                break;
            case R.id.icon_btn_cancel:
                break;
        }
    }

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

    /**
     * Once storage permission is granted, builds the thumbnail and share text on a plain
     * background thread and hands them to ShareWxUtils.sendWebPage with the given type. The
     * thumbnail is requested at 150 by 150.
     */
    private void sendWebpage(final int type) {
        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String url = AppImageUtils.getSmallFullUrl(bean.ShowImagesUrl1);
                        File file = null;

                        // An empty url skips the download, so file stays null.
                        if (!StringUtil.isEmpty(url)) {
                            file = ImageFileUtils.getImageFile(url, 150, 150, itemView.getContext());
                        }

                        InputStream inputStream = null;
                        // A missing file or one that fails to open leaves the stream null, and the
                        // page is still sent without a thumbnail.
                        if (file != null && file.exists()) {
                            try {
                                inputStream = new FileInputStream(file);
                            } catch (Exception ex) {
                            }
                        }

                        String shareUrl, title;

                        String userId = "";
                        if (LoginUser.isNotNull()){
                            userId = LoginUser.getUser().getUserId();
                        }

                        // Type 1 builds the personal-card link with a title from name and company
                        // name; all other types build the shop link with a title from the name
                        // only.
                        if (bean.type == 1){
                            shareUrl = String.format("https://www.cardshop.example:1000/web/card/personal.html?id=%s&uid=%s",bean.CardUUID,userId);
                            title = String.format(itemView.getContext().getString(R.string.sharePersonalCardTitle), bean.Name,bean.CompanyName);
                        }else {
                            shareUrl = String.format("https://www.cardshop.example:1000/web/shop.html?id=%s&uid=%s",bean.CardUUID,userId);
                            title = String.format(itemView.getContext().getString(R.string.shareShopCardDescription),bean.Name);
                        }

                        wxApiUtils.sendWebPage(shareUrl,title,bean.Description,inputStream, type);

                        // The stream is closed only after sendWebPage returns; close errors are
                        // ignored.
                        if (inputStream!=null){
                            try {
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
     * With no image url it shows the no-thumbnail hint and stops before asking for permission.
     * Otherwise, once permission is granted, it fetches a 200 by 160 thumbnail on a new thread and
     * builds the share on the main thread.
     */
    private void sendMiniProgram() {

        if (StringUtil.isEmpty(bean.ShowImagesUrl1)) {
            Toast.makeText(itemView.getContext(), R.string.shareMiniProgramNotThumbHint, Toast.LENGTH_LONG).show();
            return;
        }

        requestPermission(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {

                Observable.just(AppImageUtils.getSmallFullUrl(bean.ShowImagesUrl1))
                        .subscribeOn(Schedulers.newThread())
                        .map(new Func1<String, File>() {
                            @Override
                            public File call(String s) {
                                return ImageFileUtils.getImageFile(s, 200, 160, itemView.getContext());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                // Checked again after the download, since a non-empty url can
                                // still yield no file.
                                if (file == null || !file.exists()) {
                                    Toast.makeText(itemView.getContext(), R.string.shareMiniProgramNotThumbHint, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                InputStream inputStream = null;
                                try {
                                    inputStream = new FileInputStream(file);
                                } catch (Exception ex) {
                                }

                                String pagePath, description, title,webUrl;

                                String userId = "";
                                if (LoginUser.isNotNull()){
                                    userId = LoginUser.getUser().getUserId();
                                }

                                Context context = itemView.getContext();
                                // Type 1 opens the card page keyed by Id, e.g. Id 42 gives
                                // "pages/card/card?cardId=42", and uses the card description.
                                // Other types open the supplier page keyed by Id and use the
                                // company name as description. The fallback web link in both cases
                                // is keyed by CardUUID and user id.
                                if (bean.type == 1) {
                                    pagePath = "pages/card/card?cardId=" + bean.Id;
                                    webUrl = String.format("https://www.cardshop.example:1000/web/card/personal.html?id=%s&uid=%s",bean.CardUUID,userId);
                                    description = bean.Description;
                                    title = String.format(context.getString(R.string.shareMiniProgramPersonalCardTitle),bean.Name);
                                } else {
                                    pagePath = "pages/supplier/index?supId=" + bean.Id;
                                    webUrl = String.format("https://www.cardshop.example:1000/web/shop.html?id=%s&uid=%s",bean.CardUUID,userId);
                                    description = bean.CompanyName;
                                    // Substitutes an empty string when StringUtil.isEmpty reports
                                    // the company name empty, so the title's second slot gets no
                                    // raw value.
                                    String companyName = !StringUtil.isEmpty(description) ? description : "";
                                    title = String.format(context.getString(R.string.shareMiniProgramSupplierTitle),
                                            bean.Name,companyName);
                                }

                                // The stream is read during this call and closed right after;
                                // close errors are ignored.
                                wxApiUtils.sendMiniProgram(pagePath, title,description, inputStream,webUrl);
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Requests external storage read and write, running pAction on grant. On denial it shows a
     * hint and opens this app's system details page; FLAG_ACTIVITY_NEW_TASK lets the start work
     * when the row context is not an activity.
     */
    private void requestPermission(Action<List<String>> pAction) {
        PermissionUtil.requestPermission(itemView.getContext(), pAction, new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Toast.makeText(itemView.getContext(), R.string.permissionExternalStorage, Toast.LENGTH_LONG).show();
                Uri packageURI = Uri.parse("package:" + itemView.getContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Relies on the text view's direct parent being a LinearLayout that holds the whole row; the
     * cast fails otherwise. On empty content the old text is left in place, and only the row is
     * hidden.
     */
    private void setTextEmptyParentGone(TextView textView, String content) {
        if (!StringUtil.isEmpty(content)) {
            textView.setText(content);
            ((LinearLayout) textView.getParent()).setVisibility(View.VISIBLE);
        } else {
            LinearLayout parent = (LinearLayout) textView.getParent();
            parent.setVisibility(View.GONE);
        }
    }
}
