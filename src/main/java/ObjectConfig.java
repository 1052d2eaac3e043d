public class ObjectConfig {
	//@@scene-gen-begin
	public static int objectArchive;
	//@@scene-gen-end
}
