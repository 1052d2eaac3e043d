public class LocationTargetEvent {
	//@@scene-gen-begin
	public Object arguments;
	public Location location;
	public LocationDefinition otherLocation;
	//@@scene-gen-end
}
