package app.core;

public final class AssetKey extends PlaceIdentity.Metadata {

    /**
     * Asset file name, relative to the assets root, that the image was read from.
     */
    public final String assetName;

    public AssetKey(String assetName) {
        this.assetName = assetName;
    }
}
