package evderel.game.braingym;

import android.os.Bundle;

/**
 * Shown once a day, when all five exercises of today have a result.
 */
public class Winner extends Screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Show(R.layout.activity_winner);
        Link(R.id.buttonwi1, MainActivity.class);
    }
}
