// Stand-in for the AppIntro library's AppIntro2 (not served here): shows the added slides one at a time
// under a Next button that reads Done on the last slide, and asks for a slide's permissions when it is left.
package com.github.appintro;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AppIntro2 extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private final Map<Integer, String[]> permissions = new HashMap<>();
    private final int containerId = View.generateViewId();
    private Button button;
    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        button = new Button(this);
        button.setOnClickListener(v -> next());
        root.addView(button);
        setContentView(root);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (current < 0 && !slides.isEmpty()) {
            show(0);
        }
    }

    public void addSlide(Fragment slide) {
        slides.add(slide);
    }

    /**
     * Does nothing; the library shows or hides a Skip button.
     */
    public void setSkipButtonEnabled(boolean enabled) {
    }

    /**
     * Does nothing; the library hides the system bars when this is true.
     */
    public void setImmersive(boolean immersive) {
    }

    /** @param slideNumber the slide (counted from 1) whose leaving asks for these permissions */
    public void askForPermissions(String[] permissions, int slideNumber, boolean required) {
        // The required flag is ignored, and next moves on without waiting for the answer, so a
        // denial never holds the user on the slide as the library does for required permissions.
        this.permissions.put(slideNumber, permissions);
    }

    private void next() {
        Fragment slide = slides.get(current);
        String[] asked = permissions.remove(current + 1);
        if (asked != null) {
            ActivityCompat.requestPermissions(this, asked, current + 1);
        }
        if (current == slides.size() - 1) {
            onDonePressed(slide);
        } else {
            onNextPressed(slide);
            show(current + 1);
        }
    }

    private void show(int index) {
        Fragment old = current >= 0 ? slides.get(current) : null;
        current = index;
        getSupportFragmentManager().beginTransaction().replace(containerId, slides.get(index)).commitNow();
        button.setText(index == slides.size() - 1 ? "Done" : "Next");
        onSlideChanged(old, slides.get(index));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, names, results);
        for (int i = 0; i < names.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                onUserDeniedPermission(names[i]);
            }
        }
    }

    protected void onDonePressed(Fragment currentFragment) {
    }

    protected void onNextPressed(Fragment currentFragment) {
    }

    protected void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }

    protected void onUserDeniedPermission(@NonNull String permissionName) {
    }

    /**
     * Never called in this stub; the library calls it when a permission is denied for good.
     */
    protected void onUserDisabledPermission(@NonNull String permissionName) {
    }
}
