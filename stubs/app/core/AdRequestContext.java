// Stands in for the Google Mobile Ads SDK's internals: a transaction, response and adapter id together.
package app.core;

public class AdRequestContext {
    public final SessionContext session;
    public final AdResponse response;
    public final String adapterId;

    public AdRequestContext(SessionContext session, AdResponse response, String adapterId) {
        this.session = session;
        this.response = response;
        this.adapterId = adapterId;
    }
}
