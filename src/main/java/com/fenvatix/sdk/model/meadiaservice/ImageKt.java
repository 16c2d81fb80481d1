package com.fenvatix.sdk.model.meadiaservice;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class ImageKt {
    /**
     * Returns the first element for which Intrinsics.areEqual accepts its type, or null when none does,
     * including for an empty list.
     */
    public static final Image getImageByType(List<Image> list, String type) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        Iterator<Image> iterator = list.iterator();

        Object found;
        while(true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                Image it = (Image)element;
                if (!Intrinsics.areEqual(it.getType(), type)) {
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
