/**
 * Menu action 25: selects a widget as the target of the next click.
 */
public class ClientUtil {
	/** Puts the client in target mode for the widget; the same as ClientHelpers.applyWidgetState. */
	static void selectWidget(LocationDefinition widget, int mask, int extra, int unused) {
		// Passes all four arguments through unchanged, so any change to target mode belongs in
		// ClientHelpers.applyWidgetState.
		ClientHelpers.applyWidgetState(widget, mask, extra, unused);
	}
}
