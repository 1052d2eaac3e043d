/**
 * The current brightness lookup: gammaTable[i] is i through the gamma curve, 0 to 255.
 */
public class GammaTable {
	public static double currentGamma = -1.0;
	/**
	 * This field starts as the same array object as ProceduralTexture.gammaTable, so writes into
	 * it show through both names.
	 */
	public static int[] gammaTable = ProceduralTexture.gammaTable;
}
