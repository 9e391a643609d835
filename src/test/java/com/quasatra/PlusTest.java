/*
 * Robolectric tests of the plus screens: the plus tab's slider and links, the plus game list with
 * its filters and search, adding a plus game to the user's list, and the user's plus list. They
 * also cover the purchase page's prices and link, and the return from payment pages through
 * Splash. Signed-out, signed-in and member cases come from signIn with different numbers followed
 * by a new start(), with the paid() backend for the member numbers.
 */
package com.quasatra;

import static com.quasatra.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlusTest {
    /**
     * Returns the window's root view. Callers then go through buy_plus_quasatra's parent, so ids
     * such as li_show_video_d and slider resolve to this tab's views and not to same-id views in
     * other tabs.
     */
    private static View plusTab() {
        return F_All_agahi.grid_search.getRootView().findViewById(R.id.buy_plus_quasatra).getRootView();
    }

    @Test
    public void plusTabRoutesTheSliderAndOpensItsGamesAndScreens() throws Exception {
        backend(SEED);
        start();
        View tab = plusTab();
        LinearLayout games = (LinearLayout) ((View) tab.findViewById(R.id.buy_plus_quasatra).getParent()).findViewById(R.id.li_show_video_d);
        waitFor(() -> games.getChildCount() == 4);
        // Gives the slider time to get its click listener, which the signed-in cases wait for
        // explicitly with hasOnClickListeners.
        idle(500);
        ((View) tab.findViewById(R.id.buy_plus_quasatra).getParent()).findViewById(R.id.slider).performClick();
        assertTrue("type 1 asks a signed-out user to log in", MainActivity.alert_show_login.isShowing());
        MainActivity.alert_show_login.dismiss();
        ((View) tab.findViewById(R.id.buy_plus_quasatra).getParent()).findViewById(R.id.li_new_ads).performClick();
        assertTrue(MainActivity.alert_show_login.isShowing());
        games.getChildAt(0).findViewById(R.id.li_go_show).performClick();
        Intent game = nextStarted();
        assertEquals(Single_plus_game.class.getName(), game.getComponent().getClassName());
        assertEquals("Jungle Run", game.getStringExtra("name"));
        // The plus game page gets its usage days as an extra, here "30".
        assertEquals("30", game.getStringExtra("day_use_plus_acc"));

        // Signing in and starting again rebuilds the tabs, so the views are looked up afresh. A
        // non-member's slider opens Buy_acc_plus, and li_new_resume opens status_acc_user.
        signIn("09120000001");
        start();
        View signedIn = ((View) plusTab().findViewById(R.id.buy_plus_quasatra).getParent());
        waitFor(() -> signedIn.findViewById(R.id.slider).hasOnClickListeners());
        signedIn.findViewById(R.id.slider).performClick();
        assertEquals(Buy_acc_plus.class.getName(), nextStarted().getComponent().getClassName());
        signedIn.findViewById(R.id.li_new_resume).performClick();
        assertEquals(status_acc_user.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void memberSliderOpensMyPlusGames() throws Exception {
        backend(paid());
        signIn("09130000001");
        start();
        View tab = ((View) plusTab().findViewById(R.id.buy_plus_quasatra).getParent());
        waitFor(() -> tab.findViewById(R.id.slider).hasOnClickListeners());
        tab.findViewById(R.id.slider).performClick();
        // For a member the same slider opens the user's own plus list instead of the purchase
        // page.
        assertEquals(All_plus_user.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void plusGamesFilterByTypeAndSearch() throws Exception {
        backend(SEED);
        start();
        All_game_plus all = Robolectric.buildActivity(All_game_plus.class).setup().get();
        GridView grid = all.findViewById(R.id.grid_search);
        // The unfiltered list has 10 games. txt_plus_tlie narrows it to 6, txt_plus_noghre to 4,
        // and "golf" typed after that leaves one row.
        waitFor(() -> grid.getAdapter().getCount() == 10);
        all.findViewById(R.id.txt_plus_tlie).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 6);
        all.findViewById(R.id.txt_plus_noghre).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 4);
        ((TextView) all.findViewById(R.id.edt_search)).setText("golf");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Golf Master", text(row, R.id.title_agahi));
        row.findViewById(R.id.row_agahi).performClick();
        assertEquals("Golf Master", nextStarted().getStringExtra("name"));

        backend(paid());
        signIn("09130000001");
        start();
        All_game_plus gold = Robolectric.buildActivity(All_game_plus.class).setup().get();
        // For a gold member the noghre filter is hidden, and the grid opens with 6 rows, the count
        // the tlie filter gave above.
        assertEquals(View.GONE, gold.findViewById(R.id.txt_plus_noghre).getVisibility());
        GridView goldGrid = gold.findViewById(R.id.grid_search);
        waitFor(() -> goldGrid.getAdapter().getCount() == 6);
    }

    @Test
    public void plusGamesDropAStaleReplyAndRecoverFromAnEmptyOne() throws Exception {
        backend(SEED);
        start();
        All_game_plus all = Robolectric.buildActivity(All_game_plus.class).setup().get();
        GridView grid = all.findViewById(R.id.grid_search);
        waitFor(() -> grid.getAdapter().getCount() == 10);
        // Here the earlier request is a search and the later one a filter click, so mixed request
        // kinds also drop the stale reply.
        assertOlderReplyDropped(() -> ((TextView) all.findViewById(R.id.edt_search)).setText("golf"),
                () -> all.findViewById(R.id.txt_plus_tlie).performClick(), all.findViewById(R.id.refresh_new_agahi), grid);

        // An empty 200 reply toasts "error" and leaves the retry button visible.
        failing(200, "");
        all.findViewById(R.id.refresh_new_agahi).performClick();
        toast("error");
        assertEquals(View.VISIBLE, all.findViewById(R.id.refresh_new_agahi).getVisibility());
    }

    /**
     * Builds a Single_plus_game intent with the listed extras set to empty strings, then sets id,
     * name and 30 usage days. Each call sets up a new activity for that id.
     */
    private static Single_plus_game plusGame(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Single_plus_game.class);
        String[] keys = {"view_g", "name", "description", "pic_index", "pic_g", "video", "price_1", "price_2", "price_3",
                "region", "platform", "cod_data", "janer", "hajm_data"};
        for (String key : keys) intent.putExtra(key, "");
        intent.putExtra("id", id).putExtra("name", "Jungle Run").putExtra("day_use_plus_acc", "30");
        return Robolectric.buildActivity(Single_plus_game.class, intent).setup().get();
    }

    @Test
    public void plusGameIsAddedForMembersOnly() throws Exception {
        backend(paid());
        start();
        Single_plus_game signedOut = plusGame("1");
        // The 30 from day_use_plus_acc shows in Persian digits in the usage line.
        assertEquals("مدت زمان استفاده از این بازی ۳۰ روز", text(signedOut, R.id.type_day_use_plus));
        signedOut.findViewById(R.id.txt_login_pro).performClick();
        assertTrue(signedOut.alert_show_login.isShowing());

        // A signed-in non-member is sent to Buy_acc_plus instead of the login dialog.
        signIn("09120000001");
        plusGame("1").findViewById(R.id.txt_login_pro).performClick();
        assertEquals(Buy_acc_plus.class.getName(), nextStarted().getComponent().getClassName());

        signIn("09130000001");
        start();
        Single_plus_game member = plusGame("1");
        LinearLayout related = member.findViewById(R.id.li_show_video_d);
        waitFor(() -> related.getChildCount() == 4);
        ((Item_game) related.getChildAt(1)).findViewById(R.id.li_go_show).performClick();
        Intent other = nextStarted();
        assertEquals("30", other.getStringExtra("day_use_plus_acc"));
        open(other);
        member.findViewById(R.id.txt_login_pro).performClick();
        // The ok dialog shows only once the add request has been answered, so the test waits for
        // it. Its button opens the member's list.
        waitFor(() -> member.alert_show_ok_add_plus.isShowing());
        member.alert_show_ok_add_plus.findViewById(R.id.txt_ok_hide_plus_add).performClick();
        assertEquals(All_plus_user.class.getName(), nextStarted().getComponent().getClassName());
        // Adding game 1 again is refused as already in the list, and the unknown id "99" gives the
        // error toast.
        plusGame("1").findViewById(R.id.txt_login_pro).performClick();
        toast("بازی در لیست شما موجود می باشد.");
        plusGame("99").findViewById(R.id.txt_login_pro).performClick();
        toast("خطا!");

        // 09130000002 has used this month's quota. After that, a 500 reply toasts an error and the
        // button still shows its add-to-list label, so the user can try again.
        signIn("09130000002");
        start();
        plusGame("2").findViewById(R.id.txt_login_pro).performClick();
        toast("شما سهمیه این ماه خود را استفاده کرده اید, ماه بعدی درخواست بدید");
        failing(500, "<html>Internal Server Error</html>");
        Single_plus_game failed = plusGame("3");
        failed.findViewById(R.id.txt_login_pro).performClick();
        toast("خطا!");
        assertEquals("افزودن به لیست بازی من", text(failed, R.id.txt_login_pro));
    }

    @Test
    public void myPlusGamesListStatusesTimesAndAccountInfo() throws Exception {
        backend(paid());
        signIn("09130000002");
        start();
        All_plus_user mine = Robolectric.buildActivity(All_plus_user.class).setup().get();
        GridView grid = mine.findViewById(R.id.grid_search);
        // The list has 4 rows, with the newest last. Times are relative: the newest reads "moments
        // ago", and row 0 reads 4 minutes ago while still under review.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        View newest = grid.getAdapter().getView(3, null, grid);
        assertEquals("وضعیت:تحویل داده شد", text(newest, R.id.txt_status));
        assertEquals("لحظاتی پیش", text(newest, R.id.txt_price));
        assertEquals("۴ دقیقه پیش", text(grid.getAdapter().getView(0, null, grid), R.id.txt_price));
        assertEquals("وضعیت:در حال بررسی", text(grid.getAdapter().getView(0, null, grid), R.id.txt_status));
        newest.findViewById(R.id.re_show_info_acc).performClick();
        assertEquals("plus@example.com", text(mine.alert_show_info_acc.getWindow().getDecorView(), R.id.txt_email_acc));
        // This member's list also shows the wait panel, whose button starts Check_password_user.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.coo_wait_pro).getVisibility());
        mine.findViewById(R.id.txt_new_order).performClick();
        assertEquals(Check_password_user.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void buyPlusPricesFollowTheStoredPricesAndOpenThePaymentPage() throws Exception {
        backend(SEED);
        signIn("09120000001");
        start();
        Buy_acc_plus buy = Robolectric.buildActivity(Buy_acc_plus.class).setup().get();
        // The prices follow the stored plus prices: 4,500,000 with 3,900,000 discounted.
        // ra_price_2 sets the discounted price to 6,800,000, and noghre switches the pair to
        // 6,000,000 and 4,200,000.
        assertEquals("۴,۵۰۰,۰۰۰", text(buy, R.id.txt_price));
        assertEquals("۳,۹۰۰,۰۰۰", text(buy, R.id.txt_price_off));
        buy.findViewById(R.id.ra_price_2).performClick();
        assertEquals("۶,۸۰۰,۰۰۰", text(buy, R.id.txt_price_off));
        buy.findViewById(R.id.txt_plus_noghre).performClick();
        assertEquals("۶,۰۰۰,۰۰۰", text(buy, R.id.txt_price));
        assertEquals("۴,۲۰۰,۰۰۰", text(buy, R.id.txt_price_off));
        buy.findViewById(R.id.txt_buy_account).performClick();
        // The link carries the number, the discounted price 4200000, m=12 and ttg=2 after the
        // noghre click. The page finishes once it has opened the link.
        assertEquals("https://app-host.example/app/pay_acc_plus_user/request.php?t=09120000001&p=4200000&m=12&ttg=2",
                nextStarted().getDataString());
        assertTrue(buy.isFinishing());
    }

    @Test
    public void paymentPagesReturnThroughSplash() throws Exception {
        backend(SEED);
        // Each host is a deep link that a payment page returns to. The button on the screen it
        // opens must start Splash and finish both that screen and MainActivity, so the user state
        // is loaded again.
        for (String host : new String[]{"ok_pay_account_plus", "ok_pay_up_wallet"}) {
            MainActivity main = start();
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("quasatra://" + host));
            back.addCategory(Intent.CATEGORY_BROWSABLE);
            back.setComponent(null);
            back.setClassName(RuntimeEnvironment.getApplication(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo.name);
            android.app.Activity done = open(back);
            done.findViewById(R.id.txt_buy_account).performClick();
            assertEquals(Splash.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(done.isFinishing());
            assertTrue(main.isFinishing());
        }
    }
}
