/*
 * Callback base that splits Retrofit's results into two abstract methods: onSuccess for 2xx
 * replies, and an onFailure taking an int and a message, used both for HTTP errors and for calls
 * that never got a reply.
 */
package com.jaltanex.harsimrankaur.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onSuccess gets a successful HTTP response; an HTTP error or a call that failed goes to
 * onFailure with its code (0 when there is no response) and message.
 */
public abstract class RestCallBack<T> implements Callback<T> {

    public abstract void onSuccess(Response<T> response);

    public abstract void onFailure(int errorCode, String errorMessage);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful())
            onSuccess(response);
        else
            onFailure(response.code(), response.message());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Falls back to toString when the throwable has no message, so errorMessage is never null
        // here.
        onFailure(0, t.getMessage() != null ? t.getMessage() : t.toString());
    }
}
