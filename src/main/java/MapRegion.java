/**
 * MapRegion builds a region from one archive file and answers queries against the list of
 * RegionArea entries it holds. Each decoder reads two strings, two sizes, a one-byte flag and two
 * more bytes, and passes them to the constructor. It then reads a count-prefixed run of areas and
 * appends them to the queue in file order. Last, it recomputes minX, maxX, minY and maxY from
 * those areas. The coverage and drawing methods walk the queue from the front and stop at the
 * first area whose test passes, so when areas overlap, file order decides which one answers or
 * writes into the int array.
 */
public class MapRegion extends CacheableNode {
	public int minX;
	public String  name;
	public String label;
	/**
	 * Holds the RegionArea entries. It is created by the constructor and filled only after
	 * construction, by the decoders.
	 */
	LinkedQueue queue;
	public int sizeX;
	int sizeY = -804286111;
	boolean flag;
	public int regionId;
	public int opacity = -184904123;
	public int minY;
	public int maxY;
	public int maxX;

	static MapRegion decodeRegionA(ArchiveCache fs, int id, int file) {
		// The bytes come from the archive at id and file, and the file number also becomes the
		// region id.
		RSByteBuffer buffer = new RSByteBuffer(fs.readFile(id, file, (byte) 72));
		// Java evaluates arguments left to right, so the order of these reads is the byte order of
		// the file. Swapping two arguments would feed the wrong bytes to the wrong constructor
		// parameters. A first flag byte of 1 gives true, and any other value gives false.
		MapRegion region = new MapRegion(file, buffer.readString(2010348583), buffer.readString(2010348583), buffer.readSize((byte) 2), buffer.readSize((byte) 2), buffer.readUnsignedByte() == 1, buffer.readUnsignedByte(), buffer.readUnsignedByte());
		// The count is one unsigned byte, so a region holds 0 to 255 areas. With 0 the queue stays
		// empty, and the bounds keep their reset values.
		int count = buffer.readUnsignedByte();
		// Each area is one unsigned byte followed by eight coordinates, read in the order the
		// RegionArea constructor takes them.
		for(int i = 0; i < count; i++) region.queue.addLast(new RegionArea(buffer.readUnsignedByte(), buffer.readCoordinate(-382202894), buffer.readCoordinate(-755302441), buffer.readCoordinate(-1637711014), buffer.readCoordinate(1813946610), buffer.readCoordinate(471999286), buffer.readCoordinate(1888995455), buffer.readCoordinate(-1754740342), buffer.readCoordinate(1679594693)), (byte) 110);
		// The constructor set the bounds before any area existed, so they must be recomputed once
		// the queue is filled.
		region.recalculateBounds(2111096695);
		return region;
	}

	/**
	 * Reads the same byte layout as decodeRegionA and builds the region the same way. Only the
	 * constant arguments passed to the calls differ.
	 */
	static MapRegion decodeRegionB(ArchiveCache fs, int id, int file) {
		RSByteBuffer buffer = new RSByteBuffer(fs.readFile(id, file, (byte) 36));
		MapRegion region = new MapRegion(file, buffer.readString(2010348583), buffer.readString(2010348583), buffer.readSize((byte) 2), buffer.readSize((byte) 2), buffer.readUnsignedByte() == 1, buffer.readUnsignedByte(), buffer.readUnsignedByte());
		int count = buffer.readUnsignedByte();
		for(int i = 0; i < count; i++) region.queue.addLast(new RegionArea(buffer.readUnsignedByte(), buffer.readCoordinate(18851323), buffer.readCoordinate(200079314), buffer.readCoordinate(-1215126116), buffer.readCoordinate(-1481559517), buffer.readCoordinate(1889519302), buffer.readCoordinate(-151527038), buffer.readCoordinate(396086518), buffer.readCoordinate(1736317965)), (byte) 32);
		region.recalculateBounds(-968406640);
		return region;
	}

