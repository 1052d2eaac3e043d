/**
 * Turns renderable models into loadable items by switching on each model's type. It uses the two
 * archive caches given to the constructor and one lazily created NewsLoader shared by every
 * component item. The static updateLoadingProgress drives client start-up: each call runs the
 * block matching ModelDefinition.loadStage. While that stage waits on data it returns early with a
 * progress value; otherwise it ends with ModelBuilder.advanceCurrentPage. Order matters because
 * later stages read the archives, caches and loaders that earlier stages store in static fields,
 * and LOAD_SCREENS builds one SceneObjectFactory for its asset groups. Small script stack
 * operations and a camera-position setter follow.
 */
public class SceneObjectFactory
{

	/**
	 * A null model gives null. Otherwise the model is cast to the concrete class that its type
	 * implies, so a model whose getType disagrees with its runtime class fails with
	 * ClassCastException rather than returning null.
	 */
	public LoadableItem createRenderable(RenderableModel model)
	{
		if (model == null)
		{
			return null;
		}
		EnumType type = model.getType(-1945826911);
		if (EnumType.MODE_PROVIDER == type)
		{
			// Mode providers are built from the model alone and component panels get the shared
			// pool from getPool. No other branch skips the archive caches.
			return new ClientConfig((ModeProvider) model);
		}
		else if (type == EnumType.COMPONENT)
		{
			return new TooltipPanel(getPool(-1073665723), (ComponentDefinition) model);
		}
		else if (type == EnumType.SCENE_LOCATION)
		{
			// Location, extended-location and mode-entry items take only the primary archive,
			// while sprite, text, bar, scene-object and extended-bar items take both archives.
			return new ScriptOpExecutor(primaryArchive, (SceneLocation) model);
		}
		else if (EnumType.EXTENDED_SCENE_LOCATION == type)
		{
			return new RotatingOpExecutor(primaryArchive, (SceneLocationExt) model);
		}
		else if (type == EnumType.SPRITE)
		{
			return new SpriteRenderable(primaryArchive, secondaryArchive, (SpriteModel) model);
		}
		else if (type == EnumType.TEXT)
		{
			return new TextRenderable(primaryArchive, secondaryArchive, (TextModel) model);
		}
		else if (EnumType.BAR == type)
		{
			return new BarRenderable(primaryArchive, secondaryArchive, (BarModel) model);
		}
		else if (EnumType.SCENE_OBJECT == type)
		{
			return new SceneObjectLoader(primaryArchive, secondaryArchive, (BodyModelD) model);
		}
		else if (EnumType.MODE_ENTRY == type)
		{
			return new TierLookup(primaryArchive, (ModeEntry) model);
		}
		else if (EnumType.EXTENDED_BAR == type)
		{
			return new ExtendedBarRenderable(primaryArchive, secondaryArchive, (ExtendedBarModel) model);
		}
		// Any other type ends here, including a null from getType, since every comparison above is
		// then false. Callers must check for null.
		return null;
	}

	/**
	 * Stores the two archives that later created items receive; updateLoadingProgress passes the
	 * loading-screen archive as primary and the font archive as secondary.
	 */
	public SceneObjectFactory(ArchiveCache primary, ArchiveCache secondary)
	{
		primaryArchive = primary;
		secondaryArchive = secondary;
	}

	/**
	 * Builds the same type-to-item mapping as createRenderable, with the same null result for a
	 * null model or an unhandled type; only the constants passed to getType and getPool differ.
	 */
	public LoadableItem createRenderableB(RenderableModel model)
	{
		if (model == null)
		{
			return null;
		}
		EnumType type = model.getType(-2043745133);
		if (EnumType.MODE_PROVIDER == type)
		{
			return new ClientConfig((ModeProvider) model);
		}
		else if (type == EnumType.COMPONENT)
		{
			return new TooltipPanel(getPool(-2127387055), (ComponentDefinition) model);
		}
		else if (type == EnumType.SCENE_LOCATION)
		{
			return new ScriptOpExecutor(primaryArchive, (SceneLocation) model);
		}
		else if (EnumType.EXTENDED_SCENE_LOCATION == type)
		{
			return new RotatingOpExecutor(primaryArchive, (SceneLocationExt) model);
		}
		else if (type == EnumType.SPRITE)
		{
			return new SpriteRenderable(primaryArchive, secondaryArchive, (SpriteModel) model);
		}
		else if (type == EnumType.TEXT)
		{
			return new TextRenderable(primaryArchive, secondaryArchive, (TextModel) model);
		}
		else if (EnumType.BAR == type)
		{
			return new BarRenderable(primaryArchive, secondaryArchive, (BarModel) model);
		}
		else if (EnumType.SCENE_OBJECT == type)
		{
			return new SceneObjectLoader(primaryArchive, secondaryArchive, (BodyModelD) model);
		}
		else if (EnumType.MODE_ENTRY == type)
		{
			return new TierLookup(primaryArchive, (ModeEntry) model);
		}
		else if (EnumType.EXTENDED_BAR == type)
		{
			return new ExtendedBarRenderable(primaryArchive, secondaryArchive, (ExtendedBarModel) model);
		}
		return null;
	}

