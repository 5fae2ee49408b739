package evderel.game.braingym;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The math test of both menus: a fixed series of sums and differences, the answer typed in. The
 * time from the first task to the last right answer, in hundredths of a second, goes into today's
 * "math" of "con2" and "con", then k1 is "on". Winner opens when that completes today's five.
 */
public class Arithmetic extends Screen {
    /** Each task is a + b; a negative b is shown as a difference. */
    static final int[][] TASKS = {{7, 5}, {13, -6}, {24, 9}, {31, -14}, {8, 17},
            {50, -23}, {16, 16}, {42, -19}, {27, 35}, {63, -28}};
    TextView text2, text3;
    EditText answer;
    /** The task shown; -1 until Старт. */
    int Task = -1;
    long Begin;

    void Ask() {
        int a = TASKS[Task][0], b = TASKS[Task][1];
        text2.setText(b < 0 ? a + " - " + (-b) + " =" : a + " + " + b + " =");
        text3.setText("Пример " + (Task + 1) + " из " + TASKS.length);
        answer.setText("");
    }

    void Done() {
        long time = (SystemClock.elapsedRealtime() - Begin) / 10;
        Save(new DataBase2(this, "con2", 1), "con2", "math", "" + time);
        Save(new DataBase(this, "con", 1), "con", "math", "" + time);
        Toast.makeText(this, "Время : " + time / 100.0 + " секунд", Toast.LENGTH_LONG).show();
        Passed(this, "k1", WinnerDay(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Show(R.layout.activity_arithmetic);
        text2 = findViewById(R.id.textViewa2);
        text3 = findViewById(R.id.textViewa3);
        answer = findViewById(R.id.editTexta1);
        final Button but1 = findViewById(R.id.buttona1);
        Link(R.id.textViewa1, Test.class);
        but1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound(R.raw.clic);
                if (Task < 0) {
                    Begin = SystemClock.elapsedRealtime();
                    Task = 0;
                    but1.setText("Ответить");
                    Ask();
                } else if (answer.getText().toString().trim().equals("" + (TASKS[Task][0] + TASKS[Task][1]))) {
                    if (++Task < TASKS.length) Ask(); else Done();
                } else {
                    text3.setText("Неверно, попробуйте ещё раз");
                }
            }
        });
    }
}
