/*
 * Gson model of the packages reply: a list of packages, each with an id, an integer price and a
 * coin count sent as a string.
 */
package com.jaltanex.harsimrankaur.models.coinpackages;

public class CoinsAllPackages {
    public int status_code;
    public String message;
    public Data data;

    public static class Data {
        public Package[] list;
    }

    public static class Package {
        public String _id;
        public int price;
        public String coins;
    }
}
