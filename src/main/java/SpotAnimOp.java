public class SpotAnimOp {
	//@@scene-gen-begin
	public static Object spotAnimLoader;
	//@@scene-gen-end
}
