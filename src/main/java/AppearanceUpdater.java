public class AppearanceUpdater {
	//@@scene-gen-begin
	public static void setAppearance() {
	}
	//@@scene-gen-end
}
