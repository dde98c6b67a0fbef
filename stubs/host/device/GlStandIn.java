package device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer stand-in for the Robolectric runs, where no GPU is: one proxy serving libGDX's GL20,
 * Android's GL10 and EGL10. It draws nothing; every call answers 0, false or null, except what
 * shader, program and config set-up need to go on, and texture names, so a disposed texture shows.
 */
public final class GlStandIn {

    private static int textures;

    private static final Object PROXY = Proxy.newProxyInstance(GlStandIn.class.getClassLoader(),
            new Class<?>[]{GL20.class, GL10.class, EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "glCreateShader":
                    case "glCreateProgram":
                        return 1;
                    case "glGetShaderiv":
                    case "glGetProgramiv":
                        if ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS) {
                            ((IntBuffer) args[2]).put(0, 1);
                        }
                        return null;
                    case "glGenTexture":
                        return ++textures;
                    case "glGetString":
                        return "OpenGL ES 2.0";
                    case "glGetShaderInfoLog":
                    case "glGetProgramInfoLog":
                        return "";
                    case "eglChooseConfig":
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglInitialize":
                        return true;
                    default:
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) return false;
                        if (type == int.class) return 0;
                        if (type == long.class) return 0L;
                        if (type == float.class) return 0f;
                        return null;
                }
            });

    public static final GL20 GL = (GL20) PROXY;
    public static final GL10 GL10 = (GL10) PROXY;
    public static final EGL10 EGL = (EGL10) PROXY;

    private GlStandIn() {
    }
}
