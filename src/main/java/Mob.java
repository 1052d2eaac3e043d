public class Mob {
	//@@scene-gen-begin
	public Object animator;
	public int pathAnimations;
	//@@scene-gen-end
}
