/**
 * A shader variable of the DirectX toolkit: the constant register it starts at in the vertex and
 * in the pixel stage of each shader of its table, -1 for a stage that does not use it.
 */
public class IndexedShaderVariable extends UniformTarget {
	int[] vertexSlots;
	int[] pixelSlots;
	/**
	 * Starts at 0, so before any selectProgram call the getters read shader 0; a negative value
	 * makes both getters return -1.
	 */
	int currentShader;

	IndexedShaderVariable(String name, ScriptOpcode type, ScriptOpcode indirectType, int indirectCount, int[] vertexSlots, int[] pixelSlots) {
		super(name, type, indirectType, indirectCount);
		this.vertexSlots = vertexSlots;
		this.pixelSlots = pixelSlots;
	}

	@Override
	void selectProgram(int shader) {
		currentShader = shader;
	}

	int getVertexRegister() {
		return currentShader < 0 ? -1 : vertexSlots[currentShader];
	}

	int getPixelRegister() {
		return currentShader < 0 ? -1 : pixelSlots[currentShader];
	}

	/** The stage in the high 16 bits (0 vertex, 1 pixel), the register in the low 16. */
	@Override
	int getHandle(int shader) {
		// The vertex slot wins when both stages use the variable; for example, vertex -1 and pixel
		// 3 give 1 << 16 | 3 = 65539, and both -1 give -1.
		if (vertexSlots[shader] >= 0) {
			return vertexSlots[shader];
		}
		return pixelSlots[shader] >= 0 ? 1 << 16 | pixelSlots[shader] : -1;
	}
}
