/*
 * Checks the activity's services other than Play Games, called as the game's scripts would call
 * them: the start-up state, device facts, the three kinds of dialog and their buttons, and the
 * store, web-page and share intents. Dialog tests click a button on the latest shown dialog and
 * check what it dismissed, finished or started. Store tests install a package named
 * com.android.vending to switch between the store app and the web page.
 */
package com.d3.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.counter.terrorism.shoot.cts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SrMainActivityTest {
    private static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=";
    private SrMainActivity activity;
    private String app;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication().getPackageName();
        // Started from the package's own launcher intent, so the activity is built as the launcher
        // would start it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        activity = Robolectric.buildActivity(SrMainActivity.class, launcher).setup().get();
    }

    private AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main thread, such as the dismissal, before the caller
        // checks the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void installStore() {
        // An installed package of this name is what makes the activity open the store app rather
        // than the web page.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
    }

    private void assertStoreOpened(String packageName) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + packageName, intent.getDataString());
        assertEquals("com.android.vending.AssetBrowserActivity", intent.getComponent().getClassName());
        // Exactly FLAG_ACTIVITY_NEW_TASK, with no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    private void assertWebPageOpened(String packageName) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(WEB_PAGE + packageName, intent.getDataString());
    }

    @Test
    public void startKeepsTheScreenOnAndBuildsTheClientSignedOut() {
        assertEquals(SrMainActivity.class.getName(),
                activity.getPackageManager().getLaunchIntentForPackage(app).getComponent().getClassName());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Building the client logs its APIs and scopes; since this is the only PlayGames line,
        // start-up does not connect.
        assertEquals("client built with [Plus, plus.login, Games, games]",
                ShadowLog.getLogsForTag("PlayGames").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("PlayGames").size());
    }

    @Test
    public void uuidIsStableWhenThePhoneMayBeReadAndRandomWhenNot() {
        String uuid = activity.getMyUUID();
        assertEquals(uuid, activity.getMyUUID());
        // Without the phone-state permission the id is random on each call rather than stable.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        String random = activity.getMyUUID();
        assertNotEquals(uuid, random);
        assertNotEquals(random, activity.getMyUUID());
    }


    @Test
    public void plainDialogIsTitledAndEachButtonDismisses() {
        activity.showDlg();
        // The positive button is labelled Cancel and the negative Continue; both only dismiss, and
        // neither finishes the activity.
        AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Continue", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertFalse(dialog.isShowing());
        activity.showDlg();
        assertFalse(click(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogEndsTheGameOnExitOnly() {
        activity.exitGameDlg();
        // The negative button keeps the game running; only the positive one finishes the activity.
        assertEquals(activity.getString(R.string.app_name), shadowOf(click(AlertDialog.BUTTON_NEGATIVE)).getTitle());
        assertFalse(activity.isFinishing());
        activity.exitGameDlg();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogAsksForARatingAndRateOpensTheStore() {
        installStore();
        activity.showRateGame();
        // The negative button is the rate button, and it opens the store app because the store is
        // installed.
        AlertDialog dialog = click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("rate 5 stars"));
        assertStoreOpened(app);
    }

    @Test
    public void rateOrExitDialogRatesOnTheWebPageAndExitEndsTheGame() {
        installStore();
        activity.showRateGameExit();
        // Unlike the rate dialog, this one sends the player to the web page even though the store
        // app is installed.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertWebPageOpened(app);
        activity.showRateGameExit();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAppWhenInstalledElseTheWebPage() {
        // No store is installed yet, so the web page opens.
        activity.RateGame();
        assertWebPageOpened(app);
        installStore();
        activity.RateGame();
        assertStoreOpened(app);
    }

    @Test
    public void downloadOpensTheNamedGamesPage() {
        // The same choice as RateGame, but for the package named in the argument.
        activity.OpenDownload("com.other.game");
        assertWebPageOpened("com.other.game");
        installStore();
        activity.OpenDownload("com.other.game");
        assertStoreOpened("com.other.game");
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        activity.ShareOther();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text carries the app name and the store web link for this package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String name = activity.getString(R.string.app_name);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(name, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(name + " great game. Download Url:" + WEB_PAGE + app, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deviceFacts() {
        assertEquals(35, activity.getAndroidOSVersion());
        Locale.setDefault(Locale.CANADA_FRENCH);
        // The language and country of the default locale, joined by a hyphen.
        assertEquals("fr-CA", activity.getLandC());
        Signature signature = new Signature("0102");
        // With two signatures, only the first is returned, in its string form.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(app).signatures =
                new Signature[] {signature, new Signature("0304")};
        assertEquals(signature.toString(), activity.getSign());
    }
}
