/*
 * Runs a timed exercise. A button starts a background countdown of data.timevideo ticks, each
 * data.ms milliseconds long, which drives a progress bar and an mm:ss label through a main-thread
 * handler. When the count runs out, Stop saves Result as today's memory score in the con table,
 * either updating today's row or inserting one, and stores that row id in the private file "id".
 * WinnerDay then checks whether today's rows have all five scores filled, and it opens Winner at
 * most once per row id, tracked through the file "id2". After the run the same button returns to
 * Gym, while text1 leaves early without saving.
 */
package evderel.game.braingym;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoTest extends AppCompatActivity {
    /**
     * Created with the activity on the UI thread, so posts from the worker thread run on that
     * thread and may touch views.
     */
    Handler handler = new Handler();
    Data data = new Data();
    TextView text1,text2,text3;
    ProgressBar pb;
    Button but1;
    /**
     * False until Stop runs; decides whether a tap on but1 starts the timer or returns to Gym.
     */
    boolean ok = false;
    DataBase dataBase;
    /**
     * Set by ReadDB when a row dated today exists, so that it updates that row instead of
     * inserting one.
     */
    boolean newbd=false;
    /**
     * Score written to the memory column; fixed at 12 in the code here.
     */
    int Result = 12;
    /**
     * Tick count; volatile because the worker thread reads it in its loop condition while the UI
     * thread increments it.
     */
    volatile int Time = 0;
    String DataNow="";
    /**
     * Row buffer in column order _id, data, math, true, strup, memory, book; DB[0] also carries
     * the row id written to the "id" file.
     */
    String[] DB = new String[7];

    // Formats a number of seconds as mm:ss
    String Timer(int t) {
        String tb1;
        String tb2;
        // Hours are dropped: t=125 gives min 2 and sec 5, so "02:05", and t=3725 gives the same
        // text because 3725%3600 is 125.
        int min = t%(60*60)/60;
        int sec = t%60;
        if (min <10) {
            tb1="0" + min;}
        else {
            tb1=""+min;}
        if (sec <10) {
            tb2="0" + sec;}
        else {
            tb2=""+sec;}
        return  tb1 + ":" + tb2;
    }

    /**
     * Inserts a row for today with only memory filled and the other scores as empty strings, which
     * WinnerDay reads as not done; DB[0] gets the new row id, or -1 if the insert fails.
     */
    void WriteDB() {
        Date currentDate = new Date();
        SimpleDateFormat outputFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String output = outputFormatter.format(currentDate);
        String output2 = ""+Result;
        SQLiteDatabase database = dataBase.getWritableDatabase();
        ContentValues Values = new ContentValues();
        Values.put("data", output);
        Values.put("math", "");
        Values.put("true", "");
        Values.put("strup", "");
        Values.put("memory", output2);
        Values.put("book", "");
        DB[0] = database.insert("con", null, Values) + "";
        dataBase.close();
    }
    /**
     * Overwrites the memory score of every row dated today, or inserts a new row if none matches.
     */
    void ReadDB() {
        Date currentDate = new Date();
        SimpleDateFormat outputFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        DataNow = outputFormatter.format(currentDate);
        SQLiteDatabase database = dataBase.getWritableDatabase();
        Cursor cursor = database.query("con", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int id = cursor.getColumnIndex("_id");
            int data = cursor.getColumnIndex("data");
            int math = cursor.getColumnIndex("math");
            int tru = cursor.getColumnIndex("true");
            int strup = cursor.getColumnIndex("strup");
            int memory = cursor.getColumnIndex("memory");
            int book = cursor.getColumnIndex("book");
            do {
                // Dates are compared as dd.MM.yyyy text, so a row only matches if it was stored in
                // this same format.
                if (DataNow.equals(cursor.getString(data))) {
                    DB[0] = cursor.getString(id);
                    DB[1] = cursor.getString(data);
                    DB[2] = cursor.getString(math);
                    DB[3] = cursor.getString(tru);
                    DB[4] = cursor.getString(strup);
                    // Only the memory slot takes the new score; the other five are read back from
                    // the row, so the update leaves them as they were.
                    DB[5] = ""+Result;
                    DB[6] = cursor.getString(book);
                    ReplayDB(DB);
                    newbd = true;
                }
            } while (cursor.moveToNext());
        }
        if (newbd==false) {
            WriteDB();
        }
        cursor.close();
        dataBase.close();
        // DB[0] holds today's row, the matched one or the one WriteDB inserted.
        try {
            WriteFile("id", DB[0]);
        } catch (Exception e) {
        }
    }
    /**
     * Rewrites all seven columns of the row whose _id equals DB[0], using the values in DB.
     */
    void ReplayDB(String[] DB) {
        SQLiteDatabase database = dataBase.getWritableDatabase();
        ContentValues newValue = new ContentValues();
        newValue.put("_id", DB[0]);
        newValue.put("data", DB[1]);
        newValue.put("math", DB[2]);
        newValue.put("true", DB[3]);
        newValue.put("strup", DB[4]);
        newValue.put("memory", DB[5]);
        newValue.put("book", DB[6]);
        database.update("con", newValue, "_id" + "= ?", new String[]{DB[0]});
        dataBase.close();
    }
    void WinnerDay() {
        Date currentDate = new Date();
        SimpleDateFormat outputFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        DataNow = outputFormatter.format(currentDate);
        // Each flag is ORed over all of today's rows, so scores spread over several rows with the
        // same date still count together.
        boolean hasBook= false, hasMath = false, hasTrue = false, hasStrup = false, hasMemory =false;
        SQLiteDatabase database = dataBase.getWritableDatabase();
        Cursor cursor = database.query("con", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int id = cursor.getColumnIndex("_id");
            int data = cursor.getColumnIndex("data");
            int math = cursor.getColumnIndex("math");
            int tru = cursor.getColumnIndex("true");
            int strup = cursor.getColumnIndex("strup");
            int memory = cursor.getColumnIndex("memory");
            int book = cursor.getColumnIndex("book");
            do {
                if (DataNow.equals(cursor.getString(data))) {
                    if (!cursor.getString(math).equals("")) {
                        hasMath=true;
                    }
                    if (!cursor.getString(tru).equals("")) {
                        hasTrue=true;
                    }
                    if (!cursor.getString(strup).equals("")) {
                        hasStrup=true;
                    }
                    if (!cursor.getString(memory).equals("")) {
                        hasMemory=true;
                    }
                    if (!cursor.getString(book).equals("")) {
                        hasBook=true;
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
            dataBase.close();
            if (hasBook&&hasMath&&hasTrue&&hasStrup&&hasMemory) {
                // Winner opens only when today's row id differs from the one last stored in "id2";
                // writing "id2" first stops it from opening again for the same row.
                if (!ReadFile("id").equals(ReadFile("id2"))) {
                    WriteFile("id2", ReadFile("id"));
                    Intent i = new Intent(this, Winner.class);
                    startActivity(i);
                    finish();
                }
            }
        }
    }
    public void WriteFile(String name,String data) {
        try {
            // MODE_PRIVATE replaces any earlier content, so the file holds only the latest value;
            // write errors are only printed.
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(openFileOutput(name, MODE_PRIVATE)));
            bw.write(data);
            bw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the first line of the file, or null when the file is missing, empty or unreadable.
     */
    public String ReadFile(String name) {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(openFileInput(name)));
            String str = br.readLine();
            br.close();
            if (str != null)
                return str;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    void Sound(int x){
        // Each call makes its own player and frees it in its completion listener, so overlapping
        // sounds each release their own player.
        MediaPlayer mp = MediaPlayer.create(this, x);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp)
            {
                mp.release();
            }
        });
    }
    /**
     * Called on the UI thread from the last tick. The score is saved by ReadDB before WinnerDay
     * runs, because WinnerDay reads the row just written and the "id" file it set.
     */
    void Stop() {
        but1.setBackgroundResource(R.drawable.but_back);
        but1.setVisibility(View.VISIBLE);
        but1.setText("Назад");
        text3.setText("Поздравляем "+ReadFile("name")+" упражнение закончено ! Для положительного результата не пропускайте тренировки ! \n" +
                "Нажмите Назад чтобы перейти к следующему упражнению.");
        ok = true;
        Sound(R.raw.winner);
        ReadDB();
        WinnerDay();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Keeps the display on for the whole countdown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_test);
        text1 = findViewById(R.id.textViewvt1);
        text2 = findViewById(R.id.textViewvt2);
        text3 = findViewById(R.id.textViewvt3);
        pb = findViewById(R.id.progressBarvt1);
        but1 = findViewById(R.id.buttonvt1);
        // The bar's maximum equals the tick count, so it fills as the last tick arrives.
        pb.setMax(data.timevideo);
        dataBase = new DataBase(this, "con", 1);
        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(R.raw.clic);
                if (ok) {
                    Intent intent = new Intent(VideoTest.this, Gym.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Hiding the button keeps a second tap from starting a second timer thread
                    // during the run.
                    but1.setVisibility(View.INVISIBLE);
                    new Thread(new Runnable() {
                        public void run() {
                            // Time is only incremented later on the UI thread, so this loop can
                            // post a few more ticks than needed before it sees the limit.
                            while (Time < data.timevideo) {
                                SystemClock.sleep(data.ms);
                                handler.post(new Runnable() {
                                    public void run() {
                                        pb.setProgress(Time);
                                        // Shows the remaining time before incrementing: with
                                        // timevideo 60 the first tick shows progress 0 and
                                        // "01:00", and the 60th shows "00:01", then Time becomes
                                        // 60.
                                        text2.setText(Timer(data.timevideo - Time));
                                        Time++;
                                        // The check uses == rather than >=, so extra queued ticks
                                        // that push Time past the limit do not call Stop again.
                                        if (Time == data.timevideo) {
                                            Stop();
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });
        // Leaves without saving a score. Time at the limit ends the timer thread, and its ticks
        // still queued pass the limit without calling Stop.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(R.raw.clic);
                Time = data.timevideo;
                Intent intent = new Intent(VideoTest.this, Gym.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
