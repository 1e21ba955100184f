/*
 * Declares an empty abstract class; it defines no state or behavior.
 */
package app.core;

public abstract class AbstractParameters {

}
