/*
 * Shows weekly progress from the con2 table. ReadDB keeps every seventh row, writes a text line
 * per kept row for the math, strup and memory scores, and plots the same values on three line
 * graphs with the row's _id as x. Math and strup values are stored in hundredths of a second and
 * shown in seconds, while memory is shown as stored. The button returns to Successes.
 */
package evderel.game.braingym;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;

public class Week extends AppCompatActivity {
    TextView  text1,text2,text3,text4,text5,text6;
    Button but1;
    DataBase2 dataBase;
    GraphView graph1,graph2,graph3;
    /**
     * Point lists for math, strup and memory; ReadDB puts an origin point (0,0) first when the
     * table has rows, so each line starts at zero.
     */
    ArrayList<DataPoint> list1 = new ArrayList<>();
    ArrayList<DataPoint> list2 = new ArrayList<>();
    ArrayList<DataPoint> list3 = new ArrayList<>();
    /**
     * Arrays copied from the lists, because a LineGraphSeries is built from an array of points.
     */
    DataPoint[] val1;
    DataPoint[] val2;
    DataPoint[] val3;
    LineGraphSeries<DataPoint> series1;
    LineGraphSeries<DataPoint> series2;
    LineGraphSeries<DataPoint> series3;
    void Sound(int x){
        MediaPlayer mp = MediaPlayer.create(this, x);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp)
            {
                mp.release();
            }
        });
    }
    void ReadDB() {
        SQLiteDatabase database = dataBase.getWritableDatabase();
        Cursor cursor = database.query("con2", null, null, null, null, null, null);
        DataPoint[] values1 = new DataPoint[]{ new DataPoint(0,0) };
        series1 = new LineGraphSeries<>(values1);
        DataPoint[] values2 = new DataPoint[]{ new DataPoint(0,0) };
        series2 = new LineGraphSeries<>(values2);
        DataPoint[] values3 = new DataPoint[]{ new DataPoint(0,0) };
        series3 = new LineGraphSeries<>(values3);
        String str1="";
        String str2="";
        String str3="";
        // With an empty table the lists stay empty, so the graphs get series with no points and
        // the text views get empty strings.
        if (cursor.moveToFirst()) {
            int id = cursor.getColumnIndex("_id");
            int data = cursor.getColumnIndex("data");
            int math = cursor.getColumnIndex("math");
            int tru = cursor.getColumnIndex("true");
            int strup = cursor.getColumnIndex("strup");
            int memory = cursor.getColumnIndex("memory");
            int book = cursor.getColumnIndex("book");
            list1.add(new DataPoint(0,0));
            list2.add(new DataPoint(0,0));
            list3.add(new DataPoint(0,0));
            // Counts rows handled without error; only rows at count 0, 7, 14 and so on are kept,
            // so with clean rows the 1st, 8th and 15th rows appear, one per week.
            int count=0;
            do {
                try {
                if (count%7==0) {
                    // Stored times are hundredths of a second, so 1234 is shown as 12.34 seconds.
                    // A test not done that day ("") is shown as 0, as on the graph.
                    str1+=cursor.getString(id)+") Неделя результат : "+(cursor.getString(math).equals("") ? 0.0 : Integer.parseInt(cursor.getString(math))*0.01)+" секунд \n";
                    str2+=cursor.getString(id)+") Неделя результат : "+(cursor.getString(strup).equals("") ? 0.0 : Integer.parseInt(cursor.getString(strup))*0.01)+" секунд \n";
                    // Memory is printed as stored, so an empty value shows as blank text while the
                    // graph below uses 0.
                    str3+=cursor.getString(id)+") Неделя результат : "+(cursor.getString(memory))+" баллов \n";
                    if (cursor.getString(math).equals("")) {
                        // The x value is the row _id parsed as an int; a non-numeric id throws and
                        // lands in the catch.
                        list1.add(new DataPoint((Integer.parseInt(cursor.getString(id))),0));
                    }   else    {
                        list1.add(new DataPoint((Integer.parseInt(cursor.getString(id))), (0.01f) * (Integer.parseInt(cursor.getString(math)))));}
                    if (cursor.getString(strup).equals("")) {
                        list2.add(new DataPoint((Integer.parseInt(cursor.getString(id))),0));
                    }   else    {
                        list2.add(new DataPoint((Integer.parseInt(cursor.getString(id))), (0.01f) * (Integer.parseInt(cursor.getString(strup)))));}
                    if (cursor.getString(memory).equals("")) {
                        list3.add(new DataPoint((Integer.parseInt(cursor.getString(id))),0));
                    } else {
                        list3.add(new DataPoint((Integer.parseInt(cursor.getString(id))),(Integer.parseInt(cursor.getString(memory)))));}
                }
                } catch (Exception e) {
                    // a row that fails to parse does not advance the counter
                    continue;
                }
                count++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        dataBase.close();
        val1 = new DataPoint[list1.size()];
        val2 = new DataPoint[list1.size()];
        val3 = new DataPoint[list1.size()];
        // Fills all three arrays by the same index, taken from list1's size.
        for (int i=0;i<list1.size();i++) {
            val1[i]=list1.get(i);
            val2[i]=list2.get(i);
            val3[i]=list3.get(i);
        }
        // These series from the collected points replace the single-point ones built at the start;
        // they are added to the graphs only here.
        series1 = new LineGraphSeries<>(val1);
        series2 = new LineGraphSeries<>(val2);
        series3 = new LineGraphSeries<>(val3);
        text2.setText(str1);
        text4.setText(str2);
        text6.setText(str3);
        graph1.addSeries(series1);
        graph2.addSeries(series2);
        graph3.addSeries(series3);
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
        setContentView(R.layout.activity_week);
        text1 = findViewById(R.id.textViewpw1);
        text2 = findViewById(R.id.textViewpw2);
        text3 = findViewById(R.id.textViewpw3);
        text4 = findViewById(R.id.textViewpw4);
        text5 = findViewById(R.id.textViewpw5);
        text6 = findViewById(R.id.textViewpw6);
        but1 = findViewById(R.id.buttonpw1);
        graph1 = findViewById(R.id.graphpw1);
        graph2 = findViewById(R.id.graphpw2);
        graph3 = findViewById(R.id.graphpw3);
        dataBase = new DataBase2(this, "con2", 1);
        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(R.raw.clic);
                Intent intent = new Intent(Week.this, Successes.class);
                startActivity(intent);
                finish();
            }
        });
        // Runs last because it writes into the text views and graphs found above and needs
        // dataBase to exist.
        ReadDB();
    }
}
