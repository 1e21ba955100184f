/*
 * Gives a framework PreferenceActivity the AppCompat support action bar by creating one
 * AppCompatDelegate on demand and forwarding lifecycle events, content views, menu inflation,
 * title changes and menu invalidation to it. onCreate installs the delegate's view factory and
 * creates the delegate before super.onCreate, and injects the subclass from the application's
 * Component in between. The later lifecycle hooks call super first and then the delegate.
 */
package app.core;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.garteno.thermometerplus.App;

/**
 * A framework PreferenceActivity that routes its content, toolbar and menus through an AppCompat
 * delegate, so the screen gets the support action bar. The screen's graph is set up in onCreate
 * before the subclass body runs.
 */
public abstract class BasePreferenceActivity extends PreferenceActivity {

    /**
     * Made on the first getDelegate() call and kept for the activity's life; all access goes
     * through getDelegate.
     */
    private AppCompatDelegate delegate;

    public abstract void setupActivityComponent(Component component);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory is installed before super.onCreate, so that views inflated from then on
        // go through AppCompat's factory.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        // Injection runs before super.onCreate, so the subclass's fields are set before the
        // framework creates the activity; the application object must be App, or the cast throws.
        setupActivityComponent(((App) getApplication()).getComponent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        // Only the delegate invalidates the menu; the framework activity's own
        // invalidateOptionsMenu is not called.
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Created with a null callback; the first call comes from onCreate, so the delegate exists
     * before any other override uses it.
     */
    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
