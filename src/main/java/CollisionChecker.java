public class CollisionChecker {
	//@@scene-gen-begin
	//@@scene-gen-end
}
