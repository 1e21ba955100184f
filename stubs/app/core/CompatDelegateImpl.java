// Stands in for androidx.appcompat's internals: AppCompatDelegateImpl, here acting on its activity's or dialog's own window, with no support action bar.
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.widget.Toolbar;

public final class CompatDelegateImpl extends CompatDelegate {
    private final Activity activity;
    private final Dialog dialog;
    public final AppCompatCallback callback;

    public CompatDelegateImpl(Activity activity, AppCompatCallback callback) {
        this.activity = activity;
        this.dialog = null;
        this.callback = callback;
    }

    public CompatDelegateImpl(Dialog dialog, AppCompatCallback callback) {
        this.activity = null;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public Context getActivityContext() {
        return activity != null ? activity : dialog.getContext();
    }

    @Override
    public void setContentView(View v) {
        if (activity != null) {
            activity.setContentView(v);
        } else {
            dialog.setContentView(v);
        }
    }

    @Override
    public void setContentView(int resId) {
        if (activity != null) {
            activity.setContentView(resId);
        } else {
            dialog.setContentView(resId);
        }
    }

    @Override
    public void setContentView(View v, ViewGroup.LayoutParams lp) {
        if (activity != null) {
            activity.setContentView(v, lp);
        } else {
            dialog.setContentView(v, lp);
        }
    }

    @Override
    public void addContentView(View v, ViewGroup.LayoutParams lp) {
        if (activity != null) {
            activity.addContentView(v, lp);
        } else {
            dialog.addContentView(v, lp);
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return activity != null ? activity.findViewById(id) : dialog.findViewById(id);
    }

    @Override
    public boolean requestWindowFeature(int featureId) {
        return activity != null ? activity.requestWindowFeature(featureId) : dialog.requestWindowFeature(featureId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        addDelegate(this);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void setTitle(CharSequence title) {
        if (activity != null) {
            activity.setTitle(title);
        } else {
            dialog.setTitle(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
        removeDelegate(this);
    }

    @Override
    public void installViewFactory() {
    }

    @Override
    public void invalidateOptionsMenu() {
        if (activity != null) {
            activity.invalidateOptionsMenu();
        } else {
            dialog.invalidateOptionsMenu();
        }
    }

    // There is no support action bar here, so no drawer toggle, action bar or action mode either.
    @Override
    public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new MenuInflater(getActivityContext());
    }

    @Override
    public SupportActionBar getSupportActionBar() {
        return null;
    }

    @Override
    public SupportActionMode startSupportActionMode(SupportActionMode.Callback callback) {
        return null;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        if (activity != null && toolbar != null) {
            activity.setActionBar(null);
            toolbar.setTitle(activity.getTitle());
        }
    }
}
