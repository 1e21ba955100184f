// Stands in for Google Play services' internals: ClientIdentity (uid and package).
package app.core;

public class CallerIdentity {
    public final int uid;
    public final String packageName;

    public CallerIdentity(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }
}
