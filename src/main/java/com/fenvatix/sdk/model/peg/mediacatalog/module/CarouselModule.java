/*
 * A media module whose getType always reports MODULE_TYPE.carousel.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module;

public class CarouselModule extends MediaModule{
    @Override
    public MODULE_TYPE getType() {
        return MODULE_TYPE.carousel;
    }
}
