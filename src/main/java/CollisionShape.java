public class CollisionShape {
	//@@scene-gen-begin
	public int extent;
	//@@scene-gen-end
}
