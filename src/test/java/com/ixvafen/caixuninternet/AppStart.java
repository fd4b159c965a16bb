/*
 * Launches the app's start activity under Robolectric against a freshly started backend and prints
 * each visible, on-screen text of every screen it reaches. If a dialog is still showing after the
 * first screen is up, its texts are printed and the view whose text is exactly 同意 is clicked. The
 * main looper is then drained so the click takes effect. At most one further screen is followed:
 * an activity the launched one started is built and printed too.
 */
package com.ixvafen.caixuninternet;

import static org.robolectric.Shadows.shadowOf;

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

/**
 * Starts the app under Robolectric with the backend stand-in running: launches the manifest's LAUNCHER activity,
 * prints what is on screen, accepts the first-launch user agreement as a person would, and prints the screen that
 * opens. Not part of the test run; start it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launch() throws Exception {
        Backend.restart();
        Context context = RuntimeEnvironment.getApplication();
        System.out.println(context.getClass().getName() + " is up, backend at " + System.getProperty("caixun.baseUrl"));
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = show(intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
            View accept = find(dialog.getWindow().getDecorView(), "同意");
            if (accept != null) {
                System.out.println("(tap \"同意\")");
                accept.performClick();
                // Drains queued main-thread work so anything the click posts, such as starting the
                // next activity, has happened before the started intent is read.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Null when the launched activity started nothing, which ends the run.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) show(next);
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Without an explicit measure and layout the views would keep zero positions, and onScreen
        // would pass pages that sit beside the current one. The fixed size matches the bounds
        // onScreen checks.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Launched activity: " + activity.getClass().getName());
        printTexts(root);
        return activity;
    }

    private static View find(View view, String text) {
        // Searches depth-first in pre-order: the first TextView whose text matches character for
        // character wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** On the 1080x1920 screen (pages of a ViewPager beside the current one are not). */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // x must fall in [0, 1080) and y below 1920, with no lower bound on y. A pager page to the
        // right of the current one sits at x 1080 or more and is left out.
        return at[0] >= 0 && at[0] < 1080 && at[1] < 1920;
    }

    static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && onScreen(view)) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + ": \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
