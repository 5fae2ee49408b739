package evderel.game.braingym;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

/**
 * The Stroop test: Strup's task for a fixed count of items, timed from the first item to the last
 * answer. The time in hundredths of a second goes into today's "strup" of "con2", then k2 is "on".
 */
public class TestStrup extends Strup {
    static final int ITEMS = 20;
    int Count = 0;
    /** When the first item was shown; -1 until the word is tapped. */
    long Begin = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pb.setMax(ITEMS);
        text1.setText("0 / " + ITEMS);
        View.OnClickListener answer = new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                if (Begin < 0 || Count == ITEMS) return;
                Ok(((Button) v).getText().toString());
                Count++;
                pb.setProgress(Count);
                text1.setText(Count + " / " + ITEMS);
                if (Count < ITEMS) {
                    Game();
                } else {
                    Screen.Save(new DataBase2(TestStrup.this, "con2", 1), "con2", "strup", "" + (SystemClock.elapsedRealtime() - Begin) / 10);
                    Screen.Passed(TestStrup.this, "k2", false);
                }
            }
        };
        but1.setOnClickListener(answer);
        but2.setOnClickListener(answer);
        but3.setOnClickListener(answer);
        but4.setOnClickListener(answer);
        text2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                if (Begin < 0) {
                    Begin = SystemClock.elapsedRealtime();
                    Game();
                }
            }
        });
        text8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                startActivity(new Intent(TestStrup.this, Test.class));
                finish();
            }
        });
    }
}
