/*
 * A two-step sign-in screen. The first step posts the typed phone number to a registration-check
 * endpoint, and the reply "login" swaps the number field for a password field. The second step
 * posts the number and password together, and the reply "loginokkk" stores a flag in shared
 * preferences, updates F_Profile's static views, starts Splash and finishes both
 * MainActivity.activity and this screen. check_status selects the step and check_send blocks
 * repeat taps while a request is running. Both requests pass their text through EN_NUM first, so
 * Persian digits typed by the user go out as ASCII digits.
 */
package com.quasatra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.wang.avi.AVLoadingIndicatorView;

public class Check_password_user extends AppCompatActivity{

    LinearLayout li_support;
    RelativeLayout re_login;
    TextView txt_login,txt_title2;
    EditText edt_login,edt_pass;
    /**
     * Loaded once from assets in onCreate and applied to both input fields.
     */
    Typeface sans_num;
    /**
     * "1" while a request is running. Every callback path except password success sets it back to
     * "0", so a tap during a request only shows a wait toast and sends nothing.
     */
    String check_send = "0";
    // "0": the phone number is asked for, "1": the texted password is asked for
    String check_status = "0";
    /**
     * avi_loading takes the place of the button label while a request runs, and each callback path
     * swaps them back.
     */
    AVLoadingIndicatorView avi,avi_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_password_user);

        try {
            li_support = findViewById(R.id.li_support);
            re_login = findViewById(R.id.re_login);
            edt_login = findViewById(R.id.edt_login);
            edt_pass = findViewById(R.id.edt_pass);
            txt_title2 = findViewById(R.id.txt_title2);
            avi_loading = findViewById(R.id.avi_loading);

            sans_num = Typeface.createFromAsset(getAssets(), "fonts/sans_num.ttf");
            edt_login.setTypeface(sans_num);
            edt_pass.setTypeface(sans_num);

            li_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is built on MainActivity.activity rather than this screen, so
                    // that static must already refer to a live activity when support is tapped.
                    Intent intent = new Intent(MainActivity.activity, Support_a.class);
                    Check_password_user.this.startActivity(intent);
                }
            });

            txt_login = findViewById(R.id.txt_login);
            re_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field in the current step shows a toast and sends nothing. The
                    // spinner only appears when a request is actually sent.
                    if (check_status.equals("0")){
                        if(edt_login.getText().toString().equals("")) {
                            Toast.makeText(Check_password_user.this, "لطفا شماره موبایل را وارد کنید!", Toast.LENGTH_LONG).show();
                        }else {
                            if (check_send.equals("1")) {
                                Toast.makeText(Check_password_user.this, "لطفا صبر کنید!", Toast.LENGTH_LONG).show();
                            } else {
                                avi_loading.setVisibility(View.VISIBLE);
                                txt_login.setVisibility(View.INVISIBLE);
                                server_check_r(edt_login.getText().toString());
                                // Setting the flag after the call still comes in time, because
                                // every callback changes it inside runOnUiThread, and that cannot
                                // run until this click handler has returned.
                                check_send = "1";
                            }
                        }
                    }else
                    if(edt_pass.getText().toString().equals("")) {
                        Toast.makeText(Check_password_user.this, "لطفا کد پیامک شده را وارد کنید!", Toast.LENGTH_LONG).show();
                    }else {
                        if (check_send.equals("1")) {
                            Toast.makeText(Check_password_user.this, "لطفا صبر کنید!", Toast.LENGTH_LONG).show();
                        } else {
                            avi_loading.setVisibility(View.VISIBLE);
                            txt_login.setVisibility(View.INVISIBLE);
                            // The number is read again from edt_login, which is hidden after step
                            // one but still holds the text typed there.
                            server_check_password(edt_login.getText().toString());
                            check_send = "1";

                        }
                    }
                }
            });

        }catch (Exception e){}
    }

    /**
     * Sends cod_get and username as a multipart form with a 5000 ms timeout. The callback runs off
     * the UI thread, so every view and field change goes through runOnUiThread.
     */
    private void server_check_r(final String username){
        AsyncHttpPost post = new AsyncHttpPost("https://app-backend.example/app/check_register.php");
        post.setTimeout(5000);
        MultipartFormDataBody body = new MultipartFormDataBody();
        try {
            body.addStringPart("cod_get","REGISTER_CHECK_CODE");
            // Persian digits become ASCII here, so a number typed as "۰۹۱۲" is sent as "0912".
            body.addStringPart("username",EN_NUM.convert(username));
        }catch (Exception e){}
        post.setBody(body);
        AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, final String result) {
                // On a transport error the button and its label are restored and a toast is shown,
                // and check_send returns to "0" so the user can tap again.
                if (e != null) {
                    Check_password_user.this.runOnUiThread(new Runnable() { public void run() {
                        check_send = "0";
                        avi_loading.setVisibility(View.INVISIBLE);
                        txt_login.setVisibility(View.VISIBLE);
                        Toast.makeText(Check_password_user.this,"اتصال شما ضعیف بود!دوباره امتحان کنید.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        }});
                }
                try {
                    // Replies are compared after trimming whitespace. "login" moves the screen to
                    // the password step, while any other reply only restores the button.
                    if (result.trim().equals("login")) {
                        Check_password_user.this.runOnUiThread(new Runnable() { public void run() {
                            avi_loading.setVisibility(View.INVISIBLE);
                            txt_login.setVisibility(View.VISIBLE);
                            check_send = "0";
                            // Switches the click handler to its password branch. The next two
                            // lines hide the number field and show the password field.
                            check_status = "1";
                            edt_login.setVisibility(View.GONE);
                            edt_pass.setVisibility(View.VISIBLE);
                            txt_login.setText("ورود به حساب کاربری");
                            txt_title2.setText("پسورد پیامک شده را وارد کنید");
                            Toast.makeText(Check_password_user.this, "پسورد پیامک شده را وارد کنید.", Toast.LENGTH_LONG).show();
                        }});
                    } else {
                        Check_password_user.this.runOnUiThread(new Runnable() { public void run() {
                            check_send = "0";
                            avi_loading.setVisibility(View.INVISIBLE);
                            txt_login.setVisibility(View.VISIBLE);
                            Toast.makeText(Check_password_user.this, "خطا!", Toast.LENGTH_LONG).show();
                        }});
                    }
                }catch (Exception w){}
            }
        });
    }

    /**
     * Posts the same form as server_check_r, plus a pass part, to a second endpoint with the same
     * 5000 ms timeout and the same callback structure.
     */
    private void server_check_password(final String username){
        AsyncHttpPost post = new AsyncHttpPost("https://app-backend.example/app/v1/check_password_user.php");
        post.setTimeout(5000);
        MultipartFormDataBody body = new MultipartFormDataBody();
        try {
            body.addStringPart("cod_get","LOGIN_CHECK_CODE");
            body.addStringPart("username",EN_NUM.convert(username));
            // The password is read from edt_pass on the calling thread, which is the UI thread
            // because only the click handler calls this method.
            body.addStringPart("pass",EN_NUM.convert(edt_pass.getText().toString()));
        }catch (Exception e){}
        post.setBody(body);
        AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, final String result) {
                if (e != null) {
                    Check_password_user.this.runOnUiThread(new Runnable() { public void run() {
                        check_send = "0";
                        avi_loading.setVisibility(View.INVISIBLE);
                        txt_login.setVisibility(View.VISIBLE);
                        Toast.makeText(Check_password_user.this,"اتصال شما ضعیف بود!دوباره امتحان کنید.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        }});
                }
                try {
                    // Only the exact reply "loginokkk" counts as success. Any other reply restores
                    // the form for another try.
                    if (result.trim().equals("loginokkk")) {
                        Check_password_user.this.runOnUiThread(new Runnable() { public void run() {
                            avi_loading.setVisibility(View.INVISIBLE);
                            txt_login.setVisibility(View.VISIBLE);
                            // check_send is not reset on this path, so further taps are refused
                            // until the screen closes. commit writes the flag synchronously,
                            // before Splash is started.
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("quasatra_app_abs", MODE_PRIVATE).edit();
                            editor.putString("sh3_g","1");
                            editor.commit();
                            // These are static views on F_Profile, so they must already have been
                            // assigned by that class before a successful sign-in.
                            F_Profile.show_profile.setVisibility(View.VISIBLE);
                            F_Profile.txt_exit.setVisibility(View.VISIBLE);
                            F_Profile.login_pro.setVisibility(View.GONE);
                            // FA_NUM turns the digits back into Persian for display, so "0912" is
                            // shown as "۰۹۱۲".
                            F_Profile.name_tell_login.setText("شما با شماره "+FA_NUM.convert(edt_login.getText().toString())+" وارد اکانت خود شده اید.");
                            // Splash starts first, and then both MainActivity.activity and this
                            // screen are finished.
                            Intent intent = new Intent(Check_password_user.this, Splash.class);
                            Check_password_user.this.startActivity(intent);
                            MainActivity.activity.finish();
                            Check_password_user.this.finish();
                        }});
                    } else {
                        Check_password_user.this.runOnUiThread(new Runnable() { public void run() {
                            check_send = "0";
                            avi_loading.setVisibility(View.INVISIBLE);
                            txt_login.setVisibility(View.VISIBLE);
                            Toast.makeText(Check_password_user.this, "خطا!", Toast.LENGTH_LONG).show();
                        }});
                    }
                }catch (Exception w){}
            }
        });
    }
}
