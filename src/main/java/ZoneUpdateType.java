/**
 * The kinds of zone update the server sends, alone or batched in one packet by index.
 */
public class ZoneUpdateType {
	/**
	 * ZoneUpdater tells kinds apart by reference, never by id, so these fourteen instances are the
	 * only ones it recognises; their ids run 0 to 13 in declaration order.
	 */
	static ZoneUpdateType ACTIVE_CLIENT_CHANGE = new ZoneUpdateType(0);
	static ZoneUpdateType ACTIVE_GENERAL_CLIENT = new ZoneUpdateType(1);
	static ZoneUpdateType ACTIVE_MOD_GENERAL_CLIENT = new ZoneUpdateType(2);
	static ZoneUpdateType ACTIVE_SEPERATE_WORLD_CLIENT = new ZoneUpdateType(3);
	static ZoneUpdateType CREAT_TREEM_MAP_LAYOUT = new ZoneUpdateType(4);
	static ZoneUpdateType DEV_LEVEL_INSPECT = new ZoneUpdateType(5);
	static ZoneUpdateType ENGINEERS_SEPERATE_MOD_CLIENT = new ZoneUpdateType(6);
	static ZoneUpdateType ENGINEERS_SEPERATE_WORLD_CLIENT = new ZoneUpdateType(7);
	static ZoneUpdateType LOCAL_SEPERATE_WORLD_CLIENT = new ZoneUpdateType(8);
	static ZoneUpdateType MAP_ITEM_COUNT = new ZoneUpdateType(9);
	static ZoneUpdateType MAP_OBJECT_ANIM = new ZoneUpdateType(10);
	static ZoneUpdateType MAP_PROJECTILE = new ZoneUpdateType(11);
	static ZoneUpdateType MAP_SOUND = new ZoneUpdateType(12);
	static ZoneUpdateType REVIEWCLIENTSCRIPT = new ZoneUpdateType(13);
	/** Position in ZoneUpdateTypes.getZoneUpdateTypes. */
	int id;

	/**
	 * Package-private, so kinds can only be made inside this package; a new kind also needs a
	 * place at its id in the ZoneUpdateTypes table.
	 */
	ZoneUpdateType(int id) {
		this.id = id;
	}
}
