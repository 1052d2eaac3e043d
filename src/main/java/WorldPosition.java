public class WorldPosition {
	//@@scene-gen-begin
	public Object position;
	//@@scene-gen-end
}
