/*
 * Shows the user's coin balance and offers one of two top-up paths, chosen by the paytm_build
 * resource flag. onCreate reads the stored auth token. onResume fetches the balance from the
 * server while coinsCount is null, and otherwise redisplays the value cached in SingletonUserInfo.
 * In paytm mode, a tap on the wallet row passes network, token and in-flight checks, loads coin
 * packages, turns each into an InAppProductItem and opens PaytmPkgActivity with the list. In the
 * other mode, the wallet text opens ActivityPurchaseCoins.
 */
package com.jaltanex.harsimrankaur.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jaltanex.harsimrankaur.R;
import com.jaltanex.harsimrankaur.activity.ActivityPurchaseCoins;
import com.jaltanex.harsimrankaur.activity.PaytmPkgActivity;
import com.jaltanex.harsimrankaur.commonclasses.PPSharedPreference;
import com.jaltanex.harsimrankaur.commonclasses.SingletonUserInfo;
import com.jaltanex.harsimrankaur.models.coinpackages.Coins;
import com.jaltanex.harsimrankaur.models.coinpackages.CoinsAllPackages;
import com.jaltanex.harsimrankaur.models.coinpackages.InAppProductItem;
import com.jaltanex.harsimrankaur.retrofit.ApiClient;
import com.jaltanex.harsimrankaur.retrofit.PostApiClient;
import com.jaltanex.harsimrankaur.retrofit.RestCallBack;
import com.jaltanex.harsimrankaur.utils.MoEngageUtil;
import com.jaltanex.harsimrankaur.utils.Utils;
import com.jaltanex.harsimrankaur.utils.ViewUtils;
import com.razrcorp.customui.MontSerratTextView;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * The fragment is itself the click listener for whichever wallet view setWalletMode registers.
 */
