public class PlacedObject {
	//@@scene-gen-begin
	public LinkedQueue entries;
	//@@scene-gen-end
}
