// Stands in for Google Play services' internals: a parcel of two strings and two nested parcels.
package app.core;

public class ParcelRecord {
    public final String first;
    public final String second;
    public final RecordDetails details;
    public final RecordExtras extras;

    public ParcelRecord(String first, String second, RecordDetails details, RecordExtras extras) {
        this.first = first;
        this.second = second;
        this.details = details;
        this.extras = extras;
    }
}
