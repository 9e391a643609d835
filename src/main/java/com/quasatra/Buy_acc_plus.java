/*
 * Shows the price of a subscription picked along two axes and opens a payment URL for it in an
 * external app. The tier is set by txt_plus_tlie (type_tala_noghre "1") or txt_plus_noghre ("2"),
 * and the length by ra_price_1 (time_acc "6") or ra_price_2 ("12"). Each handler reads the other
 * axis from these shared fields, recomputes both shown prices from string keys in Splash.sp and
 * stores the charged amount in price_ok. Tier "1" reads sh4_g and sh5_g, tier "2" reads sh6_g and
 * sh7_g. The buy handler builds the URL from the three fields.
 */
package com.quasatra;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;
import java.util.Locale;

public class Buy_acc_plus extends AppCompatActivity {
    Typeface sans_b;
    TextView txt_1_acc;
    TextView txt_2_acc;
    TextView txt_3_acc;
    TextView txt_buy_account;
    TextView txt_plus_tlie;
    TextView txt_plus_noghre;
    TextView txt_price;
    TextView txt_price_off;
    RadioButton ra_price_1;
    RadioButton ra_price_2;
    /**
     * Tier code sent as the ttg parameter; it starts at "1", which matches the sh4_g and sh5_g
     * prices loaded in onCreate.
     */
    String type_tala_noghre="1";
    /**
     * Length code sent as the m parameter; the tier handlers only update prices when it is "6" or
     * "12".
     */
    String time_acc="6";
    /**
     * Amount sent as the p parameter; every assignment gives it the same number that is shown in
     * txt_price_off, not the one in txt_price.
     */
    int price_ok;
    NumberFormat numberFormat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_acc_plus);
        try {
            // Locale.US grouping gives comma-separated thousands, so 3000000 becomes "3,000,000"
            // before FA_NUM.convert is applied to the text.
            numberFormat = NumberFormat.getInstance(Locale.US);
            sans_b = Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");
            txt_1_acc = findViewById(R.id.txt_1_acc);
            txt_2_acc = findViewById(R.id.txt_2_acc);
            txt_3_acc = findViewById(R.id.txt_3_acc);
            txt_buy_account = findViewById(R.id.txt_buy_account);
            txt_plus_tlie = findViewById(R.id.txt_plus_tlie);
            txt_plus_noghre = findViewById(R.id.txt_plus_noghre);
            txt_price = findViewById(R.id.txt_price);
            txt_price_off = findViewById(R.id.txt_price_off);
            ra_price_1 = findViewById(R.id.ra_price_1);
            ra_price_2 = findViewById(R.id.ra_price_2);
            // Both keys must hold integer text; if parseInt throws, the outer catch ends setup
            // here and no listeners are attached.
            txt_price_off.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh5_g", null)))));
            txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh4_g", null)))));
            price_ok = Integer.parseInt(Splash.sp.getString("sh5_g", null));
            ra_price_1.setTypeface(sans_b);
            ra_price_2.setTypeface(sans_b);
            txt_plus_tlie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These feature texts change on every tap, even when time_acc matches neither
                    // branch below.
                    txt_1_acc.setText("دسترسی به 100% بازی های اپلیکیشن گیمریار");
                    txt_2_acc.setText("زمان اضافه شدن بازی جدید:  روز عرضه");
                    txt_3_acc.setText("دریافت ماهانه 6 بازی به انتخاب شما در پلاس طلایی");
                    if (time_acc.equals("6")) {
                        type_tala_noghre = "1";
                        txt_plus_tlie.setTextColor(Color.parseColor("#FFC83C"));
                        txt_plus_noghre.setTextColor(Color.parseColor("#AEAEAE"));
                        txt_price_off.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh5_g", null)))));
                        txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh4_g", null)))));
                        price_ok = Integer.parseInt(Splash.sp.getString("sh5_g", null));
                    } else if (time_acc.equals("12")) {
                        type_tala_noghre = "1";
                        txt_plus_tlie.setTextColor(Color.parseColor("#FFC83C"));
                        txt_plus_noghre.setTextColor(Color.parseColor("#AEAEAE"));
                        // The twelve-month charge is double the six-month value minus 1000000.
                        // With sh5_g at "3000000" it shows and charges 5000000, while txt_price
                        // shows twice sh4_g with nothing subtracted.
                        txt_price_off.setText(FA_NUM.convert(numberFormat.format((Integer.parseInt(Splash.sp.getString("sh5_g", null)) * 2) - 1000000)));
                        txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh4_g", null)) * 2)));
                        price_ok = (Integer.parseInt(Splash.sp.getString("sh5_g", null)) * 2) - 1000000;
                    }
                }
            });
            txt_plus_noghre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_1_acc.setText("دسترسی به 70% از بازی های اپلیکیشن گیمریار");
                    txt_2_acc.setText("زمان اضافه شدن بازی جدید:  2 ماه بعد از عرضه");
                    txt_3_acc.setText("دریافت ماهانه 4 بازی به انتخاب شما در پلاس نقره ای");
                    if (time_acc.equals("6")) {
                        type_tala_noghre = "2";
                        txt_plus_noghre.setTextColor(Color.parseColor("#FFC83C"));
                        txt_plus_tlie.setTextColor(Color.parseColor("#AEAEAE"));
                        // Tier "2" reads sh7_g for the charged amount and sh6_g for txt_price,
                        // mirroring the sh5_g/sh4_g pair of tier "1".
                        txt_price_off.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh7_g", null)))));
                        txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh6_g", null)))));
                        price_ok = Integer.parseInt(Splash.sp.getString("sh7_g", null));
                    } else if (time_acc.equals("12")) {
                        type_tala_noghre = "2";
                        txt_plus_noghre.setTextColor(Color.parseColor("#FFC83C"));
                        txt_plus_tlie.setTextColor(Color.parseColor("#AEAEAE"));
                        txt_price_off.setText(FA_NUM.convert(numberFormat.format((Integer.parseInt(Splash.sp.getString("sh7_g", null)) * 2) - 1000000)));
                        txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh6_g", null)) * 2)));
                        price_ok = (Integer.parseInt(Splash.sp.getString("sh7_g", null)) * 2) - 1000000;
                    }
                }
            });
            // The listener also fires when this button becomes unchecked, so the isChecked test
            // keeps it from overwriting the length just set by the other button.
            ra_price_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (ra_price_1.isChecked()) {
                        time_acc = "6";
                        if (type_tala_noghre.equals("1")) {
                            txt_price_off.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh5_g", null)))));
                            txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh4_g", null)))));
                            price_ok = Integer.parseInt(Splash.sp.getString("sh5_g", null));
                        } else if (type_tala_noghre.equals("2")) {
                            txt_price_off.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh7_g", null)))));
                            txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh6_g", null)))));
                            price_ok = Integer.parseInt(Splash.sp.getString("sh7_g", null));
                        }
                    }
                }
            });
            ra_price_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (ra_price_2.isChecked()) {
                        time_acc = "12";
                        if (type_tala_noghre.equals("1")) {
                            // Same twelve-month rule as in the tier handlers, so the result does
                            // not depend on which axis was changed last.
                            txt_price_off.setText(FA_NUM.convert(numberFormat.format((Integer.parseInt(Splash.sp.getString("sh5_g", null)) * 2) - 1000000)));
                            txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh4_g", null)) * 2)));
                            price_ok = (Integer.parseInt(Splash.sp.getString("sh5_g", null)) * 2) - 1000000;
                        } else if (type_tala_noghre.equals("2")) {
                            txt_price_off.setText(FA_NUM.convert(numberFormat.format((Integer.parseInt(Splash.sp.getString("sh7_g", null)) * 2) - 1000000)));
                            txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(Splash.sp.getString("sh6_g", null)) * 2)));
                            price_ok = (Integer.parseInt(Splash.sp.getString("sh7_g", null)) * 2) - 1000000;
                        }
                    }
                }
            });
            txt_buy_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        txt_buy_account.setText("در حال اتصال...");
                        // The query carries the value stored under tell_user_g as t, the amount as
                        // p, the length as m and the tier as ttg, joined by plain string
                        // concatenation.
                        String url = "https://app-host.example/app/pay_acc_plus_user/request.php?t=" + Splash.sp.getString("tell_user_g", null) + "&p=" + price_ok + "&m=" + time_acc + "&ttg=" + type_tala_noghre;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // The URL goes to whatever app handles ACTION_VIEW and this activity
                        // closes at once. If no app can handle it, startActivity throws before
                        // finish, and the catch leaves the screen open showing the connecting
                        // text.
                        startActivity(i);
                        finish();
                    } catch (Exception e) {

                    }
                }
            });
        }catch(Exception e){
        }
    }
}
