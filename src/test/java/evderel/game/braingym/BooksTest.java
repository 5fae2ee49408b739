/*
 * Checks Books and Result. With no book chosen, Books stays open with a toast. A cover or a picked
 * text file reaches Result with its text. Result's countdown saves today's book column only when
 * it runs out, not when the screen is left early.
 */
package evderel.game.braingym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class BooksTest extends AppTest {
    @org.junit.Test
    public void noChosenBookKeepsTheScreen() {
        Books books = start(Books.class);
        click(books, R.id.buttonb1);
        assertEquals("Не выбрана книга!\nНажмите на обложку чтобы выбрать книгу!", ShadowToast.getTextOfLatestToast());
        assertFalse(books.isFinishing());
    }

    @org.junit.Test
    public void chosenCoverAndPaperReachResult() {
        start(Registration.class);
        Gym gym = start(Gym.class);
        click(gym, R.id.buttongy5);
        // Video6 opens Books once its video completes.
        Books books = endVideo(follow(gym, Video6.class), R.id.videoView6, R.raw.video6, Books.class);
        click(books, R.id.textViewb2);
        // The third cover stands for the third built-in name, index 2 of Book.name.
        click(books, R.id.imageViewb3);
        assertEquals("Как кот учился ждать", text(books, R.id.textViewb3));
        click(books, R.id.buttonb1);
        Result result = follow(books, Result.class);
        assertTrue(text(result, R.id.textViewre4).startsWith("Как кот учился ждать\n"));
        assertEquals(R.drawable.old_paper, shadowOf(result.layout.getBackground()).getCreatedFromResId());
    }

    @org.junit.Test
    public void pickedTextFileIsRead() {
        start(Registration.class);
        Books books = start(Books.class);
        click(books, R.id.imageViewb11);
        Uri uri = Uri.parse("content://files/mine.txt");
        // Registers a stream for the uri and hands the uri back as the picker's result, as a file
        // chooser would.
        shadowOf(app.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("Моя история\nконец".getBytes(StandardCharsets.UTF_8)));
        shadowOf(books).receiveResult(shadowOf(books).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(uri));
        click(books, R.id.buttonb1);
        // The expected text ends in a newline although the input does not, so each line read comes
        // back followed by one.
        assertEquals("Моя история\nконец\n", text(follow(books, Result.class), R.id.textViewre4));
    }

    @org.junit.Test
    public void countdownScaledByIdFillsTodaysBookAndKeepsTheOffset() throws Exception {
        start(Registration.class);
        // These files are the stored state Result reads at start: book 4, fon off, scroll offset
        // 40 and id 15.
        write("book", "4");
        write("fon", "off");
        write("scroll4", "40");
        write("id", "15");
        Result result = start(Result.class);
        assertEquals(40, result.scroll);
        // With id 15, the 300 reading ticks of Data.write are scaled to 900.
        assertEquals(900, result.pb.getMax());
        click(result, R.id.buttonre1);
        until(() -> result.Time >= 900);
        assertEquals("12", con()[5]);
        // The scroll position is written back to scroll4, the file of book 4.
        assertEquals("" + result.scroll, read("scroll4"));
        assertEquals("Назад", text(result, R.id.buttonre1));
        click(result, R.id.buttonre1);
        opened(result, Gym.class);
    }

    @org.junit.Test
    public void leavingForBooksStopsTheCountdownUnsaved() {
        start(Registration.class);
        Books books = start(Books.class);
        click(books, R.id.imageViewb3);
        click(books, R.id.buttonb1);
        Result result = follow(books, Result.class);
        click(result, R.id.buttonre1);
        // Leaves by textViewre1 after the first tick, then waits until the tick count reaches
        // data.write, so a save made after leaving would still show.
        leave(result, R.id.textViewre1, Books.class, () -> result.Time, result.data.write);
        assertFalse(result.time);
        // Today's book column is still empty, so leaving stopped the countdown before it could
        // save.
        assertEquals("", con()[5]);
    }
}
