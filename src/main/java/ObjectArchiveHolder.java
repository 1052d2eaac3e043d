public class ObjectArchiveHolder {
	//@@scene-gen-begin
	public static int objectArchive;
	//@@scene-gen-end
}
