/*
 * Builds the profile tab from the f_profile layout. The number stored under tell_user_g chooses
 * between the sign-in panel and the signed-in panel with its exit link. The tab's links start
 * Login2, Buy_acc_plus, Ask_game and Ghavanin, each with MainActivity.activity as the context.
 * Signing out blanks the number, starts Splash and finishes MainActivity.activity, so the next
 * start loads the signed-out state. The views are kept in static fields, and each onCreateView
 * overwrites them with the newest inflated views.
 */
package com.quasatra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The profile tab. Signed out it shows login_pro, signed in show_profile with the number. The
 * static views are switched by the sign-in screens.
 */
public class F_Profile extends Fragment {
    /**
     * These are static so screens outside this fragment can show or hide the panels. They hold the
     * views of the latest onCreateView and are null until it has run once.
     */
    public static LinearLayout show_profile, login_pro;
    public static TextView name_tell_login, txt_exit, txt_pay_now;
    LinearLayout li_ask_game, li_ghavanin;
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.f_profile, container, false);
        show_profile = v.findViewById(R.id.show_profile);
        login_pro = v.findViewById(R.id.login_pro);
        name_tell_login = v.findViewById(R.id.name_tell_login);
        txt_exit = v.findViewById(R.id.txt_exit);
        txt_pay_now = v.findViewById(R.id.txt_pay_now);
        li_ask_game = v.findViewById(R.id.li_ask_game);
        li_ghavanin = v.findViewById(R.id.li_ghavanin);

        // Splash must have opened Splash.sp before this tab is built. An empty number, which is
        // also the first value Splash stores, means signed out.
        String tell = Splash.sp.getString("tell_user_g", "");
        if (tell.equals("")) {
            show_profile.setVisibility(View.GONE);
            txt_exit.setVisibility(View.GONE);
            login_pro.setVisibility(View.VISIBLE);
        } else {
            show_profile.setVisibility(View.VISIBLE);
            txt_exit.setVisibility(View.VISIBLE);
            login_pro.setVisibility(View.GONE);
            name_tell_login.setText("شما با شماره " + FA_NUM.convert(tell) + " وارد اکانت خود شده اید.");
        }

        login_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every launch here uses MainActivity.activity as its context, so that field must
                // be set before any of these links is clicked.
                startActivity(new Intent(MainActivity.activity, Login2.class));
            }
        });
        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key is blanked rather than removed, which matches the first value Splash
                // would write anyway. commit writes at once, so the Splash started next reads the
                // empty number.
                SharedPreferences.Editor edit = Splash.sp.edit();
                edit.putString("tell_user_g", "");
                edit.commit();
                startActivity(new Intent(MainActivity.activity, Splash.class));
                // Finishing MainActivity drops the signed-in screens from the back stack, and
                // Splash opens a new MainActivity once the user state is loaded.
                MainActivity.activity.finish();
            }
        });
        txt_pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.activity, Buy_acc_plus.class));
            }
        });
        li_ask_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.activity, Ask_game.class));
            }
        });
        li_ghavanin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.activity, Ghavanin.class));
            }
        });
        return v;
    }

    /**
     * Fades the view in over 900 ms, as the other tabs do.
     */
    public static void salphaAnim(final View view) {
        // Delegating keeps this tab's fade the same as the one in F_All_agahi.
        F_All_agahi.salphaAnim(view);
    }
}
