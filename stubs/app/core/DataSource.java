// Stands in for a media container parser's internals: DataSource, a seekable source of bytes.
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface DataSource {
    void close() throws IOException;

    int readInto(ByteBuffer buffer) throws IOException;

    long position() throws IOException;

    void setPosition(long position) throws IOException;

    long limit() throws IOException;

    ByteBuffer sliceRange(long start, long size) throws IOException;
}
