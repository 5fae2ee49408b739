/*
 * Walks the links between screens. A first run goes from Registration through the intro video to
 * Test and the main menu. Each menu button is checked against the screen it opens, and each video
 * against its file and the screen it leads to when it ends.
 */
package evderel.game.braingym;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;

public class NavigationTest extends AppTest {
    @org.junit.Test
    public void launcherLeadsThroughVideoAndTestToTheMainMenu() {
        Registration signUp = Robolectric.buildActivity(Registration.class).setup().get();
        ((Spinner) signUp.findViewById(R.id.spinner)).setSelection(1);
        // idle lets the spinner's posted selection callback run before the fields are filled and
        // submitted.
        idle();
        ((EditText) signUp.findViewById(R.id.editTextr1)).setText("Иван");
        ((EditText) signUp.findViewById(R.id.editTextr2)).setText("40");
        click(signUp, R.id.buttonr1);
        Video video = follow(signUp, Video.class);
        Test test = endVideo(video, R.id.videoView1, R.raw.video, Test.class);
        // buttonte4 is the Test menu's way on to the main menu.
        click(test, R.id.buttonte4);
        follow(test, MainActivity.class);
    }

    /**
     * Each opened call takes the next started intent in turn, so one menu instance checks every
     * button pair, even after Link has finished it.
     */
    void opens(Class<? extends Activity> menu, Object... buttonsAndScreens) {
        Activity screen = start(menu);
        for (int i = 0; i < buttonsAndScreens.length; i += 2) {
            click(screen, (Integer) buttonsAndScreens[i]);
            opened(screen, (Class<?>) buttonsAndScreens[i + 1]);
        }
    }

    @org.junit.Test
    public void menuButtonsOpenTheirScreens() {
        opens(MainActivity.class, R.id.buttonma1, Gym.class, R.id.buttonma2, Test.class, R.id.buttonma3, Successes.class,
                R.id.buttonma4, Donate.class, R.id.buttonma5, Video3.class, R.id.buttonma6, Video4.class);
        opens(Gym.class, R.id.buttongy1, Arithmetic.class, R.id.buttongy2, TrueFalse.class, R.id.buttongy3, Video5.class,
                R.id.buttongy4, Video2.class, R.id.buttongy5, Video6.class, R.id.buttongy6, MainActivity.class);
        opens(Successes.class, R.id.buttonsu1, Week.class, R.id.buttonsu2, MainActivity.class);
        opens(Test.class, R.id.buttonte1, Arithmetic.class, R.id.buttonte2, TestStrup.class, R.id.buttonte3, InfoMemory.class);
        opens(Info.class, R.id.buttonin1, MainActivity.class);
        opens(InfoMemory.class, R.id.buttonim1, Memory.class);
        opens(Winner.class, R.id.buttonwi1, MainActivity.class);
        opens(Winner2.class, R.id.buttonwt1, MainActivity.class);
    }

    @org.junit.Test
    public void eachVideoPlaysItsFileAndLeadsOnWhenItEnds() {
        endVideo(start(Video2.class), R.id.videoView2, R.raw.video2, VideoTest.class);
        endVideo(start(Video3.class), R.id.videoView3, R.raw.video3, MainActivity.class);
        endVideo(start(Video4.class), R.id.videoView4, R.raw.video4, Info.class);
        endVideo(start(Video5.class), R.id.videoView5, R.raw.video5, Strup.class);
        endVideo(start(Video6.class), R.id.videoView6, R.raw.video6, Books.class);
        // Video7 plays the same file as Video5 but leads to the timed TestStrup instead of Strup.
        endVideo(start(Video7.class), R.id.videoView7, R.raw.video5, TestStrup.class);
    }
}
