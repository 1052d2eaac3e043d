public class TypeRegistry {
	//@@scene-gen-begin
	public static int types;
	//@@scene-gen-end
}
