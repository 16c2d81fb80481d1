/*
 * Models the states of a catalog screen as a fixed set of subtypes. Idle and Loading are
 * singletons without data. Content carries the loaded titles, the screen title and a flag for more
 * pages. Error carries an optional FenvaTixError. Content and Error compare by value, so two
 * states built from equal data are equal.
 */
package app.catalog3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;

import java.util.List;

public abstract class CatalogState {
    public CatalogState() {
    }

    public static final class Idle extends CatalogState {
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Loading extends CatalogState {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    /**
     * Each subtype calls this constructor with null; the marker value is not used.
     */
    public CatalogState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Content extends CatalogState {
        public final List<LayoutTitle> catalog;
        public final String title;

        public final List<LayoutTitle> getCatalog() {
            return this.catalog;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public String toString() {
            return "Content(catalog=" + this.catalog + ", title=" + this.title + ", hasMore=" + this.hasMore + ")";
        }

        @Override
        public int hashCode() {
            // Combines the fields as ((catalog * 31) + title) * 31 + (hasMore ? 1 : 0), matching
            // the three fields compared in equals.
            int hashCode = ((this.catalog.hashCode() * 31) + this.title.hashCode()) * 31;
            boolean more = this.hasMore;
            if (more) {
                more = true;
            }
            return hashCode + (more ? 1 : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Content)) {
                return false;
            }
            Content content = (Content) other;
            if (!Intrinsics.areEqual(this.catalog, content.catalog)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, content.title)) {
                return false;
            }
            if (this.hasMore != content.hasMore) {
                return false;
            }
            return true;
        }

        /**
         * catalog and title must be non-null. The list reference is stored as passed, not copied,
         * so later changes to that list show in this state.
         */
        public Content(List<? extends LayoutTitle> catalog, String title, boolean hasMore) {
            super(null);
            Intrinsics.checkNotNullParameter(catalog, "catalog");
            Intrinsics.checkNotNullParameter(title, "title");
            this.catalog = (List<LayoutTitle>) catalog;
            this.title = title;
            this.hasMore = hasMore;
        }

        public final boolean hasMore;
    }

    public static final class Error extends CatalogState {
        public final FenvaTixError error;

        public Error(FenvaTixError error) {
            super(null);
            this.error = error;
        }

        public final FenvaTixError getError() {
            return this.error;
        }

        @Override
        public String toString() {
            return "ErrorModuleCatalog(error=" + this.error + ')';
        }

        @Override
        public int hashCode() {
            FenvaTixError fenvaTixError = this.error;
            // A null error hashes to 0, and two Error states that both hold null are equal.
            if (fenvaTixError == null) {
                return 0;
            }
            return fenvaTixError.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Error) || !Intrinsics.areEqual(this.error, ((Error) other).error)) {
                return false;
            }
            return true;
        }
    }
}
