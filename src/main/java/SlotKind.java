/**
 * Defines a fixed set of 27 slot kinds, each tied to one ByteUtils category, optionally bound to a
 * SlotValue of that same category, and carrying an integer tag held in scaled form. The binding
 * methods check the value's category and reject a mismatch; the duplicate setter and getter pairs
 * behave the same. The static helpers alongside are unrelated to the kinds: a cached loader for
 * script definitions, a reset of four location caches, a one-byte request sender, a 24-byte header
 * writer, a routine that creates and installs a renderer with a fallback on failure, and a linear
 * search by id.
 */
public class SlotKind {
	public static SlotKind kind5144;
	public static SlotKind kind5145;
	public static SlotKind kind5146;
	ByteUtils byteKind;
	public static SlotKind kind5148;
	public static SlotKind kind5149;
	public static SlotKind kind5150;
	public static SlotKind kind5151;
	public static SlotKind kind5152;
	public static SlotKind kind5153;
	public static SlotKind kind5154;
	public static SlotKind kind5155;
	/**
	 * The only kind built in its declaration; static initializers run in text order, so it exists
	 * before the block below creates the rest.
	 */
	public static SlotKind kind5156 = new SlotKind(ByteUtils.primary);
	public static SlotKind kind5157;
	public static SlotKind kind5158;
	public static SlotKind kind5159;
	public static SlotKind kind5160;
	public static SlotKind kind5161;
	public static SlotKind kind5162;
	public static SlotKind kind5163;
	public static SlotKind kind5164;
	public static SlotKind kind5165;
	public static SlotKind kind5166;
	public static SlotKind kind5167;
	public static SlotKind kind5168;
	public static SlotKind kind5169;
	public static SlotKind kind5170;
	/**
	 * Set only by the three binding methods, each of which checks the category first.
	 */
	SlotValue boundValue;
	// Held multiplied by a constant; the getters multiply it back.
	int tag;
	public static SlotKind kind5173;

	static {
		kind5145 = new SlotKind(ByteUtils.quaternary);
		kind5146 = new SlotKind(ByteUtils.quaternary);
		kind5163 = new SlotKind(ByteUtils.quaternary);
		kind5148 = new SlotKind(ByteUtils.quaternary);
		kind5152 = new SlotKind(ByteUtils.quaternary);
		kind5150 = new SlotKind(ByteUtils.quaternary);
		kind5151 = new SlotKind(ByteUtils.primary);
		kind5161 = new SlotKind(ByteUtils.primary);
		kind5153 = new SlotKind(ByteUtils.primary);
		kind5154 = new SlotKind(ByteUtils.primary);
		kind5155 = new SlotKind(ByteUtils.primary);
		kind5167 = new SlotKind(ByteUtils.primary);
		kind5157 = new SlotKind(ByteUtils.primary);
		kind5158 = new SlotKind(ByteUtils.primary);
		kind5159 = new SlotKind(ByteUtils.primary);
		kind5160 = new SlotKind(ByteUtils.primary);
		kind5170 = new SlotKind(ByteUtils.primary);
		kind5162 = new SlotKind(ByteUtils.primary);
		kind5149 = new SlotKind(ByteUtils.primary);
		kind5164 = new SlotKind(ByteUtils.primary);
		kind5165 = new SlotKind(ByteUtils.primary);
		kind5166 = new SlotKind(ByteUtils.secondary);
		kind5173 = new SlotKind(ByteUtils.primary);
		kind5168 = new SlotKind(ByteUtils.primary);
		kind5169 = new SlotKind(ByteUtils.primary);
		kind5144 = new SlotKind(ByteUtils.tertiary);
	}

	public SlotValue getBoundValue() {
		return this.boundValue;
	}

	SlotKind(ByteUtils kind) {
		this.byteKind = kind;
		// This raw value is exactly what setTag(1) stores.
		this.tag = -7805707;
	}

	public void setBoundValue(SlotValue value) {
		// A mismatch throws IllegalArgumentException and keeps any earlier binding; a null value
		// fails on the getKind call.
		if (value.getKind(-1866615238) != this.byteKind) {
			throw new IllegalArgumentException();
		}
		this.boundValue = value;
	}

	public void setTag(int value, int unused) {
		// Same encoding as setTagOnly and setTagValue; both getters decode with -1666865315.
		this.tag = value * -7805707;
	}

