/*
 * Lazily builds one Retrofit service from the base_url string resource with a Gson converter, and
 * returns that same service on every later call.
 */
package com.jaltanex.harsimrankaur.retrofit;

import com.jaltanex.harsimrankaur.R;
import com.jaltanex.harsimrankaur.RazrApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API service, at the base_url setting.
 */
public class ApiClient {
    private static ApiService service;

    public static ApiService getService() {
        // Built on first use, so the application context must already be stored by then.
        if (service == null)
            service = new Retrofit.Builder()
                    .baseUrl(RazrApplication.getContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        return service;
    }
}
