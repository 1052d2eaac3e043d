/**
 * Places a widget inside its parent once its size is known (the same step client.addWidgetAction
 * runs after sizing).
 */
public class WidgetLayout {
	/**
	 * Only forwards: unused is dropped and computePosition always gets 0 in its place.
	 */
	static void layoutWidget(LocationDefinition widget, int parentWidth, int parentHeight, int unused) {
		TimeoutActor.computePosition(widget, parentWidth, parentHeight, 0);
	}
}