public class FragmentDiamonds extends Fragment implements View.OnClickListener {
    public ProgressBar coinsProgressBar;
    public Context context;
    public MontSerratTextView coinsText, googleWalletText;
    public LinearLayout googleWalletLayout, paytmWalletLayout;
    /**
     * authToken is read once in onCreate and defaults to an empty string. coinsCount stays null
     * until a fetch succeeds, and that decides what onResume does.
     */
    public String authToken, coinsCount;
    /**
     * True from the start of loadPackages until either of its callbacks runs.
     */
    public boolean requestInProgress;
    public ArrayList<InAppProductItem> productItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set here and used by bindViews, so it must hold the activity before the view
        // is built.
        context = getActivity();
        authToken = PPSharedPreference.getInstance().getPreferences().getString("auth_token", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_diamonds, container, false);
        bindViews(mainView);
        return mainView;
    }

    public final void bindViews(View mainView) {
        coinsProgressBar = mainView.findViewById(R.id.progressBarCoins);
        coinsText = mainView.findViewById(R.id.tvXpCount);
        googleWalletText = mainView.findViewById(R.id.tvGoogleWallet);
        googleWalletLayout = mainView.findViewById(R.id.layoutGoogleWallet);
        paytmWalletLayout = mainView.findViewById(R.id.layoutPaytmWallet);
        // Called during binding, so the mode's listener is registered before the view is shown.
        setWalletMode(context.getResources().getBoolean(R.bool.paytm_build));
    }

    //Set UI for the Paytm/Google wallet
    public final void setWalletMode(boolean paytmMode) {
        if (paytmMode) {
            paytmWalletLayout.setVisibility(View.VISIBLE);
            googleWalletLayout.setVisibility(View.GONE);
            // Only the view shown for the current mode gets a listener: the whole row in paytm
            // mode, and only the text in the other mode.
            paytmWalletLayout.setOnClickListener(this);
        } else {
            paytmWalletLayout.setVisibility(View.GONE);
            googleWalletLayout.setVisibility(View.VISIBLE);
            googleWalletText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two ids registered in setWalletMode are handled; any other id is ignored.
        switch (view.getId()) {
            case R.id.tvGoogleWallet:
                MoEngageUtil.trackEvent("Wallet_Coins_Tab_GoogleWallet");
                startActivity(new Intent(context, ActivityPurchaseCoins.class));
                break;
            case R.id.layoutPaytmWallet:
                MoEngageUtil.trackEvent("Wallet_Coins_Tab_PaytmWallet");
                // The event is tracked even when Utils.isClickBlocked then stops the click.
                if (Utils.isClickBlocked()) return;
                startPurchaseFlow();
                break;
        }
    }


    @Override
    public void onResume() {
        // The first resume, and any resume before a fetch has succeeded, asks the server. Later
        // resumes show the singleton's cached coins after a short delay.
        if (coinsCount == null)
            fetchCoins();
        else
            refreshCoinsDisplay();

        super.onResume();
    }

    //Checks for internet connectivity and AuthToken before processing the Payment
    public final void startPurchaseFlow() {
        if (Utils.isNetworkAvailable(context)) {
            // With an empty token the tap does nothing and shows no message.
            if (authToken.length() > 0) {
                if (!requestInProgress)
                    loadPackages();
                else
                    Toast.makeText(context, "Operation is in progress", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(context, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads packages from the server and saves it into the list
     */
    public final void loadPackages() {
        final ProgressDialog progressDialog = new ProgressDialog(context, R.style.style_progressBar);
        progressDialog.setMessage("Please wait");
        // The cast requires context to be an Activity. The dialog is shown only while that
        // activity is not finishing.
        if (!((Activity) context).isFinishing())
            progressDialog.show();

        // Set before the request is enqueued, so a tap during the request gets the in-progress
        // toast instead of a second load.
        requestInProgress = true;

        ApiClient.getService()
                .getCoinPackages("YOUR_APP_ID",
                        "android",
                        "1.0.1")
                .enqueue(new RestCallBack<CoinsAllPackages>() {
                    @Override
                    public void onSuccess(Response<CoinsAllPackages> response) {
                        requestInProgress = false;
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        // Each failed check ends in a toast. A null body shows "Server error"; a
                        // non-200 status, null data or an empty list shows the server's message.
                        if (response.body() != null)
                            if (response.body().status_code == 200) {
                                if (response.body().data != null)
                                    if (response.body().data.list.length > 0) {
                                        // A fresh list replaces the one from any earlier load.
                                        productItems = new ArrayList<>();
                                        for (int index = 0; index < response.body().data.list.length; index++)
                                            try {
                                                InAppProductItem productItem = new InAppProductItem();
                                                productItem.packageId = response.body().data.list[index]._id;
                                                // The displayed price is "INR " followed by the
                                                // server price.
                                                productItem.price = "INR " + response.body().data.list[index].price;
                                                productItem.coins = response.body().data.list[index].coins;
                                                productItem.price_currency_code = "INR";
                                                productItem.type = "Paytm";
                                                productItems.add(productItem);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        if (productItems.size() > 0) {
                                            //Send the packages to PaytmPkgActivity, unless the
                                            //user has left the screen meanwhile
                                            if (isAdded())
                                                startActivity(new Intent(context,
                                                        PaytmPkgActivity.class)
                                                        .putParcelableArrayListExtra("PKG_LIST", productItems));
                                        } else
                                            Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, response.body().message, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // The flag is cleared here as well, so the user can try again after a
                        // failed request.
                        requestInProgress = false;
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Gets the coins count from the server
     */
    public final void fetchCoins() {
        // The spinner is hidden on both outcomes. On failure the cached coins are shown instead.
        coinsProgressBar.setVisibility(View.VISIBLE);
        PostApiClient
                .getService()
                .getCoins(authToken, "1.0.1")
                .enqueue(new RestCallBack<Coins>() {
                    @Override
                    public void onSuccess(Response<Coins> response) {
                        coinsProgressBar.setVisibility(View.GONE);
                        // A reply without usable coins leaves the text unchanged and coinsCount
                        // null, so the next resume fetches again.
                        if (response.body() != null) {
                            if (response.body().status_code == 200
                                    && response.body().data != null
                                    && response.body().data.coins != null) {
                                coinsCount = response.body().data.coins;
                                ViewUtils.setText(coinsText, response.body().data.coins);
                                // Storing the value in the singleton lets refreshCoinsDisplay and
                                // the low-balance check in FragmentCustomViewPager use it.
                                SingletonUserInfo.getInstance().setCoins(response.body().data.coins);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        coinsProgressBar.setVisibility(View.GONE);
                        refreshCoinsDisplay();
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    public final void refreshCoinsDisplay() {
        // A missing or empty cached value shows "0" at once. Otherwise the text is blanked and the
        // spinner shown for 1200 ms, and then the value, read again at that moment, is displayed.
        if (SingletonUserInfo.getInstance().getCoins() != null && SingletonUserInfo.getInstance().getCoins().length() > 0) {
            coinsProgressBar.setVisibility(View.VISIBLE);
            coinsText.setText("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    coinsProgressBar.setVisibility(View.GONE);
                    ViewUtils.setText(coinsText, SingletonUserInfo.getInstance().getCoins());
                }
            }, 1200);
        } else
            ViewUtils.setText(coinsText, "0");
    }
}
