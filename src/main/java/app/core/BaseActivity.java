package app.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity, so they have the support action bar, fragment
 * manager and loader manager.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
