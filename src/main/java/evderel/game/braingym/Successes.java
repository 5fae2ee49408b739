package evderel.game.braingym;

import android.os.Bundle;

/**
 * Results menu: the weekly progress of the test.
 */
public class Successes extends Screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Show(R.layout.activity_successes);
        Link(R.id.buttonsu1, Week.class);
        Link(R.id.buttonsu2, MainActivity.class);
    }
}
