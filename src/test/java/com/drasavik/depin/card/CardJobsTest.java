/*
 * Robolectric tests for the card screens: the cards tab of the main screen, a personal card opened
 * from a link, and the personal-card editor, run against the replacement server's seed accounts.
 * Tests log in or register a user through CardTestBase, open the main screen and switch tabs. They
 * wait for rows to arrive, then click, type and tap on views and assert on view texts, started
 * intents and their extras, toasts and WeChat requests. The helpers at the end wait for each
 * screen's data before returning. save() waits past the app's one-second cache of GET answers, so
 * reloading after a save does not reuse an old answer.
 */
package com.drasavik.depin.card;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.CardBean;
import com.drasavik.depin.bean.CardProductList;
import com.drasavik.depin.bean.DbSupplierBean;
import com.drasavik.depin.bean.QRcodeBean;
import com.drasavik.depin.ui.CardPersonalDetailActivity;
import com.drasavik.depin.ui.CardPersonalEditActivity;
import com.drasavik.depin.ui.GenerateQCActivity;
import com.drasavik.depin.ui.MainActivity;
import com.drasavik.depin.ui.ShopEditActivity;
import com.drasavik.depin.ui.UserLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cards: the cards tab, someone's card from a link, editing my card from the Me tab. */
public class CardJobsTest extends CardTestBase {

    /** zhangsan's card in the seed, as a link or QR code names it. */
    private static final String ZHANGSAN_CARD = "3c2b1a09f8e74d6c5b4a392817060504";

    @Test
    public void cardsTabShowsMyCardMyShopAndHotProductsAndOpensTheirEditors() {
        logIn("zhangsan");
        MainActivity main = main();
        RecyclerView list = cardsTab(main);
        // Rows 0 and 1 of the tab are the personal card and the shop card of the logged-in
        // account.
        View card = row(list, 0), shop = row(list, 1);
        assertEquals("张三", text(card, R.id.tv_name));
        assertEquals("总经理", text(card, R.id.tv_position));
        assertEquals("13800000001", text(card, R.id.tv_mobile));
        assertEquals("恒达五金", text(shop, R.id.tv_name));
        // the strip asks for 10 hot products ("rows"), not for page 10 of them
        List<?> products = ((CardProductList) rows(list).get(2)).getCards();
        // At most 10 products, and the nested list in row 2 must show every one of them.
        assertTrue(products.size() > 0 && products.size() <= 10);
        assertEquals(products.size(), ((RecyclerView) row(list, 2).findViewById(R.id.item_recycleview)).getAdapter().getItemCount());

        // Clicking the card opens the editor filled from it; clicking the shop starts
        // ShopEditActivity with the shop as its DbSupplierBean extra.
        click(card);
        CardPersonalEditActivity editor = open(CardPersonalEditActivity.class, started(main, CardPersonalEditActivity.class));
        assertEquals("张三", text(editor, R.id.edit_name));
        click(shop);
        assertEquals("恒达五金", ((DbSupplierBean) started(main, ShopEditActivity.class).getSerializableExtra("bean")).getName());
    }

    @Test
    public void cardsTabSharesMyCardToWeChatAndOpensItsQrCode() {
        logIn("zhangsan");
        grantStorage();
        MainActivity main = main();
        View card = row(cardsTab(main), 0);
        // The share button opens a popup whose send-to-session item must lead to a request sent to
        // WeChat.
        click(card, R.id.btn_share);
        popupClick(R.id.send_webpage_to_session);
        waitForWeChatRequest();

        click(card, R.id.iv_generate_qrcode);
        // The QR button starts GenerateQCActivity with a type-1 QRcodeBean for this card; the
        // content ends with the card id and the logged-in user's uid (u1001 here, u1002 for the
        // other account in the link test).
        QRcodeBean qr = (QRcodeBean) started(main, GenerateQCActivity.class).getSerializableExtra("bean");
        assertEquals(1, qr.getType());
        assertEquals(ZHANGSAN_CARD, qr.getId());
        assertTrue(qr.getContent().endsWith("/web/card/personal.html?id=" + ZHANGSAN_CARD + "&uid=u1001"));
    }

