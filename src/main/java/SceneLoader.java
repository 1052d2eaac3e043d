/**
 * Loads a cutscene's scene archive in stages and keeps the decoded parts in static fields, some of
 * which are shared through ActorStore.actors and ActorRegistry.cameraPaths.
 * LoadStatus.sceneLoadState moves from null to FETCHING, then DECODED, then COMPLETE. The
 * loadArchive methods are meant to be polled: they return false until the archive bytes exist and
 * every spawner, actor and overlay reports ready. The applyViewScale methods save the client's
 * zoom limits before changing them, and resetState puts them back. The sendLoadRequest methods
 * release the actors, clear the load and queue a SCENE_LOADED packet; the class also holds small
 * buffer readers and script and scene helpers.
 */
public class SceneLoader {
	/**
	 * Filled during decoding with one node per header entry; resetState and resetLoadState both
	 * clear it.
	 */
	public static LinkedQueue pendingLoads = new LinkedQueue();
	/**
	 * Published as ActorRegistry.cameraPaths too; every assignment or reset in this class sets
	 * both references together.
	 */
	static GameDefaults[] gameDefaults;
	public static ObjectSpawner[] objectSpawners;
	static OverlayObject[] overlayObjects;
	/**
	 * Set only by readHeader opcode 0; while it or viewHeightRaw is zero, the applyViewScale
	 * methods leave the zoom unchanged.
	 */
	static int viewWidthRaw;
	/**
	 * True once zoom values have been saved; resetState restores them only in that case and then
	 * clears it.
	 */
	static boolean savedScale;
	static int cachedVersion = 220143265;
	static int viewHeightRaw = 0;
	/**
	 * Cleared by resetState but not by resetLoadState, so it survives a change of archive index.
	 */
	public static LinkedNodeTable linkedNodes = new LinkedNodeTable(32);
	static EffectRenderer[] effectRenderers;
	static BufferPoolEntry[] bufferPool;
	/**
	 * Kept in multiplied form and compared after multiplying back; both reset methods store the
	 * same value as this initializer.
	 */
	static int loadedIndex = -344495113;
	public static SettingsProvider settingsProvider = new DefaultSettingsProvider();

	// Saves the current zoom values, then derives new ones from the scene's width/height ratio.
	public static void applyViewScale() {
		// The values are saved and savedScale is set before the dimension check, so a scene
		// without dimensions still gets a save that resetState will later restore.
		ViewportBackup.savedViewportZoomMin = client.viewportZoomMin;
		ViewportSettings.savedViewportZoomMax = client.viewportZoomMax;
		CameraState.savedCameraZoomMin = client.cameraZoomMin;
		CameraSettings.savedCameraZoomMax = client.cameraZoomMax;
		savedScale = true;
		// The height product tested here is the same product used as the divisor below, so the
		// division can never be by zero.
		if (-103929073 * viewWidthRaw != 0 && -720812843 * viewHeightRaw != 0) {
			// Setting min and max to the same value fixes the camera zoom for the scene.
			client.cameraZoomMin = 334;
			client.cameraZoomMax = 334;
			// Both viewport limits get one value: a width-over-height ratio from integer division,
			// cut down to a short.
			client.viewportZoomMax = client.viewportZoomMin = (short) (-1672077824 * viewWidthRaw / (viewHeightRaw * -720812843));
		}
	}

