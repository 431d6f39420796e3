package com.jaltanex.harsimrankaur.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltanex.harsimrankaur.models.BucketDetails;

/**
 * A bucket's page: it shows the bucket's name.
 */
public class FragmentShutterUp extends Fragment {
    public BucketDetails bucketDetails;

    public FragmentShutterUp setBucketDetails(BucketDetails bucketDetails) {
        this.bucketDetails = bucketDetails;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView nameText = new TextView(getContext());
        nameText.setGravity(Gravity.CENTER);
        nameText.setText(bucketDetails.name);
        return nameText;
    }
}
