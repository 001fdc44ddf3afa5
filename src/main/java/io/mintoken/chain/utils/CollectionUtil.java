/*
 * Builds a new ArrayList by copying a collection and appending extra items in order, so the result
 * can be changed without touching the source.
 */
package io.mintoken.chain.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtil
{
    private CollectionUtil() {}

    /**
     * <p>Convenient method to return a modifiable list containing the given items</p>
     */
    @SafeVarargs
    public static <T> List<T> modifiableList(T...items)
    {
        // With no items this returns a new, empty ArrayList.
        return modifiableList(Collections.<T>emptyList(), items);
    }

    @SafeVarargs
    public static <T> List<T> modifiableList(Collection<T> originalList, T...items)
    {
        // Null or empty varargs give a plain copy. originalList must not be null, since the
        // ArrayList copy constructor throws on null. For example, [a, b] with c gives [a, b, c].
        if (items == null || items.length == 0) {
            return new ArrayList<>(originalList);
        }

        List<T> newList = new ArrayList<>(originalList);
        for (T t : items) {
            newList.add(t);
        }
        return newList;
    }

}
