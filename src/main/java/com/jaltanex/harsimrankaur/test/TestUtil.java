/*
 * Runs the given Runnable at once on the calling thread.
 */
package com.jaltanex.harsimrankaur.test;

public class TestUtil {
    public static void execute(Runnable runnable) {
        runnable.run();
    }
}
