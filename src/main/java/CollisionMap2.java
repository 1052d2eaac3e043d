public class CollisionMap2 {
	//@@scene-gen-begin
	public static CollisionLoader collisionLoader;
	//@@scene-gen-end
}
