/*
 * Robolectric tests that feed each account form one invalid input at a time and check the toast
 * naming the rule broken, while the same screen stays in front. Within a form, each step fixes the
 * previous mistake and introduces the next one, so the expect calls follow the order in which the
 * screen's checks are reached. At the end, backend rows are read to show that nothing was stored
 * or changed.
 */
package com.zaltevia.app;

import android.app.Activity;
import android.content.Intent;

import com.zaltevia.app.module.account.FindPwd2UpdateActivity;
import com.zaltevia.app.module.account.FindPwdActivity;
import com.zaltevia.app.module.account.LoginActivity;
import com.zaltevia.app.module.account.RegActivity;
import com.zaltevia.app.module.set.UpdatePhone2PwdActivity;
import com.zaltevia.app.module.set.UpdatePwdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The harmless mistakes in logging in, registering and the password and account screens: each shows its message and changes nothing. */
public class AccountMistakesTest extends AppTest {

    /** Clicks and checks the toast; the wait lets a button's one-second tap throttle pass. */
    void expect(Activity a, int id, String message) throws Exception {
        Thread.sleep(300);
        // Asserting that click returns this same activity shows the mistake kept the user on the
        // screen.
        assertEquals(a, click(a, id));
        assertEquals(message, toast());
    }

    String password() {
        // The seeded account's stored password; read at the end of passwordMistakes to show no
        // attempt changed it.
        return backend.user("13800000001").get("password").getAsString();
    }

    @Test
    public void loginMistakes() throws Exception {
        Activity login = click(host.launch(), R.id.btn_i_know);
        assertEquals(LoginActivity.class, login.getClass());
        expect(login, R.id.Btn_login, "手机号不能为空");
        type(login, R.id.EditText_phone, "12345");
        expect(login, R.id.Btn_login, "手机号码格式不合法");
        type(login, R.id.EditText_phone, "13800000001");
        expect(login, R.id.Btn_login, "密码不能为空");
        type(login, R.id.EditText_password, "123");
        // Each mistake so far is caught on the device: a five-digit phone is malformed and 123 is
        // too short.
        expect(login, R.id.Btn_login, "密码格式不正确");
        // none of these reached the server
        assertFalse(backend.user("13800000001").has("deviceId"));
        type(login, R.id.EditText_password, "1234567");
        // A well-formed seven-character password that is wrong is answered by the server's check.
        expect(login, R.id.Btn_login, "密码错误");
    }

    @Test
    public void registerMistakes() throws Exception {
        Activity reg = click(click(host.launch(), R.id.btn_i_know), R.id.tv_go_and_reg);
        assertEquals(RegActivity.class, reg.getClass());
        expect(reg, R.id.Btn_reg, "手机号不能为空");
        type(reg, R.id.et_input_phone, "1390000");
        // The seven-digit number fails the phone check both when requesting a code and when
        // registering.
        expect(reg, R.id.tv_get_vertify_code, "请输入正确的手机号");
        expect(reg, R.id.Btn_reg, "请输入正确的手机号");
        type(reg, R.id.et_input_phone, "13900000000");
        type(reg, R.id.et_vertify_code, "1234");
        type(reg, R.id.et_invite_code, "ZALT2024");
        type(reg, R.id.et_user_name, "张伟");
        type(reg, R.id.et_input_password, "abc12");
        type(reg, R.id.et_confirm_pwd, "abc12");
        // abc12 has five characters, one under the six-character minimum.
        expect(reg, R.id.Btn_reg, "密码需要在6-18位之间");
        type(reg, R.id.et_input_password, "abc123");
        type(reg, R.id.et_confirm_pwd, "abc124");
        expect(reg, R.id.Btn_reg, "两次密码不一致");
        type(reg, R.id.et_confirm_pwd, "abc123");
        // With the passwords matching, the missing birthday is the next rule; no date is ever
        // picked here.
        expect(reg, R.id.Btn_reg, "请输入生日");
        // No code was sent, since the only request used the bad number, and no user row was
        // created.
        assertNull(backend.lastSmsCode("13900000000"));
        assertNull(backend.user("13900000000"));
    }

    @Test
    public void passwordMistakes() throws Exception {
        // the new password screen (opened as the code check does, with its ticket)
        backend.call("account/v1/sendVCode", "phone", "13800000001", "type", "2");
        // The ticket is the tempToken from the verify answer, after a send and a verify that both
        // use type 2.
        String ticket = backend.call("account/v1/vertifyVCode", "phone", "13800000001", "type", "2",
                "vcode", backend.lastSmsCode("13800000001")).getAsJsonObject("data").get("tempToken").getAsString();
        // Opening the screen directly with the ticket extra skips the phone and code steps.
        Activity find = host.start(new Intent(RuntimeEnvironment.getApplication(), FindPwd2UpdateActivity.class)
                .putExtra(FindPwdActivity.TEPM_TOKEN, ticket));
        type(find, R.id.et_new_pwd, "newpass1");
        type(find, R.id.et_confirm_pwd, "newpass2");
        expect(find, R.id.tv_commit, "两次密码输入不一致!");
        find.finish();
        // changing the password
        Activity set = click(login(), R.id.Btn_set);
        Activity pwd = click(set, R.id.Item_updatePwd);
        assertEquals(UpdatePwdActivity.class, pwd.getClass());
        type(pwd, R.id.et_old_pwd, "123456");
        type(pwd, R.id.et_new_pwd, "654321");
        type(pwd, R.id.et_confirm_pwd, "654320");
        expect(pwd, R.id.tv_commit, "两次密码输入不一致");
        type(pwd, R.id.et_new_pwd, "12345");
        type(pwd, R.id.et_confirm_pwd, "12345");
        // 12345 has five characters, under the six-character minimum.
        expect(pwd, R.id.tv_commit, "密码长度不能少于6位");
        // Only the old password is wrong while the new pair is valid, so this is the one rule left
        // to fail.
        type(pwd, R.id.et_old_pwd, "000000");
        type(pwd, R.id.et_new_pwd, "654321");
        type(pwd, R.id.et_confirm_pwd, "654321");
        expect(pwd, R.id.tv_commit, "原密码错误");
        // Finishing this screen lets host.follow return the settings screen below it, which opens
        // the phone change.
        pwd.finish();
        // changing the phone: the password check first
        Activity check = click(host.follow(), R.id.Item_updatePhone);
        assertEquals(UpdatePhone2PwdActivity.class, check.getClass());
        type(check, R.id.et_login_pwd, "12345");
        expect(check, R.id.btn_next_step, "密码长度不能小与6位");
        type(check, R.id.et_login_pwd, "000000");
        expect(check, R.id.btn_next_step, "密码错误");
        // After every failed attempt the seeded password 123456 is unchanged.
        assertEquals("123456", password());
    }
}
