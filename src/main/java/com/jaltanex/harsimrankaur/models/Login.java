/*
 * Gson model of the register and login replies; data carries the user id, the auth token and the
 * coin balance as a string.
 */
package com.jaltanex.harsimrankaur.models;

public class Login {
    public int status_code;
    public String message;
    public String[] error_messages;
    public Data data;

    public static class Data {
        public String _id;
        public String token;
        public String coins;
    }
}
