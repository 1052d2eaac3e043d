public class LocationUpdater {
	//@@scene-gen-begin
	public static void applyFlags(LocationDefinition arg0, int arg1, int arg2, int arg3) {
	}
	//@@scene-gen-end
}
