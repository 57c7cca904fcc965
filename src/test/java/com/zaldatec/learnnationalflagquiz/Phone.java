package com.zaldatec.learnnationalflagquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's host for the tests: a task of real activities, driven by real touch and key events,
 * with the main looper left to play the animations out.
 */
class Phone {
    private final Deque<ActivityController<? extends Activity>> task = new ArrayDeque<>();

    /**
     * What a device gives the app: playable media (an hour long, so that no loop of the music
     * ends inside a test), and a fresh process with no shared player yet.
     */
    static void host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        BaseActivity.mp = null;
        ShadowChoreographer.setPaused(true);  // frames come with the clock, as on a device
    }

    Phone(Class<? extends Activity> first) {
        host();
        task.push(Robolectric.buildActivity(first).setup());
        idle(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T top() {
        return (T) task.peek().get();
    }

    <T extends View> T view(int id) {
        return top().findViewById(id);
    }

    /** A finger down and up in the middle of the view, then the release animation plays out. */
    Phone tap(int id) {
        View v = view(id);
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(Duration.ofMillis(150));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ofMillis(600));
        return follow();
    }

    /** A tap on a row of the list. */
    Phone tapRow(int position) {
        ListView list = view(R.id.listView);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return follow();
    }

    /** The Home key, then back to the app: the top activity stops and starts again. */
    Phone home() {
        task.peek().pause().stop();
        idle(Duration.ofMillis(100));
        task.peek().restart().resume();
        return follow();
    }

    Phone back() {
        Activity a = top();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return follow();
    }

    /** Lets the time go by frame by frame, so that every animation frame is drawn. */
    static void idle(Duration d) {
        for (Duration gone = Duration.ZERO; gone.compareTo(d) < 0; gone = gone.plus(FRAME)) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
    }

    private static final Duration FRAME = Duration.ofMillis(16);

    /** Opens what the top activity started and closes what it finished, as the system would. */
    private Phone follow() {
        while (true) {
            ActivityController<? extends Activity> current = task.peek();
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null) {
                open(next);
            } else if (current.get().isFinishing() && task.size() == 1) {
                current.pause().stop().destroy();  // back to the home screen
                return this;
            } else if (current.get().isFinishing()) {
                task.pop();
                current.pause();
                task.peek().restart().resume();
                current.stop().destroy();
            } else {
                idle(Duration.ofMillis(100));
                return this;
            }
        }
    }

    private void open(Intent intent) {
        ActivityController<? extends Activity> current = task.peek();
        String target = intent.getComponent().getClassName();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && task.stream().anyMatch(c -> c.get().getClass().getName().equals(target))) {
            current.pause();
            while (!task.peek().get().getClass().getName().equals(target)) {
                ActivityController<? extends Activity> above = task.pop();
                if (above != current) above.destroy();
            }
            task.peek().newIntent(intent).restart().resume();
            current.stop().destroy();
            return;
        }
        try {
            current.pause();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(target);
            task.push(Robolectric.buildActivity(type, intent).setup());
            current.stop();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
