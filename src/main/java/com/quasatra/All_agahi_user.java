/*
 * Lists the current user's game records page by page in a grid, and lets them view a delivered
 * account's email or ask to return that account. onCreate builds two dialogs, wires buttons and a
 * scroll listener, then calls get_banners for page 0. Each server response is parsed into
 * hash_all, and the adapter Ad redraws the grid from it. A return request starts at a row's return
 * button, which copies that row's values into activity fields and opens the confirm dialog, then
 * goes to server_back_acc_user, which posts those fields and reloads the list on success. The
 * check_send flag allows only one return request at a time.
 */
package com.quasatra;

import android.app.Activity;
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

public class All_agahi_user extends AppCompatActivity {
    TextView txt_wait_status;
    TextView title_agahi, txt_name_cate_agahi;
    ImageView img_game;
    TextView type_z1, type_z2, type_z3, type_pay_user;
    /**
     * Rows of the grid, one map of string values per server record; cleared when page 0 is loaded
     * and appended to for later pages.
     */
    public List<HashMap<String, Object>> hash_all;
    JSONObject object;
    /**
     * Only its length is used: Ad.getCount returns items.length, so it is recreated with
     * hash_all's size after every change to hash_all, or the grid would show a stale number of
     * rows.
     */
    String[] items;
    /**
     * Values of the row whose return button was pressed last; server_back_acc_user reads them, so
     * that click must come first.
     */
    String date, date_sh, name_game, pic_g, price_g, zarfiat, user_account;
    String id_game = "0";
    GridView grid_search;
    static String id_agahi = "0";
    AVLoadingIndicatorView avi_get_agahi;
    /**
     * "1" while a return request is waiting for its response, "0" otherwise; every response branch
     * sets it back to "0".
     */
    String check_send = "0";
    /**
     * Zero-based page index sent to the server; the response handler also reads it to decide
     * whether to replace hash_all or append to it.
     */
    int page = 0;
    Ad ad;
    /**
     * This and the other per-row view fields below are overwritten on each getView call; row
     * listeners take their data from the captured hash_get, not from these fields.
     */
    View row;
    CardView row_agahi;
    Typeface sans_b;
    RelativeLayout re_back_acc;
    RelativeLayout tra_resume_show_user;
    TextView txt_price_back;
    TextView txt_yes_delete;
    TextView txt_delete_no;
    RelativeLayout re_bg_row;
    /**
     * Created with the US locale in getView and reused by the return dialog to format the refund
     * amount.
     */
    NumberFormat numberFormat;
    LinearLayout not_found;
    TextView txt_status;
    MaterialDialog alert_show_delete;
    TextView txt_price;
    RelativeLayout re_show_info_acc;
    TextView txt_price_t;
    Activity activity;
    TextView type_concole;
    MaterialDialog alert_show_info_acc;
    TextView txt_email_acc;
    TextView txt_new_order;
    TextView txt_new_agahi;
    ImageView img_back;
    ImageView refresh_new_agahi;
    ImageView txt_close_info_acc;
    /**
     * The lastInScreen value that last started a page load, so repeated scroll events at the same
     * bottom position request only one page; reset to 0 whenever the list is reloaded.
     */
    int prelast;
    CoordinatorLayout coo_new_resume,coo_wait_pro;

