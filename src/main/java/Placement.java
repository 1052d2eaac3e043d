public class Placement {
	//@@scene-gen-begin
	public Object position;
	public static int positionVector;
	//@@scene-gen-end
}
