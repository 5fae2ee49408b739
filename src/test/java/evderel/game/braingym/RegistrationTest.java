/*
 * Drives the registration screen under Robolectric. A first start must seed today's rows in both
 * tables and the preference flags. The sign-up button must refuse a missing gender and then a bad
 * field before it saves the profile and moves on to Video.
 */
package evderel.game.braingym;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTest {
    @org.junit.Test
    public void firstLaunchSeedsTodayAndTheFlags() throws Exception {
        start(Registration.class);
        // The expected shape of a fresh row in both con and con2 is today's date followed by five
        // blank result columns.
        String[] empty = {TODAY, "", "", "", "", ""};
        assertArrayEquals(empty, con());
        assertArrayEquals(empty, con2());
        assertEquals("off", read("k1"));
        assertEquals("off", read("k3"));
        assertEquals("on", read("test"));
        assertEquals("1", read("id"));
    }

    @org.junit.Test
    public void signUpChecksGenderThenFieldsThenOpensVideo() throws Exception {
        Registration screen = start(Registration.class);
        click(screen, R.id.buttonr1);
        assertEquals("Выберите пол", ShadowToast.getTextOfLatestToast());

        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        idle();
        ((EditText) screen.findViewById(R.id.editTextr1)).setText("Анна");
        ((EditText) screen.findViewById(R.id.editTextr2)).setText("7");
        click(screen, R.id.buttonr1);
        assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.editTextr2)).setText("30");
        click(screen, R.id.buttonr1);
        assertEquals("Женский", read("sex"));
        assertEquals("Анна", read("name"));
        assertEquals("30", read("age"));
        assertTrue(screen.isFinishing());
        follow(screen, Video.class);
    }
}