	// Fetches and decodes the archive, then reports true once every decoded part is ready.
	public static boolean loadArchive(int index) {
		// A different index, or no state at all, starts over: the old decode is dropped and
		// fetching begins. The same index with a live state resumes from the stage it reached.
		if (index != -1864025543 * loadedIndex || LoadStatus.sceneLoadState == null) {
			resetLoadState(-633381129);
			LoadStatus.sceneLoadState = SceneLoadState.FETCHING;
			loadedIndex = index * 344495113;
		}

		if (SceneLoadState.FETCHING == LoadStatus.sceneLoadState) {
			byte[] data = ArchiveStore.sceneArchive.readGroupDataSingle(index, (byte) 8);
			// The bytes are not there yet; the state stays FETCHING, so the next call tries the
			// read again.
			if (data == null) {
				return false;
			}

			RSByteBuffer buffer = new RSByteBuffer(data);
			// The layout is strictly ordered: header opcodes, a one-byte entry count, then
			// smart-counted sections for defaults, spawners, overlays, effects and actors. Reading
			// them in another order would misread everything after.
			readHeader(buffer);
			// This count is a single unsigned byte, so one archive adds at most 255 pending loads.
			int entryCount = buffer.readUnsignedByte();

			for (int i = 0; i < entryCount; ++i) {
				// Entries are only appended here; resetState and resetLoadState empty pendingLoads.
				pendingLoads.add(new PendingLoadNode(buffer), (byte) 47);
			}

			int defaultsCount = buffer.readSmart((byte) 92);
			gameDefaults = new GameDefaults[defaultsCount];
			ActorRegistry.cameraPaths = gameDefaults;

			for (int i = 0; i < defaultsCount; ++i) {
				gameDefaults[i] = new GameDefaults(buffer);
			}

			int spawnerCount = buffer.readSmart((byte) 79);
			objectSpawners = new ObjectSpawner[spawnerCount];

			for (int i = 0; i < spawnerCount; ++i) {
				// Each spawner is given its own position in the array.
				objectSpawners[i] = new ObjectSpawner(buffer, i);
			}

			int overlayCount = buffer.readSmart((byte) -12);
			overlayObjects = new OverlayObject[overlayCount];

			for (int i = 0; i < overlayCount; ++i) {
				overlayObjects[i] = new OverlayObject(buffer);
			}

			int effectCount = buffer.readSmart((byte) 25);
			effectRenderers = new EffectRenderer[effectCount];

			for (int i = 0; i < effectCount; ++i) {
				effectRenderers[i] = new EffectRenderer(buffer);
			}

			int actorCount = buffer.readSmart((byte) -63);
			ActorStore.actors = new ActorBase[actorCount];

			for (int i = 0; i < actorCount; ++i) {
				ActorStore.actors[i] = ActorDecoder.decode(buffer, (byte) -89);
			}

			// All decoding happens in one call; moving on to DECODED keeps later polls from
			// fetching or decoding the archive again.
			LoadStatus.sceneLoadState = SceneLoadState.DECODED;
		}

		if (SceneLoadState.DECODED == LoadStatus.sceneLoadState) {
			// The loops do not stop at the first part that is not ready, so every spawner, actor
			// and overlay is polled on each pass. Effect renderers and game defaults are not
			// checked.
			boolean ready = true;
			ObjectSpawner[] spawners = objectSpawners;

			for (int i = 0; i < spawners.length; ++i) {
				ObjectSpawner spawner = spawners[i];
				if (!spawner.isLoaded(857676603)) {
					ready = false;
				}
			}

			ActorBase[] actors = ActorStore.actors;

			for (int i = 0; i < actors.length; ++i) {
				ActorBase actor = actors[i];
				if (!actor.isReady(-2084863697)) {
					ready = false;
				}
			}

			OverlayObject[] overlays = overlayObjects;

			for (int i = 0; i < overlays.length; ++i) {
				OverlayObject overlay = overlays[i];
				if (!overlay.isReady(429551745)) {
					ready = false;
				}
			}

			// The state stays DECODED, so the next call only repeats these readiness checks.
			if (!ready) {
				return false;
			}

			// Once COMPLETE, a later call with the same index skips both blocks and returns true
			// at once.
			LoadStatus.sceneLoadState = SceneLoadState.COMPLETE;
		}

		return true;
	}

	/**
	 * The cutscene a start packet named (client.activeWindowId) loads while the stage is 1; once
	 * its file and all it names are there it plays (stage 0) and its actions run in order. It
	 * plays, its spawned objects in place of the players and NPCs, until the server ends it
	 * (packet 116, TerrainConfig.resetClientState).
	 */
	static void advanceCutscene() {
		// The load is polled only while the stage is 1 and the id is non-negative; each call
		// advances loadArchive one step.
		int id = client.activeWindowId * -551446373;
		if (client.sceneLoadStage * 1148037933 == 1 && id >= 0 && loadArchive(id)) {
			// Clearing the stage first makes later calls skip this branch, so the actions run only
			// on the call that completes the load.
			client.sceneLoadStage = 0;
			for (ActorBase action : ActorStore.actors) {
				action.run(0);
			}
		}
	}

