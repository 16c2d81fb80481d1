package com.fenvatix.sdk.model.peg;

import java.io.Serializable;

/**
 * One entry of a billing account's "payments" list. Nothing in the app reads an entry's fields, so
 * it keeps none: the list only tells how many payments the account holds.
 */
public class Payments implements Serializable {
    private static final long serialVersionUID = 1L;
}
