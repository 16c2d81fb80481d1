/*
 * A module with no data of its own, whose getType reports MODULE_TYPE.CUSTOM.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public class CustomModule extends AbstractModule {
    @Override
    public MODULE_TYPE getType() {
        return MODULE_TYPE.CUSTOM;
    }
}
