// Stand-in for the Mobile Ads SDK's InitializationStatus: the status of each mediation adapter, none here.
package app.core;

import java.util.Collections;
import java.util.Map;

public class ResultBundle {
    public Map<String, Object> getResponse() {
        return Collections.emptyMap();
    }
}
