/*
 * Shows the signed-in user's game-plus orders in a grid that loads one page at a time from a
 * server. onCreate builds the dialogs, binds the views, wires the navigation and refresh
 * listeners, then calls get_banners(0). get_banners posts the page number and stored username,
 * parses the JSON array in its callback, and appends one HashMap per order to hash_all. After each
 * append it reallocates items to the new size, because the Ad adapter takes its row count from
 * items.length and reads each row's data from hash_all by position. The page and prelast counters
 * are shared by the scroll listener, the refresh paths and the response callback, so a new request
 * appends or replaces depending on page.
 */
package com.quasatra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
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

/**
 * Activity whose hash_all list, items array and page/prelast counters are shared by onCreate's
 * listeners, get_banners' callback and the Ad adapter.
 */
public class All_plus_user extends AppCompatActivity {

    /**
     * Hidden at the start of every load and shown again only when a parsed response leaves
     * hash_all empty.
     */
    LinearLayout not_found;

    RelativeLayout tra_resume_show_user;
    /**
     * Built once in onCreate and reused; each row's re_show_info_acc fills txt_email_acc and then
     * shows this dialog.
     */
    MaterialDialog alert_show_info_acc;
    TextView txt_email_acc;
    ImageView txt_close_info_acc;
    TextView txt_new_order;

    /**
     * These row views are overwritten by getView for every row it binds, so they refer to
     * whichever row was bound last.
     */
    TextView type_concole;
    TextView type_z1;
    TextView type_z2;
    TextView type_z3;

    TextView txt_delete_no;
    TextView txt_yes_delete;
    MaterialDialog alert_show_delete;

    GridView grid_search;

    Ad ad;

    /**
     * One entry per order, holding the JSON string fields under the same keys; an entry's index is
     * its grid position.
     */
    public List<HashMap<String, Object>> hash_all;
    JSONObject object;
    /**
     * The lastItem value at which the last page request was sent, which stops onScroll from
     * requesting again while the grid stays scrolled to the bottom.
     */
    int prelast;
    /**
     * Zero-based page index. When it is 0, the response callback clears hash_all before appending,
     * so that page replaces the list instead of extending it.
     */
    int page = 0;
    NumberFormat numberFormat;
    Activity activity;

    static String id_agahi = "0";

    CoordinatorLayout coo_new_resume;
    CoordinatorLayout coo_wait_pro;


