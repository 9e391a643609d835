package com.quasatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * The paid state that billing would have made, which the shipped seed data holds none of: a
     * gold plus member with wallet credit and a delivered order (09130000001, confirmed), and a
     * silver member who has used this month's quota of 4 plus games (09130000002).
     */
    static String paid() throws Exception {
        long now = System.currentTimeMillis(), day = 24L * 60 * 60 * 1000;
        String text = "[users]\nphone\tpassword\tno_password\twallet\tconfirmed\tplus_type\tplus_start\tplus_months\n"
                + "09130000001\t11111\t0\t2000000\t1\t1\t" + (now - 40 * day) + "\t12\n"
                + "09130000002\t22222\t0\t0\t0\t2\t" + (now - 2 * day) + "\t6\n"
                + "[orders]\nid\tusername\tname_g\tpic_g\tprice_g\tzarfiat\tid_g\tuser_account\tdate\tdate_sh\ttype_consol\ttype_pay_acc\tstatus\n"
                + "1\t09130000001\tGalaxy Wars\t\t1000000\t2\t3\tgamer@example.com\t" + (now - day) + "\t2026/12/16\t2\t1\t1\n"
                + "[plus_orders]\nid\tusername\tid_g\tname_g\tpic_g\ttype_consol\tzarfiat\tday_use_plus_acc\tuser_account\tdate\tdate_sh\tstatus\n";
        for (int i = 1; i <= 4; i++) {
            text += i + "\t09130000002\t" + (6 + i) + "\tPlus " + i + "\t\t1\t3\t30\t" + (i == 1 ? "plus@example.com\t" : "\t")
                    + (now - i * 60000) + "\t2026/12/17\t" + (i == 1 ? 2 : 0) + "\n";
        }
        java.nio.file.Files.write(java.nio.file.Paths.get("target/paid.tsv"), text.getBytes("UTF-8"));
        return SEED + " target/paid.tsv";
    }

    /** Stops the backend replacement, as when the server cannot be reached. */
    static void stopBackend() throws InterruptedException {
        if (backend != null) {
            backend.destroy();
            backend.waitFor();
        }
    }

    /** Starts the backend replacement afresh on the given data files. */
    static void backend(String dataFiles) throws Exception {
        List<String> command = new ArrayList<>(List.of("stubs/backend/Backend.java"));
        command.addAll(List.of(dataFiles.split(" ")));
        serve(command);
    }

    /** Starts, in the backend's place, a server that answers every request with this body. */
    static void failing(int status, String body) throws Exception {
        serve(new ArrayList<>(List.of("src/test/server/Reply.java", String.valueOf(status), body)));
    }

    private static void serve(List<String> command) throws Exception {
        stopBackend();
        command.add(0, System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("target/backend.p12");
        backend = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream()));
        String line;
        while ((line = out.readLine()) != null && !line.equals("backend ready")) {
            System.out.println(line);
        }
        if (line == null) throw new IllegalStateException("the backend replacement did not start");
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

    /**
     * The older action's request is answered while its reply still waits on the main looper; then
     * the server stops, so the newer action's request fails. The older reply must not fill the list.
     */
    static void assertOlderReplyDropped(Runnable older, Runnable newer, View refresh, GridView grid) throws Exception {
        older.run();
        Thread.sleep(1000);
        stopBackend();
        newer.run();
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals("the reply to the older search is not shown", 0, grid.getAdapter().getCount());
    }

    /** Waits for the toast with this text. */
    static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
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
