/*
 * Shows the detail screen for one game passed in through Intent extras, lets a user add that game
 * to their list with a multipart POST, and fills a horizontal strip with other games fetched from
 * a second endpoint. onCreate reads the extras, binds the views, builds two dialogs and wires the
 * click handlers, then calls get_list_video_d as its last step. That method's callback parses a
 * JSON array on the UI thread and calls show_video_d once per element; each resulting card, when
 * tapped, opens this same activity with that element's values as extras. The check_send flag,
 * shared by the add button and server_new_game_plus, blocks a second add request until the first
 * one answers. Stored values such as tell_user_g, sh8_g, sh10_g, sh12_g and sh13_g are read
 * through Splash.sp and must be present before this screen opens.
 */
package com.quasatra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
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

public class Single_plus_game extends AppCompatActivity {
    Activity activity;
    LinearLayout.LayoutParams layoutParams;
    Item_game item_game;
    AVLoadingIndicatorView avi_get_new_video_d;
    LinearLayout li_info_pay, li_share, li_show_video_d;
    ImageView img_share, img_cover_v, img_close_more_desc;
    MaterialDialog alert_show_ok_add_plus, alert_show_login;
    /**
     * Static, so every instance of this screen shares one list, and each onCreate replaces it with
     * a new empty list.
     */
    public static List<HashMap<String, Object>> hash_all4;
    Typeface sans_b;
    public int sstatus;
    /**
     * Static array sized from hash_all4 right after that list is created, so its length is 0 here.
     */
    static String[] items4;
    String desc_ads;
    TextView txt_title_ok_add, txt_title_ok_add2, txt_ok_hide_plus_add, txt_login_alert;
    ImageView img_game;
    RelativeLayout re_show_tell_agahi, re_tran_single, re_v1, li_more_desc;
    LinearLayout line_bazpardakht;
    String title;
    TextView title_o, type_concole, type_concole_ps5, type_day_use_plus;
    String id, view_g, name, description, pic_index, pic_g, price_1, price_2, price_3, region, platform, cod_data, janer, hajm_data, video, day_use_plus_acc;
    TextView desc_agaghi, desc_agaghi_full, txt_login_pro;

    NumberFormat numberFormat;
    String price_pay = "0";
    String zarfiat = "0";
    /**
     * Add-request state: "0" means no request is pending and "1" means server_new_game_plus is
     * waiting for a reply. Every reply path, error included, sets it back to "0".
     */
    String check_send = "0";
    /**
     * Static holder for the JSON object currently being read in get_list_video_d; after a parse it
     * keeps the last element of the array.
     */
    static JSONObject object4;
    /**
     * Static int with default 0. This class never assigns it, so get_list_video_d clears hash_all4
     * before every parse.
     */
    static int page4;

    //sh8_g ,check pay
//sh12_g  date_mil

