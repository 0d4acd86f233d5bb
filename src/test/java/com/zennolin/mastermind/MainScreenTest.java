/*
 * Robolectric tests that build MainActivity, tap its views, then follow each intent it starts into
 * the screen or service it names. They check the sign-in bars, toasts, saved options, the help
 * page, cloud-stat results and the reminder alarm. start() builds a fresh activity through
 * setup(), and tap() clicks a view and then runs the main looper, so work posted by the click has
 * finished before the asserts. Robolectric records started screens but does not launch them, so
 * the tests build them from the recorded intent and pass results back by hand.
 */
package com.zennolin.mastermind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.a.c;
import com.google.android.gms.a.h;
import com.google.android.gms.a.i;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main screen and what it starts: game, trophies, settings, help, sign-in, cloud stats, reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * Runs before every test, so each test begins from the signed-out state that
     * opensSignedOutAndCancelsThePendingReminder checks.
     */
    @Before
    public void signedOut() {
        new ApiClient().disconnect();
    }

    /**
     * Runs every task queued on the paused main looper; without it, dialogs, toasts and results
     * posted by a click would not have happened yet.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes any Activity, so the same helper drives OptionsActivity as well as MainActivity.
     */
    private static void tap(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void opensSignedOutAndCancelsThePendingReminder() {
        // The alarm is set before launch, so the empty alarm list at the end shows that starting
        // MainActivity cancelled it; the pending intent uses MainService and request code 0 so
        // that it matches the one the activity cancels.
        PendingIntent reminder = PendingIntent.getService(app, 0, new Intent(app, MainService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, reminder);

        MainActivity main = start();

        assertEquals(View.VISIBLE, visibility(main, R.id.sign_in_bar));
        assertEquals(View.GONE, visibility(main, R.id.sign_out_bar));
        assertEquals(View.GONE, visibility(main, R.id.alert_bar));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void playOpensTheGame() {
        MainActivity main = start();
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call.
        tap(main, R.id.imageView_play);
        assertEquals(GameActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trophiesNeedSignIn() {
        MainActivity main = start();
        tap(main, R.id.imageView_trophy);
        // While signed out, the trophy tap only shows the sign_in toast and starts nothing.
        assertEquals(main.getString(R.string.sign_in), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // After the sign-in tap and the looper run, the same trophy tap opens LeaderBoardActivity
        // instead.
        tap(main, R.id.sign_in_button);
        tap(main, R.id.imageView_trophy);
        assertEquals(LeaderBoardActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsCycleTheirLabelsAndBackSavesThem() {
        MainActivity main = start();
        tap(main, R.id.imageView_settings);
        // Settings are started for a result with request code 0; the test builds OptionsActivity
        // itself from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, started.intent).setup().get();

        TextView pegs = options.findViewById(R.id.textView_pegs);
        assertEquals(options.getString(R.string.peg_first), pegs.getText().toString());
        tap(options, R.id.textView_pegs);
        assertEquals(options.getString(R.string.peg_second), pegs.getText().toString());
        // Two more taps bring the label back to peg_first, so it cycles through three values.
        tap(options, R.id.textView_pegs);
        tap(options, R.id.textView_pegs);
        assertEquals(options.getString(R.string.peg_first), pegs.getText().toString());
        // A fourth tap leaves pegs on peg_second, which back saves as color_peg 1; repeat, sound
        // and number get one tap each, saved as false, false and icon_type 1.
        tap(options, R.id.textView_pegs);
        tap(options, R.id.textView_repeat);
        tap(options, R.id.textView_sound);
        tap(options, R.id.textView_number);
        assertEquals(options.getString(R.string.repeat_off),
                ((TextView) options.findViewById(R.id.textView_repeat)).getText().toString());
        assertEquals(options.getString(R.string.off),
                ((TextView) options.findViewById(R.id.textView_sound)).getText().toString());
        assertEquals(options.getString(R.string.number),
                ((TextView) options.findViewById(R.id.textView_number)).getText().toString());

        options.onBackPressed();
        SharedPreferences prefs = app.getSharedPreferences("Mastermind_Options", 0);
        assertEquals(1, prefs.getInt("color_peg", -1));
        assertFalse(prefs.getBoolean("repeat", true));
        assertFalse(prefs.getBoolean("sound", true));
        assertEquals(1, prefs.getInt("icon_type", -1));
        assertTrue(options.isFinishing());

        // The result is handed back to MainActivity by hand; its private soundOn field, read by
        // reflection, then shows that the sound choice was applied.
        shadowOf(main).receiveResult(started.intent, shadowOf(options).getResultCode(),
                shadowOf(options).getResultIntent());
        assertFalse((Boolean) ReflectionHelpers.getField(main, "soundOn"));
    }

    @Test
    public void helpShowsTheBundledPage() {
        MainActivity main = start();
        tap(main, R.id.imageView_help);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ViewGroup content = help.findViewById(android.R.id.content);
        // The help screen's first content view is a WebView loaded from the bundled help.html
        // asset.
        assertEquals("file:///android_asset/help.html",
                shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void signInLoadsTheCloudStatsAndItsStatusSetsTheAlertBar() {
        MainActivity main = start();
        // The click runs without the looper, so the bars have already swapped and the loading
        // dialog is still showing; the idle that follows lets the load finish and close the
        // dialog.
        main.findViewById(R.id.sign_in_button).performClick();
        assertEquals(View.GONE, visibility(main, R.id.sign_in_bar));
        assertEquals(View.VISIBLE, visibility(main, R.id.sign_out_bar));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        idle();
        assertFalse(loading.isShowing());
        assertTrue(main.dataReady);
        assertEquals(View.GONE, visibility(main, R.id.alert_bar));

        // Each pair is a status code and the warning text it must show; codes 3, 4 and 7 each make
        // the alert bar visible, while 2002 hides it again.
        int[][] warnings = {{3, R.string.stale_data_warning}, {4, R.string.no_data_warning},
                {7, R.string.load_error_warning}};
        TextView alert = main.findViewById(R.id.alert_bar);
        for (int[] warning : warnings) {
            // handleLoadResult is called directly with a made-up result, so no store call is
            // involved.
            main.handleLoadResult(new h(new Status(warning[0])));
            assertEquals(View.VISIBLE, alert.getVisibility());
            assertEquals(main.getString(warning[1]), alert.getText().toString());
        }
        main.handleLoadResult(new h(new Status(2002)));
        assertEquals(View.GONE, alert.getVisibility());

        // Signing out puts the bars back as they were at launch.
        tap(main, R.id.sign_out_button);
        assertFalse(main.isSignedIn());
        assertEquals(View.VISIBLE, visibility(main, R.id.sign_in_bar));
        assertEquals(View.GONE, visibility(main, R.id.sign_out_bar));
    }

    @Test
    public void aCloudConflictIsResolvedByMergingTheStats() {
        MainActivity main = start();
        GameStats cloud = new GameStats();
        cloud.putCompleted("4", 5);
        cloud.putTotalGuess("4", 30);
        GameStats local = new GameStats();
        local.putCompleted("4", 2);
        local.putTotalGuess("4", 9);
        local.putCompleted("5", 1);
        local.putTotalGuess("5", 7);

        // Each write names a version the store does not hold, so it comes back as a conflict.
        c.a(main.getApiClient(), 0, "stale", cloud.toBytes()).a(main.apiCallback);
        // Running the looper lets main.apiCallback resolve this conflict before the next write;
        // the conflict carries the written bytes together with whatever key 0 already holds.
        idle();
        // This conflict sets the local stats against what the first resolution stored: for mode 4
        // the cloud side has 5 completed against 2, so 5 and 30 win; mode 5 exists only locally
        // and keeps 1 and 7.
        c.a(main.getApiClient(), 0, "stale", local.toBytes()).a(main.apiCallback);
        idle();
        // A one-element array lets the lambda hand the bytes out.
        final byte[][] stored = new byte[1][];
        // A write with null data stores nothing; its conflict serves only to read the stored bytes
        // through c().h().
        c.a(main.getApiClient(), 0, "stale", null).a(result -> stored[0] = ((i) result).c().h());
        idle();

        GameStats merged = new GameStats(stored[0]);
        assertEquals(5, merged.getCompleted("4"));
        assertEquals(30, merged.getTotalGuess("4"));
        assertEquals(1, merged.getCompleted("5"));
        assertEquals(7, merged.getTotalGuess("5"));
    }

    @Test
    public void leavingSchedulesTheReminderWhoseServicePostsTheNotification() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Taking the activity through pause, stop and destroy is what schedules the reminder.
        controller.pause().stop().destroy();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(14 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Integer division of the time left: if the alarm was set 14 days ahead and a few
        // milliseconds have passed since, the result divides down to 13, so either value is
        // accepted.
        long days = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / AlarmManager.INTERVAL_DAY;
        assertTrue(days == 13 || days == 14);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainService.class.getName(), intent.getComponent().getClassName());

        // The service is started with the alarm's own intent, flags 0 and start id 1, and it posts
        // its notification under id 0.
        Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.reminder), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