	/**
	 * Wider than resetLoadState: it also clears linkedNodes, cachedVersion and both view
	 * dimensions, and restores any saved zoom values.
	 */
	public static void resetState() {
		linkedNodes.clearAll((byte) 0);
		pendingLoads.clear((byte) -98);
		gameDefaults = null;
		ActorRegistry.cameraPaths = gameDefaults;
		objectSpawners = null;
		overlayObjects = null;
		effectRenderers = null;
		ActorStore.actors = null;
		cachedVersion = 220143265;
		viewHeightRaw = 0;
		viewWidthRaw = 0;
		LoadStatus.sceneLoadState = null;
		loadedIndex = -344495113;
		// The zoom is restored only when a scale method saved it; clearing the flag stops a second
		// reset from restoring stale values.
		if (savedScale) {
			client.viewportZoomMin = ViewportBackup.savedViewportZoomMin;
			client.viewportZoomMax = ViewportSettings.savedViewportZoomMax;
			client.cameraZoomMin = CameraState.savedCameraZoomMin;
			client.cameraZoomMax = CameraSettings.savedCameraZoomMax;
			savedScale = false;
		}
	}

	/**
	 * Same steps and shared state as loadArchive, so a load begun through either method resumes
	 * through the other when the index matches.
	 */
	public static boolean loadArchiveAlt(int index) {
		if (index != -1864025543 * loadedIndex || LoadStatus.sceneLoadState == null) {
			resetLoadState(-633381129);
			LoadStatus.sceneLoadState = SceneLoadState.FETCHING;
			loadedIndex = index * 344495113;
		}

		if (SceneLoadState.FETCHING == LoadStatus.sceneLoadState) {
			byte[] data = ArchiveStore.sceneArchive.readGroupDataSingle(index, (byte) 8);
			if (data == null) {
				return false;
			}

			RSByteBuffer buffer = new RSByteBuffer(data);
			readHeader(buffer);
			int entryCount = buffer.readUnsignedByte();
			for (int i = 0; i < entryCount; ++i) {
				pendingLoads.add(new PendingLoadNode(buffer), (byte) -94);
			}

			int defaultsCount = buffer.readSmart((byte) 19);
			gameDefaults = new GameDefaults[defaultsCount];
			ActorRegistry.cameraPaths = gameDefaults;

			for (int i = 0; i < defaultsCount; ++i) {
				gameDefaults[i] = new GameDefaults(buffer);
			}

			int spawnerCount = buffer.readSmart((byte) 67);
			objectSpawners = new ObjectSpawner[spawnerCount];

			for (int i = 0; i < spawnerCount; ++i) {
				objectSpawners[i] = new ObjectSpawner(buffer, i);
			}

			int overlayCount = buffer.readSmart((byte) 0);
			overlayObjects = new OverlayObject[overlayCount];

			for (int i = 0; i < overlayCount; ++i) {
				overlayObjects[i] = new OverlayObject(buffer);
			}

			int effectCount = buffer.readSmart((byte) -24);
			effectRenderers = new EffectRenderer[effectCount];

			for (int i = 0; i < effectCount; ++i) {
				effectRenderers[i] = new EffectRenderer(buffer);
			}

			int actorCount = buffer.readSmart((byte) 41);
			ActorStore.actors = new ActorBase[actorCount];

			for (int i = 0; i < actorCount; ++i) {
				ActorStore.actors[i] = ActorDecoder.decode(buffer, (byte) -11);
			}

			LoadStatus.sceneLoadState = SceneLoadState.DECODED;
		}

		if (SceneLoadState.DECODED == LoadStatus.sceneLoadState) {
			boolean ready = true;
			ObjectSpawner[] spawners = objectSpawners;

			for (int i = 0; i < spawners.length; ++i) {
				ObjectSpawner spawner = spawners[i];
				if (!spawner.isLoaded(857676603)) {
					ready = false;
				}
			}

			ActorBase[] actors = ActorStore.actors;

			for (int i = 0; i < actors.length; ++i) {
				ActorBase actor = actors[i];
				if (!actor.isReady(1246722572)) {
					ready = false;
				}
			}

			OverlayObject[] overlays = overlayObjects;

			for (int i = 0; i < overlays.length; ++i) {
				OverlayObject overlay = overlays[i];
				if (!overlay.isReady(2135310628)) {
					ready = false;
				}
			}

			if (!ready) {
				return false;
			}

			LoadStatus.sceneLoadState = SceneLoadState.COMPLETE;
		}

		return true;
	}

