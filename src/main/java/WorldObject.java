/**
 * An abstract scene entity that is built with a Scene. Subclasses answer yes/no tests against a
 * Renderer or an int, and give int flags computed from CollisionEntry arrays.
 */
public abstract class WorldObject extends SceneEntity {

	WorldObject(Scene scene) {
		super(scene);
	}

	abstract boolean isInsideBounds(Renderer renderer, int i);
	abstract boolean isInsideBoundsAlt(Renderer renderer);
	abstract boolean isWalkableAt(int i);
	abstract int getCollisionFlags(CollisionEntry[] entries, int i);
	abstract boolean isWalkableTile();
	abstract boolean isPassable(Renderer renderer);
	abstract int getCollisionFlagsAlt(CollisionEntry[] entries);
}
