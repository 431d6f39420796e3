/*
 * Mutable gift entry. selected starts false, and WalletActivity.onGiftSelected keeps at most one
 * gift marked true.
 */
package com.jaltanex.harsimrankaur.models;

/**
 * A gift in the gift grid.
 */
public class GridItemsCopy {
    public String name;
    public int coins;
    public boolean selected;

    public GridItemsCopy(String name, int coins) {
        this.name = name;
        this.coins = coins;
    }
}