    /**
     * Setup order matters: the views used by get_banners (avi_get_agahi, refresh_new_agahi,
     * not_found) must be looked up before the get_banners(0) call at the end. An exception
     * anywhere in the try block is ignored and setup stops at that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_plus_user);
        activity = this;

        try {


            sans_b = Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");


            // With hash_all empty, items has length 0, so Ad.getCount returns 0 until the first
            // response arrives.
            hash_all = new ArrayList<>();
            items = new String[hash_all.size()];

            // Ad is created after items exists, because its getCount reads items.length.
            ad = new Ad();
            // findViewById can be called on each dialog right after build() because customView
            // inflates the layout into the dialog when it is built.
            alert_show_delete = new MaterialDialog.Builder(this)
                    .customView(R.layout.alert_show_del_agahi, false)
                    .cancelable(true)
                    .build();
            alert_show_pro_agahi = new MaterialDialog.Builder(this)
                    .customView(R.layout.alert_show_pro_agahi, false)
                    .cancelable(true)
                    .build();

            alert_show_info_acc = new MaterialDialog.Builder(this)
                    .customView(R.layout.alert_show_info_acc, false)
                    .cancelable(true)
                    .build();

            txt_close_info_acc = (ImageView) alert_show_info_acc.findViewById(R.id.txt_close_info_acc);
            txt_email_acc = (TextView) alert_show_info_acc.findViewById(R.id.txt_email_acc);

            txt_price_alert = (TextView) alert_show_pro_agahi.findViewById(R.id.txt_price_alert);
            txt_wait_status = (TextView) alert_show_pro_agahi.findViewById(R.id.txt_wait_status);

            txt_close_info_acc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert_show_info_acc.dismiss();
                }
            });
            txt_price_alert.setTypeface(sans_b);
            txt_wait_status.setTypeface(sans_b);

            txt_pro_agahi = (TextView) alert_show_pro_agahi.findViewById(R.id.txt_pro_agahi);

            txt_delete_no = (TextView) alert_show_delete.findViewById(R.id.txt_delete_no);
            txt_yes_delete = (TextView) alert_show_delete.findViewById(R.id.txt_yes_delete);

            avi_get_agahi = findViewById(R.id.avi_get_agahi);
            grid_search = findViewById(R.id.grid_search);
            not_found = findViewById(R.id.not_found);
            txt_name_cate_agahi = findViewById(R.id.txt_name_cate_agahi);
            txt_new_agahi = findViewById(R.id.txt_new_agahi);
            refresh_new_agahi = findViewById(R.id.refresh_new_agahi);

            img_back = findViewById(R.id.img_back);

            tra_resume_show_user = findViewById(R.id.tra_resume_show_user);
            coo_new_resume = findViewById(R.id.coo_new_resume);
            coo_wait_pro = findViewById(R.id.coo_wait_pro);


            txt_new_order = findViewById(R.id.txt_new_order);


            grid_search.setAdapter(ad);
            // The stored sh3_g value read through Splash.sp decides the waiting panel: "0", an
            // empty string or the literal text "null" shows coo_wait_pro. "1" and any other value
            // hide it.
            if (Splash.sp.getString("sh3_g", null).equals("0")) {
                coo_wait_pro.setVisibility(View.VISIBLE);
            } else if (Splash.sp.getString("sh3_g", null).equals("")) {
                coo_wait_pro.setVisibility(View.VISIBLE);
            } else if (Splash.sp.getString("sh3_g", null).equals("null")) {
                coo_wait_pro.setVisibility(View.VISIBLE);

            } else if (Splash.sp.getString("sh3_g", null).equals("1")) {
                coo_wait_pro.setVisibility(View.GONE);
            } else {
                coo_wait_pro.setVisibility(View.GONE);
            }

            // finish() after startActivity keeps this screen off the back stack, so Back from
            // Check_password_user does not return here.
            txt_new_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(All_plus_user.this, Check_password_user.class);
                    startActivity(intent);
                    finish();

                }
            });

            // Opens All_game_plus in place of this screen, the same as txt_new_agahi below.
            coo_new_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(All_plus_user.this, All_game_plus.class);
                    startActivity(intent);
                    finish();

                }
            });


            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();

                }
            });


            // Loads the next page once the end of the grid is reached
            grid_search.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }


                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Paging only starts once the grid holds at least 6 items. Example: with
                    // firstVisibleItem 4, visibleItemCount 6 and totalItemCount 10, lastItem is
                    // 10, which equals the total. prelast 0 differs from 10, so prelast becomes
                    // 10, page goes to 1 and get_banners(1) runs. Later calls with the same
                    // numbers are skipped. If that page adds nothing, the total stays at 10 and no
                    // further request is made until a refresh sets prelast back to 0.
                    if (totalItemCount >= 6) {
                        final int lastItem = firstVisibleItem + visibleItemCount;
                        if (lastItem == totalItemCount) {
                            if (prelast != lastItem) {
                                prelast = lastItem;
                                page++;
                                get_banners(page);
                            }
                        }
                    }
                }
            });

            // Runs the same reset as refresh(): clear the counters and the list, shrink items to 0
            // so the grid empties, reattach the adapter, and load page 0.
            refresh_new_agahi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    prelast = 0;
                    page = 0;
                    hash_all.clear();
                    items = new String[hash_all.size()];
                    ad.notifyDataSetChanged();
                    grid_search.setAdapter(ad);
                    get_banners(page);

                }
            });

            txt_new_agahi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(All_plus_user.this, All_game_plus.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {

                    }
                }
            });

            // The counters are reset before the first load so the page-0 response clears hash_all
            // before appending and the scroll guard starts fresh.
            page = 0;
            prelast = 0;

            get_banners(0);
        } catch (Exception ignored) {

        }
    }


    TextView txt_pro_agahi;
    MaterialDialog alert_show_pro_agahi;
    MaterialDialog alert_show_setting_ads;
    TextView txt_wait_status;
    TextView txt_price_alert;
    RelativeLayout re_show_info_acc;
    CardView row_agahi;

    /**
     * An ArrayAdapter given no backing data. getCount is overridden to items.length, and getView
     * reads from hash_all. Only items' length is used, so items must be resized whenever hash_all
     * changes.
     */
    public class Ad extends ArrayAdapter<String> {
        private LayoutInflater inflater = null;

        /**
         * The row layout passed to super is the same one getView inflates. If getting the inflater
         * throws, the exception is ignored and inflater stays null.
         */
        public Ad() {
            super(All_plus_user.this, R.layout.row_game_user_plus);
            try {

                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            } catch (Exception ignored) {

            }
        }

        public int getCount() {
            return items.length;
        }

