/*
 * Checks the test-mode flow, which keeps its results in the con2 table. The Test menu colours each
 * button by whether today's row holds a result. The Memory exercise scores 28 digits and routes
 * onward according to the k1 and k2 flags. Week lists and plots every seventh stored row. The
 * static helpers read a view's drawable resource and a graph's plotted points, and memory() plus
 * enter() script one full memory run that the routing tests share.
 */
package evderel.game.braingym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TestModeTest extends AppTest {
    static final int[] DIGITS = {R.id.buttonme1, R.id.buttonme2, R.id.buttonme3, R.id.buttonme4, R.id.buttonme5,
            R.id.buttonme6, R.id.buttonme7, R.id.buttonme8, R.id.buttonme9};

    /**
     * Returns the resource id that Robolectric recorded for the view's background drawable, so
     * colour states can be compared as drawable ids.
     */
    static int background(android.view.View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @org.junit.Test
    public void testButtonsTurnGreenForTodaysResults() {
        start(Registration.class);
        Test test = start(Test.class);
        // With nothing saved yet, all three buttons show their red drawables.
        assertEquals(R.drawable.butr1, background(test.but1));
        assertEquals(R.drawable.butr3, background(test.but2));
        assertEquals(R.drawable.butr6, background(test.but3));
        DataBase2 store = new DataBase2(app, "con2", 1);
        Screen.Save(store, "con2", "strup", "900");
        Screen.Save(store, "con2", "memory", "20");
        test = start(Test.class);
        assertEquals(R.drawable.butr1, background(test.but1));
        // Saving strup and memory turns buttons two and three to their green drawables, while
        // button one stays red because math is still blank.
        assertEquals(R.drawable.butg3, background(test.but2));
        assertEquals(R.drawable.butg6, background(test.but3));
    }

    /** Opens Memory from InfoMemory, shows the digits and lets the minute pass. */
    Memory memory() {
        InfoMemory info = start(InfoMemory.class);
        click(info, R.id.buttonim1);
        Memory screen = follow(info, Memory.class);
        click(screen, R.id.buttonme29);
        // The first press reveals the digits, so cell 28 must show numbers[27]. Once Time reaches
        // 60 the cells are cleared and ready for input.
        assertEquals("" + screen.numbers[27], screen.text28.getText().toString());
        until(() -> screen.Time >= 60);
        assertEquals("", screen.text1.getText().toString());
        return screen;
    }

    /** Enters the 28 digits, the first wrong ones wrongly. */
    static void enter(Memory screen, int wrong) {
        for (int i = 0; i < 28; i++) {
            // A wrong digit is d % 9 + 1, which always differs from d: 3 becomes 4, and 9 wraps
            // round to 1. The digit then picks its button from DIGITS by index digit - 1.
            int digit = i < wrong ? screen.numbers[i] % 9 + 1 : screen.numbers[i];
            click(screen, DIGITS[digit - 1]);
        }
    }

    @org.junit.Test
    public void memoryScoresEachCellThenLeadsToTheUndoneTest() throws Exception {
        start(Registration.class);
        write("k1", "on");
        Memory screen = memory();
        // One wrong cell out of 28 gives a score of 27, with the first cell marked red and the
        // rest blue.
        enter(screen, 1);
        assertEquals(R.drawable.text_red, background(screen.text1));
        assertEquals(R.drawable.text_blue, background(screen.text2));
        assertEquals("Результат : 27 баллов", screen.text34.getText().toString());
        assertEquals("27", con2()[4]);
        // With only k1 set, scoring sets k3 and keeps the screen open, so the next press leads to
        // Video7.
        assertEquals("on", read("k3"));
        assertFalse(screen.isFinishing());
        click(screen, R.id.buttonme29);
        follow(screen, Video7.class);
    }

    @org.junit.Test
    public void memoryWithBothOtherTestsUndoneLeadsToArithmeticAlone() {
        start(Registration.class);
        Memory screen = memory();
        enter(screen, 0);
        click(screen, R.id.buttonme29);
        // With neither k1 nor k2 set, the button opens Arithmetic and starts no further activity.
        opened(screen, Arithmetic.class);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @org.junit.Test
    public void memoryAfterTheOtherTestsOpensWinner2ThenLeadsToTest() throws Exception {
        start(Registration.class);
        write("k1", "on");
        write("k2", "on");
        Memory screen = memory();
        enter(screen, 0);
        // With k1 and k2 both set, Winner2 opens on its own and the test flag goes off.
        follow(screen, Winner2.class);
        assertEquals("off", read("test"));
        click(screen, R.id.buttonme29);
        follow(screen, Test.class);
    }

    static List<DataPoint> points(Week week, int graph) {
        List<DataPoint> points = new ArrayList<>();
        // Reads the first series of the graph over the x range 0 to 100.
        Iterator<?> it = ((GraphView) week.findViewById(graph)).getSeries().get(0).getValues(0, 100);
        while (it.hasNext()) points.add((DataPoint) it.next());
        return points;
    }

    @org.junit.Test
    public void weekListsEverySeventhRowAndPlotsIt() {
        SQLiteDatabase db = new DataBase2(app, "con2", 1).getWritableDatabase();
        // Nine rows are inserted, and row 8 gets a blank math value to check how a missing result
        // is shown.
        for (int i = 1; i <= 9; i++) {
            ContentValues cv = new ContentValues();
            cv.put("data", "0" + i + ".01.2026");
            cv.put("math", i == 8 ? "" : "" + i * 100);
            cv.put("strup", "" + i * 50);
            cv.put("memory", "" + i);
            db.insert("con2", null, cv);
        }
        db.close();
        Week week = start(Week.class);
        // Only rows 1 and 8 are listed. The stored values are divided by 100: math 100 shows 1.0,
        // strup 50 shows 0.5 and 400 shows 4.0, the blank math shows 0.0, and memory shows the raw
        // points.
        assertEquals("1) Неделя результат : 1.0 секунд \n8) Неделя результат : 0.0 секунд \n", text(week, R.id.textViewpw2));
        assertEquals("1) Неделя результат : 0.5 секунд \n8) Неделя результат : 4.0 секунд \n", text(week, R.id.textViewpw4));
        assertEquals("1) Неделя результат : 1 баллов \n8) Неделя результат : 8 баллов \n", text(week, R.id.textViewpw6));
        List<DataPoint> math = points(week, R.id.graphpw1);
        // The graph holds three points, and the last one sits at x 8 with row 8's values.
        assertEquals(3, math.size());
        assertEquals(8, math.get(2).getX(), 0);
        assertEquals(0.0, math.get(2).getY(), 0);
        assertEquals(4.0, points(week, R.id.graphpw2).get(2).getY(), 0.001);
        assertEquals(8.0, points(week, R.id.graphpw3).get(2).getY(), 0);
        click(week, R.id.buttonpw1);
        follow(week, Successes.class);
    }
}
