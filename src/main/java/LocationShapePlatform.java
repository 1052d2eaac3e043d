public class LocationShapePlatform {
	//@@scene-gen-begin
	public static int createDefaultPlatform(byte arg0) {
		return 0;
	}
	//@@scene-gen-end
}
