public class InteractiveLocEntity {
	public int queueAnimation(LocUpdate arg0, byte arg1) {
		return 0;
	}
}
