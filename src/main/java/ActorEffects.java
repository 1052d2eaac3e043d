/**
 * Finds where a point above a scene entity lands on screen, using its plane and its ground x and
 * z.
 */
public class ActorEffects {
	/**
	 * Projects the point height units above the entity's ground position into the shared screen
	 * coordinates (client.screenCoords, also read as screenPos, positionBuffer and cameraPosition).
	 * Unless unbounded, an entity outside the map leaves -1 there.
	 */
	public static void apply(SceneEntity entity, int height, boolean unbounded, int dummy) {
		Vector3 position = entity.getTransform().position;
		// The float coordinates truncate to ints, and the fourth argument is always 0.
		ColorOptions.computeClickPosition(entity.plane, (int) position.x, (int) position.z, 0, height, unbounded, dummy);
	}
}
