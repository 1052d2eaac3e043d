/**
 * A request to build the map area a region packet names: a static area from the map files, or a
 * dynamic one assembled from copied zones. data holds the rest of the packet.
 */
public class RegionRequest {
	/**
	 * Final, so a request keeps its kind; STATIC or DYNAMIC picks how the area is built.
	 */
	public final RegionType type;
	public final PacketBuffer data;

	public RegionRequest(RegionType type, PacketBuffer data) {
		this.type = type;
		this.data = data;
	}

}
