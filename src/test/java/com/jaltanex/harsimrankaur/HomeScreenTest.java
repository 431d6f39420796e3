/*
 * Tests HomeScreen through the FragmentCustomViewPager it shows. The stub server's four buckets
 * must become four named tabs. The low-balance alert must appear only for a logged-in user under
 * the limit, and its buttons must open the wallet and the shop page. A rotation must keep the tabs
 * and bind them to the new activity.
 */
package com.jaltanex.harsimrankaur;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.jaltanex.harsimrankaur.activity.HomeScreen;
import com.jaltanex.harsimrankaur.activity.WalletActivity;
import com.jaltanex.harsimrankaur.activity.WebLinkActivity;
import com.jaltanex.harsimrankaur.commonclasses.SingletonUserInfo;
import com.jaltanex.harsimrankaur.fragment.FragmentCustomViewPager;
import com.jaltanex.harsimrankaur.fragment.FragmentShows;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTest {

    private FragmentCustomViewPager openHome(String userId, String coins) throws InterruptedException {
        // User and coins go into the singleton before the activity starts, so the pager can read
        // them when it is built.
        SingletonUserInfo.getInstance().setUserId(userId);
        SingletonUserInfo.getInstance().setCoins(coins);
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        // HomeScreen adds the pager only when the bucket call succeeds, so a null here means the
        // reply has not been handled yet.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        return (FragmentCustomViewPager) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void serverBucketsBecomeTabs() throws Exception {
        FragmentCustomViewPager pager = openHome("", null);
        TabLayout tabs = pager.tabLayout;
        String[] names = {"Photos", "Videos", "Shows", "Social Life"};
        assertEquals(names.length, tabs.getTabCount());
        for (int index = 0; index < names.length; index++) {
            TabLayout.Tab tab = tabs.getTabAt(index);
            // Each tab's custom view is awaited rather than assumed, and only then is its name
            // read.
            waitFor(() -> tab.getCustomView() != null);
            assertEquals(names[index], ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_name)).getText().toString());
        }
        // Index 2 is the third tab, Shows, so its page must be a FragmentShows.
        assertTrue(pager.fragments.get(2) instanceof FragmentShows);
    }

    @Test
    public void lowBalanceAlertShowsOnlyForALoggedInUserUnderTheThreshold() throws Exception {
        // Each row holds a user id, a coin value and the expected visibility. 20 coins shows the
        // alert, 50 hides it, a null balance hides it, and an empty user id hides it even at 20.
        Object[][] cases = {{"u1001", "20", View.VISIBLE}, {"u1001", "50", View.GONE}, {"u1001", null, View.GONE}, {"", "20", View.GONE}};
        // Each run opens a fresh HomeScreen. The assert message is the coin value, so a failure
        // shows which row broke, for example null.
        for (Object[] userAndCoins : cases)
            assertEquals(userAndCoins[1] + "", userAndCoins[2], openHome((String) userAndCoins[0], (String) userAndCoins[1]).balanceAlertLayout.getVisibility());

        FragmentCustomViewPager pager = openHome("u1001", "20");
        assertEquals("Your coin balance is low", pager.messageTitle.getText().toString());
        // Close hides only the alert; the same pager's recharge and shop taps are then checked in
        // turn.
        pager.closeButton.performClick();
        assertEquals(View.GONE, pager.balanceAlertLayout.getVisibility());
        pager.rechargeText.performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(pager.getActivity()).getNextStartedActivity().getComponent().getClassName());
        pager.ecommerceImage.performClick();
        Intent shop = shadowOf(pager.getActivity()).getNextStartedActivity();
        assertEquals(WebLinkActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop.studio.example/", shop.getStringExtra("webURL"));
        assertEquals("Shop", shop.getStringExtra("webTITLE"));
    }

    @Test
    public void rotatedHomeKeepsOneTabPerBucketAndItsNewActivity() throws Exception {
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        waitFor(() -> home.get().getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        // With the server down, the retained tabs stay after the rotation.
        server.stop(0);
        // Cleared so that the next test's setup starts a fresh server.
        server = null;
        // recreate destroys and rebuilds the activity, and its onCreate asks for the buckets
        // again. With the server gone that call fails, so the four tabs can only come from the
        // pager restored with the activity.
        home.recreate();
        FragmentCustomViewPager pager = (FragmentCustomViewPager) home.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(4, pager.tabLayout.getTabCount());
        // Its taps start screens from the new activity.
        assertSame(home.get(), pager.context);
    }
}
