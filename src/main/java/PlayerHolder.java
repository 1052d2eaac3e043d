public class PlayerHolder {
	//@@scene-gen-begin
	public static Object typeTag;
	public static Player localPlayer;
	//@@scene-gen-end
}
