/*
 * Resolves the launcher activity from the package manager's launch intent and builds it with that
 * intent. It walks the content view depth first, printing each visible text, or the hint in
 * brackets when the text is empty. It then draws the decor view into an ARGB bitmap of the decor's
 * size and compresses it to PNG at quality 100.
 */
package evderel.game.braingym;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would, not a test: the manifest's launcher activity under
 * Robolectric. It prints the texts the screen shows and writes target/launch.png.
 * Run it with: mvn -q test -Dtest=Launch
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {
    static void print(View view) {
        // Buttons and EditTexts are TextViews too, so their labels and hints print as well; hidden
        // views are skipped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        // A group prints its own text first and then recurses into each child, so texts come out
        // in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    @org.junit.Test
    public void launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = org.robolectric.Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        View decor = screen.getWindow().getDecorView();
        print(decor.findViewById(android.R.id.content));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/launch.png");
    }
}
