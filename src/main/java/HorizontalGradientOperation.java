/**
 * Produces a left-to-right gradient: every row returns the shared column fraction table itself,
 * whatever the row.
 */
public class HorizontalGradientOperation extends TextureOperation {
	public HorizontalGradientOperation() {
		super(0, true);
	}

	@Override
	int[] getFrame(int row) {
		return TextureTables.columnFractions;
	}

	@Override
	int[] getPixels(int row, byte dummy) {
		return TextureTables.columnFractions;
	}
}
