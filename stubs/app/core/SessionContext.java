// Stands in for the IAB Open Measurement SDK's internals: AdSessionContext with its verification resources.
package app.core;

import java.util.Map;

public interface SessionContext {
    Map getResources();
}
