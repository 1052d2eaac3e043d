public class LocationHolder {
	//@@scene-gen-begin
	public static Object locationDefinition;
	//@@scene-gen-end
}
