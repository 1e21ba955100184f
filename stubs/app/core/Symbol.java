// Stands in for kotlinx.coroutines' internals: Symbol, a named marker object.
package app.core;

public class Symbol {
    public final String symbol;

    public Symbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
