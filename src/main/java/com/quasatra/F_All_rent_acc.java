/*
 * Shows a paged, searchable grid of rental items fetched from a server, and lets the user open or
 * share a row or start the listing flows. onCreateView binds the views into mostly static fields
 * and schedules the first load of page 0 after two seconds. Reaching the bottom of the grid, the
 * refresh button, the static refresh() and each edit of the search box all call get_banners.
 * get_banners posts the page, a stored category value and the search text, then parses the JSON
 * array reply on the UI thread into maps appended to hash_all. The Ad adapter takes its row count
 * from the length of items, which is rebuilt to hash_all's size after each change, and binds each
 * row from hash_all by position.
 */
package com.quasatra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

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

public class F_All_rent_acc extends Fragment {


    static int num_filter;

    /**
     * One map per grid row, keyed by the JSON field names, with String values in server order. It
     * is static so get_banners and refresh() can reach it without an instance, and onCreateView
     * replaces it with a fresh list each time the view is built.
     */
    public static List<HashMap<String, Object>> hash_all;
    static JSONObject jo;
    static Ad ad;
    public static TextView txt_name_city;
    static ImageView refresh_new_agahi;
    static LinearLayout not_found;
    static TextView txt_not_find;
    static LinearLayout li_status_acc;
    static LinearLayout li_lo;
    /**
     * Index of the most recently requested page. It is reset to 0 whenever the list restarts and
     * is incremented once each time the bottom of the grid is newly reached.
     */
    static int page;
    /**
     * Counts calls to get_banners. Each call keeps its incremented value as a ticket, and a reply
     * is applied only if that ticket still equals this field when the reply reaches the UI thread.
     */
    static int last_request;
    /**
     * Total item count at which the last scroll-triggered load fired. 0 means no load has fired
     * since the last reset.
     */
    static int prelast;
    static AVLoadingIndicatorView avi_get_agahi;
    /**
     * Only the length of this array is read, as the adapter's row count, and its elements are
     * never filled. It must be recreated at hash_all's size after every change to hash_all, or
     * getView is asked for positions that hash_all does not hold.
     */
    static String[] items;
    static String name_city_get_agahi = "";
    /**
     * row holds the view most recently built or reused by getView. It is shared by every row and
     * is overwritten on each call.
     */
    View v, row;
    int check_bookmark = 0;
    CardView row_agahi;
    /**
     * These row widget fields are reassigned on every getView call, so they point at the current
     * row only while that row is being bound.
     */
    TextView type_concole, type_concole_ps5,type_z1,type_z2,type_z3, txt_price, txt_price_t;
    ImageView img_game, send_ads;
    NumberFormat numberFormat;
    Typeface sans_b;
    RelativeLayout re_bg_row;
    TextView title_agahi, ststus_acc,ststus_acc_z2;

