// Stands in for Google Play services' internals: a parcel of a flag and a list of strings.
package app.core;

import java.util.List;

public class BooleanListParcel {
    public final boolean flag;
    public final List list;

    public BooleanListParcel(boolean flag, List list) {
        this.flag = flag;
        this.list = list;
    }
}
