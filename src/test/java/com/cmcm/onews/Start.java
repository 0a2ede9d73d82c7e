/*
 * The launcher class is looked up from the manifest at run time instead of being named in code, so
 * the run follows whichever activity the manifest marks as the launcher.
 */
package com.cmcm.onews;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test suite): Robolectric, the host here, reads the
 * manifest and creates MainEntry (attachBaseContext, onCreate); this then starts the launcher
 * activity as a tap on the icon does, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, and the next line then
        // throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start and resume and makes the window visible, so the view tree
        // exists before printing.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("Started " + app.getClass().getName() + ", then " + cls.getName() + ". The screen shows:");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth-first with children in index order; only TextViews that are visible
     * along with all their ancestors get printed.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
