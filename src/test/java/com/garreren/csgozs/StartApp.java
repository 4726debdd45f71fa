/*
 * Launches the app once to inspect it rather than to assert anything. With a uuu9 server answering
 * from stubs/uuu9/sample.json, it starts whatever activity the manifest's launch intent names,
 * runs pending main-looper work, and prints the text tree of that activity and of any dialog that
 * is showing. The server is stopped in a finally block, so a failed start does not leave it
 * running.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import uuu9.Uuu9Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: Robolectric launches the manifest's launcher activity,
 * with the uuu9 stand-in answering from stubs/uuu9/sample.json, and prints what the screen shows.
 * The README's start command runs it by name; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Uuu9Server server = Uuu9Server.start(new File("stubs/uuu9/sample.json"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The launcher class is looked up by name, not hard-coded; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Runs work posted during setup, so it has taken effect before the tree is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "");
            // Only the latest dialog is printed, and only while it is showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "");
            }
        } finally {
            server.stop();
        }
    }

    static void print(View view, String indent) {
        // An invisible or gone view is skipped with its whole subtree, so its children never
        // print, even visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass with text prints; a TextView showing Hi two levels below the decor
        // view prints as four spaces, then [TextView] Hi.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
