/**
 * Decodes definitions stored in archive group 0 as a stream of opcode bytes ended by a zero byte,
 * and keeps each decoded instance in a 64-entry ResourceCache keyed by file index. Every lookup
 * method follows the same order: check the cache, read the file, build an instance holding the
 * constructor defaults, apply opcodes if data came back, then cache the instance. A definition is
 * cached even when its file is absent. The archive must be set through setArchive or
 * setCacheArchive before any lookup. The class also carries static script-stack handlers, tile
 * object placement and a line rasterizer that share no state with the definitions.
 */
public class ObjectDefinition3 {

	/**
	 * Both setArchive and setCacheArchive overwrite this one shared reference; a lookup made
	 * before either call dereferences null.
	 */
	static ArchiveCache archive;

	static final int DEFAULT_VALUE = 0;

	/**
	 * Holds decoded definitions keyed by file index, so repeated lookups of the same index return
	 * the same instance.
	 */
	static ResourceCache cache = new ResourceCache(64);

	public boolean hasFlag6;

	public boolean hasFlag7;

	public int brightness;

	public int sizeX;

	public int sizeY;

	public int elevation;

	public int modelId;

	/**
	 * Each pass reads one unsigned byte, and zero ends the record. Any other byte goes to
	 * applyOpcode, which consumes that opcode's payload so the next byte read is the next opcode.
	 */
	void readOpcodes(RSByteBuffer buffer, int id, int unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) break;
            this.applyOpcode(buffer, opcode, id, 98838573);
        }
	}

	/**
	 * Opcode 1 reads one unsigned short, 2 reads two, 3 skips a field, 4 and 5 read one byte each,
	 * and 6 and 7 set a flag without reading. Any other opcode reads no bytes and changes no
	 * field.
	 */
	void applyOpcode(RSByteBuffer buffer, int opcode, int id, int unused) {
		if (opcode == 1) {
			modelId = buffer.readUnsignedShort(2041984390) * -588141435;

			// When the stored field times this constant equals 65535, the field is reset to the
			// same constant the constructor assigns.
			if (983264333 * modelId == 65535) {
				modelId = 588141435;
			}
		} else if (opcode == 2) {
			// One is added to the raw short before scaling, so a raw 0 gives 1 and a raw 2 gives
			// 3.
			sizeX = (buffer.readUnsignedShort(-1370033841) + 1) * -108176953;
			sizeY = (buffer.readUnsignedShort(1243375504) + 1) * 648305121;
		} else if (opcode == 3) {
			buffer.skipField(-1968533343);
		} else if (opcode == 4) {
			elevation = buffer.readUnsignedByte() * -1277986927;
		} else if (opcode == 5) {
			brightness = buffer.readUnsignedByte() * 1753121491;
		} else if (6 == opcode) {
			hasFlag6 = true;
		} else if (7 == opcode) {
			hasFlag7 = true;
		}
	}

	/**
	 * These are the values a definition keeps for any opcode that never appears, and the values a
	 * missing file leaves in place.
	 */
	ObjectDefinition3() {
        this.modelId = 588141435;
        this.sizeX = 1666609600;
        this.sizeY = -1458145216;
        this.elevation = 1738993442;
        this.brightness = 1753121491;
        this.hasFlag6 = false;
        this.hasFlag7 = false;
	}

    void readOpcodesWithId(RSByteBuffer recv, int id) {
        while (true) {
            int op = recv.readUnsignedByte();
            if (op == 0) break;
            this.applyOpcode(recv, op, id, 98838573);
        }
    }

    public static void setArchive(ArchiveCache newArchive) {
        archive = newArchive;
    }

    /**
     * For example, the first call with index 5 misses the cache, reads file 5 of group 0, decodes
     * it and caches it, and a second call returns that same instance. When readFile returns null,
     * a default-valued instance is cached, so the file is not read again.
     */
    public static ObjectDefinition3 getDefinition(int index) {
        ObjectDefinition3 object = (ObjectDefinition3) cache.getCached(index);
        if (object != null) {
            return object;
        }

        byte[] data = archive.readFile(0, index, (byte) 28);
        object = new ObjectDefinition3();
        if (data != null) {
            object.readOpcodes(new RSByteBuffer(data), index, -1881610990);
        }

        cache.put(object, index);
        return object;
    }

    public static void setCacheArchive(ArchiveCache cacheArchive) {
        archive = cacheArchive;
    }

    /**
     * Same cache-then-read sequence as getDefinition; only the byte passed to readFile and the
     * trailing argument differ.
     */
    public static ObjectDefinition3 loadDefinition(int index) {
        ObjectDefinition3 object = (ObjectDefinition3) cache.getCached(index);
        if (object != null) {
            return object;
        }

        byte[] data = archive.readFile(0, index, (byte) 50);
        object = new ObjectDefinition3();
        if (data != null) {
            object.readOpcodes(new RSByteBuffer(data), index, -345930690);
        }

        cache.put(object, index);
        return object;
    }

    public static ObjectDefinition3 fetchDefinition(int index) {
        ObjectDefinition3 object = (ObjectDefinition3) cache.getCached(index);
        if (object != null) {
            return object;
        }

        byte[] data = archive.readFile(0, index, (byte) 42);
        object = new ObjectDefinition3();
        if (data != null) {
            object.readOpcodes(new RSByteBuffer(data), index, 845766800);
        }

        cache.put(object, index);
        return object;
    }

    void readOpcodesBuffered(RSByteBuffer buffer, int id) {
        while (true) {
            int op = buffer.readUnsignedByte();
            if (op == 0) break;
            this.applyOpcode(buffer, op, id, 98838573);
        }
    }

    void readOpcodesStreamed(RSByteBuffer buffer, int id) {
        while (true) {
            int op = buffer.readUnsignedByte();
            if (op == 0) break;
            this.applyOpcode(buffer, op, id, 98838573);
        }
    }

    public static ObjectDefinition3 getDefinitionById(int id) {
        ObjectDefinition3 object = (ObjectDefinition3) cache.getCached(id);
        if (object != null) {
            return object;
        }

        byte[] data = archive.readFile(0, id, (byte) 22);
        object = new ObjectDefinition3();
        if (data != null) {
            object.readOpcodes(new RSByteBuffer(data), id, 655333054);
        }

        cache.put(object, id);
        return object;
    }

    /**
     * Decodes the same opcodes with the same reads as applyOpcode, but takes no trailing argument.
     */
    void applyOpcodeAlt(RSByteBuffer buffer, int opcode, int id) {
        if (opcode == 1) {
            modelId = buffer.readUnsignedShort(-1031689980) * -588141435;

            if (983264333 * modelId == 65535) {
                modelId = 588141435;
            }
        } else if (opcode == 2) {
            sizeX = (buffer.readUnsignedShort(-1941596079) + 1) * -108176953;
            sizeY = (buffer.readUnsignedShort(-826186406) + 1) * 648305121;
        } else if (opcode == 3) {
            buffer.skipField(1287490256);
        } else if (opcode == 4) {
            elevation = buffer.readUnsignedByte() * -1277986927;
        } else if (opcode == 5) {
            brightness = buffer.readUnsignedByte() * 1753121491;
        } else if (6 == opcode) {
            hasFlag6 = true;
        } else if (7 == opcode) {
            hasFlag7 = true;
        }
    }

	/**
	 * The component value read from the stack selects both the looked-up definition and the widget
	 * group, taken from its upper 16 bits; for example, 0x00050003 selects group 5.
	 */
	static final void executeComponentOp(ScriptStack stack, int dummy) {
		int component = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];

		LocationDefinition location = VarBitCache.getCachedObject(component, (byte) 30);
		WidgetEntries entries = ScriptTable.widgetEntries[component >> 16];

		AwtHost.handleComponentOp(location, entries, stack, -1308966502);
	}

	static final void addTileObject(int level, int tileData, int x, int y, int objectId, int objectType, int objectRotation, int objectExtra, byte unused) {
		// Skips the one-tile border of the world: with a size of 104, x and y must each lie
		// between 1 and 102.
		if (x < 1 || y < 1 || x > client.world.getSizeX((byte) 20) - 2 || y > client.world.getSizeY((byte) 20) - 2) {
			return;
		}

		int renderLevel = level;
		// Bridge tiles below level 3 are placed one level higher, and the bound keeps renderLevel
		// at 3 or below.
		if (renderLevel < 3 && (client.world.getCollisionData(-1620834125)).isBridge(x, y, -884412143)) {
			renderLevel++;
		}

		// Nothing is drawn until a scene exists. A negative objectId draws only the overlay.
		if (client.world.getScene(-1120190392) != null) {
			client.world.getTileGrid(-705526081).drawOverlay(UrlCodec.toolkit, level, tileData, x, y, client.world.getCollisionMap(level, 16711935), (byte) 10);

			if (objectId >= 0) {
				// The toggle index is saved, forced to 1 for placeOverlay, then restored, so the
				// preference ends unchanged.
				int savedState = ClientState.preferences.toggleState.getToggleIndexA(2084189846);
				ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);

				(client.world.getTileGrid(-824144825)).placeOverlay(UrlCodec.toolkit, renderLevel, level, x, y, objectId, objectType, objectRotation, client.world.getCollisionMap(level, 16711935), objectExtra, 1657234880);
				ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, savedState, 435905365);
			}
		}

	}

	/**
	 * Reads a text id and a character index from two adjacent stack slots, then writes that
	 * entry's secondaryChars[charIndex] back as one result. An index outside that array throws.
	 */
	static final void pushStringChar(ScriptStack stack, int unused) {
		stack.intStackPointer -= -1048179738;

		int textId = stack.intStack[stack.intStackPointer * 857676603];
		int charIndex = stack.intStack[stack.intStackPointer * 857676603 + 1];

		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = StringTables.stringTable.getEntry(textId, (byte) 12).secondaryChars[charIndex];
	}

	// Bresenham line into the pixel grid; steep lines are stepped with the axes swapped
	static final void drawLine(int x0, int y0, int x1, int y1, int color, int unused) {
		int dy = y1 - y0;
		int dx = x1 - x0;

		// A vertical line is a single column fill. When both deltas are zero, nothing is drawn.
		if (dx == 0) {
			if (dy != 0) {
				LineRasterizer.fillColumnSpan(x0, y0, y1, color);
			}

			return;
		}

		if (dy != 0) {
			if (dy < 0) {
				dy = -dy;
			}

			if (dx < 0) {
				dx = -dx;
			}

			// Swapping the axes for steep lines means the loop always steps along the longer axis,
			// so no gaps appear.
			boolean steep = dy > dx;
			if (steep) {
				int temp = x0;
				x0 = y0;
				y0 = temp;

				temp = x1;
				x1 = y1;
				y1 = temp;
			}

			// Endpoints are swapped so x increases and the loop runs forward.
			if (x0 > x1) {
				int temp = x0;
				x0 = x1;
				x1 = temp;

				temp = y0;
				y0 = y1;
				y1 = temp;
			}

			int y = y0;
			int deltaX = x1 - x0;
			int deltaY = y1 - y0;
			// Starting at minus half of deltaX makes y step at the midpoint. For example, from
			// (0,0) to (4,2) the pixels are (0,0), (1,0), (2,1), (3,1), (4,2).
			int error = -(deltaX >> 1);
			int step = y0 < y1 ? 1 : -1;

			if (deltaY < 0) {
				deltaY = -deltaY;
			}

			if (steep) {
				for (int x = x0; x <= x1; x++) {
					// In steep mode the loop variable holds the original y, so rows[x][y] still
					// indexes row then column. No bounds check is made here.
					ViewportClip.rows[x][y] = color;

					error += deltaY;

					if (error > 0) {
						y += step;

						error -= deltaX;
					}
				}
			} else {
				for (int x = x0; x <= x1; x++) {
					ViewportClip.rows[y][x] = color;

					error += deltaY;

					if (error > 0) {
						y += step;

						error -= deltaX;
					}
				}
			}
		} else {
			// This branch handles a zero dy, a horizontal span between x0 and x1.
			AddMemberChange.fillRowSpan(x0, x1, y0, color, 1342606702);
		}
	}

	static final void runCurrentScript(ScriptStack stack, int dummy) {
		// The location and widgets passed on come from altFrame while altFrameActive is set, and
		// from mainFrame otherwise.
		ScriptFrame current = stack.altFrameActive ? stack.altFrame : stack.mainFrame;

		LocationDefinition location = current.location;
		WidgetEntries entries = current.widgets;
		ActorBase.executeScript(location, entries, stack, 95);
	}
}
