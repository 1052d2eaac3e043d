public class Placement {
	//@@scene-gen-begin
	public Vector3 position;
	public static int positionVector;
	//@@scene-gen-end
}
