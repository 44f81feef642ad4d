/*
 * Drives the activity's Play Games requests (leaderboard scores, achievements, quests) and checks
 * what reaches Play Games through the PlayGames log and the started intents. Each test either
 * signs in first, so the client is already connected, or leaves the player signed out to check
 * that the request goes through sign-in or a fresh connection and is then carried out. The last
 * tests check quest rewards, which reach the game as held coin totals in the Unity log.
 */
package com.d3.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.counter.terrorism.shoot.cts.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.quest.Quest;
import com.pay.common.PaySuccessSendToU3D;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private SrMainActivity activity;
    private ShadowActivity shadow;
    private GoogleApiClient client;

    @Before
    public void launch() {
        // The activity's request state and the player's sign-in are static and outlive a test.
        GoogleApiClient.signedIn = false;
        SrMainActivity.showType = SrMainActivity.ml = SrMainActivity.ty = SrMainActivity.cjmaxLevel = 0;
        SrMainActivity.increment = 0;
        activity = Robolectric.buildActivity(SrMainActivity.class).setup().get();
        shadow = shadowOf(activity);
        // Read by reflection because the field is private; the tests use it to connect, to seed
        // quests and to read event counts.
        client = ReflectionHelpers.getField(activity, "mGoogleApiClient");
    }

    /**
     * Sets the flag before connecting so the client reports success to the activity instead of
     * starting the sign-in screen, then drops the intents and log lines that connection produced
     * so a test sees only its own.
     */
    private void signIn() {
        GoogleApiClient.signedIn = true;
        client.connect();
        shadow.clearNextStartedActivities();
        ShadowLog.clear();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Takes the next started activity off Robolectric's queue, so consecutive calls see
     * consecutive screens.
     */
    private String screen() {
        return shadow.getNextStartedActivity().getAction();
    }

    /**
     * Checks that the sign-in screen was started for a result under request code 9001 and returns
     * its intent so the test can answer it with receiveResult.
     */
    private Intent signInScreen() {
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        assertEquals(ConnectionResult.SIGN_IN, signIn.intent.getAction());
        return signIn.intent;
    }

    @Test
    public void eachScoreTypeLandsOnItsLeaderboardThenTheScreenOpens() {
        signIn();
        // boards[i] is the leaderboard expected for types[i]: types 1 to 4 go to the level boards
        // and 9 to 12 to the defuse boards, so ShowLeaderboardsRequested("7", "3") logs
        // "submitScore leaderboard_town_level 7".
        String[] boards = {"snow_level", "desert_level", "town_level", "temple_level",
                "snow_defuse", "desert_defuse", "town_defuse", "temple_defuse"};
        String[] types = {"1", "2", "3", "4", "9", "10", "11", "12"};
        for (int i = 0; i < types.length; i++) {
            ShadowLog.clear();
            activity.ShowLeaderboardsRequested("7", types[i]);
            assertEquals(Arrays.asList("submitScore leaderboard_" + boards[i] + " 7", "screen LEADERBOARDS"),
                    log("PlayGames"));
            assertEquals("playgames.LEADERBOARDS", screen());
        }
        // Type 5 has no leaderboard: nothing is submitted, but the screen still opens.
        ShadowLog.clear();
        activity.ShowLeaderboardsRequested("7", "5");
        assertEquals(Arrays.asList("screen LEADERBOARDS"), log("PlayGames"));
    }

    @Test
    public void achievementsUnlockAboveEachThresholdThenTheScreenOpens() {
        signIn();
        // Each row is a level followed by the achievements it should unlock, in order: level 5
        // unlocks none, 6 unlocks primary, and 51 is the first here to add elite.
        String[][] unlocked = {{"5"}, {"6", "primary"}, {"50", "primary", "senior", "advanced", "assassin"},
                {"51", "primary", "senior", "advanced", "assassin", "elite"}};
        for (String[] level : unlocked) {
            ShadowLog.clear();
            activity.ShowAchievementsRequested(level[0]);
            List<String> expected = Arrays.stream(level).skip(1).map(name -> "unlock achievement_" + name)
                    .collect(Collectors.toList());
            expected.add("screen ACHIEVEMENTS");
            assertEquals(expected, log("PlayGames"));
            assertEquals("playgames.ACHIEVEMENTS", screen());
        }
    }

    @Test
    public void questsScreenOpensWithItsSelectorsAndCountsTheIncrement() {
        signIn();
        // The argument is added to event "1", which starts at zero in a fresh client, so its count
        // becomes 3.
        activity.showQuests("3");
        Intent quests = shadow.getNextStartedActivity();
        assertEquals("playgames.QUESTS", quests.getAction());
        assertArrayEquals(new int[] {2, 101, 3}, quests.getIntArrayExtra("selectors"));
        assertEquals(Long.valueOf(3), client.events.get("1"));
    }

    @Test
    public void signedOutScoreSignsInThenIsSentAndTheScreenOpens() {
        // Signed out, the request starts the sign-in screen and holds the score back.
        activity.ShowLeaderboardsRequested("12", "3");
        Intent signIn = signInScreen();
        assertTrue(log("PlayGames").stream().noneMatch(line -> line.startsWith("submitScore")));
        // Set before the result arrives, so the connection made after sign-in succeeds.
        GoogleApiClient.signedIn = true;
        shadow.receiveResult(signIn, Activity.RESULT_OK, null);
        // The held score is sent only after the result, and then the leaderboard screen opens.
        assertTrue(log("PlayGames").contains("submitScore leaderboard_town_level 12"));
        assertEquals("playgames.LEADERBOARDS", screen());
    }

    @Test
    public void signedOutAchievementsConnectFirstAndReplay() {
        // Signed in but not yet connected: the request connects first, and the client answers at
        // once, so the unlocks and the screen follow within the same call.
        GoogleApiClient.signedIn = true;
        activity.ShowAchievementsRequested("11");
        assertTrue(log("PlayGames").containsAll(Arrays.asList("connect, signed in: true",
                "unlock achievement_primary", "unlock achievement_senior", "screen ACHIEVEMENTS")));
        assertEquals("playgames.ACHIEVEMENTS", screen());
    }

    @Test
    public void signedOutQuestsConnectThenCountTheIncrementAndShowTheDetails() {
        client.quests.add(new Quest("q1", "Sweep", "1", 10, "m1", new byte[0]));
        GoogleApiClient.signedIn = true;
        activity.showQuests("4");
        // After connecting, the activity registers its quest listener and adds 4 to event 1,
        // taking it from 0 to 4.
        assertTrue(log("PlayGames").containsAll(Arrays.asList("quest listener registered", "increment 1 by 4 to 4")));
        List<String> toasts = toasts();
        // One toast lists the loaded quests, the other the event counts after the increment.
        assertEquals(Arrays.asList("Current quest details: \nQuest: Sweep id: q1", "Current stats: \nevent: 1 1 4\n"),
                toasts);
        assertEquals("playgames.QUESTS", screen());
    }

    private List<String> toasts() {
        return shadowOf(activity.getApplication()).getShownToasts().stream()
                .map(toast -> (String) ReflectionHelpers.getField(shadowOf(toast), "text"))
                .collect(Collectors.toList());
    }

    @Test
    public void refusedOrUnresolvableSignInShowsTheError() {
        // Cancelling the sign-in screen must show the generic sign-in error.
        activity.showQuests("1");
        shadow.receiveResult(signInScreen(), Activity.RESULT_CANCELED, null);
        String error = activity.getString(R.string.signin_other_error);
        assertEquals(error, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Cleared so the next assertion sees only the dialog from the failure below.
        ShadowDialog.reset();
        // A result with no resolution can't open a sign-in screen, so BaseGameUtils falls back to
        // the same error dialog.
        activity.onConnectionFailed(new ConnectionResult(null));
        assertEquals(error, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void suspendedConnectionReconnects() {
        signIn();
        // The activity reconnects at once, so the connect is the first line logged.
        activity.onConnectionSuspended(1);
        assertEquals("connect, signed in: true", log("PlayGames").get(0));
    }

    @Test
    public void completedQuestIsClaimedAndSendsItsCoinsToTheGame() {
        client.quests.add(new Quest("q1", "Sweep", "1", 5, "m1", "gold medal".getBytes(StandardCharsets.UTF_8)));
        GoogleApiClient.signedIn = true;
        activity.showQuests("5");
        assertTrue(toasts().containsAll(Arrays.asList("You successfully completed quest Sweep",
                "Congratulations, you got a gold medal")));
        // The claimed reward goes out through PaySuccessSendToU3D; preferences start empty in each
        // test, so the held total is the reward itself.
        assertEquals(Arrays.asList("PayManager.OnPaySuccess(30000)"), log("Unity"));
    }

    @Test
    public void failedClaimSendsNothing() {
        // Called without connecting, so the claim fails and no coins are sent.
        activity.onQuestCompleted(new Quest("q1", "Sweep", "1", 5, "m1", new byte[0]));
        assertEquals("Reward was not claimed due to error.", ShadowToast.getTextOfLatestToast());
        assertTrue(log("Unity").isEmpty());
    }

    @Test
    public void heldCoinsAddUpUntilTheGameResetsThem() {
        // 30000 is held, then 30000 more makes 60000; resetCoinsTmp zeroes the hold, so the third
        // grant reports 30000 again.
        PaySuccessSendToU3D.SendCoinsToU3dByPay("30000", activity);
        PaySuccessSendToU3D.SendCoinsToU3dByPay("30000", activity);
        activity.resetCoinsTmp();
        PaySuccessSendToU3D.SendCoinsToU3dByPay("30000", activity);
        assertEquals(Arrays.asList("PayManager.OnPaySuccess(30000)", "PayManager.OnPaySuccess(60000)",
                "PayManager.OnPaySuccess(30000)"), log("Unity"));
    }
}
