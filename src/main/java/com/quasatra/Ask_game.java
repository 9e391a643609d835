/*
 * Lets the user send a free-text request to a server and shows the outcome. Tapping re_login
 * checks the EditText, shows the loading indicator and calls server_ask_game, which posts the text
 * with the stored username as a multipart form. The HTTP callback runs off the main thread, so
 * every view change it makes goes through runOnUiThread. Two string flags link the click handler
 * and the callback: check_send blocks a second tap while a request is running, and check_status
 * turns "1" after an "ok" reply, after which taps do nothing.
 */
package com.quasatra;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.wang.avi.AVLoadingIndicatorView;

public class Ask_game extends AppCompatActivity {
    RelativeLayout re_login;
    TextView txt_login;
    TextView txt_title;
    TextView txt_title2;
    EditText edt_login;
    AVLoadingIndicatorView avi,avi_loading;
    Typeface sans_num;
    /**
     * Set to "1" just after a request starts and reset to "0" by each UI-thread outcome of the
     * callback. A tap while it is "1" only shows a wait toast.
     */
    String check_send="0";
    /**
     * Becomes "1" only on a successful reply, and the click handler tests it first, so a finished
     * request cannot be sent again from this screen.
     */
    String check_status="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_game);
        try {
            re_login=findViewById(R.id.re_login);
            edt_login=findViewById(R.id.edt_login);
            txt_title=findViewById(R.id.txt_title);
            txt_title2=findViewById(R.id.txt_title2);
            avi_loading=findViewById(R.id.avi_loading);
            sans_num= Typeface.createFromAsset(getAssets(), "fonts/sans_num.ttf");
            edt_login.setTypeface(sans_num);
            txt_login=findViewById(R.id.txt_login);
            re_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check_status.equals("0")) {
                        // Empty input is rejected with a toast before any network work; text made
                        // only of spaces still passes this check.
                        if (edt_login.getText().toString().equals("")) {
                            Toast.makeText(Ask_game.this, "لطفا نام بازی و توضیحاتی وارد کنید!", Toast.LENGTH_LONG).show();
                        } else {
                            if (check_send.equals("1")) {
                                Toast.makeText(Ask_game.this, "لطفا صبر کنید!", Toast.LENGTH_LONG).show();
                            } else {
                                avi_loading.setVisibility(View.VISIBLE);
                                txt_login.setVisibility(View.INVISIBLE);
                                // The flag is set after the call returns, but the callback's reset
                                // is posted to the UI thread, so it cannot run before this handler
                                // has set the flag.
                                server_ask_game(edt_login.getText().toString());
                                check_send = "1";
                            }
                        }
                    }
                }
            });
        }catch (Exception e){

        }
    }
    private void server_ask_game(String description) {
        AsyncHttpPost post = new AsyncHttpPost("https://app-host.example/app/new_ask_game.php");
        post.setTimeout(5000);
        final MultipartFormDataBody body = new MultipartFormDataBody();
        try{
            // String.valueOf turns a null from getString into the text "null", so a missing
            // username is sent as that text instead of failing here.
            body.addStringPart("username", String.valueOf(Splash.sp.getString("tell_user_g",null)));
            body.addStringPart("description",EN_NUM.convert(description));
        }catch (Exception e) {
        }
        post.setBody(body);
        // The callback gets either an exception or the response body as a string, and runs on the
        // library's worker thread, not the main thread.
        AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, String result) {
                if (e != null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            check_send="0";
                            avi_loading.setVisibility(View.INVISIBLE);
                            txt_login.setVisibility(View.VISIBLE);
                            Toast.makeText(Ask_game.this, "اتصال شما ضعیف بود!دوباره امتحان کنید.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                try {
                    // Only a body that trims to exactly "ok" counts as success; any other text
                    // takes the error path, which restores the button and clears check_send.
                    if (result.trim().equals("ok")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Hiding re_login removes the submit control, and the two titles
                                // are replaced with a confirmation.
                                re_login.setVisibility(View.GONE);
                                avi_loading.setVisibility(View.INVISIBLE);
                                txt_login.setVisibility(View.VISIBLE);
                                check_send="0";
                                check_status="1";
                                txt_title.setText("درخواست شما ثبت شد.");
                                txt_title2.setText("با شما در تماس خواهیم بود.");
                                Toast.makeText(Ask_game.this, "درخوست ثبت شد.", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {

                        runOnUiThread(new Runnable() {
                            public void run() {
                                check_send="0";
                                avi_loading.setVisibility(View.INVISIBLE);
                                txt_login.setVisibility(View.VISIBLE);
                                Toast.makeText(Ask_game.this, "خطا!", Toast.LENGTH_LONG).show();
                            }

                        });
                    }
                } catch (Exception ex) {
                }
            }
        });
    }
}
