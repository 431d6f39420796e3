/*
 * Gson model of the buckets reply: a status, a message and the bucket list.
 */
package com.jaltanex.harsimrankaur.models;

import java.util.ArrayList;

public class BucketList {
    public int status_code;
    public String message;
    public ArrayList<BucketDetails> data;
}
