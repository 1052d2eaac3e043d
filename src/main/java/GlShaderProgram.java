/*
 * Builds one GLSL program from a vertex shader file and a fragment shader file, then pushes
 * uniform values and textures into it through the OpenGL binding. The constructor assembles each
 * stage's source text by placing a #define line for each configured entry ahead of the loaded
 * file. A link method later compiles both stages, links them, makes the program current, finds
 * this object's index in the uniform registry, and sizes per-location caches from the locations
 * the registry's uniforms report for that index. The scalar and vector setters that take a uniform
 * object skip the GL call when the cached value already matches, and they throw when the uniform
 * reports another type. The setters that take a raw location upload without caching, and the
 * release methods hand the program and shader ids back to the render context.
 */
import prinevio.OpenGL;

public class GlShaderProgram extends AbstractRenderer {

	/**
	 * Full vertex stage text, including its #define prefix. It stays null when the definition
	 * names no vertex shader, and it is set back to null after a successful link.
	 */
	String vertexSource;
	String fragmentSource;
	/** The names the definition gave: the program's, and each stage's shader file. */
	String programName;
	String vertexShaderName;
	String fragmentShaderName;

	/**
	 * GL object ids, where 0 means nothing has been created yet or the object was released. The
	 * failure and release paths put them back to 0.
	 */
	int vertexShaderId = 0;
	int fragmentShaderId = 0;
	int programId = 0;
	/**
	 * Set only at the very end of a successful link. While it is true, every link method returns
	 * true at once and makes no GL call.
	 */
	boolean linked = false;

	ProgramUniforms uniformRegistry;
	OpenGLToolkit renderContext;

	/**
	 * Stage type handed to glCreateShader for the vertex stage.
	 */
	final static int VERTEX_SHADER_TYPE = 35633;

	/**
	 * Releases the program first and then each non-zero shader id, going through the render
	 * context rather than direct GL calls. It zeroes the ids so that a second call does nothing.
	 * Nothing is released while programId is 0, and linked and the uniform caches are left as they
	 * are.
	 */
	@Override
	public void onStateB() {
		if (programId != 0) {
			renderContext.releaseProgram(programId);
			if (vertexShaderId != 0)
				renderContext.releaseShader(vertexShaderId);
			if (fragmentShaderId != 0)
				renderContext.releaseShader(fragmentShaderId);

			programId = 0;
			vertexShaderId = 0;
			fragmentShaderId = 0;
		}
	}

	/**
	 * Stage type handed to glCreateShader for the fragment stage.
	 */
	final static int FRAGMENT_SHADER_TYPE = 35632;

	/**
	 * Returns a new shader id for the given stage, or 0 when the source is null or compilation
	 * fails. A failed shader is deleted before returning, so the caller never cleans it up. The
	 * status goes into the static queryResult shared by all instances, and only its first element
	 * is read.
	 */
	int compileShaderOne(int shaderType, String source, String name) {
		if (source == null)
			return 0;
		int shaderId = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(shaderId, source);
		OpenGL.glCompileShader(shaderId);
		// 35713 = GL_COMPILE_STATUS
		OpenGL.glGetShaderiv(shaderId, 35713, queryResult, 0);
		// A status of 0 means the compile failed, so the id is deleted and 0 is returned instead.
		if (queryResult[0] == 0)
		{
			OpenGL.glDeleteShader(shaderId);
			shaderId = 0;
		}

		return shaderId;
	}

	/**
	 * Same steps and results as compileShaderOne: 0 for a null source or a failed compile,
	 * otherwise the new shader id.
	 */
	int compileShaderTwo(int shaderType, String source, String name) {
		if (source == null)
			return 0;
		int shaderId = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(shaderId, source);
		OpenGL.glCompileShader(shaderId);
		// 35713 = GL_COMPILE_STATUS
		OpenGL.glGetShaderiv(shaderId, 35713, queryResult, 0);
		if (queryResult[0] == 0)
		{
			OpenGL.glDeleteShader(shaderId);
			shaderId = 0;
		}
		return shaderId;
	}

	/**
	 * Same steps and results as compileShaderOne.
	 */
	int compileShaderThree(int shaderType, String source, String name) {
		if (source == null)
			return 0;
		int shaderId = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(shaderId, source);
		OpenGL.glCompileShader(shaderId);
		// 35713 = GL_COMPILE_STATUS
		OpenGL.glGetShaderiv(shaderId, 35713, queryResult, 0);
		if (queryResult[0] == 0)
		{
			OpenGL.glDeleteShader(shaderId);
			shaderId = 0;
		}
		return shaderId;
	}

	/**
	 * Copies the matrix into the static 16-float scratch array and uploads the copy as four vec4
	 * elements at the given location, so all 16 floats reach the shader. The scratch array is
	 * shared by every instance and overwritten on each call, so its contents are only meaningful
	 * until this upload returns.
	 */
	@Override
	void setUniformMat4(int location, Matrix4 value) {
		OpenGL.glUniform4fv(location, 4, value.copy4x4(matrixScratch), 0);
	}

	/**
	 * Same upload as setUniformMat4: four vec4 elements from the scratch copy, with no cache and
	 * no type check.
	 */
	@Override
	void setUniformMat4B(int location, Matrix4 value) {
		OpenGL.glUniform4fv(location, 4, value.copy4x4(matrixScratch), 0);
	}

	@Override
	void setUniformMat4C(int location, Matrix4 value) {
		OpenGL.glUniform4fv(location, 4, value.copy4x4(matrixScratch), 0);
	}

	@Override
	void setUniformMat4D(int location, Matrix4 value) {
		OpenGL.glUniform4fv(location, 4, value.copy4x4(matrixScratch), 0);
	}

	@Override
	void setUniformMat4E(int location, Matrix4 value) {
		OpenGL.glUniform4fv(location, 4, value.copy4x4(matrixScratch), 0);
	}

	/**
	 * Uploads nine floats as three vec3 elements, taken from the copy3x3 result in the shared
	 * scratch array.
	 */
	@Override
	void setUniformMat3(int location, Matrix4 value) {
		OpenGL.glUniform3fv(location, 3, value.copy3x3(matrixScratch), 0);
	}

	@Override
	void setUniformMat3B(int location, Matrix4 value) {
		OpenGL.glUniform3fv(location, 3, value.copy3x3(matrixScratch), 0);
	}

