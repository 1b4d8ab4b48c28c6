/*
 * Starts the home screen the way the launcher would and reports what it shows. launch asks the
 * package manager for the manifest's launch intent, loads the named class and drives it through
 * Robolectric's setup. start then prints every visible text in the window and draws the decor view
 * into a bitmap written as PNG. HomeTest reuses launch.
 */
package com.mivorio.dev703525.app799251;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher entry, as Android would, prints the texts on the screen and
 * saves a screenshot to target/screenshots/home.png. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity home = launch();
        View screen = home.getWindow().getDecorView();
        printTexts(screen);
        // Sized from the laid-out decor view; native graphics mode is what lets draw fill these
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/home.png");
        // The relative path resolves against the working directory, and mkdirs creates
        // target/screenshots so FileOutputStream does not fail on an absent folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * The activity that the launcher intent of the manifest opens, created, started and shown.
     */
    static Activity launch() throws ClassNotFoundException {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Null when the manifest has no launcher activity, which would end the test with a
        // NullPointerException on the next line.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible, so its
        // views are laid out and can be drawn.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static void printTexts(View view) {
        // isShown is false if the view or any ancestor is not visible, so hidden text is skipped;
        // Buttons and other TextView subclasses are printed too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Hidden groups are still walked, but their children fail isShown.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
