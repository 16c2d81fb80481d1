/*
 * Holds a list of items in a model object; the given list is stored as it is, not copied.
 */
package app.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContentList<T> extends BaseModel {
    public final List<T> items;

    public ContentList(List<? extends T> contentList) {
        Intrinsics.checkNotNullParameter(contentList, "contentList");
        this.items = (List<T>) contentList;
    }
}
