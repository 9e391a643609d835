/*
 * Shows one rentable account listing received through Intent extras, lets the user pick a capacity
 * tier and a number of days, and opens a payment page with the computed total. onCreate reads the
 * extras, sends a view-count post, binds the views, preselects a tier, wires the tier, day and pay
 * buttons, and finally loads a horizontal strip of other listings. The fields zarfiat, price_pay,
 * price_pay_ok, day and price_gara_z2 are shared by the click handlers: tier clicks reset them,
 * plus and minus step them, and the pay click reads them. The strip comes from a POST whose JSON
 * array becomes Item_game cards, each of which reopens this activity with its own extras.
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

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Single_rent_acc extends AppCompatActivity {
    Typeface sans_b;
    TextView title_o,desc_agaghi,desc_agaghi_full;
    RelativeLayout re_tran_single, re_show_tell_agahi, li_more_desc;
    /**
     * Raw extras as received. Prices are numeric strings, where "" or "0" marks a tier with no
     * price. A non-empty, non-zero date_end or date_end_z2 means capacity 3 or capacity 2 is
     * taken, and the value is shown in the message as a count of days.
     */
    String id,name,description,pic_index,pic_g,price_1,price_2,view_g,video
            ,region,platform,cod_data,janer,hajm_data,date_end,date_end_z2,
            price_garanti_back_z2,price_3;
    ImageView img_game, img_cover_v, img_close_more_desc, img_share;
    String desc_ads,title;
    public  int sstatus;
    Activity activity;
    MaterialDialog alert_show_tell,alert_show_login;
    LinearLayout li_share, line_bazpardakht, li_info_pay, line_hamkari, li_hamkari, line_sod, line_price_vam,
            line_price_frosh_vam, li_sod, li_price_vam, li_price_frosh_vam,li_bazpardakht,li_day_add;
    TextView txt_name_vam, txt_price_frosh_vam,txt_show_tell, txt_show_email, txt_show_address,txt_z1,txt_z2,
            txt_z3,type_z1,type_z2,type_z3,txt_price_g,
            txt_send_danger,txt_plus,txt_manfi,txt_day_rent,txt_price_rent,txt_gara_z2,txt_price_gar_z2_rent;
    HorizontalScrollView sc__video_d;
    LinearLayout li_show_video_d;
    Item_game item_game;
    LinearLayout.LayoutParams layoutParams;
    /**
     * Static fields are shared by every instance of this activity. hash_all4 is replaced with an
     * empty list in each onCreate, so items4 is always built with length 0, and page4 is only read
     * here.
     */
    static String[] items4;
    static int page4;
    static JSONObject object4;
    public static List<HashMap<String, Object>> hash_all4;
    AVLoadingIndicatorView avi_get_new_video_d;
    CoordinatorLayout coo_more_desc;
    TextView txt_login_pro,txt_login_alert;
    /**
     * Daily price string of the selected tier. It stays "0" when no tier has a price, and plus and
     * minus re-parse it on each click.
     */
    String price_pay = "0";
    /**
     * Running total for day days, kept by adding or subtracting one daily price per click rather
     * than by multiplying. For example, with a daily price of 40000 and day 3, the total is
     * 120000.
     */
    int price_pay_ok = 0;
    /**
     * Extra amount for capacity 2 that is added only when the pay URL is built. Every path that
     * selects capacity 3, or finds capacity 2 unavailable, sets it to 0.
     */
    int price_gara_z2 = 0;

    RelativeLayout re_v1;
    TextView txt_price;
    NumberFormat numberFormat;
/**
 * Tier sent as the z parameter. It becomes "2" or "3" only when that tier is selected as rentable;
 * otherwise it keeps its previous value, starting at "0".
 */
String zarfiat = "0";
/**
 * Number of rental days. It starts at 1, each tier selection resets it to 1, and minus never takes
 * it below 1.
 */
