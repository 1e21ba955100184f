/*
 * Builds an ID string from ten bytes: seconds (bytes 0–3), milliseconds (4–5), a process-wide
 * counter (6–7) and the low 16 bits of the process id (8–9). The constructor fills the bytes in
 * that order and hex-encodes them. It then appends the first 12 characters of the encoded context
 * id and upper-cases the result with Locale.US.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class UuidGenerator {
    /**
     * Shared by all instances and threads. incrementAndGet gives each construction a distinct
     * value until the 16-bit slice wraps.
     */
    public static final AtomicLong counter = new AtomicLong(0L);
    /**
     * Static, so each new instance overwrites it, and toString on every instance returns the most
     * recent ID.
     */
    public static String uuid;

    public UuidGenerator(ContextHolder contextHolder) {
        byte[] bytes = new byte[10];
        fillTimestamp(bytes);
        fillSequence(bytes);
        fillPid(bytes);
        // The encoded id must have at least 12 characters, or substring throws
        // StringIndexOutOfBoundsException.
        String encodeToHex = EncodingUtil.encodeToHex(contextHolder.getId());
        String hex = EncodingUtil.toHex(bytes);
        Locale locale = Locale.US;
        // The slices take characters 0–20 of the byte hex and join them with no separators, so the
        // hex form must have at least 20 characters.
        uuid = String.format(locale, "%s%s%s%s", hex.substring(0, 12), hex.substring(12, 16), hex.subSequence(16, 20), encodeToHex.substring(0, 12)).toUpperCase(locale);
    }

    /**
     * ByteBuffer writes big-endian by default, and only the low 16 bits of value survive. For
     * example, 0x12345 becomes the bytes 0x23 and 0x45.
     */
    public static byte[] shortBytes(long value) {
        ByteBuffer allocate = ByteBuffer.allocate(2);
        allocate.putShort((short) ((int) value));
        allocate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) allocate).position(0);
        return allocate.array();
    }

    /**
     * Keeps the low 32 bits with the high byte first, so 0x01020304 becomes {1, 2, 3, 4}.
     */
    public static byte[] intBytes(long value) {
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.putInt((int) value);
        allocate.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) allocate).position(0);
        return allocate.array();
    }

    @Override // java.lang.Object
    public String toString() {
        return uuid;
    }

    /**
     * Splits the epoch milliseconds into seconds and remainder. For example, 12345 ms gives
     * seconds 12 and millis 345. Millis is always 0–999, so it fits in two bytes.
     */
    public final void fillTimestamp(byte[] bytes) {
        long time = new Date().getTime();
        long seconds = time / 1000;
        long millis = time % 1000;
        byte[] intBytes = intBytes(seconds);
        bytes[0] = intBytes[0];
        bytes[1] = intBytes[1];
        bytes[2] = intBytes[2];
        bytes[3] = intBytes[3];
        byte[] shortBytes = shortBytes(millis);
        bytes[4] = shortBytes[0];
        bytes[5] = shortBytes[1];
    }

    /**
     * The counter starts at 0, so the first instance stores 1. After 65535 the two bytes wrap back
     * to 0.
     */
    public final void fillSequence(byte[] bytes) {
        byte[] shortBytes = shortBytes(counter.incrementAndGet());
        bytes[6] = shortBytes[0];
        bytes[7] = shortBytes[1];
    }

    /**
     * shortValue keeps only the low 16 bits of the pid.
     */
    public final void fillPid(byte[] bytes) {
        byte[] shortBytes = shortBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());
        bytes[8] = shortBytes[0];
        bytes[9] = shortBytes[1];
    }
}
