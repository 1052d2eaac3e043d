public class YawStart {
	//@@scene-gen-begin
	public static int value;
	//@@scene-gen-end
}
