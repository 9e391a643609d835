/*
 * Shows a paged, searchable grid of store items that it fetches from a server. onCreateView wires
 * up the grid, the search box and the refresh button, then asks for page 0 after a two-second
 * delay; scrolling to the end asks for the next page. get_banners posts the page number, a
 * category from shared preferences and the search text, then parses the JSON array reply into maps
 * in hash_all. Ad reads those maps by position to fill each row with a name, a price, badges and
 * an image. Paging state and views live in static fields, and items serves only as a length that
 * the grid uses as its row count.
 */
package com.quasatra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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

public class F_All_agahi extends Fragment {

    ImageView send_ads;
    /**
     * row is the view that the latest getView call built or recycled; getView returns it right
     * after its inline runnable sets it.
     */
    View v, row;

    /**
     * Holds one map per fetched item, keyed by the JSON field names. Row rendering, the click
     * listeners and the "not found" check all read from it, and get_banners clears or extends it.
     */
    public static List<HashMap<String, Object>> hash_all;

    /**
     * Holds the lastItem value that last started a page load. onScroll fires many times while the
     * end of the grid stays visible, so a new page is asked for only when lastItem differs from
     * this. It is reset to 0 with page on every fresh load.
     */
    static int prelast;
    /**
     * Holds the page number most recently asked for. The scroll listener increments it, and
     * refresh, search and the first load set it back to 0.
     */
    static int page = 0;
    /**
     * Counts requests. Each get_banners call takes the next number, and its reply is applied only
     * if no later call has raised the counter since.
     */
    static int last_request;
    static AVLoadingIndicatorView avi_get_agahi;
    static String name_city_get_agahi = "";
    static GridView grid_search;
    static EditText edt_search;
    static Ad ad;
    static JSONObject object;
    /**
     * Only its length is ever used: Ad.getCount returns it, and its elements stay null. It must be
     * rebuilt to hash_all.size() after every change to the list, or the grid shows the wrong
     * number of rows.
     */
    static String[] items;
    CardView row_agahi;
    ImageView img_game;
    TextView title_agahi, txt_price, txt_price_t, type_concole, type_concole_ps5;
    TextView type_z1, type_z2, type_z3, txt_new_agaghi_center;
    static TextView txt_num_filter;
    static LinearLayout not_found;
    static ImageView refresh_new_agahi;
    int check_bookmark = 0;
    static TextView txt_not_find;
    NumberFormat numberFormat;
    RelativeLayout re_bg_row;
    Context context;
    Typeface sans_b;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every child view is looked up from this layout, and its context is kept in context.
        v = inflater.inflate(R.layout.f_agahi, container, false);
        context = v.getContext();
        try {

            txt_new_agaghi_center = v.findViewById(R.id.txt_new_agaghi_center);
            // Tapping the centred text opens Support_a.
            txt_new_agaghi_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.activity, Support_a.class);
                    startActivity(i);
                }
            });
            // A new list is created each time the view is built. items gets length zero, so the
            // grid starts empty until the first reply.
            hash_all = new ArrayList<HashMap<String, Object>>();
            items = new String[hash_all.size()];
            ad = new Ad();
            avi_get_agahi = v.findViewById(R.id.avi_get_agahi);
            grid_search = v.findViewById(R.id.grid_search);
            edt_search = v.findViewById(R.id.edt_search);

            not_found = v.findViewById(R.id.not_found);
            refresh_new_agahi = v.findViewById(R.id.refresh_new_agahi);


            txt_not_find = v.findViewById(R.id.txt_not_find);


            // The adapter is attached before the scroll listener. The listener therefore sees the
            // grid's real item count, which is items.length.
            grid_search.setAdapter(ad);
            grid_search.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // load the next page once the last item becomes visible
                    if (totalItemCount >= 6) {
                        // Example: firstVisibleItem 4 with visibleItemCount 6 gives lastItem 10.
                        // If totalItemCount is also 10 and prelast is 0, prelast becomes 10 and
                        // page 1 is requested. Later scroll events with the same numbers are
                        // skipped until the grid grows past 10.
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
            refresh_new_agahi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets paging and empties the list before reloading, so the reply to page 0
                    // starts the grid over and the scroll listener can page again from the start.
                    prelast = 0;
                    page = 0;
                    hash_all.clear();
                    items = new String[hash_all.size()];
                    ad.notifyDataSetChanged();
                    grid_search.setAdapter(ad);
                    get_banners(page);
                }
            });
            // The Handler is created inside a runnable on the main thread, so it is bound to the
            // main looper and the delayed first load of page 0 runs there after 2000 ms.
            MainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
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
            // Every edit restarts at page 0 with an empty list. get_banners reads the current text
            // from edt_search itself, so no text is passed along.
            edt_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both branches reset paging and reload in the same way. An empty box sends an
                    // empty search string to the server.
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
     * This is static, so it acts on whichever views the most recent onCreateView stored in the
     * static fields. It shows the spinner and hides refresh and not-found until the reply arrives.
     * A reply to a request that a newer one has replaced is dropped.
     */
    public static void get_banners(final int page_num) {
        try {
            // The number is captured for the reply runnable. Example: calls numbered 1 and 2 go
            // out in quick order; if reply 1 arrives last, it sees 1 != 2 and returns without
            // touching the list.
            final int request = ++last_request;
            // These visibility changes run on the caller's thread. The callers shown are UI
            // listeners, the main-looper Handler, and refresh.
            avi_get_agahi.setVisibility(View.VISIBLE);
            refresh_new_agahi.setVisibility(View.GONE);
            not_found.setVisibility(View.GONE);


            AsyncHttpPost asyncHttpPost = new AsyncHttpPost("https://store.example/app/get_all_game.php");
            // Waits at most 5000 ms, after which the callback receives a non-null exception.
            asyncHttpPost.setTimeout(5000);
            MultipartFormDataBody formDataBody = new MultipartFormDataBody();
            // The form carries a fixed code, the page, a category and the search text.
            formDataBody.addStringPart("cod_get",
                    "getallgammee");
            formDataBody.addStringPart("page", String.valueOf(page_num));
            // The category is read from the "sh3_g" preference. String.valueOf turns a missing
            // value into the text "null", and that text is sent.
            formDataBody.addStringPart("cate", String.valueOf(Splash.sp.getString("sh3_g", null)));
            formDataBody.addStringPart("edt_search", edt_search.getText().toString());
            asyncHttpPost.setBody(formDataBody);
            // The callback runs on the HTTP client's thread, not the main thread, so every view
            // change below is posted with runOnUiThread.
            AsyncHttpClient.getDefaultInstance().executeString(asyncHttpPost, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(Exception e, AsyncHttpResponse asyncHttpResponse, final String result) {
                    // On a network error or a timeout, the spinner is hidden, refresh is shown and
                    // a toast asks the user to check the connection. The list is left as it was.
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
                        // An empty body shows refresh and an "error" toast and leaves the current
                        // list untouched.
                        if (!result.equals("")) {
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (request != last_request) return;
                                    // Page 0 replaces the list and later pages append to it.
                                    if (page_num == 0) {
                                        hash_all.clear();
                                    }

                                    try {
                                        JSONArray jsonArray = new JSONArray(result);
                                        // Every field is read with getString, so an object missing
                                        // any key throws. The loop stops, the items added so far
                                        // stay and are shown with the refresh button.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // object is a shared static field that is overwritten
                                            // for each array element.
                                            object = jsonArray.getJSONObject(i);
                                            HashMap<String, Object> item = new HashMap<String, Object>();
                                            item.put("id", object.getString("id"));
                                            item.put("view_g", object.getString("view_g"));
                                            item.put("name", object.getString("name"));
                                            item.put("description", object.getString("description"));
                                            item.put("pic_index", object.getString("pic_index"));
                                            item.put("pic_g", object.getString("pic_g"));
                                            item.put("video", object.getString("video"));
                                            item.put("price_1", object.getString("price_1"));
                                            item.put("price_2", object.getString("price_2"));
                                            item.put("price_3", object.getString("price_3"));
                                            item.put("region", object.getString("region"));
                                            item.put("platform", object.getString("platform"));
                                            item.put("cod_data", object.getString("cod_data"));
                                            item.put("janer", object.getString("janer"));
                                            item.put("hajm_data", object.getString("hajm_data"));
                                            hash_all.add(item);
                                            // items is rebuilt on each pass so its length keeps up
                                            // with hash_all. The grid is told only once, after the
                                            // loop ends.
                                            items = new String[hash_all.size()];

                                        }
                                        ad.notifyDataSetChanged();
                                        avi_get_agahi.setVisibility(View.GONE);
                                        refresh_new_agahi.setVisibility(View.GONE);
                                        // The not-found view appears only when the whole list is
                                        // empty. An empty later page keeps the earlier items on
                                        // screen and just hides the spinner.
                                        if (hash_all.size() == 0) {
                                            not_found.setVisibility(View.VISIBLE);
                                        } else {
                                            not_found.setVisibility(View.GONE);
                                        }


                                    } catch (final Exception e) {
                                        // This catch also handles a body that is not a JSON array.
                                        // In that case the list keeps what it had, and refresh is
                                        // offered.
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
                    } catch (Exception e2) {

                    }

                }
            });
        } catch (Exception e) {


        }

    }

    /**
     * Does the same reset as the refresh button but can be called statically. It needs
     * onCreateView to have run first, because hash_all, ad and grid_search are null until then.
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
     * ArrayAdapter whose own list stays empty. getCount is overridden to items.length, and getView
     * reads the row data from hash_all by position, so the data lives outside the adapter.
     */
    public class Ad extends ArrayAdapter<String> {

        private LayoutInflater inflater = null;


        public Ad() {
            super(MainActivity.activity, R.layout.row_new_agahi_a);

            try {
                // If this lookup throws, inflater stays null, and getView can then build a row
                // only when convertView is reused.
                inflater = (LayoutInflater) MainActivity.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            } catch (Exception e) {


            }

        }

        @Override
        public int getCount() {
            // The count comes from items, not from hash_all. The two must be kept the same size by
            // whoever changes the list.
            return items.length;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            try {
                // GridView calls getView on the main thread, so runOnUiThread runs this runnable
                // right away. row is therefore set before the return below reads it.
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled convertView is reused; a new row is inflated only when none
                        // is given.
                        row = convertView;
                        if (convertView == null)
                            row = inflater.inflate(R.layout.row_new_agahi_a, parent, false);

                        // The row's child views are stored in fields that every getView call
                        // overwrites. The nested runnables run inline, so they act on this row's
                        // views.
                        row_agahi = row.findViewById(R.id.row_agahi);
                        re_bg_row = row.findViewById(R.id.re_bg_row);

                        title_agahi = row.findViewById(R.id.title_agahi);
                        txt_price = row.findViewById(R.id.txt_price);
                        type_concole = row.findViewById(R.id.type_concole);
                        type_concole_ps5 = row.findViewById(R.id.type_concole_ps5);
                        txt_price_t = row.findViewById(R.id.txt_price_t);
                        type_z1 = row.findViewById(R.id.type_z1);
                        type_z2 = row.findViewById(R.id.type_z2);
                        type_z3 = row.findViewById(R.id.type_z3);


                        send_ads = row.findViewById(R.id.send_ads);


                        img_game = row.findViewById(R.id.img_game);

                        try {
                            // hash_get is final and captured by the listeners. Each click
                            // therefore uses this position's item even after the fields move on to
                            // other rows.
                            final HashMap<String, Object> hash_get = hash_all.get(position);
                            // This also runs inline. A price that is not a number lands in the catch
                            // below, which skips the rest of the row, including the click
                            // listener.
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The typeface is loaded from assets again on every row bind
                                    // and applied to both the title and the price.
                                    sans_b = Typeface.createFromAsset(MainActivity.activity.getAssets(), "fonts/sans_b.ttf");
                                    title_agahi.setText(FA_NUM.convert(hash_get.get("name").toString()));

                                    numberFormat = NumberFormat.getInstance(Locale.US);

                                    title_agahi.setTypeface(sans_b);
                                    txt_price_t.setVisibility(View.VISIBLE);
                                    // Shows the first price that is neither blank nor "0", checked
                                    // in the order price_1, price_3, price_2. Example: price_1
                                    // "0", price_3 "" and price_2 "250000" display price_2 as
                                    // "250,000". If none qualifies, a fixed label is shown and
                                    // txt_price_t is hidden.
                                    if (hash_get.get("price_1").toString().trim().equals("")
                                            || hash_get.get("price_1").toString().trim().equals("0")) {
                                        if (hash_get.get("price_3").toString().trim().equals("")
                                                || hash_get.get("price_3").toString().trim().equals("0")) {
                                            if (hash_get.get("price_2").toString().trim().equals("")
                                                    || hash_get.get("price_2").toString().trim().equals("0")) {

                                                txt_price.setText("ناموجود");
                                                txt_price_t.setVisibility(View.GONE);
                                            } else {
                                                txt_price.setText(FA_NUM.convert(numberFormat.format(Double.parseDouble(hash_get.get("price_2").toString().trim()))));


                                            }
                                        } else {
                                            txt_price.setText(FA_NUM.convert(numberFormat.format(Double.parseDouble(hash_get.get("price_3").toString().trim()))));


                                        }
                                    } else {

                                        // The value is grouped with US separators before
                                        // FA_NUM.convert. Example: "1500000" becomes "1,500,000".
                                        txt_price.setText(FA_NUM.convert(numberFormat.format(Double.parseDouble(hash_get.get("price_1").toString().trim()))));


                                    }
                                    // Each badge is hidden only when its price is exactly "0"
                                    // after trimming. A blank price keeps its badge visible; for
                                    // example, price_2 "" still shows type_z2.
                                    if (hash_get.get("price_1").toString().trim().equals("0")) {

                                        type_z1.setVisibility(View.GONE);
                                    } else {
                                        type_z1.setVisibility(View.VISIBLE);
                                    }
                                    if (hash_get.get("price_2").toString().trim().equals("0")) {

                                        type_z2.setVisibility(View.GONE);
                                    } else {
                                        type_z2.setVisibility(View.VISIBLE);
                                    }
                                    if (hash_get.get("price_3").toString().trim().equals("0")) {

                                        type_z3.setVisibility(View.GONE);
                                    } else {
                                        type_z3.setVisibility(View.VISIBLE);
                                    }

                                    txt_price.setTypeface(sans_b);

                                    // Loads the pic_index URL into the image, or a bundled
                                    // drawable when pic_index is empty. A placeholder shows in
                                    // both cases until loading ends.
                                    MainActivity.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!hash_get.get("pic_index").toString().equals("")) {
                                                Picasso.with(MainActivity.activity).load(hash_get.get("pic_index").toString()).placeholder(R.drawable.bg_load_game).into(img_game);
                                            } else {
                                                Picasso.with(MainActivity.activity).load(R.drawable.bg_account_show).placeholder(R.drawable.bg_load_game).into(img_game);
                                            }
                                        }
                                    });

                                    MainActivity.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // For the platform value, "" and "null" hide both
                                            // console labels, "1" shows only type_concole, "2"
                                            // only type_concole_ps5, and "3" both. Any other value
                                            // hides both. The earlier VISIBLE is always overridden
                                            // by one of the inner branches.
                                            if (hash_get.get("platform").toString().equals("")) {
                                                type_concole.setVisibility(View.GONE);
                                                type_concole_ps5.setVisibility(View.GONE);
                                            } else {
                                                if (hash_get.get("platform").toString().equals("null")) {
                                                    type_concole.setVisibility(View.GONE);
                                                    type_concole_ps5.setVisibility(View.GONE);
                                                } else {
                                                    type_concole.setVisibility(View.VISIBLE);


                                                    if (hash_get.get("platform").toString().equals("1")) {
                                                        type_concole.setVisibility(View.VISIBLE);
                                                        type_concole_ps5.setVisibility(View.GONE);
                                                    } else {
                                                        if (hash_get.get("platform").toString().equals("2")) {
                                                            type_concole.setVisibility(View.GONE);
                                                            type_concole_ps5.setVisibility(View.VISIBLE);
                                                        } else {
                                                            if (hash_get.get("platform").toString().equals("3")) {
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
                                    // Shares plain text made of the item name, a run of spaces and
                                    // a link built from the id, through the system chooser.
                                    send_ads.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String title = hash_get.get("name").toString();
                                            String id = hash_get.get("id").toString();
                                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                            share.setType("text/plain");
                                            share.putExtra(android.content.Intent.EXTRA_TEXT, title + "                                                                                       https://store.example/game?i=" + id);
                                            startActivity(Intent.createChooser(share, ""));
                                        }
                                    });
                                }
                            });

                            // Opens Single_agahi_a with all fifteen fields of the item passed as
                            // string extras. The detail screen gets them from the intent rather
                            // than from hash_all.
                            row_agahi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent ac_data = new Intent(MainActivity.activity, Single_agahi_a.class);
                                    ac_data.putExtra("id", hash_get.get("id").toString());
                                    ac_data.putExtra("view_g", hash_get.get("view_g").toString());
                                    ac_data.putExtra("name", hash_get.get("name").toString());
                                    ac_data.putExtra("description", hash_get.get("description").toString());
                                    ac_data.putExtra("pic_index", hash_get.get("pic_index").toString());
                                    ac_data.putExtra("pic_g", hash_get.get("pic_g").toString());
                                    ac_data.putExtra("video", hash_get.get("video").toString());
                                    ac_data.putExtra("price_1", hash_get.get("price_1").toString());
                                    ac_data.putExtra("price_2", hash_get.get("price_2").toString());
                                    ac_data.putExtra("price_3", hash_get.get("price_3").toString());
                                    ac_data.putExtra("region", hash_get.get("region").toString());
                                    ac_data.putExtra("platform", hash_get.get("platform").toString());
                                    ac_data.putExtra("cod_data", hash_get.get("cod_data").toString());
                                    ac_data.putExtra("janer", hash_get.get("janer").toString());
                                    ac_data.putExtra("hajm_data", hash_get.get("hajm_data").toString());
                                    startActivity(ac_data);
                                }
                            });
                        } catch (Exception e) {

                        }

                    }
                });


            } catch (Exception e) {

            }


            // Returns the view that the inline runnable assigned. If the lookup or inflation
            // failed, this may be the row from an earlier call.
            return row;
        }
    }

    /**
     * Fades the given view in from fully transparent to opaque over 900 ms. The animation is
     * posted to the main thread so callers on other threads can use it.
     */
    public static void salphaAnim(final View v) {
        try {
            MainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Alpha runs from 0.0 to 1.0, so the view is invisible when the animation
                    // starts.
                    final AlphaAnimation buttonClick = new AlphaAnimation(0.0f, 1.0f);
                    buttonClick.setDuration(900);
                    v.startAnimation(buttonClick);

                }
            });

        } catch (Exception e) {
        }
    }

}
