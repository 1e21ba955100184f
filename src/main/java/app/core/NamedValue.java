/*
 * Immutable pairing of a string label with a WorkManager Data payload.
 */
package app.core;

public class NamedValue {

    public final String label;
    public final androidx.work.Data payload;

    public NamedValue(String label, androidx.work.Data payload) {
        this.label = label;
        this.payload = payload;
    }

}
