public class LocationCache {
	//@@scene-gen-begin
	public static LocationDefinition getCachedObject(int arg0, byte arg1) {
		return null;
	}
	//@@scene-gen-end
}
