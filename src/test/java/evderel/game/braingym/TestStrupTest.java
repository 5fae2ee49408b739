/*
 * Runs the timed Strup test reached from the Test menu. Each run must store its total time in
 * con2, set the k2 flag, turn the menu's second button green and show the time in Week. A wrong
 * answer is only counted and the run goes on.
 */
package evderel.game.braingym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Random;

public class TestStrupTest extends AppTest {
    static void begin(TestStrup screen) {
        // A fixed seed makes the colour sequence repeatable before the start tap.
        screen.random = new Random(3);
        click(screen, R.id.textViews2);
    }

    @org.junit.Test
    public void runStoresTheTimeTurnsTestGreenAndShowsInWeek() throws Exception {
        start(Registration.class);
        Screen.Save(new DataBase2(app, "con2", 1), "con2", "math", "2000");
        Test menu = start(Test.class);
        click(menu, R.id.buttonte2);
        TestStrup screen = follow(menu, TestStrup.class);
        begin(screen);
        for (int i = 0; i < TestStrup.ITEMS; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            TrainingTest.answer(screen, true);
        }
        // TestStrup.ITEMS is 20, since 19 right answers plus 1 wrong one end the run. Twenty
        // answers at 500 ms each add up to 10 s, stored as 1000 and shown in Week as 10.0 seconds.
        assertEquals("1000", con2()[3]);
        assertEquals("on", read("k2"));
        Test test = follow(screen, Test.class);
        assertEquals(R.drawable.butg3, shadowOf(test.but2.getBackground()).getCreatedFromResId());
        assertTrue(text(start(Week.class), R.id.textViewpw4).contains("10.0 секунд"));
    }

    @org.junit.Test
    public void wrongAnswerIsCountedAndTheRunGoesOn() {
        TestStrup screen = start(TestStrup.class);
        begin(screen);
        TrainingTest.answer(screen, false);
        assertEquals("Неправильно : 1", text(screen, R.id.textViews4));
        // The wrong answer plus ITEMS - 2 right ones leave one item still to go.
        for (int i = 1; i < TestStrup.ITEMS - 1; i++) TrainingTest.answer(screen, true);
        assertFalse(screen.isFinishing());
        TrainingTest.answer(screen, true);
        assertEquals("Правильно : 19", text(screen, R.id.textViews3));
        assertTrue(screen.isFinishing());
    }
}
