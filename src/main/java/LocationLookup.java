/**
 * Finds a component by id and slot by delegating entirely to Widgets.getWidget.
 */
public class LocationLookup {
	public static LocationDefinition find(int id, int slot, int dummy) {
		return Widgets.getWidget(id, slot, dummy);
	}
}
