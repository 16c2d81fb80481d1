/*
 * A media module that adds nothing, so it inherits everything from MediaModule unchanged.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.newlayout.module;

import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule;

public class ContinueWatchingModule extends MediaModule {

}
