public class CollisionEntry {
	//@@scene-gen-begin
	//@@scene-gen-end
}
