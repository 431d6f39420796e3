/*
 * Wallet screen that builds the gift list from two parallel resource arrays. It hosts a
 * FragmentDiamonds in the coins slot and a FragmentGridGiftTwo grid, which reports taps back here
 * through OnGiftSelectedTwo.
 */
package com.jaltanex.harsimrankaur.activity;

import android.os.Bundle;

import com.jaltanex.harsimrankaur.R;
import com.jaltanex.harsimrankaur.fragment.FragmentDiamonds;
import com.jaltanex.harsimrankaur.fragment.FragmentGridGiftTwo;
import com.jaltanex.harsimrankaur.interfaces.OnGiftSelectedTwo;
import com.jaltanex.harsimrankaur.models.GridItemsCopy;

/**
 * The wallet: the coins tab, and under it the gift grid.
 */
public class WalletActivity extends RazrActivity implements OnGiftSelectedTwo {
    /**
     * Public, and handed to the gift grid as this same array object.
     */
    public GridItemsCopy[] gifts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        String[] names = getResources().getStringArray(R.array.gift_names);
        int[] coins = getResources().getIntArray(R.array.gift_coins);
        gifts = new GridItemsCopy[names.length];
        // Names and coins pair by index, and the length of the names array sets the count.
        for (int index = 0; index < names.length; index++)
            gifts[index] = new GridItemsCopy(names[index], coins[index]);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wallet_coins, new FragmentDiamonds())
                .replace(R.id.wallet_gifts, new FragmentGridGiftTwo(gifts, this, this))
                .commit();
    }

    @Override
    public void onGiftSelected(GridItemsCopy gift) {
        // Compares by identity, so only the exact object passed in ends up selected and every
        // other gift is cleared.
        for (GridItemsCopy item : gifts)
            item.selected = item == gift;
    }
}
