public class AppearanceTableIds {
	//@@scene-gen-begin
	public static int getTableId(byte arg0) {
		return 0;
	}
	//@@scene-gen-end
}
