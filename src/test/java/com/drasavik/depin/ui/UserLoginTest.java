package com.drasavik.depin.ui;

import com.drasavik.depin.ServerTestBase;
import com.drasavik.depin.bean.LoginUserBean;
import com.drasavik.depin.golbal.LoginUser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Log in: the login screen asks GetKey, encrypts with RSA, logs in, and LoginUser keeps the user with its AES key. */
public class UserLoginTest extends ServerTestBase {

    @Test
    public void loginStoresTheUserWithItsSessionAndAesKey() {
        LoginUserBean user = logIn("zhangsan");
        assertEquals("zhangsan", user.getAccount());
        assertNotNull(user.getToken());
        assertEquals(32, user.getAesKey().length());
        assertEquals("zhangsan", LoginUser.getUser().getAccount());
    }
}
