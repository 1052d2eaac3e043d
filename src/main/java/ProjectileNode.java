public class ProjectileNode {
	//@@scene-gen-begin
	public ProjectileNode(Projectile arg0) {
	}
	public int unlink(int arg0) {
		return 0;
	}
	public Projectile projectile;
	//@@scene-gen-end
}
