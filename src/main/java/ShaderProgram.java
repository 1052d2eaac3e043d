/**
 * A shader as the toolkits that draw through shaders load it by name: a set of techniques, each
 * a program, and the uniforms they share. Uniforms are set on the current technique, either by
 * uniform or by the int handle a uniform has in that technique's program.
 */
public class ShaderProgram implements ProgramUniforms, ShaderTable {
	/**
	 * The toolkit that every bind, commit and texture call goes to.
	 */
	ShaderToolkit toolkit;
	String name;
	/**
	 * Parallel to techniques: techniqueNames[i] names techniques[i].
	 */
	String[] techniqueNames;
	AbstractRenderer[] techniques;
	/** Uniforms of the first and of the second kind: vertex and pixel, or plain and extra. */
	UniformTarget[] uniforms;
	UniformTarget[] extraUniforms;
	/**
	 * An index into techniques; the constructor leaves it at 0, so the first technique is current
	 * until setTechnique changes it.
	 */
	int currentTechnique;

	ShaderProgram(ShaderToolkit toolkit, String name, String[] techniqueNames, AbstractRenderer[] techniques, UniformTarget[] uniforms, UniformTarget[] extraUniforms) {
		this.toolkit = toolkit;
		this.name = name;
		this.techniqueNames = techniqueNames;
		this.techniques = techniques;
		this.uniforms = uniforms;
		this.extraUniforms = extraUniforms;
	}

	/** The uniform with this name, or null if no technique has it. */
	UniformTarget getUniform(String uniformName, int dummy) {
		// Searches uniforms before extraUniforms, so a name in both lists returns the first list's
		// entry. Null entries are skipped, and a null name never matches.
		for (UniformTarget uniform : uniforms) {
			if (uniform != null && uniform.name.equals(uniformName)) {
				return uniform;
			}
		}
		for (UniformTarget uniform : extraUniforms) {
			if (uniform != null && uniform.name.equals(uniformName)) {
				return uniform;
			}
		}
		return null;
	}

	/** The technique with this name, or null. */
	AbstractRenderer getTechnique(String techniqueName, byte dummy) {
		// Loops over techniques.length and reads techniqueNames[i], so the names array must be at
		// least as long. The first match wins, and a null name gives null.
		for (int i = 0; i < techniques.length; i++) {
			if (techniqueNames[i].equals(techniqueName)) {
				return techniques[i];
			}
		}
		return null;
	}

	/** The first technique the toolkit can draw with. */
	AbstractRenderer getTechnique(int dummy) {
		for (AbstractRenderer technique : techniques) {
			// The array order is the order of preference: the first supported technique wins, and
			// the result is null if none is supported.
			if (technique.isSupportedFlag()) {
				return technique;
			}
		}
		return null;
	}

	int getTechniqueIndex(AbstractRenderer technique, int dummy) {
		for (int i = 0; i < techniques.length; i++) {
			// Compares by identity, not equals; the result is -1 when the technique is not found.
			if (techniques[i] == technique) {
				return i;
			}
		}
		return -1;
	}

	int getCurrentTechniqueIndex(int dummy) {
		return currentTechnique;
	}

	void setTechnique(AbstractRenderer technique) {
		int index = getTechniqueIndex(technique, 0);
		// A technique from another program gives -1 and throws ShaderBindException with this
		// program's name; currentTechnique keeps its old value.
		if (index < 0) {
			throw new ShaderBindException(name);
		}
		currentTechnique = index;
	}

	AbstractRenderer current() {
		// Every setter below writes to whichever technique is current, so setTechnique must be
		// called before setting values meant for that technique.
		return techniques[currentTechnique];
	}

	/** Makes the current technique's program the one draws use. */
	void bind() {
		toolkit.bindProgram(current());
	}

	/** Binds the current technique and sends the uniform values set so far. */
	void apply() {
		// Binding comes first, so bind and commit both act on the same current technique.
		bind();
		toolkit.commitProgram(current());
	}

	/** Draws go back to the fixed pipeline. */
	void disable() {
		// Null unbinds any program; currentTechnique is left as it was, so a later apply binds the
		// same technique again.
		toolkit.bindProgram(null);
	}

	void setUniform2f(UniformTarget uniform, float x, float y, int dummy) {
		current().setVector2(uniform, x, y);
	}

