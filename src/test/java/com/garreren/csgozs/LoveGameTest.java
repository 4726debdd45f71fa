/*
 * Drives the game-picking flow end to end. A logged-in user is written to preferences, the home
 * screen's fourth tab is opened, and its game shortcut starts LoveGame. The chosen game is then
 * checked in the "check" preference, on the home screen after it resumes, on the profile screen,
 * and in the selection state of a fresh LoveGame. The home activity's controller is paused while
 * LoveGame runs and resumed before its views are checked, because those views are expected to show
 * the new choice.
 */
package com.garreren.csgozs;

import android.content.Context;
import android.widget.TextView;

import com.garreren.csgozs.utils.StringUtils;
import com.garreren.csgozs.xm.LoveGame;
import com.garreren.csgozs.xm.login.InforDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoveGameTest {
    @Test
    public void chosenGameIsSavedAndShownOnMeTabAndProfile() {
        // The map is stored with StringUtils.MapToString under "user", and "isLogin" is set before
        // HomeActivity is built, so the screen starts logged in. The name "游戏新手" is what the home
        // header must show later.
        Map<String, String> user = new HashMap<>();
        for (String[] kv : new String[][]{{"phone", "13800000000"}, {"pd", "secret1"}, {"name", "游戏新手"},
                {"email", "@"}, {"sex", "男"}, {"txt", "hi"}, {"img", ""}}) {
            user.put(kv[0], kv[1]);
        }
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(app, "user", StringUtils.MapToString(user));
        PreferenceUtils.putBoolean(app, "isLogin", true);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.ll4).performClick();
        // Idling the main looper runs the work posted by the tab click before the badge is read.
        // With nothing stored under "check", the badge uses R.drawable.megame.
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.megame, Nav.bg(home.findViewById(R.id.game_img)));
        home.findViewById(R.id.tab2).performClick();
        controller.pause();
        // Nav.next asserts that tab2 started LoveGame and returns that intent, which is used to
        // build the activity.
        LoveGame game = Robolectric.buildActivity(LoveGame.class, Nav.next(home, LoveGame.class)).setup().get();

        // Pressing OK with nothing picked must toast and keep the screen open, and it must not
        // write "check", which still reads "".
        game.findViewById(R.id.okbt).performClick();
        assertEquals("请选择一个！", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        assertEquals("", PreferenceUtils.getString(game, "check"));

        // check1 and then check2 are tapped, yet only "DOTA2" is saved, so the second tap replaces
        // the first rather than adding to it.
        game.findViewById(R.id.check1).performClick();
        game.findViewById(R.id.check2).performClick();
        game.findViewById(R.id.okbt).performClick();
        assertEquals(StringUtils.ListToString(Collections.singletonList("DOTA2")), PreferenceUtils.getString(game, "check"));
        assertTrue(game.isFinishing());

        controller.resume();
        assertEquals(R.drawable.dota, Nav.bg(home.findViewById(R.id.game_img)));
        assertEquals("DOTA2", ((TextView) home.findViewById(R.id.add_tv)).getText().toString());
        assertEquals("游戏新手", ((TextView) home.findViewById(R.id.user_name)).getText().toString());

        home.findViewById(R.id.rl_me).performClick();
        InforDetail profile = Robolectric.buildActivity(InforDetail.class, Nav.next(home, InforDetail.class)).setup().get();
        assertEquals(R.drawable.dota, Nav.bg(profile.findViewById(R.id.game_img)));
        assertEquals("DOTA2", ((TextView) profile.findViewById(R.id.add_tv)).getText().toString());

        // A new LoveGame built without an intent still reflects the stored choice: check2 and
        // check1 get different backgrounds.
        LoveGame again = Robolectric.buildActivity(LoveGame.class).setup().get();
        assertEquals(R.drawable.ugadd, Nav.bg(again.findViewById(R.id.check2)));
        assertEquals(R.drawable.gaddd, Nav.bg(again.findViewById(R.id.check1)));
    }
}
