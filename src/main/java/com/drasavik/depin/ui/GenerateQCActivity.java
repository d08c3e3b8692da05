/*
 * Shows a QR code built from a QRcodeBean passed in the launching intent, and for bean types 0 and
 * 1 lets the user download a server copy. onCreate binds the views and then asks for storage read
 * and write permission. The granted callback runs initData, which validates the bean, picks the
 * description text, renders the code with a logo on a worker thread into a file under the app
 * files directory, injects the presenter and signals handler to show the file. Because presenter
 * is injected there, the save button and the popup download both depend on initData having run.
 * Download results return through downloadCallBackUI, which hops to the UI thread before showing a
 * toast.
 */
package com.drasavik.depin.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.di.components.DaggerDownloadImageComponent;
import com.drasavik.depin.di.modules.DownloadImageModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.presenter.DownloadImageContract;
import com.drasavik.depin.presenter.DownloadImagePresenter;
import com.drasavik.depin.util.EncryptUtils;
import com.drasavik.depin.util.FileIOUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.PermissionUtil;
import com.drasavik.depin.util.QRCodeUtil;
import com.drasavik.depin.util.StringUtil;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * 生成二维码界面
 */

public class GenerateQCActivity extends BaseActivity implements DownloadImageContract.View {
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    @BindView(R.id.iv_qc)
    ImageView ivQc;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @Inject
    DownloadImagePresenter presenter;
    /**
     * Null until initData accepts the intent extra; downloadQrCodeClick checks it before use.
     */
    private QRcodeBean bean;
    /**
     * Most recent popup, kept so the back key and a repeated click can dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Path of the rendered QR image in the app files directory, assigned in initData before the
     * worker thread starts.
     */
    private File file;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity (the main
     * thread), so the view changes below run there and not on the worker thread; that thread sends
     * message 0 only after createQRImage returns.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            llLoad.setVisibility(View.GONE);
            // The field is read at message time, so this is the path that initData assigned before
            // starting the worker thread.
            ImageLoadUtils.load(activity, ivQc, file.getAbsoluteFile());
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generater_qc);
        ButterKnife.bind(this);
        //检查存储权限
        PermissionUtil.requestPermission(this, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                initData();
            }
        }, new Action<List<String>>() {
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

    private void initData() {
        // The extra is kept only if it is a QRcodeBean; a missing extra or another type gives
        // null. Null or empty content closes the activity on the next line.
        bean = getIntent().getSerializableExtra("bean") instanceof QRcodeBean ? (QRcodeBean) getIntent().getSerializableExtra("bean") : null;
        if (bean == null || StringUtil.isEmpty(bean.getContent())) {
            finish();
        } else {
            setHeadTitle(bean.getTitle());
            int tipId;
            // Type 0 or 1 also reveals the header save button, type 2 shows only its own text, and
            // any other value falls to the scan text. Example: type 1 sets qrCodeCardTitle and
            // makes head_tv_save visible.
            switch (bean.getType()) {
                case 0:
                    tipId = R.string.qrCodeShopTitle;
                    headDownloadClick();
                    break;
                case 1:
                    tipId = R.string.qrCodeCardTitle;
                    headDownloadClick();
                    break;
                case 2:
                    tipId = R.string.qrCodeProductTitle;
                    break;
                default:
                    tipId = R.string.qrCodeScanTitle;
                    break;
            }
            tvDescription.setText(tipId);
            // Only a negative width or height is replaced by the dp_200 dimension in pixels; zero
            // and positive values pass through unchanged.
            if (bean.getWidth() < 0)
                bean.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_200));
            if (bean.getHeight() < 0)
                bean.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_200));
            final Bitmap logoBitmap;
            // With an existing logo file, the output name comes from the logo's MD5 string
            // combined with the bean id through EncryptUtils, so the same logo and id always give
            // the same file name. Without a logo, a random UUID name is used and the gray app logo
            // is drawn in.
            if (bean.getLogo() != null && bean.getLogo().exists()) {
                logoBitmap = FileIOUtils.getBitmap(bean.getLogo());
                file = new File(getFilesDir(), EncryptUtils.encryptMD5ToString(FileIOUtils.getFileMD5ToString(bean.getLogo()), bean.getId()) + ".jpg");
            } else {
                file = new File(getFilesDir(), UUID.randomUUID() + ".jpg");
                logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_gray);
            }
            // Rendering and writing the image run off the UI thread; logoBitmap is final so the
            // anonymous thread can capture it.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    QRCodeUtil.createQRImage(bean.getContent(), bean.getWidth(), bean.getHeight(), logoBitmap, file.getAbsolutePath());
                    handler.sendEmptyMessage(0);
                }
            }.start();

            // Injection happens here and not in onCreate, so presenter stays null until permission
            // is granted and the bean passes the checks above.
            DaggerDownloadImageComponent.builder()
                    .netComponent(DepinApplication.get(this).getNetComponent())
                    .downloadImageModle(new DownloadImageModle(this))
                    .build()
                    .inject(this);
            //创建图片保存文件夹
            File file = new File(AppCacheUtils.FILE_APP_QRCODE_DIRECTORY);
            if (!file.exists()) {
                file.mkdir();
            }
        }
    }

    /**
     * Called only for types 0 and 1; routes the header save button's clicks to downloadQrCode.
     */
    private void headDownloadClick() {
        TextView tvSave = (TextView) findViewById(R.id.head_tv_save);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadQrCode();
            }
        });
    }

    /***
     * 下载qrCode图片
     */
    private void downloadQrCode() {
        // Only types 0 and 1 have a server download; other types do nothing. The base URL comes
        // from the depin.server system property when it is set and from the built-in default
        // otherwise. The local name is the directory constant plus shop or personal plus the
        // current milliseconds, e.g. type 0 at 1000 ms gives the directory followed by shop1000,
        // so each download gets a new name.
        switch (bean.getType()) {
            case 0:
            case 1:
                String url = String.format(System.getProperty("depin.server", "https://www.app.example:1000/") + "QrCode/DownloadQrCode?id=%s&qrType=%s", bean.getId(), bean.getType());
                String localUrl = AppCacheUtils.FILE_APP_QRCODE_DIRECTORY + (bean.getType() == 0 ? "shop" : "personal") + System.currentTimeMillis();
                presenter.downloadImage(url, localUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Bound to ll_content by the view binding. The click is ignored while bean is null, that is,
     * before initData or after a permission denial.
     */
    @OnClick(R.id.ll_content)
    public void downloadQrCodeClick(View v) {
        if (bean == null)
            return;
        switch (bean.getType()) {
            case 0:
            case 1:
                showPopupWindow(v);
                break;
            default:
                break;
        }
    }

    /**
     * Works as a toggle: a call while the popup is showing only dismisses it. Otherwise it builds
     * a full-screen, focusable popup over the given view with a download button and a cancel
     * button.
     */
    public void showPopupWindow(View iv) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        // 加载弹出框的布局
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_follow_cancel, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable was already passed as true to the constructor, so the setFocusable call below
        // keeps the same value.
        popupWindow.showAtLocation(iv, Gravity.NO_GRAVITY, 0, 0);
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置点击按钮
        Button btnFavor = (Button) contentView.findViewById(R.id.btn_favor);
        // The shared popup layout's button is relabelled as the download action; pressing it
        // dismisses the popup before the download starts.
        btnFavor.setText(R.string.qrCodeDownloadTitle);
        btnFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                //下载二维码
                downloadQrCode();
            }
        });
        contentView.findViewById(R.id.icon_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // A touch above the top of the popup's own ll_content panel dismisses it. Every touch
        // returns true, so the touch is not passed on. Example: with the panel top at 900, a touch
        // at y 400 dismisses the popup and a touch at y 1000 does not.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_content);
                int top = layout.getTop();
                int y = (int) motionEvent.getY();
                if (y < top) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Back first closes an open popup and consumes the key; the default back handling runs only
     * when no popup is showing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && closePopupWindow()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when it dismissed a popup that was showing; it returns false when there is
     * no popup or it is already hidden.
     */
    private boolean closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Posts to the UI thread so the presenter can report from any thread. On success a non-empty
     * path in message is prefixed with the saved-to label, and an empty one is shown as is; on
     * failure only the msgId string resource is shown.
     */
    @Override
    public void downloadCallBackUI(final String message, @StringRes final int msgId, final boolean isSuccess) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    String msg = message;
                    if (!StringUtil.isEmpty(msg)) {
                        msg = "文件已保存到：" + msg;
                    }
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, msgId, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
