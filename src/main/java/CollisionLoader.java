public class CollisionLoader {
	//@@scene-gen-begin
	//@@scene-gen-end
}
