// Stands in for protobuf's internals: InvalidProtocolBufferException.
package app.core;

import java.io.IOException;

public class InvalidProtoDataException extends IOException {
    public InvalidProtoDataException(String message) {
        super(message);
    }
}