        /**
         * GridView calls getView on the UI thread, where runOnUiThread runs its Runnable at once.
         * Because of that, the row field is assigned before the return at the end. The nested
         * runOnUiThread calls below also run inline and in order.
         */
        public View getView(final int position, View convertView, final ViewGroup parent) {

            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reuses the recycled view when there is one; otherwise it inflates a new
                        // row without attaching it to parent, since the GridView adds it itself.
                        row = convertView;

                        if (convertView == null) {
                            row = inflater.inflate(R.layout.row_game_user_plus, parent, false);

                        }

                        row_agahi = row.findViewById(R.id.row_agahi);
                        re_show_info_acc = row.findViewById(R.id.re_show_info_acc);
                        re_bg_row = row.findViewById(R.id.re_bg_row);


                        title_agahi = row.findViewById(R.id.title_agahi);
                        txt_price = row.findViewById(R.id.txt_price);
                        type_concole = row.findViewById(R.id.type_concole);
                        img_game = row.findViewById(R.id.img_game);
                        txt_status = row.findViewById(R.id.txt_status);
                        type_z1 = row.findViewById(R.id.type_z1);
                        type_z2 = row.findViewById(R.id.type_z2);
                        type_z3 = row.findViewById(R.id.type_z3);
                        try {
                            final HashMap hash_get;


                            // Any exception while binding this entry, such as a missing key, or a
                            // non-numeric date from the inline Runnable below, lands in this catch
                            // and leaves the row partly bound.
                            hash_get = hash_all.get(position);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sans_b = Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");
                                    title_agahi.setText(FA_NUM.convert(hash_get.get("name_g").toString()));
                                    numberFormat = NumberFormat.getInstance(Locale.US);
                                    title_agahi.setTypeface(sans_b);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // An empty pic_g loads the placeholder drawable
                                            // itself. Otherwise Picasso loads the URL and shows
                                            // the placeholder until the image arrives.
                                            if (!hash_get.get("pic_g").toString().equals("")) {
                                                Picasso.with(All_plus_user.this).load(hash_get.get("pic_g").toString()).placeholder(R.drawable.bg_load_game).into(img_game);
                                            } else {
                                                Picasso.with(All_plus_user.this).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game).into(img_game);
                                            }
                                        }
                                    });


                                    // A capacity of "0" or empty hides type_z1. Any other value is
                                    // shown after a fixed label.
                                    if (hash_get.get("zarfiat").toString().equals("0") || hash_get.get("zarfiat").toString().equals("")) {
                                        type_z1.setVisibility(View.GONE);
                                    } else {
                                        type_z1.setVisibility(View.VISIBLE);
                                        type_z1.setText("ظرفیت " + hash_get.get("zarfiat").toString());
                                    }
                                    // Same rule for day_use_plus_acc: "0" or empty hides
                                    // type_concole, and any other value is placed inside a fixed
                                    // sentence.
                                    if (hash_get.get("day_use_plus_acc").toString().equals("0") || hash_get.get("day_use_plus_acc").toString().equals("")) {
                                        type_concole.setVisibility(View.GONE);
                                    } else {
                                        type_concole.setVisibility(View.VISIBLE);
                                        type_concole.setText("این اکانت برای " + hash_get.get("day_use_plus_acc").toString() + " روز بعد از تحویل فعال است");
                                    }


                                    // Status codes map to labels: "0", "1" and "3" hide both the
                                    // time text and the account button, "2" shows both, and "4"
                                    // shows only the time text. Any other code changes none of
                                    // these views, so a recycled row keeps its previous state.
                                    if (hash_get.get("status").toString().equals("0")) {
                                        txt_status.setText("وضعیت:" + "در حال بررسی");
                                        txt_price.setVisibility(View.GONE);
                                        re_show_info_acc.setVisibility(View.GONE);
                                    } else if (hash_get.get("status").toString().equals("1")) {
                                        txt_status.setText("وضعیت:" + "در صف تحویل");
                                        txt_price.setVisibility(View.GONE);
                                        re_show_info_acc.setVisibility(View.GONE);
                                    } else if (hash_get.get("status").toString().equals("2")) {
                                        txt_status.setText("وضعیت:" + "تحویل داده شد");
                                        txt_price.setVisibility(View.VISIBLE);
                                        re_show_info_acc.setVisibility(View.VISIBLE);
                                    } else if (hash_get.get("status").toString().equals("4")) {
                                        txt_status.setText("وضعیت:" + "پایان زمان استفاده");
                                        txt_price.setVisibility(View.VISIBLE);
                                        re_show_info_acc.setVisibility(View.GONE);
                                    } else if (hash_get.get("status").toString().equals("3")) {
                                        txt_status.setText("وضعیت:" + "لغو شد");
                                        txt_price.setVisibility(View.GONE);
                                        re_show_info_acc.setVisibility(View.GONE);
                                    }


                                    // "date" holds the elapsed time in minutes
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Brackets in minutes: 0–59 shows minutes (with a
                                            // fixed text for 0 or 1), 60–1439 shows a fixed hours
                                            // text, and 1440–43199 shows days as date/60/24. The
                                            // last two use 30-day months and 360-day years.
                                            // Examples: 3000 gives 3000/1440 = 2 days, and 100000
                                            // gives 100000/43200 = 2 months. A negative value
                                            // falls into the first branch and is shown as minutes.
                                            if (Integer.parseInt(hash_get.get("date").toString()) <= 59) {
                                                if (hash_get.get("date").toString().equals("0") || hash_get.get("date").toString().equals("1")) {
                                                    txt_price.setText("لحظاتی پیش");
                                                } else {
                                                    txt_price.setText(FA_NUM.convert(hash_get.get("date").toString()) + " دقیقه پیش");
                                                }
                                            } else if (Integer.parseInt(hash_get.get("date").toString()) >= 60 && Integer.parseInt(hash_get.get("date").toString()) <= 1439) {
                                                txt_price.setText(" ساعاتی پیش");
                                            } else if (Integer.parseInt(hash_get.get("date").toString()) >= 1440 && Integer.parseInt(hash_get.get("date").toString()) <= 43199) {
                                                int days = Integer.parseInt(hash_get.get("date").toString()) / 60 / 24;
                                                txt_price.setText(FA_NUM.convert(String.valueOf(days)) + " روز پیش");
                                            } else if (Integer.parseInt(hash_get.get("date").toString()) >= 43200 && Integer.parseInt(hash_get.get("date").toString()) <= 518399) {
                                                int months = Integer.parseInt(hash_get.get("date").toString()) / 60 / 24 / 30;
                                                txt_price.setText(FA_NUM.convert(String.valueOf(months)) + " ماه پیش");

                                            } else if (Integer.parseInt(hash_get.get("date").toString()) >= 518400) {
                                                int years = Integer.parseInt(hash_get.get("date").toString()) / 60 / 24 / 30 / 12;
                                                txt_price.setText(FA_NUM.convert(String.valueOf(years)) + " سال پیش");

                                            }
                                        }
                                    });
                                    // Setting the listener on every bind replaces any listener
                                    // left on a recycled view, so the click reads this position's
                                    // hash_get.
                                    re_show_info_acc.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // An empty value, the literal text "null" or "0" all
                                            // show the same fixed message instead of an address.
                                            if (hash_get.get("user_account").toString().equals("")) {
                                                txt_email_acc.setText("ایمیل مشخص نیست!");
                                            } else if (hash_get.get("user_account").toString().equals("null")) {
                                                txt_email_acc.setText("ایمیل مشخص نیست!");
                                            } else if (hash_get.get("user_account").toString().equals("0")) {
                                                txt_email_acc.setText("ایمیل مشخص نیست!");
                                            } else {
                                                txt_email_acc.setText(hash_get.get("user_account").toString());
                                            }

                                            alert_show_info_acc.show();
                                        }
                                    });

                                }
                            });

                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception ignored) {

            }

            // Returns the activity-wide row field, which the inline Runnable above has just set
            // for this position.
            return row;
        }
    }

    TextView title_agahi;
    TextView txt_price;
    TextView txt_status;
    ImageView img_game;
    TextView txt_new_agahi;
    ImageView refresh_new_agahi;
    RelativeLayout re_bg_row;

    /**
     * The page parameter shadows the field. The callback checks the field
     * (All_plus_user.this.page) to decide whether to clear, so callers set the field before
     * calling, as the scroll listener and both refresh paths do.
     */
    public void get_banners(int page) {
        try {
            // The spinner is shown while the request runs. The refresh icon and the empty message
            // stay hidden until the callback decides what to show.
            avi_get_agahi.setVisibility(View.VISIBLE);
            refresh_new_agahi.setVisibility(View.GONE);
            not_found.setVisibility(View.GONE);

            // The request times out after 5000 ms, which surfaces as a non-null e in the callback.
            AsyncHttpPost post = new AsyncHttpPost("https://store-backend.example/app/v2/get_list_game_plus_user.php");
            post.setTimeout(5000);


            // The form sends a fixed cod_get value, the page number, and the username read from
            // the stored tell_user_g value.
            MultipartFormDataBody body = new MultipartFormDataBody();
            body.addStringPart("cod_get", "getallgammee");
            body.addStringPart("page", String.valueOf(page));
            body.addStringPart("username", String.valueOf(Splash.sp.getString("tell_user_g", null)));

            post.setBody(body);
            // The callback's view updates are all posted with runOnUiThread before they touch any
            // view.
            AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {


                @Override
                public void onCompleted(Exception e, AsyncHttpResponse response, final String result) {
                    // On a request error, the refresh icon is shown again so the user can retry,
                    // and the toast uses MainActivity.activity as its context.
                    if (e != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refresh_new_agahi.setVisibility(View.VISIBLE);
                                avi_get_agahi.setVisibility(View.GONE);
                                Toast.makeText(MainActivity.activity, "لطفا اتصال به اینترنت خود را بررسی کنید!", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        });
                    }
                    try {
                        // A non-empty body is parsed on the UI thread. An empty body shows the
                        // refresh icon and an error toast.
                        if (!result.equals("")) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    // A page-0 response clears hash_all first, so a refresh
                                    // replaces the old list rather than adding to it.
                                    if (All_plus_user.this.page == 0) {
                                        hash_all.clear();
                                    }

                                    try {
                                        // getString throws if any listed key is missing from an
                                        // element. The catch below then runs, and the entries
                                        // added before the bad element stay in hash_all.
                                        JSONArray array = new JSONArray(result);
                                        for (int i = 0; i < array.length(); i++) {

                                            object = array.getJSONObject(i);
                                            HashMap<String, Object> h = new HashMap<>();
                                            h.put("id", object.getString("id"));
                                            h.put("username", object.getString("username"));
                                            h.put("name_g", object.getString("name_g"));
                                            h.put("pic_g", object.getString("pic_g"));
                                            h.put("type_consol", object.getString("type_consol"));


                                            h.put("zarfiat", object.getString("zarfiat"));


                                            h.put("day_use_plus_acc", object.getString("day_use_plus_acc"));
                                            h.put("user_account", object.getString("user_account"));
                                            h.put("date", object.getString("date"));
                                            h.put("date_sh", object.getString("date_sh"));
                                            h.put("status", object.getString("status"));
                                            hash_all.add(h);
                                            // items is resized after every add so Ad.getCount
                                            // keeps matching hash_all.size().
                                            items = new String[hash_all.size()];
                                        }

                                        ad.notifyDataSetChanged();
                                        avi_get_agahi.setVisibility(View.GONE);

                                        refresh_new_agahi.setVisibility(View.GONE);
                                        // The empty state depends only on the total list. A later
                                        // page that returns an empty array leaves the earlier rows
                                        // and coo_new_resume visible.
                                        if (hash_all.size() == 0) {
                                            not_found.setVisibility(View.VISIBLE);
                                            coo_new_resume.setVisibility(View.GONE);
                                        } else {
                                            not_found.setVisibility(View.GONE);
                                            coo_new_resume.setVisibility(View.VISIBLE);
                                        }


                                    } catch (Exception c) {
                                        // On a parse failure, the spinner is hidden, the retry
                                        // icon is shown, and whatever was parsed so far is
                                        // displayed.
                                        c.printStackTrace();
                                        ad.notifyDataSetChanged();
                                        avi_get_agahi.setVisibility(View.GONE);
                                        refresh_new_agahi.setVisibility(View.VISIBLE);

                                    }
                                }
                            });


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refresh_new_agahi.setVisibility(View.VISIBLE);
                                    avi_get_agahi.setVisibility(View.GONE);
                                    Toast.makeText(All_plus_user.this, "error", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                    } catch (Exception e1) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    Typeface sans_b;
    View row;
    ImageView img_back;

    TextView txt_name_cate_agahi;

    /**
     * Runs the same reset-and-reload sequence as the refresh button's listener, ignoring any
     * exception.
     */
    public void refresh() {
        try {
            prelast = 0;
            page = 0;
            hash_all.clear();
            items = new String[hash_all.size()];
            ad.notifyDataSetChanged();
            grid_search.setAdapter(ad);
            get_banners(page);
        } catch (Exception ignored) {

        }

    }

    /**
     * Only its length is read, as Ad's row count. It is reassigned to new String[hash_all.size()]
     * after each change to hash_all, and its elements are never set.
     */
    String[] items;


    /**
     * Loading spinner, shown when get_banners starts and hidden by each branch of its callback
     * that runs on the UI thread.
     */
    AVLoadingIndicatorView avi_get_agahi;

}
