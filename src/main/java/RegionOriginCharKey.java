public class RegionOriginCharKey {
	//@@scene-gen-begin
	public static int encodeCharKey(char arg0, Language arg1, int arg2) {
		return 0;
	}
	//@@scene-gen-end
}
