/*
 * Tests the Me tab's header and the InforDetail profile screen for logged-out and logged-in users.
 * Helpers reach the Me page through the pager adapter's fourth item, read text views, register an
 * account through AccountTest and mark it logged in, and write a small PNG for the avatar pick.
 * Logging out on the profile returns result 102, which makes HomeActivity open the login screen
 * and finish. Nickname and status edits are validated and written back to the stored user,
 * deletion clears that user, and a picked image becomes the saved avatar.
 */
package com.garreren.csgozs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.garreren.csgozs.utils.StringUtils;
import com.garreren.csgozs.xm.login.InforDetail;
import com.garreren.csgozs.xm.login.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's head and the profile screen (InforDetail). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Idling first lets the pager attach its fragments. getView returns null if the fourth item's
     * view was never created.
     */
    static View meTab(HomeActivity home) {
        shadowOf(getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.viewpager);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(3).getView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static InforDetail loggedInProfile() {
        AccountTest.register("13800138000", "secret1");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        return Robolectric.buildActivity(InforDetail.class).setup().get();
    }

    /**
     * mkdirs makes sure the parent folder exists, since ImageIO.write does not create it. A 4x4
     * RGB image is enough for a decodable file.
     */
    static void writePng(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /**
     * What Glide 3 was asked to load into a view (its request sits in the view's tag). Under this
     * pom Glide cannot decode a local file (Robolectric needs --add-opens java.base/java.io), so
     * the request, not the drawable, is checked.
     */
    static Object glideModel(View view) throws Exception {
        // model is a private field of GenericRequest, so it is read by reflection.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    @Test
    public void meTabHeadWhenLoggedOutSaysSoAndOpensLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View me = meTab(home);
        assertEquals("未登录", ((TextView) me.findViewById(R.id.user_name)).getText().toString());
        me.findViewById(R.id.rl_me).performClick();
        Nav.next(home, PhoneLoginActivity.class);
    }

    @Test
    public void meTabHeadOpensProfileAndLoggingOutThereLeadsBackToLogin() throws Exception {
        AccountTest.register("13800138000", "secret1");
        java.util.Map<String, Object> saved = AccountTest.user();
        // A saved avatar path lets the test check the path handed to Glide instead of a decoded
        // image.
        saved.put("img", "/sdcard/head_1.jpg");
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user", StringUtils.MapToString(saved));
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View me = meTab(home);
        assertEquals("游戏新手", ((TextView) me.findViewById(R.id.user_name)).getText().toString());
        assertEquals("/sdcard/head_1.jpg", glideModel(me.findViewById(R.id.img_head)));

        me.findViewById(R.id.rl_me).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(InforDetail.class.getName(), open.intent.getComponent().getClassName());
        // The support FragmentActivity packs a fragment's index into the upper bits of the request
        // code, so only the low 16 bits equal the 100 the Me fragment used.
        assertEquals(100, open.requestCode & 0xffff);
        InforDetail profile = Robolectric.buildActivity(InforDetail.class, open.intent).setup().get();
        assertEquals("游戏新手", text(profile, R.id.tnick));
        assertEquals("@", text(profile, R.id.datae));
        assertEquals("享受游戏电竞的魅力!", text(profile, R.id.et_ss));

        profile.findViewById(R.id.tcdl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出登录", ((TextView) dialog.findViewById(R.id.zx_t)).getText().toString());
        dialog.findViewById(R.id.t_ok).performClick();
        assertFalse(PreferenceUtils.getBoolean(profile, "isLogin"));
        // Logout sets result 102. Delivering that result to home through receiveResult makes home
        // start login and finish.
        assertEquals(102, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());

        shadowOf(home).receiveResult(open.intent, 102, null);
        Nav.next(home, PhoneLoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void meTabLogOutLeadsToLoginAndKeepsTheAccount() {
        AccountTest.register("13800138000", "secret1");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // back_login logs out straight from the Me tab but, unlike account deletion, keeps the
        // stored user, so the same phone and password log in again.
        meTab(home).findViewById(R.id.back_login).performClick();
        assertFalse(PreferenceUtils.getBoolean(home, "isLogin"));
        assertTrue(home.isFinishing());
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class,
                Nav.next(home, PhoneLoginActivity.class)).setup().get();
        login.findViewById(R.id.i_check).performClick();
        AccountTest.tryLogin(login, "13800138000", "secret1");
        assertTrue(PreferenceUtils.getBoolean(login, "isLogin"));
    }

    @Test
    public void profileEditsRefuseBadNicknamesAndEmptyStatusAndDeletionClearsTheAccount() {
        InforDetail profile = loggedInProfile();
        profile.findViewById(R.id.llnick).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // Both an empty name and an eight-character name are refused with the dialog still open,
        // while seven characters pass, so the accepted length tops out at seven.
        for (String bad : new String[]{"", "12345678"}) {
            ((EditText) edit.findViewById(R.id.et_up)).setText(bad);
            edit.findViewById(R.id.updaten).performClick();
            assertEquals("你输入的昵称不合规！", ShadowToast.getTextOfLatestToast());
            assertTrue(edit.isShowing());
        }
        ((EditText) edit.findViewById(R.id.et_up)).setText("1234567");
        edit.findViewById(R.id.updaten).performClick();
        assertFalse(edit.isShowing());
        assertEquals("1234567", text(profile, R.id.tnick));
        assertEquals("1234567", AccountTest.user().get("name"));

        ((EditText) profile.findViewById(R.id.et_ss)).setText("");
        profile.findViewById(R.id.updates).performClick();
        assertEquals("请输入文字哟~", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.et_ss)).setText("gg");
        profile.findViewById(R.id.updates).performClick();
        assertEquals("说说已更新！", ShadowToast.getTextOfLatestToast());
        assertEquals("gg", AccountTest.user().get("txt"));
        assertEquals("1234567", AccountTest.user().get("name"));

        profile.findViewById(R.id.zxzh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.t_ok).performClick();
        // Deleting the account writes "" under "user", clears "isLogin" and returns 102, as logout
        // does.
        assertEquals("", PreferenceUtils.getString(profile, "user"));
        assertFalse(PreferenceUtils.getBoolean(profile, "isLogin"));
        assertEquals(102, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void pickedAvatarShowsAndIsSavedAndTheGameBadgeHasABlurredHeader() throws Exception {
        // The stored choice "英雄联盟" must show on the profile as "LOL" with the lol badge.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "check",
                StringUtils.ListToString(Arrays.asList("英雄联盟")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InforDetail profile = loggedInProfile();
        assertEquals("LOL", text(profile, R.id.add_tv));
        assertEquals(R.drawable.lol, shadowOf(profile.findViewById(R.id.game_img).getBackground()).getCreatedFromResId());
        BitmapDrawable header = (BitmapDrawable) ((ImageView) profile.findViewById(R.id.head_top)).getDrawable();
        assertEquals(96 / 5, header.getBitmap().getWidth()); // mlol.png (96x48) scaled down by 5, then blurred
        assertEquals(48 / 5, header.getBitmap().getHeight());

        profile.findViewById(R.id.ll_chage).performClick();
        // The pick uses request code 1007 and ACTION_PICK, and its "output" Uri names the file
        // that is read back. Writing a PNG there before delivering RESULT_OK plays the part of the
        // picker.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(1007, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(((Uri) pick.intent.getParcelableExtra("output")).getPath());
        writePng(picked);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());

        assertEquals("头像已更新！", ShadowToast.getTextOfLatestToast());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) profile.findViewById(R.id.head_img)).getDrawable();
        assertNotNull(shown);
        // The shown bitmap is 4 pixels wide, the size writePng wrote, and the picked file's path
        // is saved as the user's "img".
        assertEquals(4, shown.getBitmap().getWidth());
        assertEquals(picked.getPath(), AccountTest.user().get("img"));
    }
}
