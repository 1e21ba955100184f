// Stands in for the Google Mobile Ads SDK's internals: what an ad request carries.
package app.core;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class BaseRequestInfo {
    public final Context context;
    public final String adUnitId;
    public final Bundle extras;
    public final Bundle customTargeting;
    public final boolean biddingRequest;
    public final Location location;
    public final int ageSegment;
    public final int gender;
    public final String configuration;
    public final String keywords;

    public BaseRequestInfo(Context context, String adUnitId, Bundle extras, Bundle customTargeting, boolean biddingRequest,
                           Location location, int ageSegment, int gender, String configuration, String keywords) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.extras = extras;
        this.customTargeting = customTargeting;
        this.biddingRequest = biddingRequest;
        this.location = location;
        this.ageSegment = ageSegment;
        this.gender = gender;
        this.configuration = configuration;
        this.keywords = keywords;
    }
}
