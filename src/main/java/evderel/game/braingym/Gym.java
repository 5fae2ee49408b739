/*
 * Wires six buttons through Link, so each tap plays the click, opens its screen and finishes this
 * menu; Show must run first, since Link finds the buttons in the shown layout.
 */
package evderel.game.braingym;

import android.os.Bundle;

/**
 * Training menu: each exercise, the video ones through their introduction video.
 */
public class Gym extends Screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Show(R.layout.activity_gym);
        Link(R.id.buttongy1, Arithmetic.class);
        Link(R.id.buttongy2, TrueFalse.class);
        Link(R.id.buttongy3, Video5.class);
        Link(R.id.buttongy4, Video2.class);
        Link(R.id.buttongy5, Video6.class);
        Link(R.id.buttongy6, MainActivity.class);
    }
}
