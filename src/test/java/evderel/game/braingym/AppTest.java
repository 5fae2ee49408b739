package evderel.game.braingym;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

/** Runs the app's screens under Robolectric, with sounds that play. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Context app = RuntimeEnvironment.getApplication();
    static final String TODAY = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10, 0));
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Runs the main looper's tasks one by one until done, while a timer thread posts its ticks. */
    static void until(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            if (looper.isIdle()) Thread.yield(); else looper.runOneTask();
        }
    }

    /** How many threads the taps start; a timer's thread runs until the main looper moves on. */
    static int threadsStartedBy(Runnable taps) {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        taps.run();
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        return started.size();
    }

    /** Leaves by the exit once the timer has ticked, checks where to, and lets the timer run out. */
    static void leave(Activity screen, int exit, Class<?> next, IntSupplier time, int limit) {
        until(() -> time.getAsInt() > 0);
        click(screen, exit);
        opened(screen, next);
        until(() -> time.getAsInt() >= limit);
        idle();
    }

    /** Empties table "con", as before the first save of a fresh install. */
    void emptyCon() {
        DataBase store = new DataBase(app, "con", 1);
        store.getWritableDatabase().delete("con", null, null);
        store.close();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Checks that screen opened next, and starts it with the intent it was given. */
    static <T extends Activity> T follow(Activity screen, Class<T> next) {
        return Robolectric.buildActivity(next, opened(screen, next)).setup().get();
    }

    /** Checks that screen opened next, without starting it. */
    static Intent opened(Activity screen, Class<?> next) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Ends the screen's video and checks that it played that file and where it leads. */
    static <T extends Activity> T endVideo(Activity screen, int view, int video, Class<T> next) {
        ShadowVideoView shadow = shadowOf((VideoView) screen.findViewById(view));
        assertEquals("android.resource://evderel.game.braingym/" + video, shadow.getVideoPath());
        shadow.getOnCompletionListener().onCompletion(null);
        return follow(screen, next);
    }

    String read(String file) throws Exception {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(app.openFileInput(file)))) {
            return br.readLine();
        }
    }

    void write(String file, String text) throws Exception {
        try (OutputStreamWriter w = new OutputStreamWriter(app.openFileOutput(file, Context.MODE_PRIVATE))) {
            w.write(text);
        }
    }

    /** The first row of table dated day: data, math, true, strup, memory, book; null if none. */
    static String[] row(SQLiteOpenHelper store, String table, String day) {
        try (Cursor c = store.getReadableDatabase().rawQuery(
                "select data, math, true, strup, memory, book from " + table + " where data = ?", new String[]{day})) {
            if (!c.moveToFirst()) return null;
            String[] row = new String[6];
            for (int i = 0; i < 6; i++) row[i] = c.getString(i);
            return row;
        } finally {
            store.close();
        }
    }

    String[] con() {
        return row(new DataBase(app, "con", 1), "con", TODAY);
    }

    String[] con2() {
        return row(new DataBase2(app, "con2", 1), "con2", TODAY);
    }
}
