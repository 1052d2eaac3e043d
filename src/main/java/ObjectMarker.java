public class ObjectMarker {
	//@@scene-gen-begin
	public NpcEntity target;
	//@@scene-gen-end
}