	void setUniform4f(UniformTarget uniform, float x, float y, float z, float w, int dummy) {
		current().setVector4(uniform, x, y, z, w);
	}

	void setUniformArray(UniformTarget uniform, float[] values, int dummy) {
		// The whole array is sent, with its length as the count; a null array throws
		// NullPointerException here.
		current().setFloatArray(uniform, values, values.length);
	}

	void setColour(UniformTarget uniform, Color2 colour, int dummy) {
		// The colour is sent as x, y, z, w in red, green, blue, alpha order.
		current().setVector4(uniform, colour.red, colour.green, colour.blue, colour.alpha);
	}

	void setVector3(UniformTarget uniform, Vector3 vector, int dummy) {
		current().setVector3(uniform, vector.x, vector.y, vector.z);
	}

	void setMatrix(UniformTarget uniform, Matrix4 matrix, short dummy) {
		current().setMatrixTarget(uniform, matrix);
	}

	void setTextureMatrix(UniformTarget uniform, Matrix4 matrix, byte dummy) {
		current().setMatrixTargetAlt(uniform, matrix);
	}

	/** Binds the texture to the unit; the sampler uniform reads that unit. */
	void setTexture(UniformTarget sampler, int unit, TextureHandle texture, int dummy) {
		toolkit.bindTexture(unit, texture);
	}

	void setSampler(UniformTarget sampler, int unit, TextureHandle texture, int dummy) {
		// Same as setTexture: the toolkit binds by unit alone.
		toolkit.bindTexture(unit, texture);
	}

	void setTexture(int handle, int unit, TextureHandle texture, byte dummy) {
		toolkit.bindTexture(unit, texture);
	}

	void setMatrix(int handle, Matrix4 matrix, int dummy) {
		// A handle only refers to the current technique's program, so handles are meant for use
		// after setTechnique has picked that technique.
		current().setMatrixSlot(handle, matrix);
	}

	void setTextureMatrix(int handle, Matrix4 matrix, int dummy) {
		current().setMatrixSlotAlt(handle, matrix);
	}

	void setVector4(int handle, float x, float y, float z, float w, int dummy) {
		current().setUniform4f(handle, x, y, z, w);
	}

	@Override
	public int getProgramCount(byte dummy) {
		// The ProgramUniforms view and the ShaderTable view both expose the same techniques array.
		return techniques.length;
	}

	@Override
	public AbstractRenderer getProgram(int index, byte dummy) {
		return techniques[index];
	}

	@Override
	public int getUniformCount(int dummy) {
		return uniforms.length;
	}

	@Override
	public UniformTarget getUniform(int index, int dummy) {
		return uniforms[index];
	}

	@Override
	public int getExtraUniformCount(int dummy) {
		return extraUniforms.length;
	}

	@Override
	public UniformTarget getExtraUniform(int index, int dummy) {
		return extraUniforms[index];
	}

	@Override
	public int getSlotCount(byte dummy) {
		// ShaderTable calls the techniques slots; getSlot and getSlotCount mirror getProgram and
		// getProgramCount.
		return techniques.length;
	}

	@Override
	public AbstractRenderer getSlot(int index, byte dummy) {
		return techniques[index];
	}

	@Override
	public int indexOf(AbstractRenderer shader, int dummy) {
		// Identity lookup through getTechniqueIndex; the result is -1 when the shader is not one
		// of this program's techniques.
		return getTechniqueIndex(shader, dummy);
	}

	@Override
	public int getVertexVariableCount(int dummy) {
		// Vertex variables are the first uniform list and pixel variables the extra list, so these
		// mirror the uniform getters above.
		return uniforms.length;
	}

	@Override
	public UniformTarget getVertexVariable(int index, int dummy) {
		return uniforms[index];
	}

	@Override
	public int getPixelVariableCount(int dummy) {
		return extraUniforms.length;
	}

	@Override
	public UniformTarget getPixelVariable(int index, int dummy) {
		return extraUniforms[index];
	}

	static final void handleOpcode172(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 172 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode951(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 951 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/** Script op: sets the component's material scale from the two ints on the stack, as LoginManager.setPositionFromStack does. */
	static final void setWidgetPosition(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		LoginManager.setPositionFromStack(component, entries, stack, dummy);
	}

	static final void applyOperation(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