	public int getTag(int unused) {
		return this.tag * -1666865315;
	}

	public void bindValue(SlotValue value, int unused) {
		if (value.getKind(-1866615238) != this.byteKind) {
			throw new IllegalArgumentException();
		}
		this.boundValue = value;
	}

	public int getTagValue() {
		return this.tag * -1666865315;
	}

	public void setTagOnly(int value) {
		this.tag = value * -7805707;
	}

	public SlotValue getBoundValueAt(int unused) {
		return this.boundValue;
	}

	public void assignValue(SlotValue value) {
		if (value.getKind(-1866615238) != this.byteKind) {
			throw new IllegalArgumentException();
		}
		this.boundValue = value;
	}

	public void setTagValue(int value) {
		this.tag = value * -7805707;
	}

	/**
	 * Builds a new array on every call, so a caller changing it does not affect other callers; the
	 * order matches the static block, with kind5156 first and kind5144 last.
	 */
	public static SlotKind[] valuesCopy() {
		SlotKind[] valuesArray = new SlotKind[] { kind5156, kind5145, kind5146, kind5163, kind5148, kind5152, kind5150,
				kind5151, kind5161, kind5153, kind5154, kind5155, kind5167, kind5157, kind5158, kind5159, kind5160,
				kind5170, kind5162, kind5149, kind5164, kind5165, kind5166, kind5173, kind5168, kind5169, kind5144 };
		return valuesArray;
	}

	public static SlotKind[] valuesForIndex(int unused) {
		SlotKind[] valuesArray = new SlotKind[] { kind5156, kind5145, kind5146, kind5163, kind5148, kind5152, kind5150,
				kind5151, kind5161, kind5153, kind5154, kind5155, kind5167, kind5157, kind5158, kind5159, kind5160,
				kind5170, kind5162, kind5149, kind5164, kind5165, kind5166, kind5173, kind5168, kind5169, kind5144 };
		return valuesArray;
	}

	public static SlotKind[] allKinds() {
		SlotKind[] valuesArray = new SlotKind[] { kind5156, kind5145, kind5146, kind5163, kind5148, kind5152, kind5150,
				kind5151, kind5161, kind5153, kind5154, kind5155, kind5167, kind5157, kind5158, kind5159, kind5160,
				kind5170, kind5162, kind5149, kind5164, kind5165, kind5166, kind5173, kind5168, kind5169, kind5144 };
		return valuesArray;
	}

	static ScriptDefinition loadCachedDefinition(int id, byte unused) {
		// A cache hit returns without touching the archive.
		ScriptDefinition definition = (ScriptDefinition) DefinitionCacheHolder.definitionCache.get(id);
		if (null != definition) {
			return definition;
		}
		byte[] data = DefinitionArchiveHolder.definitionArchive.readFile(id, 0, (byte) 19);
		// No file, or a file of 0 or 1 byte, returns null and caches nothing, so a later call
		// reads the archive again.
		if (null != data && data.length > 1) {
			try {
				definition = new ScriptDefinition(new RSByteBuffer(data));
			} catch (Exception e) {
				// The rethrown exception carries the message with the id appended; the original
				// exception is not attached as its cause.
				throw new RuntimeException(e.getMessage() + " " + id);
			}
			// The value comes first and the id second in this put call.
			DefinitionCacheHolder.definitionCache.put(definition, id);
			return definition;
		}
		return null;
	}

	public static void resetAllCaches(byte unused) {
		LocationDefinition.firstCache.clear((short) -20608);
		LocationDefinition.secondCache.clear((short) -11729);
		LocationDefinition.thirdCache.clear((short) -29092);
		LocationDefinition.fourthCache.clear((short) -26194);
	}

	public static ListEntry loadFromSlot(int unused) {
		// The shared cursor is set to 0 before an entry is taken from the pool.
		EntryList.entryCursor = 0;
		return ComponentDecoderB.acquireFromPool(1867624588);
	}

	public static final void queueAndSendRequest(int unused) {
		// The packet is built with the selected connection's cipher, carries a single zero byte,
		// and is queued after packets already waiting.
		NetworkConnection connection = ClientHelper.selectPanelByState(-2102798750);
		OutgoingPacket requestEnvelope = AnimatedObject.createBufferedStream(PacketType.outgoingType,
				connection.cipher, 1241016758);
		requestEnvelope.buffer.writeByte(0, -181565101);
		connection.addPacketLast(requestEnvelope, -2029549548);
	}

