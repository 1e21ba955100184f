// Stands in for Google Play services' internals: its string resources.
package app.core;

public final class GmsStrings {
    public static final int common_google_play_services_unknown_issue =
            com.google.android.gms.common.R.string.common_google_play_services_unknown_issue;
}
