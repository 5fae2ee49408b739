package evderel.game.braingym;

import android.os.Bundle;

/**
 * Main menu: training, test, results, donations, help video and the video about the app.
 */
public class MainActivity extends Screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Show(R.layout.activity_main);
        Link(R.id.buttonma1, Gym.class);
        Link(R.id.buttonma2, Test.class);
        Link(R.id.buttonma3, Successes.class);
        Link(R.id.buttonma4, Donate.class);
        Link(R.id.buttonma5, Video3.class);
        Link(R.id.buttonma6, Video4.class);
    }
}
