/*
 * Runs a timed color-word exercise: each round shows the word from data.colorText at one index in
 * the color from data.color at a different index, and the player picks an answer from four
 * buttons. A tap on text2 starts a background thread that sleeps data.ms per tick and posts each
 * tick to the UI thread through handler. Each tick advances Time, the progress bar and the
 * countdown, and the tick that reaches data.time calls Stop. Stop saves Result into today's row of
 * the con table (ReadDB, then WriteDB or ReplayDB) and stores that row's id in the private file
 * id. WinnerDay then opens Winner once all five result columns of today's row are filled.
 */
package evderel.game.braingym;

import android.annotation.SuppressLint;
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

public class Strup extends AppCompatActivity {
	TextView text1,text2,text3,text4,text5,text7,text8;
	Button but1,but2,but3,but4;
	ProgressBar pb;

	/**
	 * Created while the activity is built, so runnables posted from the timer thread run on the UI
	 * thread, where views may be touched.
	 */
	Handler handler = new Handler();
	Data data = new Data();
    Random random = new Random();

    /**
     * Written on the UI thread and read in the timer thread's loop condition, hence volatile;
     * answer buttons ignore taps while it is still 0.
     */
    volatile int Time = 0;
    /**
     * Right and Wrong count answers, Result is Right minus Wrong, and ColorText is the index in
     * data.colorText of the current round's correct answer.
     */
    int Right=0,Wrong=0,Result=0,ColorText=0;
    /**
     * yes is cleared by Stop. After that, answers are ignored and tapping text2 leaves for Gym.
     * newbd is set once today's row has been found. started is set by the tap that starts the
     * timer, before its first tick.
     */
    boolean newbd=false,yes=true,started=false;
	DataBase dataBase;
	String DataNow="";
	/**
	 * One con row in column order _id, data, math, true, strup, memory, book; ReadDB fills it,
	 * ReplayDB writes it back, and DB[0] is later saved to the file id.
	 */
	String[] DB=new String[7];

	/**
	 * Inserts today's row with only the date and strup set and the other result columns as empty
	 * strings, which WinnerDay treats as not done; DB[0] gets the row id returned by insert, or -1
	 * if the insert failed.
	 */
	void WriteDB(){
        Date d = new Date();
        SimpleDateFormat fd = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String SysData = fd.format(d);

		SQLiteDatabase db = dataBase.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("data",SysData);
		contentValues.put("math","");
		contentValues.put("true","");
		contentValues.put("strup",Result+"");
		contentValues.put("memory","");
		contentValues.put("book","");
		DB[0] = db.insert("con",null,contentValues) + "";
		dataBase.close();
	}

    @SuppressLint("Range")
	void ReadDB(){
        Date d = new Date();
        SimpleDateFormat fd = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        DataNow = fd.format(d);

        SQLiteDatabase db = dataBase.getWritableDatabase();
		Cursor cursor= db.query("con",null,null,null,null,null,null);
		if(cursor.moveToFirst()) {
			int id = cursor.getColumnIndex("_id");
			int data=cursor.getColumnIndex("data");
			int Math=cursor.getColumnIndex("math");
			int True=cursor.getColumnIndex("true");
			int Strup=cursor.getColumnIndex("strup");
			int memory=cursor.getColumnIndex("memory");
			int book=cursor.getColumnIndex("book");
			do {
                if (DataNow.equals(cursor.getString(data))){
					DB[0] = cursor.getString(id);
					DB[1] = cursor.getString(data);
					DB[2] = cursor.getString(Math);
					DB[3] = cursor.getString(True);
					// Today's earlier strup score is replaced by this game's Result, not added to.
					DB[4] = Result+"";
					DB[5] = cursor.getString(memory);
					DB[6] = cursor.getString(book);
					ReplayDB(DB);
					newbd=true;
				}
			}while (cursor.moveToNext());
		}
		// Runs after the whole scan, so a row is inserted only when no row for today was found.
		if (newbd==false){WriteDB();}
		cursor.close();
		dataBase.close();
		try {
			WriteFile("id",DB[0]);
		} catch (Exception e) {
		}
	}

	/**
	 * Overwrites every column of the row whose _id equals DB[0]; _id is set to that same value, so
	 * the key is unchanged.
	 */
	void ReplayDB(String[] DB){
		SQLiteDatabase db = dataBase.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", DB[0]);
		contentValues.put("data",DB[1]);
		contentValues.put("math",DB[2]);
		contentValues.put("true",DB[3]);
		contentValues.put("strup",DB[4]);
		contentValues.put("memory",DB[5]);
		contentValues.put("book",DB[6]);
		db.update("con", contentValues, "_id" + "= ?", new String[]{DB[0]});
		dataBase.close();
	}

