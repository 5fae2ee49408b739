package evderel.game.braingym;

import android.os.Bundle;

/**
 * Shown when the three parts of the test are done.
 */
public class Winner2 extends Screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Show(R.layout.activity_winner2);
        Link(R.id.buttonwt1, MainActivity.class);
    }
}
