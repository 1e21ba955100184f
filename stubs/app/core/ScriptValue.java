// Stands in for Google Play services' internals: a value of the tag-manager script engine.
package app.core;

public interface ScriptValue {
}
