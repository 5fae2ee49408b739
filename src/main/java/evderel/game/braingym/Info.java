package evderel.game.braingym;

import android.os.Bundle;

/**
 * A few words about the app, shown after Video4.
 */
public class Info extends Screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Show(R.layout.activity_info);
        Link(R.id.buttonin1, MainActivity.class);
    }
}
