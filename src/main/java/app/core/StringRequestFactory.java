/*
 * Single-method interface that creates a Component from a string.
 */
package app.core;

public interface StringRequestFactory {
    Component createRequest(String u);
}
