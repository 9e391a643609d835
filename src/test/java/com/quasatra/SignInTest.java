package com.quasatra;

import static com.quasatra.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void backend() throws Exception {
        TestSupport.backend(SEED);
    }

    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(R.id.re_login).performClick();
    }

    @Test
    public void loginFromTheDialogTakesThePasswordStepAndRestartsSignedIn() throws Exception {
        MainActivity main = start();
        MainActivity.alert_show_login.show();
        MainActivity.alert_show_login.getCustomView().findViewById(R.id.txt_login_alert).performClick();
        Login login = open(nextStarted());
        login.findViewById(R.id.re_login).performClick();
        assertEquals("لطفا شماره موبایل را وارد کنید!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_login, "123");
        toast("خطا!");
        type(login, R.id.edt_login, "09120000001");
        waitFor(() -> login.findViewById(R.id.edt_pass).getVisibility() == View.VISIBLE);
        type(login, R.id.edt_pass, "99999");
        waitFor(() -> login.check_send.equals("0"));
        assertEquals("خطا!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_pass, "12345");
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("09120000001", Splash.sp.getString("tell_user_g", null));
        assertEquals(View.VISIBLE, F_Profile.show_profile.getVisibility());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginSignsAMarkedNumberInAtOnce() throws Exception {
        start();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.edt_login, "09120000002");
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("09120000002", Splash.sp.getString("tell_user_g", null));
    }

    @Test
    public void profileOpensLogin2WhichSignsInWithThePassword() throws Exception {
        start();
        assertEquals(View.VISIBLE, F_Profile.login_pro.getVisibility());
        assertEquals(View.GONE, F_Profile.show_profile.getVisibility());
        F_Profile.login_pro.performClick();
        Login2 login = open(nextStarted());
        type(login, R.id.edt_login, "09121111111");
        waitFor(() -> login.findViewById(R.id.edt_pass).getVisibility() == View.VISIBLE);
        type(login, R.id.edt_pass, "0");
        toast("پسورد اشتباه است!");
    }

    @Test
    public void signedInProfileShowsTheNumberSignsOutAndOpensItsRows() throws Exception {
        signIn("09120000001");
        MainActivity main = start();
        assertEquals(View.VISIBLE, F_Profile.show_profile.getVisibility());
        assertEquals("شما با شماره ۰۹۱۲۰۰۰۰۰۰۱ وارد اکانت خود شده اید.", F_Profile.name_tell_login.getText().toString());
        F_Profile.txt_pay_now.performClick();
        assertEquals(Buy_acc_plus.class.getName(), nextStarted().getComponent().getClassName());
        ((View) F_Profile.show_profile.findViewById(R.id.li_ask_game)).performClick();
        assertEquals(Ask_game.class.getName(), nextStarted().getComponent().getClassName());
        ((View) F_Profile.txt_exit.getParent()).findViewById(R.id.li_ghavanin).performClick();
        assertEquals(Ghavanin.class.getName(), nextStarted().getComponent().getClassName());
        F_Profile.txt_exit.performClick();
        assertEquals("", Splash.sp.getString("tell_user_g", null));
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void checkPasswordUserConfirmsTheProfile() throws Exception {
        signIn("09120000001");
        start();
        Check_password_user check = Robolectric.buildActivity(Check_password_user.class).setup().get();
        type(check, R.id.edt_login, "09120000001");
        waitFor(() -> check.findViewById(R.id.edt_pass).getVisibility() == View.VISIBLE);
        type(check, R.id.edt_pass, "1");
        toast("خطا!");
        assertEquals("0", Splash.sp.getString("sh3_g", null));
        type(check, R.id.edt_pass, "12345");
        assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", Splash.sp.getString("sh3_g", null));
    }

    @Test
    public void askGameRecordsTheRequestOrShowsTheError() throws Exception {
        start();
        Ask_game signedOut = Robolectric.buildActivity(Ask_game.class).setup().get();
        signedOut.findViewById(R.id.re_login).performClick();
        assertEquals("لطفا نام بازی و توضیحاتی وارد کنید!", ShadowToast.getTextOfLatestToast());
        type(signedOut, R.id.edt_login, "Racing game");
        toast("خطا!");
        signIn("09120000001");
        Ask_game ask = Robolectric.buildActivity(Ask_game.class).setup().get();
        type(ask, R.id.edt_login, "Racing game");
        waitFor(() -> ask.findViewById(R.id.re_login).getVisibility() == View.GONE);
        assertEquals("درخواست شما ثبت شد.", text(ask, R.id.txt_title));
    }

    @Test
    public void signInStepsAndTheGameRequestCanBeRetriedAfterAnUnexpectedReply() throws Exception {
        signIn("09120000001");
        start();
        List<Activity> screens = new ArrayList<>();
        for (Class<? extends Activity> type : List.of(Login.class, Login2.class, Check_password_user.class)) {
            Activity passwordStep = Robolectric.buildActivity(type).setup().get();
            type(passwordStep, R.id.edt_login, "09120000001");
            waitFor(() -> passwordStep.findViewById(R.id.edt_pass).getVisibility() == View.VISIBLE);
            screens.add(passwordStep);
            screens.add(Robolectric.buildActivity(type).setup().get());
        }
        screens.add(Robolectric.buildActivity(Ask_game.class).setup().get());
        failing(500, "<html>Internal Server Error</html>");
        for (Activity screen : screens) {
            View pass = screen.findViewById(R.id.edt_pass);
            type(screen, pass != null && pass.getVisibility() == View.VISIBLE ? R.id.edt_pass : R.id.edt_login, "09120000001");
            waitFor(() -> screen.findViewById(R.id.txt_login).getVisibility() == View.VISIBLE);
            assertEquals("خطا!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void rentToolbarAsksForTheRulesUntilAccepted() throws Exception {
        signIn("09120000001");
        start();
        F_All_rent_acc.grid_search.getRootView().findViewById(R.id.li_new_ads_toolbar).performClick();
        Intent rules = nextStarted();
        assertEquals("1", rules.getStringExtra("go"));
        Check_Ghavanin declined = open(rules);
        declined.findViewById(R.id.txt_no_ghavanin).performClick();
        assertTrue(declined.isFinishing());
        assertEquals("0", Splash.sp.getString("ghavanin_g", null));
        Check_Ghavanin accepted = open(rules);
        accepted.findViewById(R.id.txt_ok_ghavanin).performClick();
        assertTrue(accepted.isFinishing());
        assertEquals("1", Splash.sp.getString("ghavanin_g", null));
    }

    @Test
    public void rentToolbarAsksSignedOutUsersToLogIn() throws Exception {
        start();
        F_All_rent_acc.grid_search.getRootView().findViewById(R.id.li_new_resume_toolbar).performClick();
        assertTrue(MainActivity.alert_show_login.isShowing());
    }

    @Test
    public void infoScreensShowTheirTextsAndThePlusState() throws Exception {
        start();
        assertTrue(texts(Robolectric.buildActivity(Rahnama.class).setup().get().getWindow().getDecorView()).contains("راهنما"));
        assertTrue(texts(Robolectric.buildActivity(Ghavanin.class).setup().get().getWindow().getDecorView()).contains("قوانین"));
        assertTrue(texts(Robolectric.buildActivity(Support_a.class).setup().get().getWindow().getDecorView()).contains("پشتیبانی"));
        status_acc_user none = Robolectric.buildActivity(status_acc_user.class).setup().get();
        assertEquals("شما اشتراک پلاس ندارید", text(none, R.id.txt_type_plus));
        Splash.sp.edit().putString("sh8_g", "1").putString("sh10_g", "2").putString("sh13_g", "6").commit();
        status_acc_user silver = Robolectric.buildActivity(status_acc_user.class).setup().get();
        assertEquals("اشتراک پلاس نقره ای", text(silver, R.id.txt_type_plus));
        assertEquals("۶ ماهه", text(silver, R.id.txt_time_plus));
    }
}
