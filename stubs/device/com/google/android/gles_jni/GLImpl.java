package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in (test side): an empty replacement for android-all's GLImpl, whose static block
 * is native. EGL10's constants create one through EGLContextImpl; nothing calls it.
 */
public class GLImpl implements GL {
}
