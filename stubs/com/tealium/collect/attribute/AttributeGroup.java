/*
 * Stand-in for the Tealium library's attribute group: attributes by id, iterable.
 */
package com.tealium.collect.attribute;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeGroup<T extends BaseAttribute> implements Iterable<T> {
    private final Map<String, T> attributes = new LinkedHashMap<>();

    public T get(String id) {
        return attributes.get(id);
    }

    public boolean containsId(T attribute) {
        return attributes.containsKey(attribute.getId());
    }

    @Override
    public Iterator<T> iterator() {
        return attributes.values().iterator();
    }
}
