public class AppearanceTableIds {
	//@@scene-gen-begin
	public static Identifiable[] getTableId(byte arg0) {
		return null;
	}
	//@@scene-gen-end
}
