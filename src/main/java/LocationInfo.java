/** A component slot as the area-update packet sends it: component hash, slot position and item id. */
public class LocationInfo {
	/**
	 * All three fields are public and plain; nothing here scrambles or checks them.
	 */
	public int hash;
	public int id;
	public int position;
}