	/**
	 * Same staged fetch, decode and readiness check as loadArchive, on the same shared fields.
	 */
	public static boolean loadArchiveSecond(int index) {
		if (index != -1864025543 * loadedIndex || LoadStatus.sceneLoadState == null) {
			resetLoadState(-633381129);
			LoadStatus.sceneLoadState = SceneLoadState.FETCHING;
			loadedIndex = index * 344495113;
		}

		if (SceneLoadState.FETCHING == LoadStatus.sceneLoadState) {
			byte[] data = ArchiveStore.sceneArchive.readGroupDataSingle(index, (byte) 8);
			if (data == null) {
				return false;
			}

			RSByteBuffer buffer = new RSByteBuffer(data);
			readHeader(buffer);
			int entryCount = buffer.readUnsignedByte();

			for (int i = 0; i < entryCount; ++i) {
				pendingLoads.add(new PendingLoadNode(buffer), (byte) 99);
			}

			int defaultsCount = buffer.readSmart((byte) 21);
			gameDefaults = new GameDefaults[defaultsCount];
			ActorRegistry.cameraPaths = gameDefaults;

			for (int i = 0; i < defaultsCount; ++i) {
				gameDefaults[i] = new GameDefaults(buffer);
			}

			int spawnerCount = buffer.readSmart((byte) 47);
			objectSpawners = new ObjectSpawner[spawnerCount];

			for (int i = 0; i < spawnerCount; ++i) {
				objectSpawners[i] = new ObjectSpawner(buffer, i);
			}

			int overlayCount = buffer.readSmart((byte) 100);
			overlayObjects = new OverlayObject[overlayCount];

			for (int i = 0; i < overlayCount; ++i) {
				overlayObjects[i] = new OverlayObject(buffer);
			}

			int effectCount = buffer.readSmart((byte) -43);
			effectRenderers = new EffectRenderer[effectCount];

			for (int i = 0; i < effectCount; ++i) {
				effectRenderers[i] = new EffectRenderer(buffer);
			}

			int actorCount = buffer.readSmart((byte) 41);
			ActorStore.actors = new ActorBase[actorCount];

			for (int i = 0; i < actorCount; ++i) {
				ActorStore.actors[i] = ActorDecoder.decode(buffer, (byte) -2);
			}

			LoadStatus.sceneLoadState = SceneLoadState.DECODED;
		}

		if (SceneLoadState.DECODED == LoadStatus.sceneLoadState) {
			boolean ready = true;
			ObjectSpawner[] spawners = objectSpawners;

			for (int i = 0; i < spawners.length; ++i) {
				ObjectSpawner spawner = spawners[i];
				if (!spawner.isLoaded(857676603)) {
					ready = false;
				}
			}

			ActorBase[] actors = ActorStore.actors;

			for (int i = 0; i < actors.length; ++i) {
				ActorBase actor = actors[i];
				if (!actor.isReady(-777625536)) {
					ready = false;
				}
			}

			OverlayObject[] overlays = overlayObjects;

			for (int i = 0; i < overlays.length; ++i) {
				OverlayObject overlay = overlays[i];
				if (!overlay.isReady(2140146949)) {
					ready = false;
				}
			}

			if (!ready) {
				return false;
			}

			LoadStatus.sceneLoadState = SceneLoadState.COMPLETE;
		}

		return true;
	}

