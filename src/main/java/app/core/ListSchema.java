/*
 * Reads and rewrites list-typed fields inside message objects by raw field offset through
 * UnsafeUtil. mutableListAt turns whatever list a field holds into one that can be appended to,
 * storing any replacement back into the field; getList and mergeList both go through it.
 * makeImmutableList does the reverse: it freezes the field's list in place or replaces it with a
 * read-only form. Lazy lists, protobuf-style lists and plain lists each take their own branch.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListSchema extends Schema
{
    /**
     * Runtime class of Collections.unmodifiableList, used to spot read-only lists that must be
     * copied before they can be written to.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS;
    
    public ListSchema(final SchemaInitMarker marker) {
        super(null);
    }
    
    /**
     * o is the object holding the field and n the field offset; capacity is the extra room given
     * to any new list beyond the current size.
     */
    public static List mutableListAt(final Object o, final long n, final int capacity) {
        List list;
        final List listFieldAsList = list = (List)UnsafeUtil.getObject(o, n);
        // An empty field is replaced outright rather than copied: a LazyList becomes a
        // LazyArrayList, a protobuf-style list gets a mutable copy with the requested capacity,
        // and anything else becomes an ArrayList.
        if (listFieldAsList.isEmpty()) {
            Object o2;
            if (listFieldAsList instanceof LazyList) {
                o2 = new LazyArrayList(capacity);
            }
            else if (listFieldAsList instanceof NonBoxingList && listFieldAsList instanceof ProtobufList) {
                o2 = ((ProtobufList)listFieldAsList).mutableCopyWithCapacity(capacity);
            }
            else {
                o2 = new ArrayList(capacity);
            }
            list = (List)o2;
            UnsafeUtil.putObject(o, n, o2);
        }
        else if (ListSchema.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(listFieldAsList.getClass())) {
            final ArrayList list2 = new ArrayList(listFieldAsList.size() + capacity);
            list2.addAll(listFieldAsList);
            list = list2;
            UnsafeUtil.putObject(o, n, list2);
        }
        else if (listFieldAsList instanceof ListView) {
            final LazyArrayList list3 = new LazyArrayList(listFieldAsList.size() + capacity);
            // list3 is new and empty, so its size is 0 and the ListView's elements land at the
            // start.
            list3.addAll(list3.size(), (ListView)listFieldAsList);
            list = list3;
            UnsafeUtil.putObject(o, n, list3);
        }
        else {
            // Any other list is used as it stands, including one that is a NonBoxingList but not a
            // ProtobufList.
            list = listFieldAsList;
            if (listFieldAsList instanceof NonBoxingList) {
                list = listFieldAsList;
                if (listFieldAsList instanceof ProtobufList) {
                    final ProtobufList list4 = (ProtobufList)listFieldAsList;
                    // A mutable protobuf list is already writable, so it is returned without
                    // touching the field.
                    if (list4.isMutable()) {
                        return listFieldAsList;
                    }
                    // A frozen protobuf list is swapped for a mutable copy with room for capacity
                    // more elements, and the copy is stored back into the field.
                    final ProtobufList mutableCopyWithCapacity = list4.mutableCopyWithCapacity(listFieldAsList.size() + capacity);
                    UnsafeUtil.putObject(o, n, mutableCopyWithCapacity);
                    list = mutableCopyWithCapacity;
                }
            }
        }
        return list;
    }
    
    @Override
    public final void makeImmutableList(final Object o, final long n) {
        final List list = (List)UnsafeUtil.getObject(o, n);
        List unmodifiableList;
        // A LazyList supplies its own immutable form, which then replaces the field.
        if (list instanceof LazyList) {
            unmodifiableList = ((LazyList)list).makeImmutable();
        }
        else {
            // Already read-only, so nothing is stored.
            if (ListSchema.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }
            // Protobuf-style lists are frozen in place, so the field keeps the same object.
            if (list instanceof NonBoxingList && list instanceof ProtobufList) {
                final ProtobufList list2 = (ProtobufList)list;
                if (list2.isMutable()) {
                    list2.makeImmutable();
                }
                return;
            }
            // Any other list is wrapped in a read-only view, which is stored in the field.
            unmodifiableList = Collections.unmodifiableList((List<?>)list);
        }
        UnsafeUtil.putObject(o, n, unmodifiableList);
    }
    
    @Override
    public final void mergeList(final Object o, final Object o2, final long n) {
        // o is the target and o2 the source; both hold their list at the same offset n.
        final List list = (List)UnsafeUtil.getObject(o2, n);
        final List mutableListAt = mutableListAt(o, n, list.size());
        final int size = mutableListAt.size();
        final int size2 = list.size();
        // Elements are appended only when both lists are non-empty. If the target was empty, the
        // source list object itself is stored, so both messages then hold the same list.
        if (size > 0 && size2 > 0) {
            mutableListAt.addAll(list);
        }
        if (size > 0) {
            UnsafeUtil.putObject(o, n, mutableListAt);
        }
        else {
            UnsafeUtil.putObject(o, n, list);
        }
    }
    
    @Override
    public final List getList(final Object o, final long n) {
        // Returns a writable list; when a new list has to be made, it gets room for 10 more
        // elements.
        return mutableListAt(o, n, 10);
    }
    
    static {
        UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList((List<?>)Collections.emptyList()).getClass();
    }
}
