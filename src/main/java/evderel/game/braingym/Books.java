/*
 * An Android screen for choosing a book: tapping one of ten covers selects a preset title, and the
 * eleventh cover opens a system file picker for the user's own text. A second label switches the
 * page background between an old-paper drawable and white. The continue button saves the
 * background state and the selected book index into two private files, then opens Result once a
 * book has been chosen. The state is shared through the fields ok and booknam, the Book instance
 * and the label text of text2, which the continue button reads back.
 */
package evderel.game.braingym;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Books extends AppCompatActivity {
    TextView text1, text2, text3;
    ImageView image1, image2, image3, image4, image5, image6, image7, image8, image9, image10, image11;
    Button but1;
    LinearLayout layout;
    /**
     * Supplies the preset titles through name[0..9], and its load field receives the text of a
     * file the user picks.
     */
    Book book = new Book();
    /**
     * Counts taps on text2; an even count means the next tap turns the paper background on, and an
     * odd count means it turns it white.
     */
    int ok = 0;
    /**
     * Request code for the file picker; onActivityResult ignores results that carry any other
     * code.
     */
    private final int image = 1;
    /**
     * Index of the selected book: 0 to 9 are preset titles, 10 is the user's own file, and 12
     * means nothing has been chosen yet.
     */
    int booknam = 12;

    /**
     * Replaces the whole content of the private file fileName with s, because MODE_PRIVATE
     * truncates an existing file; errors are only printed, so the caller cannot tell whether the
     * write succeeded.
     */
    public void WriteFile(String fileName, String s) {
        try {
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                    this.openFileOutput(fileName, MODE_PRIVATE)));
            bw.write(s);
            bw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only the first line of the file, or null when the file is empty, missing or cannot
     * be read.
     */
    public String ReadFile(String fileName) {
        String str = "";
        try (BufferedReader br = new BufferedReader (new InputStreamReader(
                    this.openFileInput(fileName)))) {
            if ((str = br.readLine()) != null) {
                return str;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Re-applies the immersive full-screen flags on every focus change, so the status and
     * navigation bars stay hidden after the window regains focus.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN );
    }

    /**
     * Creates a new player for each call and releases it when playback ends, so quick repeated
     * clicks each play their own sound.
     */
    void Sound(int music)
    {
        MediaPlayer mp = MediaPlayer.create(this, music);
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    private boolean IsEven(int s){
        return s % 2 == 0;
    }

    void Message(String s)
    {
        Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_books);

        text1 = findViewById(R.id.textViewb1);
        text2 = findViewById(R.id.textViewb2);
        text3 = findViewById(R.id.textViewb3);
        image1 = findViewById(R.id.imageViewb1);
        image2 = findViewById(R.id.imageViewb2);
        image3 = findViewById(R.id.imageViewb3);
        image4 = findViewById(R.id.imageViewb4);
        image5 = findViewById(R.id.imageViewb5);
        image6 = findViewById(R.id.imageViewb6);
        image7 = findViewById(R.id.imageViewb7);
        image8 = findViewById(R.id.imageViewb8);
        image9 = findViewById(R.id.imageViewb9);
        image10 = findViewById(R.id.imageViewb10);
        image11 = findViewById(R.id.imageViewb11);
        but1 = findViewById(R.id.buttonb1);
        layout = findViewById(R.id.layout1);

        text1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                // finish() takes this screen off the back stack, so Back from Gym does not return
                // here.
                Intent intent = new   Intent(Books.this, Gym.class);
                startActivity(intent);
                finish();
            }
        });

        text2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                // включение - выключение фона
                if(IsEven(ok))
                {
                    layout.setBackgroundResource(R.drawable.old_paper);
                    // The exact label strings matter, because but1 compares text2's text with "Фон
                    // выкл" to decide what to save.
                    text2.setText("Фон выкл");
                }
                else
                {
                    layout.setBackgroundResource(R.color.white);
                    text2.setText("Фон вкл");
                }
                // Incremented after the branch, so the next tap takes the other branch: from 0,
                // taps give paper, white, paper.
                ok++;
            }
        });

        image1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                // Each of the first ten covers shows book.name[k-1] and stores k-1; image4, for
                // example, shows name[3] and sets booknam to 3.
                text3.setText(book.name[0]);
                booknam = 0;
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText(book.name[1]);
                booknam = 1;
            }
        });
        image3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText(book.name[2]);
                booknam = 2;
            }
        });
        image4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText(book.name[3]);
                booknam = 3;
            }
        });
        image5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText(book.name[4]);
                booknam = 4;
            }
        });
        image6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText(book.name[5]);
                booknam = 5;
            }
        });
        image7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText(book.name[6]);
                booknam = 6;
            }
        });
        image8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText(book.name[7]);
                booknam = 7;
            }
        });
        image9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText(book.name[8]);
                booknam = 8;
            }
        });
        image10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText(book.name[9]);
                booknam = 9;
            }
        });
        image11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                text3.setText("Моя книга");
                // Set before the picker opens, so booknam stays 10 even if the user cancels the
                // pick and book.load is left unchanged.
                booknam = 10;

                Intent chooseFile = new Intent(Intent.ACTION_PICK);
                chooseFile.setType("*/*");
                // The picked document comes back through onActivityResult with request code image.
                startActivityForResult(chooseFile, image);
            }
        });

        but1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);

                String str;
                // "Фон выкл" is shown only after an odd number of taps, when the paper background
                // is on, so that state is saved as "on".
                if(text2.getText().equals("Фон выкл"))
                {
                    str = "on";
                }
                else{
                    str = "off";
                }

                // Both files are written before the selection check, so they are updated even when
                // the toast reports that no book is chosen.
                WriteFile("fon",str);

                // Stored as decimal text; choosing image4, for example, writes "3" to the file
                // book.
                str = ""+booknam;

                WriteFile("book",str);

                // 12 is the starting value, and no cover sets it, so this branch means no cover
                // was tapped yet.
                if(booknam == 12){
                    Message("Не выбрана книга!\nНажмите на обложку чтобы выбрать книгу!");
                }
                else {
                    Intent intent = new Intent(Books.this, Result.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * Reads the whole picked document into book.load, but only for a successful result from the
     * file picker. Any failure, including data with no URI, ends in a long toast that shows the
     * exception text.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == image && resultCode == RESULT_OK) {
            try {
                StringBuilder stringBuilder;
                InputStream inputStream;

                Uri selectedFileUri = data.getData();

                inputStream = getContentResolver().openInputStream(selectedFileUri);
                try {
                    if (inputStream != null) {  // преобразуем данные из любезно
                        // предоставленного нам потока в байтах (inputStream)
                        // в символы (inputStreamReader)
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

                        // читаем текст в inputStreamReader построчно
                        BufferedReader reader = new BufferedReader(inputStreamReader);

                        // используем StringBuilder для построчной записи
                        // каждой строки из reader
                        stringBuilder = new StringBuilder();

                        String line;

                        // readLine drops line terminators, and a "\n" is added after every line,
                        // so a file with the lines "a" and "b" becomes "a\nb\n", with Windows line
                        // endings normalized the same way.
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line + "\n");
                        }
                        inputStream.close();

                        // Book.load is static, so Result reads this text; it is not written to a
                        // file.
                        book.load = stringBuilder.toString();
                    }
                } catch (Throwable t) {
                    Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
                }
            }
            catch (Throwable t) {
                Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
