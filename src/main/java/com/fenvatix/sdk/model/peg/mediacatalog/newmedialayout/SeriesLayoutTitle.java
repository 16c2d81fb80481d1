/*
 * A layout title for series that adds nothing to the base fields.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout;

public class SeriesLayoutTitle extends LayoutTitle {

}
