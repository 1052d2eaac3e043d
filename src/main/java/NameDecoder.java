public class NameDecoder {
	//@@scene-gen-begin
	public static String decodeLong(long arg0) {
		return null;
	}
	public static int[] getNameChars(NameEntry arg0, int arg1) {
		return null;
	}
	//@@scene-gen-end
}
