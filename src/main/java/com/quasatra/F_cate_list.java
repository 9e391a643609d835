/*
 * Builds a tab screen from the f_cate_list layout. It wires the screen's buttons to login checks
 * and to other activities, then fills a banner and a horizontal strip of game cards from two POST
 * endpoints. onCreateView sends the banner request first and the list request 110 ms later. Each
 * response callback moves to the main thread through MainActivity.activity before it touches
 * fields or views. get_slider stores one entry in instance fields that set_slider displays and its
 * click reads, while get_list_video_d hands each entry to show_video_d, which builds one
 * Item_game_home card holding that entry's own values.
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

/**
 * Depends on MainActivity.activity being set, since every thread hop, Picasso load and Intent
 * below goes through it rather than through the fragment's own host activity.
 */
public class F_cate_list extends Fragment {

    View v;
    LinearLayout.LayoutParams layoutParams;
    HorizontalScrollView sc__resume,sc__video_d;
    TextView txt1,txt3,txt_slider;
    ImageView slider,go_pay_plus,txt_select_game_plus_quasatra;
    RelativeLayout re_new_ads_now,re_learn,re_more_resume,re_sup;
    LinearLayout li_new_ads,new_resume_for_home,li_new_resume,li_show_new_resume,li_set_home,li_new_alarm,li_new_plus,li_show_video_d;
    Item_game_home item_game;
    Context context;
    /**
     * Bold font loaded in onCreateView and applied to txt1 and txt3 only.
     */
    Typeface sans_b;
    List<Slide> slideList;
    int page=0 ;
    /**
     * page4 and page2 are static, so all instances share one value of each. get_list_video_d
     * clears hash_all4 only while page4 is 0, which is the int default.
     */
    static int page4,page2;
    int prelast2;

    /**
     * These fields hold the banner entry parsed by get_slider. set_slider and the banner's click
     * listener read them, so they reflect whichever response was parsed last.
     */
    String pic_index, name,id,view_g,description,pic_g,price_1,price_2,price_3,region,platform,cod_data,janer,hajm_data;