	// Reads opcodes until the 255 terminator; opcode 0 carries the view dimensions.
	static void readHeader(RSByteBuffer buffer) {
		// Opcode 0 reads two unsigned shorts, height first and then width; a second opcode 0 in
		// one header overwrites the first pair.
		while (true) {
			int opcode = buffer.readUnsignedByte();
			switch (opcode) {
				case 0:
					viewHeightRaw = buffer.readUnsignedShort(1083186293) * 135648381;
					viewWidthRaw = buffer.readUnsignedShort(-1136798656) * 808543215;
					break;
				case 255:
					return;
			}
		}
	}

	/**
	 * Same body as applyViewScale; each call saves the current zoom again, so resetState restores
	 * whatever was in place at the latest call.
	 */
	public static void applyViewScaleFromState() {
		ViewportBackup.savedViewportZoomMin = client.viewportZoomMin;
		ViewportSettings.savedViewportZoomMax = client.viewportZoomMax;
		CameraState.savedCameraZoomMin = client.cameraZoomMin;
		CameraSettings.savedCameraZoomMax = client.cameraZoomMax;
		savedScale = true;
		if (-103929073 * viewWidthRaw != 0 && -720812843 * viewHeightRaw != 0) {
			client.cameraZoomMin = 334;
			client.cameraZoomMax = 334;
			client.viewportZoomMax = client.viewportZoomMin = (short) (-1672077824 * viewWidthRaw / (viewHeightRaw * -720812843));
		}
	}

	/**
	 * Any construction throws, so the class is used only through its static members.
	 */
	SceneLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Same body as applyViewScale, with the same saving and zero-dimension rules.
	 */
	public static void applyViewScaleCopy() {
		ViewportBackup.savedViewportZoomMin = client.viewportZoomMin;
		ViewportSettings.savedViewportZoomMax = client.viewportZoomMax;
		CameraState.savedCameraZoomMin = client.cameraZoomMin;
		CameraSettings.savedCameraZoomMax = client.cameraZoomMax;
		savedScale = true;
		if (-103929073 * viewWidthRaw != 0 && -720812843 * viewHeightRaw != 0) {
			client.cameraZoomMin = 334;
			client.cameraZoomMax = 334;
			client.viewportZoomMax = client.viewportZoomMin = (short) (-1672077824 * viewWidthRaw / (viewHeightRaw * -720812843));
		}
	}

	/**
	 * Same body as applyViewScale; zoom changes only when both raw dimensions are nonzero.
	 */
	public static void applyViewScaleRepeat() {
		ViewportBackup.savedViewportZoomMin = client.viewportZoomMin;
		ViewportSettings.savedViewportZoomMax = client.viewportZoomMax;
		CameraState.savedCameraZoomMin = client.cameraZoomMin;
		CameraSettings.savedCameraZoomMax = client.cameraZoomMax;
		savedScale = true;
		if (-103929073 * viewWidthRaw != 0 && -720812843 * viewHeightRaw != 0) {
			client.cameraZoomMin = 334;
			client.cameraZoomMax = 334;
			client.viewportZoomMax = client.viewportZoomMin = (short) (-1672077824 * viewWidthRaw / (viewHeightRaw * -720812843));
		}
	}

