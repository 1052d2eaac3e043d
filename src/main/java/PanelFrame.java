public class PanelFrame {
	//@@scene-gen-begin
	public static int panelWidth;
	//@@scene-gen-end
}
