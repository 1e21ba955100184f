// Stands in for protobuf-lite's internals: Internal.EnumVerifier, which tells a known enum number.
package app.core;

public interface IntValidator {
    boolean test(int number);
}
