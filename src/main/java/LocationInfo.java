/** A component slot as the area-update packet sends it: component hash, slot position and item id. */
public class LocationInfo {
	//@@scene-gen-begin
	public LocationDefinition[] hash;
	public LocationDefinition[] id;
	public Vector3 position;
	//@@scene-gen-end
}
