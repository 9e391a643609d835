package com.quasatra;

import static com.quasatra.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    @Test
    public void allGamesTabPagesRefreshesAndOpensAndSharesARow() throws Exception {
        backend(SEED);
        start();
        GridView grid = F_All_agahi.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 20);
        grid.setSelection(19);
        waitFor(() -> grid.getAdapter().getCount() == 24);

        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.send_ads).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("Football Pro 24 +https://store.example/game\\?i=1"));
        row.findViewById(R.id.row_agahi).performClick();
        Intent single = nextStarted();
        assertEquals(Single_agahi_a.class.getName(), single.getComponent().getClassName());
        assertEquals("910000", single.getStringExtra("price_1"));

        stopBackend();
        F_All_agahi.refresh();
        waitFor(() -> F_All_agahi.refresh_new_agahi.getVisibility() == View.VISIBLE);
        backend(SEED);
        F_All_agahi.refresh_new_agahi.performClick();
        waitFor(() -> grid.getAdapter().getCount() == 20);
    }

    @Test
    public void singleGamePricesBuysWithTheWalletAndOpensThePaymentPage() throws Exception {
        backend(paid());
        signIn("09130000001");
        start();
        GridView grid = F_All_agahi.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 20);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_agahi_a single = open(nextStarted());
        assertEquals("قیمت: ۹۱۰,۰۰۰ تومان", text(single, R.id.txt_price_g));
        assertTrue(text(single, R.id.txt_price_back_acc).startsWith("مبلغ ۶۳۷,۰۰۰ تومان"));
        single.findViewById(R.id.txt_z3).performClick();
        single.findViewById(R.id.txt_coo2).performClick();
        assertEquals("قیمت: ۱,۹۱۰,۰۰۰ تومان", text(single, R.id.txt_price_g));

        single.findViewById(R.id.txt_login_pro).performClick();
        assertEquals("https://console-store.example/app/pay_account/request.php?id=1&n=Football%20Pro%2024&pic=&pr=1910000&z=3&t=09130000001&type_c=1",
                nextStarted().getDataString());

        single.findViewById(R.id.txt_pay_width_wallet).performClick();
        toast("بازی شما با موفقیت خریداری شد.");
        single.findViewById(R.id.txt_pay_width_wallet).performClick();
        toast("اعتبار شما برای خرید این بازی کافی نمی باشد!");

        LinearLayout related = single.findViewById(R.id.li_show_video_d);
        waitFor(() -> related.getChildCount() == 4);
        ((Item_game) related.getChildAt(1)).findViewById(R.id.li_go_show).performClick();
        assertEquals("Street Racer", nextStarted().getStringExtra("name"));

        single.findViewById(R.id.txt_go_plus_buy).performClick();
        assertEquals(All_game_plus.class.getName(), nextStarted().getComponent().getClassName());

        F_All_agahi.refresh();
        waitFor(() -> F_All_agahi.hash_all.size() == 20 && F_All_agahi.hash_all.get(0).get("view_g").equals("11"));
    }

    @Test
    public void singleGameSignedOutAsksForLoginAndTheWalletRefuses() throws Exception {
        backend(SEED);
        start();
        GridView grid = F_All_agahi.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 20);
        grid.getAdapter().getView(6, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_agahi_a unavailable = open(nextStarted());
        assertEquals("موجود نمی باشد", text(unavailable, R.id.txt_price_g));
        assertEquals(View.GONE, unavailable.findViewById(R.id.txt_pay_width_wallet).getVisibility());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_agahi_a single = open(nextStarted());
        single.findViewById(R.id.txt_pay_width_wallet).performClick();
        toast("خطا!");
        single.findViewById(R.id.txt_login_pro).performClick();
        assertTrue(single.alert_show_login.isShowing());
        single.alert_show_login.dismiss();
        single.findViewById(R.id.txt_go_plus_buy).performClick();
        assertTrue(single.alert_show_login.isShowing());
    }

    @Test
    public void rentAccountChangesDaysCapacityAndOpensThePaymentPage() throws Exception {
        backend(SEED);
        signIn("09120000001");
        start();
        GridView grid = F_All_rent_acc.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 6);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_rent_acc rent = open(nextStarted());
        assertEquals("91,000 تومان", text(rent, R.id.txt_price_rent));
        rent.findViewById(R.id.txt_plus).performClick();
        rent.findViewById(R.id.txt_plus).performClick();
        rent.findViewById(R.id.txt_manfi).performClick();
        assertEquals("اجاره برای 2 روز", text(rent, R.id.txt_day_rent));
        assertEquals("182,000 تومان", text(rent, R.id.txt_price_rent));
        rent.findViewById(R.id.txt_login_pro).performClick();
        assertEquals("https://rent-host.example/app/pay_account/request_rent_acc.php?id=1&n=Football+Pro+24&pic=&pr=182000&z=3&t=09120000001&d=2",
                nextStarted().getDataString());
        rent.findViewById(R.id.txt_z2).performClick();
        assertEquals(View.VISIBLE, rent.findViewById(R.id.txt_gara_z2).getVisibility());
        rent.findViewById(R.id.txt_plus).performClick();
        rent.findViewById(R.id.txt_login_pro).performClick();
        assertTrue(nextStarted().getDataString().endsWith("&pr=622000&z=2&t=09120000001&d=2"));
        LinearLayout related = rent.findViewById(R.id.li_show_video_d);
        waitFor(() -> related.getChildCount() == 3);

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_rent_acc rented = open(nextStarted());
        assertEquals("ظرفیت ۳ آماده اجاره برای 5 روز دیگه", text(rented, R.id.txt_price_rent));
        assertEquals(View.GONE, rented.findViewById(R.id.li_day_add).getVisibility());
    }

    @Test
    public void myAccountsListsOrdersShowsInfoAndAsksForAReturn() throws Exception {
        backend(paid());
        signIn("09130000001");
        start();
        All_agahi_user mine = open(new Intent(MainActivity.activity, All_agahi_user.class));
        GridView grid = mine.findViewById(R.id.grid_search);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("وضعیت:تحویل داده شد", text(row, R.id.txt_status));
        assertEquals("پرداخت آنلاین", text(row, R.id.type_pay_user));
        assertEquals("PS5", text(row, R.id.type_concole));
        row.findViewById(R.id.re_show_info_acc).performClick();
        assertEquals("gamer@example.com", text(mine.alert_show_info_acc.getWindow().getDecorView(), R.id.txt_email_acc));
        row.findViewById(R.id.re_back_acc).performClick();
        MaterialDialog ask = mine.alert_show_delete;
        assertEquals("۷۰۰,۰۰۰", text(ask.getWindow().getDecorView(), R.id.txt_price_back));
        ask.findViewById(R.id.txt_yes_delete).performClick();
        toast("درخوست برگشت دادن اکانت ثبت شد.");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("وضعیت:منتظر برگشت دادن", text(grid.getAdapter().getView(0, null, grid), R.id.txt_status));
        ask.findViewById(R.id.txt_yes_delete).performClick();
        toast("درخواست بازگشت این بازی قبلا ثبت شده است لطفا منتظر باشید!");
        mine.id_game = "99";
        ask.findViewById(R.id.txt_yes_delete).performClick();
        toast("خطا!");
    }

    @Test
    public void myAccountsWaitPanelOpensThePasswordCheck() throws Exception {
        backend(SEED);
        signIn("09120000001");
        MainActivity main = start();
        ((View) main.findViewById(R.id.txt_slider).getParent()).findViewById(R.id.re_new_ads_now).performClick();
        All_agahi_user mine = open(nextStarted());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.coo_wait_pro).getVisibility());
        mine.findViewById(R.id.txt_new_order).performClick();
        assertEquals(Check_password_user.class.getName(), nextStarted().getComponent().getClassName());
    }
}
