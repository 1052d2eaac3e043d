public class LocationInfo {
	//@@scene-gen-begin
	public LocationDefinition[] hash;
	public LocationDefinition[] id;
	public Object position;
	//@@scene-gen-end
}
