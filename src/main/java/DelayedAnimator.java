public class DelayedAnimator {
	//@@scene-gen-begin
	public boolean advance(int arg0, int arg1) {
		return false;
	}
	public boolean isFinishedD(int arg0) {
		return false;
	}
	public int delay;
	//@@scene-gen-end
}
