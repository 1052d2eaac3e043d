public abstract class RegionOrigin {
	//@@scene-gen-begin
	public RegionOrigin(int arg0, ClientSettings arg1) {
	}
	public RegionOrigin(ClientSettings arg0) {
	}
	public int applyValue(int arg0, int arg1) {
		return 0;
	}
	public static boolean isDefaultMode(int arg0, int arg1) {
		return false;
	}
	public static int sharedCounter;
	public static ArchiveCache soundArchive;
	public static ArchiveCache soundBankArchive;
	//@@scene-gen-end
}
