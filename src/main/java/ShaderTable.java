/**
 * The shaders of a shader's techniques and the variables they share, split into those the
 * vertex stage reads and those the pixel stage reads, as the DirectX shaders place them when
 * they compile.
 */
public interface ShaderTable {
	/**
	 * Each count bounds its index getter: valid indexes run from 0 to the count minus 1.
	 */
	int getSlotCount(byte dummy);

	AbstractRenderer getSlot(int index, byte dummy);

	/**
	 * In ShaderProgram this returns -1 when the shader is not one of the slots.
	 */
	int indexOf(AbstractRenderer shader, int dummy);

	int getVertexVariableCount(int dummy);

	UniformTarget getVertexVariable(int index, int dummy);

	int getPixelVariableCount(int dummy);

	UniformTarget getPixelVariable(int index, int dummy);
}
