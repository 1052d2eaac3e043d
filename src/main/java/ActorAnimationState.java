public class ActorAnimationState {
	//@@scene-gen-begin
	public int getSequenceId(byte arg0) {
		return 0;
	}
	public boolean hasSequence(int arg0) {
		return false;
	}
	public boolean sequenceActive;
	public int hasDelayShort(short arg0) {
		return 0;
	}
	public void startLooped(int arg0, boolean arg1, boolean arg2, short arg3) {
	}
	//@@scene-gen-end
}