	/**
	 * Same mapping as createRenderable; the choice of item depends only on the model's type, with
	 * null for a null model or an unhandled type.
	 */
	public LoadableItem createRenderableWithIndex(RenderableModel model,
	                                            final int dummy)
	{
		if (model == null)
		{
			return null;
		}
		EnumType type = model.getType(-1833051855);
		if (EnumType.MODE_PROVIDER == type)
		{
			return new ClientConfig((ModeProvider) model);
		}
		else if (type == EnumType.COMPONENT)
		{
			return new TooltipPanel(getPool(-1068379875), (ComponentDefinition) model);
		}
		else if (type == EnumType.SCENE_LOCATION)
		{
			return new ScriptOpExecutor(primaryArchive, (SceneLocation) model);
		}
		else if (EnumType.EXTENDED_SCENE_LOCATION == type)
		{
			return new RotatingOpExecutor(primaryArchive, (SceneLocationExt) model);
		}
		else if (type == EnumType.SPRITE)
		{
			return new SpriteRenderable(primaryArchive, secondaryArchive, (SpriteModel) model);
		}
		else if (type == EnumType.TEXT)
		{
			return new TextRenderable(primaryArchive, secondaryArchive, (TextModel) model);
		}
		else if (EnumType.BAR == type)
		{
			return new BarRenderable(primaryArchive, secondaryArchive, (BarModel) model);
		}
		else if (EnumType.SCENE_OBJECT == type)
		{
			return new SceneObjectLoader(primaryArchive, secondaryArchive, (BodyModelD) model);
		}
		else if (EnumType.MODE_ENTRY == type)
		{
			return new TierLookup(primaryArchive, (ModeEntry) model);
		}
		else if (EnumType.EXTENDED_BAR == type)
		{
			return new ExtendedBarRenderable(primaryArchive, secondaryArchive, (ExtendedBarModel) model);
		}
		return null;
	}

	/**
	 * Same mapping as createRenderable, returning null for a null model or an unhandled type.
	 */
	public LoadableItem createRenderableC(RenderableModel model)
	{
		if (model == null)
		{
			return null;
		}
		EnumType type = model.getType(-1898878860);
		if (EnumType.MODE_PROVIDER == type)
		{
			return new ClientConfig((ModeProvider) model);
		}
		else if (type == EnumType.COMPONENT)
		{
			return new TooltipPanel(getPool(-2042087487), (ComponentDefinition) model);
		}
		else if (type == EnumType.SCENE_LOCATION)
		{
			return new ScriptOpExecutor(primaryArchive, (SceneLocation) model);
		}
		else if (EnumType.EXTENDED_SCENE_LOCATION == type)
		{
			return new RotatingOpExecutor(primaryArchive, (SceneLocationExt) model);
		}
		else if (type == EnumType.SPRITE)
		{
			return new SpriteRenderable(primaryArchive, secondaryArchive, (SpriteModel) model);
		}
		else if (type == EnumType.TEXT)
		{
			return new TextRenderable(primaryArchive, secondaryArchive, (TextModel) model);
		}
		else if (EnumType.BAR == type)
		{
			return new BarRenderable(primaryArchive, secondaryArchive, (BarModel) model);
		}
		else if (EnumType.SCENE_OBJECT == type)
		{
			return new SceneObjectLoader(primaryArchive, secondaryArchive, (BodyModelD) model);
		}
		else if (EnumType.MODE_ENTRY == type)
		{
			return new TierLookup(primaryArchive, (ModeEntry) model);
		}
		else if (EnumType.EXTENDED_BAR == type)
		{
			return new ExtendedBarRenderable(primaryArchive, secondaryArchive, (ExtendedBarModel) model);
		}
		return null;
	}

