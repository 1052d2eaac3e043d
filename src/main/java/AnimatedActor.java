public class AnimatedActor {
	//@@scene-gen-begin
	public Object animator;
	public Object slotValues;
	public int stateDuration;
	public int stateTimer;
	//@@scene-gen-end
}
