/*
 * Shows a tabbed pager of content pages built from the bucket list in SingletonUserInfo, plus a
 * low-balance alert banner and an optional web-link image. onCreateView binds the views and then
 * calls buildTabFragments, which fills fragments and bucketDetailsList in step and calls
 * setupViewPager. setupViewPager attaches the adapter, selects startIndex, links the tabs and
 * finally runs updateBalanceAlert. The page-change listener and setTabIcons both read
 * bucketDetailsList by tab position, so they rely on it matching fragments one to one. The
 * instance is retained across configuration changes, and context is reset to the current activity
 * each time the view is built.
 */
package com.jaltanex.harsimrankaur.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltanex.harsimrankaur.R;
import com.jaltanex.harsimrankaur.RazrApplication;
import com.jaltanex.harsimrankaur.activity.ActivityPurchaseCoins;
import com.jaltanex.harsimrankaur.activity.WalletActivity;
import com.jaltanex.harsimrankaur.activity.WebLinkActivity;
import com.jaltanex.harsimrankaur.adapter.BucketMenuAdapter;
import com.jaltanex.harsimrankaur.commonclasses.SingletonUserInfo;
import com.jaltanex.harsimrankaur.models.BucketDetails;
import com.jaltanex.harsimrankaur.test.TestUtil;
import com.jaltanex.harsimrankaur.utils.MoEngageUtil;
import com.jaltanex.harsimrankaur.utils.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentCustomViewPager extends Fragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public BucketMenuAdapter adapter;
    /**
     * Pages handed to BucketMenuAdapter. It is created in onCreate only when null, then cleared
     * and refilled by each buildTabFragments call.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Bucket for each page, at the same position as its page in fragments. Tracking in
     * onPageSelected and the tab views in setTabIcons look it up by that position.
     */
    public ArrayList<BucketDetails> bucketDetailsList = new ArrayList<>();
    /**
     * Read only once, by setupViewPager, right after the adapter is set.
     */
    public int startIndex;
    /**
     * Holds the constructor's host until onCreateView sets it to getActivity(). It is used to read
     * resources and to build intents.
     */
    public Context context;
    public RelativeLayout balanceAlertLayout;
    public ImageButton closeButton;
    public TextView rechargeText, messageTitle;
    public ImageView ecommerceImage;

    /**
     * With this constructor startIndex stays 0, so the first page is selected.
     */
    public FragmentCustomViewPager() {
    }

    /**
     * startIndex is the page selected once the adapter is set. The ViewPager clamps it to the last
     * page if it is too large. The host context passed here is replaced by getActivity() in
     * onCreateView.
     */
    public FragmentCustomViewPager(Context hostContext, int startIndex) {
        this.startIndex = startIndex;
        this.context = hostContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fragments and bucketDetailsList when the activity is
        // recreated. The null check below keeps any list already present.
        setRetainInstance(true);
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained instance gets a new activity with each new view.
        context = getActivity();
        View mainView = inflater.inflate(R.layout.fragment_custom_view_pager, container, false);
        // bindViews must come first. buildTabFragments ends in setupViewPager, which uses
        // viewPager, tabLayout and the alert views, and setupListeners needs closeButton,
        // rechargeText and viewPager to be set.
        bindViews(mainView);
        buildTabFragments();
        setupListeners();
        TestUtil.execute(() -> {
        });
        return mainView;
    }

    @Override
    public void onDestroy() {
        viewPager.setAdapter(null);
        super.onDestroy();
    }

    public final void bindViews(View mainView) {
        tabLayout = mainView.findViewById(R.id.tab_layout);
        viewPager = mainView.findViewById(R.id.frag_pager);
        //Balance Alert Views
        balanceAlertLayout = mainView.findViewById(R.id.layoutBalanceAlert);
        closeButton = mainView.findViewById(R.id.ibClose);
        rechargeText = mainView.findViewById(R.id.tvRecharge);
        messageTitle = mainView.findViewById(R.id.tvMsgTitle);
        ecommerceImage = mainView.findViewById(R.id.ivEcommerce);
    }

    public final void setupListeners() {
        // Close only hides the banner. The banner shows again the next time updateBalanceAlert
        // finds the balance below the threshold.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balanceAlertLayout.setVisibility(View.GONE);
            }
        });
        rechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balanceAlertLayout.setVisibility(View.GONE);
                // The paytm_build resource flag picks the top-up screen: WalletActivity when true,
                // ActivityPurchaseCoins otherwise. The banner is hidden first in both cases.
                if (context.getResources().getBoolean(R.bool.paytm_build))
                    context
                            .startActivity(new Intent(context, WalletActivity.class));
                else
                    startActivity(new Intent(context, ActivityPurchaseCoins.class));
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Position i indexes bucketDetailsList, which runs parallel to the adapter's page
                // list, so the tracked event name is the name of the selected bucket.
                MoEngageUtil.trackEvent(bucketDetailsList.get(i).name);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Every recognised code adds one entry to fragments and one to bucketDetailsList, so the two
     * lists always keep equal length and order. A bucket with a null code or an unrecognised code
     * is skipped. After a skip, tab positions no longer match positions in the source list. Both
     * lists start empty, as a retained instance builds its view again.
     */
    public final void buildTabFragments() {
        // Clearing first keeps a rebuilt view from appending a second copy of every page to the
        // retained lists.
        fragments.clear();
        bucketDetailsList.clear();
        ArrayList<BucketDetails> bucketDataList = SingletonUserInfo.getInstance().getBucketList();
        // setupViewPager runs whenever the source list has at least one entry, even if every entry
        // is then skipped and fragments stays empty. With a null or empty list the pager gets no
        // adapter, and updateBalanceAlert is not reached from here.
        if (bucketDataList != null && bucketDataList.size() > 0) {
            for (int index = 0; index <= bucketDataList.size() - 1; index++) {
                // Example: for the source [photos, entry with null code, videos], fragments
                // becomes [FragmentShutterUp, FragmentVideos], so tab 1 shows the bucket from
                // source index 2.
                BucketDetails bucketDetails = bucketDataList.get(index);
                if (bucketDetails != null && bucketDetails.code != null) {
                    // A String switch compares with equals, so a code must match exactly,
                    // including case. "shows", "videos" and "social-life" get their own page
                    // types, and the nine other listed codes all use FragmentShutterUp.
                    switch (bucketDetails.code) {
                        case "fitness-studio":
                            fragments.add(new FragmentShutterUp().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "bodyholic":
                            fragments.add(new FragmentShutterUp().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "foodgasm":
                            fragments.add(new FragmentShutterUp().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "travel":
                            fragments.add(new FragmentShutterUp().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "events":
                            fragments.add(new FragmentShutterUp().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "behind-the-scenes":
                            fragments.add(new FragmentShutterUp().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "exclusive":
                            fragments.add(new FragmentShutterUp().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "shows":
                            fragments.add(new FragmentShows().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "shutter-up":
                            fragments.add(new FragmentShutterUp().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "photos":
                            fragments.add(new FragmentShutterUp().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "videos":
                            fragments.add(new FragmentVideos().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                        case "social-life":
                            fragments.add(new FragmentSocialFeeds().setBucketDetails(bucketDetails));
                            bucketDetailsList.add(bucketDetails);
                            break;
                    }
                } else
                    Log.d("FragmentCustomViewPager", "setMenuTab bucketDetails OR bucketDetails.code is NULL");
            }
            setupViewPager();
        } else
            Log.d("FragmentCustomViewPager", "setMenuTab bucketDataList is NULL OR empty");

    }

    public final void updateBalanceAlert() {
        // The banner, its title and the web link are updated only when the stored user id is
        // non-empty.
        if (SingletonUserInfo.getInstance().getUserId().length() > 0) {
            // When the config message is empty, the title keeps its text from the layout.
            if (RazrApplication.config.getString("low_balance_alert_msg").length() > 0)
                ViewUtils.setText(messageTitle, RazrApplication.config.getString("low_balance_alert_msg"));

            // The threshold and the balance are both strings parsed as long. With a threshold of
            // "100", a balance of "40" shows the banner and "100" hides it, because the test is
            // strictly less than. A null balance hides the banner, and an empty threshold leaves
            // its visibility unchanged.
            String lowBalAlertAmount = RazrApplication.config.getString("low_balance_alert_key");
            if (lowBalAlertAmount.length() > 0) {
                if (SingletonUserInfo.getInstance().getCoins() != null && Long.parseLong(SingletonUserInfo.getInstance().getCoins()) < Long.parseLong(lowBalAlertAmount))
                    balanceAlertLayout.setVisibility(View.VISIBLE);
                else
                    balanceAlertLayout.setVisibility(View.GONE);
            }
            setupWebLinkButton();
        }
    }

    public final void setupWebLinkButton() {
        // When isWebEnabled is false, the image keeps its layout visibility and gets no listener.
        if (RazrApplication.config.getBoolean("isWebEnabled") && ecommerceImage != null) {
            ecommerceImage.setVisibility(View.VISIBLE);
            ecommerceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // web_url is read at click time, so the click uses the current config value.
                    // An empty URL makes the click do nothing.
                    if (RazrApplication.config.getString("web_url").length() > 0) {
                        startActivity(new Intent(context,
                                WebLinkActivity.class)
                                .putExtra("webURL", RazrApplication.config.getString("web_url"))
                                .putExtra("webTITLE", RazrApplication.config.getString("web_label"))
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            });
        }
    }

    public final void setupViewPager() {
        // An exception while attaching the adapter or the tabs is printed and otherwise ignored,
        // and updateBalanceAlert below still runs.
        try {
            adapter = new BucketMenuAdapter(getChildFragmentManager(), fragments);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(adapter);
            // The item is selected before the tabs are linked, so setupWithViewPager starts with
            // that tab selected.
            viewPager.setCurrentItem(startIndex);
            tabLayout.setupWithViewPager(viewPager);
            // This must follow setupWithViewPager, which creates the tabs that setTabIcons counts
            // and customises.
            setTabIcons(tabLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateBalanceAlert();
    }

    /**
     * Adding custom view to tab
     */
    @SuppressLint("ResourceType")
    public final View buildTabView(Bitmap bitmap, String tabName) {
        // The view is inflated with no parent. The icon is tinted white whether or not a bitmap
        // was loaded.
        View customTab = LayoutInflater.from(getContext()).inflate(R.layout.item_custom_tab, null);
        ImageView tabIcon = customTab.findViewById(R.id.iv_tab_icon);
        TextView tabText = customTab.findViewById(R.id.tv_tab_name);
        if (bitmap != null)
            tabIcon.setImageBitmap(bitmap);
        tabIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        tabText.setText(tabName);
        return customTab;
    }

    public final void setTabIcons(final TabLayout tabLayout) {
        int totalTab = tabLayout.getTabCount();
        for (int index = 0; index < totalTab; index++) {
            final String tabName = this.bucketDetailsList.get(index).name;
            final String photoUrl =
                    (this.bucketDetailsList.get(index).photo != null && this.bucketDetailsList.get(index).photo.thumb != null) ?
                            this.bucketDetailsList.get(index).photo.thumb :
                            "";
            // The index is copied into a final local so that the asynchronous image callback uses
            // this iteration's position.
            final int tabIndex = index;
            // A tab with a thumb URL keeps its default view until Glide delivers the bitmap. A tab
            // without a photo or thumb gets a text-only custom view at once.
            if (!photoUrl.equals("")) {
                Glide.with(getContext()).load(photoUrl).asBitmap().into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                Log.d("FragmentCustomViewPager", "setTabs: " + tabIndex +
                                        ", tab name " + tabName +
                                        ", photo url " + photoUrl);
                                View tabView = buildTabView(bitmap, tabName);
                                // The callback runs after the load finishes, so the tab is looked
                                // up again by its saved position.
                                tabLayout.getTabAt(tabIndex).setCustomView(tabView);
                            }
                        }
                );
            } else {
                View tabView = buildTabView(null, tabName);
                tabLayout.getTabAt(index).setCustomView(tabView);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Set tab with the given index
     *
     * @param tab index of tab
     */
    public void setCurrentTab(int tab) {
        // Does nothing until the pager has an adapter. Posting defers the switch until the pager's
        // message queue runs it, after pending work already queued there.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(tab);
                }
            });
        }
    }
}
