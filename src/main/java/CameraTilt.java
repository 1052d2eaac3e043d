public class CameraTilt {
	//@@scene-gen-begin
	public static int value;
	//@@scene-gen-end
}
