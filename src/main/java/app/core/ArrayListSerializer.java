/*
 * Serializes Java object arrays by using an ArrayList as a growable builder. The overrides take
 * untyped arguments and cast them to one of two shapes: ArrayList on the builder side (builder,
 * builderSize, checkCapacity, insertItem, toResult) and Object[] on the collection side
 * (collectionSize, collectionIterator, toBuilder). Each override then passes its argument to a
 * typed helper that null-checks it first. toResult turns the finished list back into an array
 * whose component type comes from kClass.
 */
package app.core;

import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ArrayClassDesc;
import kotlinx.serialization.internal.PlatformKt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ArrayListSerializer extends ListLikeSerializer {

    /**
     * Element class that toArray passes to the native array conversion, so the result has that
     * component type rather than plain Object.
     */
    public final KClass kClass;
    public final SerialDescriptor descriptor;

    public ArrayListSerializer(KClass kClass, KSerializer eSerializer) {
        super(eSerializer, null);

        Checks.checkParameter(kClass, "kClass");
        Checks.checkParameter(eSerializer, "eSerializer");
        this.kClass = kClass;
        // Built once from the element serializer's descriptor and returned unchanged by
        // getDescriptor.
        this.descriptor = new ArrayClassDesc(eSerializer.getDescriptor());
    }

    public int size(ArrayList arrayList) {
        Checks.checkParameter(arrayList, "<this>");
        return arrayList.size();
    }

    public void ensureCapacity(ArrayList arrayList, int i) {
        Checks.checkParameter(arrayList, "<this>");
        arrayList.ensureCapacity(i);
    }

    public Iterator iterator(Object[] objArr) {
        Checks.checkParameter(objArr, "<this>");
        // Iterates over a fixed-size list view of the array rather than over a copy.
        return Arrays.asList(objArr).iterator();
    }

    public int arraySize(Object[] objArr) {
        Checks.checkParameter(objArr, "<this>");
        return objArr.length;
    }

    public void insertElement(ArrayList arrayList, int i, Object obj) {
        Checks.checkParameter(arrayList, "<this>");
        // Inserts at the position and shifts later elements right, so the index must lie between 0
        // and the current size or ArrayList throws IndexOutOfBoundsException.
        arrayList.add(i, obj);
    }

    public ArrayList toArrayList(Object[] objArr) {
        Checks.checkParameter(objArr, "<this>");
        // The Arrays.asList view cannot grow, so its elements are copied into a new ArrayList that
        // insertElement can add to.
        return new ArrayList(Arrays.asList(objArr));
    }

    public Object[] toArray(ArrayList arrayList) {
        Checks.checkParameter(arrayList, "<this>");
        return PlatformKt.toNativeArrayImpl(arrayList, this.kClass);
    }

    @Override
    public int builderSize(Object obj) {
        return size((ArrayList) obj);
    }

    @Override
    public ArrayList builder() {
        return new ArrayList();
    }

    @Override
    public void checkCapacity(Object obj, int i) {
        // Only preallocates storage; the list's size stays the same.
        ensureCapacity((ArrayList) obj, i);
    }

    @Override
    public Iterator collectionIterator(Object obj) {
        return iterator((Object[]) obj);
    }

    @Override
    public int collectionSize(Object obj) {
        return arraySize((Object[]) obj);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public Object toBuilder(Object obj) {
        return toArrayList((Object[]) obj);
    }

    @Override
    public Object toResult(Object obj) {
        return toArray((ArrayList) obj);
    }

    @Override
    public void insertItem(Object builder, int index, Object item) {
        insertElement((ArrayList) builder, index, item);
    }
}
