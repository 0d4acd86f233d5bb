/*
 * Drives the app as an interactive session. main runs Session through JUnit so that Robolectric
 * builds the Android environment, and Session launches MainActivity, then reads commands from
 * standard input until quit or end of input. Session keeps its own stack of activity controllers
 * with a parallel list of request codes, and report moves that stack along as the app starts and
 * finishes activities, passing results downward. Every command acts on the topmost shown window
 * among activities, dialogs and popups, and each is followed by report, which advances the app's
 * clock and prints what changed.
 */
package com.zennolin.mastermind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: runs the app under Robolectric, its host, launches MainActivity and takes commands
 * from standard input, one a line (see README.md). After each command it prints what changed.
 */
public class Start {
    /**
     * Exits 0 only when the session's single test passed; anything escaping run prints its trace
     * to standard error and exits 1.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes draw render real pixels, which shot saves to a file.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        /** The app's clock moves on this many ms at each step of the host. */
        private static final long STEP = 1000;
        /**
         * Controllers in start order, the last being the foreground activity; run, push, pop and
         * quit are the only places that change it.
         */
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        /**
         * Kept index for index with stack: the request code each activity was started with, -1 for
         * the launched MainActivity. pop passes a result back only for codes of 0 or more.
         */
        private final List<Integer> requestCodes = new ArrayList<>();
        private Context app;
        /**
         * The top window at the last report, so a change of top window is printed once.
         */
        private View lastWindow;
        /**
         * Toast count already reported, compared with Robolectric's running total.
         */
        private int toasts;
        /**
         * Index into ShadowDialog's list of shown dialogs; entries below it were already printed.
         */
        private int shownDialogs;
        /**
         * The last notification reported, compared by identity so a newly posted one is printed
         * once.
         */
        private Notification notification;

        @Test
        public void run() throws Exception {
            // setup takes MainActivity through create, start and resume and makes it visible
            // before the first report.
            app = RuntimeEnvironment.getApplication();
            stack.add(Robolectric.buildActivity(MainActivity.class).setup());
            requestCodes.add(-1);
            report();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                // A blank line splits to a single empty word, so it is skipped like a line
                // starting with #.
                String[] words = line.trim().split("\\s+");
                if (words[0].isEmpty() || words[0].startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                // quit returns from the test normally after teardown, so main exits 0.
                if (words[0].equals("quit")) {
                    quit();
                    return;
                }
                // A RuntimeException from one command, such as a missing argument or a non-number,
                // is printed and the session goes on, and report still runs. A checked exception,
                // such as a file error in shot, ends the session instead.
                try {
                    command(words);
                } catch (RuntimeException e) {
                    System.out.println("  failed: " + e);
                }
                report();
            }
            // End of input closes the session the same way quit does.
            quit();
        }

