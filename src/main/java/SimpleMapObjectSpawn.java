public class SimpleMapObjectSpawn {
	public static int fillIntRange(int arg0, int arg1, int arg2, int arg3, byte arg4) {
		return 0;
	}
}