    /** A user without card and shop (code 5000) gets empty rows; the card saved from one shows up in the tab. */
    @Test
    public void cardsTabEmptyRowsOpenTheEditorsAndASavedCardReloadsTheTab() throws Exception {
        registerNewUser("新名片");
        MainActivity main = main();
        RecyclerView list = cardsTab(main);
        View card = row(list, 0), shop = row(list, 1);
        // A new account has neither card nor shop, so both rows show their empty layouts under the
        // titles cardMyPersonalCard and cardMySupplierCard.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_card_null).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_card).getVisibility());
        assertEquals(string(R.string.cardMyPersonalCard), text(card, R.id.tv_title));
        assertEquals(string(R.string.cardMySupplierCard), text(shop, R.id.tv_title));
        click(shop);
        // With no shop, the shop editor starts without a "bean" extra.
        assertNull(started(main, ShopEditActivity.class).getSerializableExtra("bean"));

        click(card);
        Intent edit = started(main, CardPersonalEditActivity.class);
        // The card editor also gets no bean, so it asks the server, whose answer gives it the
        // new-card title.
        assertNull(edit.getSerializableExtra("bean"));
        CardPersonalEditActivity editor = newCardEditor(edit);
        type(editor, R.id.edit_position, "采购经理");
        save(editor, R.string.saveOk);
        // The tab reloads after the save; a card in row 0 with Id above 0 shows the saved card
        // arrived.
        waitFor(() -> ((CardBean) rows(list).get(0)).Id > 0);
        assertEquals("新名片", text(row(list, 0), R.id.tv_name));
        assertEquals("采购经理", text(row(list, 0), R.id.tv_position));
    }

