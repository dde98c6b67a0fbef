package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

import device.GlStandIn;

/**
 * Device stand-in for the Robolectric runs: android-all's EGLContext dies in a native static
 * init on the JVM, so getEGL() hands out the GL stand-in, which reports one config.
 */
public abstract class EGLContext {

    public static EGL getEGL() {
        return GlStandIn.EGL;
    }

    public abstract GL getGL();
}
