/*
 * Checks the first-start consent dialog of StartSelectActivity and what later starts do. Its two
 * links open YSActivity on the agreement asset or the privacy page. Refusing finishes the screen
 * without storing isFirst, while agreeing stores it and routes by isLogin to HomeActivity or
 * PhoneLoginActivity. Robolectric gives each test a fresh application with empty preferences, so
 * every test begins as a first start.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.garreren.csgozs.Smajsi.SharedPreUtils;
import com.garreren.csgozs.Smajsi.YSActivity;
import com.garreren.csgozs.xm.login.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start: the launcher's consent dialog (its links, agreeing, refusing) and later starts. */
@RunWith(RobolectricTestRunner.class)
public class StartConsentTest {

    static Activity launch() {
        return Robolectric.buildActivity(StartSelectActivity.class).setup().get();
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacyPolicyAndRefusingClosesTheApp() {
        Activity start = launch();
        // The dialog is shown during setup, so it is the latest one when launch returns.
        Dialog consent = ShadowDialog.getLatestDialog();

        consent.findViewById(R.id.yh).performClick();
        YSActivity agreement = AccountTest.follow(start, YSActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.ytitle)).getText().toString());
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

        consent.findViewById(R.id.ys).performClick();
        YSActivity privacy = AccountTest.follow(start, YSActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.ytitle)).getText().toString());
        assertEquals("https://docs.example/privacy-policy",
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opening the links leaves the start screen running; only the consent buttons end it.
        assertFalse(start.isFinishing());

        consent.findViewById(R.id.t_canle).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
        // Refusing stores nothing: isFirst reads as the default false, so a later launch would ask
        // again.
        assertFalse(SharedPreUtils.getBoolean(start, "isFirst", false));
    }

    @Test
    public void recreatedStartScreenKeepsOneStartFragment() {
        ActivityController<StartSelectActivity> start = Robolectric.buildActivity(StartSelectActivity.class).setup();
        // recreate destroys and rebuilds the activity; a fragment added again on each creation
        // would count as two here.
        start.recreate();
        assertEquals(1, start.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void agreeingWhenLoggedInGoesHomeAndLaterStartsSkipTheDialog() {
        // Set before launch, because the route taken after agreeing depends on it.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        Activity start = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.t_ok).performClick();
        assertTrue(SharedPreUtils.getBoolean(start, "isFirst", false));
        Nav.next(start, HomeActivity.class);
        assertTrue(start.isFinishing());

        // The shadow keeps the last dialog across launches; resetting it lets the null below show
        // that this launch showed none.
        ShadowDialog.reset();
        Activity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        Nav.next(again, HomeActivity.class);
        assertTrue(again.isFinishing());

        // isFirst stays true from the agreement, so this start also skips the dialog, but goes to
        // login instead of home.
        PreferenceUtils.putBoolean(again, "isLogin", false);
        Activity loggedOut = launch();
        assertNull(ShadowDialog.getLatestDialog());
        Nav.next(loggedOut, PhoneLoginActivity.class);
        assertTrue(loggedOut.isFinishing());
    }
}
