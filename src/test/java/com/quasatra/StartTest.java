package com.quasatra;

import static com.quasatra.TestSupport.*;
import static org.junit.Assert.*;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void backend() throws Exception {
        TestSupport.backend(SEED);
    }

    @Test
    public void splashOpensMainWhoseNavigationSelectsTheFivePages() throws Exception {
        MainActivity main = start();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        int[] items = {R.id.action_profile, R.id.action_plus, R.id.action_agahi, R.id.action_cate, R.id.action_rent};
        for (int page = 0; page < items.length; page++) {
            nav.setSelectedItemId(items[page]);
            assertEquals(page, pager.getCurrentItem());
            assertTrue(nav.getMenu().getItem(page).isChecked());
        }
        assertTrue(pager.getAdapter().instantiateItem(pager, 4) instanceof F_All_rent_acc);
        android.text.Spanned title = (android.text.Spanned) nav.getMenu().getItem(4).getTitle();
        assertEquals(1, title.getSpans(0, title.length(), CustomTypefaceSpan.class).length);
    }

    @Test
    public void splashGoesOnWithTheStoredStateWhenTheServerFails() throws Exception {
        stopBackend();
        signIn("09120000001");
        start();
        assertEquals("09120000001", Splash.sp.getString("tell_user_g", null));
        assertEquals("0", Splash.sp.getString("sh8_g", null));
    }

    @Test
    public void backPressedTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = start();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        Thread.sleep(2100); // the rule reads the wall clock
        main.onBackPressed();
        assertFalse("a slower second press only warns", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
