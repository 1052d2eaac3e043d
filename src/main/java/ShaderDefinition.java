/**
 * A shader program as a scene layout names it: the program's name and, for each stage, the
 * shader file and the #define lines put before it. Also holds, under the names its readers use,
 * the player variables that definitions pick their variants by.
 */
public class ShaderDefinition {
	/** The player variables that conditions are tested against. */
	static BitStore bitStore;

	String name;
	/** Null for a stage the program does not have. */
	String vertexShaderName;
	String fragmentShaderName;
	ComponentTypeRegistry[] vertexDefines;
	ComponentTypeRegistry[] fragmentDefines;

	/**
	 * The name, then each stage in turn (vertex, fragment): its file name, or an empty string
	 * for none, and a count of defines, each a name and a value.
	 */
	void decode(ByteBufferReader buf, int dummy) {
		// Each read advances buf, so these five reads must stay in this order or every later
		// string is read misaligned.
		name = buf.readString(0);
		vertexShaderName = buf.readString(0);
		vertexDefines = decodeDefines(buf);
		fragmentShaderName = buf.readString(0);
		fragmentDefines = decodeDefines(buf);
	}

	static ComponentTypeRegistry[] decodeDefines(ByteBufferReader buf) {
		// An unsigned 16-bit count, so from 0 to 65535 defines.
		int count = buf.readUnsignedShort((byte) 0);
		// No defines gives null rather than an empty array, so readers of the defines fields must
		// check for null.
		if (count == 0) {
			return null;
		}
		ComponentTypeRegistry[] defines = new ComponentTypeRegistry[count];
		// Each define is two strings, name then value; e.g. a count of 2 reads four strings.
		for (int i = 0; i < count; i++) {
			defines[i] = new ComponentTypeRegistry();
			defines[i].name = buf.readString(0);
			defines[i].value = buf.readString(0);
		}
		return defines;
	}

	static final void handleOpcode589(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 589 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
