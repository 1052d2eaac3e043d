public class LocalizedString {
	//@@scene-gen-begin
	public static void reset(int arg0) {
	}
	public static Object title;
	//@@scene-gen-end
}
