public class Placement {
	//@@scene-gen-begin
	public Vector3 position;
	//@@scene-gen-end
}
