public class DefaultsData {
	//@@scene-gen-begin
	public static Object defaultsArchive;
	//@@scene-gen-end
}
