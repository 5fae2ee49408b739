/*
 * Shows an exercise menu whose first three buttons reflect today's results stored in table con2.
 * onCreate opens DataBase2, and ButtonColor reads the rows and gives each of those buttons a butg
 * drawable for a filled column (math, strup, memory) or a butr drawable for an empty one. Each of
 * the four buttons plays a click, starts its activity (Arithmetic, TestStrup, InfoMemory,
 * MainActivity) and finishes this one.
 */
package evderel.game.braingym;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Test extends AppCompatActivity {
	Button but1,but2,but3,but4;

	DataBase2 dataBase;
	String DataNow="";
	String[] DB=new String[7];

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

	@SuppressLint("Range")
	void ButtonColor(){
		Date d = new Date();
		SimpleDateFormat fd = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
		DataNow = fd.format(d);

		SQLiteDatabase db = dataBase.getWritableDatabase();
		Cursor cursor= db.query("con2",null,null,null,null,null,null);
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
					// but1 follows the math column, but2 strup and but3 memory; an empty string
					// picks the butr drawable.
					if(cursor.getString(Math).equals("")){but1.setBackgroundResource(R.drawable.butr1);}else{but1.setBackgroundResource(R.drawable.butg1);}
					if(cursor.getString(Strup).equals("")){but2.setBackgroundResource(R.drawable.butr3);}else{but2.setBackgroundResource(R.drawable.butg3);}
					if(cursor.getString(memory).equals("")){but3.setBackgroundResource(R.drawable.butr6);}else{but3.setBackgroundResource(R.drawable.butg6);}
				} else {
					but1.setBackgroundResource(R.drawable.butr1);
					but2.setBackgroundResource(R.drawable.butr3);
					but3.setBackgroundResource(R.drawable.butr6);
				}
			}while (cursor.moveToNext());
		}
		cursor.close();
		dataBase.close();
	}

    /**
     * Each call creates its own player and releases it when playback completes, so overlapping
     * clicks each play in full.
     */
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

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_test);
		but1=findViewById(R.id.buttonte1);
        but2=findViewById(R.id.buttonte2);
        but3=findViewById(R.id.buttonte3);
        but4=findViewById(R.id.buttonte4);
		// Must exist before ButtonColor, which opens and closes it.
		dataBase = new DataBase2(this,"con2",1);

		ButtonColor();

		// Each button finishes this activity after starting the next one, so back does not return
		// to this menu.
		but1.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {
				Sound(R.raw.clic);
			Intent intent = new Intent(Test.this,Arithmetic.class);
				startActivity(intent);finish();
			}
		});

		but2.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {
			Sound(R.raw.clic);
			Intent intent = new Intent(Test.this, TestStrup.class);
			startActivity(intent);finish();
		}
		});

		but3.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {
			Sound(R.raw.clic);
			Intent intent = new Intent(Test.this, InfoMemory.class);
			startActivity(intent);finish();
		}
		});

		but4.setOnClickListener(new View.OnClickListener() {public void onClick(View p1) {
			Sound(R.raw.clic);
			Intent intent = new Intent(Test.this, MainActivity.class);
			startActivity(intent);finish();
		}
		});

        }
	}