    @Test
    public void cardFromALinkShowsItsRowsAndGoesToCardHolderContactsQrCodeAndWeChat() {
        // A different account opens a card that is not its own.
        logIn("lisi");
        grantStorage();
        CardPersonalDetailActivity detail = cardDetail(ZHANGSAN_CARD);
        assertEquals("张三 " + string(R.string.personalCardDetailTitle), text(detail, R.id.head_tv_title));
        assertEquals("13800000001", text(detail, R.id.tv_mobile));
        assertEquals("广东省广州市花都区狮岭镇皮革皮具城A区1号", text(detail, R.id.tv_address));
        // The second mobile and second telephone rows stay hidden for this card.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_mobile2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_tel2).getVisibility());

        // Adding a card that is not one's own succeeds; the toast is awaited because it follows a
        // server call.
        tap(detail, R.id.ll_add_to_card);
        waitFor(() -> ShadowToast.showedToast(string(R.string.collectOkHint)));

        // Add contact starts the system ACTION_INSERT with the name, phone and company taken from
        // the card.
        tap(detail, R.id.ll_add_contact);
        Intent contact = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("张三", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13800000001", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("恒达五金", contact.getStringExtra(ContactsContract.Intents.Insert.COMPANY));

        tap(detail, R.id.ll_generate_qrcode);
        QRcodeBean qr = (QRcodeBean) started(detail, GenerateQCActivity.class).getSerializableExtra("bean");
        assertEquals(1, qr.getType());
        assertTrue(qr.getContent().endsWith("/web/card/personal.html?id=" + ZHANGSAN_CARD + "&uid=u1002"));

        tap(detail, R.id.ll_share);
        // The timeline item is clicked, and the popup's system_share entry must be hidden on this
        // screen.
        assertEquals(View.GONE, popupClick(R.id.send_webpage_to_timeline).getRootView().findViewById(R.id.system_share).getVisibility());
        waitForWeChatRequest();
    }

    @Test
    public void meCardButtonMakesANewCardFromMyAccountAndSavesIt() throws Exception {
        // registerNewUser returns the mobile number the account was made with, which the new-card
        // editor fills in.
        String mobile = registerNewUser("卡片主人");
        MainActivity main = main();
        CardPersonalEditActivity editor = newCardEditor(meCardButton(main));
        assertEquals("卡片主人", text(editor, R.id.edit_name));
        assertEquals(mobile, text(editor, R.id.edit_mobile));
        type(editor, R.id.edit_company_name, "卡片贸易");
        save(editor, R.string.saveOk);

        // opened again: the card as the server keeps it (Card/GetPersonalCard), saved as an update
        CardPersonalEditActivity again = open(CardPersonalEditActivity.class, meCardButton(main));
        waitFor(() -> "卡片贸易".equals(text(again, R.id.edit_company_name)));
        assertEquals(string(R.string.personalCardEditTitle), text(again, R.id.head_tv_title));
        type(again, R.id.edit_position, "店长");
        save(again, R.string.saveEditOk);
        // The cards tab then shows the new position with the name unchanged.
        View card = row(cardsTab(main), 0);
        assertEquals("店长", text(card, R.id.tv_position));
        assertEquals("卡片主人", text(card, R.id.tv_name));
    }

    // ------------------------------------------------------------------ rules and mistakes

    @Test
    public void cardEditorRefusesAnEmptyName() {
        logIn("zhaoliu");
        CardPersonalEditActivity editor = open(CardPersonalEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardPersonalEditActivity.class));
        // An emptied name stops the save with userNameRequired, and the editor stays open.
        type(editor, R.id.edit_name, "");
        tap(editor, R.id.btn_save);
        assertEquals(string(R.string.userNameRequired), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void cardHolderNeedsALoginAndRefusesMyOwnCard() {
        // Without a login, adding to the card holder starts the login screen; once logged in as
        // the card's owner, it only toasts personalCardAddSelfHint.
        CardPersonalDetailActivity detail = cardDetail(ZHANGSAN_CARD);
        tap(detail, R.id.ll_add_to_card);
        started(detail, UserLoginActivity.class);

        logIn("zhangsan");
        detail = cardDetail(ZHANGSAN_CARD);
        tap(detail, R.id.ll_add_to_card);
        assertEquals(string(R.string.personalCardAddSelfHint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardDetailClosesOnAnUnknownCardOrAnExtraOfAnotherKind() {
        // An id the server does not know closes the screen after its request; a "bean" extra that
        // is an int, not a String, closes it at once with toastDataError.
        CardPersonalDetailActivity unknown = open(CardPersonalDetailActivity.class, detailIntent("no-such-card"));
        waitFor(unknown::isFinishing);
        CardPersonalDetailActivity wrong = open(CardPersonalDetailActivity.class, detailIntent(null).putExtra("bean", 7));
        assertTrue(wrong.isFinishing());
        assertEquals(string(R.string.toastDataError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardButtonsDoNothingWhileNoCardIsShown() {
        CardPersonalDetailActivity unknown = open(CardPersonalDetailActivity.class, detailIntent("no-such-card"));
        waitFor(unknown::isFinishing);   // its card never came
        // With no card loaded, none of the four buttons may start anything.
        for (int id : new int[]{R.id.ll_add_to_card, R.id.ll_add_contact, R.id.ll_generate_qrcode, R.id.ll_share}) {
            tap(unknown, id);
        }
        assertTrue(started(unknown).isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** The cards tab once its rows (personal card, shop card, products) have arrived. */
    private static RecyclerView cardsTab(MainActivity main) {
        RecyclerView list = tab(main, R.id.main_tab_share);
        // The rows list is read once and then polled, so it must fill in place; three entries
        // means all three rows arrived.
        List<BaseBean> rows = rows(list);
        waitFor(() -> rows.size() == 3);
        return list;
    }

    /** Me tab → me_btn_card: the intent it starts. */
    private static Intent meCardButton(MainActivity main) {
        RecyclerView me = tab(main, R.id.main_tab_me);
        // Fetching row 0 first makes the Me tab's first row present before me_btn_card is clicked.
        row(me, 0);
        click(me, R.id.me_btn_card);
        return started(main, CardPersonalEditActivity.class);
    }

    /** The editor for a user without a card, once the server said so (title "new card"). */
    private static CardPersonalEditActivity newCardEditor(Intent intent) {
        CardPersonalEditActivity editor = open(CardPersonalEditActivity.class, intent);
        waitFor(() -> string(R.string.personalCardNewTitle).equals(text(editor, R.id.head_tv_title)));
        return editor;
    }

    /** Saves after a second: the app keeps GET answers for one second (NetModle, max-age=1); a user takes longer. */
    private static void save(CardPersonalEditActivity editor, int okText) {
        afterHttpCache();
        // Saving must end the editor, and the toast must be the given text, which tells a created
        // card from an updated one.
        tap(editor, R.id.btn_save);
        waitFor(editor::isFinishing);
        assertEquals(string(okText), ShadowToast.getTextOfLatestToast());
    }

    /** The card screen as a link or QR code opens it (String id, sharer's uid in "extend"), once the card arrived. */
    private static CardPersonalDetailActivity cardDetail(String id) {
        CardPersonalDetailActivity detail = open(CardPersonalDetailActivity.class, detailIntent(id));
        // Text in tv_name is the sign the card has come from the server.
        waitFor(() -> !((TextView) detail.findViewById(R.id.tv_name)).getText().toString().isEmpty());
        return detail;
    }

    private static Intent detailIntent(String id) {
        // "extend" holds a sharer's uid, fixed to u1003 here, while "bean" holds the card id or
        // null.
        return new Intent(RuntimeEnvironment.getApplication(), CardPersonalDetailActivity.class)
                .putExtra("bean", id).putExtra("extend", "u1003");
    }

}
