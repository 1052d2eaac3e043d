/**
 * Menu action 25: selects a widget as the target of the next click.
 */
public class ClientUtil {
	// What selecting keeps beyond client.selectedAction the code does not show.
	static void selectWidget(LocationDefinition widget, int mask, int extra, int unused) {
	}
}
