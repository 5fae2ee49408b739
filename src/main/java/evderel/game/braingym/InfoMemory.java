package evderel.game.braingym;

import android.os.Bundle;

/**
 * How the memory test goes, before Memory.
 */
public class InfoMemory extends Screen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Show(R.layout.activity_info_memory);
        Link(R.id.buttonim1, Memory.class);
    }
}
