/*
 * Replays a list of script calls against a launched activity and prints what each call produced.
 * run splits the calls property into calls and then into words, find picks the public method by
 * name and argument count, and each argument is passed as an int or a String according to its
 * parameter type. After each call, show drains newly started intents, answering any sign-in screen
 * with success, then prints only the dialogs and toasts shown since the previous call.
 */
package com.d3.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The start: Robolectric hosts the game's activity as the launcher starts it, and this example
 * does the part of the game's scripts, calling the activity's public methods named in
 * -Dcalls="getLandC;ShowLeaderboardsRequested 12 3". After each call it prints what the call
 * returned, started and showed; the log (the Unity and Play Games stand-ins' included) is
 * printed as it is written. It answers the Play Games sign-in screen as the player would.
 * Its name keeps it out of the tests; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Counts of dialogs and toasts already printed; Robolectric's lists keep every one shown in
     * the test, so without these counts each call would print the older ones again.
     */
    private int dialogsSeen;
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // Sends each log line to standard output as it is written, so log lines appear between the
        // lines of the call they belong to.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(SrMainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // With no property the split gives one empty call, which is skipped below;
        // "getLandC;ShowLeaderboardsRequested 12 3" gives two calls, the second split into three
        // words.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            Method method = find(words[0], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                // Only int parameters are parsed; any other parameter gets the word as a String,
                // which invoke rejects unless the parameter type accepts a String.
                boolean isInt = method.getParameterTypes()[i] == int.class;
                args[i] = isInt ? Integer.valueOf(words[i + 1]) : words[i + 1];
            }
            // An exception thrown inside the method arrives wrapped in InvocationTargetException
            // and ends the run.
            Object value = method.invoke(activity, args);
            if (method.getReturnType() != void.class) {
                System.out.println("  returned " + value);
            }
            show(activity);
        }
    }

    /**
     * Searches the public methods, inherited ones included, and returns the first with a matching
     * name and count; among overloads with the same count, the choice follows the order of
     * getMethods, which is unspecified.
     */
    private static Method find(String name, int arity) {
        for (Method method : SrMainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                return method;
            }
        }
        throw new IllegalArgumentException("no public method " + name + " with " + arity + " arguments");
    }

    private void show(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            System.out.println("  started " + describe(started));
            if (ConnectionResult.SIGN_IN.equals(started.getAction())) {
                System.out.println("  the player signs in");
                GoogleApiClient.signedIn = true;
                // Delivering the result may start further intents, which this loop picks up before
                // it ends.
                shadow.receiveResult(started, Activity.RESULT_OK, null);
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            AlertDialog dialog = (AlertDialog) dialogs.get(dialogsSeen);
            StringBuilder buttons = new StringBuilder();
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                // A button that is missing or has no label is left out.
                if (button != null && button.getText().length() > 0) {
                    buttons.append(" [").append(button.getText()).append(']');
                }
            }
            System.out.println("  dialog " + shadowOf(dialog).getTitle() + ": "
                    + shadowOf(dialog).getMessage() + buttons);
        }
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  toast " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
    }

    /**
     * Extras that are intents, such as a chooser's wrapped intent, are described recursively
     * inside braces.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getAction() + " " + intent.getData() + " "
                + intent.getComponent());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new String[0] : extras.keySet().toArray(new String[0])) {
            Object value = extras.get(key);
            text.append(' ').append(key).append('=')
                    .append(value instanceof Intent ? "{" + describe((Intent) value) + "}" : value);
        }
        return text.toString();
    }
}
