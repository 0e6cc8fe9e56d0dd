/*
 * Drives the app under Robolectric from a shell run: one test opens the launcher screen, then
 * replays each comma-separated entry of the taps system property and prints every screen it
 * reaches. show builds an activity and stores it in current, which root and find then search.
 * followStarts alternates draining the main looper with reading the shadow application's queue of
 * started intents, so a chain of starts is shown one screen at a time. Printing and text lookup
 * both walk the view tree depth first and skip any view that is not VISIBLE, together with all its
 * children.
 */
package com.elvitro.miaoyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
 * The app's start under Robolectric (README): launches the manifest's launcher activity, prints the
 * screen that shows and its visible text, then for each text in -Dtaps taps the view that shows it
 * ("relaunch" starts the launcher again) and prints where that leads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The most recently built activity. root() falls back to its decor view when no dialog is
     * showing; it stays null until the first launchLauncher call.
     */
    private Activity current;

    @Test
    public void start() throws Exception {
        launchLauncher();
        // An unset property gives "", which splits to a single empty entry that the trim check
        // skips; entries are trimmed, so "a, b" taps "a" and then "b".
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            System.out.println("\n-- tap \"" + tap.trim() + "\"");
            // Checked before any view search, so a view whose text is exactly relaunch can't be
            // tapped through this list.
            if ("relaunch".equals(tap.trim())) {
                launchLauncher();
            } else {
                // Searches the showing dialog if there is one, otherwise the current screen; the
                // first match in depth-first order wins.
                View view = find(root(), tap.trim());
                if (view == null) {
                    System.out.println("(nothing shows \"" + tap.trim() + "\")");
                    continue;
                }
                view.performClick();
                // A click only queues an intent on the shadow application; followStarts is what
                // builds and prints the screen it leads to.
                followStarts();
            }
        }
    }

    private void launchLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // setPackage limits resolution to this app; if the manifest declares no launcher activity,
        // info is null and the next line throws.
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // An explicit class name is needed because show() loads the activity class from the
        // intent's component.
        main.setClassName(app, info.activityInfo.name);
        show(main);
        followStarts();
    }

    /**
     * Lets the main thread and the app's own threads run for a while, then opens each screen the
     * app started.
     */
    private void followStarts() throws Exception {
        // The counter goes back to 0 whenever a new screen shows, so the loop ends only after 150
        // rounds in a row with no start, at least 150 × 20 ms = 3 s of real time.
        for (int i = 0; i < 150; i++) {
            // Runs tasks posted to the main thread, including results that background threads
            // posted during the previous sleep.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                show(next);
                i = 0;
            }
            // A real sleep rather than looper time, so the app's own threads get to run between
            // idles.
            Thread.sleep(20);
        }
    }

    private void show(Intent intent) throws Exception {
        // Throws if the intent has no component or names a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; it replaces current even if
        // the activity finishes itself at once.
        current = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The finishing flag marks a screen that closes itself right after opening, so its output
        // is still printed but told apart.
        System.out.println("\n== Screen: " + type.getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(current.getWindow().getDecorView(), "  ");
        // The latest dialog can belong to an earlier screen; only one that is still showing is
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog over it:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog sits above the screen, so taps look there first; once it is dismissed
        // the screen's decor view is searched.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews print nothing; every text shares the same indent, so the output is a
        // flat list in tree order rather than a nested tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // A matching label that isn't clickable hands over to its nearest clickable ancestor;
            // the label itself is returned when it is clickable or has no View parent.
            return view.isClickable() || !(view.getParent() instanceof View) ? view : clickableParent(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickableParent(View view) {
        View parent = view;
        // Stops at the first clickable view or when the parent is no longer a View, which is the
        // top of the view hierarchy.
        while (parent.getParent() instanceof View && !parent.isClickable()) {
            parent = (View) parent.getParent();
        }
        // With no clickable ancestor the label itself is returned.
        return parent.isClickable() ? parent : view;
    }
}
