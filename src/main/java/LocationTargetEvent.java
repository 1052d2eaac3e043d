public class LocationTargetEvent {
	public Object arguments;
	public Location location;
	public LocationDefinition otherLocation;
}
