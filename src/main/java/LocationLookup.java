public class LocationLookup {
	//@@scene-gen-begin
	public static LocationDefinition find(int arg0, int arg1, int arg2) {
		return null;
	}
	//@@scene-gen-end
}