    /**
     * The whole setup runs inside one try, so an exception at any step ends setup silently and the
     * later steps, including the first load, do not run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_agahi_user);
        activity = this;
        try {
            sans_b = Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");
            hash_all = new ArrayList<HashMap<String, Object>>();
            items = new String[hash_all.size()];
            ad = new Ad();
            // Both dialogs are built once and reused; their child views are looked up here once so
            // the row listeners can fill them and show them.
            alert_show_delete = new MaterialDialog.Builder(this)
                    .customView(R.layout.alert_show_del_acc_user, false).cancelable(true).build();
            alert_show_info_acc = new MaterialDialog.Builder(this)
                    .customView(R.layout.alert_show_info_acc, false).cancelable(true).build();
            txt_close_info_acc = (ImageView) alert_show_info_acc.findViewById(R.id.txt_close_info_acc);
            txt_email_acc = (TextView) alert_show_info_acc.findViewById(R.id.txt_email_acc);
            txt_delete_no = (TextView) alert_show_delete.findViewById(R.id.txt_delete_no);
            txt_yes_delete = (TextView) alert_show_delete.findViewById(R.id.txt_yes_delete);
            txt_price_back = (TextView) alert_show_delete.findViewById(R.id.txt_price_back);
            avi_get_agahi = findViewById(R.id.avi_get_agahi);
            grid_search = findViewById(R.id.grid_search);
            not_found = findViewById(R.id.not_found);
            txt_name_cate_agahi = findViewById(R.id.txt_name_cate_agahi);
           txt_new_order = findViewById(R.id.txt_new_order);
            txt_new_agahi = findViewById(R.id.txt_new_agahi);
            refresh_new_agahi = findViewById(R.id.refresh_new_agahi);
            img_back = findViewById(R.id.img_back);
            tra_resume_show_user = findViewById(R.id.tra_resume_show_user);
            coo_new_resume = findViewById(R.id.coo_new_resume);
            coo_wait_pro = findViewById(R.id.coo_wait_pro);
            // The adapter is attached before any data arrives, so the grid starts empty because
            // items has length 0.
            grid_search.setAdapter(ad);
            txt_delete_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert_show_delete.dismiss();
                }
            });
            txt_close_info_acc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert_show_info_acc.dismiss();
                }
            });

            // The stored sh3_g value "0", empty or the literal text "null" shows coo_wait_pro; "1"
            // and any other value hide it.
            if(Splash.sp.getString("sh3_g", null).equals("0")){
                coo_wait_pro.setVisibility(View.VISIBLE);
            }else if(Splash.sp.getString("sh3_g", null).equals("")){
                coo_wait_pro.setVisibility(View.VISIBLE);
            }else if(Splash.sp.getString("sh3_g", null).equals("null")){
                coo_wait_pro.setVisibility(View.VISIBLE);
            }else if(Splash.sp.getString("sh3_g", null).equals("1")){
                coo_wait_pro.setVisibility(View.GONE);
            }else{
                coo_wait_pro.setVisibility(View.GONE);
            }
            txt_new_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens Check_password_user and closes this screen.
                    Intent send = new Intent(All_agahi_user.this, Check_password_user.class);
                    startActivity(send);
                    finish();
                }
            });
            coo_new_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this screen and then calls MainActivity.show_ads().
                    finish();
                    MainActivity.show_ads();
                }
            });
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            grid_search.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // load the next page once the end of a full page is reached
                    if (totalItemCount >= 20) {
                        // Example: with 20 rows, firstVisibleItem 14 and visibleItemCount 6 give
                        // lastInScreen 20, equal to totalItemCount, so page 1 is requested; once
                        // 20 more rows arrive, total becomes 40 and the next request happens at
                        // 40.
                        int lastInScreen = firstVisibleItem + visibleItemCount;
                        // The prelast check stops the many onScroll calls at the same bottom
                        // position from requesting the same page again.
                        if ((lastInScreen == totalItemCount) && (prelast != lastInScreen)) {
                            // to avoid multiple calls for last item
                            prelast = lastInScreen;
                            page = page + 1;
                            get_banners(page);
                        }
                    }

                }

            });
            refresh_new_agahi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets paging and empties the list before loading page 0 again; get_banners
                    // relies on page being 0 so that the response replaces the list.
                    prelast = 0;
                    page = 0;
                    hash_all.clear();
                    items = new String[hash_all.size()];
                    ad.notifyDataSetChanged();
                    // Setting the adapter again makes the grid rebuild its rows from the now empty
                    // data.
                    grid_search.setAdapter(ad);
                    get_banners(page);
                }
            });
            txt_new_agahi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MainActivity.show_ads();
                        finish();
                    } catch (Exception ex) {

                    }

                }
            });

            // The first load uses page 0 and prelast 0, the same state that refresh restores.
            page = 0;
            prelast = 0;
            get_banners(page);
        } catch (Exception ex) {

        }

    }

    /**
     * Requests one page of the user's records and merges it into hash_all. The form carries a
     * fixed cod_get value, the page number and the username stored under tell_user_g. The callback
     * runs off the UI thread, so every view change is posted with runOnUiThread.
     */
    public void get_banners(int page_num) {
        try {
            // While the request is pending, the spinner is shown and the refresh button and empty
            // message are hidden; each response branch hides the spinner again.
            avi_get_agahi.setVisibility(View.VISIBLE);
            refresh_new_agahi.setVisibility(View.GONE);
            not_found.setVisibility(View.GONE);
            AsyncHttpPost post = new AsyncHttpPost("https://api.example/app/v2/get_game_user.php");
            // Timeout is 5000 ms; a timeout reaches the callback as a non-null exception.
            post.setTimeout(5000);
            MultipartFormDataBody body = new MultipartFormDataBody();
            body.addStringPart("cod_get", "getallgammee");
            body.addStringPart("page", String.valueOf(page_num));
            body.addStringPart("username", String.valueOf(Splash.sp.getString("tell_user_g", null)));
            post.setBody(body);
            AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(Exception e, AsyncHttpResponse asyncHttpResponse, final String result) {
                    // On a network error, shows the refresh button and a toast. The code below
                    // still runs; if result is null, the call on it throws and the surrounding
                    // catch ends the callback.
                    if (e != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refresh_new_agahi.setVisibility(View.VISIBLE);
                                avi_get_agahi.setVisibility(View.GONE);
                                Toast.makeText(All_agahi_user.this, "لطفا اتصال به اینترنت خود را بررسی کنید!", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();

                            }
                        });
                    }
                    try {
                        // An empty body counts as an error: the refresh button and an "error"
                        // toast are shown, and the list is left as it was.
                        if (!result.equals("")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checks the field page, not page_num. Page 0 replaces the
                                    // list, and any later page appends to it.
                                    if (page == 0) {
                                        hash_all.clear();
                                    }
                                    try {
                                        // Expects a JSON array of objects, each with all 13 keys
                                        // read below. A missing key makes getString throw, and the
                                        // catch keeps the rows already added, redraws and shows
                                        // the refresh button.
                                        JSONArray jsonarr = new JSONArray(result);
                                        for (int i = 0; i < jsonarr.length(); i++) {
                                            object = jsonarr.getJSONObject(i);
                                            HashMap<String, Object> item = new HashMap<String, Object>();
                                            item.put("id", object.getString("id"));
                                            item.put("username", object.getString("username"));
                                            item.put("name_g", object.getString("name_g"));
                                            item.put("pic_g", object.getString("pic_g"));
                                            item.put("price_g", object.getString("price_g"));
                                            item.put("zarfiat", object.getString("zarfiat"));
                                            item.put("id_g", object.getString("id_g"));
                                            item.put("user_account", object.getString("user_account"));
                                            item.put("date", object.getString("date"));
                                            item.put("date_sh", object.getString("date_sh"));
                                            item.put("type_consol", object.getString("type_consol"));
                                            item.put("type_pay_acc", object.getString("type_pay_acc"));
                                            item.put("status", object.getString("status"));
                                            hash_all.add(item);
                                            // Keeps items' length equal to hash_all's size so
                                            // getCount includes the new row.
                                            items = new String[hash_all.size()];

                                        }
                                        ad.notifyDataSetChanged();
                                        avi_get_agahi.setVisibility(View.GONE);
                                        refresh_new_agahi.setVisibility(View.GONE);
                                        // The empty message and the hiding of coo_new_resume
                                        // depend on the whole list, so a later page that returns
                                        // an empty array leaves earlier rows and coo_new_resume
                                        // visible.
                                        if (hash_all.size() == 0) {
                                            not_found.setVisibility(View.VISIBLE);
                                            coo_new_resume.setVisibility(View.GONE);
                                        } else {
                                            not_found.setVisibility(View.GONE);
                                            coo_new_resume.setVisibility(View.VISIBLE);
                                        }

                                    } catch (Exception ex) {
                                        // A parse failure still redraws whatever rows were added
                                        // before it and offers the refresh button.
                                        ex.printStackTrace();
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
                                    Toast.makeText(All_agahi_user.this, "error", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception ex) {

        }

    }

    /**
     * Posts a return request for the record chosen with re_back_acc, using the fields that click
     * filled, each passed through EN_NUM.convert. It sets check_send to "1" first, so the confirm
     * button ignores repeated taps until a response arrives.
     */
    private void server_back_acc_user() {
        check_send = "1";
        AsyncHttpPost post = new AsyncHttpPost("https://api.example/app/v1/ask_back_acc_user.php");
        post.setTimeout(5000);
        MultipartFormDataBody body = new MultipartFormDataBody();
        // If a conversion throws, the remaining parts are skipped, but the request is still sent
        // with the parts added so far.
        try {
            body.addStringPart("username", String.valueOf(Splash.sp.getString("tell_user_g", null)));
            body.addStringPart("id_game", EN_NUM.convert(id_game));
            body.addStringPart("name_game", EN_NUM.convert(name_game));
            body.addStringPart("pic_g", EN_NUM.convert(pic_g));
            body.addStringPart("price_g", EN_NUM.convert(price_g));
            body.addStringPart("zarfiat", EN_NUM.convert(zarfiat));
            body.addStringPart("date_sh", EN_NUM.convert(date_sh));
            body.addStringPart("date", EN_NUM.convert(date));
            body.addStringPart("user_account", EN_NUM.convert(user_account));
        } catch (Exception ex) {

        }

        post.setBody(body);
        AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse asyncHttpResponse, final String result) {
                // A network error resets check_send so the user can press confirm again; execution
                // then falls through to the result checks, whose catch ends the callback if result
                // is null.
                if (e != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            check_send = "0";
                            Toast.makeText(All_agahi_user.this, "اتصال شما ضعیف بود!دوباره امتحان کنید.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    });
                }
                try {
                    // The trimmed body decides the outcome. "ok" closes the dialog, reloads the
                    // list so the record's new status shows, and confirms with a toast. "rep"
                    // reports that a request already exists. Any other body shows a generic error
                    // toast.
                    if (result.trim().equals("ok")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                check_send = "0";
                                alert_show_delete.dismiss();
                                refresh();
                                Toast.makeText(All_agahi_user.this, "درخوست برگشت دادن اکانت ثبت شد.", Toast.LENGTH_LONG).show();

                            }
                        });
                    } else if (result.trim().equals("rep")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                check_send = "0";
                                Toast.makeText(All_agahi_user.this, "درخواست بازگشت این بازی قبلا ثبت شده است لطفا منتظر باشید!", Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                check_send = "0";
                                Toast.makeText(All_agahi_user.this, "خطا!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } catch (Exception ex) {

                }
            }
        });

    }

    /**
     * Does the same reset and reload of page 0 as the refresh button; used after a return request
     * succeeds.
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
        } catch (Exception ex) {

        }
    }

    /**
     * Adapter that takes its row count from items and each row's content from the hash_all entry
     * at the same position.
     */
    public class Ad extends ArrayAdapter<String> {
        private LayoutInflater inflater = null;

        /**
         * Passes row_game_user as the row layout and gets the inflater from the system service;
         * getView needs that inflater whenever it has no recycled view.
         */
        public Ad() {
            super(All_agahi_user.this, R.layout.row_game_user);

            try {
                inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            } catch (Exception ex) {

            }

        }

        @Override
        public int getCount() {

            // Depends on items being resized together with hash_all; if the two ever differ,
            // getView reads a position that the catch quietly skips.
            return items.length;
        }


        /**
         * Fills one row. getView is called on the UI thread, where runOnUiThread runs its Runnable
         * immediately, so row is set before it is returned below.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        row = convertView;
                        // Reuses the recycled view when one is given, and inflates a new one only
                        // when none is.
                        if (convertView == null) {
                            row = inflater.inflate(R.layout.row_game_user, parent, false);
                        }
                        row_agahi = row.findViewById(R.id.row_agahi);
                        re_bg_row = row.findViewById(R.id.re_bg_row);
                        re_back_acc = row.findViewById(R.id.re_back_acc);
                        re_show_info_acc = row.findViewById(R.id.re_show_info_acc);
                        title_agahi = row.findViewById(R.id.title_agahi);
                        txt_price = row.findViewById(R.id.txt_price);
                        type_concole = row.findViewById(R.id.type_concole);
                        txt_price_t = row.findViewById(R.id.txt_price_t);
                        img_game = row.findViewById(R.id.img_game);
                        txt_status = row.findViewById(R.id.txt_status);
                        type_z1 = row.findViewById(R.id.type_z1);
                        type_z2 = row.findViewById(R.id.type_z2);
                        type_z3 = row.findViewById(R.id.type_z3);
                        type_pay_user = row.findViewById(R.id.type_pay_user);
                        try {
                            // hash_get is final and captured by the listeners below, so each row's
                            // buttons act on their own record even though the view fields are
                            // shared.
                            final HashMap<String, Object> hash_get = hash_all.get(position);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                sans_b = Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");
                                title_agahi.setText(FA_NUM.convert(hash_get.get("name_g").toString()));
                                    numberFormat = NumberFormat.getInstance(Locale.US);
                                    title_agahi.setTypeface(sans_b);
                                    // price_g is parsed as an int, grouped with the US format and
                                    // passed through FA_NUM.convert; for example "150000" becomes
                                    // "150,000" before conversion. A non-numeric price throws, and
                                    // the catch leaves the row partly filled.
                                    txt_price.setText(FA_NUM.convert(numberFormat.format(Integer.parseInt(hash_get.get("price_g").toString()))));
                                    txt_price.setTypeface(sans_b);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty pic_g loads the placeholder drawable itself, so
                                        // a recycled row does not keep the previous row's image.
                                        if (!hash_get.get("pic_g").toString().equals("")) {
                                            Picasso.with(All_agahi_user.this).load(hash_get.get("pic_g").toString()).placeholder(R.drawable.bg_load_game).into(img_game);
                                        } else {
                                            Picasso.with(All_agahi_user.this).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game).into(img_game);
                                        }

                                    }
                                });
                                // Capacity is shown unless zarfiat is "0" or empty.
                                if(!hash_get.get("zarfiat").toString().equals("0") && !hash_get.get("zarfiat").toString().equals("")){
                                    type_z1.setVisibility(View.VISIBLE);
                                    type_z1.setText("ظرفیت "+hash_get.get("zarfiat").toString());
                                }else {
                                    type_z1.setVisibility(View.GONE);
                                }
                                    // Payment type "1" and "2" each get their own label; "0",
                                    // empty or any other value hides the label.
                                    if(!hash_get.get("type_pay_acc").toString().equals("0") && !hash_get.get("type_pay_acc").toString().equals("")){
                                        if(hash_get.get("type_pay_acc").toString().equals("1")){
                                            type_pay_user.setVisibility(View.VISIBLE);
                                            type_pay_user.setText("پرداخت آنلاین");
                                        }else if(hash_get.get("type_pay_acc").toString().equals("2")){
                                            type_pay_user.setVisibility(View.VISIBLE);
                                            type_pay_user.setText("پرداخت اعتباری");
                                        }else {
                                            type_pay_user.setVisibility(View.GONE);
                                        }
                                    }else {
                                        type_pay_user.setVisibility(View.GONE);
                                    }
                                // Console "1" shows PS4 and "2" shows PS5; empty, "null", "0" or
                                // any other value hides the label.
                                if(hash_get.get("type_consol").toString().equals("")){
                                    type_concole.setVisibility(View.GONE);
                                }else if(hash_get.get("type_consol").toString().equals("null")){
                                    type_concole.setVisibility(View.GONE);
                                }else if(hash_get.get("type_consol").toString().equals("0")){
                                    type_concole.setVisibility(View.GONE);
                                }else if(hash_get.get("type_consol").toString().equals("1")){
                                    type_concole.setVisibility(View.VISIBLE);
                                    type_concole.setText("PS4");
                                }else if(hash_get.get("type_consol").toString().equals("2")){
                                    type_concole.setVisibility(View.VISIBLE);
                                    type_concole.setText("PS5");
                                }else {
                                    type_concole.setVisibility(View.GONE);
                                }
                                // Only status "1" shows both the account-info and return buttons;
                                // "0", "33", "44" and "2" set their own status text and hide both
                                // buttons.
                                if(hash_get.get("status").toString().equals("0")){
                                    txt_status.setText("وضعیت:در حال بررسی");
                                    re_show_info_acc.setVisibility(View.GONE);
                                    re_back_acc.setVisibility(View.GONE);
                                }else if(hash_get.get("status").toString().equals("1")){
                                    txt_status.setText("وضعیت:تحویل داده شد");
                                    re_show_info_acc.setVisibility(View.VISIBLE);
                                    re_back_acc.setVisibility(View.VISIBLE);
                                }else if(hash_get.get("status").toString().equals("33")){
                                    txt_status.setText("وضعیت:برگشت شده");
                                    re_show_info_acc.setVisibility(View.GONE);
                                    re_back_acc.setVisibility(View.GONE);
                                }else if(hash_get.get("status").toString().equals("44")){
                                    txt_status.setText("وضعیت:منتظر برگشت دادن");
                                    re_show_info_acc.setVisibility(View.GONE);
                                    re_back_acc.setVisibility(View.GONE);
                                }else if(hash_get.get("status").toString().equals("2")){
                                    txt_status.setText("وضعیت:لغو شد");
                                    re_show_info_acc.setVisibility(View.GONE);
                                    re_back_acc.setVisibility(View.GONE);
                                }
                                re_show_info_acc.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty, "null" or "0" user_account counts as missing,
                                        // so the dialog shows placeholder text instead of an
                                        // email.
                                        if(hash_get.get("user_account").toString().equals("")){
                                            txt_email_acc.setText("ایمیل مشخص نیست!");
                                        }
                                        else if(hash_get.get("user_account").toString().equals("null")){
                                            txt_email_acc.setText("ایمیل مشخص نیست!");
                                        }
                                        else if(hash_get.get("user_account").toString().equals("0")){
                                            txt_email_acc.setText("ایمیل مشخص نیست!");
                                        }
                                        else {
                                            txt_email_acc.setText(hash_get.get("user_account").toString());
                                        }
                                        alert_show_info_acc.show();
                                    }
                                });
                                re_back_acc.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Copies this row's values into the activity fields that
                                        // server_back_acc_user sends; any later row click
                                        // overwrites them.
                                        id_game = hash_get.get("id").toString();
                                        name_game = hash_get.get("name_g").toString();
                                        pic_g = hash_get.get("pic_g").toString();
                                        price_g = hash_get.get("price_g").toString();
                                        zarfiat = hash_get.get("zarfiat").toString();
                                        user_account = hash_get.get("user_account").toString();
                                        date = hash_get.get("date").toString();
                                        date_sh = hash_get.get("date_sh").toString();
                                        // amount returned to the user: 70% of the price
                                        int dd = (Integer.parseInt(price_g)*70)/100;
                                        // Example: price_g "150000" gives 150000*70/100 = 105000,
                                        // formatted as "105,000" before FA_NUM.convert. Integer
                                        // division drops any fraction, and numberFormat is the
                                        // instance created when a row was drawn.
                                        txt_price_back.setText(FA_NUM.convert(numberFormat.format(dd)));
                                        // The dialog's confirm button goes through txt_yes_delete,
                                        // and its cancel button only dismisses it.
                                        alert_show_delete.show();
                                    }
                                });
                                    // This same listener is set again each time a row is drawn; it
                                    // reads only check_send and the activity fields, so each new
                                    // assignment behaves the same as the last.
                                    txt_yes_delete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Sends only when no request is pending; otherwise it
                                            // shows a toast asking the user to wait.
                                            if (check_send.equals("0")) {
                                                server_back_acc_user();
                                            } else {
                                                Toast.makeText(All_agahi_user.this, "لطفا صبر کنید...", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (Exception ex) {

                        }
                    }
                });
             } catch (Exception ex) {

            }
            // Returns the view filled in above; if filling failed part way, the row still comes
            // back with whatever was set.
            return row;
        }

    }

}
