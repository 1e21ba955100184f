// Stands in for kotlinx.coroutines' internals: Symbol, a named marker object.
package app.core;

public final class NamedSymbol extends Symbol {
    public NamedSymbol(String symbol) {
        super(symbol);
    }
}
