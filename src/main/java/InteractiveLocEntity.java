public class InteractiveLocEntity {
	//@@scene-gen-begin
	public int queueAnimation(LocUpdate arg0, byte arg1) {
		return 0;
	}
	//@@scene-gen-end
}