	/**
	 * Same staged load as loadArchive; it also restarts whenever the index differs from the stored
	 * one.
	 */
	public static boolean loadArchiveThird(int index) {
		if (index != -1864025543 * loadedIndex || LoadStatus.sceneLoadState == null) {
			resetLoadState(-633381129);
			LoadStatus.sceneLoadState = SceneLoadState.FETCHING;
			loadedIndex = index * 344495113;
		}

		if (SceneLoadState.FETCHING == LoadStatus.sceneLoadState) {
			byte[] data = ArchiveStore.sceneArchive.readGroupDataSingle(index, (byte) 8);
			if (data == null) {
				return false;
			}

			RSByteBuffer buffer = new RSByteBuffer(data);
			readHeader(buffer);
			int entryCount = buffer.readUnsignedByte();

			for (int i = 0; i < entryCount; ++i) {
				pendingLoads.add(new PendingLoadNode(buffer), (byte) -31);
			}

			int defaultsCount = buffer.readSmart((byte) 23);
			gameDefaults = new GameDefaults[defaultsCount];
			ActorRegistry.cameraPaths = gameDefaults;

			for (int i = 0; i < defaultsCount; ++i) {
				gameDefaults[i] = new GameDefaults(buffer);
			}

			int spawnerCount = buffer.readSmart((byte) 24);
			objectSpawners = new ObjectSpawner[spawnerCount];

			for (int i = 0; i < spawnerCount; ++i) {
				objectSpawners[i] = new ObjectSpawner(buffer, i);
			}

			int overlayCount = buffer.readSmart((byte) -15);
			overlayObjects = new OverlayObject[overlayCount];

			for (int i = 0; i < overlayCount; ++i) {
				overlayObjects[i] = new OverlayObject(buffer);
			}

			int effectCount = buffer.readSmart((byte) -70);
			effectRenderers = new EffectRenderer[effectCount];

			for (int i = 0; i < effectCount; ++i) {
				effectRenderers[i] = new EffectRenderer(buffer);
			}

			int actorCount = buffer.readSmart((byte) 88);
			ActorStore.actors = new ActorBase[actorCount];

			for (int i = 0; i < actorCount; ++i) {
				ActorStore.actors[i] = ActorDecoder.decode(buffer, (byte) -72);
			}

			LoadStatus.sceneLoadState = SceneLoadState.DECODED;
		}

		if (SceneLoadState.DECODED == LoadStatus.sceneLoadState) {
			boolean ready = true;
			ObjectSpawner[] spawners = objectSpawners;

			for (int i = 0; i < spawners.length; ++i) {
				ObjectSpawner spawner = spawners[i];
				if (!spawner.isLoaded(857676603)) {
					ready = false;
				}
			}

			ActorBase[] actors = ActorStore.actors;

			for (int i = 0; i < actors.length; ++i) {
				ActorBase actor = actors[i];
				if (!actor.isReady(-632325124)) {
					ready = false;
				}
			}

			OverlayObject[] overlays = overlayObjects;

			for (int i = 0; i < overlays.length; ++i) {
				OverlayObject overlay = overlays[i];
				if (!overlay.isReady(1274621073)) {
					ready = false;
				}
			}

			if (!ready) {
				return false;
			}

			LoadStatus.sceneLoadState = SceneLoadState.COMPLETE;
		}

		return true;
	}

	/**
	 * Same body as applyViewScale; savedScale is set even when the zoom is left unchanged.
	 */
	public static void applyViewScaleOnce() {
		ViewportBackup.savedViewportZoomMin = client.viewportZoomMin;
		ViewportSettings.savedViewportZoomMax = client.viewportZoomMax;
		CameraState.savedCameraZoomMin = client.cameraZoomMin;
		CameraSettings.savedCameraZoomMax = client.cameraZoomMax;
		savedScale = true;
		if (-103929073 * viewWidthRaw != 0 && -720812843 * viewHeightRaw != 0) {
			client.cameraZoomMin = 334;
			client.cameraZoomMax = 334;
			client.viewportZoomMax = client.viewportZoomMin = (short) (-1672077824 * viewWidthRaw / (viewHeightRaw * -720812843));
		}
	}

