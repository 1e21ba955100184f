// Stands in for Google Play services' internals: the tag-manager script commands (none are part of this build).
package app.core;

public enum CommandNames {
    ;

    public static CommandNames fromName(String name) {
        return valueOf(name);
    }
}
