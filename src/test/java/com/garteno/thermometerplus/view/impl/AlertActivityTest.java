/*
 * Drives the alert-rule screen from the drawer: adding, saving, editing and deleting rules, and
 * the purchase limit on the number of rules. A fake media provider supplies one notification
 * sound, so a new rule gets a ringtone path. Helpers find the rule editor fragment, the toolbar's
 * navigation button and the rows in the list. After each step through the UI, the rules are read
 * back from the store and checked.
 */
package com.garteno.thermometerplus.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garteno.thermometerplus.R;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import app.core.AlertInfo;
import app.core.AppModule;
import app.core.AppSettings;
import app.core.RuleRepository;

@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {

    /** The device's notification sounds, as the ringtone picker reads them from the media store. */
    public static final class Sounds extends ContentProvider {
        /**
         * Registered under the "media" authority in setUp, so ringtone lookups reach this
         * provider.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Uses the caller's columns, so the single row fits only a query asking for exactly
            // four columns; MatrixCursor rejects a row of any other length.
            MatrixCursor cursor = new MatrixCursor(columns);
            // Only the internal volume has a sound; any other URI gets an empty cursor.
            if (uri.toString().contains("internal")) {
                cursor.addRow(new Object[]{1, "Bell", "Bell", "bell"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final RuleRepository store = new AppModule(context).provideRuleRepository();
    private AlertActivity activity;
    private ActivityController<AlertActivity> screen;

    @Before
    public void setUp() {
        // Must run before any screen reads the ringtone list.
        Robolectric.buildContentProvider(Sounds.class).create("media");
        AppSettings settings = new AppSettings(context);
        settings.setIntroShown(true);
        // Keeps the exact-alarm dialog from appearing, so the latest-dialog lookups below find
        // this screen's own dialogs.
        settings.setAlarmDialogDisabled(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertRuleFragment editor() {
        // Runs pending fragment transactions so the editor can be found by its tag.
        idle();
        return (AlertRuleFragment) activity.getSupportFragmentManager().findFragmentByTag("ADD_FRAGMENT");
    }

    /**
     * Returns the first ImageButton child, which is the toolbar's navigation button, or null when
     * there is none.
     */
    private static ImageButton navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    private View row(int position) {
        RecyclerView list = activity.binding.recyclerView;
        // Lays the list out at 480 by 800, since until layout it has no child views and getChildAt
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Child index equals adapter position only while every row is on screen and nothing has
        // scrolled.
        return list.getChildAt(position);
    }

    private String rowTitle(int position) {
        return ((TextView) row(position).findViewById(R.id.rule_title)).getText().toString();
    }

    private void startFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the drawer handler directly instead of tapping the menu item.
        main.onNavigationItemSelected(main.binding.navView.getMenu().findItem(R.id.nav_alerts));
        screen = Robolectric.buildActivity(AlertActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = screen.get();
        idle();
    }

    @Test
    public void addsTwoRulesEditsOneDeletesOneAndAsksToPayForAThird() {
        startFromDrawer();
        assertEquals(context.getString(R.string.alert_menu), activity.binding.toolbar.getTitle().toString());

        // A fall rule with the defaults, closed with X: its unused second-condition values are
        // empty and get their defaults.
        activity.binding.fab.performClick();
        AlertRuleFragment first = editor();
        // Its save icon is drawn from the FontAwesome font that the app packages.
        assertNotNull(new FontAwesome().getTypeface(context));
        first.binding.titleEditText.setText("Falling");
        // Closing with X also saves the rule.
        navigationButton(first.binding.toolbar).performClick();
        idle();

        // An "above" rule whose value the user empties: the editor puts the default back. Saved
        // from the menu, then closed with Back, it is stored once.
        activity.binding.fab.performClick();
        AlertRuleFragment second = editor();
        // Picks the fourth condition, the "above" type.
        second.binding.condition1Spinner.setSelection(3);
        idle();
        second.binding.titleEditText.setText("High");
        second.binding.alertValueEditText.setText("");
        second.binding.toolbar.getMenu().performIdentifierAction(R.id.save_menu, 0);
        Dialog dialog = second.getDialog();
        // Back is sent as down and up with a looper drain between them.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        ArrayList<AlertInfo> rules = store.getAll();
        assertEquals(2, rules.size());
        assertEquals("0;4.00;3.0;0;0;1010.00;1010.00;0", rules.get(0).getConditionContent());
        assertEquals("3;990.00;3.0;0;0;1010.00;1010.00;0", rules.get(1).getConditionContent());
        // The default sound's path is built from the fake provider's row with id 1.
        assertEquals("content://media/internal/audio/media/1", rules.get(0).getRingstonePath());
        assertEquals(2, activity.binding.recyclerView.getAdapter().getItemCount());
        assertEquals("Falling", rowTitle(0));
        assertEquals("High", rowTitle(1));

        // A third rule is behind the purchase while unpaid.
        activity.binding.fab.performClick();
        idle();
        // No editor opens for a third rule.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ADD_FRAGMENT"));
        AlertDialog purchase = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.purchase_unlimited_rules_name), shadowOf(purchase).getTitle().toString());
        // The neutral button opens the remove-ads purchase screen.
        purchase.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Editing keeps the rule's last alert, so the edit does not fire it again at once.
        AlertInfo fired = rules.get(1);
        fired.setLastShowTime(1234L);
        fired.setLastShowType(fired.getId());
        store.update(fired);
        screen.pause().resume();
        row(1).performClick();
        AlertRuleFragment edit = editor();
        assertEquals("High", edit.binding.titleEditText.getText().toString());
        edit.binding.titleEditText.setText("Very high");
        navigationButton(edit.binding.toolbar).performClick();
        idle();
        AlertInfo edited = store.getAll().get(1);
        assertEquals("Very high", edited.getAlertTitle());
        assertEquals(1234L, edited.getLastShowTime());
        assertEquals(fired.getId(), edited.getLastShowType());
        assertEquals("Very high", rowTitle(1));

        // A long press asks, and OK deletes the rule from the store; the editor does not open.
        assertTrue(row(0).performLongClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The long press does not open the editor as a tap would.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ADD_FRAGMENT"));
        assertEquals(1, store.getAll().size());
        assertEquals("Very high", store.getAll().get(0).getAlertTitle());
        assertEquals(1, activity.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theUnlimitedRulesPurchaseOrATrialLetsAThirdRuleBeAdded() {
        for (String key : new String[]{"premium", "trial_active"}) {
            // clear() removes the previous pass's flag, so each pass tests one key alone; the
            // dialog flag is written again because clear() removes it too.
            PreferenceManager.getDefaultSharedPreferences(context).edit().clear().putBoolean(key, true)
                    .putBoolean("alarm_dialog_disabled", true).commit();
            // Two rules before the fab press, so the editor opening means a third rule is allowed.
            for (int i = 0; i < 2; i++) {
                store.add(new AlertInfo(-1, "r" + i, "", "4;1000;0;0;0;0;0;0", "", true, "", false, 1));
            }
            activity = Robolectric.buildActivity(AlertActivity.class).setup().get();
            activity.binding.fab.performClick();
            assertTrue(editor() != null);
        }
    }
}