	/**
	 * Same mapping as createRenderable, returning null for a null model or an unhandled type.
	 */
	public LoadableItem createRenderableD(RenderableModel model)
	{
		if (model == null)
		{
			return null;
		}
		EnumType type = model.getType(-2037526818);
		if (EnumType.MODE_PROVIDER == type)
		{
			return new ClientConfig((ModeProvider) model);
		}
		else if (type == EnumType.COMPONENT)
		{
			return new TooltipPanel(getPool(-1379928340), (ComponentDefinition) model);
		}
		else if (type == EnumType.SCENE_LOCATION)
		{
			return new ScriptOpExecutor(primaryArchive, (SceneLocation) model);
		}
		else if (EnumType.EXTENDED_SCENE_LOCATION == type)
		{
			return new RotatingOpExecutor(primaryArchive, (SceneLocationExt) model);
		}
		else if (type == EnumType.SPRITE)
		{
			return new SpriteRenderable(primaryArchive, secondaryArchive, (SpriteModel) model);
		}
		else if (type == EnumType.TEXT)
		{
			return new TextRenderable(primaryArchive, secondaryArchive, (TextModel) model);
		}
		else if (EnumType.BAR == type)
		{
			return new BarRenderable(primaryArchive, secondaryArchive, (BarModel) model);
		}
		else if (EnumType.SCENE_OBJECT == type)
		{
			return new SceneObjectLoader(primaryArchive, secondaryArchive, (BodyModelD) model);
		}
		else if (EnumType.MODE_ENTRY == type)
		{
			return new TierLookup(primaryArchive, (ModeEntry) model);
		}
		else if (EnumType.EXTENDED_BAR == type)
		{
			return new ExtendedBarRenderable(primaryArchive, secondaryArchive, (ExtendedBarModel) model);
		}
		return null;
	}
	/**
	 * Creates the NewsLoader on the first call and returns that same instance afterwards, so every
	 * component panel made by this factory shares one pool.
	 */
	NewsLoader getPool(final int dummy)
	{
		if (newsLoader == null )
		{
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	/**
	 * Lazily fills the same field as getPool, so each of the two methods returns the instance the
	 * other may already have created.
	 */
	NewsLoader getSharedPool()
	{
		if (null == newsLoader )
		{
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}
	/**
	 * Passed to every created item except mode providers and components; only the constructor
	 * assigns it in this class.
	 */
	ArchiveCache primaryArchive;
	ArchiveCache secondaryArchive;
	/**
	 * Null until getPool or getSharedPool first runs.
	 */
	NewsLoader newsLoader;

	// Runs the current load stage; a stage that is not yet complete returns its progress percentage
	static int updateLoadingProgress(final int dummy)
	{
		// A pressed 's' key during loading switches the safe mode setting on
		if (ClientState.preferences.modeState.getModeValue((byte) 1) == 0)
		{
			// Scans only the key events buffered for this cycle and stops at the first s or S, so
			// the mode is written at most once per call.
			for (int i = 0; i < client.keyEventCount * 179381005; ++i)
			{
				if (client.keyEvents[i].getKeyChar
						(709350656) == 's' || (client.keyEvents[i].getKeyChar
						(-756345273) == 'S'))
				{
					// Stores mode value 1 and flags the request; the FINISH stage later reads this
					// mode to decide safe mode and then writes it back to 0.
					ClientState.preferences.applyToBufferAlt(ClientState.preferences
							.modeState, 1, 435905365);
					client.safeModeRequested = true;
					break;
				}
			}
		}

		// The index loader is created only once and kept across calls, because this stage repeats,
		// returning 0, until loadIndexUnchecked reports success; only then does the rest of the
		// block run.
		if (LoginState.INIT_UPDATE_CLIENT == ModelDefinition.loadStage)
		{
			if (AppearanceApplier.indexLoader == null)
			{
				AppearanceApplier.indexLoader = new EncryptedIndexLoader(
						ContextMenu.updateClient, AppletMethodType.workerQueue, RsaKeys
						.UPDATE_SERVER_EXPONENT, RsaKeys.UPDATE_SERVER_MODULUS);
			}
			if (!AppearanceApplier.indexLoader.loadIndexUnchecked
					(1563165729))
			{
				return 0;
			}

			// When tryLoadPackedData fails, the fallback loading-images archive is opened instead.
			// useFallbackImages records that choice so LOAD_SCREENS reads progress from the same
			// archive.
			SlotKind.connectToServer(0, null, true, -1853412257);
			LinkedQueue.useFallbackImages = !ScriptStackOps.tryLoadPackedData((byte) 72);
			LoadManager.loadingScreenArchive = IcmpHolder.openArchive(LinkedQueue
					.useFallbackImages ? IdEnum.LOADING_IMAGES_FALLBACK : IdEnum
					.LOADING_IMAGES, false, 1, true, -1649864820);
			LoadManager.variantArchive = IcmpHolder.openArchive(IdEnum
					.LOADING_SCREENS, false, 1, true, -2127250375);
			FontNode.fontArchive = IcmpHolder.openArchive(IdEnum
					.LOADING_FONTS, false, 1, true, -1709474177);
		}

		// Progress is the sum of four 0-100 values: three archive loaders and the variant archive.
		// Only 400 means all are done. For example 100+100+50+100 = 350 returns 350/4 = 87 by
		// integer division, and the stage repeats.
		if (LoginState.LOAD_SCREENS == ModelDefinition.loadStage)
		{
			boolean complete = LoadManager
					.variantArchive.isFullyLoaded((byte) -3);
			int progress = ArchiveRegistry.archiveLoaders[IdEnum
					.LOADING_SCREENS.getId
					(-914090225)].getCompletionPercent((short) 256);
			progress += ArchiveRegistry.archiveLoaders[LinkedQueue
					.useFallbackImages ? IdEnum.LOADING_IMAGES_FALLBACK.getId
					(-1037517281) : IdEnum.LOADING_IMAGES
					.getId(-1063005851)].getCompletionPercent((short) 256);
			progress += ArchiveRegistry.archiveLoaders[IdEnum
					.LOADING_FONTS.getId
					(-1523682688)].getCompletionPercent((short) 256);
			// A fully loaded variant archive counts as 100 without asking for its loaded percent.
			progress += complete ? 100 : LoadManager
					.variantArchive.getLoadedPercent((byte) -3);

			if (400 != progress)
			{
				return progress / 4;
			}

			Category.tempCount = LoadManager
					.loadingScreenArchive.getVersionAt(1793566406) * -369192453;
			HuffmanCodec.sharedCounter = LoadManager
					.variantArchive.getVersionAt(1658388688) * 1024298347;

			MinimapIconMode.loadSpriteIds(LoadManager
					.loadingScreenArchive, 2021857247);

			// A preference value selects the variant list. If it yields no entries, key 0 is
			// tried; if that is also empty, loadingAssets keeps its previous value and
			// WAIT_SCREENS must cope with that.
			final int variantKey = ClientState.preferences
					.inactiveState.getValueFor(-1560458162);

			HostNameResolver.variantLoader = new VariantLoader
					(client.gameInfo, IcmpHolder
							.language, LoadManager
							.variantArchive);
			VariantEntry[] variants = HostNameResolver.variantLoader.getShuffledEntries(variantKey, (byte) 23);

			if (variants.length == 0)
			{
				variants = HostNameResolver.variantLoader.getShuffledEntries(0, (byte) 127);
			}

			// All asset groups share this one factory and therefore one NewsLoader for their
			// component panels.
			final SceneObjectFactory factory = new SceneObjectFactory(LoadManager
					.loadingScreenArchive, FontNode.fontArchive);

			if (variants.length > 0)
			{
				LoadManager.loadingAssets = new LoadableGroup[variants.length];

				for (int index = 0; index < LoadManager.loadingAssets.length
						; ++index)
				{

					// Group i takes the component list, offset and length of variant entry i, so
					// groups follow the order returned by getShuffledEntries.
					LoadManager.loadingAssets[index] = new AssetGroup
							(HostNameResolver.variantLoader
									.loadComponentListAt(variants[index].componentIndex * 397471675, -539236074),
									variants[index].offset * 1144835737,
									variants[index].length * -997617177, factory);
				}
			}
		}
		// Builds the loading cache over the loading-screen and font archives; WAIT_OBJECT_CACHE
		// polls it on later calls.
		if (LoginState.CREATE_OBJECT_CACHE == ModelDefinition.loadStage)
		{
			ChatManager.loadingCache = new ObjectCache2
					(LoadManager.loadingScreenArchive, FontNode
							.fontArchive, PaletteNode.getDefaultColors(-2099155000));
		}
		// Returns the loaded share as a percent; for example 3 of 8 entries gives 300/8 = 37. A
		// total of 0 falls through because 0 < 0 is false, so the division never runs with a zero
		// divisor.
		if (ModelDefinition.loadStage == LoginState.WAIT_OBJECT_CACHE)
		{
			final int countLoaded = ChatManager.loadingCache
					.countEntriesByFlag(1758913359);
			final int totalCount = ChatManager.loadingCache
					.getCapacity((byte) -55);

			if (countLoaded < totalCount)
			{
				return 100 * countLoaded / totalCount;
			}
		}
		if (ModelDefinition.loadStage == LoginState
				.WAIT_SCREENS)
		{
			// Only the first group must be fully loaded, plus the second when there is one and the
			// variant loader reports a fallback id. With a null or empty array, the stage proceeds
			// at once.
			if (LoadManager.loadingAssets != null &&
					LoadManager.loadingAssets
							.length > 0)
			{
				if (LoadManager.loadingAssets[0]
						.getLoadedPercent(2047231087) < 100)
				{
					return 0;
				}

				if (LoadManager.loadingAssets
						.length > 1 && HostNameResolver.variantLoader
						.hasFallbackId(-918247108) && LoadManager.loadingAssets[1]
						.getLoadedPercent(1771996179) < 100)
				{
					return 0;
				}

			}

			// Decodes the loading cache for the current toolkit and applies the render context
			// before moving the client to game state 2.
			ChatManager.loadingCache.decodeAll
					(client.toolkit, -1486394047);
			CameraFlagC.apply(UrlCodec.renderContext, (short) 17167);
			ConfigLoader.setGameState(2, -526232250);
		}
		// Opens the game archives in one pass and stores each in a static field that later stages
		// read. Nothing here waits; WAIT_ARCHIVES does the polling. The flags and counts differ
		// per archive and go straight to openArchive.
		if (LoginState.OPEN_ARCHIVES == ModelDefinition.loadStage)
		{
			StringEncoder.spriteArchive = IcmpHolder.openArchive(IdEnum
					.SPRITES, false, 1, false, -1399965290);
			ServerEnvironment.dispatcherFrameArchive = IcmpHolder
					.openArchive(IdEnum.INTERFACE_MODELS, false, 1, false, -1460743479);
			ServiceHolder.interfaceFontArchive = IcmpHolder.openArchive
					(IdEnum.INTERFACE_FONTS, false, 1, false, -1874278495);
			ScriptRunner.configArchive = IcmpHolder.openArchive(IdEnum
					.CONFIG, false, 1, true, -1300128271);
			SessionState.layoutArchive = IcmpHolder.openArchive(IdEnum
					.SKELETONS, false, 1, true, -640661782);
			MapData.mapArchive = IcmpHolder.openArchive(IdEnum
					.MAPS, false, 1, false, -810187312);
			ConditionList.musicArchive = IcmpHolder.openArchive
					(IdEnum.MUSIC, true, 1, false, 317258528);
			ConditionList.soundArchive = IcmpHolder.openArchive(IdEnum
					.SOUND_EFFECTS, true, 1, false, -275373705);
			LocDefinition.modelArchive = IcmpHolder.openArchive
					(IdEnum.MODELS, false, 1, false, -485453238);
			FriendIgnoreList.slotArchive = IcmpHolder.openArchive
					(IdEnum.TEXTURES, false, 1, true, -1953595352);
			ServerEnvironment.binaryArchive = IcmpHolder.openArchive
					(IdEnum.BINARY, false, 1, false, 141265952);
			HardwareTextureBuffer.audioStreamArchive = IcmpHolder.openArchive
					(IdEnum.AUDIO_STREAMS, false, 1, false, -331936473);
			NewsLoader.newsArchive = IcmpHolder.openArchive(IdEnum
					.NEWS, false, 1, true, -1449784081);
			DefinitionLoader4.scriptArchive = IcmpHolder.openArchive
					(IdEnum.CLIENT_SCRIPTS, false, 1, false, -1560966555);
			BufferedSettings.archiveCache = IcmpHolder.openArchive
					(IdEnum.FONTS, false, 1, false, -1332784862);
			ParticleType.particleArchive = IcmpHolder.openArchive(IdEnum
					.NPC_CONFIG, false, 1, true, 508431217);
			PositionKey.positionArchive = IcmpHolder.openArchive(IdEnum
					.SEQUENCES, false, 1, true, -61479517);
			ObjectConfig.objectArchive = IcmpHolder.openArchive(IdEnum
					.OBJECTS, false, 1, true, -2109060944);
			ClientScriptHandlers.modelStoreArchive = IcmpHolder
					.openArchive(IdEnum.ITEMS, false, 1, true, -154129895);
			ShapeFactory.shapeArchive = IcmpHolder.openArchive(IdEnum
					.INTERFACES, false, 1, true, -1228128635);
			EffectConfig.effectArchive = IcmpHolder.openArchive(IdEnum
					.EFFECTS, false, 1, true, 31905232);
			MapFlagSet.varBitArchive = IcmpHolder.openArchive(IdEnum
					.VAR_BITS, false, 1, true, -1468076228);
			LruIntArrayCache.lookupArchive = IcmpHolder.openArchive
					(IdEnum.EXTRA_CONFIG, true, 1, false, -1512043000);
			WorldMapData.worldMapArchive = IcmpHolder.openArchive(IdEnum
					.WORLD_MAP, false, 1, true, -1678975691);
			LocationShape.worldMapDetailArchive = IcmpHolder.openArchive(IdEnum
					.WORLD_MAP_DETAILS, false, 1, true, 171016941);
			LocDefinition.materialArchive = IcmpHolder.openArchive(IdEnum
					.MATERIALS, true, 1, true, 518614351);
			ParticleData.particleArchive = IcmpHolder.openArchive(IdEnum
					.PARTICLES, false, 1, true, -2093323074);
			DefaultsHolder.defaultsArchive = IcmpHolder.openArchive(IdEnum
					.DEFAULTS, true, 1, true, -416360787);
			ShaderData.shaderArchive = IcmpHolder.openArchive(IdEnum
					.SHADERS, false, 1, true, 506530719);
			PoolNode.archiveCache = IcmpHolder.openArchive(IdEnum
					.COMPRESSED_TEXTURES, true, 1, false, -1470364096);
			RegionOrigin.soundBankArchive = IcmpHolder.openArchive(IdEnum
					.SOUND_BANKS, true, 1, false, -53721397);
			MenuOption.menuArchive = IcmpHolder.openArchive(IdEnum
					.CUTSCENES, true, 1, true, -1639266920);
			ModeProvider.modeArchive = IcmpHolder.openArchive(IdEnum
					.LARGE_TEXTURES, true, 2, false, 353549367);
		}
		if (ModelDefinition.loadStage == LoginState
				.WAIT_ARCHIVES)
		{
			// Adds each present loader's completion scaled by its entry in archiveWeights; null
			// slots contribute nothing. The stage finishes only when the weighted sum is exactly
			// 100.
			int progress = 0;

			for (int index = 0; index < ArchiveRegistry.archiveLoaders.length
					; ++index)
			{
				if (ArchiveRegistry.archiveLoaders[(index)] != null)
				{
					progress += ArchiveRegistry.archiveLoaders[index]
							.getCompletionPercent((short) 256) * LoadManager.archiveWeights
							[index] / 100;
				}
			}

			if (100 != progress)
			{

				// The first incomplete call records a baseline from the current sum. Later results
				// are measured from that baseline, so the reported percent starts near zero even
				// when part of the data was already cached.
				if (LoadManager.initialProgress * 1218840171 < 0)
				{
					LoadManager.initialProgress = 1619359299 * progress;
				}
				return (progress - LoadManager.initialProgress * 1218840171) * 100 / (100 - LoadManager.initialProgress * 1218840171);
			}
			// Once all archives are in, the loading cache is rebuilt over the sprite archive,
			// replacing the one built in CREATE_OBJECT_CACHE.
			SoundSample.loadHeadiconConfig(StringEncoder.spriteArchive, 731952307);
			ChatManager.loadingCache = new ObjectCache2(StringEncoder
					.spriteArchive,
					FontNode.fontArchive, PaletteNode.getDefaultColors(-2128375338));
		}
		if (LoginState.READ_STARTUP_FLAGS == ModelDefinition.loadStage)
		{
			// Returns 0 and retries on the next call while the defaults group cannot yet be read.
			final byte data[] = DefaultsHolder.defaultsArchive.readGroupDataSingle
					(StringSplitter.defaultsGroup.groupId * -1779579065, (byte) 8);

			if (data == null)
			{
				return 0;
			}
			// The startup flags are read from that group, audio is initialised, and the client
			// moves to game state 6.
			SceneTargetState.readFlagFromBuffer(data, (byte) -93);
			ViewportClipDrawer.initAudio(-1378005781);
			ConfigLoader.setGameState(6, 374927996);
		}
		if (ModelDefinition.loadStage == LoginState
				.INIT_SOUND)
		{
			// The map flag set is built from the sound bank archive opened in OPEN_ARCHIVES and
			// handed to the sound system.
			DefinitionLoader.mapFlags = new MapFlagSet
					(RegionOrigin.soundBankArchive);
			ScriptDraw.setSoundSystem(DefinitionLoader.mapFlags, 1442151454);
		}
		if (LoginState.LOAD_TERRAIN_CONFIG == ModelDefinition.loadStage)
		{
			// Reports the terrain config's progress directly until it reaches 100.
			final int progress = SceneObjectSpec.getLoadProgress((short) -2883);

			if (progress < 100)
			{
				return progress;
			}

			// The terrain group is decoded before TerrainConfig is built. Its slot ids and slot
			// layers then become the source and replacement colour tables.
			ConfigNode.decode(DefaultsHolder.defaultsArchive
					.readGroupDataSingle(-1779579065 * StringSplitter.terrainGroup.groupId, (byte) 8), 65280);
			CharCaseMapper.terrainConfig = new TerrainConfig
					(DefaultsHolder.defaultsArchive);
			ColorGroups.sourceColors = CharCaseMapper
					.terrainConfig.slotIds;
			ColorPalettes.replacementColors = CharCaseMapper
					.terrainConfig.slotLayers;

			// The client's base position is overwritten only when neither offset reads as -1;
			// otherwise the previous base stays.
			if (CharCaseMapper.terrainConfig.offsetX * 2127481563 != -1 && 248721781 * CharCaseMapper.terrainConfig.offsetY != -1)
			{
				client.baseX = -1867580865 * CharCaseMapper
						.terrainConfig.offsetX;
				client.baseY = CharCaseMapper
						.terrainConfig.offsetY * 1170187531;
			}

			DefinitionData.floorShadows = new FloorShadowIdHolder
					(DefaultsHolder.defaultsArchive);
			TextureTables.lookupTables = new LookupTables
					(DefaultsHolder.defaultsArchive);
			DrawState.scriptDraw = new ScriptDraw
					(DefaultsHolder.defaultsArchive);
		}
		if (ModelDefinition.loadStage == LoginState
				.CREATE_LOADERS)
		{
			// When the terrain config names a seed file, the stage holds at 99 until the model
			// archive has that file, so no loader below is built early.
			if (-1 != -2086502679 *
					CharCaseMapper.terrainConfig.seed && !LocDefinition.modelArchive.isFilePresent(CharCaseMapper
									.terrainConfig.seed * -2086502679,
							0, -891582126))
			{
				return 99;
			}
			// Later constructors take objects built earlier: compassSprite goes into ModelStore
			// and floorShadows, from LOAD_TERRAIN_CONFIG, goes into DefinitionLoader. Moving a
			// statement above what it reads passes a stale or null value.
			ActorSlot.textureProvider = new CacheSlotLoader
					(LocDefinition.materialArchive, FriendIgnoreList
							.slotArchive, StringEncoder.spriteArchive);
			ConditionCatalog.compassSprite = new CompassSprite
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			DefinitionCache.definitionLoader = new DefinitionLoader
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive,
							DefinitionData.floorShadows);
			StatusKind.handler = new Handler
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive,
							StringEncoder.spriteArchive);
			CacheHolder.sequences = new SequenceLoader
					(client.gameInfo, IcmpHolder
							.language, PositionKey.positionArchive);
			EffectManager.effectLoader = new EffectLoader
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			CacheRegistry.definitionCache5 = new DefinitionCache5
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			AbstractRenderer.definitionCache = new DefinitionCache
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive,
							StringEncoder.spriteArchive);
			CameraState.cameraOffsetY = new CameraOffsetY
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive,
							StringEncoder.spriteArchive);
			LocDefinition.entryCache = new EntryCache
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive,
							LocDefinition.modelArchive);
			DefinitionLoader5.subLoader = new DefinitionLoader4
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			SecondaryLoaderHolder.loader = new SecondaryDefinitionLoader
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			EntryTable.definitionLoader = new DefinitionLoader6
					(client.gameInfo, IcmpHolder
							.language, true, ParticleType
							.particleArchive, LocDefinition.modelArchive);
			// The world gets EntryTable.definitionLoader, while the request worker gets a
			// separately constructed DefinitionLoader6 with the same arguments.
			client.world.prepareScene
					(EntryTable.definitionLoader, -78034977);
			LocationDefinition.requestWorker.processScene(new DefinitionLoader6
					(client.gameInfo, IcmpHolder.language, true, ParticleType
							.particleArchive, LocDefinition.modelArchive), -601448558);
			CacheRefs.cacheManager = new CacheManager
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive,
							StringEncoder.spriteArchive);
			CacheSetting.definitionCache3 = new DefinitionCache3
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive,
							StringEncoder.spriteArchive);
			ObjectDefinitionHolder.objectDefinitions = new ObjectDefinitionLoader
					(client.gameInfo, IcmpHolder
							.language, true, ObjectConfig
							.objectArchive, LocDefinition.modelArchive);
			// One ModelStore instance is stored in both static fields.
			DefinitionRegistry.animationDefinitions = ModelStoreHolder.modelStore = new ModelStore
					(client.gameInfo, IcmpHolder
							.language, true, ConditionCatalog
							.compassSprite, ClientScriptHandlers
							.modelStoreArchive, LocDefinition.modelArchive);
			OverlayObject.conditionCatalog = new ConditionCatalog
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive, true);
			ConditionTable.interfaceLoader = new DefinitionLoader7
					(client.gameInfo, IcmpHolder
							.language, ShapeFactory.shapeArchive,
							ServerEnvironment.dispatcherFrameArchive, ServiceHolder.interfaceFontArchive);
			DefinitionCache.definitionLoader3 = new DefinitionLoader3
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			LruIntArrayCache.appearanceApplier = new AppearanceApplier
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			EffectState.cacheLoader = new CacheLoader
					(client.gameInfo, IcmpHolder
							.language, EffectConfig.effectArchive,
							LocDefinition.modelArchive);
			EntryTableHolder.entryTable = new EntryTable
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive, true);
			CachedFileBuffer.scriptOps = new ScriptOps
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			VarDefinitions.definitions = new DefinitionLoader5
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			DefinitionLoaderHolder.loader = new DefinitionLoader2
					(client.gameInfo, IcmpHolder
							.language, MapFlagSet.varBitArchive);
			PacketQueueSink.objectCacheLoader = new ObjectCacheLoader
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			CharHasher.cache = new DefinitionCache4
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			CollisionMap2.collisionLoader = new CollisionLoader
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			ExtendedSceneLocation.definitionCache2 = new DefinitionCache2
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			ObjectDefinitionCache.configCache = new ConfigCache
					(client.gameInfo, IcmpHolder
							.language, ScriptRunner.configArchive);
			// Stores for layouts, models, sprites and fonts, and then shaders, are set up after
			// the definition loaders that read the same archives.
			ClientDebugConsole.initStores
					(SessionState.layoutArchive, LocDefinition.modelArchive, StringEncoder.spriteArchive,
							FontNode.fontArchive, 1193030622);
			UiManager.init(ShaderData
					.shaderArchive, (byte) -1);
			WorldMapState.cameraYState = new CameraYState
					(IcmpHolder.language,
							WorldMapData.worldMapArchive, LocationShape
							.worldMapDetailArchive);
			ComparatorHolder.comparator = new ItemComparator(IcmpHolder
					.language, WorldMapData
					.worldMapArchive, LocationShape.worldMapDetailArchive,
					new ClientScriptHandlers());
			ShaderDefinition.bitStore = new BitStore();
			BufferPool.updateSettingsFlags(-209146553);
			ScriptDraw.setActiveDispatcher(ConditionTable
					.interfaceLoader, -463893485);
			SceneLayout.resetSceneState(ParticleData
					.particleArchive, 1564201544);
			SpotAnimInstance.initStores(LocDefinition.modelArchive,
					ActorSlot.textureProvider);

			// The huffman data is read by name from the binary archive. SystemInfo is created here
			// because FINISH reads its maxMemory.
			HuffmanCodec huffman = new HuffmanCodec
					(ServerEnvironment.binaryArchive.readFileNamed
							("huffman", "", (byte) -20));

			HuffmanHolder.setCodec(huffman, 1936599080);
			AlphaRectRenderer.platform = LocationShapeSub4
					.createDefaultPlatform((byte) -48);
			SystemInfoHolder.systemInfo = new SystemInfo(true);
		}
		if (LoginState.WAIT_LOADERS == ModelDefinition.loadStage)
		{
			// Loaded sprites plus loaded cache entries are compared with their combined limits;
			// for example 150 of 200 returns 75.
			final int countLoaded = ArrayFramebuffer
					.countSetFlags(StringEncoder
							.spriteArchive, 1598352966) + ChatManager.loadingCache
					.countLoaded(true, 2105224717);
			final int totalCount = OverlayObject.getCacheLimit(745100095) + ChatManager.loadingCache.getCapacity((byte) 1);

			if (countLoaded < totalCount)
			{
				return 100 * countLoaded / totalCount;
			}

		}
		if (LoginState.LINK_DEFINITIONS == ModelDefinition.loadStage)
		{
			// Links the lookup archive with the effect loader, definition caches, world object
			// loader and bit store, all of which CREATE_LOADERS must already have built.
			LookupLoader.init(LruIntArrayCache.lookupArchive,
					EffectManager.effectLoader, CacheRegistry
							.definitionCache5, client.world
							.getObjectLoader(472274737), CacheRefs.cacheManager,
					CacheSetting.definitionCache3, ShaderDefinition.bitStore
			);
		}
		if (ModelDefinition.loadStage == LoginState
				.INIT_TABLES)
		{
			// varValues and enabled are sized from the variable definitions' file count, and
			// varStrings from the script ops' file count.
			CircularNodeList.varValues = new int
					[-721412363 *
					VarDefinitions.definitions.fileCount];
			LocModelCache.enabled = new boolean
					[-721412363 * VarDefinitions
							.definitions.fileCount];
			StringUtils2.varStrings = new String
					[216699919 * CachedFileBuffer
							.scriptOps.fileCount];

			for (int index = 0; index < -721412363 *
					VarDefinitions.definitions.fileCount
					; ++index)
			{
				// A variable whose definition has domain zero is marked enabled and counted in
				// editableVarCount. Every variable starts at -1.
				if (VarDefinitions.definitions
						.lookupDefinition(index, 784995935).domain * -1239570785 == 0)
				{
					LocModelCache.enabled[index] = true;
					client.editableVarCount += 564646859;
				}
				CircularNodeList.varValues[index] = -1;
			}

			// After resetting collision data, five archives release their index data with
			// different flags, and the tables are marked initialised.
			CollisionMap.reset((byte) 0);
			ConditionList.musicArchive.releaseIndexData(false, true, 295413373);
			ConditionList.soundArchive.releaseIndexData(true, true, -179161810);
			StringEncoder.spriteArchive.releaseIndexData(true, true, -598276242);
			FontNode.fontArchive.releaseIndexData(true, true, 486005686);
			ServerEnvironment.binaryArchive.releaseIndexData(true, true, 1314812967);
			client.tablesInitialized = true;
		}
		if (LoginState.WAIT_SPRITES == ModelDefinition.loadStage)
		{
			// Waits until the fog-colour entry is available. The loop then checks every location
			// without stopping early, and any type-5 location whose sprite id is set but whose
			// sprite file is missing keeps the stage at 0.
			if (!LocationDefinition.ensureLoaded(CharCaseMapper.terrainConfig.fogColor * -1749867577, null))
			{
				return 0;
			}
			boolean result = true;
			for (int index = 0;
				 index < ScriptTable.widgetEntries[CharCaseMapper
						 .terrainConfig.fogColor * -1749867577].locations.length
					; ++index)
			{

				final LocationDefinition lookupDefinition = ScriptTable
						.widgetEntries[-1749867577 * CharCaseMapper
						.terrainConfig.fogColor].locations[index];

				if (-1395336369 * lookupDefinition.type == 5 && -1 != lookupDefinition.spriteId * -723729367 && !StringEncoder.spriteArchive
						.isFilePresent(-723729367 * lookupDefinition
								.spriteId, 0, -439564008))
				{
					result = false;
				}
			}

			if (!result)
			{
				return 0;
			}
		}
		if (LoginState.RESET_STATE == ModelDefinition.loadStage)
		{
			// Resets client state before the final stage.
			ParameterTable.resetClientState(true, 375840399);
		}
		if (ModelDefinition.loadStage == LoginState.FINISH)
		{
			// Stops the worker and waits for the renderer thread. An interrupt returns 0 before
			// any field is cleared, so the whole stage, including stop, runs again on the next
			// call.
			IsaacCipher.worker.stop(-491023377);

			try
			{
				LoadManager.rendererThread.join();
			}
			catch (InterruptedException e)
			{
				return 0;
			}

			// Clears the worker, the renderer thread and the loading-screen archives, loader and
			// asset groups.
			IsaacCipher.worker = null;
			LoadManager.rendererThread = null;
			LoadManager.loadingScreenArchive = null;
			LoadManager.variantArchive = null;
			HostNameResolver.variantLoader = null;
			LoadManager.loadingAssets = null;
			AppearanceApplier.reset(972155010);
			// Safe mode follows the mode value written by the s key check, and the mode is then
			// reset to 0. enabledState is cleared in safe mode, and also when it is dirty and the
			// reported max memory is known and below 512.
			client.safeMode = ClientState.preferences
					.modeState.getModeValue((byte) 21) == 1;
			ClientState.preferences.applyToBufferAlt(ClientState
					.preferences.modeState, 0, 435905365);

			if (client.safeMode)
			{
				ClientState.preferences.applyToBufferAlt(ClientState
						.preferences.enabledState, 0, 435905365);
			}
			else if (ClientState.preferences
					.enabledState.dirty && SystemInfoHolder
					.systemInfo.maxMemory * -1428285607 < 512
					&& SystemInfoHolder.systemInfo.maxMemory * -1428285607 != 0)
			{
				ClientState.preferences.applyToBufferAlt(ClientState
						.preferences.enabledState, 0, 435905365);
			}

			// Preferences are saved after both adjustments, so the reset mode and any cleared
			// enabledState are what gets written.
			Variant.saveBufferToFile((byte) 28);

			// Safe mode forces toolkit 0; otherwise the stored toolkit index is used.
			if (client.safeMode)
			{
				ClientDebugConsole.switchToolkit(0, false, 249041061);
			}
			else
			{
				ClientDebugConsole.switchToolkit
						(ClientState.preferences
										.enabledState
										.getValueIndexed(681768959), false,
								249041061);
			}

			AbstractRenderer.requestConnection
					(ClientState.preferences
									.clampedValueState
									.getValueFor(432949471),
							-1, -1, false, -1589220991);
			// The loading cache is decoded again after the switch, now for the client.toolkit
			// chosen above.
			ChatManager.loadingCache.decodeAll
					(client.toolkit, -1486394047);
			CameraFlagC.apply(UrlCodec.renderContext, (short) 8621);
			LocationShapeSub3.loadModelArchives
					(UrlCodec.renderContext, StringEncoder
							.spriteArchive, (byte) 92);
			TypeTableBuilder.buildTypeTable(TypeRegistry
					.types, -1288235974);
		}

		// Both completed stages and stage values matched by no block end here, with
		// advanceCurrentPage supplying the result.
		return ModelBuilder.advanceCurrentPage(-1517659513);
	}

	/**
	 * Replaces the top int on the script stack with the threshold of the condition found for it,
	 * leaving the stack depth unchanged.
	 */
	static void opLookupValue(final ScriptStack stack, final int dummy) {
		stack.intStack[stack.intStackPointer * 857676603 - 1] =
				OverlayObject.conditionCatalog.find(stack.intStack[stack.intStackPointer * 857676603 - 1],
						-1694032788).threshold * -1384495101;
	}

	/**
	 * Pushes 1 when key 82 is held and 0 otherwise, so the stack grows by one either way.
	 */
	static final void opPushFlag(final ScriptStack stack, final int dummy) {
		if (BufferedSettings.conditionContext.isKeyHeld(82, -1859899170))
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
		else
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
	}

	/**
	 * Takes the array id from the current operand and pops the element index. An index below 0, or
	 * not below that array's length kept in scratchInts, throws after the pop; otherwise the
	 * element is pushed, leaving the depth unchanged.
	 */
	static final void opArrayLoad(final ScriptStack stack, final int dummy) {
		final int arrayId = stack.intOperands[stack.seedValue * 154250385];
		final int elementIndex = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		if (elementIndex < 0 || elementIndex >= stack.scratchInts[arrayId])
			throw new RuntimeException();
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] =
				stack.intBanks[arrayId][elementIndex];
	}

	/**
	 * Each coordinate is shifted left by 3, that is multiplied by 8, so 10 becomes 80. Pitch and
	 * yaw always take the shifted values. When the sharedCounter check matches, a flag of 255
	 * returns at once, skipping the target update, the zoom update and cameraMoved; any other flag
	 * stores all three target values.
	 */
	public static void setClientPosition(int localX, int localY, int planeIndex, final short flag)
	{
		localX <<= 3;
		localY <<= 3;
		planeIndex <<= 3;
		client.cameraPitch = localX;
		client.cameraYaw = localY;
		if (-1346993731 * ClientDebugConsole.sharedCounter == 4)
		{
			if (flag == 255)
			{
				return;
			}

			EffectState.cacheCount = localX * 868405383;
			CameraTarget.targetY = localY * 1940754611;
			RollState.roll = -1747626045 * planeIndex;
		}
		ClientDebugConsole.updateCameraZoom(-1108164546);
		client.cameraMoved = true;
	}

	/**
	 * Pushes the id of the location held by whichever frame is active, the alternate frame when
	 * altFrameActive is set.
	 */
	static final void opPushValue(final ScriptStack stack, final int dummy) {
		final ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		final LocationDefinition definition = frame.location;
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = definition.id * -942590343;
	}
}
