/*
 * Runs a timed true-or-false arithmetic drill. A tap on the task text draws the first equation and
 * starts a background thread that posts one tick every data.ms to the UI thread, while the two
 * answer buttons score the shown equation and draw the next one. When the ticks reach data.time,
 * Stop locks the buttons and saves Right minus Wrong into today's row of the "con" table through
 * ReadDB, ReplayDB or WriteDB. WinnerDay then opens the Winner screen when today's rows have all
 * five exercise columns filled. The private files "id" and "id2" carry the row id between those
 * last two steps.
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
import java.util.Random;

public class TrueFalse extends AppCompatActivity {
    TextView text1,text2,text3,text4,text5,text7,text8;
    Button but1,but2;
    ProgressBar pb;
    /**
     * True when the equation on screen is correct; MathTest sets it and both answer buttons read
     * it.
     */
    boolean yes;
    DataBase dataBase;
    /**
     * Created along with the activity on the main thread, so the ticks the countdown thread posts
     * through it run on the UI thread.
     */
    Handler handler = new Handler();
    int Right=0;
    int Wrong=0;
    /**
     * Right minus Wrong, recomputed by Start, so it can be negative.
     */
    int Result=0;
    /**
     * Ticks elapsed. It is written on the UI thread (by the posted ticks, NewGame and the exit
     * tap) and read by the countdown loop on its own thread, hence volatile.
     */
    volatile int Time=0;
    /**
     * Becomes true when ReadDB finds a row for today, which keeps it from inserting a second one.
     */
    boolean newbd = false;
    /** Set by the tap that starts the countdown, before its first tick. */
    boolean started = false;
    /**
     * While true the answer buttons count; Stop clears it, and after that a tap on the task text
     * leaves for Gym.
     */
    boolean bloc =true;
    Data data = new Data();
    String DataNow = "";
    /**
     * One row in column order _id, data, math, true, strup, memory, book; slot 0 is the row id
     * that ReadDB writes to the "id" file.
     */
    String[] DB = new String[7];

    /**
     * Inserts a new row for today whose only score is this drill's Result in the "true" column.
     * The other exercise columns are stored as empty strings, which WinnerDay reads as not done.
     * The id that insert returns goes into DB[0].
     */
    void WriteDB()
    {

        Date currentDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String  DataNow = simpleDateFormat.format(currentDate);
        String res = ""+Result;
        SQLiteDatabase db = dataBase.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("data", DataNow);
        cv.put("math", "");
        cv.put("true", res);
        cv.put("strup", "");
        cv.put("memory", "");
        cv.put("book", "");
        DB[0] = db.insert("con", null, cv) + "";
        dataBase.close();
    }


    /**
     * Scans every row of "con" for today's date, formatted day.month.year exactly as in WriteDB
     * and WinnerDay so the string comparison can match. Each matching row is rewritten with its
     * own values except the "true" column, which gets Result. With no match, or an empty table,
     * WriteDB adds a row instead.
     */
    void ReadDB()
    {
        Date currentDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        DataNow = simpleDateFormat.format(currentDate);

        SQLiteDatabase db = dataBase.getWritableDatabase();

        // Получаем контекст курсора :
        Cursor cursor = db.query("con", null, null, null,null,null,null);

        //Определение номеров столбцов по имени
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("_id");
            int DataIndex = cursor.getColumnIndex("data");
            int MathIndex = cursor.getColumnIndex("math");
            int TrueIndex = cursor.getColumnIndex("true");
            int StrupIndex = cursor.getColumnIndex("strup");
            int MemoryIndex = cursor.getColumnIndex("memory");
            int BookIndex = cursor.getColumnIndex("book");

            //Проверка наличия данных

            do {
                if(DataNow.equals(cursor.getString(DataIndex)) ) {
                    DB[0] = cursor.getString(idIndex);
                    DB[1] = cursor.getString(DataIndex);
                    DB[2] = cursor.getString(MathIndex);
                    // Only this drill's column is replaced, which keeps the scores other exercises
                    // saved today.
                    DB[3] = ""+Result;
                    DB[4] = cursor.getString(StrupIndex);
                    DB[5] = cursor.getString(MemoryIndex);
                    DB[6] = cursor.getString(BookIndex);

                    ReplayDB(DB);

                    newbd = true;
                }
            }while (cursor.moveToNext());
        }
        if(!newbd)WriteDB();// записываем результат в новую строку

        cursor.close();
        dataBase.close();
        // The "id" file is overwritten here, so it holds the id of the last row that matched
        // today, or of the row WriteDB inserted.
        try{WriteFile("id",DB[0]);}catch (Exception e){}
    }


    /**
     * Writes all seven values of bd back to the row whose _id equals bd[0]; the caller must fill
     * every slot, because each one goes into the update.
     */
    void ReplayDB(String[] bd)
    {
        SQLiteDatabase db = dataBase.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_id", bd[0]);
        cv.put("data", bd[1]);
        cv.put("math", bd[2]);
        cv.put("true", bd[3]);
        cv.put("strup", bd[4]);
        cv.put("memory", bd[5]);
        cv.put("book", bd[6]);
        // обновляем  результат по id
        db.update("con", cv, "_id" + "= ?", new String[] {bd[0]});
        dataBase.close();
    }


    /**
     * Must run after ReadDB, which writes the "id" file compared below. The flags are gathered
     * over all rows dated today, so scores split across several rows still count. With an empty
     * table nothing happens.
     */
    void WinnerDay()
    {
        Date currentDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        DataNow = simpleDateFormat.format(currentDate);
        SQLiteDatabase db = dataBase.getWritableDatabase();
        // Получаем контекст курсора :
        Cursor cursor = db.query("con", null, null, null,null,null,null);
        //Определение номеров столбцов по имени
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("_id");
            int DataIndex = cursor.getColumnIndex("data");
            int MathIndex = cursor.getColumnIndex("math");
            int TrueIndex = cursor.getColumnIndex("true");
            int StrupIndex = cursor.getColumnIndex("strup");
            int MemoryIndex = cursor.getColumnIndex("memory");
            int BookIndex = cursor.getColumnIndex("book");
            boolean math= false;
            boolean yes= false;
            boolean strup= false;
            boolean mem= false;
            boolean book= false;
            do {
                //  проверка наличия результатов на дату
                if(DataNow.equals(cursor.getString(DataIndex)) ){
                    // An empty string marks an exercise as not done today; any other text counts
                    // as done, including a score of "0" or a negative one such as "-3".
                    if(!cursor.getString(MathIndex).equals(""))math=true;
                    if(!cursor.getString(TrueIndex).equals(""))yes=true;
                    if(!cursor.getString(StrupIndex).equals(""))strup=true;
                    if(!cursor.getString(MemoryIndex).equals(""))mem=true;
                    if(!cursor.getString(BookIndex).equals(""))book=true;
                }
            }while (cursor.moveToNext());
            cursor.close();
            dataBase.close();
            // Если за день проделаны все упражнения даем доступ.
            /* Проверяем для исключения повторного доступа:
             значение id в рабочем файле должно отличаться от сохранённого в файле id2 */

            if (math && yes && strup && mem && book && !ReadFile("id").equals(ReadFile("id2"))) {
                WriteFile("id2",ReadFile("id"));
                Intent intent = new Intent(TrueFalse.this, Winner.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Formats a count of seconds as mm:ss, with hours taken out before the minutes: for example,
     * 125 gives 2 minutes and 5 seconds, "02:05".
     */
    String Timer(int _time)
    {
        int t = _time,time,min,sec;
        time = t % 3600;
        min = time /60;
        sec = t % 60;
        return String.format("%02d:%02d", min,sec);
    }



    /**
     * Called by the final tick. It shows the score, locks the buttons, saves the score and then
     * checks the daily prize, in that order, because WinnerDay reads the "id" file that ReadDB
     * writes.
     */
    void Stop()
    {
        text2.setTextSize(24);
        text2.setText("Следующее упражнение");
        text7.setText("Результат : "+Result+" баллов");
        bloc =false;
        ReadDB();
        WinnerDay();
    }

    /**
     * Builds a random equation and sets yes. op is 1 to 10. An even op becomes 0, so the shown
     * answer is exact; an odd op of 1, 3, 5, 7 or 9 is added to it, so about half the equations
     * are true. For example, 4 + 7 with op 3 shows "4 + 7 = 14" and yes stays false.
     */
    String MathTest()
    {
        int a=0,b=0;
        int ind,op;
        String res="";
        Random random = new Random();
        op = random.nextInt(10)+1;
        ind = random.nextInt(4);
        // при чётном op равенство верное
        yes=false;
        if(IsEven(op)){op=0;yes=true;}
        switch (ind)
        {
            case 0: a = random.nextInt(30)+1;
                b = random.nextInt(30)+1;
                res = String.format("%d + %d = %d",a,b,a+b+op);
                break;
            case 1:
                // Redraws until a is at least b, so the shown difference is never negative.
                do {
                    a = random.nextInt(20)+1;
                    b = random.nextInt(20)+1;
                } while (a < b);

                res = String.format("%d - %d = %d",a,b,(a-b)+op);break;
            case 2:a = random.nextInt(10)+1;
                b = random.nextInt(10)+1;
                res = String.format("%d x %d = %d",a,b,a*b+op);break;
            // Division is shown as a product divided by one factor. With a 4, b 6 and op 0 it
            // shows "24 : 4 = 6"; an odd op such as 5 alters the dividend instead, as in "29 : 4 =
            // 6".
            case 3: a = random.nextInt(10)+1;
                b = random.nextInt(10)+1;
                res = String.format("%d : %d = %d",a*b+op,a,b);break;
        }
        return res;
    }

    private boolean IsEven(int _num)
    {
        // Tests the lowest bit; among 1 to 10 this picks 2, 4, 6, 8 and 10.
        return (_num&1)==0;
    }


    void Sound(int _id)
    {
        // Each call makes a fresh player, and the completion listener releases it, so repeated
        // taps don't keep finished players open.
        MediaPlayer mediaPlayer = MediaPlayer.create(this,_id);
        mediaPlayer.start(); // no need to call prepare(); create() does that for you
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

// Полноэкранный режим
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags on every focus change so the status and navigation bars
        // stay hidden.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // Вывод результата
    void Start()
    {
        // Recomputes Result from the two counters and refreshes the three score labels; the answer
        // buttons call it after every counted answer.
        Result = Right-Wrong;
        text3.setText("Правильно : "+Right); //правильно
        text4.setText("Неправильно : "+Wrong);// ошибки
        text5.setText("Результат : "+Result);
    }

    // Очистить все данные
    void NewGame()
    {
        // Time back to 0 and started cleared let the next tap on the task text start a new
        // countdown.
        Right=0;
        Wrong=0;
        Result=0;
        Time=0;
        started=false;
        text7.setText("");
        Start();
        // Unlocks the answer buttons that Stop locked.
        bloc =true;
    }

    /**
     * Replaces the whole content of a private file with res; failures are only printed.
     */
    public void WriteFile(String name, String res) {
        BufferedWriter bw =null ;
        try {
            bw=new BufferedWriter(new OutputStreamWriter(openFileOutput(name,MODE_PRIVATE)));
            bw.write(res);
            bw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first line of a private file, or null when the file is missing, empty or
     * unreadable.
     */
    public String ReadFile(String name) {
        String line;
        BufferedReader br =null ;
        try {
            br = new BufferedReader(new InputStreamReader(openFileInput(name)));
            line = br.readLine();
            br.close();
            if(line!=null) return line;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_true_false);
        text1 = findViewById(R.id.textViewt1); //timer
        text2 = findViewById(R.id.textViewt2); //test
        text3 = findViewById(R.id.textViewt3); //true
        text4 = findViewById(R.id.textViewt4);// false
        text5 = findViewById(R.id.textViewt5); // result
        text7 = findViewById(R.id.textViewt7); // result
        text8 = findViewById(R.id.textViewt8); // button
        but1 = findViewById(R.id.buttont1);     // true
        but2 = findViewById(R.id.buttont2);     // false

        dataBase = new DataBase(this, "con", 1);
        // Shows zero counts before any answer.
        Start();

        pb = findViewById(R.id.progressBart1);
        // Progress is counted in ticks, so the bar is full when Time reaches data.time.
        pb.setMax(data.time);


        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Sound(R.raw.clic);//звук
                if(bloc)
                {
                    // The true button counts a hit when the equation is correct; the false button
                    // below does the reverse.
                    if(yes)Right++;
                    else Wrong++;
                    Start();
                    // Drawing the next equation also sets yes for it.
                    text2.setText(MathTest());
                }
            }
        });

        but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Sound(R.raw.clic);//звук
                if(bloc)
                {
                    if(yes)Wrong++;
                    else Right++;
                    Start();
                    text2.setText(MathTest());
                }
            }
        });

            text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sound(R.raw.clic);//звук
                    // After Stop, the task text works as a link back to Gym.
                    if(!bloc)
                    {
                        Intent intent = new Intent(TrueFalse.this, Gym.class);
                        startActivity(intent);
                        finish();
                    }
                    // started is set by the first tap, so the countdown thread starts once and
                    // later taps do nothing, even before its first tick.
                    if(!started)
                    {
                        started = true;
                        text2.setText(MathTest());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Each pass sleeps data.ms and then posts one tick. The loop ends
                                // once the ticks, which run on the UI thread, have raised Time to
                                // data.time.
                                while (Time <data.time)
                                {
                                    SystemClock.sleep(data.ms);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            pb.setProgress(Time);
                                            // Shows the remaining ticks as mm:ss.
                                            text1.setText(Timer(data.time-Time));
                                            Time++;
                                            // Equality rather than greater-or-equal, so Stop runs
                                            // once per countdown even when extra ticks are still
                                            // queued.
                                            if(Time==data.time) Stop();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
            });

        // Time at the limit ends the countdown thread, and its queued ticks pass it without Stop.
        text8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(R.raw.clic);//звук
                // The drill is left without saving, because Stop and ReadDB are reached only from
                // a tick.
                Time = data.time;
                Intent intent = new Intent(TrueFalse.this, Gym.class);
                startActivity(intent);
                finish();
            }
        });

    }

}
