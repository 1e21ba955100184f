// Stands in for kotlinx.serialization's internals: CollectionLikeSerializer, which writes and reads a collection element by element.
package app.core;

import java.util.Iterator;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class ListLikeSerializer implements KSerializer {
    public final KSerializer elementSerializer;

    public ListLikeSerializer(KSerializer elementSerializer, Object marker) {
        this.elementSerializer = elementSerializer;
    }

    public abstract int builderSize(Object builder);

    public abstract Object builder();

    public abstract void checkCapacity(Object builder, int size);

    public abstract Iterator collectionIterator(Object collection);

    public abstract int collectionSize(Object collection);

    public abstract Object toBuilder(Object collection);

    public abstract Object toResult(Object builder);

    public abstract void insertItem(Object builder, int index, Object item);

    @Override
    @SuppressWarnings("unchecked")
    public void serialize(Encoder encoder, Object value) {
        SerialDescriptor descriptor = getDescriptor();
        int size = collectionSize(value);
        CompositeEncoder composite = encoder.beginCollection(descriptor, size);
        Iterator iterator = collectionIterator(value);
        for (int index = 0; index < size; index++) {
            composite.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next());
        }
        composite.endStructure(descriptor);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        Object builder = builder();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // Unlike kotlinx.serialization, which reads by collection size when the decoder decodes
        // sequentially, this stub always loops on element indices.
        while (true) {
            int index = composite.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            }
            insertItem(builder, index, composite.decodeSerializableElement(descriptor, index, elementSerializer, null));
        }
        composite.endStructure(descriptor);
        return toResult(builder);
    }
}
