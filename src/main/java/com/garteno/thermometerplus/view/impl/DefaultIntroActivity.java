/*
 * Runs a five-slide onboarding flow with the AppIntro library. It asks for coarse and fine
 * location on API 29 and later, and for notification permission on API 33 and later, on slides 1
 * and 3 without making either required. Pressing Done records that the intro was shown and closes
 * the screen.
 */
package com.garteno.thermometerplus.view.impl;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garteno.thermometerplus.R;
import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroFragment;

import app.core.AppSettings;

public class DefaultIntroActivity extends AppIntro2 {
	
	public AppSettings settings;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created directly rather than injected; onDonePressed writes through it.
		settings = new AppSettings(this);
		
		addSlide(AppIntroFragment.createInstance(
				getString(R.string.intro_page1_title),
				getString(R.string.intro_page1_desc),
				R.raw.p1,
				R.color.intro_background)
		);
		addSlide(AppIntroFragment.createInstance(
				getString(R.string.intro_page2_title),
				getString(R.string.intro_page2_desc),
				R.raw.p2,
				R.color.intro_background)
		);
		addSlide(AppIntroFragment.createInstance(
				getString(R.string.intro_page3_title),
				getString(R.string.intro_page3_desc),
				R.raw.p3,
				R.color.intro_background)
		);
		addSlide(AppIntroFragment.createInstance(
				getString(R.string.intro_page4_title),
				getString(R.string.intro_page4_desc),
				R.raw.p4,
				R.color.intro_background)
		);
		addSlide(AppIntroFragment.createInstance(
				getString(R.string.intro_page5_title),
				getString(R.string.intro_page5_desc),
				R.raw.p5,
				R.color.intro_background)
		);
		
		// With Skip disabled, Done on the last slide is the only way to set the intro-shown flag.
		setSkipButtonEnabled(false);
		setImmersive(false);
		if (Build.VERSION.SDK_INT >= 29)
			askForPermissions(
					new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION },
					1,
					false);
		if (Build.VERSION.SDK_INT >= 33)
			askForPermissions(
					new String[] { Manifest.permission.POST_NOTIFICATIONS },
					3,
					false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDonePressed(Fragment currentFragment) {
		// The null check guards a Done press that comes before onCreate has assigned settings.
		if (settings != null)
			settings.setIntroShown(true);
		finish();
	}
	
	@Override
	public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
	}
	
	@Override
	public void onNextPressed(Fragment currentFragment) {
	}
	
	/**
	 * Denied or permanently disabled permissions are not handled here, so the flow continues
	 * either way.
	 */
	@Override
	public void onUserDeniedPermission(@NonNull String permissionName) {
	}
	
	@Override
	public void onUserDisabledPermission(@NonNull String permissionName) {
	}
}
