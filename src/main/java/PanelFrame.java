public class PanelFrame {
	public static int panelWidth;
}