	/**
	 * Used by finalize, cleanup and cleanupTwo. It takes the same release steps as onStateB.
	 */
	@Override
	public void onStateA() {
		if (programId != 0) {
			renderContext.releaseProgram(programId);
			if (vertexShaderId != 0)
				renderContext.releaseShader(vertexShaderId);
			if (fragmentShaderId != 0)
				renderContext.releaseShader(fragmentShaderId);

			programId = 0;
			vertexShaderId = 0;
			fragmentShaderId = 0;
		}
	}

	/**
	 * Same release steps as onStateB: program, then shaders, then all ids back to 0.
	 */
	@Override
	public void onStateC() {
		if (programId != 0) {
			renderContext.releaseProgram(programId);
			if (vertexShaderId != 0)
				renderContext.releaseShader(vertexShaderId);
			if (fragmentShaderId != 0)
				renderContext.releaseShader(fragmentShaderId);

			programId = 0;
			vertexShaderId = 0;
			fragmentShaderId = 0;
		}
	}

	/**
	 * Runs when the garbage collector finalizes the object, and it releases the GL ids through the
	 * render context if a program still exists.
	 */
	@Override
	public void finalize() {
		onStateA();
	}

	/**
	 * Length of textureSlots. The constructor sets every entry to -1.
	 */
	static final int SLOT_COUNT = 13;
	int textureSlots[];

	/**
	 * Hands source assembly to the two-argument constructor, then stores the registry and the
	 * context. Only this constructor assigns these two fields, and the link, bind and release
	 * methods all read them.
	 */
	GlShaderProgram(OpenGLToolkit renderContext, ProgramUniforms uniformRegistry, ShaderDefinition shaderDef) {
		this(renderContext, shaderDef);
		this.uniformRegistry = uniformRegistry;
		this.renderContext = renderContext;
	}

	/**
	 * Uploads four vec2 elements, eight floats from copy4x2, when the uniform has a location. The
	 * type is checked only by the assertion, so when assertions are disabled no type check is
	 * made.
	 */
	@Override
	void setVec2ArrayC(UniformTarget uniform, Matrix4 value) {
		assert uniform.getOpcode(253670937) == ScriptOpcode.VEC2_ARRAY;
		int location = ((GlShaderUniform) uniform).getLocation();
		// As in every setter here that takes a uniform object, a location of -1 makes the call do
		// nothing.
		if (location != -1) {
			OpenGL.glUniform2fv(location, 4, value.copy4x2(matrixScratch), 0);
		}
	}

	/**
	 * Builds each stage's full source when the object is constructed. For vertex defines A=1 and
	 * B=2, the vertex text becomes "#define A 1\n#define B 2\n" followed by the loaded file. A
	 * stage whose shader name is null keeps a null source, so compileShaderOne later returns 0 and
	 * the link fails. The context parameter is used here only to load the files.
	 */
	GlShaderProgram(OpenGLToolkit renderContext, ShaderDefinition shaderDef) {
		linked = false;
		textureSlots = new int[SLOT_COUNT];
		programName = shaderDef.name;
		StringBuilder stringBuilder = new StringBuilder();
		if (shaderDef.vertexShaderName != null) {
			vertexShaderName = shaderDef.vertexShaderName;
			if (shaderDef.vertexDefines != null) {
				ComponentTypeRegistry[] components = shaderDef.vertexDefines;
				for (int i = 0; i < components.length; i++) {
					ComponentTypeRegistry component = components[i];
					stringBuilder
							.append((new StringBuilder()).append("#define ").append(component.name).append(" ")
									.append(component.value).append('\n').toString());
				}

			}
			// The file text goes after the defines, so the macros already exist when the file's
			// own code refers to them.
			stringBuilder.append(new String(renderContext.loadShaderFile(vertexShaderName)));
			vertexSource = stringBuilder.toString();
		}
		if (shaderDef.fragmentShaderName != null) {
			fragmentShaderName = shaderDef.fragmentShaderName;
			// The builder still holds the vertex text, so it is cleared before the fragment text
			// is built.
			stringBuilder.setLength(0);
			if (shaderDef.fragmentDefines != null) {
				ComponentTypeRegistry[] components = shaderDef.fragmentDefines;
				for (int i = 0; i < components.length; i++) {
					ComponentTypeRegistry component = components[i];
					stringBuilder
							.append((new StringBuilder()).append("#define ").append(component.name).append(" ")
									.append(component.value).append('\n').toString());
				}

			}
			stringBuilder.append(new String(renderContext.loadShaderFile(fragmentShaderName)));
			fragmentSource = stringBuilder.toString();
		}
		// Every texture slot starts as -1.
		ArrayUtil.fill(textureSlots, 0, textureSlots.length, -1);
	}

