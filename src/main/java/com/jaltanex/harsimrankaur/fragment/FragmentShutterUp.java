/*
 * Fragment page for one bucket that shows the bucket's name, centered, in a TextView built in
 * code. FragmentShows, FragmentSocialFeeds and FragmentVideos extend it unchanged.
 */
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

    /** The name goes in the arguments, so a page that the system rebuilds still shows it. */
    public FragmentShutterUp setBucketDetails(BucketDetails bucketDetails) {
        Bundle arguments = new Bundle();
        arguments.putString("name", bucketDetails.name);
        setArguments(arguments);
        // Returning this lets the caller chain the call right after new.
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView nameText = new TextView(getContext());
        nameText.setGravity(Gravity.CENTER);
        // setBucketDetails must run before the page is shown, because without arguments
        // getArguments returns null here.
        nameText.setText(getArguments().getString("name"));
        return nameText;
    }
}
