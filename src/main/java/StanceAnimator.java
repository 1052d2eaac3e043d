public class StanceAnimator {
	//@@scene-gen-begin
	public boolean advance(int arg0, int arg1) {
		return false;
	}
	public boolean hasSequence(int arg0) {
		return false;
	}
	public boolean isFinishedD(int arg0) {
		return false;
	}
	public int resetWithDelay(int arg0) {
		return 0;
	}
	public boolean loopPending;
	//@@scene-gen-end
}
