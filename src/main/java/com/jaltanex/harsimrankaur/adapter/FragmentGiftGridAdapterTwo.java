/*
 * Adapter for the gift grid. It fills each cell from the GridItemsCopy at that position in the
 * array it was given, and reads the selected flag every time it binds a cell.
 */
package com.jaltanex.harsimrankaur.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltanex.harsimrankaur.R;
import com.jaltanex.harsimrankaur.models.GridItemsCopy;

/**
 * A cell shows the gift's name and coins; the selected gift's cell is highlighted.
 */
public class FragmentGiftGridAdapterTwo extends BaseAdapter {
    private final Activity activity;
    private final GridItemsCopy[] gifts;

    public FragmentGiftGridAdapterTwo(Activity activity, GridItemsCopy[] gifts) {
        this.activity = activity;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts.length;
    }

    @Override
    public GridItemsCopy getItem(int position) {
        return gifts[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the array keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, and every field is set again below, so no text or color
        // from its previous gift remains.
        View cell = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        GridItemsCopy gift = gifts[position];
        ((TextView) cell.findViewById(android.R.id.text1)).setText(gift.name);
        ((TextView) cell.findViewById(android.R.id.text2)).setText(gift.coins + " coins");
        // Unselected cells get an explicit transparent background, which clears any highlight a
        // recycled cell may still carry.
        cell.setBackgroundColor(gift.selected ? ContextCompat.getColor(activity, R.color.gift_selected) : Color.TRANSPARENT);
        return cell;
    }
}
