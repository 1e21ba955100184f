package app.core;

/**
 * Empty base type with no members.
 */
public abstract class AbstractBase {
}
