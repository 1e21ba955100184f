// Stands in for the JSON feed fetcher's item.
package app.core;

public final class BbmItem {
}
