/*
 * Fills two labels from the keys Splash stored. When sh8_g is "1", the type label is gold if
 * sh10_g is "1" and silver otherwise, and the time label shows the months from sh13_g. Any other
 * sh8_g value shows the no-subscription text and leaves the time blank.
 */
package com.quasatra;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the plus subscription that Splash stored: gold or silver and its months, or that there is
 * none.
 */
public class status_acc_user extends AppCompatActivity {
    TextView txt_type_plus, txt_time_plus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_acc_user);
        txt_type_plus = findViewById(R.id.txt_type_plus);
        txt_time_plus = findViewById(R.id.txt_time_plus);
        if (Splash.sp.getString("sh8_g", "0").equals("1")) {
            if (Splash.sp.getString("sh10_g", "0").equals("1")) {
                txt_type_plus.setText("اشتراک پلاس طلایی");
            } else {
                txt_type_plus.setText("اشتراک پلاس نقره ای");
            }
            // Splash gives sh13_g no first value, so the "0" default shows until a server reply
            // stores one.
            txt_time_plus.setText(FA_NUM.convert(Splash.sp.getString("sh13_g", "0")) + " ماهه");
        } else {
            txt_type_plus.setText("شما اشتراک پلاس ندارید");
            txt_time_plus.setText("");
        }
    }
}
