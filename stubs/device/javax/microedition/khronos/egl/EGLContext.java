/*
 * eglChooseConfig reports one config but fills no config array, unlike real EGL.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in (test side): replaces android-all's EGLContext, whose EGL is native. getEGL()
 * gives an EGL10 that reports one config and answers the other calls with success and no
 * objects. Robolectric does not instrument javax.*, so this class, earlier on the test class
 * path, is the one that loads.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(
			EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class},
			(proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig")) {
					((int[]) args[4])[0] = 1;
				}
				return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
