package app.core;

public class NamedValue {

    public final String label;
    public final androidx.work.ufe73 payload;

    public NamedValue(String label, androidx.work.ufe73 payload) {
        this.label = label;
        this.payload = payload;
    }

}