    // Opens the Winner screen once all five exercises have a result for today
    @SuppressLint("Range")
    void WinnerDay(){
        Date d = new Date();
        SimpleDateFormat fd = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        DataNow = fd.format(d);

        boolean hasMath=false,hasTrue=false,hasStrup=false,hasMemory=false,hasBook=false;

        SQLiteDatabase db = dataBase.getWritableDatabase();
        Cursor cursor= db.query("con",null,null,null,null,null,null);
        if(cursor.moveToFirst()) {
            int id = cursor.getColumnIndex("_id");
            int data=cursor.getColumnIndex("data");
            int Math=cursor.getColumnIndex("math");
            int True=cursor.getColumnIndex("true");
            int Strup=cursor.getColumnIndex("strup");
            int memory=cursor.getColumnIndex("memory");
            int book=cursor.getColumnIndex("book");
            do {
                if (DataNow.equals(cursor.getString(data))){
                    // A column counts as done when its string is non-empty; WriteDB stores empty
                    // strings for exercises not yet played.
                    if(!cursor.getString(Math).equals("")){hasMath=true;}
                    if(!cursor.getString(True).equals("")){hasTrue=true;}
                    if(!cursor.getString(Strup).equals("")){hasStrup=true;}
                    if(!cursor.getString(memory).equals("")){hasMemory=true;}
                    if(!cursor.getString(book).equals("")){hasBook=true;}
                }
            }while (cursor.moveToNext());
            cursor.close();
            dataBase.close();
            if (hasMath&hasTrue&hasStrup&hasMemory&hasBook) {
                String fileId = ReadFile("id");
                String fileId2= ReadFile("id2");
                // id holds the row id ReadDB just saved; copying it to id2 before starting Winner
                // keeps the same row from opening Winner twice, while a row with a new id can.
                if (!fileId.equals(fileId2)){
                    WriteFile("id2",fileId);
                    startActivity(new Intent(Strup.this, Winner.class));
                    finish();
                }
		    }
	    }
	}

    void Sound(int i) {
        MediaPlayer mediaPlayer = MediaPlayer.create(this, i);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

	/**
	 * Treats its argument as seconds and drops whole hours: 125 gives "02:05", and 3725 also gives
	 * "02:05".
	 */
	String Timer(int Time) {
		long min = Time % 3600 / 60;
		long sec = Time % 60;
		return String.format("%02d:%02d", min, sec);
	}

	/**
	 * Runs on the UI thread from the final tick. yes is cleared first so answer taps stop
	 * counting, and ReadDB must run before WinnerDay so today's strup column and the id file are
	 * current when the columns are checked.
	 */
	void Stop(){
        text2.setTextSize(24);
        text2.setTextColor(data.color[7]);
        text2.setText("Следующее упражнение");
        text7.setText("Результат : "+Result+" баллов");
        yes=false;
		ReadDB();
		WinnerDay();
		}

    void Ok(String Ans){
        // Judged by text: the tapped label against data.colorText[ColorText], so any button
        // carrying the same label as the answer also counts as right.
        if (Ans.equals(data.colorText[ColorText])){Right++;}else {Wrong++;}
        // Result can go negative: 3 right and 5 wrong give -2.
        Result=Right-Wrong;
        text3.setText("Правильно : "+Right);
        text4.setText("Неправильно : "+Wrong);
        text5.setText("Результат : "+Result);
        }

    void Game(){
        int c1=0;
        int c2=0;
        // Redraws until the word index c1 differs from the color index c2; for example c1=2, c2=2
        // is drawn again.
        do {
            c1=random.nextInt(8);
            c2=random.nextInt(8);
            text2.setText(data.colorText[c1]);
            text2.setTextColor(data.color[c2]);
        }while (c1==c2);

        // Labels may repeat; the switch below then overwrites one random button with the answer,
        // so at least one button is always correct.
        int r1=random.nextInt(8);
        int r2=random.nextInt(8);
        int r3=random.nextInt(8);
        int r4=random.nextInt(8);
        but1.setText(data.colorText[r1]);
        but2.setText(data.colorText[r2]);
        but3.setText(data.colorText[r3]);
        but4.setText(data.colorText[r4]);
        r1=random.nextInt(4);
        switch (r1){
            case 0:but1.setText(data.colorText[c2]);break;
            case 1:but2.setText(data.colorText[c2]);break;
            case 2:but3.setText(data.colorText[c2]);break;
            case 3:but4.setText(data.colorText[c2]);break;
            }
        // Ok reads this on the next tap to score it.
        ColorText=c2;
        }

    /**
     * Resets counters, flags and the shown totals; started=false lets the next tap on text2 launch
     * a new timer thread.
     */
    void NewGame(){
		Time=0;
		started=false;
		Right=0;
		Wrong=0;
		Result=0;
		ColorText=0;
		yes=true;
		text3.setText("Правильно : "+Right);
		text4.setText("Неправильно : "+Wrong);
		text5.setText("Результат : "+Result);
		text2.setTextColor(data.color[7]);
      	text7.setText("");
		}

	/**
	 * Replaces the whole content of the private app file with str; I/O errors are only printed.
	 */
	public void WriteFile(String file,String str) {
		try
			{
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(openFileOutput(file, MODE_PRIVATE)));
			bw.write(str);
			bw.close();
			}
		catch (FileNotFoundException e) {e.printStackTrace();
			}
		catch (IOException e) {e.printStackTrace();}
		}

