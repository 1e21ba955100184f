/*
 * Kotlin serialization serializer for a single boolean value. It writes the value through the
 * Encoder and reads it back through the Decoder, checking each of them with
 * Checks.checkNotNullParameter before use. The untyped serialize casts to Boolean and delegates to
 * serializeBoolean. Every instance reports the same static primitive descriptor named
 * kotlin.Boolean.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class BooleanSerializer implements KSerializer {
    public void serializeBoolean(Encoder encoder, boolean value) {
        Checks.checkNotNullParameter(encoder, "encoder");
        encoder.encodeBoolean(value);
    }

    @Override
    public Boolean deserialize(Decoder decoder) {
        Checks.checkNotNullParameter(decoder, "decoder");
        return (decoder.decodeBoolean());
    }

    // Untyped entry point of the serializer interface.
    @Override
    public void serialize(Encoder encoder, Object value) {
        // Unboxing a null Boolean here throws NullPointerException.
        serializeBoolean(encoder, (Boolean) value);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        // The descriptor is read at call time, so the static field order below still yields a
        // non-null value.
        return descriptor;
    }
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();

    /**
     * Shared by all instances, this descriptor names the kind BOOLEAN under the serial name
     * kotlin.Boolean.
     */
    public static final SerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN.INSTANCE);
}
