/*
 * Builds a "name{a, b, c}" string from a name and values appended in order. The values sit in a
 * singly linked list behind a sentinel head node. add links a new node after tail and advances
 * tail, and toString walks from the node after head. Array values are expanded with
 * Arrays.deepToString, nested arrays included.
 */
package app.core;

import java.util.Arrays;

public final class NamedList {
    public final ListNode head;
    public final String name;
    public ListNode tail;

    public final NamedList add(Object contents) {
        ListNode listNode = new ListNode(null);
        this.tail.next = listNode;
        this.tail = listNode;
        listNode.value = contents;
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder(32);
        stringBuilder.append(this.name);
        stringBuilder.append('{');
        ListNode listNode = this.head.next;
        // The separator is empty only before the first value: add(1).add(null) on "Point" prints
        // "Point{1, null}".
        String separator = "";
        while (listNode != null) {
            Object value = listNode.value;
            stringBuilder.append(separator);
            if (value == null || !value.getClass().isArray()) {
                stringBuilder.append(value);
            } else {
                // Wrapping the array in a one-element Object[] lets deepToString handle primitive
                // and object arrays alike; the outer brackets are then cut off. For example,
                // int[]{1, 2} gives "[[1, 2]]", which is appended as "[1, 2]".
                Object[] objArr = new Object[1];
                objArr[0] = value;
                String deepToString = Arrays.deepToString(objArr);
                stringBuilder.append(deepToString, 1, deepToString.length() - 1);
            }
            listNode = listNode.next;
            separator = ", ";
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public NamedList(String name, NamedListAccess access) {
        // The sentinel starts as both head and tail, so the first add links directly after it, and
        // an empty list prints as "name{}".
        ListNode listNode = new ListNode(null);
        this.head = listNode;
        this.tail = listNode;
        if (name != null) {
            this.name = name;
        } else {
            throw new NullPointerException();
        }
    }
}
