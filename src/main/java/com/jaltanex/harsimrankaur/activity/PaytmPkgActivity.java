/*
 * Screen listing the coin packages passed in the PKG_LIST extra, one row per package, in a plain
 * ListView built in code. Rows keep the order of the list, and the extra must be present because
 * the loop reads it directly.
 */
package com.jaltanex.harsimrankaur.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaltanex.harsimrankaur.models.coinpackages.InAppProductItem;

import java.util.ArrayList;

/**
 * Lists the coin packages it is handed as PKG_LIST. Paytm payment is not rebuilt here.
 */
public class PaytmPkgActivity extends RazrActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<InAppProductItem> packages = getIntent().getParcelableArrayListExtra("PKG_LIST");
        ArrayList<String> rows = new ArrayList<>();
        for (InAppProductItem item : packages)
            rows.add(item.coins + " coins - " + item.price);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(listView);
    }
}
