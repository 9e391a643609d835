package com.quasatra;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the start (Robolectric is the app's host here): starts the backend
 * replacement, launches the manifest's launcher activity, runs the main looper, and prints each
 * activity as it opens and the texts that the screen it reaches shows. Run: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.backend(TestSupport.SEED);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = TestSupport.open(launch);
        System.out.println("opened " + screen.getClass().getSimpleName());
        screen = TestSupport.open(TestSupport.nextStarted());
        System.out.println("opened " + screen.getClass().getSimpleName());
        final Activity shown = screen;
        TestSupport.waitFor(() -> !((TextView) shown.findViewById(R.id.txt_slider)).getText().toString().isEmpty());
        TestSupport.idle(3000);
        for (String text : TestSupport.texts(screen.getWindow().getDecorView())) {
            if (!text.isEmpty()) System.out.println("  " + text);
        }
    }
}
