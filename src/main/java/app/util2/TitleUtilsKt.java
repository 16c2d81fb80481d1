/*
 * Tests catalog and search models for the free-to-air tag and for visible badges. The two tag
 * checks scan the tag list for the first match and report whether one was found. The two badge
 * checks join the badge strings and report whether anything other than whitespace is left. A null
 * model or a null list always gives false.
 */
package app.util2;

import com.fenvatix.sdk.model.meadiaservice.search.SearchResult;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTag;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Utility functions for Title and metadata handling. Provides helper functions for detecting tags and content properties. */
public final class TitleUtilsKt {
    public static final boolean hasFreeToAirCategoryTag(Title title) {
        Object obj;
        List<BasicTag> tags;
        Object obj2 = null;
        if (title != null && (tags = title.getTags()) != null) {
            Iterator<BasicTag> it = tags.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                BasicTag tag = (BasicTag) obj;
                // Here a tag counts only when its scheme is "urn:peg:category" and its title is
                // "free-to-air"; a free-to-air title under another scheme is not a match.
                if (Intrinsics.areEqual(tag.getTagScheme(), "urn:peg:category") && Intrinsics.areEqual(tag.tagTitle, "free-to-air")) {
                    break;
                }
            }
            obj2 = (BasicTag) obj;
        }
        return obj2 != null;
    }

    public static final boolean hasFreeToAirTag(LayoutTitle title) {
        Object obj;
        List<BasicTag> tags;
        Object obj2 = null;
        if (title != null && (tags = title.getTags()) != null) {
            Iterator<BasicTag> it = tags.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                // Unlike the Title version, this check looks only at the tag title and accepts any
                // scheme.
                if (Intrinsics.areEqual(((BasicTag) obj).tagTitle, "free-to-air")) {
                    break;
                }
            }
            obj2 = (BasicTag) obj;
        }
        return obj2 != null;
    }

    public static final boolean hasSearchBadges(SearchResult title) {
        List<String> badges;
        String strJoinToString;
        if (title != null && (badges = title.getBadges()) != null) {
            strJoinToString = String.join("", badges);
        } else {
            strJoinToString = null;
        }
        // Badges are joined with no separator, so ["NEW"] gives true, while an empty list or ["",
        // " "] gives a blank string and false; the XOR with true negates the blank test.
        return (strJoinToString == null || StringsKt.isBlank(strJoinToString)) ^ true;
    }

    public static final boolean hasLayoutBadges(LayoutTitle title) {
        List<String> badges;
        String strJoinToString;
        if (title != null && (badges = title.getBadges()) != null) {
            strJoinToString = String.join("", badges);
        } else {
            strJoinToString = null;
        }
        return (strJoinToString == null || StringsKt.isBlank(strJoinToString)) ^ true;
    }
}
