// Stands in for Tink's internals: XChaCha20Poly1305Parameters.
package app.core;

public interface XChaCha20Poly1305Params {
}
