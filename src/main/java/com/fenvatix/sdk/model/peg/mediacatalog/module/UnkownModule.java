/*
 * A module with no fields, whose getType reports MODULE_TYPE.UNKNOWN.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public class UnkownModule extends AbstractModule {
    @Override
    public MODULE_TYPE getType() {
          return MODULE_TYPE.UNKNOWN;
    }
}
