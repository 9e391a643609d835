/*
 * Runs the app's main screen, keeping a five-page ViewPager and a bottom navigation bar in step
 * through shared page indices 0 to 4. A tap on a bar item moves the pager through the id-to-index
 * switch. Each page selection then checks the matching bar item. onCreate also sets a custom asset
 * font on the menu titles and builds a login prompt dialog. It must run before anything else here,
 * because it fills the static viewPager, activity and alert_show_login that the static show_
 * helpers and other screens use.
 */
package com.quasatra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts five pager pages driven by a bottom navigation bar. The static pager and activity let
 * other screens switch pages or finish this one, so they only work after onCreate has run.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static so that show_cate, show_ads and show_plus can change pages without an instance. It is
     * null until onCreate assigns it.
     */
    private static ViewPager viewPager;
    BottomNavigationView bottomNavigationView;
    /**
     * Holds the last item checked by onPageSelected. It is null before the first selection, so
     * item 0 is unchecked instead that time.
     */
    MenuItem prevMenuItem;
    /**
     * Set in onCreate so that the payment result screens can finish this activity.
     */
    public static Activity activity;
    F_Profile f_profile;
    F_plus f_plus;
    F_All_agahi f_all_agahi;
    F_All_rent_acc f_all_rent_acc;
    F_cate_list f_cate_list;
    /**
     * Built in onCreate and static, so it can be shown from outside this class.
     */
    static MaterialDialog alert_show_login;
    TextView txt_login_alert;
    /**
     * Time in ms of the last back press. It starts at 0, so the first press only shows the toast.
     */
    private long backpress;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one exits. For example, presses at t and
        // t+1500 exit, while presses at t and t+2500 only show the toast again. The time is
        // recorded in both cases.
        if (backpress + 2000 > System.currentTimeMillis())
            super.onBackPressed();
        else
            Toast.makeText(MainActivity.this, "برای خروج دوباره دکمه برگشت را بزنید",
                    Toast.LENGTH_LONG).show();
        backpress = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        try {
            viewPager = findViewById(R.id.viewpager);
            bottomNavigationView = findViewById(R.id.bottom_navigation);


            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    // When no item has been tracked yet, item 0 is unchecked as a fallback before
                    // the new page's item is checked.
                    if (prevMenuItem != null) {
                        prevMenuItem.setChecked(false);
                    } else {
                        bottomNavigationView.getMenu().getItem(0).setChecked(false);
                    }

                    // Uses the page index as a menu position, so this assumes the menu items are
                    // laid out in page order.
                    bottomNavigationView.getMenu().getItem(position).setChecked(true);
                    prevMenuItem = bottomNavigationView.getMenu().getItem(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Maps menu items to pages: rent is 4, cate is 3, agahi is 2, plus is 1 and profile is
            // 0. These match the order in setupViewPager.
            bottomNavigationView.setOnNavigationItemSelectedListener
                    (new BottomNavigationView.OnNavigationItemSelectedListener() {
                        public boolean onNavigationItemSelected(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_rent:
                                    viewPager.setCurrentItem(4);
                                    break;
                                case R.id.action_cate:
                                    viewPager.setCurrentItem(3);
                                    break;
                                case R.id.action_agahi:
                                    viewPager.setCurrentItem(2);
                                    break;
                                case R.id.action_plus:
                                    viewPager.setCurrentItem(1);
                                    break;
                                case R.id.action_profile:
                                    viewPager.setCurrentItem(0);
                                    // Selecting profile also passes the profile page's static
                                    // txt_pay_now to F_Profile.salphaAnim.
                                    F_Profile.salphaAnim(F_Profile.txt_pay_now);
                                    break;
                            }
                            // Returning false leaves the bar's checked state to onPageSelected,
                            // which runs once the pager moves.
                            return false;
                        }
                    });

            // Fires the listener above for the categories item. The adapter is only attached
            // further down, so page 3 is set again once the adapter exists.
            bottomNavigationView.setSelectedItemId(R.id.action_cate);

            Menu menu = bottomNavigationView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem mi = menu.getItem(i);

                //for applying a font to subMenu ...
                SubMenu subMenu = mi.getSubMenu();
                // Submenu items get the font too, before their parent item.
                if (subMenu != null && subMenu.size() > 0) {
                    for (int j = 0; j < subMenu.size(); j++) {
                        MenuItem subMenuItem = subMenu.getItem(j);
                        applyFontToMenuItem(subMenuItem);
                    }
                }

                applyFontToMenuItem(mi);

            }

            // onCreate already runs on the UI thread, so this block runs at once rather than being
            // queued. That is why the adapter exists before the dialog setup below.
            runOnUiThread(new Runnable() {
                public void run() {

                    setupViewPager(viewPager);
                    // A limit of 4 with five pages keeps every page alive while swiping.
                    viewPager.setOffscreenPageLimit(4);
                    viewPager.setCurrentItem(3);
                }
            });

            // Cancelable, so a back press closes it without opening Login.
            alert_show_login = new MaterialDialog.Builder(this).customView(R.layout.alert_show_login, false)
                    .cancelable(true)
                    .build();

            View view_show_login = alert_show_login.getCustomView();
            txt_login_alert =
                    view_show_login.findViewById(R.id.txt_login_alert);

            txt_login_alert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i_login =
                            new Intent(MainActivity.this, Login.class);
                    startActivity(i_login);
                    alert_show_login.dismiss();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the item title as a SpannableString with a CustomTypefaceSpan over its full length.
     * The kh.ttf asset font is loaded again on each call.
     */
    private void applyFontToMenuItem(final MenuItem mi) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/kh.ttf");
                    SpannableString mNewTitle = new SpannableString(mi.getTitle());
                    mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    mi.setTitle(mNewTitle);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Creates new instances of all five page fragments and hands them to a ViewPagerAdapter built
     * on the support fragment manager.
     */
    private void setupViewPager(final ViewPager viewPager) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    ViewPagerAdapter adapter =
                            new ViewPagerAdapter(getSupportFragmentManager());

                    f_profile = new F_Profile();
                    f_plus = new F_plus();
                    f_all_agahi = new F_All_agahi();
                    f_all_rent_acc = new F_All_rent_acc();
                    f_cate_list = new F_cate_list();

                    // Insertion order sets page indices 0 to 4, which the navigation switch and
                    // the static helpers rely on.
                    adapter.addFragment(f_profile);
                    adapter.addFragment(f_plus);
                    adapter.addFragment(f_all_agahi);
                    adapter.addFragment(f_cate_list);
                    adapter.addFragment(f_all_rent_acc);

                    viewPager.setAdapter(adapter);
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * The static helpers below need onCreate to have set viewPager. Index 3 is the categories page
     * in setupViewPager's order.
     */
    public static void show_cate() {
        viewPager.setCurrentItem(3);
    }

    /**
     * Index 2 is the agahi list page.
     */
    public static void show_ads() {
        viewPager.setCurrentItem(2);
    }

    /**
     * Index 1 is the plus page.
     */
    public static void show_plus() {
        viewPager.setCurrentItem(1);
    }
}
