/*
 * Declares a single callback method that receives an Element.
 */
package app.core;

public interface Visitor {
    void accept(Element element);
}
