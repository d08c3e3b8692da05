/*
 * Downloads an image and saves it to disk, naming the file from the given save path plus the
 * subtype of the response's content type. The request and the file write run under
 * subscribeOn(Schedulers.io()) with no observeOn, so the view callback is not moved to the main
 * thread. On success the view gets the full path, message id 0 and true; on failure it gets null,
 * a string resource id and false.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.DepinApplication;
import com.drasavik.depin.R;
import com.drasavik.depin.model.api.ApiService;
import com.drasavik.depin.util.CrashUtils;
import com.drasavik.depin.util.FileIOUtils;
import com.drasavik.depin.util.FileProviderUtils;

import java.io.File;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DownloadImagePresenter implements DownloadImageContract.Presenter {

    private DownloadImageContract.View view;

    private ApiService apiService;

    @Inject
    public DownloadImagePresenter(DownloadImageContract.View view, ApiService apiService){
        this.view = view;
        this.apiService = apiService;
    }
    @Override
    public void downloadImage(final String url, final String savePath) {

        apiService.downloadImage(url)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is told of the failure first, and the error is recorded after
                        // that.
                        view.downloadCallBackUI(null, R.string.toastFileDownloadError, false);
                        try {
                            CrashUtils.writeExceptionWithPermission(e);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // A missing body or content type gives no name for the file, so it is
                        // reported as a data error.
                        if(body == null || body.contentType() == null) {
                            view.downloadCallBackUI(null, R.string.toastDataError, false);
                            return;
                        }
                        // Only the top-level media type "image" is saved. Any other type reports
                        // toastDataError and writes nothing.
                        String fileType = body.contentType().type();
                        switch (fileType) {
                            case "image" :
                                // the file extension is taken from the content subtype
                                String subtype = body.contentType().subtype();
                                // savePath carries no extension of its own; for example, a path
                                // ending in photo with content type image/png gives photo.png.
                                final String fullPath = savePath + "." + subtype;
                                File file = new File(fullPath);
                                FileIOUtils.writeFileFromIS(file, body.byteStream());
                                // The view hears of success before getImageContentUri runs. An
                                // exception from either is only printed.
                                try {
                                    view.downloadCallBackUI(fullPath,0, true);
                                    FileProviderUtils.getImageContentUri(DepinApplication.getInstance(), fullPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                view.downloadCallBackUI(null, R.string.toastDataError, false);
                                break;
                        }
                    }
                });
    }
}
