/**
 * Every row gets the same shared xOffsets array, not a copy.
 */
public class HorizontalGradientOperation extends TextureOperation {
	public HorizontalGradientOperation() {
		super(0, true);
	}

	@Override
	int[] getFrame(int var1) {
		return TextureTables.columnFractions;
	}

	@Override
	int[] getPixels(int var1, byte var2) {
		return TextureTables.columnFractions;
	}
}
