/**
 * Resolves named archive groups into ids kept in static fields, then uses those ids to load icon
 * sprites and fonts into static slots owned by other classes, and to null those slots out again.
 * The readHeadIconConfig methods must run before countAvailableIcons and loadHeadIconSprites, and
 * the readBodyFileIds methods before loadIconAssets and getBodyFileIds, because static ints start
 * at 0 and each read would otherwise use 0. Every write and read of a stored id multiplies it by a
 * fixed constant, and all read sites of a given field use the same constant, so both sides must
 * change together. The same class also holds script opcode handlers that work on a ScriptStack,
 * and per-frame updates that advance the projectile and spot-animation lists and hand them to the
 * scene.
 */
public class MapIconLoader {

	/**
	 * Group id for "p11_full", set by readBodyFileIds and read by loadIconAssets and
	 * getBodyFileIds as the first font.
	 */
	static int                bodyModelPBFileId;
	/**
	 * Group id for "p12_full", the second font group; its metrics are kept in renderContext.
	 */
	static int                bodyModelPSFileId;
	/**
	 * Group id for "b12_full", the third font group; its metrics are kept in
	 * VarBitCache.b12Metrics.
	 */
	static int                bodyModelBLFileId;
	/**
	 * Metrics for the "p12_full" group, replaced by each loadIconAssets call; loadIconAssetsA also
	 * shares this object with FontLoader.fontContext.
	 */
	public static RenderContext renderContext;

	/**
	 * Looks up the three font groups by name; until a method like this runs, getBodyFileIds
	 * returns {0, 0, 0}, because 0 times any constant is 0.
	 */
	public static void readBodyFileIdsA(ArchiveCache cache) {
		bodyModelPBFileId = cache.findGroupByName("p11_full", -153178433)
				* -836899903;
		bodyModelPSFileId = cache.findGroupByName("p12_full", -1214685052)
				* 2083367595;
		bodyModelBLFileId = cache.findGroupByName("b12_full", 181715122)
				* -1746420865;
	}

	/**
	 * Same lookups as readBodyFileIdsA; only the second argument passed to findGroupByName
	 * differs.
	 */
	public static void readBodyFileIdsB(ArchiveCache cache) {
		bodyModelPBFileId = cache.findGroupByName("p11_full", -1084859082)
				* -836899903;
		bodyModelPSFileId = cache.findGroupByName("p12_full", -1200989774)
				* 2083367595;
		bodyModelBLFileId = cache.findGroupByName("b12_full", -1830098796)
				* -1746420865;
	}

