package com.jaltanex.harsimrankaur.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class RazrActivity extends AppCompatActivity {
}
