/*
 * A media module whose getType always reports MODULE_TYPE.hero.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public class HeroModule extends MediaModule{
    @Override
    public MODULE_TYPE getType() {
        return MODULE_TYPE.hero;
    }
}