	/**
	 * Turns each sprite group into renderer sprites: loadSprites returns the group's buffers, and
	 * each one becomes its own createSprite result. Each target array is replaced by a new array
	 * of the same length, so a group with no buffers leaves an empty array rather than the old
	 * sprites. The compass and other-level groups are loaded as single sprites. The group ids come
	 * from readHeadIconConfig, so that must run first.
	 */
	public static void loadHeadIconSprites(Renderer renderer, ArchiveCache archive) {
		AbstractBuffer[] spriteBuffers = ModelLoader.loadSprites(archive,
				headIconsPkSpriteId * 319047741, 0);
		// The new array is sized from the buffers returned, so this slot's length follows whatever
		// the archive holds.
		ServerEnvironment.headIconsPkSprites = new AbstractCanvas[spriteBuffers.length];
		for (int i = 0; i < spriteBuffers.length; i++) {
			ServerEnvironment.headIconsPkSprites[i] = renderer.createSprite(
					spriteBuffers[i], true);
		}
		spriteBuffers = ModelLoader.loadSprites(archive,
				-1392116223 * headIconsPrayerSpriteId, 0);
		ConfigurationDefinitionLoader.headIconsPrayerSprites = new AbstractCanvas[spriteBuffers.length];
		for (int i = 0; i < spriteBuffers.length; i++) {
			ConfigurationDefinitionLoader.headIconsPrayerSprites[i] = renderer
					.createSprite(spriteBuffers[i], true);
		}
		spriteBuffers = ModelLoader.loadSprites(archive,
				1745893663 * hintHeadIconsSpriteId, 0);
		LocationDefinition.hintHeadIconsSprites = new AbstractCanvas[spriteBuffers.length];
		for (int i = 0; i < spriteBuffers.length; i++) {
			LocationDefinition.hintHeadIconsSprites[i] = renderer.createSprite(
					spriteBuffers[i], true);
		}
		// AngleTracker.unusedA holds the "hint_mapmarkers" group id, written by
		// readHeadIconConfig.
		spriteBuffers = ModelLoader.loadSprites(archive,
				AngleTracker.unusedA * -643338847, 0);
		ConfigurationDefinitionLoader.hintMapMarkerSprites = new AbstractCanvas[spriteBuffers.length];
		for (int i = 0; i < spriteBuffers.length; i++) {
			ConfigurationDefinitionLoader.hintMapMarkerSprites[i] = renderer
					.createSprite(spriteBuffers[i], true);
		}
		spriteBuffers = ModelLoader.loadSprites(archive,
				MapFlagSet.mapFlagSpriteId * -1354590767, 0);
		ByteUtils.mapFlagSprites = new AbstractCanvas[spriteBuffers.length];
		for (int i = 0; i < spriteBuffers.length; i++) {
			// With offset 25 each argument is (int)(random*50) - 25, in -25..24; for example, 0.99
			// gives 49.5, which truncates to 49, giving 24. plotPixel runs before createSprite, so
			// the sprite is built from the changed buffer.
			int offset = 25;
			// three random values in [-offset, offset)
			spriteBuffers[i].plotPixel(
					-offset + (int) (Math.random() * offset * 2.0D),
					-offset + (int) (Math.random() * offset * 2.0D),
					-offset + (int) (Math.random() * offset * 2.0D));
			// Wrapping happens after plotPixel, so moving this line above the plotPixel call would
			// drop that change from the sprite.
			ByteUtils.mapFlagSprites[i] = renderer.createSprite(
					spriteBuffers[i], true);
		}
		spriteBuffers = ModelLoader.loadSprites(archive, crossSpriteId
				* 56230603, 0);
		MarkupUtils.crossSprites = new AbstractCanvas[spriteBuffers.length];
		for (int i = 0; i < spriteBuffers.length; i++) {
			MarkupUtils.crossSprites[i] = renderer.createSprite(
					spriteBuffers[i], true);
		}
		spriteBuffers = ModelLoader.loadSprites(archive, mapDotsSpriteId * 1706509491, 0);
		ScriptHandlers.mapDotSprites = new AbstractCanvas[spriteBuffers.length];
		for (int i = 0; i < spriteBuffers.length; i++) {
			// Offset 12 gives arguments in -12..11, a narrower spread than the map flags get.
			int offset = 12;
			spriteBuffers[i].plotPixel(
					-offset + (int) (Math.random() * offset * 2.0D),
					-offset + (int) (Math.random() * offset * 2.0D),
					-offset + (int) (Math.random() * offset * 2.0D));
			ScriptHandlers.mapDotSprites[i] = renderer.createSprite(
					spriteBuffers[i], true);
		}
		spriteBuffers = ModelLoader.loadSprites(archive, NameIcons.nameIconsSpriteId * 580679747, 0);
		ConsoleManager.nameIconSprites = new AbstractCanvas[spriteBuffers.length];
		for (int i = 0; i < spriteBuffers.length; i++) {
			// Same -12..11 spread as the map dots, applied to each name icon buffer before it is
			// wrapped.
			int offset = 12;
			spriteBuffers[i].plotPixel(
					-offset + (int) (Math.random() * offset * 2.0D),
					-offset + (int) (Math.random() * offset * 2.0D),
					-offset + (int) (Math.random() * offset * 2.0D));
			ConsoleManager.nameIconSprites[i] = renderer.createSprite(
					spriteBuffers[i], true);
		}
		// loadSprite returns one buffer, not an array, so the compass slot holds a single sprite.
		CompassSprite.compass = renderer.createSprite(ModelLoader.loadSprite(
				archive, -659885355 * CameraState.compassSpriteId, 0), true);
		// LevelIndicator.counter holds the "otherlevel" group id, written by readHeadIconConfig.
		CompassModel.otherLevelSprite = renderer.createSprite(ModelLoader.loadSprite(
				archive, 257263099 * LevelIndicator.counter, 0), true);
		// MapEdgeHints.pendingCount holds the "hint_mapedge" group id.
		spriteBuffers = ModelLoader.loadSprites(archive,
				-1223069945 * MapEdgeHints.pendingCount, 0);
		CompassSprite.hintMapEdgeSprites = new AbstractCanvas[spriteBuffers.length];
		for (int i = 0; i < spriteBuffers.length; i++) {
			CompassSprite.hintMapEdgeSprites[i] = renderer.createSprite(
					spriteBuffers[i], true);
		}
	}

	/**
	 * Returns a new array each call, in the order p11, p12, b12, so callers may change it freely;
	 * it holds zeros before readBodyFileIds has run.
	 */
	public static int[] getBodyFileIdsA() {
		return new int[] { bodyModelPBFileId * -985652159,
				bodyModelPSFileId * -1570439165, bodyModelBLFileId * -119274369 };
	}

	/**
	 * Resolves twelve sprite groups by name into static fields here and in other classes. Those
	 * fields are read by loadHeadIconSprites and countAvailableIcons. Each field is overwritten,
	 * so calling this again simply refreshes the ids.
	 */
	public static void readHeadIconConfigA(ArchiveCache cache) {
		headIconsPkSpriteId = cache.findGroupByName("headicons_pk", -377112818)
				* 1983680277;
		headIconsPrayerSpriteId = cache.findGroupByName("headicons_prayer",
				-1210579485)
				* 1123942913;
		hintHeadIconsSpriteId = cache.findGroupByName("hint_headicons",
				-1889563168)
				* -585891105;
		// The field names here do not describe their contents: unusedA, counter and pendingCount
		// hold group ids for the readiness and loading code.
		AngleTracker.unusedA = cache.findGroupByName("hint_mapmarkers", -659650152)
				* 1698674273;
		MapFlagSet.mapFlagSpriteId = cache.findGroupByName("mapflag", -555611528) * 1209656113;
		crossSpriteId = cache.findGroupByName("cross", -229727044) * 890229475;
		mapDotsSpriteId = cache.findGroupByName("mapdots", -214959157) * -432993669;
		NameIcons.nameIconsSpriteId = cache.findGroupByName("name_icons", -1639280799)
				* -185494421;
		// The floorshadows id is checked by countAvailableIcons, but loadHeadIconSprites never
		// reads it.
		FloorShadows.floorShadowsSpriteId = cache.findGroupByName("floorshadows",
				-1307362642)
				* 382328563;
		CameraState.compassSpriteId = cache.findGroupByName("compass", -494171653) * 106215037;
		LevelIndicator.counter = cache.findGroupByName("otherlevel", -1587996830)
				* -396051149;
		MapEdgeHints.pendingCount = cache
				.findGroupByName("hint_mapedge", -1943474757)
				* 1983303351;
	}