    CoordinatorLayout coo_more_desc;
    HorizontalScrollView sc__video_d;
TextView type_z3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.single_plus_game);
        activity = Single_plus_game.this;

        // Every key is read with getString, which gives null for a missing key. video, platform,
        // description and pic_index are later called with equals, so the starting Intent must
        // supply them. Only day_use_plus_acc is checked for null.
        Bundle bundle = getIntent().getExtras();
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
        day_use_plus_acc = bundle.getString("day_use_plus_acc");
        //typeface
        sans_b = Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");

        hash_all4 = new ArrayList<HashMap<String, Object>>();
        items4 = new String[hash_all4.size()];

        li_more_desc = findViewById(R.id.li_more_desc);
        re_v1 = findViewById(R.id.re_v1);
        coo_more_desc = findViewById(R.id.coo_more_desc);
        img_close_more_desc = findViewById(R.id.img_close_more_desc);
        img_cover_v = findViewById(R.id.img_cover_v);
        // Alpha is on the 0–255 scale, so 50 leaves the cover image at about a fifth of full
        // opacity, behind the content.
        img_cover_v.setImageAlpha(50);
        li_info_pay = findViewById(R.id.li_info_pay);
        li_show_video_d = findViewById(R.id.li_show_video_d);
        avi_get_new_video_d = findViewById(R.id.avi_get_new_video_d);
        sc__video_d = findViewById(R.id.sc__video_d);

        type_z3 = findViewById(R.id.type_z3);
        type_day_use_plus = findViewById(R.id.type_day_use_plus);

        // An empty video string hides the whole re_v1 block. Any other value shows it.
        if (video.equals("")) {
            re_v1.setVisibility(View.GONE);
        }else{
            re_v1.setVisibility(View.VISIBLE);
        }
        // The usage-days label is hidden for null, an empty string, the literal text "null" or
        // "0". For example, "30" shows the label with the number passed through FA_NUM.convert.
        if (day_use_plus_acc == null || day_use_plus_acc.equals("") || day_use_plus_acc.equals("null") || day_use_plus_acc.equals("0")) {
            type_day_use_plus.setVisibility(View.GONE);
        }else{
            type_day_use_plus.setText("مدت زمان استفاده از این بازی "+FA_NUM.convert(day_use_plus_acc)+" روز");
            type_day_use_plus.setVisibility(View.VISIBLE);
        }


        re_v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The close icon and li_more_desc show and hide the same coo_more_desc overlay, which
        // holds the full description set below.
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
        // Both dialogs are built once here and only shown later: the first on an "ok" reply from
        // server_new_game_plus, the second when no user value is stored. Their inner views are
        // looked up right after this.
        alert_show_ok_add_plus = new MaterialDialog.Builder(this)
                .customView(R.layout.alert_show_ok_plus_add, false)
                .cancelable(true)
                .build();
        alert_show_login = new MaterialDialog.Builder(this)
                .customView(R.layout.alert_show_login, false)
                .cancelable(true)
                .build();

        txt_title_ok_add = (TextView) alert_show_ok_add_plus.findViewById(R.id.txt_title_ok_add);
        txt_title_ok_add2 = (TextView) alert_show_ok_add_plus.findViewById(R.id.txt_title_ok_add2);
        txt_ok_hide_plus_add = (TextView) alert_show_ok_add_plus.findViewById(R.id.txt_ok_hide_plus_add);
        txt_login_alert = (TextView) alert_show_login.findViewById(R.id.txt_login_alert);


        // Unlike the label at 126, day_use_plus_acc goes into this dialog text raw, without
        // FA_NUM.convert.
        txt_title_ok_add.setText("توجه داشته باشید این اکانت بعد از تحویل به شما برای " + day_use_plus_acc + " روز فعال می باشد که بعد از گذشت این زمان اکانت قفل خواهد شد");
        // toString is called on the result of getString with a null default, so sh13_g and sh10_g
        // must already be stored. Otherwise onCreate throws here.
        String date_mil = Splash.sp.getString("sh13_g", null).toString();
        String gettitles_h = Splash.sp.getString("sh10_g", null).toString();
        // Only "1" and "2" set the second dialog line, with 6 and 4 in the message respectively.
        // Any other stored value leaves the text from the dialog layout.
        if (gettitles_h.equals("1")) {
            txt_title_ok_add2.setText("اشتراک پلاس طلایی شما برای " + date_mil + " ماه فعال است شما می توانید به صورت ماهیانه 6 بازی به دلخواه خود انتخاب و سفارش دهید");
        } else if (gettitles_h.equals("2")) {
            txt_title_ok_add2.setText("اشتراک پلاس نقره ای شما برای " + date_mil + " ماه فعال است شما می توانید به صورت ماهیانه 4 بازی به دلخواه خود انتخاب و سفارش دهید");
        }

        // Leaving through the success dialog opens All_plus_user and finishes this screen, so Back
        // does not return to this game.
        txt_ok_hide_plus_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Single_plus_game.this, All_plus_user.class);
                startActivity(intent);
                finish();
            }
        });
        txt_login_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the activity's end, so the dialog can still be dismissed
                // on the next line.
                Intent intent = new Intent(Single_plus_game.this, Login.class);
                startActivity(intent);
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
        type_concole = findViewById(R.id.type_concole);
        type_concole_ps5 = findViewById(R.id.type_concole_ps5);

        // Called from onCreate, which is already on the UI thread, so this runnable runs at once
        // rather than later.
        Single_plus_game.this.runOnUiThread(new Runnable() {
            public void run() {

                // Mapping: "1" shows only type_concole, "2" shows only type_concole_ps5, "3" shows
                // both, and any other value hides both. For "" or "null" only type_concole is
                // hidden, and type_concole_ps5 keeps its layout visibility.
                if (platform.equals("")) {
                    type_concole.setVisibility(View.GONE);
                } else if (platform.equals("null")) {
                    type_concole.setVisibility(View.GONE);
                } else {
                    type_concole.setVisibility(View.VISIBLE);
                    if (platform.equals("1")) {
                        type_concole.setVisibility(View.VISIBLE);
                        type_concole_ps5.setVisibility(View.GONE);
                    } else if (platform.equals("2")) {
                        type_concole.setVisibility(View.GONE);
                        type_concole_ps5.setVisibility(View.VISIBLE);
                    } else if (platform.equals("3")) {
                        type_concole.setVisibility(View.VISIBLE);
                        type_concole_ps5.setVisibility(View.VISIBLE);
                    } else {
                        type_concole.setVisibility(View.GONE);
                        type_concole_ps5.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Decision path for the add button. An empty stored tell_user_g opens the login dialog.
        // Otherwise, if no request is pending, sh8_g equal to "1" sends the add request and any
        // other value opens Buy_acc_plus. While check_send is "1", only a wait toast appears.
        txt_login_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (Splash.sp.getString("tell_user_g", null).equals("")) {
                        alert_show_login.show();
                    } else {

                        if (check_send.equals("0")) {
                            String gettitles_h = Splash.sp.getString("sh8_g", null);
                            if (gettitles_h.equals("1")) {
                                server_new_game_plus();
                            } else {
                                Intent intent = new Intent(Single_plus_game.this, Buy_acc_plus.class);
                                startActivity(intent);
                            }

                        } else {
                            Toast.makeText(Single_plus_game.this, "لطفا صبر کنید...", Toast.LENGTH_SHORT).show();
                        }

                    }


                } catch (Exception e) {

                }
            }
        });
        // The name and description go through FA_NUM.convert before display. An empty description
        // shows a fixed placeholder text in both the short and the full field.
        title_o.setText(FA_NUM.convert(name));
        title_o.setTypeface(sans_b);
        if (description.equals("")) {
            desc_agaghi.setText("چیزی نیست!");
            desc_agaghi_full.setText("چیزی نیست!");

        } else {
            desc_agaghi.setText(FA_NUM.convert(description));
            desc_agaghi_full.setText(FA_NUM.convert(description));
        }


        runOnUiThread(new Runnable() {
            public void run() {

                // With an empty pic_index, the bundled bg_load_game drawable is loaded into both
                // the card image and the faded cover. Otherwise the URL is loaded, with that
                // drawable as the placeholder.
                if (!pic_index.equals("")) {
                    Picasso.with(Single_plus_game.this).load(pic_index)
                            .placeholder(R.drawable.bg_load_game)
                            .into(img_game);

                    Picasso.with(Single_plus_game.this).load(pic_index)
                            .placeholder(R.drawable.bg_load_game)
                            .into(img_cover_v);
                } else {
                    Picasso.with(Single_plus_game.this).load(R.drawable.bg_load_game)
                            .placeholder(R.drawable.bg_load_game)
                            .into(img_game);

                    Picasso.with(Single_plus_game.this).load(R.drawable.bg_load_game)
                            .placeholder(R.drawable.bg_load_game)
                            .into(img_cover_v);
                }
            }
        });
        // Both share targets, li_share and img_share, build the same plain-text body: the game
        // name, a long run of spaces, then a link ending in this game's id. That body is sent
        // through the system chooser.
        li_share.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = name + "                                                                                       https://shop.example/game/?i=" + id;
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, ""));
                    }

                }
        );
        img_share.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = name + "                                                                                       https://shop.example/game/?i=" + id;
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, ""));
                    }

                }
        );
        li_info_pay.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Single_plus_game.this, Rahnama.class);
                        startActivity(intent);
                    }

                }
        );

        // Started last, so the strip's spinner and container are already bound when the first
        // callback arrives.
        get_list_video_d();
    }

    /*
        start send data server
     */
    private void server_new_game_plus() {
        // The flag is set before the request is built, so a second tap during sending only gets
        // the wait toast from the click handler.
        check_send = "1";
        txt_login_pro.setText("لطفا صبر کنید...");
        AsyncHttpPost post = new AsyncHttpPost("https://shop.example/app/v1/new_game_plus.php");
        // The timeout is in milliseconds. After 5 seconds without a reply, onCompleted receives a
        // non-null exception.
        post.setTimeout(5000);
        MultipartFormDataBody body = new MultipartFormDataBody();
        // String.valueOf turns a missing stored value into the four-letter text "null". For
        // example, an absent sh12_g is sent as date_mil_plus_quasatra=null, not as an empty part.
        try {
            body.addStringPart("username", String.valueOf(Splash.sp.getString("tell_user_g", null)));
            body.addStringPart("date_mil_plus_quasatra", String.valueOf(Splash.sp.getString("sh12_g", null)));
            body.addStringPart("type_tala_noghre_plus_quasatra", String.valueOf(Splash.sp.getString("sh10_g", null)));
            body.addStringPart("time_plus_quasatra", String.valueOf(Splash.sp.getString("sh13_g", null)));
            body.addStringPart("id_game", String.valueOf(id));
            body.addStringPart("day_use_plus_acc", String.valueOf(day_use_plus_acc));
        } catch (Exception ignored) {
        }


        post.setBody(body);
        // The callback's UI work is always posted through runOnUiThread. The reply is trimmed, so
        // a trailing newline after "ok" still matches.
        AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, final String result) {
                // On a network error or timeout, the flag and button label are reset so the user
                // can tap again, and a toast asks them to retry.
                if (e != null) {
                    Single_plus_game.this.runOnUiThread(new Runnable() {
                        public void run() {

                            check_send = "0";
                            txt_login_pro.setText("افزودن به لیست بازی من");

                            Toast.makeText(Single_plus_game.this, "اتصال شما ضعیف بود!دوباره امتحان کنید.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                try {
                    // Reply codes: "ok" opens the success dialog, "rep" means the game is already
                    // in the user's list, and "num_order_full" means this month's quota is used
                    // up. Any other text gives a generic error toast. Every branch resets
                    // check_send to "0" and restores the button label.
                    if (result.trim().equals("ok")) {
                        Single_plus_game.this.runOnUiThread(new Runnable() {
                            public void run() {
                                check_send = "0";
                                txt_login_pro.setText("افزودن به لیست بازی من");
                                alert_show_ok_add_plus.show();
                            }
                        });

                    } else if (result.trim().equals("rep")) {
                        Single_plus_game.this.runOnUiThread(new Runnable() {
                            public void run() {
                                check_send = "0";
                                txt_login_pro.setText("افزودن به لیست بازی من");
                                Toast.makeText(Single_plus_game.this, "بازی در لیست شما موجود می باشد.", Toast.LENGTH_LONG).show();

                            }
                        });


                    } else if (result.trim().equals("num_order_full")) {
                        Single_plus_game.this.runOnUiThread(new Runnable() {
                            public void run() {
                                check_send = "0";
                                txt_login_pro.setText("افزودن به لیست بازی من");

                                Toast.makeText(Single_plus_game.this, "شما سهمیه این ماه خود را استفاده کرده اید, ماه بعدی درخواست بدید", Toast.LENGTH_LONG).show();

                            }
                        });


                    } else {
                        Single_plus_game.this.runOnUiThread(new Runnable() {
                            public void run() {
                                check_send = "0";
                                txt_login_pro.setText("افزودن به لیست بازی من");

                                Toast.makeText(Single_plus_game.this, "خطا!", Toast.LENGTH_LONG).show();

                            }
                        });


                    }


                } catch (Exception ignored) {
                }
            }
        });
    }

    /*
    get video d all
     */
    public void get_list_video_d() {
        try {

            // The spinner stays visible until show_video_d receives its first item. If nothing
            // arrives, nothing here hides it.
            avi_get_new_video_d.setVisibility(View.VISIBLE);

            AsyncHttpPost post = new AsyncHttpPost("https://shop.example/app/get_best_game_plus_talie_home.php");
            post.setTimeout(5000);
            MultipartFormDataBody body = new MultipartFormDataBody();
            // The only form field is a fixed cod_get value. The request does not depend on the
            // current game or the user.
            body.addStringPart("cod_get", "gettnewvideeoon");
            post.setBody(body);
            AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(Exception e, AsyncHttpResponse source, final String result) {
                    // On a network error, the request is retried after 5000 ms and keeps retrying
                    // while it fails, unless the activity is finishing by then. The Handler is
                    // created inside runOnUiThread, so it posts to the main thread.
                    if (e != null) {
                        Single_plus_game.this.runOnUiThread(new Runnable() {
                            public void run() {

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) get_list_video_d();
                                    }
                                }, 5000);
                                e.printStackTrace();
                            }
                        });
                    }
                    try {
                        // An empty body gives a short error toast and no retry.
                        if (result.equals("")) {
                            Single_plus_game.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(Single_plus_game.this, "error", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            Single_plus_game.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (page4 == 0) {
                                        hash_all4.clear();
                                    }

                                    try {
                                        // Every element must have all sixteen keys. getString
                                        // throws for a missing one, the catch below ends the loop,
                                        // and cards added for earlier elements stay in the strip.
                                        JSONArray arr = new JSONArray(result);
                                        for (int i = 0; i < arr.length(); i++) {
                                            object4 = arr.getJSONObject(i);
                                            String id_1 = object4.getString("id");
                                            String view_g_1 = object4.getString("view_g");
                                            String name_1 = object4.getString("name");
                                            String description_1 = object4.getString("description");
                                            String pic_index_1 = object4.getString("pic_index");
                                            String video_1 = object4.getString("video");

                                            String pic_g_1 = object4.getString("pic_g");
                                            String price_1_1 = object4.getString("price_1");
                                            String price_2_1 = object4.getString("price_2");
                                            String price_3_1 = object4.getString("price_3");
                                            String region_1 = object4.getString("region");
                                            String platform_1 = object4.getString("platform");
                                            String cod_data_1 = object4.getString("cod_data");
                                            String janer_1 = object4.getString("janer");
                                            String hajm_data_1 = object4.getString("hajm_data");
                                            String day_use_1 = object4.getString("day_use_plus_acc");

                                            // The argument order differs from the read order:
                                            // video_1 is passed fifteenth to match show_video_d's
                                            // signature, not sixth as it was read.
                                            show_video_d(id_1, view_g_1, name_1, description_1, pic_index_1, pic_g_1, price_1_1, price_2_1, price_3_1, region_1, platform_1, cod_data_1, janer_1, hajm_data_1, video_1, day_use_1);


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }


    }

    /*
    show video d one
     */
    public void show_video_d(final String id, final String view_g, final String name, final String description, final String pic_index, final String pic_g, final String price_1, final String price_2, final String price_3, final String region, final String platform, final String cod_data, final String janer, final String hajm_data, final String video, final String day_use_plus_acc) {
        // Hidden on every call. Only the first call changes anything, because later calls find it
        // already gone.
        avi_get_new_video_d.setVisibility(View.GONE);
        // show_video_d is called from the UI thread, so this runnable and the nested one at 545
        // run inline. That lets the nested one use the item_game field just assigned, before the
        // next call replaces it.
        runOnUiThread(new Runnable() {
            public void run() {
                // The item_game field is overwritten for each element. The click listener uses
                // only the captured final parameters, so every card opens its own game.
                item_game = new Item_game(Single_plus_game.this);
                item_game.li_go_show.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Opens a new instance of this same screen on top of the current one,
                        // passing every value it reads in onCreate. Its onCreate replaces the
                        // static hash_all4 shared with this instance.
                        Intent intent = new Intent(Single_plus_game.this, Single_plus_game.class);
                        intent.putExtra("id", id);
                        intent.putExtra("view_g", view_g);
                        intent.putExtra("name", name);
                        intent.putExtra("description", description);
                        intent.putExtra("pic_index", pic_index);
                        intent.putExtra("video", video);
                        intent.putExtra("pic_g", pic_g);
                        intent.putExtra("price_1", price_1);
                        intent.putExtra("price_2", price_2);
                        intent.putExtra("price_3", price_3);
                        intent.putExtra("region", region);
                        intent.putExtra("platform", platform);
                        intent.putExtra("cod_data", cod_data);
                        intent.putExtra("janer", janer);
                        intent.putExtra("hajm_data", hajm_data);
                        intent.putExtra("day_use_plus_acc", day_use_plus_acc);
                        Single_plus_game.this.startActivity(intent);
                    }
                });
                Single_plus_game.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The card image uses pic_g, while the main screen uses pic_index. An
                        // empty pic_g falls back to the bundled bg_load_game drawable.
                        if (!pic_g.equals("")) {
                            Picasso.with(Single_plus_game.this).load(pic_g)
                                    .placeholder(R.drawable.bg_load_game)
                                    .into(item_game.img_resume);
                        } else {
                            Picasso.with(Single_plus_game.this).load(R.drawable.bg_load_game)
                                    .placeholder(R.drawable.bg_load_game)
                                    .into(item_game.img_resume);
                        }
                    }
                });


                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Cards are appended in array order, and existing cards are never removed, so a
                // retried fetch adds its cards after any already present.
                li_show_video_d.addView(item_game);

                // Each added card schedules its own scroll 2000 ms later to the far right end of
                // the strip. With N cards there are N scrolls, and all of them end at the same
                // position.
                sc__video_d.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        sc__video_d.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                }, 2000);

            }
        });
    }

}