    String pic_index_2, name_2,id_2,view_g_2,description_2,pic_g_2,price_1_2,price_2_2,price_3_2,region_2,platform_2,cod_data_2,janer_2,hajm_data_2;
    String pic_index_3, name_3,id_3,view_g_3,description_3,pic_g_3,price_1_3,price_2_3,price_3_3,region_3,platform_3,cod_data_3,janer_3,hajm_data_3;
    String[] items;
    /**
     * Reused for each array entry in get_slider, so after the loop it refers to the last entry
     * parsed.
     */
    JSONObject object;
    /**
     * object4 is static and is reassigned for each entry in get_list_video_d, so it is shared
     * across instances.
     */
    static JSONObject object4,object2;
    /**
     * Public static, so every instance of this fragment and any other class see the same lists.
     * onCreateView replaces hash_all4 and hash_all2 with new empty lists each time the view is
     * created.
     */
    public static List<HashMap<String, Object>> hash_all,hash_all2,hash_all4;
    static String[] items4,items2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.f_cate_list,container,false);
        context=v.getContext();

        // Any exception in this block silently stops the remaining view setup, but get_slider
        // and the delayed list request below still run.
        try {
            hash_all4 = new ArrayList<>();
            // Sized from the list created just above, so both arrays have length 0.
            items4 = new String[hash_all4.size()];

            hash_all2 = new ArrayList<>();
            items2 = new String[hash_all2.size()];

            // createFromAsset throws if the font asset is absent, which ends this block before any
            // view lookup or listener below it.
            sans_b = Typeface.createFromAsset(MainActivity.activity.getAssets(), "fonts/sans_b.ttf");
            slideList = new ArrayList<>();
            go_pay_plus=v.findViewById(R.id.go_pay_plus);
            txt_select_game_plus_quasatra=v.findViewById(R.id.txt_select_game_plus_quasatra);
            txt1=v.findViewById(R.id.txt1);
            txt3=v.findViewById(R.id.txt3);
            txt_slider=v.findViewById(R.id.txt_slider);

            re_new_ads_now=v.findViewById(R.id.re_new_ads_now);
            re_learn=v.findViewById(R.id.re_learn);
            re_more_resume=v.findViewById(R.id.re_more_resume);
            re_sup=v.findViewById(R.id.re_sup);
            li_new_ads=v.findViewById(R.id.li_new_ads);
            new_resume_for_home=v.findViewById(R.id.new_resume_for_home);
            li_new_resume=v.findViewById(R.id.li_new_resume);
            li_show_new_resume=v.findViewById(R.id.li_show_new_resume);
            li_set_home=v.findViewById(R.id.li_set_home);
            li_new_alarm=v.findViewById(R.id.li_new_alarm);
            li_new_plus=v.findViewById(R.id.li_new_plus);
            slider=v.findViewById(R.id.slider);

            li_show_video_d=v.findViewById(R.id.li_show_video_d);

            sc__video_d=v.findViewById(R.id.sc__video_d);

            txt1.setTypeface(sans_b);
            txt3.setTypeface(sans_b);

            // plus members pick games, others are offered the upgrade
            if (Splash.sp.getString("sh8_g", null).equals("1")){
                txt_select_game_plus_quasatra.setVisibility(View.VISIBLE);
                go_pay_plus.setVisibility(View.GONE);
            }else {
                txt_select_game_plus_quasatra.setVisibility(View.GONE);
                go_pay_plus.setVisibility(View.VISIBLE);
            }

            sc__resume=v.findViewById(R.id.sc__resume);

            re_more_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


            go_pay_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // An empty tell_user_g shows the login dialog. Otherwise sh8_g is read
                        // again at click time, so a user whose value became "1" after the view was
                        // built is not sent to Buy_acc_plus.
                        if (Splash.sp.getString("tell_user_g", null).equals("")){
                            MainActivity.alert_show_login.show();
                        }else {
                            if (!Splash.sp.getString("sh8_g", null).equals("1")){
                                Intent intent = new Intent(MainActivity.activity, Buy_acc_plus.class);
                                startActivity(intent);
                            }
                        }

                    } catch (Exception e) {

                    }
                }
            });


            txt_select_game_plus_quasatra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // Opens without checking tell_user_g. The button is only made visible when
                        // sh8_g was "1" at view creation.
                        Intent intent = new Intent(MainActivity.activity, All_game_plus.class);
                        startActivity(intent);


                    } catch (Exception e) {

                    }
                }
            });
            li_new_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.show_plus();
                }
            });
            new_resume_for_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Splash.sp.getString("tell_user_g", null).equals("")){
                        MainActivity.alert_show_login.show();
                    }

                }
            });
            re_learn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.activity, Rahnama.class);
                    startActivity(intent);
                }
            });
            re_new_ads_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same login gate as go_pay_plus: an empty tell_user_g stops here with the
                    // dialog, and any other value opens All_agahi_user.
                    if (Splash.sp.getString("tell_user_g", null).equals("")){
                        MainActivity.alert_show_login.show();
                    }else {
                        Intent intent = new Intent(MainActivity.activity, All_agahi_user.class);
                        startActivity(intent);
                    }
                }
            });
            li_new_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.show_ads();
                }
            });
            li_new_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                try {
                    // li_new_resume and re_sup both open Support_a the same way, each swallowing
                    // any exception from startActivity.
                    Intent intent = new Intent(MainActivity.activity, Support_a.class);
                    startActivity(intent);
                } catch (Exception e) {

                }
                }
            });
            re_sup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(MainActivity.activity, Support_a.class);
                        startActivity(intent);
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


        get_slider();
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Handler() binds to the looper of the thread that creates it. Creating it
                    // inside runOnUiThread puts the delayed list request on the main thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            // This runs even if the view has gone away within the 110 ms. Only the
                            // retry path further down checks isAdded.
                            get_list_video_d();
                        }
                    }, 110);
                }catch (Exception e){

                }
            }
        });
        return v;
    }

    public void  get_slider(){
        try {
            // Activity.runOnUiThread runs the action at once when called from the main thread, as
            // it is from onCreateView, so the request is built and sent synchronously there.
            MainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "https://shop-api.example/app/v1/get_slider.php";
                    final AsyncHttpPost asyncHttpPost = new AsyncHttpPost(url);
                    // Timeout in milliseconds: after 5000 ms without completion, onCompleted
                    // receives an exception.
                    asyncHttpPost.setTimeout(5000);
                    MultipartFormDataBody req_body = new MultipartFormDataBody();
                    // The only form field is cod_get, set to a fixed string.
                    req_body.addStringPart("cod_get", "getpicccslliders");
                    asyncHttpPost.setBody(req_body);

                    // executeString delivers the whole body to onCompleted as one String. The
                    // callback does not run on the main thread, which is why every field or view
                    // update below goes through runOnUiThread.
                    AsyncHttpClient.getDefaultInstance().executeString(asyncHttpPost, new AsyncHttpClient.StringCallback() {
                        @Override
                        public void onCompleted(final Exception e, AsyncHttpResponse asyncHttpResponse, final String result) {
                            if (e != null) {

                                MainActivity.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            try {


                                // Trimming first means a whitespace-only reply counts as empty and
                                // leaves the banner as it was.
                                if (!result.trim().equals("")) {
                                    MainActivity.activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {


                                                // The body must be a JSON array of objects. Anything
                                                // else makes the constructor throw into the catch
                                                // below, so set_slider is not called and the banner
                                                // keeps its previous content.
                                                final JSONArray array = new JSONArray(result);
                                                // the slider shows the last entry of the list
                                                for (int i = 0; i < array.length(); i++) {

                                                    // Each key is read first for the map and only then
                                                    // for the field. A missing key therefore throws
                                                    // before the failing entry assigns any field. For
                                                    // example, if the entry at index 1 lacks price_3,
                                                    // the fields keep the values from index 0 and
                                                    // set_slider is skipped.
                                                    object = array.getJSONObject(i);
                                                    HashMap<String,Object> map = new HashMap<>();
                                                    map.put("id",object.getString("id"));
                                                    map.put("view_g",object.getString("view_g"));
                                                    map.put("name",object.getString("name"));
                                                    map.put("description",object.getString("description"));
                                                    map.put("pic_index",object.getString("pic_index"));
                                                    map.put("pic_g",object.getString("pic_g"));
                                                    map.put("price_1",object.getString("price_1"));
                                                    map.put("price_2",object.getString("price_2"));
                                                    map.put("price_3",object.getString("price_3"));
                                                    map.put("region",object.getString("region"));
                                                    map.put("platform",object.getString("platform"));
                                                    map.put("cod_data",object.getString("cod_data"));
                                                    map.put("janer",object.getString("janer"));
                                                    map.put("hajm_data",object.getString("hajm_data"));
                                                    id=object.getString("id");
                                                    view_g=object.getString("view_g");
                                                    name=object.getString("name");
                                                    description=object.getString("description");
                                                    pic_index=object.getString("pic_index");
                                                    pic_g=object.getString("pic_g");
                                                    price_1=object.getString("price_1");
                                                    price_2=object.getString("price_2");
                                                    price_3=object.getString("price_3");
                                                    region=object.getString("region");
                                                    platform=object.getString("platform");
                                                    cod_data=object.getString("cod_data");
                                                    janer=object.getString("janer");
                                                    hajm_data=object.getString("hajm_data");
                                                }

                                                // This already runs on the main thread, so
                                                // runOnUiThread calls set_slider at once, after
                                                // every field has been assigned.
                                                MainActivity.activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        set_slider();
                                                    }
                                                });

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }



                            } catch (Exception e2) {
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the entry stored by get_slider: its pic_index image, its name in the caption, and a
     * click that opens Single_agahi_a with its fields.
     */
    private void set_slider() {
        try {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty pic_index loads the placeholder drawable itself in place of a URL. A
                // non-empty one shows the placeholder until Picasso finishes loading the image.
                if (!pic_index.equals("")){
                    Picasso.with(MainActivity.activity).load(pic_index).placeholder(R.drawable.bg_slider_new).into(slider);
                }else {
                    Picasso.with(MainActivity.activity).load(R.drawable.bg_slider_new).into(slider);
                }
                // The caption is a fixed prefix followed by name.
                txt_slider.setText("خرید اکانت "+name);
                // The listener reads the instance fields at click time, not when it is attached,
                // so a later successful get_slider changes what this click opens.
                slider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(MainActivity.activity, Single_agahi_a.class);
                        intent.putExtra("id", id);
                        intent.putExtra("view_g", view_g);
                        intent.putExtra("name", name);
                        intent.putExtra("description", description);
                        intent.putExtra("pic_index", pic_index);
                        intent.putExtra("pic_g", pic_g);
                        // The banner passes an empty video extra, while each list card passes the
                        // video value from its own entry.
                        intent.putExtra("video", "");
                        intent.putExtra("price_1", price_1);
                        intent.putExtra("price_2", price_2);
                        intent.putExtra("price_3", price_3);
                        intent.putExtra("region", region);
                        intent.putExtra("platform", platform);
                        intent.putExtra("cod_data", cod_data);
                        intent.putExtra("janer", janer);
                        intent.putExtra("hajm_data", hajm_data);
                        startActivity(intent);
                    }
                });
            }
        });
        } catch (Exception e) {
        }
    }
    public void get_list_video_d(){
        try {

            // Not wrapped in runOnUiThread, unlike get_slider. It is called from main-thread
            // Handlers, both in onCreateView and in the retry below.
            String url = "https://shop-api.example/app/get_best_game_s.php";
            final AsyncHttpPost asyncHttpPost = new AsyncHttpPost(url);
            asyncHttpPost.setTimeout(5000);
            MultipartFormDataBody req_body = new MultipartFormDataBody();
            req_body.addStringPart("cod_get", "gettnewvideeoon");
            asyncHttpPost.setBody(req_body);

            AsyncHttpClient.getDefaultInstance().executeString(asyncHttpPost, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(final Exception e, AsyncHttpResponse asyncHttpResponse, final String result) {
                    // Each failed request is retried on the main thread five seconds later while
                    // the tab is still added.
                    if (e != null) {
                        MainActivity.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // retry the request after a failure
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
                    try {
                        // Unlike get_slider, result is not trimmed here. A whitespace-only body
                        // passes this check and then fails in the JSONArray constructor, so it
                        // does not show the toast.
                        if (!result.equals("")) {
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Clearing happens on the main thread before parsing, so
                                    // hash_all4 is empty while the new response's cards are added.
                                    if (page4 == 0) {
                                        hash_all4.clear();
                                    }

                                    try {
                                        final JSONArray array = new JSONArray(result);
                                        for (int i = 0; i < array.length(); i++) {
                                            // A missing key throws out of the loop. Cards for
                                            // earlier entries stay, and later entries are not
                                            // shown. For example, if the entry at index 3 of 10
                                            // lacks video, only indices 0 to 2 become cards.
                                            object4 = array.getJSONObject(i);
                                            String id_4 = object4.getString("id");
                                            String view_g_4 = object4.getString("view_g");
                                            String name_4 = object4.getString("name");
                                            String description_4 = object4.getString("description");
                                            String pic_index_4 = object4.getString("pic_index");
                                            String pic_g_4 = object4.getString("pic_g");
                                            // video is read only for list entries and passed to
                                            // the card's click. The banner request reads no such
                                            // key.
                                            String video_4 = object4.getString("video");
                                            String price_1_4 = object4.getString("price_1");
                                            String price_2_4 = object4.getString("price_2");
                                            String price_3_4 = object4.getString("price_3");
                                            String region_4 = object4.getString("region");
                                            String platform_4 = object4.getString("platform");
                                            String cod_data_4 = object4.getString("cod_data");
                                            String janer_4 = object4.getString("janer");
                                            String hajm_data_4 = object4.getString("hajm_data");

                                            // Arguments follow show_video_d's parameter order, so
                                            // video goes last even though it is read seventh
                                            // above.
                                            show_video_d(id_4,view_g_4,name_4,description_4,pic_index_4,pic_g_4,price_1_4,price_2_4,price_3_4,region_4,platform_4,cod_data_4,janer_4,hajm_data_4,video_4);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A body that is empty, as opposed to a failed request, shows
                                    // this toast and is not retried.
                                    Toast.makeText(MainActivity.activity, "error", Toast.LENGTH_LONG).show();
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
     * The parameters are final so the click listener captures this entry's own values. Each card
     * therefore keeps its own data even though item_game is overwritten by the next call.
     */
    public void show_video_d(final String id, final String view_g, final String name, final String description, final String pic_index, final String pic_g, final String price_1, final String price_2, final String price_3, final String region, final String platform, final String cod_data, final String janer, final String hajm_data, final String video) {
       MainActivity.activity.runOnUiThread(new Runnable() {
           @Override
           public void run() {

               // item_game is an instance field and is replaced for every card, so it refers only
               // to the most recently created card.
               item_game = new Item_game_home(MainActivity.activity);
               item_game.li_go_show.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       Intent intent = new Intent(MainActivity.activity, Single_agahi_a.class);
                       intent.putExtra("id",id);
                       intent.putExtra("view_g",view_g);
                       intent.putExtra("name",name);
                       intent.putExtra("description",description);
                       intent.putExtra("pic_index", pic_index);
                       intent.putExtra("video",video);
                       intent.putExtra("pic_g",pic_g);
                       intent.putExtra("price_1",price_1);
                       intent.putExtra("price_2",price_2);
                       intent.putExtra("price_3",price_3);
                       intent.putExtra("region",region);
                       intent.putExtra("platform",platform);
                       intent.putExtra("cod_data",cod_data);
                       intent.putExtra("janer",janer);
                       intent.putExtra("hajm_data",hajm_data);
                       startActivity(intent);
                   }
               });

               // This runs on the main thread, so the nested runOnUiThread executes immediately
               // and item_game still names the card created above. A posted runnable could instead
               // load into a card created by a later show_video_d call.
               MainActivity.activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // An empty pic_g shows the placeholder drawable directly. Otherwise the
                       // placeholder stays until the image from pic_g has loaded.
                       if (!pic_g.equals("")){
                           Picasso.with(MainActivity.activity).load(pic_g).placeholder(R.drawable.bg_load_game).into(item_game.img_resume);
                       }else {
                           Picasso.with(MainActivity.activity).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game).into(item_game.img_resume);
                       }
                   }
               });

               layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
               // Cards are appended in call order. Nothing here removes earlier children, so each
               // successful response adds its whole list after any cards already present.
               li_show_video_d.addView(item_game);
               // Each card schedules its own scroll to the right end two seconds after it is
               // added, so a list of ten entries schedules ten scrolls.
               sc__video_d.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       sc__video_d.fullScroll(View.FOCUS_RIGHT);
                   }
               }, 2000);
           }
       });


    }
}
