/*
 * Shows a grid of gift items and passes a tapped item to an OnGiftSelectedTwo listener. The items,
 * host activity and listener arrive only through the constructor. onCreateView inflates the grid,
 * and onActivityCreated builds a FragmentGiftGridAdapterTwo over the items and attaches it along
 * with a click handler.
 */
package com.jaltanex.harsimrankaur.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jaltanex.harsimrankaur.R;
import com.jaltanex.harsimrankaur.adapter.FragmentGiftGridAdapterTwo;
import com.jaltanex.harsimrankaur.interfaces.OnGiftSelectedTwo;
import com.jaltanex.harsimrankaur.models.GridItemsCopy;

@SuppressLint("ValidFragment")
public class FragmentGridGiftTwo extends Fragment {

    public GridView gridView;
    public FragmentGiftGridAdapterTwo giftAdapter;
    public GridItemsCopy[] giftItems;
    /**
     * When this is null, onActivityCreated sets up neither the adapter nor click handling.
     */
    public Activity hostActivity;
    public OnGiftSelectedTwo giftListener;

    /** For the system to rebuild the fragment: it shows no grid until the host replaces it. */
    public FragmentGridGiftTwo() {
    }

    public FragmentGridGiftTwo(GridItemsCopy[] giftItems, Activity hostActivity, OnGiftSelectedTwo listener) {
        this.giftItems = giftItems;
        this.hostActivity = hostActivity;
        this.giftListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_grid_gift, container, false);
        gridView = mainView.findViewById(R.id.gv_gift_grid);

        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (hostActivity != null) {
            giftAdapter = new FragmentGiftGridAdapterTwo(
                    hostActivity,
                    giftItems

            );
            if (gridView != null)
                gridView.setAdapter(giftAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is taken from the adapter by position. notifyDataSetChanged then
                    // redraws the grid, so any change the listener made to the items becomes
                    // visible.
                    giftListener.onGiftSelected(giftAdapter.getItem(position));
                    giftAdapter.notifyDataSetChanged();
                }
            });

        }
    }
}
