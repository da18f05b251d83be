/*
 * Launches the login screen under Robolectric with native graphics on a 360x640dp xhdpi screen,
 * and waits until its container view exists. It then walks the window's view tree depth-first,
 * printing each visible non-empty text, and draws the same tree into a bitmap that is saved as a
 * PNG.
 */
package com.alroro.mckarnal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroro.mckarnal.mLayout.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// The app's start (README): the stand-in server, then the launcher as a user opens the app. Prints the text the
// screen shows and writes it as target/start.png. Not part of the test run: `mvn -B test -Dtest=StartApp`.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so its window has views to
        // search.
        final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The container is polled for rather than assumed, because the first screen may not be in
        // place right after setup.
        waitFor("the first screen", () -> activity.findViewById(R.id.container) != null);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(root);
        // At xhdpi (density 2) a 360x640dp screen gives roughly 720x1280 pixels; a zero width or
        // height here would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect; try-with-resources
            // closes the file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Returning here also skips every child of a hidden view, whether it is GONE or INVISIBLE.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields extend TextView, so their labels are printed too; empty texts
        // are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
