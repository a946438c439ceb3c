/*
 * Runs the app under Robolectric as an interactive TV. run starts Backend, sets the rendalor.host
 * property, resets RendalorClient and passes each non-blank line of standard input to
 * Driver.command until the input ends or the driver has ended. Driver keeps a stack of Screens,
 * opening activities in platform order. After each step, settle picks up activities started from
 * the top screen, closes finishing ones, returns their results to callers and resumes the new top.
 * Keys go to the newest shown dialog's window or the top activity's window, and app time advances
 * on the main looper in 100 ms steps. A static read-write lock holds the app's network calls while
 * an activity is being created, until its first pre-draw.
 */
package com.rendalor.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;

import com.rendalor.tv.persistence.RendalorClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import backend.Backend;
import okhttp3.Interceptor;

/**
 * The TV host of the start command (tv.sh), not a test: run through JUnitCore. It starts the
 * backend stand-in on a free loopback port, points rendalor.host at it, opens the launcher
 * activity under Robolectric and takes remote-control keys from standard input, one a line: up,
 * down, left, right, ok, back, home, menu, del, "wait N" (N seconds of app time) and "shot [file]" (a
 * PNG of the screen), until the input ends. It follows the activities that the app starts and
 * prints each screen as it opens: activity, fragments and dialogs shown, visible texts (row by
 * row), the focused view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvHost {

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start(0);
        // The host property is set before RendalorClient.reset, so the reset happens after the
        // host has changed.
        System.setProperty("rendalor.host", backend.url());
        RendalorClient.reset();
        System.out.println("backend stand-in: " + backend.url());
        Driver tv = new Driver(System.out);
        try {
            tv.launch();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            // The loop also stops once the driver has ended (Home, no screen left, or a killed
            // process), even if more input follows.
            while (tv.running() && (line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) tv.command(line.trim());
            }
        } catch (RuntimeException e) {
            // what the app threw on the main thread: on a TV it would end there
            System.out.println("(the app crashed: " + e + ")");
            e.printStackTrace();
        } finally {
            // The backend is stopped even when the app threw or the input ended early.
            backend.stop();
        }
    }

    /** Drives the app as a TV does: a stack of activities, keys to the top window, app time. */
    public static final class Driver {
        /**
         * One activity on the stack. It holds the controller, the caller and request code used for
         * result delivery, and two lifecycle flags the driver tracks itself because the controller
         * does not report them.
         */
        private static final class Screen {
            ActivityController<? extends Activity> controller;
            Activity activity;
            int requestCode;
            Screen caller;
            boolean resumed;
            boolean stopped;

            /**
             * Pauses only a resumed screen and stops only one not already stopped, then destroys
             * it; an already destroyed activity is left alone, so ending a screen twice does
             * nothing.
             */
            void end() {
                if (activity.isDestroyed()) return;
                if (resumed) controller.pause();
                if (!stopped) controller.stop();
                controller.destroy();
                resumed = false;
            }
        }

        /**
         * The network as a TV has it: a screen lays out, takes focus and commits the fragments of
         * its first frame long before the answers to its requests come back. Under Robolectric
         * that start takes real time while app time stands still, so the app's requests wait until
         * the screen that is opening reaches its first frame.
         */
        private static final ReentrantReadWriteLock OPENING = new ReentrantReadWriteLock();
        /**
         * Taking and at once releasing the read lock blocks a request while any thread holds the
         * write lock, which is while an activity is opening. No lock is held while the request
         * itself runs.
         */
        private static final Interceptor NETWORK = chain -> {
            OPENING.readLock().lock();
            OPENING.readLock().unlock();
            return chain.proceed(chain.request());
        };

        private final PrintStream out;
        private final Deque<Screen> stack = new ArrayDeque<>();
        /** the activities opened, in order */
        public final List<Class<?>> opened = new ArrayList<>();
        /**
         * The last full screen text printed; an identical describe result prints only its focus
         * line.
         */
        private String lastPrinted = "";
        /**
         * How many toasts have already been reported, compared with ShadowToast's running count.
         */
        private int toasts;
        /**
         * Set by Home, by an empty stack or by a killed process; running() and the wait loops stop
         * on it.
         */
        private boolean ended;

        public Driver(PrintStream out) {
            this.out = out;
        }

        /** Opens the activity that the launcher shows (MAIN, LEANBACK_LAUNCHER) as a TV does. */
        public void launch() {
            // With touch mode off, views take focus from keys the way they do on a TV.
            InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
            List<Interceptor> interceptors = RendalorClient.clientBuilder().interceptors();
            // The builder's interceptor list is shared, and NETWORK is one static instance, so a
            // second launch does not add it twice.
            if (!interceptors.contains(NETWORK)) interceptors.add(NETWORK);
            // the device's media player: every source plays, a minute long
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            // The resolved activity is set as an explicit component because open loads the class
            // from the component's name.
            main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                    .setPackage(null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code -1 and no caller mean that close sends no result back for the launcher
            // screen.
            open(main, -1, null);
            settle();
            print();
        }

        public boolean running() {
            return !ended;
        }

        public Activity top() {
            return stack.isEmpty() ? null : stack.peek().activity;
        }

        /** One line of input: a key, "wait N" or "shot [file]". */
        public void command(String line) throws Exception {
            // The first word picks the action. For example, "wait 2.5" runs waitFor(2.5), which
            // takes 25 steps of 100 ms, and "wait" alone waits one second.
            String[] words = line.split("\\s+");
            switch (words[0]) {
                case "wait":
                    waitFor(words.length > 1 ? Double.parseDouble(words[1]) : 1);
                    break;
                case "shot":
                    shot(words.length > 1 ? words[1] : "screen.png");
                    // shot prints its own line and home ends the driver, so neither reprints the
                    // screen.
                    return;
                case "home":
                    home();
                    return;
                default:
                    Integer code = keyCode(words[0]);
                    if (code == null) {
                        out.println("? unknown input: " + line + " (up down left right ok back home menu del, wait N, shot [file])");
                        return;
                    }
                    key(code);
                    // Half a second of app time lets the key's effects settle before the screen is
                    // printed.
                    waitFor(0.5);
            }
            print();
        }

        private static Integer keyCode(String name) {
            switch (name) {
                case "up": return KeyEvent.KEYCODE_DPAD_UP;
                case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
                case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
                case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
                case "ok": return KeyEvent.KEYCODE_DPAD_CENTER;
                case "back": return KeyEvent.KEYCODE_BACK;
                case "menu": return KeyEvent.KEYCODE_MENU;
                case "del": return KeyEvent.KEYCODE_DEL;
                // Only a single digit matches. For example, "7" gives KEYCODE_0 + 7, which is
                // KEYCODE_7 because the digit key codes are consecutive; "10" or any other word
                // gives null, which command reports as unknown input.
                default: return name.matches("[0-9]") ? KeyEvent.KEYCODE_0 + name.charAt(0) - '0' : null;
            }
        }

        /** A key press (down and up) to the focused window, moving focus as the system does. */
        public void key(int code) throws InterruptedException {
            // the screens drop a second press of a key within 300 ms of real time
            Thread.sleep(350);
            // topWindow prefers the newest shown dialog, so keys reach a dialog before the
            // activity under it.
            Window window = topWindow();
            if (window == null) return;
            View root = window.getDecorView();
            // Down and up share the same down time, and the up gets a later event time, as in a
            // real press.
            long now = SystemClock.uptimeMillis();
            KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
            boolean handled = root.dispatchKeyEvent(down);
            // Focus moves only when no view consumed the down press, as the window's view root
            // does.
            if (!handled) navigate(root, code);
            // The up event is sent even when the down press was not handled.
            root.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
        }

        /** What the window's view root does with an arrow key that no view took. */
        private static void navigate(View root, int code) {
            int direction;
            switch (code) {
                case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
                case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
                case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
                default: return;
            }
            View focused = root.findFocus();
            // With nothing focused, the arrow only restores the default focus and does not move.
            if (focused == null) {
                root.restoreDefaultFocus();
                return;
            }
            View next = focused.focusSearch(direction);
            // A search that returns nothing or the same view leaves focus where it is.
            if (next != null && next != focused) next.requestFocus(direction);
        }

        /** The Home key: the system tells the app (ACTION_CLOSE_SYSTEM_DIALOGS, "homekey") and hides it. */
        private void home() {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            // 100 ms of app time lets receivers of the broadcast run before the screen is paused.
            idle(100);
            Screen top = stack.peek();
            // Only a resumed top screen is paused and stopped; nothing is destroyed, as when an
            // app goes to the background.
            if (top != null && top.resumed) {
                top.controller.pause().stop();
                top.resumed = false;
                top.stopped = true;
            }
            // The kill check shows whether the app ended its own process in answer to the
            // broadcast.
            out.println(ShadowProcess.wasKilled(android.os.Process.myPid())
                    ? "(the app's process ended)" : "(the app is in the background)");
            ended = true;
        }

        /** Lets seconds of app time pass, in small steps, giving the app's threads real time too. */
        public void waitFor(double seconds) throws InterruptedException {
            // Each 100 ms step of app time costs 15 ms of real sleep, so the app's background
            // threads get to run.
            for (long t = 0; t < seconds * 1000; t += 100) {
                Thread.sleep(15);
                idle(100);
                // requests in flight finish before app time goes on
                for (int i = 0; i < 500 && RendalorClient.clientBuilder().build().dispatcher().runningCallsCount() > 0; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                settle();
                // A wait stops partway once a step has ended the driver.
                if (ended) return;
            }
        }

        private static void idle(long millis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }

        /** Follows the activities that the app started and finished. */
        private void settle() {
            // Passes repeat until one changes nothing, because opening or closing a screen can
            // start or finish others.
            boolean changed = true;
            while (changed && !ended) {
                changed = false;
                Screen top = stack.peek();
                // Only the top screen's next recorded start is taken each pass, and the shadow
                // hands each recorded start out once.
                ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top.activity).getNextStartedActivityForResult();
                if (next != null) {
                    open(next.intent, next.requestCode, top);
                    changed = true;
                }
                // The stack is copied because close removes screens while the loop runs.
                for (Screen screen : new ArrayList<>(stack)) {
                    if (screen.activity.isFinishing() || screen.activity.isDestroyed()) {
                        close(screen);
                        changed = true;
                    }
                }
                top = stack.peek();
                // A newly exposed screen is brought back: restarted if stopped, started if its
                // lifecycle is below STARTED, then resumed and given window focus so that keys
                // reach it.
                if (top != null && !top.resumed && !top.activity.isFinishing()) {
                    if (top.stopped) top.controller.restart();
                    if (top.activity instanceof LifecycleOwner && !((LifecycleOwner) top.activity).getLifecycle()
                            .getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        top.controller.start();
                    }
                    top.controller.resume().windowFocusChanged(true);
                    top.resumed = true;
                    top.stopped = false;
                    changed = true;
                }
                if (stack.isEmpty()) {
                    out.println("(the app has no screen left)");
                    ended = true;
                }
                if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                    out.println("(the app's process ended)");
                    ended = true;
                }
                // 50 ms of app time after a change lets posted work run before the next pass looks
                // again.
                if (changed) idle(50);
            }
        }

        @SuppressWarnings("unchecked")
        private void open(Intent intent, int requestCode, Screen caller) {
            Class<? extends Activity> type;
            try {
                // An intent with no component, or one naming an unknown class, lands in the catch
                // and is only reported.
                type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (Exception e) {
                out.println("(cannot open " + intent + ")");
                return;
            }
            Screen previous = stack.peek();
            if (previous != null && previous.resumed) {
                // The previous screen pauses before the new one is created and stops only after
                // the new one is resumed, following the platform's order.
                previous.controller.pause();
            }
            Screen screen = new Screen();
            screen.requestCode = requestCode;
            screen.caller = caller;
            // While the write lock is held, the app's requests wait in NETWORK, so the new screen
            // builds its first frame before any reply arrives.
            OPENING.writeLock().lock();
            try {
                screen.controller = Robolectric.buildActivity(type, intent).create();
                // The decor can be null when onCreate set no content; the lock is then released
                // only in the finally block.
                View decor = screen.controller.get().getWindow().peekDecorView();
                if (decor != null) {
                    // the first frame: laid out and focused, about to be drawn
                    decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself, so only the first frame releases the
                            // lock.
                            decor.getViewTreeObserver().removeOnPreDrawListener(this);
                            letRepliesIn();
                            return true;
                        }
                    });
                }
                // visible() attaches and lays out the window, which triggers the pre-draw listener
                // above.
                screen.controller.start().postCreate(null).resume().visible();
            } finally {
                // This releases the lock if no frame did, including when creation throws;
                // letRepliesIn does nothing when this thread no longer holds it.
                letRepliesIn();
            }
            screen.activity = screen.controller.get();
            screen.resumed = true;
            opened.add(type);
            // The resumed flag is still true after the pause above, because only stop clears it
            // here.
            if (previous != null && previous.resumed) {
                previous.controller.stop();
                previous.resumed = false;
                previous.stopped = true;
            }
            stack.push(screen);
        }

        /** Ends the wait of the app's requests, if the screen that is opening still holds it. */
        private static void letRepliesIn() {
            // The check makes a second release, from the finally block after the pre-draw, a
            // no-op.
            if (OPENING.isWriteLockedByCurrentThread()) OPENING.writeLock().unlock();
        }

        private void close(Screen screen) {
            stack.remove(screen);
            screen.end();
            // A result goes back only for a start with a request code of zero or more, and only to
            // a caller still on the stack. It uses the result code and data the finished activity
            // set.
            if (screen.requestCode >= 0 && screen.caller != null && stack.contains(screen.caller)) {
                ShadowActivity finished = shadowOf(screen.activity);
                shadowOf(screen.caller.activity).callOnActivityResult(screen.requestCode,
                        finished.getResultCode(), finished.getResultIntent());
            }
        }

        /** Ends every screen, as the end of the app's process does. */
        public void close() {
            while (!stack.isEmpty()) stack.pop().end();
            // 50 ms of app time lets work posted during destruction run.
            idle(50);
        }

        private List<Dialog> dialogs() {
            List<Dialog> shown = new ArrayList<>();
            // The shadow lists every dialog ever shown, so only those still showing are kept; the
            // last one counts as topmost.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) shown.add(dialog);
            }
            return shown;
        }

        private Window topWindow() {
            List<Dialog> dialogs = dialogs();
            if (!dialogs.isEmpty()) return dialogs.get(dialogs.size() - 1).getWindow();
            return top() == null ? null : top().getWindow();
        }

        /** The screen as text: activity, fragments on screen, dialogs, texts row by row, focus. */
        public String describe() {
            Activity activity = top();
            if (activity == null) return "";
            // A short idle lets pending layout and posts land before the screen is read.
            idle(20);
            StringBuilder text = new StringBuilder("== " + activity.getClass().getSimpleName());
            if (activity instanceof FragmentActivity) {
                List<String> names = new ArrayList<>();
                fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), names);
                if (!names.isEmpty()) text.append("  fragments: ").append(String.join(", ", names));
            }
            text.append('\n');
            List<View> roots = new ArrayList<>();
            roots.add(activity.getWindow().getDecorView());
            for (Dialog dialog : dialogs()) {
                text.append("dialog: ").append(dialogName(activity, dialog)).append('\n');
                // Each dialog's decor is read as its own root, so its texts are grouped in rows
                // apart from the activity's.
                roots.add(dialog.getWindow().getDecorView());
            }
            for (View root : roots) {
                List<int[]> places = new ArrayList<>();
                List<String> texts = new ArrayList<>();
                texts(root, places, texts);
                rows(places, texts, text);
            }
            View focused = topWindow().getDecorView().findFocus();
            text.append("focus: ").append(focused == null ? "-" : name(focused)).append('\n');
            return text.toString();
        }

        private static void fragments(List<Fragment> fragments, List<String> names) {
            for (Fragment fragment : fragments) {
                // Dialog fragments are skipped here because they are listed as dialogs. Hidden or
                // off-screen fragments and their children are also left out.
                if (fragment instanceof DialogFragment || !fragment.isAdded() || fragment.getView() == null) continue;
                Rect rect = new Rect();
                if (!fragment.getView().isShown() || !fragment.getView().getGlobalVisibleRect(rect)) continue;
                names.add(fragment.getClass().getSimpleName());
                fragments(fragment.getChildFragmentManager().getFragments(), names);
            }
        }

        private static String dialogName(Activity activity, Dialog dialog) {
            if (activity instanceof FragmentActivity) {
                String name = dialogFragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), dialog);
                if (name != null) return name;
            }
            return dialog.getClass().getSimpleName();
        }

        private static String dialogFragment(List<Fragment> fragments, Dialog dialog) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
                    return fragment.getClass().getSimpleName();
                }
                // The search goes into child managers of added fragments only and returns the
                // first fragment whose dialog is this one.
                String inner = fragment.isAdded() ? dialogFragment(fragment.getChildFragmentManager().getFragments(), dialog) : null;
                if (inner != null) return inner;
            }
            return null;
        }

        private static void texts(View view, List<int[]> places, List<String> texts) {
            // A hidden view or one with no visible area is skipped together with its whole
            // subtree.
            if (!view.isShown()) return;
            Rect rect = new Rect();
            if (!view.getGlobalVisibleRect(rect)) return;
            if (view instanceof TextView) {
                CharSequence value = ((TextView) view).getText();
                if (value != null && value.toString().trim().length() > 0) {
                    // A text's place is its left edge and vertical middle in window coordinates;
                    // blank texts are left out and line breaks become spaces.
                    places.add(new int[]{rect.left, rect.centerY()});
                    texts.add(value.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), places, texts);
            }
        }

        /** Texts grouped in rows by their middle, left to right. */
        private static void rows(List<int[]> places, List<String> texts, StringBuilder out) {
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < texts.size(); i++) order.add(i);
            order.sort((a, b) -> places.get(a)[1] != places.get(b)[1]
                    ? Integer.compare(places.get(a)[1], places.get(b)[1]) : Integer.compare(places.get(a)[0], places.get(b)[0]));
            List<Integer> row = new ArrayList<>();
            int rowTop = Integer.MIN_VALUE;
            for (int i : order) {
                // A new row starts when a middle is more than 8 px below the first middle of the
                // current row. For example, middles 100, 105 and 109 give the rows {100, 105} and
                // {109}, because 109 - 100 = 9.
                if (places.get(i)[1] - rowTop > 8 && !row.isEmpty()) {
                    printRow(row, places, texts, out);
                    row.clear();
                }
                if (row.isEmpty()) rowTop = places.get(i)[1];
                row.add(i);
            }
            if (!row.isEmpty()) printRow(row, places, texts, out);
        }

        private static void printRow(List<Integer> row, List<int[]> places, List<String> texts, StringBuilder out) {
            // Within a row the texts run left to right, joined by " | " and indented by two
            // spaces.
            row.sort((a, b) -> Integer.compare(places.get(a)[0], places.get(b)[0]));
            List<String> cells = new ArrayList<>();
            for (int i : row) cells.add(texts.get(i));
            out.append("  ").append(String.join(" | ", cells)).append('\n');
        }

        private static String name(View view) {
            String id = "";
            try {
                // An id that is not a resource makes the lookup throw, and the name is then
                // printed without an id.
                if (view.getId() != View.NO_ID) id = " " + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // a view id that is not a resource
            }
            List<int[]> places = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            texts(view, places, texts);
            // The name is the view's class, its id name if any, and its own visible texts in
            // quotes.
            return view.getClass().getSimpleName() + id + (texts.isEmpty() ? "" : " \"" + String.join(" ", texts) + "\"");
        }

        /** Prints the screen when it changed since the last print, else the focus; and new toasts. */
        public void print() {
            // When several toasts appeared since the last print, only the latest one's text is
            // printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            String screen = describe();
            if (screen.isEmpty()) return;
            if (!screen.equals(lastPrinted)) {
                out.print(screen);
                lastPrinted = screen;
            } else {
                // An unchanged screen prints only its last focus line, found by the last "focus: "
                // in the text.
                out.println("(same screen) " + screen.substring(screen.lastIndexOf("focus: ")).trim());
            }
            out.flush();
        }

        /** Draws the activity's window and the dialogs over it into a PNG. */
        public void shot(String file) throws Exception {
            Activity activity = top();
            if (activity == null) return;
            View root = activity.getWindow().getDecorView();
            // The bitmap has the activity decor's size, and black shows through where nothing is
            // drawn.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            root.draw(canvas);
            for (Dialog dialog : dialogs()) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // A dim-behind dialog first darkens everything under it. For example, a
                    // dimAmount of 0.6 gives alpha (int)(0.6 * 255) = 153.
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                View decor = dialog.getWindow().getDecorView();
                int save = canvas.save();
                // Each dialog is drawn centred over the activity, and the canvas is restored
                // afterwards so the next dialog starts from the same origin.
                canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
                decor.draw(canvas);
                canvas.restoreToCount(save);
            }
            try (FileOutputStream png = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            out.println("shot: " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }
    }
}
