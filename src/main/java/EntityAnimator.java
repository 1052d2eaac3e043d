public class EntityAnimator {
	//@@scene-gen-begin
	public EntityAnimator(Projectile arg0, boolean arg1) {
	}
	//@@scene-gen-end
}
