/*
 * Boots the app as a launcher would, under Robolectric. It lets the app run against the configured
 * server for a set time, then prints the visible texts of the window and writes a PNG of it. The
 * launch target is read from the manifest, so it follows whichever activity is marked as launcher.
 */
package com.rendadex.zero.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendadex.zero.test.ServerRule;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's runner (build/start.sh, not part of the tests): starts the app from its manifest, the Application
 * and then the launcher activity, against the server in zero.server, then prints the texts on screen and saves a
 * screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZeroStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so its first requests are
        // already sent.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // zero.wait sets the run time in milliseconds and defaults to 3000. The main looper keeps
        // running meanwhile, so answers and posted work are handled.
        long end = System.currentTimeMillis() + Long.getLong("zero.wait", 3000);
        ServerRule.await(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getName());
        print(root);
        // Math.max keeps each side at least 1 pixel, since createBitmap rejects a zero size when
        // the window has not been laid out.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and target must already exist for the
        // stream to open.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order and skips any view that is not shown, together
     * with its children. It prints the text of each TextView whose text is not empty, which
     * includes buttons and edit fields.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
