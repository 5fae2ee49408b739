/*
 * Runs a timed digit-memory drill. A press on button29 fills 28 grid cells with random digits from
 * 1 to 9 and starts a worker thread that counts down 60 ticks through the main-thread Handler.
 * After the countdown the cells are blanked, and the player re-enters the digits in cell order
 * with the answer buttons. Game checks each entry against the numbers array, colours the cell and
 * updates the score through Test. After the 28th answer the score goes into today's row of the
 * con2 table and the k3 flag file is set on. WinnerDay and Deep then read the k1, k2, k3 and test
 * flag files to choose the next activity.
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
import java.util.Random;

/**
 * Round state is kept in plain fields that are read and written on the UI thread, except Time,
 * which the countdown thread also reads.
 */
public class Memory extends AppCompatActivity {

    /**
     * onCreate binds button1 to button9 as answer keys and button29 as the start and next button.
     */
    Button button1,button2,button3,button4,button5,button6,button7,button8,button9,button10,button11,button12,button13,button14,button15,button16,button17,button18;
    Button button19,button20,button21,button22,button23,button24,button25,button26,button27,button28,button29;
    /**
     * text1 to text28 are the grid cells, indexed like numbers[0..27]. text29 leads back to Test,
     * text30 shows the countdown, text31 to text33 show the running counts, and text34 shows the
     * final score.
     */
    ProgressBar pb; TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18, text19, text20,
            text21, text22, text23, text24, text25, text26, text27, text28, text29, text30, text31, text32, text33, text34; // объявляем кнопки и заголовки

    /**
     * Created while the activity is constructed on the main thread, so Runnables posted from the
     * countdown thread run on the UI thread, where views may be touched.
     */
    Handler handler = new Handler();
    Random random = new Random();
    Data data = new Data();
    /**
     * The countdown tick, from 0 to 60. It is incremented only inside posted Runnables on the UI
     * thread, and it is volatile so the worker thread's loop condition sees each new value.
     */
    volatile int Time=0;
    /**
     * Count is the index of the next cell to answer, 0 through 28. numbers holds the 28 digits
     * shown by Table and checked by Game.
     */
    int Right=0, Wrong=0, Result=0, Count=0, numbers[] = new int[28];
    /**
     * TimeOut is true while answers are accepted, from the end of the countdown until the 28th
     * answer. StartOn turns button29 into the next-exercise button once all answers are in. newbd
     * records that ReadDB found a row for today.
     */
    boolean TimeOut=false, StartOn=false, newbd=false;
    /**
     * DB mirrors one con2 row in column order: _id, data, math, true, strup, memory, book.
     */
    String DataNow = "", DB[] = new String[7]; // п/м для БД
    /**
     * These flags are set to true by WinnerDay from the flag files and are never reset to false in
     * this activity.
     */
    boolean k1=false, k2=false, k3=false;
    DataBase2 dataBase;

