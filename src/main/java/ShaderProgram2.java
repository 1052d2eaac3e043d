/*
 * Links already compiled Shader objects into an OpenGL program and wraps the program id with the
 * toolkit that deletes it. The four static link methods run the same steps. First they reject the
 * whole set if any shader is null or has a non-positive id. Otherwise they create a program,
 * attach every shader and link. If linking fails they print the info log, detach the shaders,
 * delete the program and return null. destroy, free and finalize each hand the program id to the
 * toolkit for deletion.
 */
import prinevio.OpenGL;

public class ShaderProgram2 {
	/**
	 * Shared by every call: slot 0 receives the link status and slot 1 the info-log length.
	 */
	static int[] linkStatus = new int[2];
	OpenGLToolkit renderDevice;
	int programId;

	void destroy() throws Throwable {
		this.renderDevice.deleteObject(this.programId);
		super.finalize();
	}

	/**
	 * Only the toolkit and program id are kept, so the Shader objects stay with the caller, who
	 * decides when they are deleted.
	 */
	ShaderProgram2(OpenGLToolkit device, int id, Shader[] shaders) {
		this.renderDevice = device;
		this.programId = id;
	}

	@Override
	public void finalize() throws Throwable {
		this.renderDevice.deleteObject(this.programId);
		super.finalize();
	}

	/**
	 * Validation runs before any GL call, so a rejected set creates no program. An empty array
	 * passes the check and links a program with nothing attached.
	 */
	static ShaderProgram2 linkProgram(OpenGLToolkit device, Shader[] shaders) {
		for(int i = 0; i < shaders.length; ++i) {
			if(shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}

		int program = OpenGL.glCreateProgram();

		int i;
		for(i = 0; i < shaders.length; ++i) {
			OpenGL.glAttachShader(program, shaders[i].shaderId);
		}

		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, linkStatus, 0);
		if(linkStatus[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, linkStatus, 1);
			// A log length of 1 covers only the terminating null, so in that case nothing is
			// printed.
			if(linkStatus[1] > 1) {
				byte[] log = new byte[linkStatus[1]];
				OpenGL.glGetProgramInfoLog(program, linkStatus[1], linkStatus, 1, log, 0);
				System.out.println(new String(log));
			}

			if(linkStatus[0] == 0) {
				// Detaching before deleting the program leaves each shader object intact for reuse
				// or its own deletion.
				for(i = 0; i < shaders.length; ++i) {
					OpenGL.glDetachShader(program, shaders[i].shaderId);
				}

				OpenGL.glDeleteProgram(program);
				return null;
			}
		}

		return new ShaderProgram2(device, program, shaders);
	}

	/**
	 * Same steps and results as linkProgram.
	 */
	static ShaderProgram2 relinkProgram(OpenGLToolkit device, Shader[] shaders) {
		for(int i = 0; i < shaders.length; ++i) {
			if(shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}

		int program = OpenGL.glCreateProgram();

		int i;
		for(i = 0; i < shaders.length; ++i) {
			OpenGL.glAttachShader(program, shaders[i].shaderId);
		}

		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, linkStatus, 0);
		if(linkStatus[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, linkStatus, 1);
			if(linkStatus[1] > 1) {
				byte[] log = new byte[linkStatus[1]];
				OpenGL.glGetProgramInfoLog(program, linkStatus[1], linkStatus, 1, log, 0);
				System.out.println(new String(log));
			}

			if(linkStatus[0] == 0) {
				for(i = 0; i < shaders.length; ++i) {
					OpenGL.glDetachShader(program, shaders[i].shaderId);
				}

				OpenGL.glDeleteProgram(program);
				return null;
			}
		}

		return new ShaderProgram2(device, program, shaders);
	}

	/**
	 * Same steps and results as linkProgram.
	 */
	static ShaderProgram2 linkAttachedProgram(OpenGLToolkit device, Shader[] shaders) {
		for(int i = 0; i < shaders.length; ++i) {
			if(shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}

		int program = OpenGL.glCreateProgram();

		int i;
		for(i = 0; i < shaders.length; ++i) {
			OpenGL.glAttachShader(program, shaders[i].shaderId);
		}

		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, linkStatus, 0);
		if(linkStatus[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, linkStatus, 1);
			if(linkStatus[1] > 1) {
				byte[] log = new byte[linkStatus[1]];
				OpenGL.glGetProgramInfoLog(program, linkStatus[1], linkStatus, 1, log, 0);
				System.out.println(new String(log));
			}

			if(linkStatus[0] == 0) {
				for(i = 0; i < shaders.length; ++i) {
					OpenGL.glDetachShader(program, shaders[i].shaderId);
				}

				OpenGL.glDeleteProgram(program);
				return null;
			}
		}

		return new ShaderProgram2(device, program, shaders);
	}

	void free() throws Throwable {
		this.renderDevice.deleteObject(this.programId);
		super.finalize();
	}

	/**
	 * Same steps and results as linkProgram.
	 */
	static ShaderProgram2 linkCheckedProgram(OpenGLToolkit device, Shader[] shaders) {
		for(int i = 0; i < shaders.length; ++i) {
			if(shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}

		int program = OpenGL.glCreateProgram();

		int i;
		for(i = 0; i < shaders.length; ++i) {
			OpenGL.glAttachShader(program, shaders[i].shaderId);
		}

		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, linkStatus, 0);
		if(linkStatus[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, linkStatus, 1);
			if(linkStatus[1] > 1) {
				byte[] log = new byte[linkStatus[1]];
				OpenGL.glGetProgramInfoLog(program, linkStatus[1], linkStatus, 1, log, 0);
				System.out.println(new String(log));
			}

			if(linkStatus[0] == 0) {
				for(i = 0; i < shaders.length; ++i) {
					OpenGL.glDetachShader(program, shaders[i].shaderId);
				}

				OpenGL.glDeleteProgram(program);
				return null;
			}
		}

		return new ShaderProgram2(device, program, shaders);
	}
}
