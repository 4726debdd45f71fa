/*
 * Tests the local account flow by driving the screens through Robolectric. Tests tick the
 * agreement box, fill the shared form fields, and tap buttons. They then check the toasts, the
 * JSON account stored under "user", the isLogin flag, and which screen opens next. The helpers
 * chain screens together: a screen started by one step is built with follow, and the stored
 * account is read back with user(). This covers register, login, forgotten password and the
 * agreement links.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.csgozs.Smajsi.YSActivity;
import com.garreren.csgozs.utils.StringUtils;
import com.garreren.csgozs.xm.login.ForgetActivity;
import com.garreren.csgozs.xm.login.InforDetail;
import com.garreren.csgozs.xm.login.PhoneLoginActivity;
import com.garreren.csgozs.xm.login.RegActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, login and forgotten password, and the rules they check. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Builds the expected screen from the intent Nav.next returns for the screen from, so a test
     * can go on in the screen that the previous tap opened.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, Nav.next(from, expected)).setup().get();
    }

    /**
     * Typing is simulated by setting the text of the EditText with the given id directly.
     */
    static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the stored account string and parses it as JSON into a map with keys such as phone,
     * pd, name and img.
     */
    static Map<String, Object> user() {
        return StringUtils.StringToMap(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "user"));
    }

    /** Fills and submits the register / forgot-password form (both use activity_forget). */
    static void submit(Activity form, String phone, String pd, String again) {
        fill(form, R.id.reg_num, phone);
        fill(form, R.id.reg_pd, pd);
        fill(form, R.id.n_pd, again);
        // The click runs the form's checks at once; its toast or finish() can be checked right
        // after this returns.
        form.findViewById(R.id.reg_bt).performClick();
    }

    /** Registers an account through RegActivity, as the login screen's register button does. */
    static void register(String phone, String pd) {
        submit(Robolectric.buildActivity(RegActivity.class).setup().get(), phone, pd, pd);
    }

    /**
     * With agree set, one tap on i_check ticks the agreement box; a second tap would untick it, as
     * the register test shows.
     */
    static PhoneLoginActivity login(boolean agree) {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        if (agree) {
            login.findViewById(R.id.i_check).performClick();
        }
        return login;
    }

    /**
     * Uses the same reg_num and reg_pd ids as the register form, but taps phone_login.
     */
    static void tryLogin(Activity login, String phone, String pd) {
        fill(login, R.id.reg_num, phone);
        fill(login, R.id.reg_pd, pd);
        login.findViewById(R.id.phone_login).performClick();
    }

    /**
     * Registers from the login screen, then logs in with the same phone and password. This should
     * set isLogin and open the home screen.
     */
    @Test
    public void registerFromLoginThenLogInOpensHome() {
        PhoneLoginActivity login = login(true);
        login.findViewById(R.id.phone_reg).performClick();
        RegActivity reg = follow(login, RegActivity.class);
        submit(reg, "13800138000", "secret1", "secret1");
        // A valid submit closes the register screen, returning the user to login.
        assertTrue(reg.isFinishing());
        Map<String, Object> user = user();
        assertEquals("13800138000", user.get("phone"));
        assertEquals("secret1", user.get("pd"));
        // A new account starts with an empty picture and some non-null name.
        assertEquals("", user.get("img"));
        assertNotNull(user.get("name"));

        tryLogin(login, "13800138000", "secret1");
        assertTrue(PreferenceUtils.getBoolean(login, "isLogin"));
        // Checks that the login screen started HomeActivity; login itself is expected to close.
        Nav.next(login, HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    /**
     * Each failed check must leave the screen open and save nothing.
     */
    @Test
    public void registerNeedsTheAgreementBoxAValidPhoneAndMatchingPasswords() {
        PhoneLoginActivity login = login(false);
        login.findViewById(R.id.phone_reg).performClick();
        // With the box unticked, register shows the agreement toast and starts no screen.
        assertEquals("请同意下方的协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        login.findViewById(R.id.i_check).performClick();
        login.findViewById(R.id.i_check).performClick(); // ticked, then unticked again
        login.findViewById(R.id.phone_reg).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());

        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        // 12800138000 fails because PhoneCheck needs 3 to 9 as the second digit.
        submit(reg, "12800138000", "secret1", "secret1");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        submit(reg, "13800138000", "secret1", "secret2");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        // After both refusals, nothing has been written under "user".
        assertEquals("", PreferenceUtils.getString(reg, "user"));
    }

    /**
     * Each bad input must give its own toast and leave the user logged out on the login screen.
     */
    @Test
    public void loginRefusesEachBadCaseWithItsToast() {
        PhoneLoginActivity login = login(false);
        tryLogin(login, "13800138000", "secret1");
        assertEquals("请同意下方的协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.i_check).performClick();
        // Expected order of checks: an empty or five-character field gets the format toast before
        // the phone check. A 10-digit phone gets the phone toast. A valid pair gets the
        // unregistered toast until an account exists.
        String[][] cases = {
                {"", "secret1", "手机号或密码不符合规范，请重新登录"},
                {"13800138000", "", "手机号或密码不符合规范，请重新登录"},
                {"13800138000", "12345", "手机号或密码不符合规范，请重新登录"},
                {"1380013800", "secret1", "请输入正确的手机号"},
                {"13800138000", "secret1", "手机号还没有注册"},
        };
        for (String[] c : cases) {
            tryLogin(login, c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // Once an account exists, a wrong password and a different valid phone both get the same
        // "wrong account or password" toast.
        register("13800138000", "secret1");
        tryLogin(login, "13800138000", "secret2");
        assertEquals("账号或密码错误，请重新登录", ShadowToast.getTextOfLatestToast());
        tryLogin(login, "13900139000", "secret1");
        assertEquals("账号或密码错误，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtils.getBoolean(login, "isLogin"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * The agreement line must hold exactly two links spanning the full bracketed titles. Tapping
     * them in text order opens YSActivity with TYPE "1" for the policy, then TYPE "2" for the
     * agreement.
     */
    @Test
    public void agreementLinksCoverTheWholeTitlesAndOpenPolicyAndAgreement() {
        PhoneLoginActivity login = login(false);
        TextView line = login.findViewById(R.id.c_tv);
        Spanned text = (Spanned) line.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"《隐私政策》", "《用户协议》"};
        String[] types = {"1", "2"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(line);
            assertEquals(types[i], Nav.next(login, YSActivity.class).getStringExtra("TYPE"));
        }
    }

    /**
     * A forgotten-password reset for the stored phone changes only pd and keeps the edited name. A
     * reset for another phone replaces the account, so the old phone can no longer log in and the
     * new one can.
     */
    @Test
    public void forgotPasswordKeepsTheProfileOrReplacesTheAccountAndTheProfileStillOpens() {
        register("13800138000", "secret1");
        Map<String, Object> account = user();
        account.put("name", "ace");
        // Writes the edited map back as JSON so the reset below has a custom name to keep.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user", StringUtils.MapToString(account));
        PhoneLoginActivity login = login(true);
        login.findViewById(R.id.phone_forget).performClick();
        ForgetActivity forget = follow(login, ForgetActivity.class);
        submit(forget, "13800138000", "secret2", "secret2");
        assertEquals("ace", user().get("name"));
        assertEquals("secret2", user().get("pd"));

        login.findViewById(R.id.phone_forget).performClick();
        forget = follow(login, ForgetActivity.class);
        // The mismatch check runs on this path too, before the second submit succeeds.
        submit(forget, "13900139000", "newpass", "other");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        submit(forget, "13900139000", "newpass", "newpass");
        assertTrue(forget.isFinishing());
        assertEquals("13900139000", user().get("phone"));

        tryLogin(login, "13800138000", "secret1");
        assertEquals("账号或密码错误，请重新登录", ShadowToast.getTextOfLatestToast());
        tryLogin(login, "13900139000", "newpass");
        Nav.next(login, HomeActivity.class);

        // The profile screen must still read the replaced account and show its name.
        InforDetail profile = Robolectric.buildActivity(InforDetail.class).setup().get();
        assertEquals(user().get("name"), ((TextView) profile.findViewById(R.id.tnick)).getText().toString());
    }
}
