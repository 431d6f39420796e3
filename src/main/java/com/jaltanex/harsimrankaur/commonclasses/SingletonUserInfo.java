/*
 * Process-wide holder of the logged-in user's id, the coin balance and the bucket list. The login
 * and home screens write these values, and later screens read them.
 */
package com.jaltanex.harsimrankaur.commonclasses;

import com.jaltanex.harsimrankaur.models.BucketDetails;

import java.util.ArrayList;

/**
 * The logged-in user and the artist's buckets, kept for the app's screens.
 */
public class SingletonUserInfo {
    private static final SingletonUserInfo instance = new SingletonUserInfo();
    private ArrayList<BucketDetails> bucketList;
    /**
     * Starts empty rather than null, so callers can compare it without a null check; coins and the
     * bucket list start null.
     */
    private String userId = "";
    private String coins;

    public static SingletonUserInfo getInstance() {
        return instance;
    }

    public ArrayList<BucketDetails> getBucketList() {
        return bucketList;
    }

    public void setBucketList(ArrayList<BucketDetails> bucketList) {
        this.bucketList = bucketList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
