/*
 * Compiles shader source through the prinevio OpenGL bindings and wraps the resulting id together
 * with the toolkit that later deletes it. On a failed compile, compileShader prints the info log,
 * deletes the shader and returns null. destroy, dispose and finalize each hand the shader id to
 * the toolkit for deletion.
 */
import prinevio.OpenGL;

public class Shader {
	static final int VERTEX_SHADER_TYPE = 35633;
	static final int FRAGMENT_SHADER_TYPE = 35632;
	/**
	 * Shared by every call: slot 0 receives the compile status and slot 1 the info-log length.
	 */
	static int[] compileStatus = new int[2];
	OpenGLToolkit renderDevice;
	int shaderId;

	void destroy() throws Throwable {
		this.renderDevice.deleteObject(this.shaderId);
		super.finalize();
	}

	Shader(OpenGLToolkit device, int id, int type) {
		this.renderDevice = device;
		this.shaderId = id;
	}

	static Shader compileShader(OpenGLToolkit device, int type, String source) {
		int id = OpenGL.glCreateShader(type);
		OpenGL.glShaderSource(id, source);
		OpenGL.glCompileShader(id);
		OpenGL.glGetShaderiv(id, 35713, compileStatus, 0);
		if(compileStatus[0] == 0) {
			if(compileStatus[0] == 0) {
				System.out.println("");
			}

			OpenGL.glGetShaderiv(id, 35716, compileStatus, 1);
			if(compileStatus[1] > 1) {
				byte[] log = new byte[compileStatus[1]];
				OpenGL.glGetShaderInfoLog(id, compileStatus[1], compileStatus, 1, log, 0);
				System.out.println(new String(log));
			}

			if(compileStatus[0] == 0) {
				OpenGL.glDeleteShader(id);
				return null;
			}
		}

		return new Shader(device, id, type);
	}

	@Override
	public void finalize() throws Throwable {
		this.renderDevice.deleteObject(this.shaderId);
		super.finalize();
	}

	void dispose() throws Throwable {
		this.renderDevice.deleteObject(this.shaderId);
		super.finalize();
	}
}
