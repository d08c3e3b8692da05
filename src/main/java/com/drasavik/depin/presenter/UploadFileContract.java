/*
 * Links the upload screen's two requests, sending a file request body and fetching the category
 * tree, to the view callbacks that receive the upload result and the category list.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.CategoryTreeBean;
import com.drasavik.depin.bean.UploadResultBean;

import java.util.List;

import okhttp3.RequestBody;

public class UploadFileContract  {

    interface Presenter{
        void uploadFiles(RequestBody requestBody);

        void getCategorys();
    }

    public interface View{
        void updateUploadUI(UploadResultBean uploadResultBean);

        void updateCategorysUI(List<CategoryTreeBean> result);
    }


}
