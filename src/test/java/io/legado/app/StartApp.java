/*
 * Launches the app's main screen under Robolectric with native graphics and reports what a user
 * would see. startServers runs once before the class, so the servers are up and CosHelpter points
 * at the catalogue server before App is created. start builds MainActivity, drains the main
 * looper, lists the visible texts and content descriptions through collectTexts, then draws the
 * decor view into a PNG file.
 */
package io.legado.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.legado.app.help.other.CosHelpter;
import io.legado.app.ui.main.MainActivity;

import java.io.FileOutputStream;

import adserverstub.AdServer;
import catalogue.CatalogueServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (see README, "Start"): starts the stand-in servers, launches App
 * and MainActivity, prints the texts on the screen and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class StartApp {

    /** Runs before Robolectric creates App, whose onCreate starts the ad layer. */
    @BeforeClass
    public static void startServers() throws Exception {
        AdServer.start();
        // The catalogue server's url() becomes the base URL that CosHelpter's requests use.
        CosHelpter.baseUrl = CatalogueServer.start(0).url();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work posted during setup runs only when the main looper is idled, so the screen is read
        // after that.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectTexts(screen, shown);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":\n" + shown);
        // The bitmap takes the decor view's laid-out size, which follows the screen qualifiers in
        // @Config.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist. The quality
        // argument is ignored because PNG is lossless.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Walks the tree depth-first in child order. A view that is hidden or wholly clipped is
     * skipped together with all its children.
     */
    private static void collectTexts(View view, StringBuilder shown) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view.getContentDescription() != null) {
            shown.append("  [image] ").append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
