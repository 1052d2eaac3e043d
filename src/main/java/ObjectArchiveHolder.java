public class ObjectArchiveHolder {
	//@@scene-gen-begin
	public static ArchiveCache objectArchive;
	//@@scene-gen-end
}