	public static void sendLoadRequest(boolean flag) {
		// Nothing happens at all while the stage is 2 or 3.
		if (2 != client.sceneLoadStage * 1148037933 && 3 != client.sceneLoadStage * 1148037933) {
			// With flag false every actor is released first, so ActorStore.actors must be non-null
			// at that point.
			if (!flag) {
				ActorBase[] actors = ActorStore.actors;

				for (int i = 0; i < actors.length; ++i) {
					ActorBase actor = actors[i];
					actor.release(288752116);
				}
			}

			// The stage and pending-load fields are set before the event fires and before the load
			// state is reset.
			client.sceneLoadStage = 295549258;
			CameraStateExtension.mapRegionData = null;
			LoadTaskHolder.loadTask = null;
			client.sceneLoadPending = false;
			// The event needs the index, so it must fire before resetLoadState puts loadedIndex
			// back to its initial value; it fires only when the index is positive.
			if (loadedIndex * -1864025543 > 0) {
				LocationDefinition.fireEvent(EventType.SCENE_LOAD, loadedIndex * -1864025543, -1, (byte) -44);
			}

			resetLoadState(-633381129);
			// The packet body is a single byte, 1 when flag is true and 0 otherwise, appended to
			// the end of the connection's outgoing queue.
			OutgoingPacket request = AnimatedObject.createBufferedStream(PacketType.SCENE_LOADED, client.connection.cipher, 376799969);
			request.buffer.writeByte(flag ? 1 : 0, -1332566926);
			client.connection.addPacketLast(request, -1999489344);
		}
	}

	public static void sendLoadRequestAlt(boolean flag) {
		// Same sequence as sendLoadRequest: release the actors when flag is false, clear the load,
		// fire the event, reset, send.
		if (2 != client.sceneLoadStage * 1148037933 && 3 != client.sceneLoadStage * 1148037933) {
			if (!flag) {
				ActorBase[] actors = ActorStore.actors;

				for (int i = 0; i < actors.length; ++i) {
					ActorBase actor = actors[i];
					actor.release(-838878820);
				}
			}

			client.sceneLoadStage = 295549258;
			CameraStateExtension.mapRegionData = null;
			LoadTaskHolder.loadTask = null;
			client.sceneLoadPending = false;
			if (loadedIndex * -1864025543 > 0) {
				LocationDefinition.fireEvent(EventType.SCENE_LOAD, loadedIndex * -1864025543, -1, (byte) 13);
			}

			resetLoadState(-633381129);
			OutgoingPacket request = AnimatedObject.createBufferedStream(PacketType.SCENE_LOADED, client.connection.cipher, 90871260);
			request.buffer.writeByte(flag ? 1 : 0, -775537710);
			client.connection.addPacketLast(request, -1885656207);
		}
	}

	public static void sendLoadRequestSecond(boolean flag) {
		// Same sequence as sendLoadRequest, including the skip when the stage is 2 or 3.
		if (2 != client.sceneLoadStage * 1148037933 && 3 != client.sceneLoadStage * 1148037933) {
			if (!flag) {
				ActorBase[] actors = ActorStore.actors;

				for (int i = 0; i < actors.length; ++i) {
					ActorBase actor = actors[i];
					actor.release(125345512);
				}
			}

			client.sceneLoadStage = 295549258;
			CameraStateExtension.mapRegionData = null;
			LoadTaskHolder.loadTask = null;
			client.sceneLoadPending = false;
			if (loadedIndex * -1864025543 > 0) {
				LocationDefinition.fireEvent(EventType.SCENE_LOAD, loadedIndex * -1864025543, -1, (byte) -18);
			}

			resetLoadState(-633381129);
			OutgoingPacket request = AnimatedObject.createBufferedStream(PacketType.SCENE_LOADED, client.connection.cipher, 1249731753);
			request.buffer.writeByte(flag ? 1 : 0, -263644728);
			client.connection.addPacketLast(request, -1929221260);
		}
	}

	static LocationMatcher readLocationMatcher(RSByteBuffer buffer, int unused) {
		// Two unsigned bytes, x then y, each in the range 0 to 255.
		int x = buffer.readUnsignedByte();
		int y = buffer.readUnsignedByte();
		return new LocationMatcher(x, y);
	}

	static void applyLocationHitbox(CircularHitbox hitbox, int x, int y, int z, Model model, int extra) {
		// Same body as updateHitbox: the hitbox is refit to the model's bounds only when a model
		// is given.
		if (model != null) {
			hitbox.reset(x, y, z, model.N(), model.RA(), model.ya(), model.YA(), model.o(), model.AA(), model.ha());
		}
	}

