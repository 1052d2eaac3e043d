/**
 * Refreshes the font data for a new toolkit by handing it to MapIconLoader.
 */
public class TypeTableBuilder {
	/**
	 * After a toolkit switch: the fonts and their metrics are taken again from the loading cache,
	 * which was just decoded for the new toolkit (MapIconLoader.loadIconAssetsA).
	 */
	static void buildTypeTable(Renderer toolkit, int dummy) {
		// All the work is done in loadIconAssetsA; the toolkit is passed on unchanged.
		MapIconLoader.loadIconAssetsA(toolkit);
	}
}
