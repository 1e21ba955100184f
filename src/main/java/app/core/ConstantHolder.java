/*
 * Shared single instance of a Source implementation with no state or methods of its own.
 */
package app.core;

public final class ConstantHolder implements Source {
    public static final ConstantHolder INSTANCE = new ConstantHolder();
}
