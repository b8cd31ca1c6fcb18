// Stand-in for the phone's EGL context (its real class starts native GL code, which Robolectric
// cannot run); EGL10's constants build it. See javax.microedition.khronos.egl.EGLContext here.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
