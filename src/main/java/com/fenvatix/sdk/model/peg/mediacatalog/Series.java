/*
 * A Title with nothing added, giving series entries their own type.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

public class Series extends Title {

    public Series() {
        super();
    }

}