	/**
	 * Returns the file's first line, or null when the file is missing, empty or unreadable.
	 */
	public String ReadFile(String file) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(openFileInput(file)));
			String str = br.readLine();
			br.close();
			if (str != null) {
				return str;
				}
			}
		catch (FileNotFoundException e) {e.printStackTrace();}
		catch (IOException e) {e.printStackTrace();}
		return null;
		}

	/**
	 * The immersive full-screen flags are reapplied on every focus change.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_strup);
		text1=findViewById(R.id.textViews1);
        text2=findViewById(R.id.textViews2);
        text3=findViewById(R.id.textViews3);
        text4=findViewById(R.id.textViews4);
        text5=findViewById(R.id.textViews5);
        text7=findViewById(R.id.textViews7);
        text8=findViewById(R.id.textViews8);
        but1=findViewById(R.id.buttons1);
        but2=findViewById(R.id.buttons2);
        but3=findViewById(R.id.buttons3);
        but4=findViewById(R.id.buttons4);
		// Created once; each database method opens it and closes it again.
		dataBase = new DataBase(this,"con",1);

		text3.setText("Правильно : "+Right);
		text4.setText("Неправильно : "+Wrong);
		text5.setText("Результат : "+Result);
        pb=findViewById(R.id.progressBars1);
        // Measured in ticks; each tick sets progress to Time before incrementing it, so the bar
        // ends at data.time - 1.
        pb.setMax(data.time);

        but1.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {
			// Taps before the first tick (Time still 0) or after Stop (yes false) only play the
			// click; otherwise the answer is scored and a new round drawn.
			Sound(R.raw.clic);if (Time==0){}else
			{if (yes==true){Ok(but1.getText().toString());Game();}}}
           });
        but2.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {
			Sound(R.raw.clic);if (Time==0){}else
			{if (yes==true){Ok(but2.getText().toString());Game();}}}
           });
        but3.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {
			Sound(R.raw.clic);if (Time==0){}else
			{if (yes==true){Ok(but3.getText().toString());Game();}}}
           });
        but4.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {
			Sound(R.raw.clic);if (Time==0){}else
			{if (yes==true){Ok(but4.getText().toString());Game();}}}
           });

        text2.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {

			Sound(R.raw.clic);
			// After Stop, text2 shows a prompt for the next exercise and this tap returns to Gym.
			if (yes==false) {
				Intent intent = new Intent(Strup.this, Gym.class);
				startActivity(intent);
				finish();
			}

            // A started timer blocks a second start, even before its first tick, so only one
            // timer thread exists per game.
            if (started){}else {started=true;Game();
                new Thread(new Runnable(){
                    public void run(){
                        while (Time < data.time){
                            // The game lasts about data.time × data.ms milliseconds.
                            SystemClock.sleep(data.ms);
                            handler.post(new Runnable(){
                                public void run(){
									pb.setProgress(Time);
                                    // Shows the remaining ticks through Timer: with data.time 60,
                                    // the first tick shows "01:00" and the last "00:01".
                                    text1.setText(Timer(data.time - Time));
                                    Time++;
                                    // Only the tick that brings Time to data.time calls Stop; the
                                    // thread's loop then sees the limit and exits.
                                    if (Time == data.time) {Stop();}}});
                            }}}).start();
                }
           }});
		// Time at the limit ends the timer thread, and its queued ticks pass it without Stop.
		text8.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {
			Sound(R.raw.clic);
			Time = data.time;
			Intent intent = new Intent(Strup.this, Gym.class);
			startActivity(intent);
			finish();
		}
		});
        }
	}
