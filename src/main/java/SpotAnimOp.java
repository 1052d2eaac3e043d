public class SpotAnimOp {
	public static Object spotAnimLoader;
}
