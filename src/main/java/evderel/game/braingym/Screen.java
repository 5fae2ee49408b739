package evderel.game.braingym;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * What the menus and small screens share: full screen, click sound and buttons that open the next
 * screen. Its static part stores a test's result for today and leads on, for Arithmetic and
 * TestStrup.
 */
public abstract class Screen extends AppCompatActivity {
    /** The exercise columns of a day's row in "con" and "con2". */
    static final String[] COLUMNS = {"math", "true", "strup", "memory", "book"};

    /** Hides the action bar and shows the layout. */
    void Show(int layout) {
        getSupportActionBar().hide();
        setContentView(layout);
    }

    /** The view with this id plays the click and opens the screen, closing this one. */
    void Link(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                startActivity(new Intent(Screen.this, screen));
                finish();
            }
        });
    }

    void Sound(int id) {
        MediaPlayer mediaPlayer = MediaPlayer.create(this, id);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Puts value into column of every row of table dated today, the other columns kept, or
     * inserts today's row with only that column filled.
     */
    static void Save(SQLiteOpenHelper store, String table, String column, String value) {
        String today = Today();
        SQLiteDatabase db = store.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        if (db.update(table, cv, "data = ?", new String[]{today}) == 0) {
            for (String c : COLUMNS) {
                if (!c.equals(column)) cv.put(c, "");
            }
            cv.put("data", today);
            db.insert(table, null, cv);
        }
        store.close();
    }

    /** Today as the exercises write it into "data". */
    static String Today() {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
    }

    /**
     * Marks a test done with its flag file (k1, k2 or k3) and opens Winner when winner is true.
     * Else, when all three are done and the test is still "on", it turns the test "off" and opens
     * Winner2, as Memory.WinnerDay does; else Test.
     */
    static void Passed(Activity screen, String flag, boolean winner) {
        Write(screen, flag, "on");
        Class<?> next = winner ? Winner.class : Test.class;
        if (!winner && On(screen, "k1") && On(screen, "k2") && On(screen, "k3") && On(screen, "test")) {
            Write(screen, "test", "off");
            next = Winner2.class;
        }
        screen.startActivity(new Intent(screen, next));
        screen.finish();
    }

    /**
     * The exercises' WinnerDay check: true when all five of today's columns in "con" are filled and
     * "id" differs from "id2"; then "id2" is written from "id", so Winner opens once a day.
     */
    static boolean WinnerDay(Activity screen) {
        DataBase store = new DataBase(screen, "con", 1);
        Cursor cursor = store.getReadableDatabase().query("con", null, "data = ?", new String[]{Today()}, null, null, null);
        Set<String> done = new HashSet<>();
        while (cursor.moveToNext()) {
            for (String column : COLUMNS) {
                if (!"".equals(cursor.getString(cursor.getColumnIndex(column)))) done.add(column);
            }
        }
        cursor.close();
        store.close();
        String id = Read(screen, "id");
        if (done.size() < COLUMNS.length || id == null || id.equals(Read(screen, "id2"))) return false;
        Write(screen, "id2", id);
        return true;
    }

    private static boolean On(Context context, String file) {
        return "on".equals(Read(context, file));
    }

    private static String Read(Context context, String file) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(context.openFileInput(file)))) {
            return br.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    private static void Write(Context context, String file, String text) {
        try (OutputStreamWriter writer = new OutputStreamWriter(context.openFileOutput(file, MODE_PRIVATE))) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
