/*
 * Base activity for screens that show a banner ad, gather ad consent, show promo and permission
 * dialogs, and get their Presenter through a loader. onCreate passes the app component to
 * setComponent and starts the loader. The Presenter is bound in onStart, or in onPresenterLoaded
 * if it arrives later, and is stopped and detached in onStop. requestConsentUpdate may show the
 * consent form, and the stored consent then decides how loadBannerAd builds its request. The
 * consent form and the promo dialog share adView, hiding the banner while they are up and showing
 * it again afterwards.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.garteno.thermometerplus.App;
import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.view.impl.RemoveAdsActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public abstract class BaseAdActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Presenter> {
    private final static String ADMOB_PUBLISHER_ID = "pub-0000000000000000";
    /**
     * Read by the banner, consent, locale, alarm and promo code, so those paths rely on it being
     * filled through the component handed to setComponent in onCreate.
     */
    @Inject
    AppSettings preferences;
    /**
     * Current banner, null until loadBannerAd first builds one; each later build replaces it.
     * Lifecycle methods pause, resume and destroy whichever banner is current.
     */
    public AdBannerView adView;
    /**
     * Inflated lazily from the permission rationale stub. Its tag holds the reason passed to
     * showRationale.
     */
    public View rationaleView;
    /**
     * Built by showConsentForm and shown from its load callback; onDestroy dismisses it and clears
     * the reference.
     */
    public ConsentForm consentForm;
    /**
     * Null until the first onResume assigns it.
     */
    public FirebaseAnalytics analytics;
    /**
     * Last promo dialog built by showMessageDialog. The dismiss handler and the page-load callback
     * reach it through getWebDialog.
     */
    public AlertDialog webDialog = null;
    /**
     * Message 1 dismisses webDialog if it is showing; the promo WebView's touch listener posts
     * that message.
     */
    public Handler dismissHandler;
    // Loader
    public Presenter loadedPresenter;
    /**
     * Set in onStart when the Presenter has not arrived yet; onPresenterLoaded claims it with
     * compareAndSet so a late load binds exactly once.
     */
    public final AtomicBoolean loaderReady = new AtomicBoolean(false);
    /**
     * True until the first bindPresenter, so the Presenter learns whether this start is the first
     * one after onCreate.
     */
    public boolean pendingLoad;
    /**
     * When true, loadBannerAd returns at once without building a banner.
     */
    public boolean adShown = false;

    public BaseAdActivity() {
        dismissHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            // Any exception from the check or the dismiss is printed and
                            // swallowed, so it never reaches the message loop.
                            if (getWebDialog(BaseAdActivity.this).isShowing()) {
                                getWebDialog(BaseAdActivity.this).dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
                return true;
            }
        });
    }

    /**
     * Shows the alarm permission text, rendered from HTML. Accept opens the exact-alarm settings,
     * Deny just closes the dialog, and Never show again stores an opt-out through
     * setAlarmDialogDisabled.
     */
    public void showAlarmPermissionDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.alarm_and_reminder_title);
        builder.setMessage(HtmlCompat.fromHtml(getString(R.string.alarm_and_reminder_desc), HtmlCompat.FROM_HTML_MODE_COMPACT));
        builder.setPositiveButton(R.string.accept, (dialog, which) -> openAlarmSettings(dialog, which));
        builder.setNegativeButton(R.string.deny, null);
        builder.setNeutralButton(R.string.never_show_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.setAlarmDialogDisabled(true);
            }
        });
        builder.show();
    }

    private void openAlarmSettings(DialogInterface dialog, int which) {
        // Only API 31 and above have this settings screen, which is opened scoped to this package;
        // on older versions the button does nothing. A failure to start it is printed and ignored.
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the loader is started below, because the loader can deliver a result
        // that reaches bindPresenter on its first start.
        this.pendingLoad = true; // Note that this should always run before first onStart().

        initComponent();

        // Prepare the loader and let it handle the loading process via callbacks.
        getSupportLoaderManager().initLoader(0, null, this).forceLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner and closes any consent form so neither outlives the activity.
        // consentForm is nulled, but adView keeps its reference.
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.consentForm != null) {
            this.consentForm.dismiss();
            this.consentForm = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible rationale and consumes the key. When none was visible,
        // dismissRationale returns 0 and the key passes on. A rationale shown with reason 0 is
        // closed, but the key still passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int reason = dismissRationale();
            if (reason != 0) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadBannerAd calls into analytics, so it needs an onResume to have run before it reaches
        // that call.
        analytics = ((App) getApplication()).getAnalytics();
        if (this.adView != null) {
            this.adView.resume();
            // A resumed banner is still hidden once ads are removed.
            if (this.preferences.isAdsRemoved()) {
                this.adView.setVisibility(View.GONE);
            }
        }
        String locale = this.preferences.getLanguageCode();
        // Only a five-character code is applied. For example, "pt_BR" gives language "pt" and
        // country "BR", and the character at index 2 is skipped. Any other length leaves the
        // current locale unchanged.
        if (locale.length() == 5) {
            Locale loc = new Locale(locale.substring(0, 2), locale.substring(3, 5));

            Locale.setDefault(loc);
            Configuration config = new Configuration();
            config.locale = loc;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Without a Presenter yet, the bind is deferred to onPresenterLoaded through loaderReady.
        if (this.loadedPresenter == null) {
            this.loaderReady.set(true);
        } else {
            bindPresenter();
        }
    }

    @Override
    public void onStop() {
        // Mirrors bindPresenter in reverse: it stops, then detaches, before super.onStop. It is
        // skipped when no Presenter has loaded.
        if (this.loadedPresenter != null) {
            this.loadedPresenter.onStop();
            this.loadedPresenter.detachView();
        }

        super.onStop();
    }

    public void showRationale(int reason, int titleResource, int subtitleResource) {
        // The stub is inflated on first use only; later calls make the same view visible again and
        // overwrite its texts and reason.
        if (this.rationaleView == null) {
            ViewStub stub = findViewById(R.id.permission_rationale_stub);
            // A screen whose layout has no stub (the alerts screen) shows no rationale.
            if (stub == null) {
                return;
            }
            this.rationaleView = stub.inflate();
        } else {
            this.rationaleView.setVisibility(View.VISIBLE);
        }

        TextView textView = this.rationaleView.findViewById(R.id.rationale_title);
        textView.setText(titleResource);

        textView = this.rationaleView.findViewById(R.id.rationale_subtitle);
        textView.setText(subtitleResource);

        // Kept on the view so dismissRationale can hand the reason back to the back-key handler.
        this.rationaleView.setTag(reason);
    }

    public int dismissRationale() {
        // Returns the reason given to showRationale after hiding the view. A result of 0 means no
        // rationale was visible.
        if (this.rationaleView != null && this.rationaleView.getVisibility() == View.VISIBLE) {
            this.rationaleView.setVisibility(View.GONE);
            return (Integer) this.rationaleView.getTag();
        }

        return 0;
    }

    /**
     * Requires loadedPresenter to be non-null; pendingLoad is cleared after the first bind, so later
     * binds pass false.
     */
    public final void bindPresenter() {
        this.loadedPresenter.attachView(this);
        this.loadedPresenter.onStart(this.pendingLoad);
        this.pendingLoad = false;
    }

    public void requestConsentUpdate() {
        // Offline calls return at once, and nothing here retries them later.
        if (!PressureHelper.isNetworkAvailable(this)) {
            return;
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {ADMOB_PUBLISHER_ID};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                ConsentInformation consentInformation = ConsentInformation.getInstance(BaseAdActivity.this);
                // A location in the EEA, or an unknown one, is stored as in-EEA and shows the
                // consent form. Anywhere else the flag is cleared and no form appears.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                    preferences.setInEea(true);
                    showConsentForm();
                } else {
                    preferences.setInEea(false);
                }
            }

            // A failed update leaves the stored EEA flag as it was.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    public void loadBannerAd() {
        // Three early exits: ads disabled, a banner already flagged as shown, or a layout without
        // the admobView container.
        if (!preferences.isAdsEnabled()) {
            return;
        }
        if (adShown) {
            return;
        }

        LinearLayout ll = findViewById(R.id.admobView);
        if (ll == null) {
            return;
        }
        // Either the ads-removed flag or the ad-free flag hides the container instead of loading a
        // banner.
        if (!preferences.isAdsRemoved() && !preferences.isAdFree()) {

            analytics.setAnalyticsCollectionEnabled(true);

            // The old banner is detached from its parent and destroyed first, so repeated calls
            // leave at most one banner in the container.
            if (this.adView != null) {
                ViewManager parent = (ViewManager) adView.getParent();
                if (parent != null) {
                    parent.removeView(this.adView);
                }
                this.adView.destroy();
            }
            // Show Admob banner ad
            this.adView = new AdBannerView(this);
            this.adView.setAdUnitId(StringDecoder.getBannerAdUnitId());
            this.adView.setAdSize(AdSize.BANNER);
            // Both listener bodies are empty, so a load success or failure changes nothing in this
            // class.
            this.adView.setAdListener(new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(AdError error)

                {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            // Non-personalized ads are requested only for in-EEA users whose consent status name
            // equals NON_PERSONALIZED, by adding npa=1 to the AdMob adapter extras. Every other
            // case sends the plain request.
            if (this.preferences.isInEea() && ConsentInformation.getInstance(this).getConsentStatus().toString().equalsIgnoreCase("NON_PERSONALIZED")) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }

            this.adView.loadAd(adRequest);
            ll.addView(this.adView);
        } else {
            ll.setVisibility(View.GONE);
        }


    }

    public final void onPresenterLoaded(Loader<Presenter> loader, Presenter data) {
        loadedPresenter = data;
        // Binds only if onStart already ran without a Presenter. If the load finishes before
        // onStart, loaderReady is false and nothing binds here; onStart then sees loadedPresenter
        // and binds. If it finishes after onStart, the flag goes from true to false and the bind
        // happens once.
        if (this.loaderReady.compareAndSet(true, false)) {
            bindPresenter();
        }
    }

    public void showConsentForm() {
        // The form offers personalized, non-personalized and ad-free choices. load() at the end
        // starts fetching it, and the listener shows it once it has loaded.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/privacy_policy.html");
        } catch (MalformedURLException e) {

            e.printStackTrace();
        }
        this.consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form was loaded.
                        if (BaseAdActivity.this.isFinishing()) {
                            // A form that finishes loading after the activity began finishing is
                            // never shown.
                            return;
                        }
                        try {
                            if (BaseAdActivity.this.adView != null) {
                                // INVISIBLE keeps the banner's space in the layout while the form
                                // is up. Any exception from showing the form is silently dropped.
                                BaseAdActivity.this.adView.setVisibility(View.INVISIBLE);
                            }
                            BaseAdActivity.this.consentForm.show();
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // The collected flag is set on the first close and is never cleared in
                        // this class.
                        if (!BaseAdActivity.this.preferences.isConsentCollected()) {
                            BaseAdActivity.this.preferences.setConsentCollected(true);
                        }
                        // Choosing ad-free opens RemoveAdsActivity and leaves the banner
                        // invisible. Otherwise, or when the activity is finishing, the banner is
                        // shown again.
                        if (userPrefersAdFree && !BaseAdActivity.this.isFinishing()) {
                            Intent intent = new Intent(BaseAdActivity.this, RemoveAdsActivity.class);
                            BaseAdActivity.this.startActivity(intent);
                        } else {
                            if (BaseAdActivity.this.adView != null) {
                                BaseAdActivity.this.adView.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }
                }).withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();

        this.consentForm.load();
    }

    /**
     * The Presenter for this screen. Asked for once, when the loader is created in onCreate after
     * setComponent has run; the loader then keeps it across configuration changes.
     */
    public abstract Presenter createLoaderSource();

    @Override
    public final Loader<Presenter> onCreateLoader(int id, Bundle args) {
        // Taken here, so the retained loader holds the Presenter and not this activity.
        final Presenter presenter = createLoaderSource();
        // The supplier returns the one captured presenter on every call.
        return new PresenterLoader(this, () -> presenter);
    }

    @Override
    public void onLoadFinished(Loader<Presenter> loader, Presenter presenter) {
        // The bind logic stays in the final onPresenterLoaded. An override of this method that
        // skips the call never stores or binds the Presenter.
        onPresenterLoaded(loader, presenter);
    }

    @Override
    public final void onLoaderReset(Loader<Presenter> loader) {
        // After a reset, the next onStart finds no Presenter and waits for a new load through
        // loaderReady.
        this.loadedPresenter = null;
    }

    public final void initComponent() {
        // Hands the application-wide component to the subclass before the loader asks
        // createLoaderSource for a Presenter.
        setComponent(((App) getApplication()).getComponent());
    }

    public abstract void setComponent(Component component);

    /**
     * Promo dialog for packageName. A url longer than 5 characters is loaded
     * into a WebView and the dialog is shown once the page finishes; otherwise it is shown at
     * once.
     */
    public void showMessageDialog(String title, String message, final String packageName, String url, int width, int height, boolean cancelOption) {
        // Keep-screen-on is cleared whenever a promo dialog is requested, even if building the
        // dialog then fails.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            // A url longer than five characters gets a WebView; shorter values leave a text-only
            // dialog.
            if (url.length() > 5) {
                WebView wb = new WebView(this);

                final float scale = getResources().getDisplayMetrics().density;
                RelativeLayout relativeLayout = new RelativeLayout(this);

                // The sizes are in dp and are converted to pixels with rounding. At density 2.0,
                // 300x50 dp gives 600x100 px. A zero width or height falls back to 300x50 dp.
                if (width == 0 || height == 0) {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams((int) (300 * scale + 0.5f), (int) (50 * scale + 0.5f));
                    relativeLayout.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * scale + 0.5f), (int) (height * scale + 0.5f));
                    relativeLayout.setLayoutParams(params);
                }

                wb.setBackgroundColor(Color.TRANSPARENT);
                wb.setVerticalScrollBarEnabled(false);
                wb.setHorizontalScrollBarEnabled(false);
                wb.loadUrl(url);

                // A finger lift anywhere on the page counts as accepting the promo. Returning
                // false still lets the WebView process the touch.
                wb.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View touchedView, MotionEvent event) {
                        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                            BaseAdActivity.this.preferences.markAppPromoted(packageName);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + packageName));
                            try {
                                BaseAdActivity.this.startActivity(intent);
                            } catch (Exception e) {
                                // With no app to handle the market link, the fallback web address
                                // opens instead.
                                intent.setData(Uri.parse("http://apps.example"));
                                BaseAdActivity.this.startActivity(intent);
                            }
                            if (BaseAdActivity.this.adView != null) {
                                BaseAdActivity.this.adView.setVisibility(View.VISIBLE);
                            }
                            // Dismissal is posted to dismissHandler as message 1 rather than done
                            // here.
                            dismissHandler.sendEmptyMessage(1);
                        }
                        return false;
                    }
                });
                wb.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The dialog waits for the page to load before it appears, and hides the
                        // banner while it is up. webDialog is assigned further down in
                        // showMessageDialog, which is the dialog shown here.
                        if (BaseAdActivity.this.isFinishing()) {
                            return;
                        }
                        if (BaseAdActivity.this.adView != null) {
                            BaseAdActivity.this.adView.setVisibility(View.GONE);
                        }
                        try {
                            getWebDialog(BaseAdActivity.this).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                relativeLayout.addView(wb, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                alertDialogBuilder.setView(relativeLayout);

            }
            // Back and outside taps cannot close the dialog; only its buttons do.
            alertDialogBuilder.setCancelable(false);
            // OK sits in the negative slot and the optional Cancel in the positive slot. Both mark
            // the package as promoted and restore the banner, but only OK opens its store page.
            alertDialogBuilder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    BaseAdActivity.this.preferences.markAppPromoted(packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packageName));
                    dialog.dismiss();
                    try {
                        BaseAdActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        intent.setData(Uri.parse("http://apps.example"));
                        BaseAdActivity.this.startActivity(intent);
                    }
                    if (BaseAdActivity.this.adView != null) {
                        BaseAdActivity.this.adView.setVisibility(View.VISIBLE);
                    }
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            if (cancelOption) {
                alertDialogBuilder.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        BaseAdActivity.this.preferences.markAppPromoted(packageName);
                        if (BaseAdActivity.this.adView != null) {
                            BaseAdActivity.this.adView.setVisibility(View.VISIBLE);
                        }
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Stored so the page-load callback and dismissHandler can reach this dialog.
            webDialog = alertDialogBuilder.create();

            // Without a web page the dialog is shown right away; otherwise once the page has loaded
            if (url.length() <= 5) {
                // A finishing activity shows nothing and leaves the banner as it is.
                if (BaseAdActivity.this.isFinishing()) {
                    return;
                }
                if (BaseAdActivity.this.adView != null) {
                    BaseAdActivity.this.adView.setVisibility(View.GONE);
                }
                webDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns webDialog, which stays null until showMessageDialog has built a dialog.
     */
    public static AlertDialog getWebDialog(BaseAdActivity baseAdActivity) {
        return baseAdActivity.webDialog;
    }

    /**
     * Takes a View so it can serve as a click handler. It discards the returned reason.
     */
    public void onDismissRationaleClick(View view) {
        dismissRationale();
    }

    public void showSnackbar(int errorMessageRes) {
        View mainLayout = findViewById(R.id.main_coordinator_layout);
        // A screen whose layout has no coordinator (the alerts screen) shows it in its content view.
        if (mainLayout == null) {
            // Layouts without the coordinator fall back to the window's content view.
            mainLayout = findViewById(android.R.id.content);
        }
        // The action opens this app's settings page.
        Snackbar.make(mainLayout, getString(errorMessageRes), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.snackbar_settings), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Build intent that displays the App settings screen.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .show();
    }

}
