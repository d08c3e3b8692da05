/*
 * Declares the card-detail presenter, which loads a personal card by id and adds a card to the
 * card holder from a parameter map, together with the view callbacks for both results.
 */
package com.drasavik.depin.presenter;

import com.drasavik.depin.bean.DbPersonalCardBean;

import java.util.Map;

public class CardPersonalDetailContract {
    interface Presenter {
        void getCardById(String id);
        void addToCardHolder(Map<String, Object> params);
    }

    public interface View{
        void updateDetailUI(DbPersonalCardBean card);
        void updateAddToCardHolderUI(String flag);
    }
}
