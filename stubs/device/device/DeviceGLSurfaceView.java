/*
 * setRenderMode and requestRender are ignored, so frames run without pause, unlike GLSurfaceView's
 * render-when-dirty mode.
 */
package device;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Device stand-in (test side): the display and GPU that Robolectric lacks, as a shadow of
 * GLSurfaceView that robolectric.properties names. While the view is resumed, its own GL thread
 * calls the renderer as a device does: onSurfaceCreated and onSurfaceChanged(1920, 1080) once,
 * then onDrawFrame about 60 times a second. The GL it hands over draws nothing: it reports
 * OpenGL ES 2.0, compiles and links every shader, gives fresh ids and answers the rest with 0.
 */
@Implements(GLSurfaceView.class)
public class DeviceGLSurfaceView extends ShadowGLSurfaceView {
	private static final int WIDTH = 1920;
	private static final int HEIGHT = 1080;

	private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();
	private GLSurfaceView.Renderer renderer;
	private Object gl;
	private volatile boolean resumed = false;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	@Implementation
	protected void onResume() {
		resumed = true;
		Thread thread = new Thread(this::run, "GLThread");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Returns without waiting for the GL thread to stop, unlike GLSurfaceView.onPause, which
	 * blocks until it has paused.
	 */
	@Implementation
	protected void onPause() {
		resumed = false;
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		events.add(r);
	}

	@Implementation
	protected void requestRender() {
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	private void run() {
		if (gl == null) {
			gl = newGL();
			if (renderer instanceof AndroidGraphics) {
				((AndroidGraphics) renderer).setGL20((GL20) gl);
			}
			renderer.onSurfaceCreated((GL10) gl, null);
			renderer.onSurfaceChanged((GL10) gl, WIDTH, HEIGHT);
		}
		while (resumed) {
			for (Runnable r; (r = events.poll()) != null;) {
				r.run();
			}
			renderer.onDrawFrame((GL10) gl);
			try {
				// Frames are paced by a fixed 16 ms sleep, not by the display's vsync.
				Thread.sleep(16);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static Object newGL() {
		AtomicInteger ids = new AtomicInteger();
		return Proxy.newProxyInstance(DeviceGLSurfaceView.class.getClassLoader(),
				new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.equals("glGetString")) {
						return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "stand-in";
					}
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						IntBuffer params = (IntBuffer) args[2];
						int pname = (Integer) args[1];
						params.put(params.position(),
								pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
					}
					if (type == int.class) {
						return name.startsWith("glGen") || name.startsWith("glCreate") ? ids.incrementAndGet() : 0;
					}
					if (type == boolean.class) {
						return false;
					}
					return type == String.class ? "" : null;
				});
	}
}