        private void command(String[] words) throws Exception {
            // The top window is taken once, before the command runs, so each command acts on the
            // window shown when its line was read.
            View top = topWindow();
            switch (words[0]) {
            case "tap":
                // ID is a resource id name. performClick runs the view's listener at once, and the
                // report that follows runs whatever the listener posted.
                View view = find(top, words[1]);
                if (view == null) {
                    System.out.println("  no view " + words[1] + " in the top window");
                } else {
                    view.performClick();
                }
                break;
            case "outside":
                // A tap outside the top window, as the window manager delivers it.
                MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -1, -1, 0);
                top.dispatchTouchEvent(event);
                break;
            case "pick":
                int position = Integer.parseInt(words[1]);
                // With no ID, the first list or grid found depth-first in the top window is used.
                // An ID naming a view that is not a list fails with a ClassCastException, which
                // run prints.
                AbsListView grid = (AbsListView) (words.length > 2 ? find(top, words[2]) : firstGrid(top));
                // Only items on screen have children: with first visible position 3, pick 5 reads
                // child 2, and an item scrolled off gives null.
                View item = grid == null ? null : grid.getChildAt(position - grid.getFirstVisiblePosition());
                if (item == null) {
                    System.out.println("  no item " + position + " shown");
                } else {
                    grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
                }
                break;
            case "back":
                // A back press is a down event followed by an up event, sent to the top window as
                // on a device.
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                // Waits in real time, so clocks read from wall time move too, and each pass sleeps
                // STEP ms and then advances the looper by STEP. For wait 2.5 the end is 2500 ms
                // ahead and the loop runs three passes, so the app's clock moves 3000 ms; wait 0
                // runs no pass.
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(STEP);
                    idle();
                }
                break;
            case "away":
                // The user leaves the app for the home screen and comes back SECONDS later.
                ActivityController<? extends Activity> shown = stack.get(stack.size() - 1);
                shown.pause().stop();
                // The wait goes through command, so posted work and timers keep running while the
                // activity is stopped.
                command(new String[] {"wait", words[1]});
                shown.restart().resume();
                break;
            case "show":
                show(top, "  ");
                break;
            case "shot":
                // Saves the top window as drawn now, at least 1 by 1 pixel; PNG ignores the
                // quality argument.
                Bitmap bitmap = draw(top);
                try (FileOutputStream out = new FileOutputStream(words[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  wrote " + words[1] + " (" + top.getWidth() + "x" + top.getHeight() + ")");
                break;
            default:
                System.out.println("  commands: tap ID, outside, pick N [ID], back, wait SECONDS, away SECONDS, show, shot FILE.png, quit");
            }
        }

        /** Finishes the activities, then fires the alarm the app left, as the device later would. */
        private void quit() {
            // Activities are removed from the top down with pause, stop and destroy. pop is not
            // used, so no results pass back and no finish is printed.
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                requestCodes.remove(requestCodes.size() - 1);
            }
            // With the stack now empty, this report prints only changes in services, dialogs,
            // toasts and notifications.
            report();
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                // Hours are whole hours by integer division, so an alarm 30 hours away prints 30
                // and one 90 minutes away prints 1. The interval is printed in ms and again as
                // fractional hours.
                System.out.println("  alarm in " + (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 3600000
                        + " hours, repeating every " + alarm.getIntervalMs() + " ms ("
                        + alarm.getIntervalMs() / 3600000.0 + " hours); firing it");
                // The alarm's PendingIntent is unwrapped to the intent it would deliver.
                // MainService is then run with it directly: it is created and given one start
                // command with flags 0 and start id 1.
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                System.out.println("  started service: " + describe(intent));
                Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
                // A report after each alarm prints any notification the service posted.
                report();
            }
        }