	/**
	 * Same twelve lookups and the same stored constants as readHeadIconConfigA; only the second
	 * findGroupByName argument differs.
	 */
	public static void readHeadIconConfigB(ArchiveCache cache) {
		headIconsPkSpriteId = cache.findGroupByName("headicons_pk", -1589220592)
				* 1983680277;
		headIconsPrayerSpriteId = cache.findGroupByName("headicons_prayer",
				-1060265886)
				* 1123942913;
		hintHeadIconsSpriteId = cache.findGroupByName("hint_headicons",
				-421572701)
				* -585891105;
		AngleTracker.unusedA = cache.findGroupByName("hint_mapmarkers", -274774871)
				* 1698674273;
		MapFlagSet.mapFlagSpriteId = cache.findGroupByName("mapflag", -909933723) * 1209656113;
		crossSpriteId = cache.findGroupByName("cross", -397968198) * 890229475;
		mapDotsSpriteId = cache.findGroupByName("mapdots", -216172239) * -432993669;
		NameIcons.nameIconsSpriteId = cache.findGroupByName("name_icons", -1080808977)
				* -185494421;
		FloorShadows.floorShadowsSpriteId = cache.findGroupByName("floorshadows", -891751973)
				* 382328563;
		CameraState.compassSpriteId = cache.findGroupByName("compass", -1575797593) * 106215037;
		LevelIndicator.counter = cache.findGroupByName("otherlevel", -355657068)
				* -396051149;
		MapEdgeHints.pendingCount = cache
				.findGroupByName("hint_mapedge", -432765409)
				* 1983303351;
	}

	/**
	 * A third copy of the twelve lookups; only the second argument to findGroupByName differs.
	 */
	public static void readHeadIconConfigC(ArchiveCache cache) {
		headIconsPkSpriteId = cache.findGroupByName("headicons_pk", -635264805)
				* 1983680277;
		headIconsPrayerSpriteId = cache.findGroupByName("headicons_prayer",
				-659519017)
				* 1123942913;
		hintHeadIconsSpriteId = cache.findGroupByName("hint_headicons",
				-915457486)
				* -585891105;
		AngleTracker.unusedA = cache.findGroupByName("hint_mapmarkers", -1755853180)
				* 1698674273;
		MapFlagSet.mapFlagSpriteId = cache.findGroupByName("mapflag", -317683700) * 1209656113;
		crossSpriteId = cache.findGroupByName("cross", -166851639) * 890229475;
		mapDotsSpriteId = cache.findGroupByName("mapdots", -1058187668) * -432993669;
		NameIcons.nameIconsSpriteId = cache.findGroupByName("name_icons", -119955288)
				* -185494421;
		FloorShadows.floorShadowsSpriteId = cache.findGroupByName("floorshadows", -218474795)
				* 382328563;
		CameraState.compassSpriteId = cache.findGroupByName("compass", -314495744) * 106215037;
		LevelIndicator.counter = cache.findGroupByName("otherlevel", -1316680268)
				* -396051149;
		MapEdgeHints.pendingCount = cache
				.findGroupByName("hint_mapedge", -1135825255)
				* 1983303351;
	}

	/**
	 * Counts how many of the twelve sprite groups the cache reports ready, from 0 to 12. Each
	 * check is independent, so if only the compass and cross groups are ready the result is 2, and
	 * a caller can compare the result with 12.
	 */
	public static int countAvailableIconsA(ArchiveCache cache) {
		int count = 0;
		if (cache.isFileReadyAt(headIconsPkSpriteId * 319047741, (byte) 59))
			count++;
		if (cache.isFileReadyAt(-1392116223 * headIconsPrayerSpriteId, (byte) 113))
			count++;
		if (cache.isFileReadyAt(1745893663 * hintHeadIconsSpriteId, (byte) 5))
			count++;
		if (cache.isFileReadyAt(-643338847 * AngleTracker.unusedA, (byte) 110))
			count++;
		if (cache.isFileReadyAt(-1354590767 * MapFlagSet.mapFlagSpriteId, (byte) 88))
			count++;
		if (cache.isFileReadyAt(56230603 * crossSpriteId, (byte) 60))
			count++;
		if (cache.isFileReadyAt(mapDotsSpriteId * 1706509491, (byte) 98))
			count++;
		if (cache.isFileReadyAt(580679747 * NameIcons.nameIconsSpriteId, (byte) 52))
			count++;
		if (cache.isFileReadyAt(1987275323 * FloorShadows.floorShadowsSpriteId, (byte) 110))
			count++;
		if (cache.isFileReadyAt(-659885355 * CameraState.compassSpriteId, (byte) 103))
			count++;
		if (cache.isFileReadyAt(257263099 * LevelIndicator.counter, (byte) 20))
			count++;
		if (cache.isFileReadyAt(-1223069945 * MapEdgeHints.pendingCount,
				(byte) 48))
			count++;
		return count;
	}

