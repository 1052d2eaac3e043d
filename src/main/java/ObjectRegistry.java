public class ObjectRegistry {
	//@@scene-gen-begin
	public static Object values;
	//@@scene-gen-end
}
