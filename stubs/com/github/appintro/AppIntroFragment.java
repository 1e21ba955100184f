// Stand-in for the AppIntro library's AppIntroFragment (not served here): a slide with an image, a title
// and a description on a background colour.
package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment createInstance(CharSequence title, CharSequence description, int imageDrawable, int backgroundColorRes) {
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("description", description);
        args.putInt("image", imageDrawable);
        args.putInt("background", backgroundColorRes);
        AppIntroFragment slide = new AppIntroFragment();
        slide.setArguments(args);
        return slide;
    }

    /**
     * Builds the page in code with fixed padding, white text and fixed text sizes, where the
     * library's slide inflates its own layout instead.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setPadding(48, 48, 48, 48);
        page.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt("background")));
        ImageView image = new ImageView(requireContext());
        image.setImageResource(args.getInt("image"));
        page.addView(image);
        for (String key : new String[]{"title", "description"}) {
            TextView text = new TextView(requireContext());
            text.setText(args.getCharSequence(key));
            text.setTextColor(0xFFFFFFFF);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(key.equals("title") ? 24 : 16);
            page.addView(text);
        }
        return page;
    }
}
