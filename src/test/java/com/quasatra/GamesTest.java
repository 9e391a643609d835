/*
 * Robolectric tests for the game screens: the all-games and rent grids, the single-game and
 * single-rent pages, and the user's own accounts list. Each test prepares a backend through
 * TestSupport, may sign a number in, and calls start(). It then waits for the asynchronous loads,
 * clicks views, and checks the started intents, shown texts and toasts. The tabs are read through
 * static fields such as F_All_agahi.grid_search, so every test calls start() before touching them.
 */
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
    /**
     * The first page holds 20 rows. Selecting the last one, index 19, loads the next page, which
     * adds 4 rows for 24 in all.
     */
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
        // The share button starts a chooser, so the real share intent is the chooser's
        // EXTRA_INTENT. The pattern allows one or more spaces between the name and the link.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("Football Pro 24 +https://store.example/game\\?i=1"));
        row.findViewById(R.id.row_agahi).performClick();
        Intent single = nextStarted();
        assertEquals(Single_agahi_a.class.getName(), single.getComponent().getClassName());
        // The row's prices reach Single_agahi_a as string extras, here "910000" for price_1.
        assertEquals("910000", single.getStringExtra("price_1"));

        // With the backend stopped, the refresh fails and the retry button becomes visible. The
        // backend is restarted before the click, so the retry has to reload the first page of 20.
        stopBackend();
        F_All_agahi.refresh();
        waitFor(() -> F_All_agahi.refresh_new_agahi.getVisibility() == View.VISIBLE);
        backend(SEED);
        F_All_agahi.refresh_new_agahi.performClick();
        waitFor(() -> grid.getAdapter().getCount() == 20);
    }

    @Test
    public void allGamesTabDropsAStaleReplyAndRecoversFromABadOne() throws Exception {
        backend(SEED);
        start();
        GridView grid = F_All_agahi.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 20);
        // Two searches are fired back to back, "knight" then "knight x", so the reply to the first
        // can come in after the second. The helper checks this grid against the stale reply and
        // also gets the retry button.
        assertOlderReplyDropped(() -> F_All_agahi.edt_search.setText("knight"), () -> F_All_agahi.edt_search.setText("knight x"),
                F_All_agahi.refresh_new_agahi, grid);

        // A status 200 reply with an empty body cannot be read as JSON, so the tab toasts "error"
        // and keeps the retry button shown.
        failing(200, "");
        F_All_agahi.refresh_new_agahi.performClick();
        toast("error");
        assertEquals(View.VISIBLE, F_All_agahi.refresh_new_agahi.getVisibility());
        // A 500 reply with an HTML body must also end with the retry button shown and the
        // avi_get_agahi loader gone. No toast is checked for this case.
        failing(500, "<html>Internal Server Error</html>");
        F_All_agahi.refresh_new_agahi.performClick();
        waitFor(() -> F_All_agahi.refresh_new_agahi.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, F_All_agahi.avi_get_agahi.getVisibility());
    }

    @Test
    public void singleGamePricesBuysWithTheWalletAndOpensThePaymentPage() throws Exception {
        // The paid() backend with number 09130000001 gives member preferences, as the start test
        // in HomeTabsTest shows.
        backend(paid());
        signIn("09130000001");
        start();
        GridView grid = F_All_agahi.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 20);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_agahi_a single = open(nextStarted());
        // The price shows in Persian digits with thousands commas. The return amount is 70% of the
        // price: 910,000 × 0.7 = 637,000.
        assertEquals("قیمت: ۹۱۰,۰۰۰ تومان", text(single, R.id.txt_price_g));
        assertTrue(text(single, R.id.txt_price_back_acc).startsWith("مبلغ ۶۳۷,۰۰۰ تومان"));
        // Clicking capacity z3 and then coo2 raises the price from 910,000 to 1,910,000, which is
        // 1,000,000 more.
        single.findViewById(R.id.txt_z3).performClick();
        single.findViewById(R.id.txt_coo2).performClick();
        assertEquals("قیمت: ۱,۹۱۰,۰۰۰ تومان", text(single, R.id.txt_price_g));

        single.findViewById(R.id.txt_login_pro).performClick();
        // The payment link carries the id, the name with spaces encoded as %20, the current price
        // 1910000, z=3, the signed-in number and type_c=1.
        assertEquals("https://console-store.example/app/pay_account/request.php?id=1&n=Football%20Pro%2024&pic=&pr=1910000&z=3&t=09130000001&type_c=1",
                nextStarted().getDataString());

        // The first wallet purchase succeeds and the same click again is refused for lack of
        // credit, so the first purchase used up the balance.
        single.findViewById(R.id.txt_pay_width_wallet).performClick();
        toast("بازی شما با موفقیت خریداری شد.");
        single.findViewById(R.id.txt_pay_width_wallet).performClick();
        toast("اعتبار شما برای خرید این بازی کافی نمی باشد!");

        // Opening the second of the 4 related games starts a new page. The payment link here must
        // still name game 1, so this page's state is untouched.
        LinearLayout related = single.findViewById(R.id.li_show_video_d);
        waitFor(() -> related.getChildCount() == 4);
        ((Item_game) related.getChildAt(1)).findViewById(R.id.li_go_show).performClick();
        Intent other = nextStarted();
        assertEquals("Street Racer", other.getStringExtra("name"));
        open(other);
        single.findViewById(R.id.txt_login_pro).performClick();
        assertTrue(nextStarted().getDataString().contains("?id=1&n=Football%20Pro%2024&"));

        single.findViewById(R.id.txt_go_plus_buy).performClick();
        assertEquals(All_game_plus.class.getName(), nextStarted().getComponent().getClassName());

        // The refresh is checked by its content: the test waits until the first row's view_g reads
        // "11", not only for 20 rows.
        F_All_agahi.refresh();
        waitFor(() -> F_All_agahi.hash_all.size() == 20 && F_All_agahi.hash_all.get(0).get("view_g").equals("11"));
    }

    @Test
    public void singleGameSignedOutAsksForLoginAndTheWalletRefuses() throws Exception {
        backend(SEED);
        start();
        GridView grid = F_All_agahi.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 20);
        // Row 6 has no price, so its page shows the unavailable text and hides the wallet button.
        grid.getAdapter().getView(6, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_agahi_a unavailable = open(nextStarted());
        assertEquals("موجود نمی باشد", text(unavailable, R.id.txt_price_g));
        assertEquals(View.GONE, unavailable.findViewById(R.id.txt_pay_width_wallet).getVisibility());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_agahi_a single = open(nextStarted());
        // Signed out, the wallet button only toasts an error, while the payment and plus buttons
        // open the login dialog instead of leaving the page.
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
        // The base rent is 91,000 for one day. Plus, plus, minus leaves 2 days, so 2 × 91,000 =
        // 182,000.
        assertEquals("91,000 تومان", text(rent, R.id.txt_price_rent));
        rent.findViewById(R.id.txt_plus).performClick();
        rent.findViewById(R.id.txt_plus).performClick();
        rent.findViewById(R.id.txt_manfi).performClick();
        assertEquals("اجاره برای 2 روز", text(rent, R.id.txt_day_rent));
        assertEquals("182,000 تومان", text(rent, R.id.txt_price_rent));
        rent.findViewById(R.id.txt_login_pro).performClick();
        // Unlike the single-game link, this one encodes spaces as + and adds d for the days.
        assertEquals("https://rent-host.example/app/pay_account/request_rent_acc.php?id=1&n=Football+Pro+24&pic=&pr=182000&z=3&t=09120000001&d=2",
                nextStarted().getDataString());
        // Switching to z2 shows its guarantee line. After one more plus click, the link reads
        // 622,000 for z2 with d=2.
        rent.findViewById(R.id.txt_z2).performClick();
        assertEquals(View.VISIBLE, rent.findViewById(R.id.txt_gara_z2).getVisibility());
        rent.findViewById(R.id.txt_plus).performClick();
        rent.findViewById(R.id.txt_login_pro).performClick();
        assertTrue(nextStarted().getDataString().endsWith("&pr=622000&z=2&t=09120000001&d=2"));
        // Opening a related game must not change this page, so the link afterwards still names
        // game 1.
        LinearLayout related = rent.findViewById(R.id.li_show_video_d);
        waitFor(() -> related.getChildCount() == 3);
        ((Item_game) related.getChildAt(1)).findViewById(R.id.li_go_show).performClick();
        open(nextStarted());
        rent.findViewById(R.id.txt_login_pro).performClick();
        assertTrue(nextStarted().getDataString().contains("?id=1&n=Football+Pro+24&"));

        // Row 1 is already rented: its label gives capacity 3 free again in 5 days, and the day
        // picker is hidden.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_rent_acc rented = open(nextStarted());
        assertEquals("ظرفیت ۳ آماده اجاره برای 5 روز دیگه", text(rented, R.id.txt_price_rent));
        assertEquals(View.GONE, rented.findViewById(R.id.li_day_add).getVisibility());

        // The page opens while the backend is down, so its related-games request fails. The
        // backend comes back, and ten rounds of 100 ms looper idle plus 100 ms sleep must bring no
        // new rows. Only after idling 5000 ms do the 3 related games appear, so the retry is
        // delayed.
        stopBackend();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_rent_acc offline = open(nextStarted());
        backend(SEED);
        LinearLayout waiting = offline.findViewById(R.id.li_show_video_d);
        for (int i = 0; i < 10; i++) {
            idle(100);
            Thread.sleep(100);
        }
        assertEquals("a failed request is not sent again at once", 0, waiting.getChildCount());
        idle(5000);
        waitFor(() -> waiting.getChildCount() == 3);
    }

    @Test
    public void rentTabDropsAStaleReplyAndARentedCapacityTwoIsNotOffered() throws Exception {
        // Writes one more rent row, id 7 "Puzzle Box", to a tab-separated file with its header
        // line. Passing it after SEED makes the rent grid grow from 6 rows to 7.
        java.nio.file.Files.write(java.nio.file.Paths.get("target/rented.tsv"), ("[rent]\nid\tview_g\tname\tdescription\tpic_index\tpic_g\tvideo"
                + "\tprice_1\tprice_2\tprice_3\tregion\tplatform\tcod_data\tjaner\thajm_data\tprice_garanti_back_z2\tdate_end\tdate_sh_end"
                + "\tdate_end_z2\tdate_sh_end_z2\tstatus\tbest\n7\t1\tPuzzle Box\t\t\t\t\t0\t67000\t0\tR2\t1\t207\tفکری\t10 GB"
                + "\t500000\t0\t\t4\t1403/10/04\t1\t0\n").getBytes("UTF-8"));
        backend(SEED + " target/rented.tsv");
        signIn("09120000001");
        start();
        GridView grid = F_All_rent_acc.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 7);
        grid.getAdapter().getView(6, null, grid).findViewById(R.id.row_agahi).performClick();
        Single_rent_acc rented = open(nextStarted());
        // For this row the payment button is hidden and the day picker is gone. The label gives
        // capacity 2 free again in 4 days.
        assertEquals(View.GONE, rented.findViewById(R.id.txt_login_pro).getVisibility());
        assertEquals("ظرفیت ۲ آماده اجاره برای 4 روز دیگه", text(rented, R.id.txt_price_rent));
        assertEquals(View.GONE, rented.findViewById(R.id.li_day_add).getVisibility());

        // The stale-reply check runs the same way on the rent tab, with the searches "ninja" and
        // "ninja x".
        assertOlderReplyDropped(() -> F_All_rent_acc.edt_search.setText("ninja"), () -> F_All_rent_acc.edt_search.setText("ninja x"),
                F_All_rent_acc.refresh_new_agahi, grid);
    }

    @Test
    public void myAccountsListsOrdersShowsInfoAndAsksForAReturn() throws Exception {
        backend(paid());
        signIn("09130000001");
        start();
        // The list is opened with MainActivity.activity as context, so start() has to come first.
        All_agahi_user mine = open(new Intent(MainActivity.activity, All_agahi_user.class));
        GridView grid = mine.findViewById(R.id.grid_search);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("وضعیت:تحویل داده شد", text(row, R.id.txt_status));
        assertEquals("پرداخت آنلاین", text(row, R.id.type_pay_user));
        assertEquals("PS5", text(row, R.id.type_concole));
        row.findViewById(R.id.re_show_info_acc).performClick();
        // The dialog's views are not in the activity's view tree, so the search starts from the
        // dialog window's decor view.
        assertEquals("gamer@example.com", text(mine.alert_show_info_acc.getWindow().getDecorView(), R.id.txt_email_acc));
        row.findViewById(R.id.re_back_acc).performClick();
        // One return dialog serves three clicks. The first request is accepted and the row's
        // status changes, the second is refused as already requested, and the unknown id "99"
        // gives the error toast.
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
        // The re_new_ads_now button beside the home slider caption starts All_agahi_user. For this
        // number on SEED, the wait panel coo_wait_pro shows and leads to Check_password_user.
        MainActivity main = start();
        ((View) main.findViewById(R.id.txt_slider).getParent()).findViewById(R.id.re_new_ads_now).performClick();
        All_agahi_user mine = open(nextStarted());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.coo_wait_pro).getVisibility());
        mine.findViewById(R.id.txt_new_order).performClick();
        assertEquals(Check_password_user.class.getName(), nextStarted().getComponent().getClassName());
    }
}
