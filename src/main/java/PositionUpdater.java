/**
 * Moves a component as the server orders it, the way the script position op does.
 */
public class PositionUpdater {

	/**
	 * The bits of componentHash above the low 16 pick the widget entries, while the whole hash
	 * finds the component itself.
	 */
	static void setComponentPosition(int componentHash, int x, int y, int dummy) {
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 0);
		WidgetEntries entries = ScriptTable.widgetEntries[componentHash >> 16];
		component.baseX = x * 523932445;
		component.baseY = y * 323076743;
		// The component is marked and positioned before any layer refresh, so its children lay out
		// against the new base position.
		RequestQueue.markVisible(component, 1465104083);
		DisplayModeSetter.positionComponent(entries, component, 0);
		// A layer (type 0) lays its children out again at once.
		if (component.type * -1395336369 == 0) {
			RenderContext.refreshLayout(entries, component, false, (byte) 1);
		}
	}
}
