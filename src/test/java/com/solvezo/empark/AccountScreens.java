package com.solvezo.empark;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvezo.empark.stub.BackendStub;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper for the account screens: signs an account in from the launcher through SignIn and opens the
 * account menu, then taps the app's own views and follows the screens the app starts.
 */
public final class AccountScreens {

    private AccountScreens() {}

    /**
     * Registers the account, signs it in from the launcher and goes on to Home (SignIn.home), then opens More options
     * and its Account entry, as a user does; returns the account menu.
     */
    public static Activity menu(BackendStub backend, String email) throws Exception {
        return menu(SignIn.home(backend, email));
    }

    /** From Home: More options, then its Account entry; returns the account menu. */
    public static Activity menu(Activity home) throws Exception {
        Screens.online();
        com.solvezo.empark.home.Screens.drain();
        Activity options = com.solvezo.empark.home.Screens.open(home, home.getString(R.string.menu_moreoptions_title_label));
        return com.solvezo.empark.home.Screens.open(options, home.getString(R.string.menu_account_title_label));
    }

    /** Taps the view with this id and returns the screen the app opens. */
    public static Activity open(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        List<Activity> next = SignIn.follow(AppLauncher.settle(), 1);
        if (next.isEmpty()) {
            throw new IllegalStateException("tapping " + screen.getResources().getResourceEntryName(id) + " opened nothing");
        }
        AppLauncher.settle();
        return next.get(0);
    }

    /** Taps the view with this id and lets the app's work run. */
    public static void tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        AppLauncher.settle();
    }

    /** Lets the app's work run until the condition holds (the stand-in answers over HTTP), at most ten rounds. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            AppLauncher.settle();
        }
        return condition.getAsBoolean();
    }

    /** Every text of the screen, shown or not yet faded in (snackbars animate in). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
