/**
 * Builds a fresh table of the fourteen zone update kinds on each call, in id order. Element i has
 * id i, so a batched index picks its kind directly.
 */
public class ZoneUpdateTypes {
	/** All zone update kinds, indexed by the id a batched update carries. */
	static ZoneUpdateType[] getZoneUpdateTypes(int unused) {
		return new ZoneUpdateType[] { ZoneUpdateType.ACTIVE_CLIENT_CHANGE, ZoneUpdateType.ACTIVE_GENERAL_CLIENT, ZoneUpdateType.ACTIVE_MOD_GENERAL_CLIENT, ZoneUpdateType.ACTIVE_SEPERATE_WORLD_CLIENT, ZoneUpdateType.CREAT_TREEM_MAP_LAYOUT, ZoneUpdateType.DEV_LEVEL_INSPECT, ZoneUpdateType.ENGINEERS_SEPERATE_MOD_CLIENT, ZoneUpdateType.ENGINEERS_SEPERATE_WORLD_CLIENT, ZoneUpdateType.LOCAL_SEPERATE_WORLD_CLIENT, ZoneUpdateType.MAP_ITEM_COUNT, ZoneUpdateType.MAP_OBJECT_ANIM, ZoneUpdateType.MAP_PROJECTILE, ZoneUpdateType.MAP_SOUND, ZoneUpdateType.REVIEWCLIENTSCRIPT };
	}
}
