/*
 * Copies two optional JSON objects into a Bundle as strings under "fwd_cld" and "fwd_common_cld".
 * A null object leaves its key unset, so readers must expect either key to be absent.
 */
package app.core;

import android.os.Bundle;

import org.json.JSONObject;

public final class CldBundleWriter implements BundleConsumer {
    public final JSONObject cldData;
    public final JSONObject commonCldData;

    public CldBundleWriter(JSONObject cldData, JSONObject commonCldData) {
        this.cldData = cldData;
        this.commonCldData = commonCldData;
    }

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a Bundle throws ClassCastException here.
        Bundle bundle = (Bundle) obj;
        if (this.cldData != null) {
            bundle.putString("fwd_cld", this.cldData.toString());
        }
        if (this.commonCldData != null) {
            bundle.putString("fwd_common_cld", this.commonCldData.toString());
        }
    }
}
