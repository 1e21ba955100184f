/*
 * Abstract base class with no fields, methods or behaviour of its own.
 */
package app.core;

public abstract class BaseConfig {
}
