/*
 * Describes one media item by URI, tag list and extras list, with equality and hashing over those
 * three fields. The constructor keeps only uri, tags and extras from its arguments. mediaId, title
 * and tag are always null, and the other parameters are not read. The FIELD_ constants are the
 * base-36 strings "0" through "6".
 */
package app.core;

import android.net.Uri;

import java.util.List;

public final class MediaItemInfo {
    public static final ItemCreator CREATOR = MediaItemCreators.DEFAULT;
    public final Uri uri;
    public final String mediaId;
    public final List tags;
    public final String title;
    public final ItemList extras;
    public final List pending;
    public final Object tag;
    public static final String FIELD_0 = Integer.toString(0, 36);
    public static final String FIELD_1 = Integer.toString(1, 36);
    public static final String FIELD_2 = Integer.toString(2, 36);
    public static final String FIELD_3 = Integer.toString(3, 36);
    public static final String FIELD_4 = Integer.toString(4, 36);
    public static final String FIELD_5 = Integer.toString(5, 36);
    public static final String FIELD_6 = Integer.toString(6, 36);


    public MediaItemInfo(
            Uri uri,
            String mediaId,
            MediaConfig mediaConfig,
            DrmConfig drmConfig,
            List list,
            String title,
            ItemList extras,
            Object obj,
            ItemOptions options) {
        this.uri = uri;
        this.mediaId = null;
        this.tags = list;
        this.title = null;
        this.extras = extras;
        // Nothing is added to this builder, so pending gets what an untouched ItemListBuilder
        // builds.
        ItemListBuilder builder = new ItemListBuilder();
        // Any entry makes construction fail
        if (extras.size() > 0) {
            ListEntry.from(extras.get(0));
            // throw null raises a NullPointerException, so a non-empty extras list never yields an
            // instance. extras must also be non-null, since size() is called on it.
            throw null;
        }
        this.pending = builder.build();
        this.tag = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItemInfo)) {
            return false;
        }
        MediaItemInfo mii = (MediaItemInfo) o;
        // uri, tags and extras are compared with their own equals, so a null uri on this side
        // throws. The EqualsHelper calls pass null twice and read no field of either object.
        return uri.equals(mii.uri)
                && EqualsHelper.areEqual(null, null)
                && EqualsHelper.areEqual(null, null)
                && EqualsHelper.areEqual(null, null)
                && tags.equals(mii.tags)
                && EqualsHelper.areEqual(null, null)
                && extras.equals(mii.extras)
                && EqualsHelper.areEqual(null, null);
    }

    @Override
    public final int hashCode() {
        // 923521 is 31^4 and 961 is 31^2, so the result is ((uri*31^4 + tags)*31^2 + extras)*31 in
        // wrapping int arithmetic. It uses the same three fields as equals, so equal objects hash
        // alike.
        int result = uri.hashCode() * 923521 + tags.hashCode();
        result = result * 961 + extras.hashCode();
        return result * 31;
    }

}
