public class PlacedObject {
	//@@scene-gen-begin
	public Object entries;
	//@@scene-gen-end
}
