package com.garteno.thermometerplus.view.impl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's main screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
