/*
 * Drives the account screens with Robolectric: login, profile, photo upload, nickname and password
 * changes, registration, two-step password reset and session expiry. Each test builds real
 * activities, types into their fields and taps their buttons, then polls with waitFor until the
 * app's asynchronous server answer either sets LoginUser or shows a toast. SERVER is a live test
 * server that keeps uploads, accounts and the SMS codes it sends, so tests read codes from it and
 * log in again to prove a change was stored there. Tests that change a password or profile start
 * from registerNewUser, so the shared seeded accounts keep their password.
 */
package com.drasavik.depin.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.LoginUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and account: view, photo, nickname, password change, register, reset, session expiry. */
public class AccountJobsTest extends UiJobsBase {

    /** Logs in through the login screen; answers whether the server let the user in. */
    private static boolean logInWith(String account, String password) {
        // Clearing the user and the toast first matters: otherwise a user left from an earlier
        // login, or an old toast, would end the wait at once and give a wrong answer.
        LoginUser.setUser(null);
        ShadowToast.reset();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.edit_login_account, account);
        type(login, R.id.edit_login_password, password);
        tap(login, R.id.btn_save);
        // Success sets LoginUser and failure shows a toast, so whichever comes first ends the
        // wait; the result is read from LoginUser alone.
        waitFor(() -> LoginUser.isNotNull() || toast() != null);
        return LoginUser.isNotNull();
    }

    /** The profile, opened from the Me tab (whose home tab serves the attachment types it asks for). */
    /** The change-password screen of the logged-in user, the old password and these typed, saved. */
    private static UserInfoPrivateKeyActivity changePassword(String newKey, String confirmation) {
        // The old password is always PASSWORD, so this only works for a user still on that
        // password. It returns without waiting: callers either wait for the screen to finish or
        // read a toast at once for checks made before any request.
        UserInfoPrivateKeyActivity change = Robolectric.buildActivity(UserInfoPrivateKeyActivity.class).setup().get();
        type(change, R.id.edit_key_old, PASSWORD);
        type(change, R.id.edit_key_new, newKey);
        type(change, R.id.edit_key_confirm, confirmation);
        tap(change, R.id.btn_save);
        return change;
    }

    /**
     * Opens the main screen on the Me tab, taps the user button in the Me row and returns the
     * profile activity that tap started.
     */
    private static UserInfoActivity profile() {
        MainActivity main = mainOnTab(R.id.main_tab_me);
        meRow(main).findViewById(R.id.me_btn_user).performClick();
        return next(main, UserInfoActivity.class);
    }

    @Test
    public void profileShowsTheLoggedInUser() {
        logIn("lisi");
        UserInfoActivity info = profile();
        assertEquals("lisi", text(info, R.id.tv_account));
        assertEquals("李四", text(info, R.id.tv_nickname));
        assertEquals("13800000002", text(info, R.id.tv_mobile));

        // With no user the profile starts the login screen and leaves the account field empty.
        LoginUser.setUser(null);   // logged out, the profile asks for a login
        UserInfoActivity none = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        started(none, UserLoginActivity.class);
        assertEquals("", text(none, R.id.tv_account));
    }

    @Test
    public void changePhotoPicksCropsCompressesUploadsAndSaves() throws Exception {
        String mobile = registerNewUser("换头像");
        UserInfoActivity info = profile();
        // The profile asks for the attachment types when it opens; the upload needs the cardHead
        // type, and the stored path below starts with upload/cardHead/.
        waitFor(() -> AppCacheUtils.getAttachmentType("cardHead") != null);   // asked for on opening
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // An 800x600 blue JPEG written to the cache dir stands for the picture the user picks.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        tap(info, R.id.me_btn_user_photo);
        ShadowActivity shadow = shadowOf(info);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Request code 1 is the picker; 69 is uCrop's crop request code.
        assertEquals(1, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // The real UCropActivity runs on the crop intent, and its own result code and intent are
        // handed back, so cropping and saving run through library code.
        Activity cropScreen = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop.intent).setup().get();
        // Reset here so the wait below sees the upload's toast rather than one from the crop
        // screen.
        ShadowToast.reset();
        shadow.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        waitFor(() -> string(R.string.meUserProfileUploadOk).equals(toast()));
        String url = LoginUser.getUser().getProfilePhotoUrl();
        assertTrue(url, url.startsWith("upload/cardHead/"));
        // Reading at least one byte from the server's URL shows the file was stored, not just
        // named.
        try (InputStream in = new URL(SERVER.baseUrl() + url).openStream()) {   // the server keeps the picture
            assertTrue(in.read() >= 0);
        }
        // A fresh login fetches the user from the server, so the matching photo URL proves the
        // server saved it.
        assertTrue(logInWith(mobile, PASSWORD));   // and the user's photo
        assertEquals(url, LoginUser.getUser().getProfilePhotoUrl());
    }

    @Test
    public void changeNicknameSavesOnTheServerAndUpdatesTheProfile() {
        String mobile = registerNewUser("旧昵称");
        UserInfoActivity info = profile();
        // Only the in-memory copy changes; the edit screen must still show the server's nickname,
        // so the wait below proves it asked the server.
        LoginUser.getUser().setNickName("本机的");   // only this copy: the screen fills in the server's
        tap(info, R.id.me_btn_user_nickname);
        UserInfoNicknameActivity edit = next(info, UserInfoNicknameActivity.class);
        waitFor(() -> "旧昵称".equals(text(edit, R.id.edit_nickname)));   // from SysUser/GetUserInfo

        // The padded input must be saved trimmed, as the checks below expect "新昵称".
        type(edit, R.id.edit_nickname, "  新昵称 ");
        tap(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals(string(R.string.saveEditOk), toast());
        // Running the main looper lets the profile's update, posted when the editor closes, land
        // before the field is read.
        ShadowLooper.idleMainLooper();
        assertEquals("新昵称", text(info, R.id.tv_nickname));
        assertTrue(logInWith(mobile, PASSWORD));
        assertEquals("新昵称", LoginUser.getUser().getNickName());
    }

    @Test
    public void changePasswordKeepsANewAesKeyAndTheNewPasswordLogsIn() {
        String mobile = registerNewUser("改密码");
        // Kept to show the password change replaces the session's key.
        String oldKey = LoginUser.getUser().getAesKey();
        UserInfoActivity info = profile();
        tap(info, R.id.me_btn_user_password_change);
        UserInfoPrivateKeyActivity change = next(info, UserInfoPrivateKeyActivity.class);
        type(change, R.id.edit_key_old, PASSWORD);
        type(change, R.id.edit_key_new, "654321");
        type(change, R.id.edit_key_confirm, "654321");
        tap(change, R.id.btn_save);
        waitFor(change::isFinishing);
        assertEquals(string(R.string.saveEditOk), toast());
        // the new session's AES key is kept with the user
        String newKey = LoginUser.getUser().getAesKey();
        assertNotNull(newKey);
        assertEquals(32, newKey.length());
        assertNotEquals(oldKey, newKey);

        // The old password must now fail and the new one succeed.
        assertFalse(logInWith(mobile, PASSWORD));
        assertTrue(logInWith(mobile, "654321"));
    }

    @Test
    public void theSamePasswordWithASpaceAfterItInBothBoxesIsAccepted() {
        registerNewUser("空格");
        // Matching boxes that both end in a space pass the equality check and save.
        UserInfoPrivateKeyActivity change = changePassword("654321 ", "654321 ");
        waitFor(change::isFinishing);
        assertEquals(string(R.string.saveEditOk), toast());
    }

    @Test
    public void registerWithTheSmsCodeLogsTheNewUserIn() {
        String mobile = registerNewUser("新用户");
        LoginUserBean user = LoginUser.getUser();
        assertEquals(mobile, user.getAccount());   // account field hidden: the mobile is the account
        assertEquals(mobile, user.getPhone());
        assertEquals("新用户", user.getNickName());
        assertEquals(32, user.getAesKey().length());
        // the register screen closed, down to the root (the login screen it was opened from)
        assertTrue(AppManager.getAppManager().currentActivity() instanceof UserLoginActivity);
        // The registered mobile and password log in again from a cleared session.
        assertTrue(logInWith(mobile, PASSWORD));
    }

    @Test
    public void resetPasswordInTwoStepsLogsInWithTheNewPassword() {
        String mobile = registerNewUser("忘记密码");
        LoginUser.setUser(null);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        tap(login, R.id.btn_forget);
        UserInfoResetKeyActivity reset = next(login, UserInfoResetKeyActivity.class);
        type(reset, R.id.edit_account, mobile);
        type(reset, R.id.edit_mobile, mobile);
        // The registration code is kept so the wait below stops only on the new code the reset
        // sends.
        String registerCode = SERVER.lastSmsCode(mobile);
        reset.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> SERVER.lastSmsCode(mobile) != null && !SERVER.lastSmsCode(mobile).equals(registerCode));
        type(reset, R.id.edit_code, SERVER.lastSmsCode(mobile));
        tap(reset, R.id.btn_next);
        // A valid code moves the form to its second step, hiding the first.
        assertEquals(View.GONE, reset.findViewById(R.id.ll_first_step).getVisibility());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_second_step).getVisibility());
        // Back on the second step returns to the first rather than closing, and hides the finish
        // button; next is tapped again to continue.
        tap(reset, R.id.head_iv_back);   // back to the first step: no finish button there
        assertEquals(View.GONE, reset.findViewById(R.id.head_ll_right).getVisibility());
        tap(reset, R.id.btn_next);
        type(reset, R.id.edit_key_new, "112233");
        type(reset, R.id.edit_key_confirm, "112233");
        tap(reset, R.id.btn_save);
        waitFor(reset::isFinishing);
        assertEquals(string(R.string.meUserPasswordResetOk), toast());
        // A successful reset leaves the user logged in under the mobile as account.
        assertEquals(mobile, LoginUser.getUser().getAccount());
        assertTrue(logInWith(mobile, "112233"));
    }

    @Test
    public void anExpiredSessionClearsTheUserAndOpensTheLoginScreen() {
        // Pass 0 triggers a list (Page) request, pass 1 a single (ResonseMsg) one; both answer
        // kinds must clear the user and open login.
        for (int path = 0; path < 2; path++) {
            logIn("zhaoliu");
            LoginUserBean user = LoginUser.getUser();
            // The token is replaced by one the server never issued, then stored back so requests
            // use it.
            user.setToken("expired-" + path);   // a session the server doesn't know (any more)
            LoginUser.setUser(user);
            if (path == 0) {   // a list answer (Page): the favourites list
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavorListActivity.class);
                Robolectric.buildActivity(MyFavorListActivity.class, intent).setup();
            } else {           // a single answer (ResonseMsg): the Me tab's counters
                mainOnTab(R.id.main_tab_me);
            }
            waitFor(() -> !LoginUser.isNotNull());
            Intent[] next = new Intent[1];
            // Each poll takes the next started intent, so screens started before the login screen
            // are skipped until login appears.
            waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && next[0].getComponent().getClassName().equals(UserLoginActivity.class.getName()));
            assertNotNull(toast());
        }
    }

    @Test
    public void formsStopHarmlessMistakes() {
        // login: no account
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // An account of only spaces counts as empty; the hint toast comes at once, before any
        // request.
        type(login, R.id.edit_login_account, "  ");
        type(login, R.id.edit_login_password, PASSWORD);
        tap(login, R.id.btn_save);
        assertEquals(string(R.string.userLoginAccountHint), toast());

        // register: unequal passwords, then a wrong SMS code
        tap(login, R.id.btn_register);
        UserRegisterActivity register = next(login, UserRegisterActivity.class);
        String mobile = freshMobile();
        type(register, R.id.edit_mobile, mobile);
        register.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> toast() != null && toast().startsWith("验证码已发送"));
        type(register, R.id.edit_nickname, "写错了");
        // Chooses a code that differs from the one sent: 000000, or 111111 when the sent code is
        // 000000.
        type(register, R.id.edit_code, SERVER.lastSmsCode(mobile).equals("000000") ? "111111" : "000000");
        type(register, R.id.edit_password, PASSWORD);
        // The mismatching confirmation is caught locally, so the toast is read without waiting.
        type(register, R.id.edit_password_confirm, "123465");
        tap(register, R.id.btn_save);
        assertEquals(string(R.string.userPasswordNotEqualHint), toast());
        type(register, R.id.edit_password_confirm, PASSWORD);
        // Cleared so the wait stops on the server's answer, not the earlier mismatch toast.
        ShadowToast.reset();
        tap(register, R.id.btn_save);
        waitFor(() -> toast() != null);
        assertEquals("验证码错误或已过期", toast());
        // A refused registration logs nobody in and keeps the form open for another try.
        assertNull(LoginUser.getUser());
        assertFalse(register.isFinishing());

        // register: a mobile that has an account gets no code, and the button comes back
        type(register, R.id.edit_mobile, "13800000001");
        ShadowToast.reset();
        register.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> toast() != null);
        assertEquals("该手机号已注册", toast());
        // After the refusal the code button is enabled again with its original label instead of a
        // countdown.
        waitFor(() -> register.findViewById(R.id.btn_get_code).isEnabled());
        assertEquals(string(R.string.codeGet), text(register, R.id.btn_get_code));

        // reset: unequal passwords
        tap(login, R.id.btn_forget);
        UserInfoResetKeyActivity reset = next(login, UserInfoResetKeyActivity.class);
        // Only the password mismatch is under test, so the code 123456 is never checked by the
        // server.
        type(reset, R.id.edit_account, "zhangsan");
        type(reset, R.id.edit_mobile, "13800000001");
        type(reset, R.id.edit_code, "123456");
        type(reset, R.id.edit_key_new, "abcdef");
        type(reset, R.id.edit_key_confirm, "abcdeg");
        tap(reset, R.id.btn_save);
        assertEquals(string(R.string.userPasswordNotEqualHint), toast());

        // change password: unequal passwords
        logIn("lisi");
        changePassword("654321", "654312");
        assertEquals(string(R.string.userPasswordNotEqualHint), toast());
        // The old password still logs in, showing the mismatched change sent nothing.
        assertTrue(logInWith("lisi", PASSWORD));   // nothing changed
    }
}
