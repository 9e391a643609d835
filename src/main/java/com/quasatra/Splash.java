package com.quasatra;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.body.MultipartFormDataBody;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The launcher. Opens the "quasatra_app_abs" preferences that every screen reads through sp,
 * gives the keys the app reads a first value, loads the user's state from the server into them
 * and then opens MainActivity. When the request fails it goes on with what is stored.
 */
public class Splash extends AppCompatActivity {
    public static SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        sp = getApplicationContext().getSharedPreferences("quasatra_app_abs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String[][] first = {{"tell_user_g", ""}, {"ghavanin_g", "0"}, {"sh3_g", "0"}, {"sh8_g", "0"}, {"sh10_g", "0"}};
        for (String[] key : first) {
            if (!sp.contains(key[0])) {
                editor.putString(key[0], key[1]);
            }
        }
        editor.commit();
        get_info_user();
    }

    /**
     * Posts the stored number and stores every value of the JSON reply under its own key
     * (sh3_g confirmed profile, sh4_g..sh7_g plus prices, sh8_g member, sh10_g plus type,
     * sh12_g plus start, sh13_g plus months).
     */
    private void get_info_user() {
        AsyncHttpPost post = new AsyncHttpPost("https://api.example/app/v1/get_info_user.php");
        post.setTimeout(5000);
        MultipartFormDataBody body = new MultipartFormDataBody();
        body.addStringPart("cod_get", "getinfouser");
        body.addStringPart("username", EN_NUM.convert(sp.getString("tell_user_g", "")));
        post.setBody(body);
        AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    SharedPreferences.Editor editor = sp.edit();
                    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        editor.putString(key, object.getString(key));
                    }
                    editor.commit();
                } catch (Exception e2) {
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(Splash.this, MainActivity.class));
                        finish();
                    }
                });
            }
        });
    }
}