	// Writes 24 bytes of the buffer to the start of the file; failures are ignored.
	static void writeBufferToStream(RSByteBuffer buffer, int offset, int unused) {
		if (GameShell.randomFile != null) {
			try {
				// Seeking to 0 each time makes every call overwrite the same first 24 bytes;
				// offset plus 24 must fit within the buffer data.
				GameShell.randomFile.setPosition(0L);
				GameShell.randomFile.writeAt(buffer.data, offset, 24, (short) 128);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Creates the renderer for state and installs it in every shared renderer field. A non-zero
	 * state with text first shows the message through a temporary state-0 renderer, disposed
	 * afterwards. If creation throws, the stored setting is reset to 0 and the method recurses
	 * with the setting read before the reset, then returns. E.g. requested state 2 fails with
	 * stored setting 3: the setting becomes 0 and 3 is tried; if that fails too, its handler reads
	 * 0 and the next call takes the state-0 branch, which has no fallback.
	 */
	public static void connectToServer(int state, String text, boolean locked, int unused) {
		Renderer renderTarget = null;
		// State 0 skips the temporary renderer and the failure handling entirely.
		if (state != 0) {
			if (null != text) {
				renderTarget = ScreenMode.createCanvasContext(0, CanvasHolder.canvas, ActorSlot.slotLoader,
						UiArchives.uiArchive, 0, -1691207581);
				renderTarget.ba(1, 0);
				RenderContext renderContext = ExpiringCache.loadRecord(MetricsArchives.metricsArchive,
						FontIds.p12FullFileId * -1570439165, 0, (short) 18886);
				TextRenderer textRenderer = renderTarget.createFont(renderContext,
						SpriteLoader.loadSprites(StringEncoder.spriteArchive,
								-1570439165 * FontIds.p12FullFileId, 0),
						true);
				EntryTable.paintLetterbox(-425260192);
				MenuRenderer.drawMessage(text, true, renderTarget, textRenderer, renderContext, 540587856);
			}
			try {
				try {
					// The chained assignment gives every shared field the same new instance; the
					// preference value is passed doubled.
					UrlCodec.renderContext = UrlCodec.renderer = UrlCodec.toolkit = UrlCodec.defaultRenderer = RendererHolder.activeRenderer = SceneArrays.types = TypeRegistry.types = ScreenMode.createCanvasContext(state, CanvasHolder.canvas,
							ActorSlot.slotLoader, UiArchives.uiArchive,
							ClientState.preferences.lockedValue.getValue((byte) 123) * 2, 1110898554);
					if (text != null) {
						// The message is drawn a second time with the temporary renderer once the
						// requested one exists.
						renderTarget.ba(1, 0);
						RenderContext renderContext = ExpiringCache.loadRecord(MetricsArchives.metricsArchive,
								-1570439165 * FontIds.p12FullFileId, 0, (short) 9192);
						TextRenderer textRenderList = renderTarget.createFont(renderContext,
								SpriteLoader.loadSprites(StringEncoder.spriteArchive,
										-1570439165 * FontIds.p12FullFileId, 0),
								true);
						EntryTable.paintLetterbox(-425260192);
						MenuRenderer.drawMessage(text, true, renderTarget, textRenderList, renderContext,
								-1931088931);
					}
					if (RendererHolder.activeRenderer.canAllocateBuffers()) {
						boolean flag = true;
						try {
							// Decoded free memory above 256 picks 146800640 bytes (140 MiB),
							// otherwise 104857600 (100 MiB); if reading it throws, flag stays true
							// and the larger size is used.
							flag = SystemInfoHolder.systemInfo.maxMemory * -1428285607 > 256;
						} catch (Throwable throwable) {
						}
						belrebex.memory.heap.NativeHeap spriteFile;
						if (flag) {
							spriteFile = RendererHolder.activeRenderer.allocateBuffer(146800640);
						} else {
							spriteFile = RendererHolder.activeRenderer.allocateBuffer(104857600);
						}
						RendererHolder.activeRenderer.setBuffer(spriteFile);
					}
				} catch (Throwable e) {
					// Creation failed: reset the toolkit setting and retry with the previously stored one.
					int rq = ClientState.preferences.enabledState.getValueIndexed(681768959);
					// A stored setting of 2 also records the failure in client.toolkitFailed.
					if (2 == rq) {
						client.toolkitFailed = true;
					}
					// Resetting to 0 before recursing is what lets a second failure end at the
					// state-0 branch.
					ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0,
							435905365);
					connectToServer(rq, text, locked, -1930651766);
					// The temporary renderer is disposed only after the recursive call has
					// installed its own.
					if (null != renderTarget) {
						try {
							renderTarget.dispose(1165731748);
						} catch (Throwable rendererThrowable) {
						}
					}
					return;
				}
				if (renderTarget != null) {
					try {
						renderTarget.dispose(48552332);
					} catch (Throwable e) {
					}
				}
			} catch (Exception e) {
				if (null != renderTarget) {
					try {
						renderTarget.dispose(-683085760);
					} catch (Throwable throwable) {
					}
				}
				// Reached mainly by exceptions thrown from the recursive call inside the inner
				// handler; the temporary renderer is disposed before the exception propagates.
				throw e;
			}
		} else {
			UrlCodec.renderContext = UrlCodec.renderer = UrlCodec.toolkit = UrlCodec.defaultRenderer = RendererHolder.activeRenderer = SceneArrays.types = TypeRegistry.types = ScreenMode.createCanvasContext(0, CanvasHolder.canvas,
					ActorSlot.slotLoader, UiArchives.uiArchive,
					ClientState.preferences.lockedValue.getValue((byte) 121) * 2, -1563495952);
			if (text != null) {
				RendererHolder.activeRenderer.ba(1, 0);
				RenderContext renderContext = ExpiringCache.loadRecord(MetricsArchives.metricsArchive,
						FontIds.p12FullFileId * -1570439165, 0, (short) -1783);
				TextRenderer textRenderList = RendererHolder.activeRenderer.createFont(renderContext,
						SpriteLoader.loadSprites(StringEncoder.spriteArchive,
								FontIds.p12FullFileId * -1570439165, 0),
						true);
				EntryTable.paintLetterbox(-425260192);
				MenuRenderer.drawMessage(text, true, RendererHolder.activeRenderer, textRenderList, renderContext,
						-315574051);
			}
		}
		// When locked, the refresh runs before the new state is stored and is passed false; when
		// unlocked, it runs after and is passed true.
		if (locked) {
			ClientState.preferences.refreshAfterSend(ClientState.preferences.enabledState, !locked,
					1388568235);
		}
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, state, 435905365);
		if (!locked) {
			ClientState.preferences.refreshAfterSend(ClientState.preferences.enabledState, !locked,
					1388568235);
		}
		ToolkitResources.reset(-1009539469);
		RendererHolder.activeRenderer.setContextSize(10000);
		RendererHolder.activeRenderer.J(32);
		// The world is suspended while the display option is applied, and resumed before its
		// environment is reset.
		client.world.suspend(1584211798);
		RendererHolder.activeRenderer.setAntialiasing(false);
		// The display option is applied only if the renderer supports antialiasing, passing true
		// when the cycle index is 1.
		if (RendererHolder.activeRenderer.supportsAntialiasing()) {
			DisplayOptions.apply(
					ClientState.preferences.cycleState.getCycleIndexA(501552065) == 1, (byte) 98);
		}
		client.world.resume(1804990978);
		client.world.getEnvironment((byte) -31).markReset(638097449);
		// Both flags and the cleared cached entries mark the renderer as replaced for code that
		// reads them later.
		client.rendererPending = false;
		client.rendererChanged = true;
		RenderCacheHolder.cachedEntries = null;
		RendererHolder.activeRenderer.GA(0.0F, 1.0F);
	}

	/**
	 * Scans in array order and returns the first entry whose id matches, or null; a null element
	 * throws NullPointerException.
	 */
	public static Identifiable findById(Identifiable[] entries, int id, int unused) {
		Identifiable[] itemsCopy = entries;
		for (int itemIndex = 0; itemIndex < itemsCopy.length; itemIndex++) {
			Identifiable entry = itemsCopy[itemIndex];
			if (id == entry.getId(1953838282)) {
				return entry;
			}
		}
		return null;
	}

}
