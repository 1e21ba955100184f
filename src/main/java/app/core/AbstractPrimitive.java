/*
 * Declares an empty abstract class holding no fields and no methods.
 */
package app.core;

public abstract class AbstractPrimitive {
}
