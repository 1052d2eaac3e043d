public class ClientPaths {
	//@@scene-gen-begin
	public static Object userHome;
	//@@scene-gen-end
}
