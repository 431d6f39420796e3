/*
 * Gson model of the coin-balance reply, whose balance arrives as a string.
 */
package com.jaltanex.harsimrankaur.models.coinpackages;

public class Coins {
    public int status_code;
    public String message;
    public Data data;

    public static class Data {
        public String coins;
    }
}
