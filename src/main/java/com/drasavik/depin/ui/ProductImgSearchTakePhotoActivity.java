/*
 * Runs a camera screen for image search, where a shot taken with the camera or a photo picked from
 * the album is cropped, compressed and uploaded. The result of that upload opens the category
 * screen. Camera and long-tap pictures arrive in onPicture, which writes the JPEG to disk. Album
 * picks arrive through onActivityResult. Both paths go to cropPicture, and the crop result comes
 * back to onActivityResult, where it is compressed and passed to uploadFile. The presenter answers
 * in updateUploadUI, which forwards the result through startAct. Files made along the way are kept
 * in lstTempFile and deleted after a successful result or when the screen is destroyed.
 */
package com.drasavik.depin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.base.BaseActivity;
import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.DbAttachmentTypeBean;
import com.drasavik.depin.bean.UploadResultBean;
import com.drasavik.depin.di.components.DaggerUploadFileComponent;
import com.drasavik.depin.di.modules.UploadFileModle;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.presenter.UploadFileContract;
import com.drasavik.depin.presenter.UploadFilePresenter;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.EventBusUtils;
import com.drasavik.depin.util.FileIOUtils;
import com.drasavik.depin.util.FileProviderUtils;
import com.drasavik.depin.util.ImageCompressUtils;
import com.drasavik.depin.util.ImageCropUtils;
import com.drasavik.depin.util.ImageSelector;
import com.drasavik.depin.util.LoadingDialogUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.OnCompressListener;

/**
 * Acts as the upload view for UploadFilePresenter and handles every button click on the screen
 * itself.
 */
public class ProductImgSearchTakePhotoActivity extends BaseActivity implements View.OnClickListener, UploadFileContract.View {
    /**
     * Found by id in initData rather than bound, and null-checked in the lifecycle callbacks.
     */
    private CameraView camera;

    /**
     * Only one of the two flash buttons is visible at a time; setFlash shows the one that switches
     * to the other state.
     */
    @BindView(R.id.flashOff)
    ImageButton btnFlashOff;
    @BindView(R.id.flashOn)
    ImageButton btnFlashOn;

    /**
     * Timestamp of the current shot in milliseconds. Zero means no shot is pending, and uploadFile
     * resets it to zero once it has been put into the form.
     */
    private long mCaptureTime;
    /**
     * Created on the first upload and reused after that; updateUploadUI dismisses it, so it must
     * exist before the presenter reports back.
     */
    private LoadingDialogUtils submittingDialog;

    /**
     * Crop and compression outputs, deleted in startAct and onDestroy; it may still list files
     * that were already deleted.
     */
    private List<File> lstTempFile;

    @Inject
    UploadFilePresenter presenter;
    /**
     * Filled lazily from the cache in uploadFile; while the cache has no entry it stays null and
     * the upload sends an empty type code.
     */
    private DbAttachmentTypeBean attachmentType;

