public class Location {
	//@@scene-gen-begin
	public int mapSceneId;
	public int objectValue;
	public boolean valueSet;
	//@@scene-gen-end
}