    /**
     * Stores a single string in a private app file of the given name, replacing any earlier
     * content. Errors are printed and otherwise ignored.
     */
    public void WriteFile(String name, String data){
        BufferedWriter bw =null;
        try {
            // MODE_PRIVATE truncates an existing file, so each call leaves exactly the new value,
            // such as "on" or "off".
            bw = new BufferedWriter(new OutputStreamWriter(openFileOutput(name,MODE_PRIVATE)));
            bw.write(data);
            bw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first line of the named private file. It returns null when the file is missing,
     * empty or cannot be read.
     */
    public String ReadFile(String name) {
        String data = null;
        BufferedReader br=null;
        try {
            br=new BufferedReader(new InputStreamReader(openFileInput(name)));
            // Only the first line is read, which matches WriteFile storing one value with no line
            // breaks.
            data=br.readLine();
            br.close();
            if (data!=null)
                return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks at today's con2 rows, then reads the k1, k2 and k3 flag files into the fields. If all
     * three flags and the test file are on, it switches test off and opens Winner2.
     */
    void  WinnerDay(){ // проверка на победителя тренировки
        Date currentDate = new Date(); // получаем дату
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()); // формат даты
        // The date string has the form day.month.four-digit year, the same format WriteDB stores
        // in the data column, so string equality matches today's rows.
        DataNow = dateFormat.format(currentDate);

        // The query has no selection, so every row of con2 is returned and filtered by date in the
        // loop below.
        SQLiteDatabase sqLiteDatabase = dataBase.getWritableDatabase();

        // Получим данные из БД в виде курсора
        Cursor cursor = sqLiteDatabase.query("con2",null,null,null,null,null, null);

        // поставим курсор на первую позицию
        // узнаем индексы столбцов и получаем значения по номерам столбцов
        if (cursor.moveToFirst()){
            int idIndex = cursor.getColumnIndex("_id");
            int dataIndex = cursor.getColumnIndex("data");
            int mathIndex = cursor.getColumnIndex("math");
            int trustIndex = cursor.getColumnIndex("true");
            int strupIndex = cursor.getColumnIndex("strup");
            int MemoryIndex = cursor.getColumnIndex("memory");
            int BookIndex = cursor.getColumnIndex("book");

            // просматриваем записи за сегодня
            do
            {
                // Only rows whose data column equals today's date string are considered.
                if (DataNow.equals(cursor.getString(dataIndex))){

                    cursor.getString(mathIndex).equals("");
                    cursor.getString(strupIndex).equals("");
                    cursor.getString(MemoryIndex).equals("");

                }
            }
            while(cursor.moveToNext());
            cursor.close();
            dataBase.close();
        }

        /* результаты  */

        if (ReadFile("k1").equals("on")) k1 = true;
        if (ReadFile("k2").equals("on")) k2 = true;
        if (ReadFile("k3").equals("on")) k3 = true;
        // The winner screen needs all three flags plus test on. Any missing flag falls through,
        // and Deep later picks the next activity.
        if ((k1) && (k2) && (k3) && (ReadFile("test").equals("on")))  {

            // test is switched off before Winner2 starts, so a later WinnerDay sees the condition
            // false and Deep's off branch leads to Test.
            WriteFile("test","off");
            Intent intent = new Intent(this, Winner2.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Inserts a new con2 row for today that carries only this exercise's score.
     */
    void  WriteDB(){ // запись в БД

        Date currentDate = new Date(); // получаем дату
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()); // формат даты
        String dataStr = dateFormat.format(currentDate);

        // The integer score is stored as text, like the other result columns.
        String stres = ""+Result;

        SQLiteDatabase sqLiteDatabase = dataBase.getWritableDatabase();
        ContentValues contentValues = new ContentValues(); // Класс Content Values

        /* положим данные в контейнер */
        contentValues.put("data",dataStr); // укажем столбец и его значение
        contentValues.put("math","");
        contentValues.put("true","");
        contentValues.put("strup","");
        // Only the memory column gets a value. The other exercise columns are blank strings that
        // their own screens can fill in through an update.
        contentValues.put("memory",stres);
        contentValues.put("book","");

        /* вставим строку в бд*/
        sqLiteDatabase.insert("con2", null, contentValues); // передаём название таблицы
        dataBase.close();

    }

    /**
     * Saves Result into today's con2 row. It updates a matching row through ReplayDB or inserts
     * one through WriteDB, then marks this exercise done in the k3 flag file.
     */
    void  ReadDB(){ // считываем БД

        Date currentDate = new Date(); // получаем дату
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()); // формат даты
        DataNow = dateFormat.format(currentDate);

        SQLiteDatabase sqLiteDatabase = dataBase.getWritableDatabase();

        // Получим данные из БД в виде курсора
        Cursor cursor = sqLiteDatabase.query("con2",null,null,null,null,null, null);

        // поставим курсор на первую позицию
        // узнаем индексы столбцов и получаем значения по номерам столбцов
        if (cursor.moveToFirst()){
            int idIndex = cursor.getColumnIndex("_id");
            int dataIndex = cursor.getColumnIndex("data");
            int mathIndex = cursor.getColumnIndex("math");
            int trustIndex = cursor.getColumnIndex("true");
            int strupIndex = cursor.getColumnIndex("strup");
            int MemoryIndex = cursor.getColumnIndex("memory");
            int BookIndex = cursor.getColumnIndex("book");

            // получим данные в массив
            do
            {
                // The match is a plain string comparison against DataNow, so the stored date must
                // use the same dd.MM.yyyy format.
                if (DataNow.equals(cursor.getString(dataIndex))){
                    DB[0] = cursor.getString(idIndex);
                    DB[1] = cursor.getString(dataIndex);
                    DB[2] = cursor.getString(mathIndex);
                    DB[3] = cursor.getString(trustIndex);
                    DB[4] = cursor.getString(strupIndex);
                    // Only the memory column takes the new score. The math, true, strup and book
                    // values are copied back unchanged, so other exercises' results for today
                    // survive the update.
                    DB[5] = Result+"";
                    DB[6] = cursor.getString(BookIndex);
                    // The update runs for each matching row, so if several rows carry today's
                    // date, each one gets the new score.
                    ReplayDB(DB);
                    newbd = true;
                }
            }
            while(cursor.moveToNext());


            // When rows exist but none is dated today, a fresh row is inserted. For example, a
            // table holding only a row from an earlier day gets a second row.
            if (!newbd) WriteDB(); // заносим результаты в бд
            cursor.close();
            dataBase.close();
        }
        else {
            cursor.close();
            WriteDB(); // таблица пуста, заносим результаты в бд
        }
        // k3 is set on whether the score was inserted or updated. WinnerDay, called right after
        // this from Game, depends on that.
        WriteFile("k3","on");
    }

    /**
     * Overwrites the con2 row whose _id equals DBStr[0] with all seven values. _id is written with
     * its own value, so the key does not change.
     */
    void  ReplayDB(String DBStr[]){ // перезаносим в БД

        SQLiteDatabase sqLiteDatabase = dataBase.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("_id", DBStr[0]);
        cv.put("data", DBStr[1]);
        cv.put("math", DBStr[2]);
        cv.put("true", DBStr[3]);
        cv.put("strup", DBStr[4]);
        cv.put("memory", DBStr[5]);
        cv.put("book", DBStr[6]);

        sqLiteDatabase.update("con2", cv, "_id" + "= ?", new String[] {DBStr[0]});
        dataBase.close();
    }

    /**
     * Generates a new set of 28 digits and shows each one in its cell, from text1 for numbers[0]
     * to text28 for numbers[27].
     */
    void Table(){

        // nextInt(9) gives 0 to 8, and adding 1 shifts the range to 1 to 9, so no cell ever shows
        // 0.
        for (int i = 0; i < 28; i++) numbers[i] = random.nextInt(9) + 1; // получаем случайные цифры

        text1.setText(""+numbers[0]); text2.setText(""+numbers[1]);
        text3.setText(""+numbers[2]); text4.setText(""+numbers[3]);
        text5.setText(""+numbers[4]); text6.setText(""+numbers[5]);
        text7.setText(""+numbers[6]); text8.setText(""+numbers[7]);
        text9.setText(""+numbers[8]); text10.setText(""+numbers[9]);
        text11.setText(""+numbers[10]); text12.setText(""+numbers[11]);
        text13.setText(""+numbers[12]); text14.setText(""+numbers[13]);
        text15.setText(""+numbers[14]); text16.setText(""+numbers[15]);
        text17.setText(""+numbers[16]); text18.setText(""+numbers[17]);
        text19.setText(""+numbers[18]); text20.setText(""+numbers[19]);
        text21.setText(""+numbers[20]); text22.setText(""+numbers[21]);
        text23.setText(""+numbers[22]); text24.setText(""+numbers[23]);
        text25.setText(""+numbers[24]); text26.setText(""+numbers[25]);
        text27.setText(""+numbers[26]); text28.setText(""+numbers[27]);
    }

    /**
     * Wrong answers do not lower the score. For example, 20 right and 8 wrong give Result 20.
     */
    void Test(){
        Result = Right;
        text31.setText("Правильно : " + Right);
        text32.setText("Неправильно : " + Wrong);
        text33.setText("Результат : " + Result);
    }

    /**
     * Formats a count of seconds as minutes and seconds, each two digits wide.
     */
    String Timer(int SecondAll){
        int min, sec;
        // The % 3600 step drops whole hours. With 60 seconds, min is 60 / 60 = 1 and sec is 60 %
        // 60 = 0, which gives "01:00". With 1 second the result is "00:01".
        min = SecondAll % 3600 / 60;
        sec = SecondAll % 60;
        return String.format("%02d:%02d",min,sec);
    }

    /**
     * Called from the last countdown tick. It hides the digits so the player must recall them.
     */
    void Stop(){
        text1.setText(""); text2.setText(""); text3.setText(""); text4.setText("");
        text5.setText(""); text6.setText(""); text7.setText(""); text8.setText("");
        text9.setText(""); text10.setText(""); text11.setText(""); text12.setText("");
        text13.setText(""); text14.setText(""); text15.setText(""); text16.setText("");
        text17.setText(""); text18.setText(""); text19.setText(""); text20.setText("");
        text21.setText(""); text22.setText(""); text23.setText(""); text24.setText("");
        text25.setText(""); text26.setText(""); text27.setText(""); text28.setText("");
        // From here on, Game accepts key presses as answers.
        TimeOut = true; // время вышло
    }

    /**
     * Records one answer, the label of the pressed button, in the cell at index Count. A correct
     * digit turns the cell blue and adds to Right. A wrong one turns it red and adds to Wrong.
     */
    void Game(String ch){
        // Presses before the countdown ends, or after the last answer, do not touch Count or the
        // score.
        if (TimeOut) { // если время запоминания вышло, принимаем ответы
            // Case n writes into text(n+1) and compares against numbers[n]. For example, the first
            // answer after the countdown fills text1 and is checked against numbers[0].
            switch (Count) { //берем обычный счетчик кол-ва проходов
            case 0:
                text1.setText(ch);
                // The button label must parse as a decimal integer. Otherwise Integer.parseInt
                // throws NumberFormatException.
                if (Integer.parseInt(ch) == numbers[0]) {
                    text1.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text1.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 1:
                text2.setText(ch);
                if (Integer.parseInt(ch) == numbers[1]) {
                    text2.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text2.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 2:
                text3.setText(ch);
                if (Integer.parseInt(ch) == numbers[2]) {
                    text3.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text3.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 3:
                text4.setText(ch);
                if (Integer.parseInt(ch) == numbers[3]) {
                    text4.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text4.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 4:
                text5.setText(ch);
                if (Integer.parseInt(ch) == numbers[4]) {
                    text5.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text5.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 5:
                text6.setText(ch);
                if (Integer.parseInt(ch) == numbers[5]) {
                    text6.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text6.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 6:
                text7.setText(ch);
                if (Integer.parseInt(ch) == numbers[6]) {
                    text7.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text7.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 7:
                text8.setText(ch);
                if (Integer.parseInt(ch) == numbers[7]) {
                    text8.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text8.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 8:
                text9.setText(ch);
                if (Integer.parseInt(ch) == numbers[8]) {
                    text9.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text9.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 9:
                text10.setText(ch);
                if (Integer.parseInt(ch) == numbers[9]) {
                    text10.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text10.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 10:
                text11.setText(ch);
                if (Integer.parseInt(ch) == numbers[10]) {
                    text11.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text11.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 11:
                text12.setText(ch);
                if (Integer.parseInt(ch) == numbers[11]) {
                    text12.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text12.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 12:
                text13.setText(ch);
                if (Integer.parseInt(ch) == numbers[12]) {
                    text13.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text13.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 13:
                text14.setText(ch);
                if (Integer.parseInt(ch) == numbers[13]) {
                    text14.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text14.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 14:
                text15.setText(ch);
                if (Integer.parseInt(ch) == numbers[14]) {
                    text15.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text15.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 15:
                text16.setText(ch);
                if (Integer.parseInt(ch) == numbers[15]) {
                    text16.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text16.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 16:
                text17.setText(ch);
                if (Integer.parseInt(ch) == numbers[16]) {
                    text17.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text17.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 17:
                text18.setText(ch);
                if (Integer.parseInt(ch) == numbers[17]) {
                    text18.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text18.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 18:
                text19.setText(ch);
                if (Integer.parseInt(ch) == numbers[18]) {
                    text19.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text19.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 19:
                text20.setText(ch);
                if (Integer.parseInt(ch) == numbers[19]) {
                    text20.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text20.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 20:
                text21.setText(ch);
                if (Integer.parseInt(ch) == numbers[20]) {
                    text21.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text21.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 21:
                text22.setText(ch);
                if (Integer.parseInt(ch) == numbers[21]) {
                    text22.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text22.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 22:
                text23.setText(ch);
                if (Integer.parseInt(ch) == numbers[22]) {
                    text23.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text23.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 23:
                text24.setText(ch);
                if (Integer.parseInt(ch) == numbers[23]) {
                    text24.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text24.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 24:
                text25.setText(ch);
                if (Integer.parseInt(ch) == numbers[24]) {
                    text25.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text25.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 25:
                text26.setText(ch);
                if (Integer.parseInt(ch) == numbers[25]) {
                    text26.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text26.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 26:
                text27.setText(ch);
                if (Integer.parseInt(ch) == numbers[26]) {
                    text27.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text27.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            case 27:
                text28.setText(ch);
                if (Integer.parseInt(ch) == numbers[27]) {
                    text28.setBackgroundResource(R.drawable.text_blue);
                    Right++;
                } else {
                    text28.setBackgroundResource(R.drawable.text_red);
                    Wrong++;
                }
                break;
            }
            // The labels are refreshed after every answer, so Result always equals the current
            // Right count.
            Test(); // вывод результата
            Count ++; // обычный счетчик для проходов
        }
        // This is checked outside the TimeOut block, and it becomes true right after the 28th
        // answer (Count 27 becomes 28).
        if (Count == 28) {
            // Clearing TimeOut stops further answers from being scored.
            TimeOut = false; // все ответы введены
            text34.setText("Результат : " + Result+" баллов"); // вывод результата
            button29.setText("Далее");
            button29.setVisibility(View.VISIBLE);
            /* после прохождения теста показываем дальше, сохраняем данные , проверяем в случае победителя на день */
            StartOn = true;
            // ReadDB must run before WinnerDay because ReadDB writes k3 on, and WinnerDay reads
            // that file to decide on Winner2.
            ReadDB();     // считываем БД
            WinnerDay();  // проверяем на победу тренировки
        }
    }

    /**
     * Plays a raw sound resource on a new MediaPlayer for each call, so quick taps can overlap.
     */
    void Sound(int sound){
        android.media.MediaPlayer mp = android.media.MediaPlayer.create(this,sound);
        mp.start(); // играем пока не закончилось
        mp.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mediaPlayer) {
                // Each player frees its resources once its sound ends.
                mediaPlayer.release();
            }
        });
    }
    /**
     * Chooses the next screen. With test "on", it sends the player to Arithmetic when k1 is not
     * set, else to Video7 when k2 is not set. With test "off", it sends the player to Test. k1
     * and k2 are set only by WinnerDay, and one activity starts at most.
     */
    void Deep(){
        // The test file is read again in each condition. When it holds "on" and both k1 and k2 are
        // set, no branch here starts an activity.
        if ((!k1)&&(ReadFile("test").equals("on"))) {
            Intent intent = new Intent(this, Arithmetic.class);
            startActivity(intent);
            finish();
        }
        else if ((!k2)&&(ReadFile("test").equals("on"))) {
            Intent intent = new Intent(this, Video7.class);
            startActivity(intent);
            finish();
        }

        // This is a separate if, not part of the else chain. With test "off" the first two
        // conditions are already false, so at most one activity starts.
        if (ReadFile("test").equals("off")) {
            Intent intent = new Intent(this, Test.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) { // полноэкранный режим
        super.onWindowFocusChanged(hasFocus);
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide(); // убираем панель действий
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // чтобы экран не угасал
        setContentView(R.layout.activity_memory); // подключаем нужный файл дизайна и разметки

        text29 = findViewById(R.id.textViewme1); text30 = findViewById(R.id.textViewme2);
        text31 = findViewById(R.id.textViewme3); text32 = findViewById(R.id.textViewme4);
        text33 = findViewById(R.id.textViewme5); text34 = findViewById(R.id.textViewme6);

        text1 = findViewById(R.id.textm1); text2 = findViewById(R.id.textm2);
        text3 = findViewById(R.id.textm3); text4 = findViewById(R.id.textm4);
        text5 = findViewById(R.id.textm5); text6 = findViewById(R.id.textm6);
        text7 = findViewById(R.id.textm7); text8 = findViewById(R.id.textm8);
        text9 = findViewById(R.id.textm9); text10 = findViewById(R.id.textm10);
        text11 = findViewById(R.id.textm11); text12 = findViewById(R.id.textm12);
        text13 = findViewById(R.id.textm13); text14 = findViewById(R.id.textm14);
        text15 = findViewById(R.id.textm15); text16 = findViewById(R.id.textm16);
        text17 = findViewById(R.id.textm17); text18 = findViewById(R.id.textm18);
        text19 = findViewById(R.id.textm19); text20 = findViewById(R.id.textm20);
        text21 = findViewById(R.id.textm21); text22 = findViewById(R.id.textm22);
        text23 = findViewById(R.id.textm23); text24 = findViewById(R.id.textm24);
        text25 = findViewById(R.id.textm25); text26 = findViewById(R.id.textm26);
        text27 = findViewById(R.id.textm27); text28 = findViewById(R.id.textm28);

        button1 = findViewById(R.id.buttonme1);
        button2 = findViewById(R.id.buttonme2);
        button3 = findViewById(R.id.buttonme3);
        button4 = findViewById(R.id.buttonme4);
        button5 = findViewById(R.id.buttonme5);
        button6 = findViewById(R.id.buttonme6);
        button7 = findViewById(R.id.buttonme7);
        button8 = findViewById(R.id.buttonme8);
        button9 = findViewById(R.id.buttonme9);
        button29 = findViewById(R.id.buttonme29);

        // The same helper serves ReadDB, WriteDB, ReplayDB and WinnerDay. Each opens a writable
        // database from it and closes it when done.
        dataBase = new DataBase2(this,"con2", 1); // подключаем БД

        pb = findViewById(R.id.progressBarme1); // получаем id progressbar
        // The maximum of 60 matches the 60 countdown ticks, so the bar is full on the last tick.
        pb.setMax(60); // устанавливаем максимум

        // Tapping this label leaves for Test at any point, without saving a score.
        text29.setOnClickListener(new View.OnClickListener() { //Нажимаем в тексте
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Intent i = new Intent(Memory.this, Test.class);
                startActivity(i);
                finish();
            }
        });
        // The same button starts the round before StartOn is set and moves on to the next exercise
        // after it is set.
        button29.setOnClickListener(new View.OnClickListener() { //Нажимаем на кнопку
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                if (StartOn) Deep(); // переход к следующему упражнению
                else {
                    // Hiding the button keeps a second press from generating a new table or
                    // starting a second countdown thread during the round.
                    button29.setVisibility(View.INVISIBLE); // Убираем кнопку
                    Table(); // показываем таблицу

                    // The thread only sleeps and posts. All view updates and changes to Time
                    // happen on the UI thread through the handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop keeps running until the posted ticks have raised Time to
                            // 60.
                            while (Time<60){ // пока время не вышло
                                // Each tick waits data.ms milliseconds before posting the next
                                // update.
                                SystemClock.sleep(data.ms);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Progress and time are shown before the increment. The
                                        // first tick shows 0 and "01:00", and the tick that raises
                                        // Time to 60 shows 59 and "00:01".
                                        pb.setProgress(Time); // показываем прогрес бар
                                        text30.setText(Timer(60-Time)); // время отсчета (сколько ещё идти)
                                        Time++; // основной счетчик времени
                                        // The tick that brings Time to 60 ends the memorising
                                        // phase and opens answer entry.
                                        if (Time == 60) Stop(); // стоп
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });

        // Each answer button plays the click and passes its own label to Game, which scores it
        // against the next cell.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Game(button1.getText().toString());
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Game(button2.getText().toString());
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Game(button3.getText().toString());
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Game(button4.getText().toString());
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Game(button5.getText().toString());
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Game(button6.getText().toString());
            }
        });
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Game(button7.getText().toString());
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Game(button8.getText().toString());
            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sound(R.raw.clic); // звонок
                Game(button9.getText().toString());
            }
        });
        // Shows the counts (both 0) and the initial Result before any round begins.
        Test();
    }
}
