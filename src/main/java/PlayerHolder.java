public class PlayerHolder {
	//@@scene-gen-begin
	public static Object typeTag;
	public static Object localPlayer;
	//@@scene-gen-end
}
