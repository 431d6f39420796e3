/*
 * Screen that only shows a fixed message that billing is unavailable. It is built as a single
 * TextView in code, with no layout resource and no purchase action.
 */
package com.jaltanex.harsimrankaur.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Google Play coin screen: Google Play billing is not rebuilt here, so the screen
 * opens and sells nothing.
 */
public class ActivityPurchaseCoins extends RazrActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView messageText = new TextView(this);
        messageText.setText("Google Play billing is not available in this build.");
        setContentView(messageText);
    }
}
