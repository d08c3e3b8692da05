/*
 * Declares the contract between the login screen and its presenter. The presenter takes request
 * parameters as maps and runs login, registration, private-key and code requests, and reports each
 * result back through one of the three View update methods.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.bean.ResonseMsg;

import java.util.Map;

public class UserLoginContract {
    public interface View {
        void updateLoginUI(ResonseMsg<LoginUserBean> resonseMsg);

        void updateSendCodeUI(ResonseMsg<String> resonse);

        void updateGetRSAKey(ResonseMsg<Map<String, String>> resonse);
    }

    interface Presenter {
        void login(Map<String, Object> param);
        void register(Map<String, Object> param);
        void updateUserPrivateKey(Map<String, Object> param);
        void resetUserPrivateKey(Map<String, Object> param);
        void sendSmsCode(Map<String, Object> param);
        void sendResetCode(Map<String, Object> param);
        void getRSAKey();
    }
}
