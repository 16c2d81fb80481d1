package com.fenvatix.sdk.player2.core.drm;

/**
 * An exception related to DRM manifests.
 */
public class DrmManifestException extends Exception {
}
