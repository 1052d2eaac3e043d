public class RotationStep {
	//@@scene-gen-begin
	public static int counter;
	//@@scene-gen-end
}