int day = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_rent_acc);

        activity=this;

        try {
            // Each value is read with getString, so a missing key leaves its field null. The first
            // trim or equals on that field then throws into the outer catch, and the rest of the
            // setup below is skipped.
            Bundle extras=getIntent().getExtras();
            id =extras.getString("id");
             view_g=extras.getString("view_g");
            name=extras.getString("name");
            description=extras.getString("description");
            pic_index=extras.getString("pic_index");
            pic_g=extras.getString("pic_g");
            video=extras.getString("video");
            price_1=extras.getString("price_1");
            price_2=extras.getString("price_2");
            price_3=extras.getString("price_3");
            price_garanti_back_z2=extras.getString("price_garanti_back_z2");
            region=extras.getString("region");
            platform=extras.getString("platform");
            cod_data=extras.getString("cod_data");
            janer=extras.getString("janer");
            hajm_data=extras.getString("hajm_data");
            date_end=extras.getString("date_end");
            date_end_z2=extras.getString("date_end_z2");

            // An empty guarantee is turned into "0" so the later parseInt calls on it get a
            // number. Any other value is parsed now, and a non-numeric value throws into the outer
            // catch.
            if (price_garanti_back_z2.equals("")){
                price_garanti_back_z2="0";
            }else {
                price_gara_z2=Integer.parseInt(price_garanti_back_z2);
            }

            // Called before any view is bound because it needs only id.
            server_view();

            sans_b= Typeface.createFromAsset(getAssets(), "fonts/sans_b.ttf");
            hash_all4 = new ArrayList<>();
            items4 = new String[hash_all4.size()];

            coo_more_desc=findViewById(R.id.coo_more_desc);
            img_close_more_desc=findViewById(R.id.img_close_more_desc);
            li_info_pay=findViewById(R.id.li_info_pay);
            li_show_video_d=findViewById(R.id.li_show_video_d);
            li_more_desc=findViewById(R.id.li_more_desc);
            re_v1=findViewById(R.id.re_v1);
            avi_get_new_video_d=findViewById(R.id.avi_get_new_video_d);
            sc__video_d=findViewById(R.id.sc__video_d);


            type_z1=findViewById(R.id.type_z1);
            type_z2=findViewById(R.id.type_z2);
            type_z3=findViewById(R.id.type_z3);


            // The video block is shown only when the video extra is non-empty.
            if (video.equals("")){
                re_v1.setVisibility(View.GONE);
            }else {
                re_v1.setVisibility(View.VISIBLE);

            }

            re_v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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



            // These tier labels are hidden only when the trimmed price is exactly "0". Unlike the
            // tier selection below, an empty price leaves the label visible.
            if (price_1.trim().equals("0")){
                type_z1.setVisibility(View.GONE);
            }else {
                type_z1.setVisibility(View.VISIBLE);
            }
            if (price_2.trim().equals("0")){
                type_z2.setVisibility(View.GONE);
            }else {
                type_z2.setVisibility(View.VISIBLE);
            }
            if (price_3.trim().equals("0")){
                type_z3.setVisibility(View.GONE);
            }else {
                type_z3.setVisibility(View.VISIBLE);
            }

            // The login dialog is built once and is shown by the pay click when no phone number is
            // stored. Its link opens Login and finishes this activity.
            alert_show_login= new MaterialDialog.Builder(this)
                    .customView(R.layout.alert_show_login, false)
                    .cancelable(true).build();
            txt_login_alert=(TextView) alert_show_login.findViewById(R.id.txt_login_alert);

            txt_login_alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in=new Intent(Single_rent_acc.this , Login.class);
                    startActivity(in);
                    finish();
                    alert_show_login.dismiss();
                }
            });
            // US grouping formats the amounts, so 1250000 is shown as "1,250,000".
            numberFormat = NumberFormat.getInstance(Locale.US);
            img_share=findViewById(R.id.img_share);
            img_game=findViewById(R.id.img_game);
            img_cover_v=findViewById(R.id.img_cover_v);
            // Alpha 50 out of 255 dims the cover copy of the listing image.
            img_cover_v.setImageAlpha(50);

            re_show_tell_agahi=findViewById(R.id.re_show_tell_agahi);
            re_tran_single=findViewById(R.id.re_tran_single);
            li_share=findViewById(R.id.li_share);

            line_bazpardakht=findViewById(R.id.line_bazpardakht);
            li_day_add=findViewById(R.id.li_day_add);

            title_o=findViewById(R.id.title_o);
            desc_agaghi=findViewById(R.id.desc_agaghi);
            desc_agaghi_full=findViewById(R.id.desc_agaghi_full);
            txt_login_pro=findViewById(R.id.txt_login_pro);
            txt_z1=findViewById(R.id.txt_z1);
            txt_z2=findViewById(R.id.txt_z2);
            txt_z3=findViewById(R.id.txt_z3);
            txt_price_g=findViewById(R.id.txt_price_g);
            txt_plus=findViewById(R.id.txt_plus);
            txt_manfi=findViewById(R.id.txt_manfi);
            txt_day_rent=findViewById(R.id.txt_day_rent);
            txt_price_rent=findViewById(R.id.txt_price_rent);
            txt_gara_z2=findViewById(R.id.txt_gara_z2);
            txt_price_gar_z2_rent=findViewById(R.id.txt_price_gar_z2_rent);

            // Preselect capacity 3 if it has a price, otherwise capacity 2
            if (price_3.trim().equals("")||price_3.trim().equals("0") ){
                // Capacity 3 has no price, so capacity 2 is chosen if price_2 is set. For example,
                // price_3 "0" and price_2 "40000" give zarfiat "2", price_pay "40000" and a total
                // of 40000. If neither tier has a price, the unavailable text is shown and the pay
                // button is hidden.
                if (price_2.trim().equals("")||price_2.trim().equals("0") ){
                    txt_price_g.setText("موجود نمی باشد");
                    txt_login_pro.setVisibility(View.GONE);
                    txt_gara_z2.setVisibility(View.GONE);
                    price_gara_z2=0;
                    txt_price_gar_z2_rent.setVisibility(View.GONE);
                }else {
                    txt_price_gar_z2_rent.setVisibility(View.VISIBLE);
                    // The guarantee is shown as " + amount" next to the total, but it is added to
                    // the charged sum only at pay time.
                    txt_price_gar_z2_rent.setText(" + "+numberFormat.format(Integer.parseInt(price_garanti_back_z2)) + " تومان");
                    price_gara_z2=Integer.parseInt(price_garanti_back_z2);
                    txt_gara_z2.setVisibility(View.VISIBLE);
                    price_pay=price_2;
                    zarfiat="2";
                    txt_z2.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_z1.setTextColor(Color.parseColor("#878787"));
                    txt_z3.setTextColor(Color.parseColor("#878787"));
                    txt_login_pro.setText("اجاره آنلاین ظرفیت دو");
                    txt_login_pro.setVisibility(View.VISIBLE);
                    txt_price_g.setText("قیمت: "+FA_NUM.convert(numberFormat.format(Integer.parseInt(price_2)))+" تومان روزانه");
                    // Resets the total to one day's price. The rent text is set twice, and the
                    // second call writes the same string.
                    price_pay_ok=Integer.parseInt(price_pay);
                    txt_price_rent.setText(numberFormat.format(price_pay_ok) + " تومان");
                    txt_day_rent.setText("اجاره برای  ۱ روز");
                    txt_price_rent.setText(numberFormat.format(Integer.parseInt(price_pay)) + " تومان");
                    day=1;
                }
            }else {
                // Capacity 3 carries no guarantee, so this overrides any amount parsed from the
                // extras above.
                price_gara_z2=0;
                txt_price_gar_z2_rent.setVisibility(View.GONE);
                txt_gara_z2.setVisibility(View.GONE);
                price_pay=price_3;
                zarfiat="3";
                txt_z3.setTextColor(Color.parseColor("#FFFFFF"));
                txt_z1.setTextColor(Color.parseColor("#878787"));
                txt_z2.setTextColor(Color.parseColor("#878787"));
                txt_login_pro.setText("اجاره آنلاین ظرفیت سه");
                txt_login_pro.setVisibility(View.VISIBLE);
                txt_price_g.setText("قیمت: "+FA_NUM.convert(numberFormat.format(Integer.parseInt(price_3)))+" تومان روزانه");
                price_pay_ok=Integer.parseInt(price_pay);
                txt_price_rent.setText(numberFormat.format(price_pay_ok) + " تومان");
                txt_day_rent.setText("اجاره برای  ۱ روز");
                txt_price_rent.setText(numberFormat.format(Integer.parseInt(price_pay)) + " تومان");

                day=1;

            }
            // This check is made whatever tier was preselected. If capacity 3 has an end value,
            // the day picker and pay button are hidden and the message with date_end replaces the
            // price.
            if (!date_end.trim().equals("")&&!date_end.trim().equals("0")){
           li_day_add.setVisibility(View.GONE);
                        txt_login_pro.setVisibility(View.GONE);
                        txt_price_rent.setText("ظرفیت ۳ آماده اجاره برای "+date_end+" روز دیگه");

                }else {
                li_day_add.setVisibility(View.VISIBLE);

                }
            // When price_2 is missing or capacity 2 is taken, this handler leaves zarfiat,
            // price_pay, price_pay_ok and day unchanged, so they keep their earlier values.
            txt_z2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The guarantee label is hidden first and is shown again at the end only when
                    // capacity 2 turns out to be rentable.
                    txt_price_gar_z2_rent.setVisibility(View.GONE);

                    txt_z2.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_z1.setTextColor(Color.parseColor("#878787"));
                    txt_z3.setTextColor(Color.parseColor("#878787"));
                    if (price_2.trim().equals("")||price_2.trim().equals("0") ){

                                            txt_price_g.setText("موجود نمی باشد");
                                            txt_login_pro.setVisibility(View.GONE);
                                            txt_gara_z2.setVisibility(View.GONE);
                                            price_gara_z2=0;

                    }else {
                        txt_price_g.setText("قیمت: "+FA_NUM.convert(numberFormat.format(Integer.parseInt(price_2)))+" تومان روزانه");
                        // Capacity 2 is already rented until date_end_z2
                        if (!date_end_z2.trim().equals("")&&!date_end_z2.trim().equals("0")){
                            // Capacity 2 is not rentable now, so no guarantee applies and its
                            // labels are hidden along with the day picker and the pay button.
                            price_gara_z2=0;
                            txt_price_gar_z2_rent.setVisibility(View.GONE);
                            txt_gara_z2.setVisibility(View.GONE);

                            txt_login_pro.setVisibility(View.GONE);
                            li_day_add.setVisibility(View.GONE);
                            txt_price_rent.setText("ظرفیت ۲ آماده اجاره برای "+date_end_z2+" روز دیگه");
                            txt_price_rent.setTextSize(17);
                        }else {
                            // Capacity 2 is rentable. This makes it the selected tier, resets the
                            // day count and total to one day, and shows the guarantee that the pay
                            // click will add.
                            li_day_add.setVisibility(View.VISIBLE);

                            txt_gara_z2.setVisibility(View.VISIBLE);
                            zarfiat="2";
                            price_pay=price_2;
                            txt_login_pro.setText("اجاره آنلاین ظرفیت دو");
                            txt_login_pro.setVisibility(View.VISIBLE);
                            price_pay_ok=Integer.parseInt(price_pay);
                            txt_price_rent.setText(numberFormat.format(price_pay_ok) + " تومان");
                            txt_day_rent.setText("اجاره برای  ۱ روز");
                            txt_price_rent.setText(numberFormat.format(Integer.parseInt(price_pay)) + " تومان");

                            day=1;

                            txt_price_gar_z2_rent.setVisibility(View.VISIBLE);
                            txt_price_gar_z2_rent.setText(" + "+numberFormat.format(Integer.parseInt(price_garanti_back_z2)) + " تومان");
                            price_gara_z2=Integer.parseInt(price_garanti_back_z2);
                        }

                    }
                }
            });

            txt_z3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only capacity 2 carries a guarantee, so it is cleared before any branch
                    // runs.
                    price_gara_z2=0;
                    txt_price_gar_z2_rent.setVisibility(View.GONE);
                    txt_gara_z2.setVisibility(View.GONE);
                    txt_z3.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_z1.setTextColor(Color.parseColor("#878787"));
                    txt_z2.setTextColor(Color.parseColor("#878787"));
                    if (price_3.trim().equals("")||price_3.trim().equals("0") ){

                        txt_price_g.setText("موجود نمی باشد");
                        txt_login_pro.setVisibility(View.GONE);
                    }else {
                        txt_price_g.setText("قیمت: "+FA_NUM.convert(numberFormat.format(Integer.parseInt(price_3)))+" تومان روزانه");
                        // Capacity 3 is already rented until date_end
                        if (!date_end.trim().equals("")&&!date_end.trim().equals("0")){
                            // When capacity 3 is taken, zarfiat and price_pay keep whatever the
                            // previous selection set.
                            txt_login_pro.setVisibility(View.GONE);
                            li_day_add.setVisibility(View.GONE);
                            txt_price_rent.setText("ظرفیت ۳ آماده اجاره برای "+date_end+" روز دیگه");
                            txt_price_rent.setTextSize(17);
                        }else {
                            // Capacity 3 is rentable. This makes it the selected tier and resets
                            // the day count and total to one day's price.
                            li_day_add.setVisibility(View.VISIBLE);

                            zarfiat="3";
                            price_pay=price_3;
                            txt_login_pro.setText("اجاره آنلاین ظرفیت سه");
                            txt_login_pro.setVisibility(View.VISIBLE);
                            price_pay_ok=Integer.parseInt(price_pay);
                            txt_price_rent.setText(numberFormat.format(price_pay_ok) + " تومان");
                            txt_day_rent.setText("اجاره برای  ۱ روز");
                            txt_price_rent.setText(numberFormat.format(Integer.parseInt(price_pay)) + " تومان");

                            day=1;
                        }
                    }
                }
            });

            // Re-derives the total after preselection. When no tier had a price, price_pay is
            // still "0" and the total is 0.
            price_pay_ok=Integer.parseInt(price_pay);
            txt_price_rent.setText(numberFormat.format(price_pay_ok) + " تومان");
            // Final visibility pass. A capacity 3 end value takes precedence, and the capacity 2
            // end value matters only when "2" was preselected. Otherwise the day picker is shown.
            if (!date_end.trim().equals("")&&!date_end.trim().equals("0")){
                li_day_add.setVisibility(View.GONE);
                txt_price_rent.setText("ظرفیت ۳ آماده اجاره برای "+date_end+" روز دیگه");
                txt_price_rent.setTextSize(17);

            }else if (zarfiat.equals("2")&&!date_end_z2.trim().equals("")&&!date_end_z2.trim().equals("0")){
                // Capacity 2 is already rented until date_end_z2
                price_gara_z2=0;
                txt_price_gar_z2_rent.setVisibility(View.GONE);
                txt_gara_z2.setVisibility(View.GONE);
                txt_login_pro.setVisibility(View.GONE);
                li_day_add.setVisibility(View.GONE);
                txt_price_rent.setText("ظرفیت ۲ آماده اجاره برای "+date_end_z2+" روز دیگه");
                txt_price_rent.setTextSize(17);
            }else {
                li_day_add.setVisibility(View.VISIBLE);

            }


            // Adds one daily price per tap, with no upper limit. For example, with price_pay
            // "40000", day goes from 1 to 2 and the total from 40000 to 80000, shown as "80,000".
            txt_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    day++;
                    price_pay_ok=price_pay_ok+Integer.parseInt(price_pay);
                    txt_day_rent.setText("اجاره برای "+day+" روز");
                    txt_price_rent.setText(numberFormat.format(price_pay_ok) + " تومان");

                }
            });
            // Only acts while day is above 1, so the total never drops below one day's price.
            txt_manfi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (day>1){
                        day--;
                        txt_day_rent.setText("اجاره برای "+day+" روز");
                        price_pay_ok=price_pay_ok-Integer.parseInt(price_pay);
                        txt_day_rent.setText("اجاره برای "+day+" روز");
                        txt_price_rent.setText(numberFormat.format(price_pay_ok) + " تومان");
                    }

                }
            });
            // Reads the stored phone number "tell_user_g" from Splash.sp. An empty value shows the
            // login dialog instead of paying, and any exception is swallowed by the catch.
            txt_login_pro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Splash.sp.getString("tell_user_g", null).equals("")){

                            alert_show_login.show();
                        }
                        else {
                            String user_tell = String.valueOf(Splash.sp.getString("tell_user_g", null));
                            // Charged sum is the day total plus the capacity 2 guarantee. For
                            // example, 2 days at 40000 plus a guarantee of 20000 gives 100000.
                            int pr2=price_pay_ok+price_gara_z2;
                            // Only the name and picture are URL-encoded as UTF-8. The id, amount,
                            // tier, phone number and day count are appended as they are.
                            String url = "https://rent-host.example/app/pay_account/request_rent_acc.php?id="+id
                                    +"&n="+URLEncoder.encode(String.valueOf(name), "UTF-8")
                                    +"&pic="+URLEncoder.encode(String.valueOf(pic_g), "UTF-8")
                                    +"&pr="+pr2+"&z="+zarfiat+"&t="+user_tell+"&d="+day ;
                            // ACTION_VIEW hands the URL to whatever app can open it, so the
                            // payment itself happens outside this activity.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    } catch (Exception e) {

                    }
                }
            });

            title_o.setText(FA_NUM.convert(name));
            title_o.setTypeface(sans_b);
            // An empty description shows the same placeholder text in both the short view and the
            // full view.
            if (description.equals("")){
                desc_agaghi.setText("چیزی نیست!");
                desc_agaghi_full.setText("چیزی نیست!");
            }else {
                desc_agaghi.setText(FA_NUM.convert(description));
                desc_agaghi_full.setText(FA_NUM.convert(description));
            }

            // onCreate already runs on the UI thread, so runOnUiThread executes this block
            // immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The same image loads into both the header and the dimmed cover. An empty
                    // pic_index falls back to the placeholder drawable.
                    if (!pic_index.equals("")){ Picasso.with(Single_rent_acc.this).load(pic_index).placeholder(R.drawable.bg_load_game).into(img_game);
                        Picasso.with(Single_rent_acc.this).load(pic_index).placeholder(R.drawable.bg_load_game).into(img_cover_v);
                    }else {
                        Picasso.with(Single_rent_acc.this).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game).into(img_game);
                        Picasso.with(Single_rent_acc.this).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game).into(img_cover_v);
                    }


                }
            });

            // Shares plain text made of the name, a run of spaces, and a link built from id,
            // through a chooser with an empty title. img_share below does the same.
            li_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = name + "                                                                                       "+ "https://rent-host.example/game/?i="+id;
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, ""));
                }
            });

            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = name + "                                                                                       "+ "https://rent-host.example/game/?i="+id;
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, ""));
                }
            });

            // Opens the Rahnama screen.
            li_info_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in=new Intent(Single_rent_acc.this , Rahnama.class);
                    startActivity(in);
                }
            });

            // Called last because it uses avi_get_new_video_d and the strip views, which must
            // already be bound.
            get_list_video_d();
        }catch (Exception e){

        }
    }
    /**
     * Sends a POST with a fixed cod_get value and the listing id, with a 5 second timeout. The
     * response and any error are ignored.
     */
    private void server_view(){
        try {
            final AsyncHttpPost post2 = new AsyncHttpPost("https://rent-host.example/app/view_page_single_rent_acc.php");
            post2.setTimeout(5000);
            MultipartFormDataBody multi2 = new MultipartFormDataBody();
            multi2.addStringPart("cod_get","upppviewwwuseer");
            multi2.addStringPart("id",String.valueOf(id));
            post2.setBody(multi2);
            AsyncHttpClient.getDefaultInstance().executeString(post2, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(Exception e, AsyncHttpResponse source, String result) {

                }
            });

        } catch (Exception e) {

        }
    }
    /**
     * Shows the spinner and posts a fixed cod_get value. A non-empty response is parsed into
     * cards, an empty one shows a toast, and a network error schedules another attempt.
     */
    public void get_list_video_d(){
        try {
            avi_get_new_video_d.setVisibility(View.VISIBLE);
            final AsyncHttpPost post = new AsyncHttpPost("https://rent-host.example/app/get_best_rent_game_s.php");
            post.setTimeout(5000);
            MultipartFormDataBody multi = new MultipartFormDataBody();
            multi.addStringPart("cod_get","gettnewvideeoon");

            post.setBody(multi);
            AsyncHttpClient.getDefaultInstance().executeString(post, new AsyncHttpClient.StringCallback() {
                @Override
                public void onCompleted(final Exception e, final AsyncHttpResponse source, final String result) {
                    // The client calls back off the UI thread, so every view change below is
                    // wrapped in runOnUiThread.
                    if (e!=null){
                        // Retry the request on network failure, five seconds later
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Handler is created inside runOnUiThread, so it binds to the
                                // main looper. The isFinishing check stops retries once the
                                // activity is closing.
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
                        // An empty body hides the spinner and shows "error". A non-empty body is
                        // parsed on the UI thread, where the spinner is hidden by the first card.
                        if (!result.equals("")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With page4 at 0, the shared list is cleared before each
                                    // parse.
                                    if (page4 == 0) {
                                        hash_all4.clear();
                                    }
                                    try {
                                        JSONArray jsonArray = new JSONArray(result);
                                        // getString throws when a key is missing. The exception is
                                        // caught below, so cards already added for earlier
                                        // elements stay in the strip and later elements are
                                        // skipped.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            object4=jsonArray.getJSONObject(i);
                                            String id = object4.getString("id");
                                            String view_g = object4.getString("view_g");
                                            String name = object4.getString("name");
                                            String description = object4.getString("description");
                                            String pic_index = object4.getString("pic_index");
                                            String video = object4.getString("video");
                                            String pic_g = object4.getString("pic_g");
                                            String price_1 = object4.getString("price_1");
                                            String price_2 = object4.getString("price_2");
                                            String price_3 = object4.getString("price_3");
                                            String price_garanti_back_z2 = object4.getString("price_garanti_back_z2");
                                            String region = object4.getString("region");
                                            String platform = object4.getString("platform");
                                            String cod_data = object4.getString("cod_data");
                                            String janer = object4.getString("janer");
                                            String hajm_data = object4.getString("hajm_data");
                                            String date_end = object4.getString("date_end");
                                            String date_sh_end = object4.getString("date_sh_end");
                                            String date_end_z2 = object4.getString("date_end_z2");
                                            String date_sh_end_z2 = object4.getString("date_sh_end_z2");
                                            String status = object4.getString("status");
                                            // These local names shadow the activity fields, which
                                            // keep describing the current listing.
                                            show_video_d(id, view_g, name, description, pic_index, pic_g
                                                    , price_1, price_2, price_3, region, platform, cod_data
                                                    , janer, hajm_data, date_end, date_sh_end, date_end_z2,
                                                    date_sh_end_z2, status, price_garanti_back_z2
                                                    , video);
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
                                    Toast.makeText(Single_rent_acc.this, "error", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }catch (Exception ex){

                    }
                }
            });

        }catch (Exception e){

        }

    }

    /**
     * Builds one card for a listing and appends it to the strip. The parameters are final because
     * the click listener and image loader capture them.
     */
    public void show_video_d(final String id_d, final String view_g_d, final String name_d, final String description_d,
                             final String pic_index_d, final String pic_g_d, final String price_1_d, final String price_2_d,
                             final String price_3_d, final String region_d, final String platform_d, final String cod_data_d,
                             final String janer_d, final String hajm_data_d, final String date_end_d, final String date_sh_end_d
            , final String date_end_z2_d, final String date_sh_end_z2_d, final String status_d, final String price_garanti_back_z2_d,
                             final String video_d){
        // Hides the spinner as soon as the first card arrives, since this runs for each element.
        avi_get_new_video_d.setVisibility(View.GONE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each card is a new Item_game, and only its li_go_show and img_resume are used
                // here.
                item_game=new Item_game(Single_rent_acc.this);
                item_game.li_go_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a new copy of this activity with the card's values under the keys
                        // onCreate reads, plus the two date_sh_end keys, which onCreate does not
                        // read. status_d is not passed.
                        Intent in=new Intent(Single_rent_acc.this , Single_rent_acc.class);
                        in.putExtra("id",id_d);
                        in.putExtra("view_g",view_g_d);
                        in.putExtra("name",name_d);
                        in.putExtra("description",description_d);
                        in.putExtra("pic_index",pic_index_d );
                        in.putExtra("video",video_d);
                        in.putExtra("pic_g",pic_g_d);
                        in.putExtra("price_1",price_1_d);
                        in.putExtra("price_2",price_2_d);
                        in.putExtra("price_3",price_3_d);
                        in.putExtra("region",region_d);
                        in.putExtra("platform",platform_d);
                        in.putExtra("cod_data",cod_data_d);
                        in.putExtra("janer",janer_d);
                        in.putExtra("date_end",date_end_d);
                        in.putExtra("date_sh_end",date_sh_end_d);
                        in.putExtra("date_end_z2",date_end_z2_d);
                        in.putExtra("date_sh_end_z2",date_sh_end_z2_d);
                        in.putExtra("hajm_data",hajm_data_d);
                        in.putExtra("price_garanti_back_z2",price_garanti_back_z2_d);
                        startActivity(in);


                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cards use pic_g as the thumbnail, while the header above uses pic_index.
                        // An empty value falls back to the placeholder drawable.
                        if (!pic_g_d.equals("")) { Picasso.with(Single_rent_acc.this).load(pic_g_d).placeholder(R.drawable.bg_load_game)
                                .into(item_game.img_resume);
                        }else {
                            Picasso.with(Single_rent_acc.this).load(R.drawable.bg_load_game).placeholder(R.drawable.bg_load_game)
                                    .into(item_game.img_resume);
                        }

                    }
                });
                layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Cards are appended in the order of the JSON array.
                li_show_video_d.addView(item_game);

                // Each card schedules a scroll to the strip's right edge 2000 ms later, after the
                // new child has been laid out.
                sc__video_d.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sc__video_d.fullScroll(View.FOCUS_RIGHT);
                    }
                } , 2000);
            }
        });

    }

}
