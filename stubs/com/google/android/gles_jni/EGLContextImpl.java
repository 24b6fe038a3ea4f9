package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for tests under Robolectric, which has no GPU: an EGL context with no GL.
 */
public class EGLContextImpl extends EGLContext {
    private final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
