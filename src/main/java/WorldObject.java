public abstract class WorldObject extends SceneEntity {

	WorldObject(Scene scene) {
		super(scene);
	}

	//@@scene-gen-begin
	boolean isInsideBounds(Renderer renderer, int i) {
		return false;
	}
	boolean isInsideBoundsAlt(Renderer renderer) {
		return false;
	}
	boolean isWalkableAt(int i) {
		return false;
	}
	int getCollisionFlags(CollisionEntry[] entries, int i) {
		return 0;
	}
	boolean isWalkableTile() {
		return false;
	}
	boolean isPassable(Renderer renderer) {
		return false;
	}
	int getCollisionFlagsAlt(CollisionEntry[] entries) {
		return 0;
	}
	//@@scene-gen-end
}
