/*
 * Shows one game listing from the extras of the launching Intent. onCreate reads those extras,
 * sends a view ping to the server, and binds the title, description, images and platform tags. It
 * then preselects a purchasable slot and wires click handlers that keep price_pay, zarfiat,
 * check_go_pay_zarfiat and type_consol_acc in step with the user's choice. Buying is either done
 * by opening a payment page in the browser or by a wallet POST, which is guarded by
 * check_buy_width_wallet. At the end, get_list_video_d fetches other games, and show_video_d adds
 * each one as a tappable Item_game row that opens this same screen again.
 */
package com.quasatra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Single_agahi_a extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this screen. onCreate replaces it with a fresh
     * empty list, and the list response clears it when page4 is 0.
     */
    static public List<HashMap<String, Object>> hash_all4;
    static JSONObject object4;
    static String[] items4;
    /**
     * Static field compared with 0 in the list callback. At its default of 0, each response clears
     * hash_all4 before parsing.
     */
    static int page4;
    AVLoadingIndicatorView avi_get_new_video_d;

    String id;
    String name;
    String view_g;
    String description;
    String pic_index;
    String pic_g;
    String price_1;
    String price_2;
    String price_3;
    String region;
    String platform;
    String cod_data;
    String janer;
    String video;
    String desc_ads;
    String hajm_data;
    /**
     * US locale grouping, so 1500000 formats as "1,500,000" before the digits pass through
     * FA_NUM.convert.
     */
    NumberFormat numberFormat;
    String title;
    public int sstatus;

    /**
     * These hold the current selection. price_pay is the raw price string of the chosen slot,
     * zarfiat is the slot number "1", "2" or "3", and both are sent by the browser and wallet
     * purchase paths.
     */
    String price_pay = "0";
    String zarfiat = "0";
    /**
     * "1" only when the selected slot has a nonzero price. The browser payment tap does nothing
     * unless this is "1".
     */
    String check_go_pay_zarfiat = "0";
    /**
     * Starts at "2", the same value the txt_coo1 handler sets. txt_coo2 switches it to "1".
     */
    String type_consol_acc = "2";

    TextView type_z1;
    TextView type_z2;
    TextView type_z3;
    TextView txt_price_back_acc;

    static Activity activity;
    MaterialDialog alert_show_tell;
    MaterialDialog alert_show_login;
    Typeface sans_b;

    TextView desc_agaghi;
    TextView desc_agaghi_full;

    ImageView img_game;
    ImageView img_share;
    ImageView img_close_more_desc;

    RelativeLayout re_show_tell_agahi;
    RelativeLayout re_tran_single;
    RelativeLayout li_more_desc;
    RelativeLayout re_v1;

    TextView txt_price;
    TextView txt_price_g;
    TextView title_o;
    TextView txt_login_alert;
    TextView txt_go_plus_buy;
    TextView txt_login_pro;
    TextView txt_show_tell;
    TextView txt_show_email;
    TextView txt_show_address;
    TextView txt_send_danger;
    TextView txt_z1;
    TextView txt_z2;
    TextView txt_z3;
    TextView txt_coo1;
    TextView txt_coo2;
    TextView txt_name_vam;
    TextView txt_price_frosh_vam;
    TextView txt_pay_width_wallet;

    TextView type_concole;
    TextView type_concole_ps5;

    LinearLayout li_sod;
    LinearLayout li_share;
    LinearLayout li_hamkari;
    LinearLayout li_info_pay;
    LinearLayout li_bazpardakht;
    LinearLayout li_price_vam;
    LinearLayout li_price_frosh_vam;
    LinearLayout line_sod;
    LinearLayout line_hamkari;
    LinearLayout line_price_vam;
    LinearLayout line_price_frosh_vam;
    ImageView img_cover_v;
    LinearLayout.LayoutParams layoutParams;

    CoordinatorLayout coo_more_desc;

    LinearLayout line_bazpardakht;
    LinearLayout li_show_video_d;
    HorizontalScrollView sc__video_d;
    Item_game item_game;

    /**
     * 0 means idle, 1 means a wallet purchase request is in flight. Every response branch resets
     * it to 0 on the UI thread, so repeated taps during a request only show a wait toast.
     */
    int check_buy_width_wallet = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_agahi_a);

        activity = this;

        // Every key is read with getString and is expected to be present. show_video_d puts
        // exactly these keys when it opens another listing, so any new field must be added on both
        // sides.
        Bundle bundle = this.getIntent().getExtras();
        id = bundle.getString("id");
        view_g = bundle.getString("view_g");
        name = bundle.getString("name");
        description = bundle.getString("description");
        pic_index = bundle.getString("pic_index");
        pic_g = bundle.getString("pic_g");
        price_1 = bundle.getString("price_1");
        price_2 = bundle.getString("price_2");
        price_3 = bundle.getString("price_3");
        region = bundle.getString("region");
        platform = bundle.getString("platform");
        cod_data = bundle.getString("cod_data");
        janer = bundle.getString("janer");
        hajm_data = bundle.getString("hajm_data");
        video = bundle.getString("video");

        // Fires before any view is bound. This is harmless because server_view only sends a
        // request and ignores the reply.
        server_view();

        sans_b = Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");

        // A new empty list for each created instance. items4 is sized from it, so it is always a
        // zero-length array here.
        hash_all4 = new ArrayList<>();
        items4 = new String[hash_all4.size()];

        li_more_desc = findViewById(R.id.li_more_desc);
        re_v1 = findViewById(R.id.re_v1);
        coo_more_desc = findViewById(R.id.coo_more_desc);
        img_close_more_desc = findViewById(R.id.img_close_more_desc);
        img_cover_v = findViewById(R.id.img_cover_v);
        // Alpha is on a 0–255 scale, so 50 leaves the cover image about 20% opaque (50/255 ≈
        // 0.196).
        img_cover_v.setImageAlpha(50);
        li_info_pay = findViewById(R.id.li_info_pay);
        li_show_video_d = findViewById(R.id.li_show_video_d);
        avi_get_new_video_d = findViewById(R.id.avi_get_new_video_d);
        sc__video_d = findViewById(R.id.sc__video_d);

        type_z1 = findViewById(R.id.type_z1);
        type_z2 = findViewById(R.id.type_z2);
        type_z3 = findViewById(R.id.type_z3);
        txt_price_back_acc = findViewById(R.id.txt_price_back_acc);
        txt_pay_width_wallet = findViewById(R.id.txt_pay_width_wallet);
        txt_go_plus_buy = findViewById(R.id.txt_go_plus_buy);

        // An empty video string hides the video block. Any other value shows it, and its click
        // listener does nothing.
        if (video.equals("")) {
            re_v1.setVisibility(View.GONE);
        } else {
            re_v1.setVisibility(View.VISIBLE);
        }
        re_v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The check on the flag keeps a second tap from starting a parallel wallet purchase while
        // one is pending.
        txt_pay_width_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_buy_width_wallet==0) {
                    server_buy_wallet_user();
                } else {
                    Toast.makeText(Single_agahi_a.this, "لطفا صبر کنید!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_close_more_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coo_more_desc.setVisibility(View.GONE);
            }
        });
        li_more_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coo_more_desc.setVisibility(View.VISIBLE);
            }
        });

        // Only a trimmed value of exactly "0" hides a slot tag. An empty price leaves the tag
        // visible, unlike the preselection and click logic below, which treat "" and "0" alike.
        if (price_1.trim().equals("0")) {
            type_z1.setVisibility(View.GONE);
        } else {
            type_z1.setVisibility(View.VISIBLE);
        }
        if (price_2.trim().equals("0")) {
            type_z2.setVisibility(View.GONE);
        } else {
            type_z2.setVisibility(View.VISIBLE);
        }
        if (price_3.trim().equals("0")) {
            type_z3.setVisibility(View.GONE);
        } else {
            type_z3.setVisibility(View.VISIBLE);
        }

        // Built once and reused by both purchase buttons whenever the stored tell_user_g value is
        // empty.
        alert_show_login = new MaterialDialog.Builder(this)
                .customView(R.layout.alert_show_login, false)
                .cancelable(true)
                .build();

        txt_login_alert = (TextView) alert_show_login.findViewById(R.id.txt_login_alert);
        // Opens the Login screen and finishes this one, so the user returns to a fresh screen
        // after logging in rather than to this listing.
        txt_login_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(Single_agahi_a.this,Login.class);
                startActivity(n);
                finish();
                alert_show_login.dismiss();
            }
        });

        numberFormat = NumberFormat.getInstance(Locale.US);

        img_share = findViewById(R.id.img_share);
        img_game = findViewById(R.id.img_game);
        re_show_tell_agahi = findViewById(R.id.re_show_tell_agahi);
        re_tran_single = findViewById(R.id.re_tran_single);
        li_share = findViewById(R.id.li_share);
        line_bazpardakht = findViewById(R.id.line_bazpardakht);
        title_o = findViewById(R.id.title_o);
        desc_agaghi = findViewById(R.id.desc_agaghi);
        desc_agaghi_full = findViewById(R.id.desc_agaghi_full);
        txt_login_pro = findViewById(R.id.txt_login_pro);
        txt_z1 = findViewById(R.id.txt_z1);
        txt_z2 = findViewById(R.id.txt_z2);
        txt_z3 = findViewById(R.id.txt_z3);
        txt_coo1 = findViewById(R.id.txt_coo1);
        txt_coo2 = findViewById(R.id.txt_coo2);
        txt_price_g = findViewById(R.id.txt_price_g);
        type_concole = findViewById(R.id.type_concole);
        type_concole_ps5 = findViewById(R.id.type_concole_ps5);

        // onCreate already runs on the main thread, so runOnUiThread executes this block
        // immediately, before the code that follows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Maps platform to the two tags: "1" shows type_concole only, "2" shows
                // type_concole_ps5 only, "3" shows both, and any other value hides both. For ""
                // and "null", only type_concole is hidden, and type_concole_ps5 keeps its layout
                // default.
                if (platform.equals("")) {
                    type_concole.setVisibility(View.GONE);
                } else {
                    if (platform.equals("null")) {
                        type_concole.setVisibility(View.GONE);
                    } else {
                        type_concole.setVisibility(View.VISIBLE);
                        if (platform.equals("1")) {
                            type_concole.setVisibility(View.VISIBLE);
                            type_concole_ps5.setVisibility(View.GONE);
                        } else {
                            if (platform.equals("2")) {
                                type_concole.setVisibility(View.GONE);
                                type_concole_ps5.setVisibility(View.VISIBLE);
                            } else {
                                if (platform.equals("3")) {
                                    type_concole.setVisibility(View.VISIBLE);
                                    type_concole_ps5.setVisibility(View.VISIBLE);
                                } else {
                                    type_concole.setVisibility(View.GONE);
                                    type_concole_ps5.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        });

        // preselect the first available capacity: 1, then 3, then 2
        if (price_1.trim().equals("")||price_1.trim().equals("0")) {
            if (price_3.trim().equals("")||price_3.trim().equals("0")) {
                if (price_2.trim().equals("")||price_2.trim().equals("0")) {
                    // No slot has a price, so the wallet button is hidden and check_go_pay_zarfiat
                    // stays "0". As a result, the login_pro tap opens no payment page.
                    txt_price_g.setText("موجود نمی باشد");
                    txt_login_pro.setText("این ظرفیت موجود نمی باشد");
                    check_go_pay_zarfiat = "0";
                    txt_pay_width_wallet.setVisibility(View.GONE);
                } else { // 2
                    txt_pay_width_wallet.setVisibility(View.VISIBLE);
                    // Slot 2 is reached only when slots 1 and 3 are both empty or "0". For
                    // example, price_1 "0", price_3 "" and price_2 "90000" select slot 2 at
                    // 90,000.
                    price_pay = price_2;
                    zarfiat = "2";
                    check_go_pay_zarfiat = "1";
                    txt_z2.setTextColor(Color.parseColor("#FFC83C"));
                    txt_z1.setTextColor(Color.parseColor("#AEAEAE"));
                    txt_z3.setTextColor(Color.parseColor("#AEAEAE"));
                    txt_login_pro.setText("خرید آنلاین ظرفیت دو");
                    txt_login_pro.setVisibility(View.VISIBLE);
                    txt_price_g.setText("قیمت: " + FA_NUM.convert(numberFormat.format(Integer.parseInt(price_2))) + " تومان");
                    // Integer math on 70% of the price, rounded down. For example, 90001 * 70 /
                    // 100 = 6300070 / 100 = 63000. The product fits an int only for prices up to
                    // 30,678,337, and parseInt throws on anything that is not plain digits.
                    int price_70 = (Integer.parseInt(price_2) * 70) / 100;
                    txt_price_back_acc.setText("مبلغ " + FA_NUM.convert(numberFormat.format(price_70))
                            + " تومان این اکانت مجدد از شما خریداری می شود و به اعتبار شما افزوده خواهد شد");
                }
            } else { // 3
                txt_pay_width_wallet.setVisibility(View.VISIBLE);
                price_pay = price_3;
                zarfiat = "3";
                check_go_pay_zarfiat = "1";
                txt_z3.setTextColor(Color.parseColor("#FFC83C"));
                txt_z1.setTextColor(Color.parseColor("#AEAEAE"));
                txt_z2.setTextColor(Color.parseColor("#AEAEAE"));
                txt_login_pro.setText("خرید آنلاین ظرفیت سه");
                txt_login_pro.setVisibility(View.VISIBLE);
                txt_price_g.setText("قیمت: " + FA_NUM.convert(numberFormat.format(Integer.parseInt(price_3))) + " تومان");
                int price_70 = (Integer.parseInt(price_3) * 70) / 100;
                txt_price_back_acc.setText("مبلغ " + FA_NUM.convert(numberFormat.format(price_70))
                        + " تومان این اکانت مجدد از شما خریداری می شود و به اعتبار شما افزوده خواهد شد");
            }
        } else { // 1
            txt_pay_width_wallet.setVisibility(View.VISIBLE);
            price_pay = price_1;
            zarfiat = "1";
            check_go_pay_zarfiat = "1";
            txt_z1.setTextColor(Color.parseColor("#FFC83C"));
            txt_z2.setTextColor(Color.parseColor("#AEAEAE"));
            txt_z3.setTextColor(Color.parseColor("#AEAEAE"));
            txt_login_pro.setText("خرید آنلاین ظرفیت یک");
            txt_login_pro.setVisibility(View.VISIBLE);
            txt_price_g.setText("قیمت: " + FA_NUM.convert(numberFormat.format(Integer.parseInt(price_1))) + " تومان");
            // For example, price_1 "250000" gives 250000 * 70 / 100 = 175000, shown as "175,000"
            // after formatting.
            int price_70 = (Integer.parseInt(price_1) * 70) / 100;
            txt_price_back_acc.setText("مبلغ " + FA_NUM.convert(numberFormat.format(price_70))
                    + " تومان این اکانت مجدد از شما خریداری می شود و به اعتبار شما افزوده خواهد شد");
        }

        // The highlight moves to the tapped slot even when it is unavailable. In that case,
        // price_pay and zarfiat keep the previous slot's values, but the wallet button is hidden
        // and the flag is "0", so neither purchase path can use them.
        txt_z1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_z1.setTextColor(Color.parseColor("#FFC83C"));
                txt_z2.setTextColor(Color.parseColor("#AEAEAE"));
                txt_z3.setTextColor(Color.parseColor("#AEAEAE"));
                if (price_1.trim().equals("")||price_1.trim().equals("0")) {
                    txt_price_g.setText("موجود نمی باشد");
                    txt_login_pro.setText("این ظرفیت موجود نمی باشد");
                    check_go_pay_zarfiat = "0";
                    txt_price_back_acc.setVisibility(View.GONE);
                    txt_pay_width_wallet.setVisibility(View.GONE);
                } else {
                    txt_pay_width_wallet.setVisibility(View.VISIBLE);
                    // The resale notice is shown again here because tapping an unavailable slot
                    // hides it. The initial preselection never changes its visibility.
                    txt_price_back_acc.setVisibility(View.VISIBLE);
                    zarfiat = "1";
                    check_go_pay_zarfiat = "1";
                    price_pay = price_1;
                    txt_login_pro.setVisibility(View.VISIBLE);
                    txt_login_pro.setText("خرید آنلاین ظرفیت یک");
                    txt_price_g.setText("قیمت: " + FA_NUM.convert(numberFormat.format(Integer.parseInt(price_1))) + " تومان");
                    int price_70 = (Integer.parseInt(price_1) * 70) / 100;
                    txt_price_back_acc.setText("مبلغ " + FA_NUM.convert(numberFormat.format(price_70))
                            + " تومان این اکانت مجدد از شما خریداری می شود و به اعتبار شما افزوده خواهد شد");
                }
            }
        });

        txt_z2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_z2.setTextColor(Color.parseColor("#FFC83C"));
                txt_z1.setTextColor(Color.parseColor("#AEAEAE"));
                txt_z3.setTextColor(Color.parseColor("#AEAEAE"));
                if (price_2.trim().equals("")||price_2.trim().equals("0")) {
                    txt_price_g.setText("موجود نمی باشد");
                    txt_login_pro.setText("این ظرفیت موجود نمی باشد");
                    check_go_pay_zarfiat = "0";
                    txt_price_back_acc.setVisibility(View.GONE);
                    txt_pay_width_wallet.setVisibility(View.GONE);
                } else {
                    txt_pay_width_wallet.setVisibility(View.VISIBLE);
                    txt_price_back_acc.setVisibility(View.VISIBLE);
                    zarfiat = "2";
                    price_pay = price_2;
                    check_go_pay_zarfiat = "1";
                    txt_login_pro.setVisibility(View.VISIBLE);
                    txt_login_pro.setText("خرید آنلاین ظرفیت دو");
                    txt_price_g.setText("قیمت: " + FA_NUM.convert(numberFormat.format(Integer.parseInt(price_2))) + " تومان");
                    int price_70 = (Integer.parseInt(price_2) * 70) / 100;
                    txt_price_back_acc.setText("مبلغ " + FA_NUM.convert(numberFormat.format(price_70))
                            + " تومان این اکانت مجدد از شما خریداری می شود و به اعتبار شما افزوده خواهد شد");
                }
            }
        });

        txt_z3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_z3.setTextColor(Color.parseColor("#FFC83C"));
                txt_z1.setTextColor(Color.parseColor("#AEAEAE"));
                txt_z2.setTextColor(Color.parseColor("#AEAEAE"));
                if (price_3.trim().equals("")||price_3.trim().equals("0")) {
                    txt_price_g.setText("موجود نمی باشد");
                    txt_login_pro.setText("این ظرفیت موجود نمی باشد");
                    check_go_pay_zarfiat = "0";
                    txt_price_back_acc.setVisibility(View.GONE);
                    txt_pay_width_wallet.setVisibility(View.GONE);
                } else {
                    txt_pay_width_wallet.setVisibility(View.VISIBLE);
                    txt_price_back_acc.setVisibility(View.VISIBLE);
                    zarfiat = "3";
                    price_pay = price_3;
                    check_go_pay_zarfiat = "1";
                    txt_login_pro.setVisibility(View.VISIBLE);
                    txt_login_pro.setText("خرید آنلاین ظرفیت سه");
                    txt_price_g.setText("قیمت: " + FA_NUM.convert(numberFormat.format(Integer.parseInt(price_3))) + " تومان");
                    int price_70 = (Integer.parseInt(price_3) * 70) / 100;
                    txt_price_back_acc.setText("مبلغ " + FA_NUM.convert(numberFormat.format(price_70))
                            + " تومان این اکانت مجدد از شما خریداری می شود و به اعتبار شما افزوده خواهد شد");
                }
            }
        });


        // The two options are mutually exclusive. Each tap sets type_consol_acc and swaps the
        // highlight colors, and nothing is sent until a purchase starts.
        txt_coo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type_consol_acc = "2";
                txt_coo1.setTextColor(Color.parseColor("#FFC83C"));
                txt_coo2.setTextColor(Color.parseColor("#AEAEAE"));
            }
        });

        txt_coo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type_consol_acc = "1";
                txt_coo2.setTextColor(Color.parseColor("#FFC83C"));
                txt_coo1.setTextColor(Color.parseColor("#AEAEAE"));
            }
        });

        txt_login_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in this handler is caught and dropped, including one from a
                // missing stored tell_user_g value, so the tap then does nothing.
                try {
                    if (Splash.sp.getString("tell_user_g", null).equals("")) {
                        alert_show_login.show();
                    } else {
                        if (check_go_pay_zarfiat.equals("1")) {
                            String number_exist = String.valueOf(Splash.sp.getString("tell_user_g", null));
                            // Only name and pic_g are URI-encoded. id, price_pay, zarfiat, the
                            // stored number and type_consol_acc are appended as they are, so they
                            // are expected to need no escaping. The page opens in the default
                            // browser through ACTION_VIEW.
                            String url_default_login = "https://console-store.example/app/pay_account/request.php?" + "id=" + id + "&n=" + Uri.encode(name) + "&pic=" + Uri.encode(pic_g) + "&pr=" + price_pay + "&z=" + zarfiat + "&t=" + number_exist + "&type_c=" + type_consol_acc;
                            Intent defaultBrowser = new Intent(Intent.ACTION_VIEW);
                            defaultBrowser.setData(Uri.parse(url_default_login));
                            startActivity(defaultBrowser);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });


        title_o.setText(FA_NUM.convert(name));
        title_o.setTypeface(sans_b);

        // An empty description shows a fixed placeholder in both the short and the full
        // description views. Otherwise, the same converted text fills both.
        if (description.equals("")) {
            desc_agaghi.setText("چیزی نیست!");
            desc_agaghi_full.setText("چیزی نیست!");
        } else {
            desc_agaghi.setText(FA_NUM.convert(description));
            desc_agaghi_full.setText(FA_NUM.convert(description));
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // An empty pic_index loads the placeholder drawable itself into both image views
                // instead of a remote URL.
                if (!pic_index.equals("")) {
                    Picasso.with(Single_agahi_a.this).load(pic_index).placeholder(R.drawable.bg_load_game).into(img_game);
                    Picasso.with(Single_agahi_a.this).load(pic_index).placeholder(R.drawable.bg_load_game).into(img_cover_v);
                } else {
                    Picasso.with(Single_agahi_a.this).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game).into(img_game);
                    Picasso.with(Single_agahi_a.this).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game).into(img_cover_v);
                }
            }
        });

        // The shared text is the game name, a run of spaces, and a game page link built from id.
        // img_share below builds the same text.
        li_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, name + "                                                                                       https://console-store.example/game/?i=" + id);
                startActivity(Intent.createChooser(shareIntent, ""));
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, name + "                                                                                       https://console-store.example/game/?i=" + id);
                startActivity(Intent.createChooser(shareIntent, ""));
            }
        });

        // Opens the Rahnama screen. No extras are passed.
        li_info_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(Single_agahi_a.this, Rahnama.class);
                startActivity(a);
            }
        });

        txt_go_plus_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler has no try/catch, so it needs tell_user_g, and later sh8_g, to be
                // stored. sh8_g equal to "1" opens All_game_plus, and any other value opens
                // Buy_acc_plus.
                if (Splash.sp.getString("tell_user_g", null).equals("")) {
                    alert_show_login.show();
                } else {
                    if (Splash.sp.getString("sh8_g",null).equals("1")) {
                        Intent c = new Intent(Single_agahi_a.this,All_game_plus.class);
                        startActivity(c);
                    } else {
                        Intent c = new Intent(Single_agahi_a.this,Buy_acc_plus.class);
                        startActivity(c);
                    }
                }
            }
        });

        // Starts the related-games load last, after all listing views are bound. Results arrive
        // asynchronously through show_video_d.
        get_list_video_d();
    }

    /**
     * Fire-and-forget POST with a 5-second timeout. It sends a fixed cod_get value and this
     * listing's id, and the callback ignores both errors and the reply.
     */
    private void server_view() {
        try {
            String url_single_agahi = "https://console-store.example/app/view_page_single_ads.php";
            AsyncHttpPost asyncHttpPost2 = new AsyncHttpPost(url_single_agahi);
            asyncHttpPost2.setTimeout(5000);
            MultipartFormDataBody multi2 = new MultipartFormDataBody();

            multi2.addStringPart("cod_get", "upppviewwwuseer");
            multi2.addStringPart("id", String.valueOf(id));

            asyncHttpPost2.setBody(multi2);

            AsyncHttpClient.getDefaultInstance().executeString(asyncHttpPost2, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(Exception e, final AsyncHttpResponse asyncHttpResponse, final String result) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sends a wallet purchase for the currently selected slot. It is only reachable when
     * txt_pay_width_wallet is visible and check_buy_width_wallet is 0.
     */
    private void server_buy_wallet_user() {
        // The flag is set and the button text changed before the request is built, so a second tap
        // during the call is rejected by the click handler.
        check_buy_width_wallet = 1;
        txt_pay_width_wallet.setText("در حال خرید...");
        String url = "https://console-store.example/app/v1/buy_acc_with_wallet.php";
        AsyncHttpPost asyncHttpPost2 = new AsyncHttpPost(url);
        asyncHttpPost2.setTimeout(5000);
        MultipartFormDataBody multi2 = new MultipartFormDataBody();
        try {
            // Each part except username passes through EN_NUM.convert. If building a part throws,
            // the exception is dropped and the request still goes out with the parts added so far.
            multi2.addStringPart("username", String.valueOf(Splash.sp.getString("tell_user_g",null)));
            multi2.addStringPart("price_pay", EN_NUM.convert(price_pay));
            multi2.addStringPart("name", EN_NUM.convert(name));
            multi2.addStringPart("pic_index", EN_NUM.convert(pic_index));
            multi2.addStringPart("id", EN_NUM.convert(id));
            multi2.addStringPart("zarfiat", EN_NUM.convert(zarfiat));
            multi2.addStringPart("type_consol_acc", EN_NUM.convert(type_consol_acc));
        } catch (Exception e) {

        }

        asyncHttpPost2.setBody(multi2);

        // The callback runs off the main thread, so every view and flag change below is posted
        // with runOnUiThread.
        AsyncHttpClient.getDefaultInstance().executeString(asyncHttpPost2, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, final AsyncHttpResponse asyncHttpResponse, final String result) {
                // Network failure restores the button text, clears the flag and shows a retry
                // toast. The result block below still runs afterwards.
                if (e != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txt_pay_width_wallet.setText("خرید از طریق اعتبار شما");
                            check_buy_width_wallet = 0;
                            Toast.makeText(Single_agahi_a.this, "اتصال شما ضعیف بود!دوباره امتحان کنید.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                // Any exception while reading result is caught and dropped. In that case, only the
                // error branch above resets the button.
                try {
                    // The server's trimmed reply selects the outcome. "ok" means the purchase
                    // succeeded and gets a long success toast.
                    if (result.trim().equals("ok")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                check_buy_width_wallet = 0;
                                txt_pay_width_wallet.setText("خرید از طریق اعتبار شما");
                                Toast.makeText(Single_agahi_a.this, "بازی شما با موفقیت خریداری شد.", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // "no_wallet" means the balance does not cover the price. Any other reply
                        // falls through to a generic error toast.
                        if (result.trim().equals("no_wallet")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    check_buy_width_wallet = 0;
                                    txt_pay_width_wallet.setText("خرید از طریق اعتبار شما");
                                    Toast.makeText(Single_agahi_a.this, "اعتبار شما برای خرید این بازی کافی نمی باشد!", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    check_buy_width_wallet = 0;
                                    txt_pay_width_wallet.setText("خرید از طریق اعتبار شما");
                                    Toast.makeText(Single_agahi_a.this, "خطا!", Toast.LENGTH_LONG).show();

                                }
                            });
                        }

                    }
                } catch (Exception e1) {
                }

            }
        });

    }

    /**
     * Loads the related-games strip. It shows the spinner, posts a fixed cod_get value, and hands
     * each parsed JSON object to show_video_d, which hides the spinner.
     */
    public void get_list_video_d() {
        try {
            avi_get_new_video_d.setVisibility(View.VISIBLE);
            String url_get = "https://console-store.example/app/get_best_game_s.php";
            AsyncHttpPost asyncHttpPost = new AsyncHttpPost(url_get);
            asyncHttpPost.setTimeout(5000);
            MultipartFormDataBody multiPart = new MultipartFormDataBody();
            multiPart.addStringPart("cod_get", "gettnewvideeoon");

            asyncHttpPost.setBody(multiPart);

            AsyncHttpClient.getDefaultInstance().executeString(asyncHttpPost, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(Exception e, AsyncHttpResponse asyncHttpResponse, final String result) {

                    // On a request error, a new attempt is scheduled every 5 seconds. The retries
                    // continue for as long as the screen is not finishing.
                    if (e != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checking isFinishing stops the retry loop once the user
                                        // leaves. Otherwise, a closed screen would keep re-posting
                                        // requests.
                                        if (!isFinishing()) get_list_video_d();
                                    }
                                }, 5000);
                                e.printStackTrace();
                            }
                        });
                    }

                    try {
                        // Any non-empty reply is parsed as a JSON array. An empty reply hides the
                        // spinner and shows an error toast.
                        if (!result.equals("")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (page4 == 0) {
                                        hash_all4.clear();
                                    }

                                    try {
                                        // getString throws when a key is missing. That stops the
                                        // loop at that element, and only the rows already added
                                        // stay visible.
                                        JSONArray jsonArray = new JSONArray(result);

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            object4 = jsonArray.getJSONObject(i);

                                            String id_new = object4.getString("id");
                                            String view_g = object4.getString("view_g");
                                            String name = object4.getString("name");
                                            String description = object4.getString("description");
                                            String pic_index = object4.getString("pic_index");
                                            String video = object4.getString("video");
                                            String pic_g = object4.getString("pic_g");
                                            String price_1 = object4.getString("price_1");
                                            String price_2 = object4.getString("price_2");
                                            String price_3 = object4.getString("price_3");
                                            String region = object4.getString("region");
                                            String platform = object4.getString("platform");
                                            String cod_data = object4.getString("cod_data");
                                            String janer = object4.getString("janer");
                                            String hajm_data = object4.getString("hajm_data");

                                            // One row is added per array element, in array order.
                                            show_video_d(id_new, view_g, name, description, pic_index, pic_g, price_1, price_2, price_3, region, platform, cod_data, janer, hajm_data, video);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    avi_get_new_video_d.setVisibility(View.GONE);
                                    Toast.makeText(Single_agahi_a.this, "error", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } catch (Exception e3) {
                    }
                }
            });

        } catch (Exception e) {
        }


    }

    /**
     * Builds one Item_game row for a listing and appends it to li_show_video_d. Tapping the row
     * opens a new instance of this screen with the same fifteen extras that onCreate reads.
     */
    public void show_video_d(final String id, final String view_g, final String name, final String description, final String pic_index, final String pic_g, final String price_1, final String price_2, final String price_3, final String region, final String platform, final String cod_data, final String janer, final String hajm_data, final String video) {
        // Hidden on the first row. The spinner stays visible if the array is empty.
        avi_get_new_video_d.setVisibility(View.GONE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                item_game = new Item_game(Single_agahi_a.this);

                item_game.li_go_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a new copy of this screen on top of the current one. Each nested
                        // listing therefore stacks another instance, and each instance replaces
                        // the static hash_all4 in its own onCreate.
                        Intent go_single_ads = new Intent(Single_agahi_a.this, Single_agahi_a.class);
                        go_single_ads.putExtra("id", id);
                        go_single_ads.putExtra("view_g", view_g);
                        go_single_ads.putExtra("name", name);
                        go_single_ads.putExtra("description", description);
                        go_single_ads.putExtra("pic_index", pic_index);
                        go_single_ads.putExtra("video", video);
                        go_single_ads.putExtra("pic_g", pic_g);
                        go_single_ads.putExtra("price_1", price_1);
                        go_single_ads.putExtra("price_2", price_2);
                        go_single_ads.putExtra("price_3", price_3);
                        go_single_ads.putExtra("region", region);
                        go_single_ads.putExtra("platform", platform);
                        go_single_ads.putExtra("cod_data", cod_data);
                        go_single_ads.putExtra("janer", janer);
                        go_single_ads.putExtra("hajm_data", hajm_data);
                        startActivity(go_single_ads);
                    }
                });

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Rows use pic_g, while the header of this screen uses pic_index. An empty
                        // pic_g loads the placeholder drawable.
                        if (!pic_g.equals("")) {
                            Picasso.with(Single_agahi_a.this).load(pic_g).placeholder(R.drawable.bg_load_game).into(item_game.img_resume);
                        } else {
                            Picasso.with(Single_agahi_a.this).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game).into(item_game.img_resume);
                        }
                    }
                });

                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows are appended left to right in the order they arrive. Nothing removes
                // earlier rows, so each retry that succeeds adds a full new set.
                li_show_video_d.addView(item_game);

                // Each added row schedules its own scroll to the far right 2 seconds later. With
                // many rows, the strip ends at the last one once the final delay fires.
                sc__video_d.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sc__video_d.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                }, 2000);

            }
        });
    }
}
