public class RotationSpeed {
	//@@scene-gen-begin
	public static int countA;
	//@@scene-gen-end
}
