/*
 * Gson model of one bucket: its code, its name and a photo thumbnail.
 */
package com.jaltanex.harsimrankaur.models;

public class BucketDetails {
    public String code;
    public String name;
    public Photo photo;

    public static class Photo {
        public String thumb;
    }
}