	/**
	 * Same result as getBodyFileIdsA.
	 */
	public static int[] getBodyFileIdsB() {
		return new int[] { bodyModelPBFileId * -985652159,
				bodyModelPSFileId * -1570439165, bodyModelBLFileId * -119274369 };
	}

	/**
	 * Same result as getBodyFileIdsA.
	 */
	public static int[] getBodyFileIdsC() {
		return new int[] { bodyModelPBFileId * -985652159,
				bodyModelPSFileId * -1570439165, bodyModelBLFileId * -119274369 };
	}

	/**
	 * For each of the three font groups, fetches a font object and its metrics from
	 * ChatManager.loadingCache through client.fontProvider. The object is cast to TextRenderer, so
	 * a non-null object of another type throws ClassCastException. Only this variant also copies
	 * the metrics into the VarBitCache.renderContext and FontLoader.fontContext slots.
	 */
	public static void loadIconAssetsA(Renderer renderer) {
		Pathfinder.p11Font = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelPBFileId * -985652159, true, true, -649439798);
		BodyModelB.p11Metrics = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelPBFileId * -985652159, -486168811);
		StartupUtil.textRenderer = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelPSFileId * -1570439165, true, true,
						-2122732511);
		renderContext = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelPSFileId * -1570439165, 1065673023);
		BodyModelD.b12Font = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelBLFileId * -119274369, true, true, 1657043940);
		VarBitCache.b12Metrics = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelBLFileId * -119274369, -1491697311);
		// The console's input row and log lines are measured with these.
		VarBitCache.renderContext = VarBitCache.b12Metrics;
		// FontLoader.fontContext is given the same object as renderContext, not a copy, so both
		// see any later change to it.
		FontLoader.fontContext = renderContext;
	}

	/**
	 * The constructor always throws, so the class cannot be instantiated and is used only through
	 * its static members.
	 */
	MapIconLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Same loads as loadIconAssetsA without the two extra assignments, so
	 * VarBitCache.renderContext and FontLoader.fontContext keep their previous values.
	 */
	public static void loadIconAssetsB(Renderer renderer) {
		Pathfinder.p11Font = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelPBFileId * -985652159, true, true, -1190989803);
		BodyModelB.p11Metrics = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelPBFileId * -985652159, 819972890);
		StartupUtil.textRenderer = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelPSFileId * -1570439165, true, true,
						-1234303797);
		renderContext = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelPSFileId * -1570439165, -579597557);
		BodyModelD.b12Font = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelBLFileId * -119274369, true, true,
						-1086338211);
		VarBitCache.b12Metrics = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelBLFileId * -119274369, 1396953775);
	}

	/**
	 * Same loads as loadIconAssetsB; only the last argument of each cache call differs.
	 */
	public static void loadIconAssetsC(Renderer renderer) {
		Pathfinder.p11Font = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelPBFileId * -985652159, true, true, 427445945);
		BodyModelB.p11Metrics = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelPBFileId * -985652159, -530923199);
		StartupUtil.textRenderer = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelPSFileId * -1570439165, true, true,
						-1350555649);
		renderContext = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelPSFileId * -1570439165, 1622025321);
		BodyModelD.b12Font = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelBLFileId * -119274369, true, true, 1621657569);
		VarBitCache.b12Metrics = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelBLFileId * -119274369, -1033224647);
	}

	/**
	 * Same three lookups as readBodyFileIdsA, with different second arguments.
	 */
	public static void readBodyFileIdsC(ArchiveCache cache) {
		bodyModelPBFileId = cache.findGroupByName("p11_full", -570838295)
				* -836899903;
		bodyModelPSFileId = cache.findGroupByName("p12_full", -1486969034)
				* 2083367595;
		bodyModelBLFileId = cache.findGroupByName("b12_full", -796198298)
				* -1746420865;
	}

	/**
	 * Same twelve readiness checks as countAvailableIconsA; only the byte arguments differ.
	 */
	public static int countAvailableIconsB(ArchiveCache cache) {
		int count = 0;
		if (cache.isFileReadyAt(headIconsPkSpriteId * 319047741, (byte) 96))
			count++;
		if (cache.isFileReadyAt(-1392116223 * headIconsPrayerSpriteId, (byte) 124))
			count++;
		if (cache.isFileReadyAt(1745893663 * hintHeadIconsSpriteId, (byte) 68))
			count++;
		if (cache.isFileReadyAt(-643338847 * AngleTracker.unusedA, (byte) 79))
			count++;
		if (cache.isFileReadyAt(-1354590767 * MapFlagSet.mapFlagSpriteId, (byte) 43))
			count++;
		if (cache.isFileReadyAt(56230603 * crossSpriteId, (byte) 62))
			count++;
		if (cache.isFileReadyAt(1706509491 * mapDotsSpriteId, (byte) 35))
			count++;
		if (cache.isFileReadyAt(580679747 * NameIcons.nameIconsSpriteId, (byte) 78))
			count++;
		if (cache.isFileReadyAt(1987275323 * FloorShadows.floorShadowsSpriteId, (byte) 82))
			count++;
		if (cache.isFileReadyAt(-659885355 * CameraState.compassSpriteId, (byte) 92))
			count++;
		if (cache.isFileReadyAt(257263099 * LevelIndicator.counter, (byte) 55))
			count++;
		if (cache.isFileReadyAt(-1223069945 * MapEdgeHints.pendingCount,
				(byte) 22))
			count++;
		return count;
	}

	/**
	 * Another copy of the twelve readiness checks with different byte arguments; the result is
	 * still 0..12.
	 */
	public static int countAvailableIconsC(ArchiveCache cache) {
		int count = 0;
		if (cache.isFileReadyAt(headIconsPkSpriteId * 319047741, (byte) 52))
			count++;
		if (cache.isFileReadyAt(-1392116223 * headIconsPrayerSpriteId, (byte) 90))
			count++;
		if (cache.isFileReadyAt(1745893663 * hintHeadIconsSpriteId, (byte) 47))
			count++;
		if (cache.isFileReadyAt(-643338847 * AngleTracker.unusedA, (byte) 82))
			count++;
		if (cache.isFileReadyAt(-1354590767 * MapFlagSet.mapFlagSpriteId, (byte) 88))
			count++;
		if (cache.isFileReadyAt(56230603 * crossSpriteId, (byte) 53))
			count++;
		if (cache.isFileReadyAt(1706509491 * mapDotsSpriteId, (byte) 45))
			count++;
		if (cache.isFileReadyAt(580679747 * NameIcons.nameIconsSpriteId, (byte) 125))
			count++;
		if (cache.isFileReadyAt(1987275323 * FloorShadows.floorShadowsSpriteId, (byte) 51))
			count++;
		if (cache.isFileReadyAt(-659885355 * CameraState.compassSpriteId, (byte) 44))
			count++;
		if (cache.isFileReadyAt(257263099 * LevelIndicator.counter, (byte) 117))
			count++;
		if (cache.isFileReadyAt(-1223069945 * MapEdgeHints.pendingCount,
				(byte) 89))
			count++;
		return count;
	}

	/**
	 * Same counting as countAvailableIconsA, again with different byte arguments.
	 */
	public static int countAvailableIconsD(ArchiveCache cache) {
		int count = 0;
		if (cache.isFileReadyAt(headIconsPkSpriteId * 319047741, (byte) 24))
			count++;
		if (cache.isFileReadyAt(-1392116223 * headIconsPrayerSpriteId, (byte) 20))
			count++;
		if (cache.isFileReadyAt(1745893663 * hintHeadIconsSpriteId, (byte) 9))
			count++;
		if (cache.isFileReadyAt(-643338847 * AngleTracker.unusedA, (byte) 38))
			count++;
		if (cache.isFileReadyAt(-1354590767 * MapFlagSet.mapFlagSpriteId, (byte) 33))
			count++;
		if (cache.isFileReadyAt(56230603 * crossSpriteId, (byte) 62))
			count++;
		if (cache.isFileReadyAt(mapDotsSpriteId * 1706509491, (byte) 65))
			count++;
		if (cache.isFileReadyAt(580679747 * NameIcons.nameIconsSpriteId, (byte) 58))
			count++;
		if (cache.isFileReadyAt(1987275323 * FloorShadows.floorShadowsSpriteId, (byte) 120))
			count++;
		if (cache.isFileReadyAt(-659885355 * CameraState.compassSpriteId, (byte) 49))
			count++;
		if (cache.isFileReadyAt(257263099 * LevelIndicator.counter, (byte) 115))
			count++;
		if (cache.isFileReadyAt(-1223069945 * MapEdgeHints.pendingCount,
				(byte) 77))
			count++;
		return count;
	}

	/**
	 * Drops the three font objects and all eleven sprite slots filled by loadHeadIconSprites. The
	 * metrics fields and the stored group ids are left alone, so loading can run again without
	 * re-resolving names.
	 */
	static void clearIconsA() {
		Pathfinder.p11Font = null;
		StartupUtil.textRenderer = null;
		BodyModelD.b12Font = null;
		ServerEnvironment.headIconsPkSprites = null;
		ConfigurationDefinitionLoader.headIconsPrayerSprites = null;
		LocationDefinition.hintHeadIconsSprites = null;
		ConfigurationDefinitionLoader.hintMapMarkerSprites = null;
		ByteUtils.mapFlagSprites = null;
		MarkupUtils.crossSprites = null;
		ScriptHandlers.mapDotSprites = null;
		ConsoleManager.nameIconSprites = null;
		CompassSprite.compass = null;
		CompassModel.otherLevelSprite = null;
		CompassSprite.hintMapEdgeSprites = null;
	}

	/**
	 * The next five ids are set by readHeadIconConfig and read, each with its own constant, by
	 * loadHeadIconSprites and countAvailableIcons.
	 */
	static int headIconsPkSpriteId;
	static int headIconsPrayerSpriteId;
	static int hintHeadIconsSpriteId;
	static int crossSpriteId;
	static int mapDotsSpriteId;
	
	/**
	 * Returns the constant 12 regardless of any loaded state.
	 */
	public static int getFixedIconSize() {
		return 12;
	}

	/**
	 * Same loads as loadIconAssetsB, with different final arguments and no extra assignments.
	 */
	public static void loadIconAssetsD(Renderer renderer) {
		Pathfinder.p11Font = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelPBFileId * -985652159, true, true, -486556480);
		BodyModelB.p11Metrics = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelPBFileId * -985652159, 1947173743);
		StartupUtil.textRenderer = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelPSFileId * -1570439165, true, true,
						-308228686);
		renderContext = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelPSFileId * -1570439165, 135265329);
		BodyModelD.b12Font = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelBLFileId * -119274369, true, true, 109950030);
		VarBitCache.b12Metrics = ChatManager.loadingCache.getInfoWithSlot(
				client.fontProvider,
				bodyModelBLFileId * -119274369, 1188253281);
	}

	/**
	 * Same six loads as loadIconAssetsB, written across more lines; the final arguments differ.
	 */
	public static void loadIconAssetsE(Renderer renderer) {
		Pathfinder.p11Font = (TextRenderer) ChatManager.loadingCache
				.getObject(client.fontProvider,
						bodyModelPBFileId * -985652159,
						true,
						true,
						-2049539365
				);
		BodyModelB.p11Metrics = ChatManager.loadingCache
				.getInfoWithSlot(
						client.fontProvider,
						bodyModelPBFileId * -985652159,
						940612223
				);
		StartupUtil.textRenderer = (TextRenderer) ChatManager.loadingCache
				.getObject(
						client.fontProvider,
						bodyModelPSFileId * -1570439165,
						true,
						true,
						1566204548
					);
		renderContext = ChatManager.loadingCache.getInfoWithSlot(
						client.fontProvider,
						bodyModelPSFileId * -1570439165,
						1435752500
					);
		BodyModelD.b12Font = (TextRenderer) ChatManager.loadingCache
				.getObject(
						client.fontProvider,
						bodyModelBLFileId * -119274369,
						true, true,
						-609881815
					);
		VarBitCache.b12Metrics = ChatManager.loadingCache.getInfoWithSlot(
						client.fontProvider,
						bodyModelBLFileId * -119274369,
						-474120364
					);
	}
	

	/**
	 * Same nulling as clearIconsA.
	 */
	static void clearIconsB() {
		Pathfinder.p11Font = null;
		StartupUtil.textRenderer = null;
		BodyModelD.b12Font = null;
		ServerEnvironment.headIconsPkSprites = null;
		ConfigurationDefinitionLoader.headIconsPrayerSprites = null;
		LocationDefinition.hintHeadIconsSprites = null;
		ConfigurationDefinitionLoader.hintMapMarkerSprites = null;
		ByteUtils.mapFlagSprites = null;
		MarkupUtils.crossSprites = null;
		ScriptHandlers.mapDotSprites = null;
		ConsoleManager.nameIconSprites = null;
		CompassSprite.compass = null;
		CompassModel.otherLevelSprite = null;
		CompassSprite.hintMapEdgeSprites = null;
	}
	

	/**
	 * Same nulling as clearIconsA.
	 */
	static void clearIconsC() {
		Pathfinder.p11Font = null;
		StartupUtil.textRenderer = null;
		BodyModelD.b12Font = null;
		ServerEnvironment.headIconsPkSprites = null;
		ConfigurationDefinitionLoader.headIconsPrayerSprites = null;
		LocationDefinition.hintHeadIconsSprites = null;
		ConfigurationDefinitionLoader.hintMapMarkerSprites = null;
		ByteUtils.mapFlagSprites = null;
		MarkupUtils.crossSprites = null;
		ScriptHandlers.mapDotSprites = null;
		ConsoleManager.nameIconSprites = null;
		CompassSprite.compass = null;
		CompassModel.otherLevelSprite = null;
		CompassSprite.hintMapEdgeSprites = null;
	}

	/**
	 * Same nulling as clearIconsA.
	 */
	static void clearIconsD() {
		Pathfinder.p11Font = null;
		StartupUtil.textRenderer = null;
		BodyModelD.b12Font = null;
		ServerEnvironment.headIconsPkSprites = null;
		ConfigurationDefinitionLoader.headIconsPrayerSprites = null;
		LocationDefinition.hintHeadIconsSprites = null;
		ConfigurationDefinitionLoader.hintMapMarkerSprites = null;
		ByteUtils.mapFlagSprites = null;
		MarkupUtils.crossSprites = null;
		ScriptHandlers.mapDotSprites = null;
		ConsoleManager.nameIconSprites = null;
		CompassSprite.compass = null;
		CompassModel.otherLevelSprite = null;
		CompassSprite.hintMapEdgeSprites = null;
	}

	/**
	 * Inserts a new LocationDefinition as child number level of widgetEntries.locations[index],
	 * then points the chosen stack frame at it. insertedType 0 throws. If level is above 0, slot
	 * level-1 must already be filled, so a child can be added at most one past the filled slots.
	 * For example, with children of length 2 and level 4, the arrays grow to 5 but slot 3 is null,
	 * so the call throws "3" after the arrays have already been replaced.
	 */
	static void addScriptFrame(
			WidgetEntries widgetEntries,
			int index,
			int insertedType,
			int level,
			boolean altFrame,
			ScriptStack stack,
			int unused
	) {
		if (insertedType == 0)
			throw new RuntimeException();
		LocationDefinition original = widgetEntries.locations[index];
		// A null children array is created with length level+1, and originalChildren shares that
		// same array.
		if (original.children == null) {
			original.children = new LocationDefinition[level + 1];
			original.originalChildren = original.children;
		}
		// grow the child arrays so that index level fits
		if (original.children.length <= level) {
			// While both fields share one array, a single grown copy is assigned to both, so they
			// stay shared.
			if (original.originalChildren == original.children) {
				LocationDefinition[] grown
						= new LocationDefinition[level + 1];
				for (int i = 0; i < original.children.length; i++)
					grown[i] = original.children[i];
				original.originalChildren = grown;
				original.children = grown;
			} else {
				// Separate arrays are grown in parallel; the copy loop uses children.length for
				// both, so originalChildren must be at least that long or the loop throws
				// ArrayIndexOutOfBoundsException.
				LocationDefinition[] grownChildren
						= new LocationDefinition[level + 1];
				LocationDefinition[] grownOriginals
						= new LocationDefinition[level + 1];
				for (int i = 0; i < original.children.length; i++) {
					grownChildren[i] = original.children[i];
					grownOriginals[i] = original.originalChildren[i];
				}
				original.children = grownChildren;
				original.originalChildren = grownOriginals;
			}
		}
		if (level > 0 && original.children[level - 1] == null)
			throw new RuntimeException("" + (level - 1));
		LocationDefinition inserted
				= new LocationDefinition();
		// The new child takes its id from the parent, and its hash from level; each value is
		// stored multiplied by a constant, like the other scaled fields.
		inserted.type = insertedType * -525902929;
		inserted.id = original.id * 1;
		inserted.parentId = inserted.id * -377146917;
		inserted.hash = level * 890760499;
		original.children[level] = inserted;
		// When the arrays are shared, the write just above already covered both, so only separate
		// arrays need this second write.
		if (original.originalChildren != original.children)
			original.originalChildren[level] = inserted;
		ScriptFrame frame;
		// altFrame selects which of the stack's two frames receives the widgets and the new child.
		if (altFrame)
			frame = stack.altFrame;
		else
			frame = stack.mainFrame;
		frame.widgets = widgetEntries;
		frame.location = inserted;
		// markVisible receives the parent, not the inserted child.
		RequestQueue.markVisible(original, 1465104083);
	}
	
	/**
	 * Lowers the int pointer to read an id, then raises it by the same amount and writes the
	 * definition's weight just under the restored pointer. The pointer therefore ends where it
	 * started, and index is not used.
	 */
	static final void opcodeGetLookupField(ScriptStack stack, int index) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603
				- 1] = ModelStoreHolder.modelStore.getDefinition(id, -828808639).weight * -1224481155;
	}

	/**
	 * Lowers the object pointer and prints the entry at the new position; the slot is not cleared,
	 * and println prints "null" for a null entry.
	 */
	static final void opcodePrintObject(ScriptStack stack, int index) {
		System.out
				.println(stack.objectStack[(stack.objectStackPointer -= 1359623063)
						* 2010348583]);
	}

	/**
	 * Reads x and y from two adjacent int slots at the adjusted pointer and picks a frame from
	 * altFrameActive. It then writes 1 if testPoint accepts the point against the active entity's
	 * entries, or 0 if not. The result slot is computed from the raised pointer before testPoint
	 * is called.
	 */
	static final void opcodeCollisionCheck(ScriptStack stack, byte unused0) {
		stack.intStackPointer -= -1048179738;
		int x = stack.intStack[stack.intStackPointer * 857676603];
		int y = stack.intStack[stack.intStackPointer * 857676603 + 1];
		ScriptFrame frame;
		if (stack.altFrameActive) {
			if (unused0 == -1)
				throw new IllegalStateException();
			frame = stack.altFrame;
		} else
			frame = stack.mainFrame;
		int[] intStack = stack.intStack;
		int resultIndex = (stack.intStackPointer += 1623393779 * 1) * 857676603 - 1;
		int result;
		if (frame.testPoint(stack.activeEntity.entries, x, y, -668439442)) {
			if (unused0 == -1)
				while (true) {
				}
			result = 1;
		} else
			result = 0;
		intStack[resultIndex] = result;
	}
	
	static final void updateProjectiles(int interpolation) {
		ProjectileNode projNode
				= ((ProjectileNode)
				   client.projectiles.nextForward((byte) 48));
		// expired projectiles are unlinked; started ones follow their target and advance
		while (projNode != null) {
			Projectile proj
					= projNode.projectile;
			// The comparison is strict, so a projectile is still processed on the cycle equal to
			// its duration and is dropped on the cycle after that.
			if (1032954575 * client.gameCycle > (877070453 * proj.duration)) {
				projNode.unlink(1058352577);
				proj.releaseRendererWithArg(-1060959811);
			} else if (1032954575 * client.gameCycle >= (326593517
														* proj.spawnHeight)) {
				proj.followTargetB(1414058129);
				// A positive scaled sourceOffset names an npc or spawner as value-1, so a value of
				// 5 uses slot 4; zero means no target to track.
				if (proj.sourceOffset * 1481298839 > 0) {
					// Storage mode 0 looks the cutscene's spawners up by slot. Any other mode uses the keyed
					// table, which may return null for a missing key.
					if (1148037933 * client.sceneLoadStage == 0) {
						PathingEntity character
								= (SceneLoader.objectSpawners
								[(proj.sourceOffset * 1481298839) - 1]
										.getRenderable(206644690));
						if (character != null) {
							Vector3 pos = character.getTransform().position;
							// A target outside the world leaves the trajectory unchanged; if
							// getSizeX returned 104, x would have to be in 0..53247, because
							// 104*512 is 53248.
							if (((int) pos.x >= 0
									&& ((int) pos.x
									< (client.world.getSizeX
											((byte) 8)) * 512))
									&& ((int) pos.z >= 0)
									&& ((int) pos.z
									< (client.world.getSizeY
											((byte) 33) * 512)))
								proj.setupTrajectory((int) pos.x,
										(int) pos.z,
										SpawnEntityActor.getLocalHeight((int) (pos
												.x), (int) (pos
												.z), (character
												.plane),
												(byte) 1) - ((proj.startDelay
												* 1960495197)),
										client.gameCycle * 1032954575,
										(byte) 85);
						}
					} else {
						ObjectNode matchNode
								= (ObjectNode) (client.npcTable
								.get
								((proj.sourceOffset * 1481298839) - 1));
						if (matchNode != null) {
							NpcEntity npcTarget
									= (NpcEntity)
									matchNode.value;
							Vector3 posNode
									= npcTarget.getTransform().position;
							if (((int) posNode.x >= 0
										&& ((int) posNode.x
										< (client.world.getSizeX
												((byte) 33)) * 512))
									&& ((int) posNode.z >= 0)
									&& ((int) posNode.z
									< (client.world.getSizeY
											((byte) 95) * 512)))
								proj.setupTrajectory((int) (posNode
												.x),
										(int) (posNode.z),
										(SpawnEntityActor.getLocalHeight
												((int) posNode.x,
														(int) posNode
														.z,
														(proj.plane),
														(byte) 1))
												- 1960495197 * proj.startDelay,
										1032954575 * client.gameCycle,
										(byte) 37);
						}
					}
				}
				// A negative scaled sourceOffset names a player as -value-1, so a value of -3
				// gives player index 2.
				if (proj.sourceOffset * 1481298839 < 0) {
					int playerIndex = (-(1481298839 * proj.sourceOffset) - 1);
					Player playerTarget;
					// The local player is taken from ClientUtils.localPlayer rather than from the
					// players array.
					if (client.localPlayerIndex * 130633315 == playerIndex)
						playerTarget
								= ClientUtils.localPlayer;
					else
						playerTarget
								= (client.players
								[playerIndex]);
					if (playerTarget != null) {
						Vector3 posNode = playerTarget.getTransform().position;
						if ((int) posNode.x >= 0
								&& ((int) posNode.x
								< ((client.world.getSizeX
										((byte) 119))) * 512)
								&& ((int) posNode.z >= 0)
								&& ((int) posNode.z
								< ((client.world.getSizeY
										((byte) 100) * 512))))
							proj.setupTrajectory((int) posNode.x,
									(int) posNode.z,
									(SpawnEntityActor.getLocalHeight
											((int) posNode.x,
													(int) posNode.z,
													proj.plane,
													(byte) 1)
											- 1960495197 * (proj.startDelay)),
									1032954575 * client.gameCycle, (byte) 20);
					}
				}
				// Advances by the pending cycle count before the scene add, so the entity is
				// placed at its updated position.
				proj.advanceProjectile
						(-1550835441 * client.pendingUpdateCount, (byte) 4);
				// Entities are added to the scene again on every frame in which they run.
				client.world.getScene(-1120190392).addEntity
						(proj, true, 2044164364);
			}
			projNode
					= ((ProjectileNode)
							client.projectiles.takeCursorForward((byte) -21));
		}
	}

	/**
	 * The spot animations placed on tiles: each one's sequence advances by the cycles since the
	 * last frame and it is handed to the scene for this frame, as the projectiles are; one whose
	 * sequence is done is stopped and dropped.
	 */
	static final void updateSpotAnims(int dummy) {
		for (SpotAnimNode node = (SpotAnimNode) client.spotAnimNodes.first(0); node != null; node = (SpotAnimNode) client.spotAnimNodes.next(0)) {
			SpotAnimEntity entity = node.entity;
			// Uses the same pending cycle count as updateProjectiles, so spot animations and
			// projectiles advance in step.
			entity.seekSequence(-1550835441 * client.pendingUpdateCount, (short) 0);
			if (entity.isSequenceDone(0)) {
				entity.stop((byte) 0);
				node.remove(0);
			} else
				client.world.getScene(-1120190392).addEntity(entity, true, 0);
		}
	}

	public static Object fontMetrics;
	public static RenderContext smallContext;
	public static Object viewBounds;
}
