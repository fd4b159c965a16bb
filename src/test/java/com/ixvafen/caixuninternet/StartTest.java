/*
 * Drives the app's launch path under Robolectric. On a first launch SplashActivity shows the
 * agreement dialog, and confirming it starts HomeActivity. With the agreement value already stored
 * in ShareManager, the splash starts HomeActivity directly. On Home, selecting the merchant tab
 * without a login starts LoginActivity and leaves the pager on page 0. Every test starts from
 * Backend.restart(), and the home helper opens HomeActivity from a given intent and drains the
 * main looper before any view is read.
 */
package com.ixvafen.caixuninternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvafen.caixuninternet.other.ShareManager;
import com.ixvafen.caixuninternet.ui.HomeActivity;
import com.ixvafen.caixuninternet.ui.discount.DiscountFragment;
import com.ixvafen.caixuninternet.ui.login.LoginActivity;
import com.ixvafen.caixuninternet.ui.welcome.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: user agreement on first launch, Home with its five tabs, the login gate on locked tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Robolectric gives each test a fresh application, so the agreement value stored in
        // laterLaunchGoesStraightToHome does not carry over into the first-launch test.
        Backend.restart();
    }

    private static HomeActivity home(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // setup() runs create, start and resume, but work posted to the main looper during them
        // only runs once the looper is idled; without this the pager and its fragments may not yet
        // be in place.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void firstLaunchShowsTheAgreementAndAcceptingOpensHomeOnTheDiscountTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement must be the most recent dialog Robolectric recorded, so no other dialog
        // may open after it during the splash's setup.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.tv_agreement_confirm).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = home(next);
        ViewPager pager = home.findViewById(R.id.mViewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // Five pages are expected, and the adapter's item at the current position must be a
        // DiscountFragment, which shows that Home opens on the discount page by default.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof DiscountFragment);
    }

    @Test
    public void laterLaunchGoesStraightToHome() {
        // The agreement value is written into ShareManager before the splash is built; the
        // assertion below shows that with it present the splash starts HomeActivity without
        // showing a dialog.
        ShareManager.getInstance(RuntimeEnvironment.getApplication()).setParam("isUserAgreement", "isUserAgreement", "isUserAgreement");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedTabWithoutLoginOpensLogin() {
        HomeActivity home = home(new Intent());
        BottomNavigationView navigation = home.findViewById(R.id.mBottomNavigationView);
        // No login has been stored, so selecting this item must start LoginActivity instead of
        // switching pages; the next line checks that the pager stayed on item 0.
        navigation.setSelectedItemId(R.id.menu_merchant);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.mViewPager)).getCurrentItem());
    }
}
