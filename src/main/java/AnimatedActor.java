public class AnimatedActor {
	//@@scene-gen-begin
	public Animator animator;
	public Object slotValues;
	public int stateDuration;
	public int stateTimer;
	//@@scene-gen-end
}
