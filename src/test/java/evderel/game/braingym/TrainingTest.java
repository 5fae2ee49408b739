/*
 * Covers the Gym exercises Strup, TrueFalse and VideoTest. Each must start only one timer thread,
 * score right answers minus wrong ones into the matching column of con, and lead back to Gym.
 * Leaving early must save nothing. Finishing the day's last exercise opens Winner once. A save on
 * a new day must record the new row's _id under "id". answer() and videoTest() are shared by these
 * tests and by TestStrupTest.
 */
package evderel.game.braingym;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.Button;

import java.util.Random;

public class TrainingTest extends AppTest {
    /** Taps a button that names the ink's colour, or one that does not. */
    static void answer(Strup screen, boolean right) {
        for (Button b : new Button[]{screen.but1, screen.but2, screen.but3, screen.but4}) {
            // The right button is the one whose label equals the colour name at index ColorText.
            // For a wrong answer, the loop takes the first button whose label differs from it.
            if (b.getText().equals(screen.data.colorText[screen.ColorText]) == right) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no such button");
    }

    @org.junit.Test
    public void strupRoundStoresRightMinusWrong() {
        start(Registration.class);
        emptyCon();
        Gym gym = start(Gym.class);
        click(gym, R.id.buttongy3);
        Strup screen = endVideo(follow(gym, Video5.class), R.id.videoView5, R.raw.video5, Strup.class);
        screen.random = new Random(7);
        // A second start tap must not start a second timer thread.
        assertEquals(1, threadsStartedBy(() -> {
            click(screen, R.id.textViews2);
            click(screen, R.id.textViews2);
        }));
        until(() -> screen.Time > 0);
        answer(screen, true);
        answer(screen, false);
        answer(screen, true);
        answer(screen, true);
        assertEquals("Неправильно : 1", text(screen, R.id.textViews4));
        until(() -> screen.Time >= 60);
        assertEquals("Результат : 2 баллов", text(screen, R.id.textViews7));
        // Three right answers and one wrong one give a score of 2, stored in column 3 of con.
        assertEquals("2", con()[3]);
        click(screen, R.id.textViews2);
        follow(screen, Gym.class);
    }

    @org.junit.Test
    public void trueFalseRoundStoresRightMinusWrong() {
        start(Registration.class);
        emptyCon();
        Gym gym = start(Gym.class);
        click(gym, R.id.buttongy2);
        TrueFalse screen = follow(gym, TrueFalse.class);
        assertEquals(1, threadsStartedBy(() -> {
            click(screen, R.id.textViewt2);
            click(screen, R.id.textViewt2);
        }));
        for (boolean right : new boolean[]{true, true, false}) {
            // When yes is true, buttont1 is the right answer. For the false entry it is then
            // buttont2, so the sequence gives 2 right minus 1 wrong, a score of 1.
            click(screen, screen.yes == right ? R.id.buttont1 : R.id.buttont2);
        }
        until(() -> screen.Time >= 60);
        assertEquals("1", con()[2]);
        assertEquals("Результат : 1 баллов", text(screen, R.id.textViewt7));
        click(screen, R.id.textViewt2);
        follow(screen, Gym.class);
    }

    /**
     * Reaches VideoTest from Gym through Video2 and its finished clip, then starts it and waits
     * out the 60 time units.
     */
    VideoTest videoTest() {
        Gym gym = start(Gym.class);
        click(gym, R.id.buttongy4);
        VideoTest screen = endVideo(follow(gym, Video2.class), R.id.videoView2, R.raw.video2, VideoTest.class);
        click(screen, R.id.buttonvt1);
        until(() -> screen.Time >= 60);
        return screen;
    }

    @org.junit.Test
    public void videoExerciseStoresItsMarkThenLeadsToGym() {
        start(Registration.class);
        emptyCon();
        VideoTest screen = videoTest();
        // The video exercise stores a fixed mark of 12 in column 4, and its button relabels to
        // lead back.
        assertEquals("12", con()[4]);
        assertEquals("Назад", text(screen, R.id.buttonvt1));
        click(screen, R.id.buttonvt1);
        follow(screen, Gym.class);
    }

    @org.junit.Test
    public void leavingAnExerciseStopsItsTimerUnsaved() {
        start(Registration.class);
        VideoTest video = start(VideoTest.class);
        click(video, R.id.buttonvt1);
        leave(video, R.id.textViewvt1, Gym.class, () -> video.Time, 60);
        Strup strup = start(Strup.class);
        click(strup, R.id.textViews2);
        leave(strup, R.id.textViews8, Gym.class, () -> strup.Time, 60);
        TrueFalse trueFalse = start(TrueFalse.class);
        click(trueFalse, R.id.textViewt2);
        leave(trueFalse, R.id.textViewt8, Gym.class, () -> trueFalse.Time, 60);
        // After the three exercises are left early, today's row still holds only the date.
        assertArrayEquals(new String[]{TODAY, "", "", "", "", ""}, con());
    }

    @org.junit.Test
    public void lastExerciseOfTheDayOpensWinnerOnce() throws Exception {
        start(Registration.class);
        DataBase store = new DataBase(app, "con", 1);
        // These saves fill every other exercise column, so the video run becomes the last one of
        // the day.
        for (String column : new String[]{"math", "true", "strup", "book"}) Screen.Save(store, "con", column, "5");
        follow(videoTest(), Winner.class);
        // Reaching Winner copies "id" into "id2", which the second run uses to skip Winner.
        assertEquals(read("id"), read("id2"));
        VideoTest again = videoTest();
        // The second run completes the same day again but opens nothing and stays open.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(again.isFinishing());
    }

    @org.junit.Test
    public void newDaysFirstSaveKeepsItsRowIdForResult() throws Exception {
        start(Registration.class);
        DataBase store = new DataBase(app, "con", 1);
        // Backdating the only row forces the next save to create a new row for today.
        store.getWritableDatabase().execSQL("update con set data = '01.01.2000'");
        TrueFalse screen = start(TrueFalse.class);
        click(screen, R.id.textViewt2);
        until(() -> screen.Time >= 60);
        try (Cursor c = store.getReadableDatabase().rawQuery("select _id from con where data = ?", new String[]{TODAY})) {
            c.moveToFirst();
            // The "id" preference must hold the _id of that newly created row.
            assertEquals(c.getString(0), read("id"));
        }
        Books books = start(Books.class);
        click(books, R.id.imageViewb3);
        click(books, R.id.buttonb1);
        Result result = follow(books, Result.class);
        // Result's progress bar takes its maximum from the opened book's data.write.
        assertEquals(result.data.write, result.pb.getMax());
    }
}
