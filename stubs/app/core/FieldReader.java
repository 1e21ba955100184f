// Stands in for protobuf's internals: the Reader/Writer an extension field is read from or written to.
package app.core;

public interface FieldReader {
}
