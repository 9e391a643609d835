/*
 * Shows the ok_pay_up_wallet layout. Its txt_buy_account button sends the user to Splash and
 * closes this screen along with the MainActivity instance held in MainActivity.activity.
 */
package com.quasatra;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;
import java.util.Locale;

public class Ok_pay_up_wallet extends AppCompatActivity {
    TextView txt_buy_account;
    LinearLayout li_show_ok_pay;
    Typeface sans_b;
    NumberFormat numberFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ok_pay_up_wallet);

        try {

            // Executes at once because onCreate is already on the UI thread, so txt_buy_account is
            // assigned before the click listener is set.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    numberFormat = NumberFormat.getInstance(Locale.US);
                    li_show_ok_pay = findViewById(R.id.li_show_ok_pay);
                    txt_buy_account = findViewById(R.id.txt_buy_account);
                    sans_b = Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");
                }
            });
        } catch (Exception e) {
        }

        txt_buy_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i_buynow = new Intent(Ok_pay_up_wallet.this, Splash.class);
                    startActivity(i_buynow);
                    finish();
                    // Uses the static MainActivity.activity, which exists only after
                    // MainActivity's onCreate has run.
                    MainActivity.activity.finish();
                } catch (Exception e) {
                }
            }
        });

    }
}
