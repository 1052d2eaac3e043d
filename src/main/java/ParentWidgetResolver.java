/**
 * Finds the component a widget sits in, for BitStore's active widget.
 */
public class ParentWidgetResolver {
	// The lookup made before falling back to the definition's own parent the code does not show
	// (the left-out ToggleOption copy calls a client.resolveWidget that is not there).
	static LocationDefinition resolveParentWidget(LocationDefinition location, int unused) {
		return location.parent;
	}
}
