/*
 * Shows a paged, searchable grid of games loaded from a server, filtered by a tab choice and the
 * search box. onCreate wires the static views and listeners, then requests page 0. get_banners
 * posts the page, search text and filter, and parses the JSON reply into hash_all on the UI
 * thread. Scrolling to the end requests the next page, while a tab click, the refresh button or a
 * search edit resets to page 0. The Ad adapter binds rows from hash_all and opens Single_plus_game
 * with the row's fields. State lives in static fields, so onCreate must run before get_banners or
 * refresh.
 */
package com.quasatra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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

public class All_game_plus extends AppCompatActivity {
    static LinearLayout not_found;
    static TextView txt_not_find;
    static String name_city_get_agahi = "";
    static ImageView refresh_new_agahi, img_set_filter;
    int check_bookmark = 0;
    Typeface sans_b;
    NumberFormat numberFormat;
    static TextView txt_plus_noghre;
    static TextView txt_plus_tlie;
    static TextView txt_all_game;
    static EditText edt_search;
    /**
     * The item count at which the last next-page request was made; resetting it to 0 lets the end
     * of a fresh list trigger a request again.
     */
    static int prelast;
    Context context;
    /**
     * Holds the row being bound in getView and is returned from it; shared by all rows, like the
     * view fields below, so it is only valid while one row is being bound.
     */
    View row;
    /**
     * Parsed game entries, each keyed by the same 16 names read from the JSON and later passed as
     * extras to Single_plus_game; the adapter reads rows from here by position.
     */
    public static List<HashMap<String, Object>> hash_all;
    static AVLoadingIndicatorView avi_get_agahi;
    static GridView grid_search;
    /**
     * Created once in onCreate and shared with the static methods, which call notifyDataSetChanged
     * on it after every change to hash_all.
     */
    static Ad ad;

    TextView title_agahi;
    CardView row_agahi;
    ImageView img_game;
    RelativeLayout re_bg_row;
    TextView txt_price;
    /**
     * Holds the JSON element currently being parsed in get_banners.
     */
    static JSONObject object;
    TextView txt_new_agaghi_center;
    TextView type_concole;
    TextView type_concole_ps5;
    ImageView send_ads;
    TextView type_z3;

