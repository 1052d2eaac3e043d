/**
 * What a scene object's decoder needs of its owner: where it stands. Every SceneEntity is one.
 */
public interface MovingEntity {
	/**
	 * The owner's position, as an Entity the decoder can read.
	 */
	Entity getLocation();
}
