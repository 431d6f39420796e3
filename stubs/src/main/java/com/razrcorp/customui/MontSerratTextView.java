package com.razrcorp.customui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the maker's custom UI library, which can't be had: a TextView in the Montserrat
 * font shipped in the app's assets.
 */
public class MontSerratTextView extends TextView {
    public MontSerratTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf"));
    }
}
