/*
 * Declares an empty class with no fields, methods or superclass beyond Object.
 */
package com.fenvatix.sdk.model.peg.mediacatalog;

public class GenericModule {
}
