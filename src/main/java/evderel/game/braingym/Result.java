/*
 * Runs a timed reading session over one book text and records it as today's entry in the "con"
 * table. onCreate scales the session length in Fix, restores the background, book index and saved
 * scroll offset in Start, and shows the text. The first press of text5 starts a countdown thread
 * that posts one tick per data.ms to the main thread. When ok is even, that press also starts an
 * auto-scroll thread, which text2 toggles through the shared volatile flag time. When Time reaches
 * data.write, Stop saves the offset, writes Score into today's row through ReadDB, and WinnerDay
 * opens Winner once every column for today is filled.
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Result extends AppCompatActivity {
	TextView text1,text2,text3,text4;
	 
	 Button text5;
	 LinearLayout layout;
	 DataBase dataBase;
	 Data data=new Data();
	 ProgressBar pb;
	 /**
	  * Created with the activity on the main thread, so every runnable the worker threads post
	  * here runs where views may be touched.
	  */
	 Handler handler=new Handler();
	 /**
	  * Vertical offset in pixels, shared by the scroll listener, the auto-scroll loops and Stop,
	  * which saves it per book.
	  */
	 int scroll=0;
	 /**
	  * Elapsed ticks: incremented on the main thread and read by the countdown thread, hence
	  * volatile; reaching data.write ends the session.
	  */
	 volatile int Time=0;
	 /**
	  * Auto-scroll switch read by the scroll threads; clearing it ends their loops within one 30
	  * ms sleep.
	  */
	 volatile boolean time=false;
	 boolean newbd=false;
	 Book book=new Book();
	 /**
	  * Toggle counter: an even value means the next toggle turns auto-scroll on.
	  */
	 int ok=0;
	 int booknam=0;
	 int Score=12;
	 String DataNow="";
	 /**
	  * Today's row as strings in column order: _id, data, math, true, strup, memory, book.
	  */
	 String[] DB=new String[7];
	 /**
	  * Used when no row is dated today: inserts one with only book filled, and keeps the new row
	  * id (-1 if the insert fails) in DB[0] for the "id" file.
	  */
	 void WriteDB(){
		 Date d = new Date();     
		 SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
		 String now = sdf.format(d);
		 SQLiteDatabase db = dataBase.getWritableDatabase();
		 ContentValues cv = new ContentValues();
		 cv.put("data",now);
		 cv.put("math","");
		 cv.put("true","");
		 cv.put("strup","");
		 cv.put("memory", "");
		 cv.put("book", Score + "");
		 DB[0] = db.insert("con", null, cv) + "";
		 dataBase.close();
	 }
		/**
		 * Every row of "con" dated today gets its book column set to Score, and if none
		 * matches, an empty table included, a new row is inserted. DB keeps the last matched row
		 * or the inserted one, whose _id is written to the "id" file.
		 */
		void ReadDB(){
			Date d = new Date();     
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
			DataNow = sdf.format(d);
			SQLiteDatabase db = dataBase.getWritableDatabase();
			Cursor c = db.query("con", null, null, null, null, null, null);
			if (c.moveToFirst()) {
				int id = c.getColumnIndex("_id");
				int now = c.getColumnIndex("data");
				int math=    c.getColumnIndex("math");
				int trueg=    c.getColumnIndex("true");
				int strup=    c.getColumnIndex("strup");
				int memory=    c.getColumnIndex("memory");
				int book=    c.getColumnIndex("book");
				do {
					if (DataNow.equals(c.getString(now))){
						DB[0] = c.getString(id);
						DB[1] = c.getString(now);
						DB[2] = c.getString(math);
						DB[3] = c.getString(trueg);
						DB[4] = c.getString(strup);
						DB[5] = c.getString(memory);
						DB[6] =  Score + "";
						// A matching row is rewritten with its own values except book, which
						// becomes Score.
						ReplayDB(DB);
						newbd=true;
					}
				} 
				while (c.moveToNext());
			}
			if(!newbd)WriteDB();
			c.close();
			dataBase.close();
			try {
				// The id file then holds today's row id, which Fix reads on the next session and
				// WinnerDay compares with id2.
				WriteFile("id", DB[0]);
			}catch (Exception e) {
			}
		}
		void ReplayDB(String[] n){
			SQLiteDatabase db = dataBase.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("_id", n[0]);
			cv.put("data", n[1]);
			cv.put("math",n[2]);
			cv.put("true",n[3]);
			cv.put("strup",n[4]);
			cv.put("memory",n[5]);
			cv.put("book",n[6]);
			db.update("con", cv,"_id"+"= ?",new String[]{ n[0]});
			dataBase.close();
		}
		void WinnerDay(){
			Date d = new Date();     
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
			DataNow = sdf.format(d);
			SQLiteDatabase db = dataBase.getWritableDatabase();
			Cursor c = db.query("con", null, null, null, null, null, null);
			if (c.moveToFirst()) {
				// A flag turns true if any row dated today has a non-empty value in that column,
				// so scores split over several rows of one day still count.
				boolean math=false;
				boolean trueg=false;
				boolean strup=false;
				boolean memory=false;
				boolean book=false;
				
				int id = c.getColumnIndex("_id");
				int dataIndex = c.getColumnIndex("data");
				int mathIndex=   c.getColumnIndex("math");
				int trueIndex=   c.getColumnIndex("true");
				int strupIndex=   c.getColumnIndex("strup");
				int memoryIndex=   c.getColumnIndex("memory");
				int bookIndex=   c.getColumnIndex("book");
				do {
					if (DataNow.equals(c.getString(dataIndex))){
						if(!c.getString(mathIndex).equals(""))math=true;
						if(!c.getString(trueIndex).equals(""))trueg=true;
						if(!c.getString(strupIndex).equals(""))strup=true;
						if(!c.getString(memoryIndex).equals(""))memory=true;
						if(!c.getString(bookIndex).equals(""))book=true;
					}
				} 
				while (c.moveToNext());
				c.close();
				dataBase.close();
				
				// id2 holds the last row id that reached Winner: with id "5" and no id2 file,
				// ReadFile returns null, equals gives false, Winner opens and id2 becomes "5"; a
				// later finish that day finds them equal.
				if(math&&trueg&&strup&&memory&&book&&!ReadFile("id").equals(ReadFile("id2"))){
					WriteFile("id2", ReadFile("id"));
					startActivity(new Intent(this, Winner.class));
					finish();
				}
			}
		}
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
		 * Appends a newline after every line, so a two-line resource yields "a\nb\n"; on a read
		 * error the lines read so far are returned.
		 */
		StringBuffer ReadText(int n){
			StringBuffer stringBuffer = new StringBuffer();  
			InputStream inputStream = getResources().openRawResource(n);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));     
			if (inputStream != null) {
				try {
					String tmp;
					while ((tmp = reader.readLine()) != null)
						stringBuffer.append(tmp).append("\n");
					inputStream.close();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			return  stringBuffer;
		}
		 /**
		  * Formats n as mm:ss with hours dropped: 125 gives "02:05", and 3725 also gives "02:05"
		  * because n%3600 discards the whole hour.
		  */
		 String Timer(int n){   
			 int minute=n%3600/60;   
			 int second=n%60;
			 return String.format("%02d:%02d", minute, second);
		 }
		 /**
		  * Runs on the main thread from the tick that brings Time to data.write; the label set
		  * here is what the text5 handler tests to send the player back to Gym.
		  */
		 void Stop(){
			 text5.setBackgroundResource(R.drawable.but_back);
			 text5.setVisibility(View.VISIBLE);
			 text5.setText("Назад");
			 time=false;							 
			 text2.setText("Прокрутка вкл");  
			 WriteFile("scroll"+booknam, scroll+"");
			 ReadDB();
			 WinnerDay();
		 }
		 void Start(){
			 // "off" gives a plain white background; any other value gives the paper texture.
			 if(ReadFile("fon").equals("off"))layout.setBackgroundResource(R.color.white);
			 else layout.setBackgroundResource(R.drawable.old_paper);
			 if (ReadFile("book") != null){
				 booknam = Integer.parseInt(ReadFile("book"));
			 }
			 // Offsets are stored per book index, so each book resumes where its last session
			 // stopped; with no "book" file the index stays 0.
			 if (ReadFile("scroll"+booknam) != null){
				 scroll = Integer.parseInt(ReadFile("scroll"+booknam));
			 }
		 }
		void Sound(int n){
			MediaPlayer mediaPlayer = MediaPlayer.create(this, n);
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
		}
		private boolean IsEven(int x){
			return x%2==0;
		}
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	 /**
	  * The id value sets the length multiplier: below 7 unchanged, 7 to 13 doubled, 14 to 20
	  * tripled, 21 and up quadrupled; id 15 with write 300 gives 900 ticks.
	  */
	 void Fix(){
		 if(Integer.parseInt(ReadFile("id"))>=7&&Integer.parseInt(ReadFile("id"))<14)data.write=2*data.write;
		 if(Integer.parseInt(ReadFile("id"))>=14&&Integer.parseInt(ReadFile("id"))<21)data.write=3*data.write;
		 if(Integer.parseInt(ReadFile("id"))>=21)data.write=4*data.write;
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   
		setContentView(R.layout.activity_result);
		text1=findViewById(R.id.textViewre1);
		text2=findViewById(R.id.textViewre2);
		text3=findViewById(R.id.textViewre3);
		text4=findViewById(R.id.textViewre4);
		text5=findViewById(R.id.buttonre1);
		layout=findViewById(R.id.layoutre1);
		dataBase = new DataBase(this,"con",1);
		pb=findViewById(R.id.progressBarre);
		pb.setMax(data.write);
		final ScrollView scroll1 = findViewById(R.id.scrollViewre1);
		
		Fix();	
		// the reading time may have been scaled, keep the progress bar in step
		pb.setMax(data.write);
		 
		Start();
		
		// The nested post on the scroll view runs after onCreate returns and the text set below is
		// laid out, so scrollTo has content to move over.
		handler.post(new Runnable() {
				@Override
				public void run() {
					scroll1.post(new Runnable() {
							@Override
							public void run() {
								scroll1.scrollTo(0, scroll);  
							}
						});
				}
			});
		// Index 10 takes the text from book.load; any other index opens the raw resource
		// book.text[booknam].
		text4.setText(booknam == 10 ? book.load : ReadText(book.text[booknam]));
		
		scroll1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener(){
				@Override
				public void onScrollChanged() {
					// Tracks manual dragging, so auto-scroll resumes from the user's position and
					// Stop saves the real offset.
					scroll=scroll1.getScrollY(); 
				}
			});
			
		// Leaving ends both timer threads: Time at the limit stops the countdown without Stop, and
		// time cleared stops the auto-scroll.
		text1.setOnClickListener(new View.OnClickListener(){  
				public void onClick(View arg0) {
					Sound(R.raw.clic);
					Time=data.write;
					time=false;
					Intent intent=new Intent(Result.this,Books.class);
					startActivity(intent);
					finish();
					
				}});
		text2.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					scroll=scroll1.getScrollY(); 
					Sound(R.raw.clic);
					// Parity of ok picks the action: ok 0 turns scrolling on and becomes 1, and
					// the next tap turns it off.
					if(IsEven(ok)){
						time=true;  
						text2.setText("Прокрутка выкл");
					}
					else {
						time=false;
						text2.setText("Прокрутка вкл");
					}
					ok++;
					// A thread is started on every tap; when the tap turned scrolling off, its
					// loop exits at once.
					new Thread(new Runnable(){    
					    @Override    
							public void run() {  
					        while(time){      
						        SystemClock.sleep(30);
								handler.post(new Runnable(){   
										@Override   
										public void run() {
											scroll1.post(new Runnable() {
													@Override
													public void run() {
														scroll1.scrollTo(0, scroll);
													}
												});
							                // One pixel per 30 ms, about 33 pixels a second.
							                scroll++;
										}});}}}).start();
												}});
		text5.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
				    // After Stop the label matches, so the press opens Gym; the handler goes on,
				    // but Time already equals data.write, so no threads start below.
				    if(text5.getText().equals("Назад")){
						Intent intent=new Intent(Result.this,Gym.class);
						startActivity(intent);
						finish();} 
					Sound(R.raw.clic);
					 text5.setVisibility(View.GONE);   
					// Time is 0 only before the first start, so the countdown begins once per
					// screen.
					if(Time==0){
						new Thread(new Runnable(){    
								@Override
								public void run() {
									while(Time<data.write){    
										SystemClock.sleep(data.ms);
										handler.post(new Runnable() {   
												@Override   
												public void run() {
													// Shown before the increment: with data.write 300
													// the first tick shows "05:00" and progress 0.
													pb.setProgress(Time);  
													text3.setText(Timer(data.write-Time));
													Time++;
													if(Time==data.write)Stop ();
						                                                        }});
						                            }}}).start();
						scroll=scroll1.getScrollY(); 
						// Starting the session toggles auto-scroll by the same parity rule, so
						// with ok even the text starts scrolling at once.
						if(IsEven(ok)){
							time=true;
							text2.setText("Прокрутка выкл");
						}
						else { 
							time=false;
							text2.setText("Прокрутка вкл");
						}
						ok++;
						 
						new Thread(new Runnable(){    
							    @Override   
									public void run() {
							        while(time){    
								        SystemClock.sleep(30);
										handler.post(new Runnable() {  
												@Override   
												public void run() {
													scroll1.post(new Runnable() {
															@Override
															public void run() {
																scroll1.scrollTo(0, scroll);
															}
														});
													scroll++;
												}});}}}).start();
					}
				            }});
    }
}
