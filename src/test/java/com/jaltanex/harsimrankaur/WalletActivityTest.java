/*
 * Robolectric tests of the wallet screen's coins tab, a FragmentDiamonds found in the wallet_coins
 * container. The tests log in with the inherited logIn and wait for the balance and package
 * requests. They also watch requestInProgress, the flag the tab holds while a package request
 * runs. tapPaytm spaces taps on paytmWalletLayout on the fake clock, because a tap too soon after
 * another is ignored. The last tests cover the other wallet mode and gift selection after the
 * activity is recreated.
 */
package com.jaltanex.harsimrankaur;

import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.jaltanex.harsimrankaur.activity.ActivityPurchaseCoins;
import com.jaltanex.harsimrankaur.activity.PaytmPkgActivity;
import com.jaltanex.harsimrankaur.activity.WalletActivity;
import com.jaltanex.harsimrankaur.commonclasses.SingletonUserInfo;
import com.jaltanex.harsimrankaur.fragment.FragmentDiamonds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletActivityTest extends AppTest {

    private static FragmentDiamonds coinsTab(WalletActivity wallet) {
        return (FragmentDiamonds) wallet.getSupportFragmentManager().findFragmentById(R.id.wallet_coins);
    }

    /**
     * Holds the fake time of the last tap and is static, so the spacing carries across tests.
     */
    private static long lastTap;

    /** Taps the Paytm row two seconds after the last tap; Robolectric's clock restarts with each test. */
    private static void tapPaytm(FragmentDiamonds coins) {
        // For example, with the clock at 100 ms and lastTap at 4000 from an earlier test, lastTap
        // becomes 6000 and the clock moves on by 5900 ms.
        lastTap = Math.max(SystemClock.elapsedRealtime(), lastTap) + 2000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(lastTap - SystemClock.elapsedRealtime()));
        coins.paytmWalletLayout.performClick();
    }

    @Test
    public void walletShowsBalanceAndPaytmListsTheServersPackages() throws Exception {
        logIn("big.fan@fan.example", "coins123");
        ActivityController<WalletActivity> walletScreen = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = walletScreen.get();
        FragmentDiamonds coins = coinsTab(wallet);
        // The balance arrives asynchronously, so this polls until the account's server value is
        // shown.
        waitFor(() -> "500".equals(coins.coinsText.getText().toString()));
        tapPaytm(coins);
        // peek leaves the intent queued, so the next line can take it to start the packages
        // screen.
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        PaytmPkgActivity packages = Robolectric.buildActivity(PaytmPkgActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The list is the only child of the packages screen's content view, so it is fetched by
        // position.
        ListView list = (ListView) ((ViewGroup) packages.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("100 coins - INR 49", list.getAdapter().getItem(0));
        // Leaving the wallet while the packages load opens nothing.
        tapPaytm(coins);
        walletScreen.pause().stop().destroy();
        // Waiting for the flag to drop makes sure the late answer was handled before checking that
        // nothing opened.
        waitFor(() -> !coins.requestInProgress);
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void failedBalanceFallsBackAndPaytmSaysWhyItWaits() throws Exception {
        logIn("low.balance@fan.example", "coins123");
        // With the server stopped, both the balance request and the package request fail.
        server.stop(0);
        server = null;
        FragmentDiamonds coins = coinsTab(Robolectric.setupActivity(WalletActivity.class));
        waitFor(() -> coins.coinsProgressBar.getVisibility() == View.VISIBLE && ShadowToast.getLatestToast() != null);
        // Runs pending main-thread work through 1.2 s of fake time; afterwards the text shows 20,
        // the value kept from login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("20", coins.coinsText.getText().toString());
        // With no stored coins, refreshCoinsDisplay shows 0.
        SingletonUserInfo.getInstance().setCoins(null);
        coins.refreshCoinsDisplay();
        assertEquals("0", coins.coinsText.getText().toString());

        // Setting the flag by hand sends the tap into the busy branch without a real request.
        coins.requestInProgress = true;
        tapPaytm(coins);
        assertEquals("Operation is in progress", ShadowToast.getTextOfLatestToast());
        int toastsShown = ShadowToast.shownToastCount();
        // A click without a clock advance adds no toast, which shows that a tap too close to the
        // last one is dropped.
        coins.paytmWalletLayout.performClick();
        assertEquals(toastsShown, ShadowToast.shownToastCount());
        // With the server down, the package request fails and frees the row for the next tap.
        coins.requestInProgress = false;
        tapPaytm(coins);
        // The tap sets the flag, and the failed request clears it again.
        assertTrue(coins.requestInProgress);
        waitFor(() -> !coins.requestInProgress);
        // The failure toast names port 8089, the server's default port.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("8089"));
        // With no active network, the tap stops at the connection check and sends no request.
        shadowOf(coins.getContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tapPaytm(coins);
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(coins.getActivity()).getNextStartedActivity());
    }

    @Test
    public void googleBuildOpensThePlayCoinScreen() {
        FragmentDiamonds coins = coinsTab(Robolectric.setupActivity(WalletActivity.class));
        // false hides the paytm row and lets googleWalletText open ActivityPurchaseCoins.
        coins.setWalletMode(false);
        assertEquals(View.GONE, coins.paytmWalletLayout.getVisibility());
        coins.googleWalletText.performClick();
        assertEquals(ActivityPurchaseCoins.class.getName(), shadowOf(coins.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterARotationTappingGiftsLeavesOnlyTheLastSelected() {
        // recreate destroys and rebuilds the activity, as a rotation would, so selection is tested
        // on the rebuilt grid.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().recreate().get();
        GridView grid = wallet.findViewById(R.id.gv_gift_grid);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        for (int index = 0; index < wallet.gifts.length; index++)
            assertEquals(index == 2, wallet.gifts[index].selected);
        int selectedColour = ContextCompat.getColor(wallet, R.color.gift_selected);
        // The last gift tapped has the gift_selected background, and the gift tapped before it no
        // longer does.
        assertEquals(selectedColour, ((ColorDrawable) grid.getAdapter().getView(2, null, grid).getBackground()).getColor());
        assertFalse(selectedColour == ((ColorDrawable) grid.getAdapter().getView(1, null, grid).getBackground()).getColor());
    }
}
