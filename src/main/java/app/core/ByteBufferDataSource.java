/*
 * Serves reads from an in-memory ByteBuffer through the DataSource interface. The constructor
 * duplicates the given buffer, so this source shares the bytes but keeps its own position and
 * limit. readInto and setPosition move that private cursor, and position reports it. sliceRange
 * hands out a window without moving it.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource implements DataSource
{
    public final ByteBuffer buffer;
    
    public ByteBufferDataSource(final ByteBuffer byteBuffer) {
        super();
        this.buffer = byteBuffer.duplicate();
    }
    
    @Override
    public final void close() {
    }
    
    @Override
    public final int readInto(final ByteBuffer byteBuffer) {
        int n;
        // End of data is reported as -1 only while the destination still has room; an empty
        // destination gets 0 back instead.
        if (this.buffer.remaining() == 0 && byteBuffer.remaining() > 0) {
            n = -1;
        }
        else {
            // Copies as many bytes as both buffers allow: with 10 bytes left here and 4 free in
            // the destination, 4 are moved and 4 is returned.
            n = Math.min(byteBuffer.remaining(), this.buffer.remaining());
            final byte[] array = new byte[n];
            this.buffer.get(array);
            byteBuffer.put(array);
        }
        return n;
    }
    
    @Override
    public final long position() {
        return this.buffer.position();
    }
    
    @Override
    public final void setPosition(final long position) {
        ((Buffer)this.buffer).position((int)position);
    }
    
    @Override
    public final long limit() {
        return this.buffer.limit();
    }
    
    /**
     * length is a length, not an end: offset=4, length=8 covers bytes 4 to 11. The source position
     * is restored afterwards.
     */
    @Override
    public final ByteBuffer sliceRange(final long offset, final long length) {
        final int position = this.buffer.position();
        ((Buffer)this.buffer).position((int)offset);
        final ByteBuffer slice = this.buffer.slice();
        ((Buffer)slice).limit((int)length);
        ((Buffer)this.buffer).position(position);
        return slice;
    }
}
