/*
 * Drives a two-step phone sign-in screen. The first button press sends the typed number to a
 * register check, and the reply either swaps the number field for a password field or signs in at
 * once. In the password step the same button sends the number and password to a login check. Two
 * string flags carry state between the click handler and the network callbacks: check_status picks
 * the step, and check_send blocks a second request while one is pending. A successful sign-in
 * stores the number in shared preferences, updates the static views of F_Profile, starts Splash
 * and closes both this screen and MainActivity.activity.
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

public class Login extends AppCompatActivity {
    /**
     * edt_login is only hidden in the password step, never cleared, so both requests can read the
     * number from it.
     */
    EditText edt_login,edt_pass;
    RelativeLayout re_login;
    TextView txt_title2;
    Typeface sans_num;
    TextView txt_login;
    // "1" while a request is in flight
    String check_send="0";
    /**
     * Spinner shown in place of txt_login while a request runs; each reply branch swaps the two
     * back.
     */
    AVLoadingIndicatorView avi_loading;
    LinearLayout li_support;
    // "0" = phone number step, "1" = password step
    String check_status="0";
    AVLoadingIndicatorView avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        try{
            li_support=findViewById(R.id.li_support);
            re_login=findViewById(R.id.re_login);
            edt_login=findViewById(R.id.edt_login);
            edt_pass=findViewById(R.id.edt_pass);
            txt_title2=findViewById(R.id.txt_title2);
            avi_loading=findViewById(R.id.avi_loading);
            // Both input fields use the digit font loaded from the app assets.
            sans_num = Typeface.createFromAsset(getAssets(), "fonts/sans_num.ttf");
            edt_login.setTypeface(sans_num);
            edt_pass.setTypeface(sans_num);
            li_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The support screen is opened with MainActivity.activity as the Intent
                    // context, so that static reference must already be set when this is tapped.
                    Intent intent = new Intent(MainActivity.activity,Support_a.class);
                    startActivity(intent);

                }
            });
            txt_login=findViewById(R.id.txt_login);
            re_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // check_status chooses the step; in either step an empty field is rejected
                    // with a toast before any request is made.
                    if(check_status.equals("0")){
                        if(edt_login.getText().toString().equals("")){
                            Toast.makeText(Login.this, "لطفا شماره موبایل را وارد کنید!", Toast.LENGTH_LONG).show();
                        }else{
                            // A pending request makes further presses show a wait message instead
                            // of sending a duplicate.
                            if(check_send.equals("1")){
                                Toast.makeText(Login.this, "لطفا صبر کنید!", Toast.LENGTH_LONG).show();
                            }else{
                                avi_loading.setVisibility(View.VISIBLE);
                                txt_login.setVisibility(View.INVISIBLE);
                                server_check_r(edt_login.getText().toString());
                                // Setting the flag after the call still closes the window for
                                // double presses: the reply handlers reach the UI thread only
                                // through runOnUiThread, so their reset to "0" cannot run before
                                // this click handler returns.
                                check_send="1";
                            }
                        }
                    }else{
                        if(edt_pass.getText().toString().equals("")){
                            Toast.makeText(Login.this, "لطفا کد پیامک شده را وارد کنید!", Toast.LENGTH_LONG).show();
                        }else{
                            if(check_send.equals("1")){
                                Toast.makeText(Login.this, "لطفا صبر کنید!", Toast.LENGTH_LONG).show();
                            }else{
                                avi_loading.setVisibility(View.VISIBLE);
                                txt_login.setVisibility(View.INVISIBLE);
                                // The number still comes from edt_login here, although that field
                                // is hidden in this step.
                                server_check_login(edt_login.getText().toString());
                                check_send="1";
                            }
                        }
                    }
                }
            });
        }catch (Exception e){}
    }
    /**
     * Asks the server what to do with this phone number. A "login" reply moves to the password
     * step, and "loginokkk" signs in directly. Any other reply shows an error and re-enables the
     * button.
     */
    private void server_check_r(String username) {
        // Posts a multipart form with a fixed cod_get value and the number; after 5000 ms the
        // request gives up and the callback receives a non-null error.
        AsyncHttpPost post = new AsyncHttpPost("https://api.example/app/v1/check_register.php");
        post.setTimeout(5000);
        MultipartFormDataBody body = new MultipartFormDataBody();
        try{
            body.addStringPart("cod_get", "YOUR_REGISTER_CODE");
            // The number is sent through EN_NUM.convert, while the value later saved to
            // preferences is the field text as typed.
            body.addStringPart("username", EN_NUM.convert(username));
        }catch (Exception e){}
        post.setBody(body);
        // The callback runs off the UI thread, which is why every branch below wraps its view
        // changes in runOnUiThread.
        AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, String result) {
                // A transport error clears the pending flag and restores the button label so the
                // user can press again.
                if (e != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            check_send="0";
                            avi_loading.setVisibility(View.INVISIBLE);
                            txt_login.setVisibility(View.VISIBLE);
                            Toast.makeText(Login.this, "اتصال شما ضعیف بود!دوباره امتحان کنید.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                try{
                    // Replies are compared after trim, so a trailing newline or spaces from the
                    // server do not change which branch runs.
                    if (result.trim().equals("login")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi_loading.setVisibility(View.INVISIBLE);
                                txt_login.setVisibility(View.VISIBLE);
                                check_send="0";
                                // With check_status at "1" the next press takes the password
                                // branch; the label and title texts change to match.
                                check_status="1";
                                edt_login.setVisibility(View.GONE);
                                edt_pass.setVisibility(View.VISIBLE);
                                txt_login.setText("ورود به حساب کاربری");
                                txt_title2.setText("پسورد پیامک شده را وارد کنید");
                                Toast.makeText(Login.this, "پسورد پیامک شده را وارد کنید.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }else if(result.trim().equals("loginokkk")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi_loading.setVisibility(View.INVISIBLE);
                                txt_login.setVisibility(View.VISIBLE);
                                // The number is kept under tell_user_g in the quasatra_app_abs
                                // preferences; commit writes it synchronously before the next
                                // screens start.
                                SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("quasatra_app_abs", MODE_PRIVATE).edit();
                                edit.putString("tell_user_g",edt_login.getText().toString());
                                edit.commit();
                                // F_Profile exposes these views as static fields and they are
                                // changed here directly, so that fragment's views must already
                                // exist when this runs.
                                F_Profile.show_profile.setVisibility(View.VISIBLE);
                                F_Profile.txt_exit.setVisibility(View.VISIBLE);
                                F_Profile.login_pro.setVisibility(View.GONE);
                                F_Profile.name_tell_login.setText("شما با شماره "+FA_NUM.convert(edt_login.getText().toString())+" وارد اکانت خود شده اید.");

                                // Splash is started before MainActivity.activity and this screen
                                // finish, so the app continues on Splash. check_send stays "1" on
                                // this path, keeping the button locked while the screen closes.
                                Intent intent = new Intent(Login.this,Splash.class);
                                startActivity(intent);
                                MainActivity.activity.finish();
                                finish();
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any other reply clears the flag and restores the button with a
                                // generic error toast; check_status stays "0", so the number step
                                // remains active.
                                check_send="0";
                                avi_loading.setVisibility(View.INVISIBLE);
                                txt_login.setVisibility(View.VISIBLE);
                                Toast.makeText(Login.this, "خطا!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }catch (Exception w){}
            }
        });
    }
    /**
     * Sends the phone number together with the password typed in the second step. A "loginokkk"
     * reply stores the number and restarts through Splash. Any other reply shows an error and
     * re-enables the button.
     */
    private void server_check_login(String username) {
        // Same form shape as the register check plus the password field, posted to the login
        // endpoint with the same 5000 ms timeout.
        AsyncHttpPost post = new AsyncHttpPost("https://api.example/app/check_login.php");
        post.setTimeout(5000);
        MultipartFormDataBody body = new MultipartFormDataBody();
        try{
            body.addStringPart("cod_get", "YOUR_LOGIN_CODE");
            body.addStringPart("username", EN_NUM.convert(username));
            // The password is passed through EN_NUM.convert in the same way as the number.
            body.addStringPart("pass", EN_NUM.convert(edt_pass.getText().toString()));
        }catch (Exception e){}
        post.setBody(body);
        AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, String result) {
                if (e != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                // A network failure leaves check_status at "1", so a retry resends
                                // the password instead of starting over with the number.
                                check_send="0";
                                avi_loading.setVisibility(View.INVISIBLE);
                                txt_login.setVisibility(View.VISIBLE);
                                Toast.makeText(Login.this, "اتصال شما ضعیف بود!دوباره امتحان کنید.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                try{
                    // Only "loginokkk" counts as success; every other reply falls through to the
                    // generic error branch below.
                    if (result.trim().equals("loginokkk")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avi_loading.setVisibility(View.INVISIBLE);
                                txt_login.setVisibility(View.VISIBLE);
                                // Same success steps as the direct sign-in of the register check:
                                // store the typed number, switch F_Profile to its signed-in views,
                                // start Splash and close both activities.
                                SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("quasatra_app_abs", MODE_PRIVATE).edit();
                                edit.putString("tell_user_g",edt_login.getText().toString());
                                edit.commit();
                                F_Profile.show_profile.setVisibility(View.VISIBLE);
                                F_Profile.txt_exit.setVisibility(View.VISIBLE);
                                F_Profile.login_pro.setVisibility(View.GONE);
                                F_Profile.name_tell_login.setText("شما با شماره "+FA_NUM.convert(edt_login.getText().toString())+" وارد اکانت خود شده اید.");

                                Intent intent = new Intent(Login.this,Splash.class);
                                startActivity(intent);
                                MainActivity.activity.finish();
                                finish();

                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing the flag while check_status stays "1" lets the user
                                // correct the password and press again.
                                check_send="0";
                                avi_loading.setVisibility(View.INVISIBLE);
                                txt_login.setVisibility(View.VISIBLE);
                                Toast.makeText(Login.this, "خطا!", Toast.LENGTH_LONG).show();

                            }
                        });
                    }
                }catch (Exception w){}
            }
        });
    }

}
