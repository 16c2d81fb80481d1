/*
 * Declares an empty error type with no fields, no methods and only the default constructor.
 */
package com.fenvatix.sdk.model.meadiaservice.error;

public class Error {

}