        /** Lets the app's clock run as it does between two taps, drawing a frame of the top window. */
        private void idle() {
            // idleFor moves Robolectric's clock on by STEP and runs every task that comes due by
            // then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            if (!stack.isEmpty()) {
                // The frame lets drawing-time animations advance. It is skipped once quit has
                // emptied the stack, since topWindow needs an activity.
                draw(topWindow());
            }
        }

        /** Draws a frame stamped with the app's clock, so that animations run as on a screen. */
        private Bitmap draw(View root) {
            // createBitmap rejects a zero size, so a window that has not been laid out still gets
            // a 1 by 1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            try {
                // Drawing reads the frame time from the attach info's drawing time. Setting it to
                // the app's uptime makes animations step with idle; if the field is not found, an
                // IllegalStateException is thrown.
                Field attachInfo = View.class.getDeclaredField("mAttachInfo");
                attachInfo.setAccessible(true);
                Object info = attachInfo.get(root);
                Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
                drawingTime.setLong(info, SystemClock.uptimeMillis());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            root.draw(new Canvas(bitmap));
            return bitmap;
        }

        /** Runs what is pending, follows started and finished activities, and prints what changed. */
        private void report() {
            // report idles first and then once per loop pass, so every command moves the app's
            // clock on by at least two steps, 2000 ms.
            idle();
            boolean moved = true;
            // Repeats until a pass changes nothing, since an activity coming up may itself start
            // or finish another.
            while (moved) {
                moved = false;
                if (!stack.isEmpty()) {
                    Activity top = stack.get(stack.size() - 1).get();
                    // Only the top activity's starts are read; Robolectric records them in order,
                    // and one is handled per pass.
                    ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
                    if (started != null) {
                        moved = true;
                        System.out.println("  started activity: " + describe(started.intent));
                        // Activities of other apps, such as a store page or a share target, are
                        // only printed; one of the app's own is built and pushed.
                        if (started.intent.getComponent() != null
                                && started.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                            push(started.intent, started.requestCode);
                        }
                    } else {
                        // An activity that finished, on top or covered by another, goes at once.
                        for (int n = 0; n < stack.size() && !moved; n++) {
                            if (stack.get(n).get().isFinishing()) {
                                moved = true;
                                pop(n);
                            }
                        }
                    }
                }
                idle();
            }
            Intent service;
            // Started services are printed and drained but not run; only the alarms fired in quit
            // run MainService.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                System.out.println("  started service: " + describe(service));
            }
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Dialogs are taken in the order they were shown. One that was shown and dismissed
            // between two reports is printed with "then closed".
            for (; shownDialogs < dialogs.size(); shownDialogs++) {
                Dialog dialog = dialogs.get(shownDialogs);
                CharSequence message = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : null;
                System.out.println("  dialog shown" + (message == null ? "" : ": " + message)
                        + (dialog.isShowing() ? "" : ", then closed"));
            }
            // Several toasts between two reports are printed once, with the latest one's text.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            // Only the most recently posted notification is compared, so posting the same
            // Notification object again prints nothing.
            Notification n = posted.isEmpty() ? null : posted.get(posted.size() - 1);
            if (n != notification) {
                notification = n;
                System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " / tap opens "
                        + describe(shadowOf(n.contentIntent).getSavedIntent()));
            }
            // An empty stack, as quit leaves it, has no window to name.
            if (stack.isEmpty()) {
                return;
            }
            View top = topWindow();
            // Windows are compared by identity, so closing a dialog prints the window that is on
            // top again.
            if (top != lastWindow) {
                lastWindow = top;
                System.out.println("  top window: " + name(top));
            }
        }

        @SuppressWarnings("unchecked")
        private void push(Intent intent, int requestCode) {
            // Follows Android's order for a new activity: the one below pauses, the new one goes
            // through create, start and resume, and only then does the one below stop.
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.pause();
            try {
                // The class comes from the intent's component name. A class that cannot be found
                // surfaces as IllegalStateException.
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                stack.add(Robolectric.buildActivity(type, intent).setup());
                requestCodes.add(requestCode);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            below.stop();
        }

        /** Destroys the finished activity at index; one on top first pauses and resumes the one below. */
        private void pop(int index) {
            // Both lists drop the same index, which keeps them aligned.
            ActivityController<? extends Activity> done = stack.remove(index);
            int requestCode = requestCodes.remove(index);
            // After the removal, an index still below the size means another activity was above
            // the finished one. With stack Main, Options and Options finishing, the index is 1 and
            // the size 1, so it is not covered; with Main finishing under Options, the index is 0
            // and the size 1, so it is covered.
            boolean covered = index < stack.size();
            if (!covered) {
                done.pause();
            }
            if (index > 0) {
                ActivityController<? extends Activity> below = stack.get(index - 1);
                // The result goes to the activity directly below. receiveResult matches the
                // request by the intent the finished activity was started with, and the result
                // arrives before that activity resumes, as on a device.
                if (requestCode >= 0) {
                    ShadowActivity finished = shadowOf(done.get());
                    Intent data = finished.getResultIntent();
                    System.out.println("  result to " + below.get().getClass().getSimpleName() + ": code "
                            + finished.getResultCode() + (data == null ? "" : ", " + describe(data)));
                    shadowOf(below.get()).receiveResult(done.getIntent(), finished.getResultCode(), data);
                }
                if (!covered) {
                    // Only an uncovered finish brings the activity below back to the foreground.
                    below.restart().resume();
                }
            }
            if (!covered) {
                done.stop();
            }
            // Every popped activity is destroyed, whether it was covered or not.
            done.destroy();
            System.out.println("  finished: " + done.get().getClass().getSimpleName());
        }

        private View topWindow() {
            // Popups lie over dialogs, and dialogs over activities; among equals, the last one added.
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            // The foreground activity's window is the fallback when no shown root wins, and
            // topType starts at 0.
            View top = stack.get(stack.size() - 1).get().getWindow().getDecorView();
            int topType = 0;
            for (String name : windows.getViewRootNames()) {
                View root = windows.getRootView(name);
                // Hidden roots are skipped. Because the comparison is >=, a later root of the same
                // type replaces an earlier one. Activity windows are TYPE_BASE_APPLICATION (1),
                // dialogs TYPE_APPLICATION (2) and popups TYPE_APPLICATION_PANEL (1000).
                if (root != null && root.isShown()
                        && ((WindowManager.LayoutParams) root.getLayoutParams()).type >= topType) {
                    top = root;
                    topType = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
                }
            }
            return top;
        }

        private String name(View root) {
            for (ActivityController<? extends Activity> controller : stack) {
                // An activity's decor view is named by its activity class. Any other root is
                // called a popup when its class name contains Popup, and a dialog otherwise.
                if (controller.get().getWindow().getDecorView() == root) {
                    return controller.get().getClass().getSimpleName();
                }
            }
            return root.getClass().getSimpleName().contains("Popup") ? "popup" : "dialog";
        }

        private View find(View root, String idName) {
            // getIdentifier returns 0 for an unknown name. The app's ids are tried first, then the
            // framework's, which hold standard dialog ids such as button1.
            int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
            if (id == 0) {
                id = app.getResources().getIdentifier(idName, "id", "android");
            }
            // Null when the name is unknown in both, or when the view is not in this window.
            return id == 0 ? null : root.findViewById(id);
        }

        private AbsListView firstGrid(View view) {
            // Depth-first in child order, so the first list or grid in layout order is returned,
            // or null when there is none.
            if (view instanceof AbsListView) {
                return (AbsListView) view;
            }
            if (view instanceof ViewGroup) {
                for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                    AbsListView grid = firstGrid(((ViewGroup) view).getChildAt(n));
                    if (grid != null) {
                        return grid;
                    }
                }
            }
            return null;
        }

        /** Prints each shown view that has an id, with its text where it has one. */
        private void show(View view, String indent) {
            // A view that is not VISIBLE hides its whole subtree, which is skipped.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // An id counts as the app's own when its resource package is the app's package.
            boolean own = view.getId() != View.NO_ID
                    && app.getResources().getResourcePackageName(view.getId()).equals(app.getPackageName());
            // Of the framework's views, only those with text: a dialog's title, message and buttons.
            if (own || view.getId() != View.NO_ID && view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Every matched view prints at the same indent, so the listing is flat and in
                // depth-first order.
                String line = indent + app.getResources().getResourceEntryName(view.getId())
                        + " (" + view.getClass().getSimpleName() + ")";
                if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                    line += " \"" + ((TextView) view).getText() + "\"";
                }
                // A list or grid prints its adapter's item count; its children are not walked.
                if (view instanceof AbsListView) {
                    line += " " + ((AbsListView) view).getCount() + " items";
                }
                System.out.println(line);
            }
            if (view instanceof WebView) {
                // A web view prints the URL it last loaded.
                System.out.println(indent + "web page " + shadowOf((WebView) view).getLastLoadedUrl());
            }
            if (view instanceof ViewGroup && !(view instanceof AbsListView)) {
                for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                    show(((ViewGroup) view).getChildAt(n), indent);
                }
            }
        }

        private String describe(Intent intent) {
            StringBuilder text = new StringBuilder();
            // The name is the component's short class name, else the action, else the word intent.
            // A view intent for a store URI, for example, prints the action and then the URI.
            text.append(intent.getComponent() != null ? intent.getComponent().getShortClassName()
                    : intent.getAction() != null ? intent.getAction() : "intent");
            if (intent.getData() != null) {
                text.append(" ").append(intent.getData());
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    text.append(" {").append(key).append(": ");
                    // Nested intents are described in place, recursively. Long arrays are printed
                    // by their contents, since a plain append would print only the array
                    // reference.
                    if (value instanceof Intent) {
                        text.append(describe((Intent) value));
                    } else if (value instanceof long[]) {
                        text.append(Arrays.toString((long[]) value));
                    } else {
                        text.append(value);
                    }
                    text.append("}");
                }
            }
            return text.toString();
        }
    }
}
