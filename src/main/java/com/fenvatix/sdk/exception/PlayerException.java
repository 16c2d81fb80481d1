/*
 * Unchecked final exception with no members beyond a fixed serialVersionUID.
 */
package com.fenvatix.sdk.exception;

public final class PlayerException extends RuntimeException {

    private static final long serialVersionUID = -8345314728065610442L;
}
