package com.garteno.thermometerplus.view.impl;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class RemoveAdsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
