public class Mob {
	//@@scene-gen-begin
	public Animator animator;
	public int pathAnimations;
	//@@scene-gen-end
}
