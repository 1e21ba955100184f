/*
 * Marker subtype of Request that adds no methods of its own.
 */
package app.core;

public interface ExtendableRequest extends Request {}
