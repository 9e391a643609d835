/*
 * Builds a tab screen that sends its buttons to other activities and fills two areas from the
 * server: a single banner image and a horizontal row of game items. onCreateView inflates the
 * layout, binds views and click handlers, then calls get_slider at once and get_list_video_d 110
 * ms later. get_slider posts a form request, keeps the last slide's values in instance fields and
 * passes its image to set_slider, whose click handler branches on type_click. get_list_video_d
 * posts a second request, retries when it fails, and hands each array element to show_video_d,
 * which appends one Item_game_home to li_show_video_d. Several handlers read the tell_user_g
 * string from Splash.sp and show MainActivity's login dialog when it is empty.
 */
package com.quasatra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.body.MultipartFormDataBody;
import com.squareup.picasso.Picasso;

import ir.apend.slider.model.Slide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class F_plus extends Fragment {

    public static List<HashMap<String, Object>> hash_all;

    public static List<HashMap<String, Object>> hash_all2;
    static String[] items2;

    /**
     * Static, so the list and array are shared by every instance of this fragment; onCreateView
     * replaces both with empty ones each time a view is created, and get_list_video_d clears the
     * list while page4 is 0.
     */
    public static List<HashMap<String, Object>> hash_all4;
    static String[] items4;

    ImageView buy_plus_quasatra;
    LinearLayout.LayoutParams layoutParams;
    JSONObject object;
    String[] items;
    List<Slide> slideList;
    Typeface sans_b;
    TextView txt3;
    RelativeLayout re_new_ads_now;
    RelativeLayout re_learn;
    RelativeLayout re_more_resume;
    RelativeLayout re_sup;
    LinearLayout li_new_ads;
    LinearLayout new_resume_for_home;
    LinearLayout li_new_resume;
    LinearLayout li_show_new_resume;
    LinearLayout li_set_home;
    LinearLayout li_new_alarm;
    LinearLayout li_new_plus;
    HorizontalScrollView sc__resume;

    LinearLayout li_show_video_d;
    HorizontalScrollView sc__video_d;
    ImageView slider;
    int prelast2;
    /**
     * object4 and page4 are static as well; page4 starts at 0 and is read in get_list_video_d to
     * decide whether hash_all4 is cleared before a response is parsed.
     */
    static JSONObject object2;
    static int page2;
    static JSONObject object4;
    static int page4;
    int page = 0;
    /**
     * get_slider writes type_click, id, name and img once for each array element in turn, so they
     * end up holding the last slide's values; set_slider's click handler reads type_click at tap
     * time, not when the listener is set.
     */
    String type_click, id, name, img, view_g;
    /**
     * Holds the item most recently built by show_video_d; each call replaces it, so it refers to
     * the right row only while that call's runnable is running.
     */
    Item_game_home item_game;
    View v;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        v = inflater.inflate(R.layout.f_plus, container, false);
        context = v.getContext();
        // Everything up to the end of this try shares one catch that does nothing: if any step
        // throws, such as a missing font asset or a view id absent from f_plus whose null result
        // fails on first use, the remaining bindings and listeners are skipped silently.
        try {
            // Both static lists are reset to empty and the arrays are sized from them, so items4
            // and items2 are zero-length here.
            hash_all4 = new ArrayList<>();
            items4 = new String[hash_all4.size()];

            hash_all2 = new ArrayList<>();
            items2 = new String[hash_all2.size()];

            // The font is read from the activity's assets and is applied only to txt3 below.
            sans_b = Typeface.createFromAsset(MainActivity.activity.getAssets(), "fonts/sans_b.ttf");
            slideList = new ArrayList<>();

            buy_plus_quasatra = v.findViewById(R.id.buy_plus_quasatra);

            txt3 = v.findViewById(R.id.txt3);
            re_new_ads_now = v.findViewById(R.id.re_new_ads_now);
            re_learn = v.findViewById(R.id.re_learn);
            re_more_resume = v.findViewById(R.id.re_more_resume);
            re_sup = v.findViewById(R.id.re_sup);
            li_new_ads = v.findViewById(R.id.li_new_ads);
            new_resume_for_home = v.findViewById(R.id.new_resume_for_home);
            li_new_resume = v.findViewById(R.id.li_new_resume);
            li_show_new_resume = v.findViewById(R.id.li_show_new_resume);
            li_set_home = v.findViewById(R.id.li_set_home);
            li_new_alarm = v.findViewById(R.id.li_new_alarm);
            li_new_plus = v.findViewById(R.id.li_new_plus);

            slider = v.findViewById(R.id.slider);

            li_show_video_d = v.findViewById(R.id.li_show_video_d);
            sc__video_d = v.findViewById(R.id.sc__video_d);
            txt3.setTypeface(sans_b);
            // This banner, li_new_plus and re_new_ads_now each open All_game_plus without any
            // login check.
            buy_plus_quasatra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MainActivity.activity, All_game_plus.class);
                    startActivity(i);
                }
            });
            sc__resume = v.findViewById(R.id.sc__resume);
            re_more_resume.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                }
            });
            li_new_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.activity, All_game_plus.class);
                    startActivity(i);
                }
            });
            // When the stored tell_user_g string is empty a tap shows MainActivity's login dialog;
            // any other value makes the tap do nothing.
            new_resume_for_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Splash.sp.getString("tell_user_g", null).equals("")) {
                        MainActivity.alert_show_login.show();
                    }
                }
            });

            re_learn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.activity, Rahnama.class);
                    startActivity(i);
                }
            });

            re_new_ads_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(MainActivity.activity, All_game_plus.class);
                    startActivity(i);
                }
            });

            // Requires a non-empty tell_user_g before opening All_plus_user and shows the login
            // dialog otherwise. If the lookup returns null, equals throws and the catch leaves the
            // tap without effect.
            li_new_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Splash.sp.getString("tell_user_g", null).equals("")) {
                            MainActivity.alert_show_login.show();
                        } else {
                            Intent i = new Intent(MainActivity.activity, All_plus_user.class);
                            startActivity(i);
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Same login gate as li_new_ads, but a tap with a non-empty tell_user_g opens
            // status_acc_user.
            li_new_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Splash.sp.getString("tell_user_g", null).equals("")) {
                            MainActivity.alert_show_login.show();
                        } else {
                            Intent i = new Intent(MainActivity.activity, status_acc_user.class);
                            startActivity(i);
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Opens Support_a without a login check; the catch keeps a failing start from escaping
            // the click handler.
            re_sup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(MainActivity.activity, Support_a.class);
                        startActivity(i);
                    } catch (Exception e) {

                    }
                }
            });
            li_new_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        } catch (Exception e) {

        }

        // get_slider is called outside the try above, so the banner request is sent even when view
        // binding stopped part way.
        get_slider();
        // onCreateView already runs on the UI thread, so this runnable runs at once and the
        // no-argument Handler binds to the main looper; the row request therefore starts 110 ms
        // after the banner request on that thread.
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            get_list_video_d();
                        }
                    }, 110);
                } catch (Exception e) {

                }
            }
        });
        return v;
    }

    /**
     * Sends the banner request from a runnable on the UI thread; the request itself is
     * asynchronous, so this method returns before any response. The form carries a fixed cod_get
     * value and star_user_plus, the stored sh8_g string; if that lookup returns null,
     * String.valueOf sends the four characters null.
     */
    public void get_slider() {
        try {
            MainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AsyncHttpPost asyncHttpPost = new AsyncHttpPost("https://games-portal.example/app/v1/get_slider_plus.php");
                    asyncHttpPost.setTimeout(5000);
                    MultipartFormDataBody body = new MultipartFormDataBody();
                    body.addStringPart("cod_get", "getpicccslliders");
                    body.addStringPart("star_user_plus", String.valueOf(Splash.sp.getString("sh8_g", null)));
                    asyncHttpPost.setBody(body);
                    // The client delivers this callback on its own thread rather than the UI
                    // thread, which is why every field write and view change below is posted
                    // through runOnUiThread.
                    AsyncHttpClient.getDefaultInstance().executeString(asyncHttpPost, new AsyncHttpClient.StringCallback() {
                        @Override
                        public void onCompleted(Exception e, AsyncHttpResponse source, final String result) {
                            // The error branch posts an empty runnable and does not return, so
                            // execution still reaches the result check below.
                            if (e != null) {
                                MainActivity.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });
                            }
                            try {
                                // A blank or whitespace-only body is ignored and set_slider is not
                                // called; if result is null, trim throws and the empty catch
                                // swallows it.
                                if (!result.trim().equals("")) {

                                    MainActivity.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                // Each element must have id, name, type_click and
                                                // img; getString throws on a missing key, which ends
                                                // the loop and skips set_slider for the whole
                                                // response. For an array of three slides the fields
                                                // end with the third element's values, so only its
                                                // img is shown.
                                                JSONArray array = new JSONArray(result);
                                                for (int i = 0; i < array.length(); i++) {
                                                    object = array.getJSONObject(i);

                                                    HashMap<String, Object> hash_s = new HashMap<>();
                                                    hash_s.put("id", object.getString("id"));
                                                    hash_s.put("name", object.getString("name"));
                                                    hash_s.put("type_click", object.getString("type_click"));
                                                    hash_s.put("img", object.getString("img"));

                                                    id = object.getString("id");
                                                    name = object.getString("name");
                                                    type_click = object.getString("type_click");
                                                    img = object.getString("img");
                                                }
                                                // With an empty array, img keeps its previous value,
                                                // which is null on the first load and shows the
                                                // bundled drawable.
                                                MainActivity.activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        set_slider(img);
                                                    }
                                                });
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Loads the banner image into slider and installs its click handler; callers are already on
     * the UI thread, so runOnUiThread runs the body directly and any exception in it reaches this
     * method's catch.
     */
    private void set_slider(String img_s) {
        try {
            MainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty URL, or none when no slide came, falls back to the bundled
                    // drawable, because Picasso rejects an empty path.
                    if (img_s != null && !img_s.equals("")) {
                        Picasso.with(MainActivity.activity).load(img_s).placeholder(R.drawable.buy_plus_quasatra).into(slider);
                    } else {
                        Picasso.with(MainActivity.activity).load(R.drawable.buy_plus_quasatra).into(slider);

                    }
                    // The listener reads type_click when tapped: 1 goes through the login check
                    // and opens Buy_acc_plus unless the stored sh8_g string is exactly 1, 2 opens
                    // All_game_plus, 3 opens All_plus_user, and any other value does nothing. If
                    // type_click is still null, equals throws and the catch turns the tap into a
                    // no-op.
                    slider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (type_click.equals("1")) {
                                    if (Splash.sp.getString("tell_user_g", null).equals("")) {
                                        MainActivity.alert_show_login.show();
                                    } else {
                                        if (!Splash.sp.getString("sh8_g", null).equals("1")) {
                                            Intent i = new Intent(MainActivity.activity, Buy_acc_plus.class);
                                            startActivity(i);
                                        }
                                    }
                                } else if (type_click.equals("2")) {
                                    Intent i = new Intent(MainActivity.activity, All_game_plus.class);
                                    startActivity(i);
                                } else if (type_click.equals("3")) {
                                    Intent i = new Intent(MainActivity.activity, All_plus_user.class);
                                    startActivity(i);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Requests the rows for the horizontal list with a single fixed cod_get part and a 5000 ms
     * timeout, then builds one item per array element. Each successful response adds to
     * li_show_video_d without removing rows added earlier.
     */
    public void get_list_video_d() {
        try {
            AsyncHttpPost asyncHttpPost = new AsyncHttpPost("https://games-portal.example/app/get_best_game_plus_talie_home.php");
            asyncHttpPost.setTimeout(5000);
            MultipartFormDataBody body = new MultipartFormDataBody();
            body.addStringPart("cod_get", "gettnewvideeoon");
            asyncHttpPost.setBody(body);
            AsyncHttpClient.getDefaultInstance().executeString(asyncHttpPost, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(Exception e, AsyncHttpResponse source, final String result) {
                    if (e != null) {
                        // request failed: try again
                        MainActivity.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread five seconds later while the tab is
                                // still added, so while the server is unreachable it keeps
                                // requesting until one request succeeds.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded()) get_list_video_d();
                                    }
                                }, 5000);
                                e.printStackTrace();
                            }
                        });
                    }
                    // After a failure the callback still reaches this block; if result is null,
                    // equals throws and the empty catch ends it, so only the scheduled retry runs.
                    try {
                        // Unlike get_slider, the body is not trimmed, so only an exactly empty
                        // string takes the toast branch; a whitespace-only body goes to the JSON
                        // parser and fails there.
                        if (!result.equals("")) {

                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // page4 is not changed here, so while it stays 0 every
                                    // response clears hash_all4 first.
                                    if (page4 == 0) {
                                        hash_all4.clear();
                                    }
                                    try {
                                        // Every element must carry all sixteen keys read below;
                                        // the first element missing one throws, the rows already
                                        // passed to show_video_d stay in the list and the rest of
                                        // the array is dropped.
                                        JSONArray array = new JSONArray(result);
                                        for (int i = 0; i < array.length(); i++) {
                                            object4 = array.getJSONObject(i);


                                            String id_s = object4.getString("id");
                                            String view_s = object4.getString("view_g");
                                            String name_s = object4.getString("name");
                                            String description_s = object4.getString("description");
                                            String pic_index_s = object4.getString("pic_index");
                                            String pic_s = object4.getString("pic_g");
                                            String video_s = object4.getString("video");
                                            String price1_s = object4.getString("price_1");
                                            String price2_s = object4.getString("price_2");
                                            String price3_s = object4.getString("price_3");
                                            String region_s = object4.getString("region");
                                            String platform_s = object4.getString("platform");
                                            String cod_data_s = object4.getString("cod_data");
                                            String janer_s = object4.getString("janer");
                                            String hajm_data_s = object4.getString("hajm_data");
                                            String day_use_s = object4.getString("day_use_plus_acc");

                                            // The arguments follow show_video_d's parameter order,
                                            // not the read order: video_s goes second to last,
                                            // after hajm_data_s.
                                            show_video_d(id_s, view_s, name_s, description_s, pic_index_s, pic_s, price1_s, price2_s, price3_s,
                                                    region_s, platform_s, cod_data_s, janer_s, hajm_data_s, video_s, day_use_s);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MainActivity.activity, "error", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds one row item and binds its own child views.
     */
    public void show_video_d(final String id, final String view_g, final String name_s, final String description_s,
                             final String pic_index_s, final String pic_g, final String price1_s,
                             final String price2_s, final String price3_s, final String region_s,
                             final String platform_s, final String cod_data_s,
                             final String janer_s, final String hajm_data_s, final String video_s, final String day_use_plus_acc) {
        try {
            MainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new item for each element; if its inflation failed, li_go_show is null,
                    // the next line throws, and the catch below drops just this row.
                    item_game = new Item_game_home(MainActivity.activity);
                    // The parameters are captured as finals, so each item opens its own game.
                    item_game.li_go_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The extras carry all sixteen values under keys that match the JSON
                            // field names.
                            Intent i = new Intent(MainActivity.activity, Single_plus_game.class);
                            i.putExtra("id", id);
                            i.putExtra("view_g", view_g);
                            i.putExtra("name", name_s);
                            i.putExtra("description", description_s);
                            i.putExtra("pic_index", pic_index_s);
                            i.putExtra("video", video_s);
                            i.putExtra("pic_g", pic_g);
                            i.putExtra("price_1", price1_s);
                            i.putExtra("price_2", price2_s);
                            i.putExtra("price_3", price3_s);
                            i.putExtra("region", region_s);
                            i.putExtra("platform", platform_s);
                            i.putExtra("cod_data", cod_data_s);
                            i.putExtra("janer", janer_s);
                            i.putExtra("hajm_data", hajm_data_s);
                            i.putExtra("day_use_plus_acc", day_use_plus_acc);
                            startActivity(i);

                        }
                    });
                    // runOnUiThread runs the task at once when called on the UI thread.
                    MainActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Because the enclosing runnable is on the UI thread, this runs before
                            // item_game can be replaced by the next element, so the image goes
                            // into this item's img_resume. An empty pic_g loads bg_load_game
                            // itself.
                            if (!pic_g.equals("")) {
                                Picasso.with(MainActivity.activity).load(pic_g).placeholder(R.drawable.bg_load_game).into(item_game.img_resume);

                            } else {

                                Picasso.with(MainActivity.activity).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game).into(item_game.img_resume);
                            }

                        }
                    });
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Items are appended at the end of the row, in array order.
                    li_show_video_d.addView(item_game);
                    // Each added item schedules its own scroll to the right edge two seconds
                    // later, so a response of five elements posts five scrolls; the delay gives
                    // layout time to include the new child before fullScroll measures the content.
                    sc__video_d.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sc__video_d.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                    }, 2000);
                }
            });
        } catch (Exception e) {

        }
    }
}
