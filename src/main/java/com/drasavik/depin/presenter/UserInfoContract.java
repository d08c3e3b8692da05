/*
 * Declares the profile screen's three presenter requests, load, update and photo upload, and the
 * two view callbacks they report to, one carrying the user data and one saying whether an update
 * succeeded.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.UserBean;

import java.util.Map;

import okhttp3.RequestBody;

public class UserInfoContract {

    interface Presenter{
        void getUserInfo();

        void updateUserInfo(Map<String, Object> updateParams);

        void uploadFiles(RequestBody file);
    }

    public interface View{
        void updateUserInfoUI(UserBean userBean);

        void updateUpdatedUI(boolean isUpdated);
    }
}
