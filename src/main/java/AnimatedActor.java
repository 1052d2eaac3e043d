public class AnimatedActor {
	//@@scene-gen-begin
	public Animator animator;
	public int[] slotValues;
	public int stateDuration;
	public int stateTimer;
	//@@scene-gen-end
}