	/**
	 * Compares the four components against the per-location cache and returns without any GL call
	 * when all of them match. The cache arrays are created at link, so this needs a successful
	 * link first. It also needs getLocation to give a location no higher than the ones seen during
	 * that link.
	 */
	@Override
	void setVec4(UniformTarget uniform, float x, float y, float z, float w) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z
					|| uniformW[uniformLocation] != w) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				uniformW[uniformLocation] = w;
				// A uniform whose reported type is not VEC4 raises UniformIllegalArgumentException
				// instead of being uploaded. By this point the cache already holds the new values.
				if (uniform.getOpcode(647231685) != ScriptOpcode.VEC4) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform4f(uniformLocation, x, y, z, w);
				}
			}
		}
	}

	/**
	 * Same cache, type check and upload as setVec4.
	 */
	@Override
	void setVec4C(UniformTarget uniform, float x, float y, float z, float w) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z
					|| uniformW[uniformLocation] != w) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				uniformW[uniformLocation] = w;
				if (uniform.getOpcode(1274733177) != ScriptOpcode.VEC4) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform4f(uniformLocation, x, y, z, w);
				}
			}
		}
	}

	/**
	 * Same cache, type check and upload as setVec4.
	 */
	@Override
	void setVec4D(UniformTarget uniform, float x, float y, float z, float w) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z
					|| uniformW[uniformLocation] != w) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				uniformW[uniformLocation] = w;
				if (uniform.getOpcode(1966687178) != ScriptOpcode.VEC4) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform4f(uniformLocation, x, y, z, w);
				}
			}
		}
	}

	/**
	 * Same cache, type check and upload as setVec4.
	 */
	@Override
	void setVec4E(UniformTarget uniform, float x, float y, float z, float w) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z
					|| uniformW[uniformLocation] != w) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				uniformW[uniformLocation] = w;
				if (uniform.getOpcode(336368519) != ScriptOpcode.VEC4) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform4f(uniformLocation, x, y, z, w);
				}
			}
		}
	}

	/**
	 * Same cache, type check and upload as setVec4.
	 */
	@Override
	void setVec4F(UniformTarget uniform, float x, float y, float z, float w) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z
					|| uniformW[uniformLocation] != w) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				uniformW[uniformLocation] = w;
				if (uniform.getOpcode(1334417565) != ScriptOpcode.VEC4) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform4f(uniformLocation, x, y, z, w);
				}
			}
		}
	}

	/**
	 * Same cache, type check and upload as setVec4.
	 */
	@Override
	void setVec4B(UniformTarget uniform, float x, float y, float z, float w) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z
					|| uniformW[uniformLocation] != w) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				uniformW[uniformLocation] = w;
				if (uniform.getOpcode(1635436752) != ScriptOpcode.VEC4) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform4f(uniformLocation, x, y, z, w);
				}
			}
		}
	}

	/**
	 * Three-component form of setVec4: x, y and z are compared and cached, the w cache is left as
	 * it was, and the uniform must report VEC3.
	 */
	@Override
	void setVec3C(UniformTarget uniform, float x, float y, float z) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				if (uniform.getOpcode(2068884887) != ScriptOpcode.VEC3) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform3f(uniformLocation, x, y, z);
				}
			}
		}
	}

	/**
	 * Uploads the matrix as four vec4 elements without touching the value cache, so an identical
	 * matrix is sent again on every call.
	 */
	@Override
	void setVec4Array(UniformTarget uniform, Matrix4 value) {
		assert uniform.getOpcode(1524573731) == ScriptOpcode.VEC4_ARRAY;
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			OpenGL.glUniform4fv(location, 4, value.copy4x4(matrixScratch), 0);
		}
	}

	/**
	 * Same upload as setVec4Array: four vec4 elements, with only an assertion as a type check.
	 */
	@Override
	void setVec4ArrayC(UniformTarget uniform, Matrix4 value) {
		assert uniform.getOpcode(979136001) == ScriptOpcode.VEC4_ARRAY;
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			OpenGL.glUniform4fv(location, 4, value.copy4x4(matrixScratch), 0);
		}
	}

	/**
	 * The count is in vec4 elements, not floats: a length of 3 reads value[0] through value[11].
	 * There is no cache and no type check.
	 */
	@Override
	void setVec4Floats(UniformTarget uniform, float value[], int length) {
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, length, value, 0);
	}

	/**
	 * A null texture is replaced by the context's default texture, so the unit always receives a
	 * binding. Slots below the context's textureUnitCount use the context's unit and bind calls.
	 * Higher slots are bound with direct GL calls that bypass the context.
	 */
	@Override
	void bindTextureUniform(UniformTarget uniform, int textureSlot, Texture texture) {
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (texture == null)
				texture = renderContext.defaultTexture;

			if (textureSlot < renderContext.textureUnitCount) {
				renderContext.setActiveTextureUnit(textureSlot);
				renderContext.bindTexture(texture);
			} else {
				// 33984 = GL_TEXTURE0
				OpenGL.glActiveTexture(33984 + textureSlot);
				// For example, slot 20 selects unit 33984 + 20 = 34004.
				OpenGL.glBindTexture(texture.target, texture.id);
			}

			// The sampler uniform is written only when its cached unit changes. The cache holds -1
			// after linking, so the first bind always writes it.
			if (boundTextureUnits[location] != textureSlot) {
				boundTextureUnits[location] = textureSlot;
				OpenGL.glUniform1i(location, textureSlot);
			}
		}
	}

	/**
	 * Same substitution, binding and sampler caching as bindTextureUniform.
	 */
	@Override
	void bindTextureUniformB(UniformTarget uniform, int textureSlot, Texture texture) {
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (texture == null)
				texture = renderContext.defaultTexture;

			if (textureSlot < renderContext.textureUnitCount) {
				renderContext.setActiveTextureUnit(textureSlot);
				renderContext.bindTexture(texture);
			} else {
				// 33984 = GL_TEXTURE0
				OpenGL.glActiveTexture(33984 + textureSlot);
				OpenGL.glBindTexture(texture.target, texture.id);
			}

			if (boundTextureUnits[location] != textureSlot) {
				boundTextureUnits[location] = textureSlot;
				OpenGL.glUniform1i(location, textureSlot);
			}
		}
	}

	/**
	 * Same substitution, binding and sampler caching as bindTextureUniform.
	 */
	@Override
	void bindTextureUniformC(UniformTarget uniform, int textureSlot, Texture texture) {
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (texture == null)
				texture = renderContext.defaultTexture;

			if (textureSlot < renderContext.textureUnitCount) {
				renderContext.setActiveTextureUnit(textureSlot);
				renderContext.bindTexture(texture);
			} else {
				// 33984 = GL_TEXTURE0
				OpenGL.glActiveTexture(33984 + textureSlot);
				OpenGL.glBindTexture(texture.target, texture.id);
			}

			if (boundTextureUnits[location] != textureSlot) {
				boundTextureUnits[location] = textureSlot;
				OpenGL.glUniform1i(location, textureSlot);
			}
		}
	}

	/**
	 * Raw-location form: it always selects the unit, binds the texture and writes the sampler. It
	 * does no null substitution, no unit-count check and no caching.
	 */
	@Override
	void bindTextureSlot(int uniformLocation, int textureSlot, Texture texture) {
		renderContext.setActiveTextureUnit(textureSlot);
		renderContext.bindTexture(texture);
		OpenGL.glUniform1i(uniformLocation, textureSlot);
	}

	/**
	 * Setters that take a raw location upload directly, with no cache and no type check, so each
	 * call costs one GL call.
	 */
	@Override
	void setUniformVec4(int uniformLocation, float x, float y, float z, float w) {
		OpenGL.glUniform4f(uniformLocation, x, y, z, w);
	}

	/**
	 * The count is in vec4 elements, so value must hold four times length floats.
	 */
	@Override
	void setUniformVec4FloatsC(int uniformLocation, float value[], int length) {
		OpenGL.glUniform4fv(uniformLocation, length, value, 0);
	}

	@Override
	void setUniformVec4B(int uniformLocation, float x, float y, float z, float w) {
		OpenGL.glUniform4f(uniformLocation, x, y, z, w);
	}

	/**
	 * Same release as onStateA.
	 */
	void cleanup() {
		onStateA();
	}

	@Override
	void setVec4FloatsB(UniformTarget uniform, float value[], int length) {
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, length, value, 0);
	}

	/**
	 * Same release as onStateA.
	 */
	void cleanupTwo() {
		onStateA();
	}

	@Override
	void setVec4FloatsD(int uniformLocation, float value[], int length) {
		OpenGL.glUniform4fv(uniformLocation, length, value, 0);
	}

	/**
	 * Same steps as bindTextureSlot.
	 */
	@Override
	void bindTextureSlotB(int uniformLocation, int textureSlot, Texture texture) {
		renderContext.setActiveTextureUnit(textureSlot);
		renderContext.bindTexture(texture);
		OpenGL.glUniform1i(uniformLocation, textureSlot);
	}

	/**
	 * Same cache, type check and upload as setVec3C.
	 */
	@Override
	void setVec3D(UniformTarget uniform, float x, float y, float z) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				if (uniform.getOpcode(1679267284) != ScriptOpcode.VEC3) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform3f(uniformLocation, x, y, z);
				}
			}
		}
	}

	/**
	 * Same upload as setVec4Array.
	 */
	@Override
	void setVec4ArrayB(UniformTarget uniform, Matrix4 value) {
		assert uniform.getOpcode(479567489) == ScriptOpcode.VEC4_ARRAY;
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			OpenGL.glUniform4fv(location, 4, value.copy4x4(matrixScratch), 0);
		}
	}

	/**
	 * Same cache, type check and upload as setVec3C.
	 */
	@Override
	void setVec3(UniformTarget uniform, float x, float y, float z) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				if (uniform.getOpcode(349726176) != ScriptOpcode.VEC3) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform3f(uniformLocation, x, y, z);
				}
			}
		}
	}

	/**
	 * Same cache, type check and upload as setVec3C.
	 */
	@Override
	void setVec3B(UniformTarget uniform, float x, float y, float z) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				if (uniform.getOpcode(1891043196) != ScriptOpcode.VEC3) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform3f(uniformLocation, x, y, z);
				}
			}
		}
	}

	/**
	 * Uploads eight floats from copy4x2 as four vec2 elements, with no location check.
	 */
	@Override
	void setUniformVec2Array(int uniformLocation, Matrix4 value) {
		OpenGL.glUniform2fv(uniformLocation, 4, value.copy4x2(matrixScratch), 0);
	}

	@Override
	void setUniformVec2ArrayB(int uniformLocation, Matrix4 value) {
		OpenGL.glUniform2fv(uniformLocation, 4, value.copy4x2(matrixScratch), 0);
	}

	@Override
	void setUniformVec4Floats(int uniformLocation, float value[], int length) {
		OpenGL.glUniform4fv(uniformLocation, length, value, 0);
	}

	/**
	 * Same upload as setVec2ArrayC.
	 */
	@Override
	void setVec2ArrayD(UniformTarget uniform, Matrix4 value) {
		assert uniform.getOpcode(1068660446) == ScriptOpcode.VEC2_ARRAY;
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			OpenGL.glUniform2fv(location, 4, value.copy4x2(matrixScratch), 0);
		}
	}

	/**
	 * Same upload as setVec2ArrayC.
	 */
	@Override
	void setVec2Array(UniformTarget uniform, Matrix4 value) {
		assert uniform.getOpcode(656720690) == ScriptOpcode.VEC2_ARRAY;
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			OpenGL.glUniform2fv(location, 4, value.copy4x2(matrixScratch), 0);
		}
	}

	@Override
	void setVec2ArrayB(UniformTarget uniform, Matrix4 value) {
		assert uniform.getOpcode(299261728) == ScriptOpcode.VEC2_ARRAY;
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			OpenGL.glUniform2fv(location, 4, value.copy4x2(matrixScratch), 0);
		}
	}

	/**
	 * Same cache, type check and upload as setVec3C.
	 */
	@Override
	void setVec3E(UniformTarget uniform, float x, float y, float z) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y || uniformZ[uniformLocation] != z) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				uniformZ[uniformLocation] = z;
				if (uniform.getOpcode(1016838008) != ScriptOpcode.VEC3) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform3f(uniformLocation, x, y, z);
				}
			}
		}
	}

	/**
	 * Accepts a uniform that reports either FLOAT or FLOAT_B, and only uniformX caches the value.
	 * With a fresh cache, a first call with 0 is skipped, which matches the zero that GL gives
	 * uniforms after a link.
	 */
	@Override
	void setFloat(UniformTarget uniform, float value) {
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (uniformX[location] != value) {
				uniformX[location] = value;
				if (uniform.getOpcode(1726232574) != ScriptOpcode.FLOAT
						&& uniform.getOpcode(1373861742) != ScriptOpcode.FLOAT_B) {
					throw new UniformIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform1f(location, value);
			}
		}
	}

	@Override
	void setVec4FloatsC(UniformTarget uniform, float value[], int length) {
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1)
			OpenGL.glUniform4fv(location, length, value, 0);
	}

	/**
	 * Same cache, type check and upload as setFloat.
	 */
	@Override
	void setFloatB(UniformTarget uniform, float value) {
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (uniformX[location] != value) {
				uniformX[location] = value;
				if (uniform.getOpcode(2024763926) != ScriptOpcode.FLOAT
						&& uniform.getOpcode(1527567451) != ScriptOpcode.FLOAT_B) {
					throw new UniformIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform1f(location, value);
			}
		}
	}

	/**
	 * Same cache, type check and upload as setFloat.
	 */
	@Override
	void setFloatC(UniformTarget uniform, float value) {
		int location = ((GlShaderUniform) uniform).getLocation();
		if (location != -1) {
			if (uniformX[location] != value) {
				uniformX[location] = value;
				if (uniform.getOpcode(596054082) != ScriptOpcode.FLOAT
						&& uniform.getOpcode(1593577454) != ScriptOpcode.FLOAT_B) {
					throw new UniformIllegalArgumentException(uniform, "");
				}
				OpenGL.glUniform1f(location, value);
			}
		}
	}

	@Override
	void setUniformVec3(int uniformLocation, float x, float y, float z) {
		OpenGL.glUniform3f(uniformLocation, x, y, z);
	}

	@Override
	void setUniformVec3B(int uniformLocation, float x, float y, float z) {
		OpenGL.glUniform3f(uniformLocation, x, y, z);
	}

	/**
	 * Two-component form of setVec4: x and y are compared and cached, and the uniform must report
	 * VEC2.
	 */
	@Override
	void setVec2(UniformTarget uniform, float x, float y) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				if (uniform.getOpcode(1987982310) != ScriptOpcode.VEC2) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform2f(uniformLocation, x, y);
				}
			}
		}
	}

	/**
	 * Same cache, type check and upload as setVec2.
	 */
	@Override
	void setVec2B(UniformTarget uniform, float x, float y) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				if (uniform.getOpcode(1355331342) != ScriptOpcode.VEC2) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform2f(uniformLocation, x, y);
				}
			}
		}
	}

	/**
	 * Same cache, type check and upload as setVec2.
	 */
	@Override
	void setVec2C(UniformTarget uniform, float x, float y) {
		int uniformLocation = ((GlShaderUniform) uniform).getLocation();
		if (uniformLocation != -1) {
			if (uniformX[uniformLocation] != x || uniformY[uniformLocation] != y) {
				uniformX[uniformLocation] = x;
				uniformY[uniformLocation] = y;
				if (uniform.getOpcode(770288425) != ScriptOpcode.VEC2) {
					throw new UniformIllegalArgumentException(uniform, "");
				} else {
					OpenGL.glUniform2f(uniformLocation, x, y);
				}
			}
		}
	}

	@Override
	void setUniformVec4FloatsB(int uniformLocation, float value[], int length) {
		OpenGL.glUniform4fv(uniformLocation, length, value, 0);
	}

	/**
	 * Compiles, links and prepares the program once. It returns true on success or when already
	 * linked, and false on any failure. On failure linked stays false and the sources are kept, so
	 * the next call compiles them again.
	 */
	@Override
	public boolean linkProgram() {
		if (linked)
			return true;

		// Cleared before any GL work because glUseProgram below changes the current program
		// without going through the context.
		renderContext.activeProgram = null;
		vertexShaderId = compileShaderOne(VERTEX_SHADER_TYPE, vertexSource, vertexShaderName);
		fragmentShaderId = compileShaderOne(FRAGMENT_SHADER_TYPE, fragmentSource, fragmentShaderName);

		// If either stage failed, the other stage's shader, if it compiled, is deleted here and no
		// program is created.
		if (vertexShaderId == 0 || fragmentShaderId == 0) {
			if (vertexShaderId != 0)
				OpenGL.glDeleteShader(vertexShaderId);
			if (fragmentShaderId != 0)
				OpenGL.glDeleteShader(fragmentShaderId);
			return false;
		}

		programId = OpenGL.glCreateProgram();
		if (vertexShaderId != 0)
			OpenGL.glAttachShader(programId, vertexShaderId);
		if (fragmentShaderId != 0)
			OpenGL.glAttachShader(programId, fragmentShaderId);

		OpenGL.glLinkProgram(programId);
		// 35714 = GL_LINK_STATUS
		OpenGL.glGetProgramiv(programId, 35714, queryResult, 0);

		boolean linkSuccess = queryResult[0] != 0;
		// On a failed link, both shaders are detached and deleted, then the program is deleted,
		// and every id goes back to 0.
		if (!linkSuccess) {
			if (vertexShaderId != 0) {
				OpenGL.glDetachShader(programId, vertexShaderId);
				OpenGL.glDeleteShader(vertexShaderId);
			}

			if (fragmentShaderId != 0) {
				OpenGL.glDetachShader(programId, fragmentShaderId);
				OpenGL.glDeleteShader(fragmentShaderId);
			}

			OpenGL.glDeleteProgram(programId);
			programId = 0;
			vertexShaderId = 0;
			fragmentShaderId = 0;
			return false;
		}

		OpenGL.glUseProgram(programId);
		int shaderIndex = -1;
		// Finds this object's position in the registry's program list by identity. That index
		// selects which entry of each uniform's programLocations belongs to this program. If the
		// registry does not hold this object, false is returned and linked stays false.
		for (int i = 0; i < uniformRegistry.getProgramCount((byte) 112); i++) {
			if (uniformRegistry.getProgram(i, (byte) 1) == this) {
				shaderIndex = i;
				break;
			}
		}

		if (shaderIndex == -1)
			return false;

		// scalar and vector uniforms get cached values, all other uniforms a bound texture unit
		int uniformHighestSlot = 0;
		int textureHighestSlot = 0;
		// The registry's main and extra uniform lists are scanned the same way. Each uniform is
		// switched to this program's index before its opcode and location are read.
		for (int uniformIndex = 0; uniformIndex < uniformRegistry.getUniformCount(-1561469690); uniformIndex++) {
			UniformTarget uniform = uniformRegistry.getUniform(uniformIndex, 2133573816);
			if (uniform != null) {
				uniform.selectProgram(shaderIndex);
				ScriptOpcode opcode = uniform.getOpcode(1419522025);
				int uniformSlot = ((GlShaderUniform) uniform).programLocations[shaderIndex];
				if (opcode == ScriptOpcode.FLOAT || opcode == ScriptOpcode.FLOAT_B || opcode == ScriptOpcode.VEC2
						|| opcode == ScriptOpcode.VEC3 || opcode == ScriptOpcode.VEC4)
					uniformHighestSlot = Math.max(uniformSlot, uniformHighestSlot);
				else
					textureHighestSlot = Math.max(uniformSlot, textureHighestSlot);
			}
		}
		for (int uniformIndex = 0; uniformIndex < uniformRegistry.getExtraUniformCount(-96412886); uniformIndex++) {
			UniformTarget uniform = uniformRegistry.getExtraUniform(uniformIndex, -1084292951);
			if (uniform != null) {
				uniform.selectProgram(shaderIndex);
				ScriptOpcode opcode = uniform.getOpcode(1305191126);
				int uniformSlot = ((GlShaderUniform) uniform).programLocations[shaderIndex];
				if (opcode == ScriptOpcode.FLOAT || opcode == ScriptOpcode.FLOAT_B || opcode == ScriptOpcode.VEC2
						|| opcode == ScriptOpcode.VEC3 || opcode == ScriptOpcode.VEC4)
					uniformHighestSlot = Math.max(uniformSlot, uniformHighestSlot);
				else
					textureHighestSlot = Math.max(uniformSlot, textureHighestSlot);
			}
		}
		// The arrays are one longer than the highest location, so a location indexes them
		// directly. Vector locations 0, 3 and 7 give a length of 8, and a sampler at location 2
		// gives boundTextureUnits a length of 3. A location of -1 never raises either maximum
		// because both start at 0, so each array has at least one element.
		uniformX = new float[uniformHighestSlot + 1];
		uniformY = new float[uniformHighestSlot + 1];
		uniformZ = new float[uniformHighestSlot + 1];
		uniformW = new float[uniformHighestSlot + 1];
		boundTextureUnits = new int[textureHighestSlot + 1];
		// -1 marks a sampler whose unit has not been written yet. No real unit equals -1, so the
		// first bindTextureUniform always sets the sampler.
		for (int i = 0; i < boundTextureUnits.length; i++) {
			boundTextureUnits[i] = -1;
		}

		// The sources are no longer needed once linked is true, because every later call returns
		// before compiling.
		vertexSource = null;
		fragmentSource = null;
		linked = true;
		return true;
	}

	/**
	 * Same steps, failure handling and results as linkProgram.
	 */
	@Override
	public boolean linkProgramTwo() {
		if (linked)
			return true;

		renderContext.activeProgram = null;
		vertexShaderId = compileShaderOne(VERTEX_SHADER_TYPE, vertexSource, vertexShaderName);
		fragmentShaderId = compileShaderOne(FRAGMENT_SHADER_TYPE, fragmentSource, fragmentShaderName);
		if (vertexShaderId == 0 || fragmentShaderId == 0) {
			if (vertexShaderId != 0)
				OpenGL.glDeleteShader(vertexShaderId);
			if (fragmentShaderId != 0)
				OpenGL.glDeleteShader(fragmentShaderId);
			return false;
		}

		programId = OpenGL.glCreateProgram();
		if (vertexShaderId != 0)
			OpenGL.glAttachShader(programId, vertexShaderId);
		if (fragmentShaderId != 0)
			OpenGL.glAttachShader(programId, fragmentShaderId);

		OpenGL.glLinkProgram(programId);
		// 35714 = GL_LINK_STATUS
		OpenGL.glGetProgramiv(programId, 35714, queryResult, 0);

		boolean linkSuccess = queryResult[0] != 0;
		if (!linkSuccess) {
			if (vertexShaderId != 0) {
				OpenGL.glDetachShader(programId, vertexShaderId);
				OpenGL.glDeleteShader(vertexShaderId);
			}

			if (fragmentShaderId != 0) {
				OpenGL.glDetachShader(programId, fragmentShaderId);
				OpenGL.glDeleteShader(fragmentShaderId);
			}

			OpenGL.glDeleteProgram(programId);
			programId = 0;
			vertexShaderId = 0;
			fragmentShaderId = 0;
			return false;
		}

		OpenGL.glUseProgram(programId);
		int shaderIndex = -1;
		for (int i = 0; i < uniformRegistry.getProgramCount((byte) 37); i++) {
			if (uniformRegistry.getProgram(i, (byte) 1) == this) {
				shaderIndex = i;
				break;
			}
		}

		if (shaderIndex == -1)
			return false;

		// scalar and vector uniforms get cached values, all other uniforms a bound texture unit
		int uniformHighestSlot = 0;
		int textureHighestSlot = 0;
		for (int uniformIndex = 0; uniformIndex < uniformRegistry.getUniformCount(-129232508); uniformIndex++) {
			UniformTarget uniform = uniformRegistry.getUniform(uniformIndex, 1958197040);
			if (uniform != null) {
				uniform.selectProgram(shaderIndex);
				ScriptOpcode opcode = uniform.getOpcode(1441098408);
				int uniformSlot = ((GlShaderUniform) uniform).programLocations[shaderIndex];
				if (opcode == ScriptOpcode.FLOAT || opcode == ScriptOpcode.FLOAT_B || opcode == ScriptOpcode.VEC2
						|| opcode == ScriptOpcode.VEC3 || opcode == ScriptOpcode.VEC4)
					uniformHighestSlot = Math.max(uniformSlot, uniformHighestSlot);
				else
					textureHighestSlot = Math.max(uniformSlot, textureHighestSlot);
			}
		}
		for (int uniformIndex = 0; uniformIndex < uniformRegistry.getExtraUniformCount(761007823); uniformIndex++) {
			UniformTarget uniform = uniformRegistry.getExtraUniform(uniformIndex, -1084292951);
			if (uniform != null) {
				uniform.selectProgram(shaderIndex);
				ScriptOpcode opcode = uniform.getOpcode(232082413);
				int uniformSlot = ((GlShaderUniform) uniform).programLocations[shaderIndex];
				if (opcode == ScriptOpcode.FLOAT || opcode == ScriptOpcode.FLOAT_B || opcode == ScriptOpcode.VEC2
						|| opcode == ScriptOpcode.VEC3 || opcode == ScriptOpcode.VEC4)
					uniformHighestSlot = Math.max(uniformSlot, uniformHighestSlot);
				else
					textureHighestSlot = Math.max(uniformSlot, textureHighestSlot);
			}
		}
		uniformX = new float[uniformHighestSlot + 1];
		uniformY = new float[uniformHighestSlot + 1];
		uniformZ = new float[uniformHighestSlot + 1];
		uniformW = new float[uniformHighestSlot + 1];
		boundTextureUnits = new int[textureHighestSlot + 1];
		for (int i = 0; i < boundTextureUnits.length; i++) {
			boundTextureUnits[i] = -1;
		}

		vertexSource = null;
		fragmentSource = null;
		linked = true;
		return true;
	}

	/**
	 * Same steps, failure handling and results as linkProgram.
	 */
	@Override
	public boolean linkProgramThree() {
		if (linked)
			return true;
		renderContext.activeProgram = null;
		vertexShaderId = compileShaderOne(VERTEX_SHADER_TYPE, vertexSource, vertexShaderName);
		fragmentShaderId = compileShaderOne(FRAGMENT_SHADER_TYPE, fragmentSource, fragmentShaderName);

		if (vertexShaderId == 0 || fragmentShaderId == 0) {
			if (vertexShaderId != 0)
				OpenGL.glDeleteShader(vertexShaderId);
			if (fragmentShaderId != 0)
				OpenGL.glDeleteShader(fragmentShaderId);
			return false;
		}

		programId = OpenGL.glCreateProgram();
		if (vertexShaderId != 0)
			OpenGL.glAttachShader(programId, vertexShaderId);
		if (fragmentShaderId != 0)
			OpenGL.glAttachShader(programId, fragmentShaderId);

		OpenGL.glLinkProgram(programId);
		// 35714 = GL_LINK_STATUS
		OpenGL.glGetProgramiv(programId, 35714, queryResult, 0);

		boolean linkSuccess = queryResult[0] != 0;
		if (!linkSuccess) {
			if (vertexShaderId != 0) {
				OpenGL.glDetachShader(programId, vertexShaderId);
				OpenGL.glDeleteShader(vertexShaderId);
			}

			if (fragmentShaderId != 0) {
				OpenGL.glDetachShader(programId, fragmentShaderId);
				OpenGL.glDeleteShader(fragmentShaderId);
			}

			OpenGL.glDeleteProgram(programId);
			programId = 0;
			vertexShaderId = 0;
			fragmentShaderId = 0;
			return false;
		}

		OpenGL.glUseProgram(programId);
		int shaderIndex = -1;
		for (int i = 0; i < uniformRegistry.getProgramCount((byte) 80); i++) {
			if (uniformRegistry.getProgram(i, (byte) 1) == this) {
				shaderIndex = i;
				break;
			}
		}

		if (shaderIndex == -1)
			return false;

		// scalar and vector uniforms get cached values, all other uniforms a bound texture unit
		int uniformHighestSlot = 0;
		int textureHighestSlot = 0;
		for (int uniformIndex = 0; uniformIndex < uniformRegistry.getUniformCount(1410691459); uniformIndex++) {
			UniformTarget uniform = uniformRegistry.getUniform(uniformIndex, 2082276734);
			if (uniform != null) {
				uniform.selectProgram(shaderIndex);
				ScriptOpcode opcode = uniform.getOpcode(428159540);
				int uniformSlot = ((GlShaderUniform) uniform).programLocations[shaderIndex];
				if (opcode == ScriptOpcode.FLOAT || opcode == ScriptOpcode.FLOAT_B || opcode == ScriptOpcode.VEC2
						|| opcode == ScriptOpcode.VEC3 || opcode == ScriptOpcode.VEC4)
					uniformHighestSlot = Math.max(uniformSlot, uniformHighestSlot);
				else
					textureHighestSlot = Math.max(uniformSlot, textureHighestSlot);
			}
		}
		for (int uniformIndex = 0; uniformIndex < uniformRegistry.getExtraUniformCount(-932426128); uniformIndex++) {
			UniformTarget uniform = uniformRegistry.getExtraUniform(uniformIndex, -1084292951);
			if (uniform != null) {
				uniform.selectProgram(shaderIndex);
				ScriptOpcode opcode = uniform.getOpcode(1162910689);
				int uniformSlot = ((GlShaderUniform) uniform).programLocations[shaderIndex];
				if (opcode == ScriptOpcode.FLOAT || opcode == ScriptOpcode.FLOAT_B || opcode == ScriptOpcode.VEC2
						|| opcode == ScriptOpcode.VEC3 || opcode == ScriptOpcode.VEC4)
					uniformHighestSlot = Math.max(uniformSlot, uniformHighestSlot);
				else
					textureHighestSlot = Math.max(uniformSlot, textureHighestSlot);
			}
		}
		uniformX = new float[uniformHighestSlot + 1];
		uniformY = new float[uniformHighestSlot + 1];
		uniformZ = new float[uniformHighestSlot + 1];
		uniformW = new float[uniformHighestSlot + 1];
		boundTextureUnits = new int[textureHighestSlot + 1];
		for (int i = 0; i < boundTextureUnits.length; i++) {
			boundTextureUnits[i] = -1;
		}

		vertexSource = null;
		fragmentSource = null;
		linked = true;
		return true;
	}

	/**
	 * Texture unit last written to each sampler location, indexed by location. Each entry is -1
	 * until first written, and the array is rebuilt on each successful link.
	 */
	int[] boundTextureUnits;
	/**
	 * Output buffer for GL status queries, shared by every instance. Only element 0 is read.
	 */
	static int[] queryResult = new int[2];
	/**
	 * Last value sent for each location, one array per component. The arrays are created
	 * zero-filled at link.
	 */
	float[] uniformX;
	float[] uniformY;
	float[] uniformZ;
	float[] uniformW;
	/**
	 * Shared by every instance for matrix copies. The four-vec4 uploads read all 16 floats.
	 */
	static float[] matrixScratch = new float[16];

	// The uniform setters under the names the base class declares.

	@Override
	public boolean isReady() {
		// Linking happens here on the first call, so this returns false while compile, link or the
		// registry lookup fails, and true from the first success on.
		return linkProgram();
	}

	@Override
	public boolean isEnabled() {
		// Compiles and links on the first call through linkProgramTwo, with the same results as
		// isReady.
		return linkProgramTwo();
	}

	@Override
	public boolean isSupportedFlag() {
		// Compiles and links on the first call through linkProgramThree.
		return linkProgramThree();
	}

	@Override
	void setMatrixTarget(UniformTarget target, Matrix4 matrix4) {
		// Routes to setVec4Array, so the matrix goes up as four vec4 elements.
		setVec4Array(target, matrix4);
	}

	@Override
	void setMatrixTargetAlt(UniformTarget target, Matrix4 matrix4) {
		setVec4ArrayB(target, matrix4);
	}

	@Override
	void uploadTargetMatrix(UniformTarget target, Matrix4 matrix4) {
		setVec4ArrayC(target, matrix4);
	}

	@Override
	void setMatrixTargetTwo(UniformTarget target, Matrix4 matrix4) {
		// Routes to setVec2Array: four vec2 elements from copy4x2.
		setVec2Array(target, matrix4);
	}

	@Override
	void setMatrixTargetThree(UniformTarget target, Matrix4 matrix4) {
		setVec2ArrayB(target, matrix4);
	}

	@Override
	void setMatrixTargetFour(UniformTarget target, Matrix4 matrix4) {
		setVec2ArrayC(target, matrix4);
	}

	@Override
	void setMatrixTargetFive(UniformTarget target, Matrix4 matrix4) {
		setVec2ArrayD(target, matrix4);
	}

	@Override
	void applyScalar(UniformTarget target, float f) {
		// Cached, type-checked scalar upload through setFloat.
		setFloat(target, f);
	}

	@Override
	void setScalar(UniformTarget target, float f) {
		setFloatB(target, f);
	}

	@Override
	void setScalarAlt(UniformTarget target, float f) {
		setFloatC(target, f);
	}

	@Override
	void setVector2(UniformTarget target, float x, float y) {
		// Cached, type-checked two-component upload.
		setVec2(target, x, y);
	}

	@Override
	void setVector2Alt(UniformTarget target, float x, float y) {
		setVec2B(target, x, y);
	}

	@Override
	void setVector2Beta(UniformTarget target, float x, float y) {
		setVec2C(target, x, y);
	}

	@Override
	void setVector3(UniformTarget target, float x, float y, float z) {
		// Cached, type-checked three-component upload.
		setVec3(target, x, y, z);
	}

	@Override
	void setVector3Other(UniformTarget target, float x, float y, float z) {
		setVec3B(target, x, y, z);
	}

	@Override
	void setVector3Third(UniformTarget target, float x, float y, float z) {
		setVec3C(target, x, y, z);
	}

	@Override
	void setVector3Fourth(UniformTarget target, float x, float y, float z) {
		setVec3D(target, x, y, z);
	}

	@Override
	void setVector3Fifth(UniformTarget target, float x, float y, float z) {
		setVec3E(target, x, y, z);
	}

	@Override
	void setVector4(UniformTarget target, float x, float y, float z, float w) {
		// Cached, type-checked four-component upload.
		setVec4(target, x, y, z, w);
	}

	@Override
	void setVector4Alt(UniformTarget target, float x, float y, float z, float w) {
		setVec4B(target, x, y, z, w);
	}

	@Override
	void setVector4Other(UniformTarget target, float x, float y, float z, float w) {
		setVec4C(target, x, y, z, w);
	}

	@Override
	void setVector4Beta(UniformTarget target, float x, float y, float z, float w) {
		setVec4D(target, x, y, z, w);
	}

	@Override
	void setVector4Gamma(UniformTarget target, float x, float y, float z, float w) {
		setVec4E(target, x, y, z, w);
	}

	@Override
	void setVector4Delta(UniformTarget target, float x, float y, float z, float w) {
		setVec4F(target, x, y, z, w);
	}

	@Override
	void setFloatArray(UniformTarget target, float[] values, int count) {
		// Uncached array upload, where count is in vec4 elements.
		setVec4Floats(target, values, count);
	}

	@Override
	void setFloatArrayTarget(UniformTarget target, float[] values, int count) {
		setVec4FloatsB(target, values, count);
	}

	@Override
	void setFloatArrayTargetAlt(UniformTarget target, float[] values, int count) {
		setVec4FloatsC(target, values, count);
	}

	@Override
	void bindBufferTarget(UniformTarget target, int i, TextureHandle buffer) {
		// The cast throws ClassCastException for any TextureHandle that is not a Texture. A null
		// passes the cast and becomes the default texture inside bindTextureUniform.
		bindTextureUniform(target, i, (Texture) buffer);
	}

	@Override
	void bindBufferTargetAlt(UniformTarget target, int i, TextureHandle buffer) {
		bindTextureUniformB(target, i, (Texture) buffer);
	}

	@Override
	void bindBufferGamma(UniformTarget target, int i, TextureHandle buffer) {
		bindTextureUniformC(target, i, (Texture) buffer);
	}

	@Override
	void setMatrixSlot(int i, Matrix4 matrix4) {
		// Raw-location matrix upload as four vec4 elements.
		setUniformMat4(i, matrix4);
	}

	@Override
	void setMatrixSlotAlt(int i, Matrix4 matrix4) {
		setUniformMat4B(i, matrix4);
	}

	@Override
	void uploadMatrix(int i, Matrix4 matrix4) {
		setUniformMat4C(i, matrix4);
	}

	@Override
	void bindMatrixSlot(int i, Matrix4 matrix4) {
		setUniformMat4D(i, matrix4);
	}

	@Override
	void setMatrixIndexed(int i, Matrix4 matrix4) {
		setUniformMat4E(i, matrix4);
	}

	@Override
	void bindMatrixRef(int i, Matrix4 matrix4) {
		// Uploads nine floats as three vec3 elements through setUniformMat3.
		setUniformMat3(i, matrix4);
	}

	@Override
	void bindMatrixTwo(int i, Matrix4 matrix4) {
		setUniformMat3B(i, matrix4);
	}

	@Override
	void setMatrixSlotBeta(int i, Matrix4 matrix4) {
		// Uploads eight floats as four vec2 elements.
		setUniformVec2Array(i, matrix4);
	}

	@Override
	void setMatrixSlotGamma(int i, Matrix4 matrix4) {
		setUniformVec2ArrayB(i, matrix4);
	}

	@Override
	void setVector3Slot(int i, float x, float y, float z) {
		// Direct three-component upload with no cache.
		setUniformVec3(i, x, y, z);
	}

	@Override
	void setVector3Indexed(int i, float x, float y, float z) {
		setUniformVec3B(i, x, y, z);
	}

	@Override
	void setUniform4f(int i, float x, float y, float z, float w) {
		// Direct four-component upload with no cache.
		setUniformVec4(i, x, y, z, w);
	}

	@Override
	void setUniform4fAlt(int i, float x, float y, float z, float w) {
		setUniformVec4B(i, x, y, z, w);
	}

	@Override
	void setFloatArraySlot(int i, float[] values, int count) {
		// Direct array upload, where count is in vec4 elements.
		setUniformVec4Floats(i, values, count);
	}

	@Override
	void setFloatArrayIndexed(int i, float[] values, int count) {
		setUniformVec4FloatsB(i, values, count);
	}

	@Override
	void setFloatArrayIndexedAlt(int i, float[] values, int count) {
		setUniformVec4FloatsC(i, values, count);
	}

	@Override
	void setFloatArrayAlt2(int i, float[] values, int count) {
		setVec4FloatsD(i, values, count);
	}

	@Override
	void bindBuffer(int i, int index, TextureHandle buffer) {
		// Same cast rule as bindBufferTarget. A null is handed to bindTexture unchanged, because
		// bindTextureSlot makes no substitution.
		bindTextureSlot(i, index, (Texture) buffer);
	}

	@Override
	void bindBufferIndexed(int i, int index, TextureHandle buffer) {
		// Same steps as bindBuffer, through bindTextureSlotB.
		bindTextureSlotB(i, index, (Texture) buffer);
	}
}
