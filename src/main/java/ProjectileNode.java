/**
 * List node holding a projectile in flight.
 */
public class ProjectileNode extends RSBitsBuffer {
	public Projectile projectile;

	/**
	 * ProjectileSpawner wraps each new projectile in one of these before adding it to
	 * client.projectileList.
	 */
	public ProjectileNode(Projectile projectile) {
		this.projectile = projectile;
	}

}
