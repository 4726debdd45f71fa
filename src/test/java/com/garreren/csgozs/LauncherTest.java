/*
 * Starts whichever activity the manifest marks as the launcher, as a real launch would. It then
 * accepts the consent dialog and expects the next screen to be phone login, with the launcher
 * closed.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.garreren.csgozs.xm.login.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherShowsConsentThenLeadsToLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the class from the launch intent keeps the test tied to the manifest rather than
        // to a class name.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // On a fresh install the consent flag is unset, so a dialog must already be showing.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.t_ok).performClick();

        // After OK, with no account logged in, the launcher must have started PhoneLoginActivity
        // and be closing.
        Nav.next(activity, PhoneLoginActivity.class);
        assertTrue(activity.isFinishing());
    }
}
