/*
 * Single-method interface that turns a ComponentSpec into a Component.
 */
package app.core;

public interface RequestFactory2 {
    Component create(ComponentSpec byteProcessor);
}
