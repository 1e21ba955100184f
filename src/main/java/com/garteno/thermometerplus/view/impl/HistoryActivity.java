package com.garteno.thermometerplus.view.impl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The history list screen, opened from the background service's notification.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