    /**
     * Stays 0 unless the "bean" extra holds an Integer; it is copied into the upload result for
     * the next screen.
     */
    private int shopId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_img_take_photo);
        // Binding must come before initData, which uses btnFlashOff and btnFlashOn.
        ButterKnife.bind(this);
        initData();


    }

    private void initData() {

        // Any other extra type, or no extra at all, leaves shopId at 0.
        if (getIntent().getSerializableExtra("bean") instanceof Integer) {
            shopId = (Integer) getIntent().getSerializableExtra("bean");
        }

        //硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        CameraLogger.setLogLevel(0);
        camera = findViewById(R.id.camera);
        // Ties the camera to this activity's lifecycle, in addition to the explicit open, close
        // and destroy calls below.
        camera.setLifecycleOwner(this);

        camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        camera.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        // A long tap takes the picture without going through capturePhoto, so mCaptureTime is
        // still 0 when onPicture runs and gets its fallback value.
        camera.mapGesture(Gesture.LONG_TAP, GestureAction.TAKE_PICTURE);
        camera.setPlaySounds(false);
        camera.setAudio(Audio.OFF); // pictures only: no RECORD_AUDIO needed when the camera opens
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                onPicture(result.getData());
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                // Camera errors are only recorded; the screen stays open.
                CrashUtils.writeExceptionWithPermission(exception);
            }
        });

        findViewById(R.id.head_iv_back).setOnClickListener(this);
        btnFlashOff.setOnClickListener(this);
        btnFlashOn.setOnClickListener(this);
        findViewById(R.id.capturePhoto).setOnClickListener(this);
        findViewById(R.id.album).setOnClickListener(this);
        findViewById(R.id.toggleCamera).setOnClickListener(this);


        // Injection has to finish before the presenter is used two lines below; until then
        // presenter is null.
        DaggerUploadFileComponent.builder()
                .uploadFileModle(new UploadFileModle(this))
                .netComponent(DepinApplication.get(this).getNetComponent())
                .build()
                .inject(this);
        // Starts loading the attachment type early so it is probably cached by the time uploadFile
        // needs it.
        sendBroadcastAttachmentType();

        lstTempFile = new ArrayList<>();
        presenter.getCategorys();

    }

    @Override
    public void updateCategorysUI(List<CategoryTreeBean> categories) {

    }

    /**
     * Closes the dialog whether or not the upload succeeded; a null result just leaves the user on
     * the camera screen.
     */
    @Override
    public void updateUploadUI(UploadResultBean uploadResultBean) {
        submittingDialog.dismiss();
        if (uploadResultBean == null) {
            return;
        }
        startAct(uploadResultBean);
    }

    /**
     * Sends one image as a multipart form. A missing file returns before any dialog appears, so
     * nothing has to be dismissed.
     */
    private void uploadFile(final File file) {

        if (file == null || !file.exists()) {
            return;
        }

        String attTypeCode = "";
        if (attachmentType == null) {
            attachmentType = AppCacheUtils.getAttachmentType("imagesearch");

        }
        if (attachmentType != null) {
            attTypeCode = attachmentType.getCode();
        }

        // bizType is always "1", and bizKey is mCaptureTime written as text, which then goes back
        // to 0 for the next shot (an album pick sends 0).
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("attTypeCode", attTypeCode)
                .addFormDataPart("bizKey", String.valueOf(mCaptureTime))
                .addFormDataPart("bizType", "1")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // The timestamp has already been copied into the form, so clearing it here readies the
        // next shot.
        mCaptureTime = 0;

        if (submittingDialog == null) {
            submittingDialog = new LoadingDialogUtils.Builder(this)
                    .setMessage(R.string.loadingTipsSubmit)
                    .setCancelable(false)
                    .create();
        }
        // The dialog cannot be cancelled, which keeps the user on this screen until the presenter
        // answers.
        submittingDialog.dismissWith().show();
        presenter.uploadFiles(multipartBody);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancelled picker or crop, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相册选择
                case ImageSelector.REQUEST_CODE:
                    // The album pick. Only the first selected path is cropped,
                    // and an empty selection shows a toast instead.
                    List<String> result = Matisse.obtainPathResult(data);
                    if (result == null || result.size() == 0) {
                        Toast.makeText(activity, R.string.meUserProfileCompressError, Toast.LENGTH_LONG).show();
                        return;
                    }
                    cropPicture(result.get(0));
                    break;
                //截图
                case UCrop.REQUEST_CROP:
                    //图片压缩类
                    ImageCompressUtils.compressProfile(UCrop.getOutput(data), activity, new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            lstTempFile.add(file);
                            uploadFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(activity, R.string.pictureUploadError, Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The catch covers a failing UCrop.getError, or a null error whose getMessage would
            // throw.
            try {
                final Throwable cropError = UCrop.getError(data);
                Toast.makeText(activity, cropError.getMessage(), Toast.LENGTH_LONG).show();
                CrashUtils.writeExceptionWithPermission(cropError);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * The result carries shopId on to the category screen. The temp files are deleted only after
     * startActivity, which hands the result over as an extra and does not need the files.
     */
    private void startAct(UploadResultBean uploadResultBean) {

        if (uploadResultBean != null) {
            uploadResultBean.shopId = shopId;
        }

        Intent intent = new Intent();
        intent.setClass(this, ProductImgSearchCategoryActivity.class);
        intent.putExtra("bean", uploadResultBean);
        startActivity(intent);

        if (lstTempFile != null) {
            for (File file : lstTempFile) {
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Uses the callback time both as the file name and as the fallback capture time. For example,
     * a long-tap shot whose callback comes at 1,000,300 ms is named 1000300.jpg and is given a
     * capture time of 1,000,000.
     */
    private void onPicture(byte[] jpeg) {
        long callbackTime = System.currentTimeMillis();
        if (mCaptureTime == 0) mCaptureTime = callbackTime - 300;

        //先写到本地，再做裁剪
        File dir = new File(AppCacheUtils.FILE_APP_CAMERA_DIRECTORY);
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so its parent must already exist.
            dir.mkdir();
        }

        String photoPath = AppCacheUtils.FILE_APP_CAMERA_DIRECTORY + callbackTime + ".jpg";
        FileIOUtils.writeFileFromBytes(photoPath, jpeg);

        cropPicture(photoPath);


    }

    /**
     * Records the time before the shutter fires; onPicture keeps this value because it is no
     * longer 0.
     */
    private void capturePhoto() {
        mCaptureTime = System.currentTimeMillis();
        camera.takePicture();
    }

    public void selectFromAlbum() {
        ImageSelector.selectSearchPhoto(ProductImgSearchTakePhotoActivity.this);
    }

    /**
     * Flash OFF shows the flashOn button, and any other mode shows flashOff, so the visible button
     * always offers the opposite state.
     */
    private void setFlash(Flash newFlash) {
        if (Flash.OFF == newFlash) {
            btnFlashOn.setVisibility(View.VISIBLE);
            btnFlashOff.setVisibility(View.GONE);
        } else {
            btnFlashOn.setVisibility(View.GONE);
            btnFlashOff.setVisibility(View.VISIBLE);
        }

        camera.setFlash(newFlash);
    }

    private void toggleCamera() {
        camera.toggleFacing();
    }

    /**
     * A missing source only shows a toast. Otherwise UCrop starts and its result comes back to
     * onActivityResult under REQUEST_CROP.
     */
    private void cropPicture(String pictureSrcPath) {

        //确认存在
        File imageSource = new File(pictureSrcPath);
        if (!imageSource.exists()) {
            Toast.makeText(activity, R.string.pictureErrorNotFound, Toast.LENGTH_LONG).show();
            return;
        }

        //开始裁剪，等待回调
        File startUCropSearch = ImageCropUtils.startUCropSearch(ProductImgSearchTakePhotoActivity.this, FileProviderUtils.getImageContentUri(this, pictureSrcPath), UCrop.REQUEST_CROP);
        // Guards calls that come before initData has created the list.
        if (lstTempFile == null) {
            lstTempFile = new ArrayList<>();
        }
        // The File returned by startUCropSearch is tracked so that it is deleted with the other
        // temp files.
        lstTempFile.add(startUCropSearch);

    }

    /**
     * Sends clicks to the matching action by view id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.flashOff:
                setFlash(Flash.OFF);
                break;
            case R.id.flashOn:
                setFlash(Flash.ON);
                break;
            case R.id.capturePhoto:
                capturePhoto();
                break;
            case R.id.toggleCamera:
                toggleCamera();
                break;
            case R.id.album:
                selectFromAlbum();
                break;
            case R.id.head_iv_back:
                finish();
                break;
            default:
        }
    }

    /**
     * Requests a load only when the cache has no "imagesearch" entry; uploadFile reads the cache
     * again before each upload.
     */
    private void sendBroadcastAttachmentType() {
        if (AppCacheUtils.getAttachmentType("imagesearch") == null) {
            EventBusUtils.loadAttachmentType();
        }
    }

    /**
     * Opens the camera each time the screen becomes visible; onPause closes it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (camera != null) {
            camera.open();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.close();
        }
    }

    /**
     * Releases the camera and deletes whatever temp files remain; the exists check skips files
     * that startAct already removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.destroy();
        }

        if (lstTempFile != null) {
            for (File file : lstTempFile) {
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }

    }




}
