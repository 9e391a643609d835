/*
 * Robolectric tests of what the home, all-games and rent tabs show after start(), and of the
 * member preferences that Splash stores from the server reply. Each check waits with waitFor,
 * because the tabs fill asynchronously.
 */
package com.quasatra;

import static com.quasatra.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @Test
    public void homeTabShowsTheLastSlideAndTheBestGames() throws Exception {
        backend(SEED);
        MainActivity main = start();
        TextView caption = main.findViewById(R.id.txt_slider);
        waitFor(() -> caption.getText().length() > 0);
        // The caption must be the last slide's text. The best-games list is looked up in the
        // caption's parent, so the same id in other tabs is not matched.
        assertEquals("خرید اکانت Sky Pilot", caption.getText().toString());
        LinearLayout best = (LinearLayout) ((View) caption.getParent()).findViewById(R.id.li_show_video_d);
        waitFor(() -> best.getChildCount() == 4);
    }

    @Test
    public void allGamesTabPagesSearchesAndShowsNotFound() throws Exception {
        backend(SEED);
        start();
        GridView grid = F_All_agahi.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 20);
        F_All_agahi.edt_search.setText("knight");
        // Setting the text alone starts the search, with no submit step, and "knight" matches a
        // single row.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Knight Fall", text(row, R.id.title_agahi));
        F_All_agahi.edt_search.setText("no such game");
        // A search with no match shows not_found and empties the grid instead of keeping the
        // previous rows.
        waitFor(() -> F_All_agahi.not_found.getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void rentTabListsRowsWithTheirAvailability() throws Exception {
        backend(SEED);
        start();
        GridView grid = F_All_rent_acc.grid_search;
        waitFor(() -> grid.getAdapter().getCount() == 6);
        View free = grid.getAdapter().getView(0, null, grid);
        // Row 0 is free and shows only the capacity 3 label. Row 1 is rented, so its label adds
        // the days left and its z3 option is hidden.
        assertEquals("ظرفیت ۳ آماده اجاره", text(free, R.id.ststus_acc));
        View rented = grid.getAdapter().getView(1, null, grid);
        assertEquals("ظرفیت ۳ آماده اجاره برای 5 روز دیگه", text(rented, R.id.ststus_acc));
        assertEquals(View.GONE, rented.findViewById(R.id.type_z3).getVisibility());
    }

    @Test
    public void signedInMembersStateReachesThePreferencesAtStart() throws Exception {
        backend(paid());
        signIn("09130000001");
        start();
        // Splash stores each reply key as its own preference before MainActivity opens. For this
        // member they read: member "1", plus type "1", 12 months, confirmed profile "1", and a
        // first plus price of 4500000.
        assertEquals("1", Splash.sp.getString("sh8_g", null));
        assertEquals("1", Splash.sp.getString("sh10_g", null));
        assertEquals("12", Splash.sp.getString("sh13_g", null));
        assertEquals("1", Splash.sp.getString("sh3_g", null));
        assertEquals("4500000", Splash.sp.getString("sh4_g", null));
    }
}
