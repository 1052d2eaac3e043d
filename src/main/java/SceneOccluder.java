/*
 * Keeps occluder volumes in a plain list and answers whether a tile is hidden by scanning every
 * volume in turn. checkTile and checkWallEntity both reduce to checkTileHeight.
 */
import java.util.ArrayList;

/**
 * The occluding volumes of a scene (walls and floors that hide what is behind them from the
 * camera), in tile columns of one plane with a height range. An entity is skipped when the
 * tile it stands on is covered by an occluder up to its height.
 */
public class SceneOccluder {
	// Each entry: plane, minX, maxX, minZ, maxZ (tiles), minY, maxY (height units, y grows down).
	final ArrayList<int[]> volumes = new ArrayList<int[]>();

	/**
	 * Ranges are inclusive; a volume with its min above its max never matches.
	 */
	public void add(int plane, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
		volumes.add(new int[] {plane, minX, maxX, minZ, maxZ, minY, maxY});
	}

	public void clear() {
		volumes.clear();
	}

	/**
	 * Whether tile (x, z) of plane is hidden at ground level.
	 */
	public boolean checkTile(int plane, int x, int z) {
		return checkTileHeight(plane, x, z, 0);
	}

	/**
	 * Whether tile (x, z) of plane is hidden up to height above the ground.
	 */
	public boolean checkTileHeight(int plane, int x, int z, int height) {
		for (int[] volume : volumes) {
			// A volume hides the point when it reaches from the ground (y 0) up to -height: for
			// example, height 100 needs minY <= -100 and maxY >= 0.
			if (volume[0] == plane && x >= volume[1] && x <= volume[2] && z >= volume[3] && z <= volume[4] && -height >= volume[5] && 0 <= volume[6]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether a wall on tile (x, z) of plane is hidden.
	 */
	public boolean checkWallEntity(WallSceneEntity wall, int plane, int x, int z) {
		return checkTile(plane, x, z);
	}
}
