/*
 * A Title with nothing added, giving movie entries their own type.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

public class Movie extends Title {

    public Movie() {
        super();
    }

}