	/**
	 * Returns true as soon as one area's inRangeE accepts x and y. With an empty queue it returns
	 * false.
	 */
	boolean covers(int x, int y, int z) {
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 95); null != c; c = (RegionArea) queue.takeCursorForward((byte) -65)) {
			if(c.inRangeE(x, y, -710483124)) return true;
		}
		return false;
	}
	/**
	 * Reads the same byte layout as decodeRegionA, with only the constant arguments differing.
	 */
	static MapRegion decodeRegionC(ArchiveCache fs, int id, int file) {
		RSByteBuffer buffer = new RSByteBuffer(fs.readFile(id, file, (byte) 80));
		MapRegion region = new MapRegion(file, buffer.readString(2010348583), buffer.readString(2010348583), buffer.readSize((byte) 2), buffer.readSize((byte) 2), buffer.readUnsignedByte() == 1, buffer.readUnsignedByte(), buffer.readUnsignedByte());
		int count = buffer.readUnsignedByte();
		for(int i = 0; i < count; i++) region.queue.addLast(new RegionArea(buffer.readUnsignedByte(), buffer.readCoordinate(1742571741), buffer.readCoordinate(572721718), buffer.readCoordinate(674940886), buffer.readCoordinate(-407394935), buffer.readCoordinate(654625214), buffer.readCoordinate(632356551), buffer.readCoordinate(135671839), buffer.readCoordinate(375426390)), (byte) 108);
		region.recalculateBounds(1138111734);
		return region;
	}
	/**
	 * Reads the same byte layout as decodeRegionA, with only the constant arguments differing.
	 */
	static MapRegion decodeRegionD(ArchiveCache fs, int id, int file) {
		RSByteBuffer buffer = new RSByteBuffer(fs.readFile(id, file, (byte) 43));
		MapRegion region = new MapRegion(file, buffer.readString(2010348583), buffer.readString(2010348583), buffer.readSize((byte) 2), buffer.readSize((byte) 2), buffer.readUnsignedByte() == 1, buffer.readUnsignedByte(), buffer.readUnsignedByte());
		int count = buffer.readUnsignedByte();
		for(int i = 0; i < count; i++) region.queue.addLast(new RegionArea(buffer.readUnsignedByte(), buffer.readCoordinate(-674691773), buffer.readCoordinate(1775344911), buffer.readCoordinate(1281089491), buffer.readCoordinate(-1582791601), buffer.readCoordinate(-1298419870), buffer.readCoordinate(-1161483523), buffer.readCoordinate(-1059864073), buffer.readCoordinate(1743581862)), (byte) 85);
		region.recalculateBounds(508124799);
		return region;
	}
	/**
	 * Only the first area whose containsFar accepts the point gets toLocal on the buffer, and
	 * later matching areas are never reached. It returns false if no area matches, and the buffer
	 * is then not passed to any area.
	 */
	public boolean fillPixels(int x, int y, int[] rgbBuffer, int bufferWidth) {
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 46); null != c; c = (RegionArea) queue.takeCursorForward((byte) 50)) {
			if(!c.containsFar(x, y, 216937585)) continue;
			c.toLocal(x, y, rgbBuffer, 2052114355);
			return true;
		}
		return false;
	}
	/**
	 * Tests each area with containsOnPlane, using i as the extra first value, and hands the buffer
	 * to computeOffsets of the first match only.
	 */
	public boolean drawInto(int i, int x, int y, int[] rgbBuffer) {
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 91); null != c; c = (RegionArea) queue.takeCursorForward((byte) -113)) {
			if(!c.containsOnPlane(i, x, y, 1144028903)) continue;
			c.computeOffsets(x, y, rgbBuffer, 1049855381);
			return true;
		}
		return false;
	}
	/**
	 * Follows the same path as drawInto, with the same containsOnPlane test and computeOffsets
	 * call.
	 */
	public boolean drawIntoWithFlag(int i, int x, int y, int[] rgbBuffer, byte flag) {
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 39); null != c; c = (RegionArea) queue.takeCursorForward((byte) -7)) {
			if(!c.containsOnPlane(i, x, y, 1144028903)) continue;
			c.computeOffsets(x, y, rgbBuffer, 1049855381);
			return true;
		}
		return false;
	}

	MapRegion(int id, String name, String label, int sizeX, int sizeY, boolean flag, int opacity, int stateId) {
		// The bounds start from these reset values so that a region with no areas still has
		// defined bounds.
		minX = -1623653888;
		maxX = 0;
		minY = -1026807296;
		maxY = 0;
		this.flag = true;
		// Stored values pass through fixed multipliers here, and other members of this class apply
		// matching constants when they read them, as the opacity check below does.
		this.regionId = 197680527 * id;
		this.name = name;
		this.label = label;
		this.sizeX = 1577859153 * sizeX;
		this.sizeY = sizeY * 804286111;
		this.flag = flag;
		this.opacity = 184904123 * opacity;
		// An opacity of 255 is stored as 0
		if(255 == 298840947 * this.opacity) this.opacity = 0;
		LoadManager.findStateById(stateId, (byte) -13);
		// The queue is created last and left empty. The caller appends areas and must then
		// recompute the bounds.
		queue = new LinkedQueue();
	}
	/**
	 * Works like fillPixels: containsFar picks the first matching area, which alone receives
	 * toLocal.
	 */
	public boolean fillPixelsAt(int x, int y, int[] rgbBuffer) {
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 36); null != c; c = (RegionArea) queue.takeCursorForward((byte) -50)) {
			if(!c.containsFar(x, y, -1435952888)) continue;
			c.toLocal(x, y, rgbBuffer, 108806634);
			return true;
		}
		return false;
	}
	/**
	 * Gives the same first-match result as coversPoint for the pair x, z.
	 */
	boolean coversTile(int x, int z) {
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 60); null != c; c = (RegionArea) queue.takeCursorForward((byte) 69)) {
			if(c.inRangeE(x, z, -865101129)) return true;
		}
		return false;
	}
	/**
	 * Unlike drawInto, the match uses the inRangeE test, so no extra first value takes part. The
	 * first match still gets computeOffsets.
	 */
	public boolean drawAt(int x, int y, int[] rgbBuffer, int bufferWidth) {
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 60); null != c; c = (RegionArea) queue.takeCursorForward((byte) -6)) {
			if(c.inRangeE(x, y, -441133821)) {
				c.computeOffsets(x, y, rgbBuffer, 1049855381);
				return true;
			}
		}
		return false;
	}
	/**
	 * Behaves like drawInto and drawIntoWithFlag, with the same containsOnPlane test and the same
	 * computeOffsets call.
	 */
	public boolean drawIntoAt(int i, int x, int y, int[] rgbBuffer) {
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 20); null != c; c = (RegionArea) queue.takeCursorForward((byte) -49)) {
			if(!c.containsOnPlane(i, x, y, 1144028903)) continue;
			c.computeOffsets(x, y, rgbBuffer, 1049855381);
			return true;
		}
		return false;
	}

	/**
	 * Has the same body as recalculateBounds: it resets the four bounds and widens them over every
	 * queued area.
	 */
	void recalculateBoundsA() {
		minX = -1623653888;
		maxX = 0;
		minY = -1026807296;
		maxY = 0;
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 54); null != c; c = (RegionArea) queue.takeCursorForward((byte) -58)) {
			if((-1977007619 * c.originX) < (-1712588903 * minX)) minX = 1256999941 * c.originX;
			if((-1162605583 * c.farX) > (-107280199 * maxX)) maxX = -322629383 * c.farX;
			if((1081474275 * c.originY) < (1632999157 * minY)) minY = -1514345097 * c.originY;
			if((-739426537 * c.farY) > (-376034445 * maxY)) maxY = 489471181 * c.farY;
		}
	}
	/**
	 * Has the same body as recalculateBounds, differing only in the queue-walk constants.
	 */
	void recalculateBoundsB() {
		minX = -1623653888;
		maxX = 0;
		minY = -1026807296;
		maxY = 0;
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 102); null != c; c = (RegionArea) queue.takeCursorForward((byte) 3)) {
			if((-1977007619 * c.originX) < (-1712588903 * minX)) minX = 1256999941 * c.originX;
			if((-1162605583 * c.farX) > (-107280199 * maxX)) maxX = -322629383 * c.farX;
			if((1081474275 * c.originY) < (1632999157 * minY)) minY = -1514345097 * c.originY;
			if((-739426537 * c.farY) > (-376034445 * maxY)) maxY = 489471181 * c.farY;
		}
	}
	/**
	 * Returns true at the first area whose inRangeE accepts x and y, and false if none does or the
	 * queue is empty.
	 */
	boolean coversPoint(int x, int y) {
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 59); null != c; c = (RegionArea) queue.takeCursorForward((byte) 61)) {
			if(c.inRangeE(x, y, -669100640)) return true;
		}
		return false;
	}
	/**
	 * Has the same body as recalculateBounds, differing only in the queue-walk constants.
	 */
	void recalculateBoundsC() {
		minX = -1623653888;
		maxX = 0;
		minY = -1026807296;
		maxY = 0;
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 102); null != c; c = (RegionArea) queue.takeCursorForward((byte) 5)) {
			if((-1977007619 * c.originX) < (-1712588903 * minX)) minX = 1256999941 * c.originX;
			if((-1162605583 * c.farX) > (-107280199 * maxX)) maxX = -322629383 * c.farX;
			if((1081474275 * c.originY) < (1632999157 * minY)) minY = -1514345097 * c.originY;
			if((-739426537 * c.farY) > (-376034445 * maxY)) maxY = 489471181 * c.farY;
		}
	}
	/**
	 * Has the same body as recalculateBounds, differing only in the queue-walk constants.
	 */
	void recalculateBoundsD() {
		minX = -1623653888;
		maxX = 0;
		minY = -1026807296;
		maxY = 0;
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 107); null != c; c = (RegionArea) queue.takeCursorForward((byte) -42)) {
			if((-1977007619 * c.originX) < (-1712588903 * minX)) minX = 1256999941 * c.originX;
			if((-1162605583 * c.farX) > (-107280199 * maxX)) maxX = -322629383 * c.farX;
			if((1081474275 * c.originY) < (1632999157 * minY)) minY = -1514345097 * c.originY;
			if((-739426537 * c.farY) > (-376034445 * maxY)) maxY = 489471181 * c.farY;
		}
	}
	/**
	 * Has the same body as recalculateBounds, differing only in the queue-walk constants.
	 */
	void recalculateBoundsE() {
		minX = -1623653888;
		maxX = 0;
		minY = -1026807296;
		maxY = 0;
		for (RegionArea c = (RegionArea) queue.nextForward((byte) 59); null != c; c = (RegionArea) queue.takeCursorForward((byte) 9)) {
			if((-1977007619 * c.originX) < (-1712588903 * minX)) minX = 1256999941 * c.originX;
			if((-1162605583 * c.farX) > (-107280199 * maxX)) maxX = -322629383 * c.farX;
			if((1081474275 * c.originY) < (1632999157 * minY)) minY = -1514345097 * c.originY;
			if((-739426537 * c.farY) > (-376034445 * maxY)) maxY = 489471181 * c.farY;
		}
	}

	// Resets the bounds and widens them to enclose every area in the queue
	void recalculateBounds(int i) {
		// The reset must come before the loop, or bounds left from earlier queue contents would
		// survive. With no areas, maxX and maxY stay 0 and the minimums keep their reset values.
		minX = -1623653888;
		maxX = 0;
		minY = -1026807296;
		maxY = 0;
		// The walk visits every area from the front, because nextForward starts the cursor and
		// takeCursorForward advances it until it yields null.
		for (RegionArea areaKey = (RegionArea) queue.nextForward((byte) 64); null != areaKey; areaKey = (RegionArea) queue.takeCursorForward((byte) 78)) {
			// Each side is scaled by a constant before the comparison, and the winning value is
			// stored scaled. The four checks are independent, so one area can move several bounds
			// at once.
			if((-1977007619 * areaKey.originX) < (-1712588903 * minX)) minX = 1256999941 * areaKey.originX;
			if((-1162605583 * areaKey.farX) > (-107280199 * maxX)) maxX = -322629383 * areaKey.farX;
			if((1081474275 * areaKey.originY) < (1632999157 * minY)) minY = -1514345097 * areaKey.originY;
			if((-739426537 * areaKey.farY) > (-376034445 * maxY)) maxY = 489471181 * areaKey.farY;
		}
	}

}
