/*
 * A module with no fields, whose getType reports MODULE_TYPE.DYNAMICSTREAMS.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public class DynamicStreamModule extends AbstractModule {
    @Override
    public MODULE_TYPE getType() {
        return MODULE_TYPE.DYNAMICSTREAMS;
    }
}