    /**
     * Its elements are never filled; only its length is used, as the adapter's count, so it is
     * recreated with hash_all.size() after every change to hash_all. Example: after 10 entries are
     * parsed, items has length 10 and the grid shows 10 rows.
     */
    static String[] items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_game_plus);
        try {
            img_set_filter = findViewById(R.id.img_set_filter);
            txt_plus_tlie = findViewById(R.id.txt_plus_tlie);
            txt_plus_noghre = findViewById(R.id.txt_plus_noghre);
            txt_all_game = findViewById(R.id.txt_all_game);
            // Preference sh8_g set to "1" shows only one tab, with its title and filter taken from
            // sh10_g ("1" gives filter "1", anything else gives "2"); otherwise filter "0" is used
            // and all three tabs are shown. The whole setup sits in one try block, so an exception
            // here stops the remaining views from being wired.
            if (Splash.sp.getString("sh8_g", null).equals("1")) {
                txt_all_game.setVisibility(View.VISIBLE);
                txt_plus_tlie.setVisibility(View.GONE);
                txt_plus_noghre.setVisibility(View.GONE);
                if (Splash.sp.getString("sh10_g", null).equals("1")) {
                    type_plus_game = "1";
                    txt_all_game.setText("لیست بازی های پلاس طلایی اپ نمونه");
                } else {
                    txt_all_game.setText("لیست بازی های پلاس نقره ای اپ نمونه");
                    type_plus_game = "2";
                }

            } else {
                txt_all_game.setText("همه");
                type_plus_game = "0";

                txt_all_game.setVisibility(View.VISIBLE);
                txt_plus_tlie.setVisibility(View.VISIBLE);
                txt_plus_noghre.setVisibility(View.VISIBLE);
            }
            txt_new_agaghi_center = findViewById(R.id.txt_new_agaghi_center);

            txt_new_agaghi_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(All_game_plus.this, Support_a.class);
                    startActivity(intent);
                }
            });


            // Must be created before the adapter is attached, because getCount reads items, which
            // is sized from this list.
            hash_all = new ArrayList<>();
            items = new String[hash_all.size()];

            ad = new Ad();
            avi_get_agahi = findViewById(R.id.avi_get_agahi);
            grid_search = findViewById(R.id.grid_search);
            edt_search = findViewById(R.id.edt_search);
            not_found = findViewById(R.id.not_found);
            refresh_new_agahi = findViewById(R.id.refresh_new_agahi);
            txt_not_find = findViewById(R.id.txt_not_find);
            grid_search.setAdapter(ad);
            grid_search.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Paging starts only once the grid holds at least 6 items. Example: first
                    // visible 4, 6 visible, total 10 gives lastItem 10, which equals the total. If
                    // prelast is 0, it becomes 10, page becomes 1 and page 1 is requested. Further
                    // scroll events at 10 are ignored until more items arrive.
                    if (totalItemCount >= 6) {
                        final int lastItem = firstVisibleItem + visibleItemCount;
                        if (lastItem == totalItemCount) {
                            if (prelast != lastItem) { //to avoid multiple calls for last item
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
                public void onClick(View view) {

                    // Same reset as refresh(): clear paging state and the list, resize items to 0,
                    // redraw, then request page 0.
                    prelast = 0;
                    page = 0;
                    hash_all.clear();
                    items = new String[hash_all.size()];
                    ad.notifyDataSetChanged();
                    grid_search.setAdapter(ad);
                    get_banners(page);
                }
            });
            edt_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Both branches do the same reset, so every edit, including clearing the box,
                    // reloads page 0 with the current text as the search part. Each keystroke
                    // sends a request; get_banners drops replies that a later keystroke has
                    // replaced.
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

            txt_all_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tab highlights itself, greys the other two, sets the filter value sent
                    // to the server and reloads from page 0.
                    txt_all_game.setTextColor(Color.parseColor("#FFC83C"));
                    txt_plus_tlie.setTextColor(Color.parseColor("#AEAEAE"));
                    txt_plus_noghre.setTextColor(Color.parseColor("#AEAEAE"));
                    type_plus_game = "0";
                    refresh();
                }
            });
            txt_plus_tlie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txt_plus_tlie.setTextColor(Color.parseColor("#FFC83C"));
                    txt_all_game.setTextColor(Color.parseColor("#AEAEAE"));
                    txt_plus_noghre.setTextColor(Color.parseColor("#AEAEAE"));
                    type_plus_game = "1";
                    refresh();
                }
            });
            txt_plus_noghre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txt_plus_noghre.setTextColor(Color.parseColor("#FFC83C"));
                    txt_all_game.setTextColor(Color.parseColor("#AEAEAE"));
                    txt_plus_tlie.setTextColor(Color.parseColor("#AEAEAE"));
                    type_plus_game = "2";
                    refresh();
                }
            });

            // Starts the first load once every listener is in place.
            page = 0;
            prelast = 0;
            get_banners(page);
        } catch (Exception e) {
        }
    }

    /**
     * Index of the most recently requested page; 0 means the reply replaces the list instead of
     * appending to it.
     */
    static int page;
    /**
     * Increments on every request; only a reply whose captured number still equals it updates the
     * list.
     */
    static int last_request;
    /**
     * Filter sent as type_plus_game: "0" for the all-games tab, "1" and "2" for the other two
     * tabs.
     */
    static String type_plus_game = "0";

    /**
     * This method is static and works on the static views set in onCreate, so onCreate must run
     * first. The page parameter is what gets sent and what the response handler checks; a reply
     * to a request that a newer one has replaced is dropped.
     */
    public static void get_banners(final int page) {
        try {
            // Captures this request's number before sending, so the reply handler can compare it
            // with last_request later.
            final int request = ++last_request;
            avi_get_agahi.setVisibility(View.VISIBLE);
            refresh_new_agahi.setVisibility(View.GONE);
            not_found.setVisibility(View.GONE);
            AsyncHttpPost post = new AsyncHttpPost("https://games-host.example/app/v1/get_all_game_plus.php");
            // Timeout of 5000 ms; a timeout reaches the callback as a non-null exception.
            post.setTimeout(5000);
            MultipartFormDataBody body = new MultipartFormDataBody();
            body.addStringPart("cod_get", "getallgammee");
            body.addStringPart("page", String.valueOf(page));
            // Category comes from preference sh3_g; the search text is read from the box at send
            // time.
            body.addStringPart("cate", String.valueOf(Splash.sp.getString("sh3_g", null)));
            body.addStringPart("edt_search", edt_search.getText().toString());
            body.addStringPart("type_plus_game", String.valueOf(type_plus_game));
            post.setBody(body);
            // The callback runs on the HTTP client's thread, so every view change below is posted
            // through MainActivity.activity.runOnUiThread.
            AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(Exception e, AsyncHttpResponse source, final String result) {
                    if (e != null) {
                        // The failure path shows the refresh button and a toast. It does not
                        // return, so the code below still runs with this result.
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
                        if (!result.equals("")) {
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the success path checks the request number; the failure
                                    // and empty-body paths do not.
                                    if (request != last_request) return;
                                    // Only a first-page response replaces the list; later pages
                                    // append.
                                    if (page == 0) {
                                        hash_all.clear();
                                    }





                                    try {
                                        // The reply must be a JSON array of objects holding all 16
                                        // keys. A missing key makes getString throw, which jumps
                                        // to the catch below. Entries added before that point stay
                                        // in the list, and items already matches their count.
                                        JSONArray jArray = new JSONArray(result);
                                        for (int i = 0; i < jArray.length(); i++) {
                                            object = jArray.getJSONObject(i);
                                            HashMap<String, Object> hash_get = new HashMap<>();

                                            hash_get.put("id", object.getString("id"));
                                            hash_get.put("view_g", object.getString("view_g"));
                                            hash_get.put("name", object.getString("name"));
                                            hash_get.put("description", object.getString("description"));
                                            hash_get.put("pic_index", object.getString("pic_index"));
                                            hash_get.put("pic_g", object.getString("pic_g"));
                                            hash_get.put("video", object.getString("video"));
                                            hash_get.put("price_1", object.getString("price_1"));
                                            hash_get.put("price_2", object.getString("price_2"));
                                            hash_get.put("price_3", object.getString("price_3"));
                                            hash_get.put("region", object.getString("region"));
                                            hash_get.put("platform", object.getString("platform"));
                                            hash_get.put("cod_data", object.getString("cod_data"));
                                            hash_get.put("janer", object.getString("janer"));
                                            hash_get.put("hajm_data", object.getString("hajm_data"));
                                            hash_get.put("day_use_plus_acc", object.getString("day_use_plus_acc"));


                                            hash_all.add(hash_get);

                                            // Resized after each add so getCount never exceeds
                                            // hash_all.size().
                                            items = new String[hash_all.size()];
                                        }
                                        ad.notifyDataSetChanged();

                                        avi_get_agahi.setVisibility(View.GONE);
                                        refresh_new_agahi.setVisibility(View.GONE);
                                        // Shows the not-found panel only when the list is empty
                                        // after parsing, as when page 0 returns []. An empty later
                                        // page leaves the panel hidden if earlier rows exist.
                                        if (hash_all.size() == 0) {
                                            not_found.setVisibility(View.VISIBLE);
                                        } else {
                                            not_found.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ad.notifyDataSetChanged();
                                        avi_get_agahi.setVisibility(View.GONE);
                                        refresh_new_agahi.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } else {
                            // An empty body shows a toast and the refresh button and leaves the
                            // current list unchanged.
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
        } catch (Exception ignored) {
        }
    }

    /**
     * Static version of the refresh button's reset, used by the tab listeners after they change
     * type_plus_game.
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
     * Holds no data of its own: getCount comes from items.length and each row's content from
     * hash_all by position. As an inner class it uses the activity's services, assets,
     * runOnUiThread and startActivity.
     */
    public class Ad extends ArrayAdapter<String> {
        private LayoutInflater inflater = null;

        public Ad() {
            super(MainActivity.activity, R.layout.row_all_game_plus);
            try {
                // Any failure here is swallowed, leaving inflater null, so getView would fail when
                // it first has to inflate a new row.
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            } catch (Exception ignored) {
            }
        }

        public int getCount() {
            // Must stay equal to hash_all.size(); a larger value makes hash_all.get(position)
            // throw in getView, and that row is left unbound.
            return items.length;
        }

        public View getView(final int position, View convertView, final ViewGroup parent) {
            try {
                // The grid calls getView on the main thread, where Activity.runOnUiThread runs its
                // runnable at once. That is why row and the shared view fields are set before
                // return row. The nested runOnUiThread calls below also run at once.
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        row = convertView;
                        // Reuses the recycled row when the grid supplies one and inflates a new
                        // one otherwise. Either way, all views are looked up again.
                        if (convertView == null) {
                            row = inflater.inflate(R.layout.row_all_game_plus, parent, false);
                        }
                        row_agahi = row.findViewById(R.id.row_agahi);
                        re_bg_row = row.findViewById(R.id.re_bg_row);
                        title_agahi = row.findViewById(R.id.title_agahi);
                        txt_price = row.findViewById(R.id.txt_price);
                        type_concole = row.findViewById(R.id.type_concole);
                        type_concole_ps5 = row.findViewById(R.id.type_concole_ps5);
                        type_z3 = row.findViewById(R.id.type_z3);
                        send_ads = row.findViewById(R.id.send_ads);
                        img_game = row.findViewById(R.id.img_game);


                        try {
                            final HashMap hash_get = hash_all.get(position);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Loads the typeface from assets on each bind and applies it
                                    // to the title.
                                    sans_b = Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");
                                    title_agahi.setText(FA_NUM.convert(hash_get.get("name").toString()));
                                    numberFormat = NumberFormat.getInstance(Locale.US);

                                    title_agahi.setTypeface(sans_b);
                                    // When sh8_g is "1", shows the day_use_plus_acc value inside a
                                    // sentence; otherwise shows fixed text.
                                    if (Splash.sp.getString("sh8_g", null).equals("1")) {
                                        txt_price.setText("مدت زمان استفاده از این بازی "+FA_NUM.convert(hash_get.get("day_use_plus_acc").toString())+" روز");
                                    } else {
                                        txt_price.setText("رایگان در اشتراک پلاس");
                                    }
                                    // The third badge is hidden only when price_3, trimmed, is
                                    // exactly "0"; any other value shows it.
                                    if (hash_get.get("price_3").toString().trim().equals("0")) {
                                        type_z3.setVisibility(View.GONE);
                                    } else {
                                        type_z3.setVisibility(View.VISIBLE);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-empty pic_index is loaded as an image URL; an
                                            // empty one shows a bundled drawable. Both use the
                                            // same placeholder while loading.
                                            if (!hash_get.get("pic_index").toString().equals("")) {
                                                Picasso.with(MainActivity.activity)
                                                        .load(hash_get.get("pic_index").toString())
                                                        .placeholder(R.drawable.bg_load_game)
                                                        .into(img_game);
                                            } else {
                                                Picasso.with(MainActivity.activity)
                                                        .load(R.drawable.bg_account_show)
                                                        .placeholder(R.drawable.bg_load_game)
                                                        .into(img_game);
                                            }
                                        }
                                    });
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Platform maps to the two badges: empty or the text
                                            // null hides both, "1" shows only the first, "2" only
                                            // the second, "3" both, and any other value hides
                                            // both. Example: "2" sets type_concole to GONE and
                                            // type_concole_ps5 to VISIBLE.
                                            if (hash_get.get("platform").toString().equals("")) {
                                                type_concole.setVisibility(View.GONE);
                                                type_concole_ps5.setVisibility(View.GONE);

                                            } else if (hash_get.get("platform").toString().equals("null")) {
                                                type_concole.setVisibility(View.GONE);
                                                type_concole_ps5.setVisibility(View.GONE);
                                            } else {
                                                type_concole.setVisibility(View.VISIBLE);
                                                if (hash_get.get("platform").toString().equals("1")) {
                                                    type_concole.setVisibility(View.VISIBLE);
                                                    type_concole_ps5.setVisibility(View.GONE);

                                                } else if (hash_get.get("platform").toString().equals("2")) {
                                                    type_concole.setVisibility(View.GONE);
                                                    type_concole_ps5.setVisibility(View.VISIBLE);


                                                } else if (hash_get.get("platform").toString().equals("3")) {
                                                    type_concole.setVisibility(View.VISIBLE);
                                                    type_concole_ps5.setVisibility(View.VISIBLE);


                                                } else {
                                                    type_concole.setVisibility(View.GONE);
                                                    type_concole_ps5.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    });

                                    // Shares plain text made of the game name, padding spaces and
                                    // a link built from the game id, through a chooser with an
                                    // empty title.
                                    send_ads.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String name = hash_get.get("name").toString();
                                            String id = hash_get.get("id").toString();
                                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                            sharingIntent.setType("text/plain");
                                            sharingIntent.putExtra(Intent.EXTRA_TEXT, name + "                                                                                       https://games-host.example/game?i=" + id);
                                            startActivity(Intent.createChooser(sharingIntent, ""));
                                        }
                                    });
                                }
                            });
                            // Passes every parsed field to Single_plus_game as a string extra
                            // under its JSON key, so a field added to the parser needs a matching
                            // extra here.
                            row_agahi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(MainActivity.activity, Single_plus_game.class);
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
                                    intent.putExtra("region", hash_get.get("region").toString());
                                    intent.putExtra("platform", hash_get.get("platform").toString());
                                    intent.putExtra("cod_data", hash_get.get("cod_data").toString());
                                    intent.putExtra("janer", hash_get.get("janer").toString());
                                    intent.putExtra("hajm_data", hash_get.get("hajm_data").toString());
                                    intent.putExtra("day_use_plus_acc", hash_get.get("day_use_plus_acc").toString());
                                    startActivity(intent);
                                }
                            });


                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {
            }
            // Returns the row set by the runnable above; if binding threw, it may hold a partly
            // bound view.
            return row;
        }

    }
}
