public class Animator {
	//@@scene-gen-begin
	public boolean advance(int arg0, int arg1) {
		return false;
	}
	public int apply(Model arg0, int arg1, byte arg2) {
		return 0;
	}
	public int applyMasked(Model arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}
	public int getFlags(int arg0) {
		return 0;
	}
	public ObjectDefinition6 getSequence(int arg0) {
		return null;
	}
	public static void handleRawData(boolean arg0, byte[] arg1, byte arg2) {
	}
	public boolean hasDelayShort(short arg0) {
		return false;
	}
	public boolean hasSequence(int arg0) {
		return false;
	}
	public boolean isFinishedD(int arg0) {
		return false;
	}
	public int play(int arg0, byte arg1) {
		return 0;
	}
	public int resetWithDelay(int arg0) {
		return 0;
	}
	public int setDelayWithLoop(int arg0, int arg1) {
		return 0;
	}
	public int startSequence(int arg0, byte arg1) {
		return 0;
	}
	//@@scene-gen-end
}
