package app.core;

import android.os.Bundle;

import org.json.JSONObject;

public final class CldBundleWriter implements BundleConsumer {
    public final JSONObject cldData;
    public final JSONObject commonCldData;

    public CldBundleWriter(JSONObject jSONObject, JSONObject jSONObject2) {
        this.cldData = jSONObject;
        this.commonCldData = jSONObject2;
    }

    @Override
    public final void accept(Object obj) {
        // Each JSON object is written only when it is present, so a missing key in the bundle
        // means no data. Any earlier value under that key is overwritten.
        Bundle bundle = (Bundle) obj;
        JSONObject jSONObject = this.cldData;
        if (jSONObject != null) {
            bundle.putString("fwd_cld", jSONObject.toString());
        }
        JSONObject jSONObject2 = this.commonCldData;
        if (jSONObject2 != null) {
            bundle.putString("fwd_common_cld", jSONObject2.toString());
        }
    }
}
