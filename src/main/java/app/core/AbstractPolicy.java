/*
 * Empty abstract base type with no fields, methods or behavior.
 */
package app.core;

public abstract class AbstractPolicy {
}
