package com.jaltanex.harsimrankaur.fragment;

/**
 * A bucket's page like FragmentShutterUp's: its own content is not in this build.
 */
public class FragmentSocialFeeds extends FragmentShutterUp {
}
