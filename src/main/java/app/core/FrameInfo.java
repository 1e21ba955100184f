/*
 * Mutable holder for a frame's timestamp in microseconds, format and flags.
 */
package app.core;

public final class FrameInfo {
    public long timestampUs;
    public SampleFormat format;
    public int flags;
}
