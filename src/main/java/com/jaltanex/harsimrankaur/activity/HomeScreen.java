/*
 * Fetches the bucket list and, once any 2xx reply arrives, fills the whole content area with a
 * FragmentCustomViewPager. The list is stored only when the body carries status_code 200;
 * otherwise SingletonUserInfo keeps whatever list it held before. A failed call shows its message
 * as a toast and adds no pager.
 */
package com.jaltanex.harsimrankaur.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.jaltanex.harsimrankaur.commonclasses.SingletonUserInfo;
import com.jaltanex.harsimrankaur.fragment.FragmentCustomViewPager;
import com.jaltanex.harsimrankaur.models.BucketList;
import com.jaltanex.harsimrankaur.retrofit.ApiClient;
import com.jaltanex.harsimrankaur.retrofit.RestCallBack;

import retrofit2.Response;

/**
 * Loads the artist's buckets, then shows them as tabs.
 */
public class HomeScreen extends RazrActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.getService().getBuckets("1.0.1").enqueue(new RestCallBack<BucketList>() {
            @Override
            public void onSuccess(Response<BucketList> response) {
                if (response.body() != null && response.body().status_code == 200)
                    SingletonUserInfo.getInstance().setBucketList(response.body().data);
                // commitAllowingStateLoss lets the replace go through even when the reply arrives
                // after the activity has saved its state.
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, new FragmentCustomViewPager(HomeScreen.this, 0))
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Toast.makeText(HomeScreen.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
