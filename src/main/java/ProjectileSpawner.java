/**
 * Turns one server projectile message into a live Projectile: it takes the current base plane and
 * game cycle, builds the projectile with cycles made absolute, aims it at the end point above the
 * ground there, and only then adds it to client.projectileList.
 */
public class ProjectileSpawner {
	/**
	 * Starts a projectile the server sent, the way the cutscene op (ProjectileOp) does: it appears
	 * at the start point on the current plane, flies between the two cycles (relative to now) and
	 * follows its target (npc slot + 1, or -(player index + 1), 0 for none). Points are in scene
	 * units; attachment is the source's anchor slot, -1 for none.
	 */
	public static void spawnProjectile(int projectileId, int targetIndex, int sourceIndex, int attachment, int startHeight, int endHeight, int startX, int startY, int endX, int endY, int startCycle, int endCycle, int angle, int distanceOffset, boolean adjustHeight, int dummy) {
		// Start and end plane are both this one plane, so a projectile spawned here stays on it.
		int plane = 756850863 * ScenePlane.basePlane;
		// Start and end cycles arrive as offsets from now; e.g. now 1000, startCycle 20 and
		// endCycle 50 give a flight from cycle 1020 to 1050.
		int now = client.gameCycle * 1032954575;
		Projectile projectile = new Projectile(client.world.getScene(-1120190392), projectileId, plane, plane, startX, startY, startHeight,
				now + startCycle, now + endCycle, angle, distanceOffset, sourceIndex, targetIndex, endHeight, adjustHeight, attachment);
		// The end height is above the ground at the end point, as when updateProjectiles re-aims it.
		projectile.setupTrajectory(endX, endY, SpawnEntityActor.getLocalHeight(endX, endY, plane, (byte) 1) - endHeight, now + startCycle, (byte) 0);
		client.projectileList.add(new ProjectileNode(projectile), (byte) 0);
	}
}
