/*
 * Drives Arithmetic under Robolectric and checks what a finished series leaves behind. solve taps
 * Старт, reads each shown task, advances the shadow clock and types the right answer, so the
 * stored time is the sum of the advances. The tests check the columns of con and con2, the k1
 * flag, and which screen opens next: Test, Winner2 when k2 and k3 are already on, or Winner when
 * today's other four columns are filled.
 */
package evderel.game.braingym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ArithmeticTest extends AppTest {
    /** Starts the series and answers each shown task rightly, millis after the last one. */
    static void solve(Arithmetic screen, long millis) {
        click(screen, R.id.buttona1);
        for (int i = 0; i < Arithmetic.TASKS.length; i++) {
            // The task reads "a + b =" or "a - b =", so splitting on spaces puts a at index 0, the
            // sign at 1 and b at 2.
            String[] task = text(screen, R.id.textViewa2).split(" ");
            int a = Integer.parseInt(task[0]), b = Integer.parseInt(task[2]);
            // The clock moves before each answer, so ten tasks at 1500 ms add up to 15000 ms from
            // Старт to the last answer.
            ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
            ((EditText) screen.findViewById(R.id.editTexta1)).setText("" + (task[1].equals("+") ? a + b : a - b));
            click(screen, R.id.buttona1);
        }
    }

    @org.junit.Test
    public void rightAnswersStoreTheTimeTurnTestGreenAndShowInWeek() throws Exception {
        start(Registration.class);
        Test menu = start(Test.class);
        click(menu, R.id.buttonte1);
        Arithmetic screen = follow(menu, Arithmetic.class);
        solve(screen, 1500);
        // 15000 ms divided by 10 is stored as 1500 hundredths in both tables.
        assertEquals("1500", con2()[1]);
        assertEquals("1500", con()[1]);
        assertEquals("on", read("k1"));
        Test test = follow(screen, Test.class);
        // With k1 on, the first test button is drawn from butg1, while the second keeps butr3.
        assertEquals(R.drawable.butg1, shadowOf(test.but1.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.butr3, shadowOf(test.but2.getBackground()).getCreatedFromResId());
        // Week shows the 1500 hundredths as 15.0 seconds.
        assertTrue(text(start(Week.class), R.id.textViewpw2).contains("15.0 секунд"));
    }

    @org.junit.Test
    public void wrongAnswerDoesNotMoveOn() {
        Arithmetic screen = start(Arithmetic.class);
        click(screen, R.id.buttona1);
        String task = text(screen, R.id.textViewa2);
        ((EditText) screen.findViewById(R.id.editTexta1)).setText("999");
        click(screen, R.id.buttona1);
        assertEquals("Неверно, попробуйте ещё раз", text(screen, R.id.textViewa3));
        assertEquals(task, text(screen, R.id.textViewa2));
        assertFalse(screen.isFinishing());
    }

    @org.junit.Test
    public void lastOfTheThreeTestsOpensWinner2() throws Exception {
        start(Registration.class);
        write("k2", "on");
        write("k3", "on");
        Arithmetic screen = start(Arithmetic.class);
        solve(screen, 1500);
        follow(screen, Winner2.class);
        // Winner2 opens only while test is on, and Passed then switches it off.
        assertEquals("off", read("test"));
    }

    @org.junit.Test
    public void lastOfTodaysFiveExercisesOpensWinner() throws Exception {
        start(Registration.class);
        DataBase store = new DataBase(app, "con", 1);
        // Filling the other four of today's columns leaves math as the only one WinnerDay still
        // needs.
        for (String column : new String[]{"true", "strup", "memory", "book"}) Screen.Save(store, "con", column, "5");
        Arithmetic screen = start(Arithmetic.class);
        // 10 × 1740 ms = 17400 ms, stored as 1740 hundredths and shown as 17.4 seconds.
        solve(screen, 1740);
        assertEquals("Время : 17.4 секунд", ShadowToast.getTextOfLatestToast());
        follow(screen, Winner.class);
        // WinnerDay copies id into id2, so Winner does not open again today.
        assertEquals(read("id"), read("id2"));
        assertEquals("on", read("k1"));
    }
}
