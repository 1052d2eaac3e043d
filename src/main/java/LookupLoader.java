/*
 * Keeps the world map's areas in a map from area id to region. init stores the archive and the six
 * loaders the map is later drawn with, clears any earlier areas and the selection, then decodes
 * one region per file of the area group. The three id getters are plain map reads and give null
 * for an unknown id. lookup and getNodeList scan every area for those covering a tile; lookup
 * breaks ties by the lowest id, so its answer does not depend on HashMap order. Calling init again
 * replaces everything decoded before.
 */
import java.util.HashMap;

/**
 * The world map's loaded areas and its view offset in tiles.
 */
public class LookupLoader {
	/**
	 * The group of the world map archive that holds one file per area, the file id being the
	 * area id.
	 */
	static final int AREA_GROUP = 0;
	static ArchiveCache archive;
	static EffectLoader floorLoader;
	static DefinitionCache5 overlayLoader;
	static DefinitionLoader6 objectLoader;
	static CacheManager spriteLoader;
	static DefinitionCache3 elementLoader;
	static BitStore varStore;
	/**
	 * The areas decoded by init, keyed by id.
	 */
	static HashMap<Integer, MapRegion> areas = new HashMap<Integer, MapRegion>();
	/**
	 * The area the world map shows, or null while it is closed.
	 */
	static MapRegion currentSelection;

	/**
	 * Keeps the archive and the loaders the map is drawn with, and decodes every area of the
	 * archive.
	 */
	static void init(ArchiveCache archive, EffectLoader floorLoader, DefinitionCache5 overlayLoader, DefinitionLoader6 objectLoader,
			CacheManager spriteLoader, DefinitionCache3 elementLoader, BitStore varStore) {
		LookupLoader.archive = archive;
		LookupLoader.floorLoader = floorLoader;
		LookupLoader.overlayLoader = overlayLoader;
		LookupLoader.objectLoader = objectLoader;
		LookupLoader.spriteLoader = spriteLoader;
		LookupLoader.elementLoader = elementLoader;
		LookupLoader.varStore = varStore;
		areas.clear();
		currentSelection = null;
		int[] fileIds = archive.getFileIds(AREA_GROUP, 0);
		// A null id list leaves the map empty and the selection cleared.
		if (fileIds == null) {
			return;
		}
		for (int fileId : fileIds) {
			MapRegion area = MapRegion.decodeRegionA(archive, AREA_GROUP, fileId);
			// Keyed by the unscrambled region id, not the file id; two files with the same region
			// id keep only the later one.
			areas.put(116400495 * area.regionId, area);
		}
	}

	static MapRegion getEntry(int id) {
		return areas.get(id);
	}

	static MapRegion load(int id) {
		return areas.get(id);
	}

	static MapRegion getRegionBounds(int id) {
		return areas.get(id);
	}

	/**
	 * The first area (by id) that covers the tile, or null.
	 */
	static MapRegion lookup(int x, int y) {
		MapRegion found = null;
		for (MapRegion area : areas.values()) {
			if (area.coversPoint(x, y) && (found == null || 116400495 * area.regionId < 116400495 * found.regionId)) {
				found = area;
			}
		}
		return found;
	}

	/**
	 * A new list of every area that covers the tile.
	 */
	static CircularNodeList getNodeList(int x, int y) {
		CircularNodeList list = new CircularNodeList();
		for (MapRegion area : areas.values()) {
			if (area.coversPoint(x, y)) {
				list.addLast(area);
			}
		}
		return list;
	}
}
