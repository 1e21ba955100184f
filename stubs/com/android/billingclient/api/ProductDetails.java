// Stand-in for Play Billing's ProductDetails: the stand-in store offers each product at one price.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getName() {
        return "Premium";
    }

    /**
     * Never null here, even for a subscription, where Play Billing gives null.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails();
    }

    public static final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return "US$1.99";
        }
    }
}
