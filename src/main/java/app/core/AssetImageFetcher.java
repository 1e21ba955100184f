/*
 * Loads an image bundled in the app's assets when a URI's path, minus its first segment, names the
 * asset file. The nested Factory builds a fetcher only for URIs that ImageUtils.isAssetUri accepts
 * and returns null for any other. load opens the asset through the options' context and wraps the
 * stream as a buffered source. It returns that source in a CacheKey with an AssetKey, a MIME type
 * guessed from the file name, and CacheMode.DISK.
 */
package app.core;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class AssetImageFetcher implements ImageFetcher {

    public final Uri uri;

    public final FetchOptions options;

    public AssetImageFetcher(Uri uri, FetchOptions options) {
        this.uri = uri;
        this.options = options;
    }

    @Override
    public Object load(Continuation continuation) {
        try {
            Uri assetUri = this.uri;
            // Drops the first path segment and joins the rest with "/", so segments [x, img,
            // a.png] give the asset name img/a.png.
            String fileName = CollectionsKt.joinToString(CollectionsKt.drop(assetUri.getPathSegments(), 1), "/", "", "", -1, "...", null);
            return new CacheKey(RequestFactory.createWithListener(StreamUtils.buffer(StreamUtils.source(this.options.getContext().getAssets().open(fileName))), this.options.getContext(), new AssetKey(fileName)), ImageUtils.getMimeType(MimeTypeMap.getSingleton(), fileName), CacheMode.DISK);
        } catch (Throwable thrown) {
            // Any failure, including an IOException from opening a missing asset, is thrown as-is,
            // not wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Factory implements ImageFetcher.Factory {
        public ImageFetcher iFactory(Uri uri, FetchOptions options, ImageEngine imageEngine) {
            return ImageUtils.isAssetUri(uri) ? new AssetImageFetcher(uri, options) : null;
        }

        @Override
        public ImageFetcher factory(Object data, FetchOptions options, ImageEngine imageEngine) {
            // The data is cast to Uri, so a non-Uri argument throws ClassCastException here.
            return this.iFactory((Uri) data, options, imageEngine);
        }
    }
}
