public class LocationInfo {
	//@@scene-gen-begin
	public LocationDefinition[] hash;
	public LocationDefinition[] id;
	public Vector3 position;
	//@@scene-gen-end
}
