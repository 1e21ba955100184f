// Stands in for ExoPlayer's internals: Metadata.Entry.
package app.core;

import android.os.Parcelable;

public interface MetadataEntry extends Parcelable {
    void populateMediaMetadata(MetadataBuilder builder);
}
