package com.fenvatix.sdk.model.meadiaservice;

import app.collections.m_2;

import java.util.Iterator;
import java.util.List;

public final class ImageKt {
    /**
     * Returns the first element for which m_2.a accepts its type, or null when none does,
     * including for an empty list.
     */
    public static final Image getImageByType(List<Image> list, String type) {
        m_2.f(list, "<this>");
        m_2.f(type, "type");
        Iterator<Image> iterator = list.iterator();

        Object found;
        while(true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                Image it = (Image)element;
                if (!m_2.a(it.getType(), type)) {
                    continue;
                }

                found = element;
                break;
            }

            // Reached only when the iterator is exhausted without a match.
            found = null;
            break;
        }

        return (Image)found;
    }
}
