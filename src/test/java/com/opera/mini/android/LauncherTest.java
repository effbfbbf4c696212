/*
 * Runs the app's start-up as a home-screen launch would. It resolves the MAIN/LAUNCHER activity
 * from the package manager, builds it, and pumps the main looper for a while. It then prints every
 * visible text in the view tree and writes the window as a PNG. The final check is only that the
 * welcome screen's continue button is visible.
 */
package com.opera.mini.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppTestRunner;

/**
 * The start command: starts the app as a launcher does, runs the main looper until startup
 * settles, prints the texts on screen and writes a screenshot to target/launcher.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
    @Test
    public void launcherShowsTheWelcomeScreen() throws Exception {
        // The launcher activity is resolved from the manifest instead of being named, so the test
        // follows whichever activity declares MAIN/LAUNCHER.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0);
        // The intent is made explicit with the resolved component, like the launch intent the
        // system sends.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, launch).setup();
        // 300 rounds of 20 ms give 6 s of looper time. The 5 ms real sleep per round, about 1.5 s
        // in all, lets work on other threads post back to the main looper.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(5);
        }
        View root = controller.get().getWindow().getDecorView();
        print(root);
        screenshot(root, new File("target/launcher.png"));

        View continueButton = root.findViewById(R.id.continue_button);
        assertNotNull(continueButton);
        assertEquals(View.VISIBLE, continueButton.getVisibility());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        // Bitmap.createBitmap throws on zero width or height, so a root not yet laid out (0x0)
        // still gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if it is missing. The relative path resolves against the
        // working directory.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closing in finally releases the file even if compress throws.
            out.close();
        }
    }
}
