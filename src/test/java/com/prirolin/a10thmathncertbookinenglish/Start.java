/*
 * Each screen goes through one helper, which builds whichever activity class the intent's
 * component names, lets it run, draws its window into a bitmap and writes that as a PNG. The test
 * feeds it the package's launch intent first, then the intent the launcher recorded when its
 * chapter entry was clicked.
 */
package com.prirolin.a10thmathncertbookinenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The phone for the README's start: opens the launcher, taps -Dchapter, writes each screen to target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity launcher = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), "1-launcher");
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        for (int position = 0; position < list.getCount(); position++) {
            // equals is called on the title, so an unset or unknown chapter matches nothing; then
            // no activity is started, getNextStartedActivity gives null and the second start
            // throws.
            if (list.getItemAtPosition(position).equals(System.getProperty("chapter"))) {
                list.performItemClick(list.getChildAt(position), position, position);
            }
        }
        start(shadowOf(launcher).getNextStartedActivity(), "2-reader");
    }

    private static Activity start(Intent intent, String screen) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // 60 rounds of 50 ms give the activity three seconds to load and draw before it is
        // captured.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // target is resolved against the working directory and must already exist, or opening the
        // stream throws.
        File file = new File("target", screen + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
        return activity;
    }
}