	static final void openLocationInterface(ScriptStack stack, byte flag) {
		// The stack pointer is lowered before indexing, so this pops the top int off the script
		// stack.
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 30);
		// The definition found for the popped id is handed on together with the stack, which keeps
		// its pointer at the popped position.
		ScriptOpHelper.setIntArrayElement(location, stack, 65536);
	}

	static boolean checkLocationLocks(int x, int y, int z, short unused) {
		Scene definition = client.world.getScene(-1120190392);
		// Starts true and is only ever and-ed, so any one unloaded object makes the result false.
		boolean ok = true;

		LocationObject lock = (LocationObject) definition.getWallObject(x, y, z, 397579045);
		// A missing object leaves the result unchanged, so a tile with none of the three kinds
		// returns true.
		if (lock != null) {
			ok &= LocationLoader.isLoaded(lock, -1951623597);
		}

		// The interactive-object lookup is also narrowed by client.objectFilter.
		lock = (LocationObject) definition.getInteractiveObject(x, y, z, client.objectFilter, 449088100);
		if (lock != null) {
			ok &= LocationLoader.isLoaded(lock, -1928127676);
		}

		lock = (LocationObject) definition.getGroundDecoration(x, y, z, -848497345);
		if (lock != null) {
			ok &= LocationLoader.isLoaded(lock, -2055248695);
		}

		return ok;
	}

	public static ModeProvider readModeProvider(RSByteBuffer buffer, int unused) {
		// One int is read from the buffer and becomes the mode.
		int mode = buffer.readInt((byte) 2);
		return new ModeProvider(mode);
	}

	public static final int findIndexByName(String name, int unused) {
		// A null name never matches and returns -1 without scanning.
		if (name == null) {
			return -1;
		}

		// A linear scan over the first friendCount entries; the first case-insensitive match wins,
		// so duplicate names give the lowest index.
		for (int i = 0; i < 1674655335 * client.friendCount; ++i) {
			if (name.equalsIgnoreCase(client.friends[i].name)) {
				return i;
			}
		}

		return -1;
	}
	public static MapRegion getDefaultSound(int arg0) {
		// Passes straight through to NamedEntryTable.getDefaultSound with the same argument.
		return NamedEntryTable.getDefaultSound(arg0);
	}
	// Which entry this tag reads, and its layout, the code does not show.
	public static DecodedEntry readBytePair(RSByteBuffer arg0, int arg1) {
		return null;
	}
	// Which component this type reads, and its layout, the code does not show.
	public static ComponentData readDescriptor(RSByteBuffer arg0, int arg1) {
		return null;
	}
	/**
	 * Narrower than resetState: linkedNodes, cachedVersion, the view dimensions and the saved zoom
	 * are left as they are.
	 */
	public static void resetLoadState(int dummy) {
		// Drops everything the last cutscene load decoded, so the next load starts at FETCHING.
		LoadStatus.sceneLoadState = null;
		// Clearing here keeps nodes from an earlier archive out of the next decode, which only
		// appends.
		pendingLoads.clear((byte) -98);
		// Same value as the field initializer, so no real index matches it and the next load
		// method restarts.
		loadedIndex = -1 * 344495113;
		gameDefaults = null;
		ActorRegistry.cameraPaths = gameDefaults;
		objectSpawners = null;
		overlayObjects = null;
		effectRenderers = null;
		ActorStore.actors = null;
	}
	/**
	 * Moves the hitbox to (x, y, z) and refits it to the model's current bounds, as
	 * FlagHolder.createHitbox builds it. A null model leaves the hitbox as it was.
	 */
	public static void updateHitbox(CircularHitbox hitbox, int x, int y, int z, Model model, int dummy) {
		if (model != null) {
			hitbox.reset(x, y, z, model.N(), model.RA(), model.ya(), model.YA(), model.o(), model.AA(), model.ha());
		}
	}
	public static Object[] clipRects;
	// The vars a cutscene reads while it plays; what sets it the code does not show.
	public static VarSource definitionProvider;
	public static Object[] overlays;
	public static ObjectSpawner[] spawners;
	public static HashTable timeoutTable = new HashTable(16);
	public static boolean viewportScaled;
}
