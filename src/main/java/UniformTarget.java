/**
 * A named uniform of a shader, shared by the programs of its techniques. Each program places it
 * differently, so a program is selected before the uniform is read or set.
 */
public abstract class UniformTarget {
	/**
	 * Names the uniform across all programs, while each program's placement comes from getHandle.
	 */
	String name;
	ScriptOpcode type;
	/** For an INDIRECT uniform: the type and the number of its elements. */
	ScriptOpcode indirectType;
	/**
	 * Kept as given; the getters below hand back the constructor's values unchanged.
	 */
	int indirectCount;

	UniformTarget(String name, ScriptOpcode type, ScriptOpcode indirectType, int indirectCount) {
		this.name = name;
		this.type = type;
		this.indirectType = indirectType;
		this.indirectCount = indirectCount;
	}

	/**
	 * Returns the same value as the type field; the argument is not read.
	 */
	ScriptOpcode getOpcode(int dummy) {
		return type;
	}

	ScriptOpcode getIndirectOpcode(int dummy) {
		return indirectType;
	}

	int getIndirectComponents(byte dummy) {
		return indirectCount;
	}

	/** Makes the placement in program index current. */
	abstract void selectProgram(int program);

	/** Where program index has the uniform, as its int-handle calls take it; -1 if it lacks it. */
	abstract int getHandle(int program);
}
