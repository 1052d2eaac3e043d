public class ClientPaths {
	//@@scene-gen-begin
	public static String userHome;
	//@@scene-gen-end
}
