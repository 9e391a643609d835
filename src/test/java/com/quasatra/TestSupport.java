package com.quasatra;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Runs the backend replacement for the tests and drives the app from its own start. */
final class TestSupport {
    static final String SEED = "stubs/backend/seed.tsv";
    private static Process backend;
    private static String backendData;

    /** Starts the backend replacement on the given data file, unless it already runs on it. */
    static void backend(String dataFile) throws Exception {
        if (backend != null && backend.isAlive() && dataFile.equals(backendData)) return;
        if (backend != null) {
            backend.destroy();
            backend.waitFor();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        backend = new ProcessBuilder(java, "stubs/backend/Backend.java", dataFile, "target/backend.p12")
                .redirectErrorStream(true).start();
        backendData = dataFile;
        BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream()));
        for (String line; (line = out.readLine()) != null && !line.equals("backend ready"); ) {
            System.out.println(line);
        }
        new Thread(() -> out.lines().forEach(System.out::println)).start();
        final Process started = backend;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
    }

    /** Runs the main looper until the value is there (not null, not false). */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, waiting for it. */
    static Intent nextStarted() throws InterruptedException {
        return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app's start: Splash loads the state and hands on to MainActivity. */
    static MainActivity start() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        Intent main = nextStarted();
        assertNotNull(main);
        return open(main);
    }

    /** Signs the given number in, as the sign-in screens store it. */
    static void signIn(String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("quasatra_app_abs", 0).edit()
                .putString("tell_user_g", phone).commit();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
