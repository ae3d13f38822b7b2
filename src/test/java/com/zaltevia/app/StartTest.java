/*
 * Checks a first launch: the welcome screen with its btn_i_know button comes first, and pressing
 * that button opens the login screen while the welcome screen finishes.
 */
package com.zaltevia.app;

import android.app.Activity;

import com.zaltevia.app.common.WelcomeActivity;
import com.zaltevia.app.module.account.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void firstStartShowsTheNoticeThenTheLoginScreen() throws Exception {
        Activity a = host.launch();
        assertEquals(WelcomeActivity.class, a.getClass());
        assertNotNull(a.getWindow().getDecorView().findViewById(R.id.btn_i_know));
        Activity next = click(a, R.id.btn_i_know);
        assertEquals(LoginActivity.class, next.getClass());
        assertTrue(a.isFinishing());
    }
}
