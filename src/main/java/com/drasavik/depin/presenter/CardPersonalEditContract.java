/*
 * Declares the personal card edit presenter, which loads the user's own card, saves a card and
 * uploads files as an OkHttp RequestBody, along with its view callbacks. The detail and save
 * callbacks receive the whole ResonseMsg wrapper rather than just its payload.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbPersonalCardBean;
import com.drasavik.depin.bean.ResonseMsg;

import okhttp3.RequestBody;

public class CardPersonalEditContract {
    interface Presenter {
        void getMyCard();
        void savePersonalCard(DbPersonalCardBean dbPersonalCard);
        void uploadFiles(RequestBody requestBody);
    }

    public interface View{
        void updateDetailUI(ResonseMsg<DbPersonalCardBean> msg);
        void updatSaveUI(ResonseMsg<String> msg);
        void updateUploadFileUI(String msg);
    }
}
