/*
 * Callback for the gift chosen in the grid; WalletActivity marks that gift as selected.
 */
package com.jaltanex.harsimrankaur.interfaces;

import com.jaltanex.harsimrankaur.models.GridItemsCopy;

public interface OnGiftSelectedTwo {
    void onGiftSelected(GridItemsCopy gift);
}
