package com.jaltanex.harsimrankaur.retrofit;

/**
 * The same API service as ApiClient's, under the name the posting screens use.
 */
public class PostApiClient extends ApiClient {
}
