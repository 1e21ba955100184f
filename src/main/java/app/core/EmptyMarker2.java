/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package app.core;

public abstract class EmptyMarker2 {
}
