// Stands in for the Google Mobile Ads SDK's internals: merges two string lists.
package app.core;

public abstract class StringMerger {
    public abstract String mergeLists(String first, String second);
}
