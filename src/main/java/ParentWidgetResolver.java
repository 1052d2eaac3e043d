/**
 * Finds the component a widget sits in, for BitStore's active widget.
 */
public class ParentWidgetResolver {
	/**
	 * The slot in widgetEntries is the top 16 bits of the product of location.id and 1348581957,
	 * shifted without sign, so it is never negative.
	 */
	static LocationDefinition resolveParentWidget(LocationDefinition location, int i) {
		// When the lookup finds nothing, the definition's own parent field is returned, which may
		// itself be null.
		LocationDefinition parent = DefinitionLoader5.resolveLinkedEntry(ScriptTable.widgetEntries[location.id * 1348581957 >>> 16], location, i);
		if (parent == null) {
			parent = location.parent;
		}
		return parent;
	}
}
