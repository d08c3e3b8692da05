/*
 * Declares the image download request and the callback that reports the saved path, a message id
 * and the outcome.
 */
package com.drasavik.depin.presenter;

public class DownloadImageContract {

    public interface View {
        void downloadCallBackUI(String fullPath, int messageId, boolean success);
    }

    interface Presenter {
        void downloadImage(String url, String dir);
    }

}
