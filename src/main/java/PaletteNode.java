/**
 * Returns a new three-entry array of the p11, p12 and b12 ids, each multiplied by its own fixed
 * constant.
 */
public class PaletteNode {
	/**
	 * The groups the loading-screen cache decodes up front: the p11, p12 and b12 fonts that
	 * MinimapIconMode.loadSpriteIds found.
	 */
	static int[] getDefaultColors(int dummy) {
		return new int[] { SpriteGroupIds.p11FullFileId * -985652159, SpriteGroupIds.p12FullFileId * -1570439165,
				SpriteGroupIds.b12FullFileId * -119274369 };
	}
}
