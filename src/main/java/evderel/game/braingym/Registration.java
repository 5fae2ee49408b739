/*
 * Collects gender, name and age before play and, on first launch only, seeds stored state that
 * later screens read. When the private "db" marker file is absent, onCreate inserts an empty row
 * dated today into each of two tables and writes default flag files. The spinner saves each choice
 * to the "sex" file. The button reads that choice back, checks the text fields, saves "name" and
 * "age" and opens Video.
 */
package evderel.game.braingym;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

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

public class Registration extends AppCompatActivity{
	EditText text1,text2;
	ImageView imag1;
	private final int image=1;
	DataBase dataBase;
	DataBase2 dataBase2;
	/**
	 * The first entry is a placeholder; the button treats a saved value equal to it as no gender
	 * chosen.
	 */
	String[] gender={"Ваш пол", "Мужской", "Женский"};

	
	/**
	 * Overwrites the whole private file; I/O errors are printed and swallowed, so callers never
	 * learn of a failed write.
	 */
	public void WriteFile(String file, String  string) {
		try {
			BufferedWriter fileout = new BufferedWriter(new OutputStreamWriter(openFileOutput(file, MODE_PRIVATE)));
			fileout.write( string);
			fileout.close();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();}
	}
	/**
	 * Returns only the first line, or null when the file is missing, empty or unreadable; callers
	 * use null to detect a value never written.
	 */
	public String ReadFile(String file) {
		try {         
			BufferedReader filein = new BufferedReader(new InputStreamReader(openFileInput(file)));        
			String text = filein.readLine();
			filein.close();
			if (text != null) return text;
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Inserts one row into con dated today as dd.MM.yyyy in the default locale, with every score
	 * column empty; Result finds today's row by that exact string.
	 */
	void WriteDB(){
		Date d = new Date();     
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
		String now = sdf.format(d);
		SQLiteDatabase db = dataBase.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("data", now);
		cv.put("math","");
		cv.put("true","");
		cv.put("strup","");
		cv.put("memory", "");
		cv.put("book", "");
		db.insert("con", null, cv);
		dataBase.close();
	}
	/**
	 * Same empty dated row, written into con2 through the second helper.
	 */
	void WriteDB2(){
		Date d = new Date();     
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
		String now = sdf.format(d);
		SQLiteDatabase db = dataBase2.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("data",now);
		cv.put("math","");
		cv.put("true","");
		cv.put("strup","");
		cv.put("memory", "");
		cv.put("book","");
		db.insert("con2", null, cv);
		dataBase2.close();
	}
	void Message(String s){
		Toast toast = Toast.makeText(this,s,Toast.LENGTH_SHORT);
		toast.show();
	}
	/**
	 * Each call gets its own player, released when playback completes, so overlapping clicks do
	 * not share one player.
	 */
	void Sound(int n){
		MediaPlayer mediaPlayer = MediaPlayer.create(this, n);
		mediaPlayer.start();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
	}
		@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on every focus change, since the system can show the bars again once focus is
		// lost.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_registration);
		text1=findViewById(R.id.editTextr1);
		text2=findViewById(R.id.editTextr2);
		
		Button text3 = findViewById(R.id.buttonr1);
        final Spinner spinner = findViewById(R.id.spinner);
		
		dataBase=new DataBase(this,"con",1);
		dataBase2=new DataBase2(this,"con",1);
		// The marker is written only after both inserts, so seeding runs once; a first run
		// interrupted before the marker is written would insert again on the next launch.
		if(ReadFile("db")==null){
			WriteDB();
			WriteDB2();
			WriteFile("db", "ok");
			WriteFile("k1", "off");
			WriteFile("k2", "off");
			WriteFile("k3", "off");
			WriteFile("test", "on");
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gender);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
		spinner.setPrompt("Title");
		
		spinner.setSelection(0);
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
				
				@Override
				public void onItemSelected(AdapterView<?> arg0,
										   View arg1, int arg2, long arg3) {
					// arg2 is the chosen position, so picking the second entry saves gender[1] as
					// the file's only line.
					WriteFile("sex", gender[arg2]);
				}
		});

		text3.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					Sound(R.raw.clic);
					String sex=ReadFile("sex");
					if(sex.equals(gender[0])){
					Message("Выберите пол");
					}
					else{
					// Each field needs at least two characters: name "Al" with age "7" fails on
					// the age and shows the fill-in message.
					if(text1.getText().length()>1 && text2.getText().length()>1){
					WriteFile("name",text1.getText().toString());
					WriteFile("age",text2.getText().toString());
					Intent intent = new Intent(Registration.this,Video.class);
					startActivity(intent);
					finish();
					}
					else{
					Message("Заполните все поля");
				    }
					}}
			});
		// Runs on every creation, resetting "id" to 1; Result later overwrites it with today's row
		// id and reads it in Fix and WinnerDay.
		WriteFile("id","1");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		 // Only a successful result for request code image (1) is handled; the picked Uri is
		 // decoded and shown in imag1, and a missing stream is only printed.
		 if (resultCode == RESULT_OK) {
			 if (requestCode == image) {
				 try {
					 Uri selectedImage = data.getData();
					 Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
					 imag1.setImageBitmap(bitmap);
				 }
				 catch (FileNotFoundException e) {
					 e.printStackTrace();
				 }
			 }
		 }
	}
}