    static GridView grid_search;
    static EditText edt_search;
    static ImageView img_set_filter;
    static TextView txt_num_filter;
    TextView txt_new_agaghi_center;
    LinearLayout li_filter_toolbar, li_new_ads_toolbar, li_new_resume_toolbar;
    RelativeLayout re_ok_info_ads;
    SharedPreferences sp;
    SharedPreferences.Editor edit;
    Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.f_all_rent_acc, container, false);
        context = v.getContext();
        //<_________________________________________define ui obj____________________________________________
        try {
            img_set_filter = v.findViewById(R.id.img_set_filter);
            txt_name_city = v.findViewById(R.id.txt_name_city);
            txt_num_filter = v.findViewById(R.id.txt_num_filter);
            txt_new_agaghi_center = v.findViewById(R.id.txt_new_agaghi_center);
            li_filter_toolbar = v.findViewById(R.id.li_filter_toolbar);
            li_new_ads_toolbar = v.findViewById(R.id.li_new_ads_toolbar);
            li_new_resume_toolbar = v.findViewById(R.id.li_new_resume_toolbar);
            txt_new_agaghi_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // An empty stored tell_user_g opens the login dialog. Otherwise the button opens
            // Check_Ghavanin with go set to "1" only when ghavanin_g is "0", and any other value
            // does nothing.
            li_new_ads_toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Splash.sp.getString("tell_user_g", null).equals("")) {
                        MainActivity.alert_show_login.show();
                    } else {
                        if (Splash.sp.getString("ghavanin_g", null).equals("0")) {

                            Intent intent = new Intent(MainActivity.activity, Check_Ghavanin.class);
                            intent.putExtra("go", "1");
                            startActivity(intent);
                        }
                    }
                }
            });

            // Uses the same login and ghavanin_g checks and starts the same activity with the same
            // extra as the ads button above.
            li_new_resume_toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Splash.sp.getString("tell_user_g", null).equals("")) {
                        MainActivity.alert_show_login.show();
                    } else {
                        if (Splash.sp.getString("ghavanin_g", null).equals("0")) {

                            Intent intent = new Intent(MainActivity.activity, Check_Ghavanin.class);
                            intent.putExtra("go", "1");
                            startActivity(intent);
                        }
                    }
                }
            });

            li_filter_toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Starts with an empty list and a zero-length items array, so the adapter shows no
            // rows until the first reply arrives.
            hash_all = new ArrayList<>();
            items = new String[hash_all.size()];
            ad = new Ad();
            avi_get_agahi = v.findViewById(R.id.avi_get_agahi);
            grid_search = v.findViewById(R.id.grid_search);
            edt_search = v.findViewById(R.id.edt_search);
            not_found = v.findViewById(R.id.not_found);
            refresh_new_agahi = v.findViewById(R.id.refresh_new_agahi);
            li_lo = v.findViewById(R.id.li_lo);
            txt_not_find = v.findViewById(R.id.txt_not_find);
            // The adapter reads hash_all and items directly, so later loads only need
            // notifyDataSetChanged or a resize of items to show new rows.
            grid_search.setAdapter(ad);
            //<_________________________________________define ui obj____________________________________________
            //<_________________________________________refresh____________________________________________
            grid_search.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The grid loads more only after it holds at least 6 items. Example:
                    // firstVisibleItem 3 and visibleItemCount 5 with 8 items give lastItem 8,
                    // which equals the total. If prelast is not 8, it becomes 8 and the next page
                    // is requested. A reply that adds nothing leaves the total at 8, so further
                    // scrolling cannot fire the same request again.
                    if (totalItemCount >= 6) {
                        final int lastItem = firstVisibleItem + visibleItemCount;
                        if (lastItem == totalItemCount) {
                            if (prelast != lastItem) { //to avoid multiple calls for last item
                                prelast = lastItem;
                                // page is advanced before the call, so the next page after the one
                                // already shown is requested.
                                page++;
                                get_banners(page);
                            }
                        }
                    }


                }
            });
            refresh_new_agahi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets paging, empties the list and shrinks items to zero, then reloads page
                    // 0 with the current search text.
                    prelast = 0;
                    page = 0;
                    hash_all.clear();
                    items = new String[hash_all.size()];
                    ad.notifyDataSetChanged();
                    grid_search.setAdapter(ad);
                    get_banners(page);
                }
            });
            MainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first load runs 2000 ms after the view is built. The Handler is
                        // created inside a UI-thread runnable, so it posts to the main looper,
                        // where get_banners can touch views.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                page = 0;
                                prelast = 0;
                                get_banners(page);
                            }
                        }, 2000);
                    } catch (Exception e) {

                    }
                }
            });
            edt_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {


                    // Both branches do the same reset. The search term takes effect because
                    // get_banners reads edt_search itself. Each keystroke sends a new request, and
                    // the last_request ticket lets only the reply to the latest one fill the list.
                    if (edt_search.getText().toString().equals("")) {

                        page = 0;
                        prelast = 0;
                        hash_all.clear();
                        items = new String[hash_all.size()];
                        grid_search.setAdapter(ad);
                        get_banners(page);

                    } else {
                        page = 0;
                        prelast = 0;
                        hash_all.clear();
                        items = new String[hash_all.size()];
                        grid_search.setAdapter(ad);
                        get_banners(page);
                    }

                }

            });
        } catch (Exception e) {
        }


        return v;
    }
    /**
     * Loads one page of items into hash_all and updates the spinner, refresh button and not_found
     * view. The request sends the page number, the stored sh3_g value and the search text as read
     * at call time. The response is handled asynchronously and the UI is touched only inside
     * runOnUiThread. A reply to a request that a newer one has replaced is dropped.
     */
    public static void get_banners(int page) {
        try {
            // The ticket is taken before any view changes. Callers must be on the UI thread,
            // because the next lines change view visibility directly.
            final int request = ++last_request;
            avi_get_agahi.setVisibility(View.VISIBLE);
            refresh_new_agahi.setVisibility(View.GONE);
            not_found.setVisibility(View.GONE);

            final AsyncHttpPost post = new AsyncHttpPost("https://rental-store.example/app/get_all_rent_acc.php");


            // After 5000 ms without completion the request ends with an exception, which reaches
            // the e != null branch of the callback.
            post.setTimeout(5000);


            MultipartFormDataBody body = new MultipartFormDataBody();
            body.addStringPart("cod_get", "getallgammee");
            body.addStringPart("page", String.valueOf(page));
            // If sh3_g is absent, getString returns null and String.valueOf turns it into the
            // four-letter text "null", which is what the server then receives.
            body.addStringPart("cate", String.valueOf(Splash.sp.getString("sh3_g", null)));
            // The search text is read when the request is built, not when the reply arrives.
            body.addStringPart("edt_search", edt_search.getText().toString());

            post.setBody(body);
            AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(Exception e, AsyncHttpResponse source, final String result) {
                    // On a network failure the refresh button comes back, the spinner hides and a
                    // fixed message toast is shown, while the list keeps whatever it already held.
                    if (e != null) {
                        MainActivity.activity.runOnUiThread(new Runnable() {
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
                        // An empty body shows a generic toast and the refresh button and leaves
                        // the list as it is.
                        if (!result.equals("")) {

                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // A reply is dropped here when a newer get_banners call has
                                    // taken a later ticket, so only the latest request can change
                                    // the list or the spinner.
                                    if (request != last_request) return;
                                    try {
                                        // A reply to page 0 empties the list before its rows are
                                        // appended.
                                        if (page == 0) hash_all.clear();

                                        // Each element must carry every key read below. A missing
                                        // key makes getString throw, which jumps to the catch and
                                        // shows the refresh button, while rows appended before the
                                        // failing element stay in the list.
                                        JSONArray j = new JSONArray(result);
                                        for (int i = 0; i < j.length(); i++) {
                                            // jo is a static field reused for every element, so it
                                            // holds only the last parsed object afterwards.
                                            jo = j.getJSONObject(i);
                                            HashMap<String, Object> hash_get = new HashMap<String, Object>();

                                            hash_get.put("id", jo.getString("id"));
                                            hash_get.put("view_g", jo.getString("view_g"));
                                            hash_get.put("name", jo.getString("name"));
                                            hash_get.put("description", jo.getString("description"));
                                            hash_get.put("pic_index", jo.getString("pic_index"));
                                            hash_get.put("pic_g", jo.getString("pic_g"));
                                            hash_get.put("video", jo.getString("video"));
                                            hash_get.put("price_1", jo.getString("price_1"));
                                            hash_get.put("price_2", jo.getString("price_2"));
                                            hash_get.put("price_3", jo.getString("price_3"));
                                            hash_get.put("price_garanti_back_z2", jo.getString("price_garanti_back_z2"));
                                            hash_get.put("region", jo.getString("region"));
                                            hash_get.put("platform", jo.getString("platform"));
                                            hash_get.put("cod_data", jo.getString("cod_data"));
                                            hash_get.put("janer", jo.getString("janer"));
                                            hash_get.put("hajm_data", jo.getString("hajm_data"));
                                            hash_get.put("date_end", jo.getString("date_end"));
                                            hash_get.put("date_sh_end", jo.getString("date_sh_end"));
                                            hash_get.put("date_end_z2", jo.getString("date_end_z2"));
                                            hash_get.put("date_sh_end_z2", jo.getString("date_sh_end_z2"));
                                            hash_get.put("status", jo.getString("status"));


                                            hash_all.add(hash_get);

                                            // items is resized after every append, so getCount
                                            // tracks hash_all even when parsing stops partway
                                            // through the array.
                                            items = new String[hash_all.size()];
                                        }

                                        ad.notifyDataSetChanged();
                                        avi_get_agahi.setVisibility(View.GONE);
                                        refresh_new_agahi.setVisibility(View.GONE);

                                        // not_found depends on the whole list, not on this reply.
                                        // A later page that returns no rows leaves it hidden while
                                        // earlier rows stay on screen.
                                        if (hash_all.size() == 0) {
                                            not_found.setVisibility(View.VISIBLE);

                                        } else {
                                            not_found.setVisibility(View.GONE);


                                        }
                                    } catch (Exception e) {
                                        // The catch also refreshes the adapter, so rows added
                                        // before a parse failure are still drawn.
                                        e.printStackTrace();
                                        ad.notifyDataSetChanged();
                                        avi_get_agahi.setVisibility(View.GONE);
                                        refresh_new_agahi.setVisibility(View.VISIBLE);

                                    }
                                }
                            });
                        } else {
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refresh_new_agahi.setVisibility(View.VISIBLE);
                                    avi_get_agahi.setVisibility(View.GONE);
                                    Toast.makeText(MainActivity.activity, "error", Toast.LENGTH_LONG).show();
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

    /**
     * Same reset and reload as the refresh button, callable from outside the fragment. It requires
     * onCreateView to have run, because it uses hash_all, ad and grid_search set there.
     */
    public static void refresh() {

        prelast = 0;
        page = 0;
        hash_all.clear();
        items = new String[hash_all.size()];
        ad.notifyDataSetChanged();
        grid_search.setAdapter(ad);
        get_banners(page);
    }
    /**
     * Fades the given view from fully transparent to opaque over 900 ms, posted to the UI thread
     * so it can be called from any thread.
     */
    public static void salphaAnim(final View view) {
        try {
            MainActivity.activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(900);
                    view.startAnimation(anim);
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Inner, non-static adapter class, so its click handlers can call the fragment's
     * startActivity. It keeps no rows of its own and reads the fragment's static hash_all and
     * items.
     */
    public class Ad extends ArrayAdapter<String> {
        private LayoutInflater inflater = null;

        public Ad() {
            // No backing list is passed to ArrayAdapter. getCount and getView are overridden, so
            // only items and hash_all determine what is shown.
            super(MainActivity.activity, R.layout.row_rent_acc);
            try {
                inflater = (LayoutInflater) MainActivity.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            } catch (Exception e) {
            }
        }

        @Override
        public int getCount() {
            // Returns the length of items, which is kept equal to hash_all's size. This is the
            // only place where items is read.
            return items.length;
        }

        @Override
        public View getView(final int pos, final View convertView, final ViewGroup parent) {

            try {
                // getView runs on the UI thread, where runOnUiThread executes its runnable at
                // once. So row and every nested block are set and bound before row is returned
                // below.
                MainActivity.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                        row = convertView;
                // A recycled convertView is reused as is, and each of its widgets is rebound
                // below, so no state from its previous row can remain.
                if (convertView == null) {
                    row = inflater.inflate(R.layout.row_rent_acc, parent, false);

                }
                row_agahi = row.findViewById(R.id.row_agahi);
                re_bg_row = row.findViewById(R.id.re_bg_row);
                title_agahi = row.findViewById(R.id.title_agahi);
                txt_price = row.findViewById(R.id.txt_price);
                type_concole_ps5 = row.findViewById(R.id.type_concole_ps5);
                txt_price_t = row.findViewById(R.id.txt_price_t);
                type_z1 = row.findViewById(R.id.type_z1);
                type_z2 = row.findViewById(R.id.type_z2);
                ststus_acc = row.findViewById(R.id.ststus_acc);
                ststus_acc_z2 = row.findViewById(R.id.ststus_acc_z2);
                type_z3 = row.findViewById(R.id.type_z3);
                type_concole = row.findViewById(R.id.type_concole);
                send_ads = row.findViewById(R.id.send_ads);

                img_game = row.findViewById(R.id.img_game);
                li_status_acc = row.findViewById(R.id.li_status_acc);

                try {
                    final HashMap hash_get;
                    // hash_get is captured per row, so the click handlers below use this row's
                    // data even after the shared widget fields move on. A position outside
                    // hash_all throws and is swallowed, and the row comes back unbound.
                    hash_get = hash_all.get(pos);
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // The typeface is loaded from assets again on every row bind.
                            sans_b = Typeface.createFromAsset(MainActivity.activity.getAssets(), "fonts/sans_b.ttf");
                            title_agahi.setText(FA_NUM.convert(hash_get.get("name").toString()));
                            // US grouping puts a comma every three digits. Example: "150000"
                            // parses to 150000.0 and formats as "150,000", and the result then
                            // goes through FA_NUM.convert.
                            numberFormat = NumberFormat.getInstance(Locale.US);
                            title_agahi.setTypeface(sans_b);
                            // Price shown is the first of price_1, price_3, price_2 that is
                            // neither blank nor "0". If none qualifies, the fixed unavailable text
                            // is shown and txt_price_t is hidden. A value must parse as a number,
                            // or the rest of this setup is skipped.
                            txt_price_t.setVisibility(View.VISIBLE);
                            // Example: price_1 "0", price_3 " " and price_2 "25000" fail the first
                            // two tests after trimming, so "25,000" is shown through
                            // FA_NUM.convert.
                            if (hash_get.get("price_1").toString().trim().equals("") || hash_get.get("price_1").toString().trim().equals("0")) {

                                if (hash_get.get("price_3").toString().trim().equals("") || hash_get.get("price_3").toString().trim().equals("0")) {

                                    if (hash_get.get("price_2").toString().trim().equals("") || hash_get.get("price_2").toString().trim().equals("0")) {
                                        txt_price.setText("ناموجود");
                                        txt_price_t.setVisibility(View.GONE);
                                    } else {
                                        txt_price.setText(FA_NUM.convert(numberFormat.format(Double.parseDouble(hash_get.get("price_2").toString().trim()))));

                                    }


                                } else {

                                    txt_price.setText(FA_NUM.convert(numberFormat.format(Double.parseDouble(hash_get.get("price_3").toString().trim()))));

                                }

                            } else {
                                txt_price.setText(FA_NUM.convert(numberFormat.format(Double.parseDouble(hash_get.get("price_1").toString().trim()))));

                            }

                            // A date_end of "0" or blank shows type_z3 and the fixed ready text.
                            // Any other value hides type_z3 and puts the untrimmed value into the
                            // status text before a fixed suffix.
                            if (hash_get.get("date_end").toString().trim().equals("0") ||
                                    hash_get.get("date_end").toString().trim().equals(""))
                            {
                            type_z3.setVisibility(View.VISIBLE);
                            ststus_acc.setText("ظرفیت ۳ آماده اجاره");
                                }
                                else {
                                type_z3.setVisibility(View.GONE);
                                ststus_acc.setText("ظرفیت ۳ آماده اجاره برای " + hash_get.get("date_end").toString() + " روز دیگه");
                            }

                            // date_end_z2 follows the same rule as date_end, for the second status
                            // line.
                            if (hash_get.get("date_end_z2").toString().trim().equals("0") ||
                                    hash_get.get("date_end_z2").toString().trim().equals("")) {


                                ststus_acc_z2.setText("ظرفیت ۲ آماده اجاره");
                            } else {
                                ststus_acc_z2.setText("ظرفیت ۲ آماده اجاره برای " + hash_get.get("date_end_z2").toString() + " روز دیگه");

                            }
                            // This tests the same condition as the text above, so type_z2 shows
                            // exactly when date_end_z2 is "0" or blank.
                            if (hash_get.get("date_end_z2").toString().trim().equals("0") ||

                            hash_get.get("date_end_z2").toString().trim().equals("") ){

                                type_z2.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                type_z2.setVisibility(View.GONE);
                            }
                            txt_price.setTypeface(sans_b);


                        }
                    });
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A non-empty pic_index is loaded by Picasso as an image address. An
                            // empty one shows the bundled bg_account_show drawable. bg_load_game
                            // is shown while either one loads.
                            if (!hash_get.get("pic_index").toString().equals(""))

                                Picasso.with(MainActivity.activity).load(hash_get.get("pic_index").toString()).placeholder(R.drawable.bg_load_game).into(img_game);
                            else
                                Picasso.with(MainActivity.activity).load(R.drawable.bg_account_show).placeholder(R.drawable.bg_load_game).into(img_game);
                        }
                    });
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A blank platform or the literal string "null" hides both. "1" shows
                            // only type_concole, "2" only type_concole_ps5, "3" both, and any other
                            // value hides both.
                            if(hash_get.get("platform").toString().equals("")){
                                type_concole.setVisibility(View.GONE);
                                type_concole_ps5.setVisibility(View.GONE);

                            }else {

                                if(hash_get.get("platform").toString().equals("null")){

                                type_concole.setVisibility(View.GONE);
                                type_concole_ps5.setVisibility(View.GONE);
                            }
                            else {
                                    // This early VISIBLE is always overridden by one of the
                                    // branches below.
                                    type_concole.setVisibility(View.VISIBLE);
                                if (hash_get.get("platform").toString().equals("1"))
                                {
                                    type_concole.setVisibility(View.VISIBLE);
                                    type_concole_ps5.setVisibility(View.GONE);
                                }

                                else if (hash_get.get("platform").toString().equals("2"))
                                {
                                    type_concole.setVisibility(View.GONE);
                                    type_concole_ps5.setVisibility(View.VISIBLE);
                                }
                                else if (hash_get.get("platform").toString().equals("3"))
                                {
                                    type_concole.setVisibility(View.VISIBLE);

                                    type_concole_ps5.setVisibility(View.VISIBLE);
                                }

                                else {
                                    type_concole.setVisibility(View.GONE);
                                    type_concole_ps5.setVisibility(View.GONE);
                                    }
                            }
                        }
                        }
                    });
                    // Opens the system share chooser, with an empty title, carrying plain text
                    // built from this row's name and id.
                    send_ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String name_sh = hash_get.get("name").toString();
                            String id_ads = hash_get.get("id").toString();
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            // The shared text is the row name, a long run of spaces, then a link
                            // ending in the row id.
                            intent.putExtra(Intent.EXTRA_TEXT, name_sh + "                                                                                       https://rental-store.example/game?i=" + id_ads);
                            startActivity(Intent.createChooser(intent, ""));
                        }
                    });


                    // Opens Single_rent_acc with this row's fields as String extras. date_sh_end,
                    // date_sh_end_z2 and status are not passed.
                    row_agahi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            final Intent intent = new Intent(MainActivity.activity, Single_rent_acc.class);
                            intent.putExtra("id", hash_get.get("id").toString());
                            intent.putExtra("view_g", hash_get.get("view_g").toString());
                            intent.putExtra("name", hash_get.get("name").toString());
                            intent.putExtra("description", hash_get.get("description").toString());
                            intent.putExtra("pic_index", hash_get.get("pic_index").toString());
                            intent.putExtra("pic_g", hash_get.get("pic_g").toString());
                            intent.putExtra("video", hash_get.get("video").toString());
                            intent.putExtra("price_1", hash_get.get("price_1").toString());
                            intent.putExtra("price_2", hash_get.get("price_2").toString());
                            intent.putExtra("price_3", hash_get.get("price_3").toString());
                            intent.putExtra("price_garanti_back_z2", hash_get.get("price_garanti_back_z2").toString());
                            intent.putExtra("region", hash_get.get("region").toString());
                            intent.putExtra("platform", hash_get.get("platform").toString());
                            intent.putExtra("cod_data", hash_get.get("cod_data").toString());
                            intent.putExtra("janer", hash_get.get("janer").toString());
                            intent.putExtra("hajm_data", hash_get.get("hajm_data").toString());
                            intent.putExtra("date_end", hash_get.get("date_end").toString());
                            intent.putExtra("date_end_z2", hash_get.get("date_end_z2").toString());
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
            }
            catch (Exception e)
            {

            }
            // Returns the bound row. If binding failed, it returns the view as far as it got, or
            // null if no view was ever assigned.
            return row;
        }
    }
}
