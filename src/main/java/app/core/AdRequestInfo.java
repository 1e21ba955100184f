/*
 * Ad request description that adds nothing of its own and passes every constructor argument
 * unchanged, in the same order, to BaseRequestInfo.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class AdRequestInfo extends BaseRequestInfo {
    public AdRequestInfo(Context context, String adUnitId, Bundle extras, Bundle customTargeting,
                         boolean biddingRequest, Location location, int ageSegment, int gender,
                         String configuration, String keywords) {
        super(context, adUnitId, extras, customTargeting, biddingRequest, location, ageSegment, gender, configuration, keywords);
    }
}
