/**
 * Holds a position record whose five isSameKey methods all apply one test: regionX, plane and
 * level must match. It also hosts static script ops that pop their arguments from a ScriptStack
 * through the scaled stack pointers and push results back. Because results are pushed in a fixed
 * order, scripts read them back in the reverse order. Several ops resolve definitions by id before
 * pushing their fields.
 */
public class PositionKey {
	/** The animation sequences archive. */
	public static ArchiveCache positionArchive;


	int localX;
	int level;
	int sizeX;
	int sizeY;
	int regionX;
	int regionY;
	int tileX;
	int tileY;
	int offsetX;
	int offsetY;
	int plane;
	int rotation;
	public static ArchiveCache archive;

	/**
	 * Each side is multiplied by the same constant before comparing. Fields other than regionX,
	 * plane and level, such as tileX or rotation, never affect the result.
	 */
	boolean isSameKey(PositionKey other) {
		if (-1688876903 * other.regionX == -1688876903 * regionX && other.plane * 1248535871 == plane * 1248535871 && other.level * 1118904363 == level * 1118904363) {
			return true;
		}
		return false;
	}

	boolean isSameKeyWithFlag(PositionKey other, int flag) {
		if (-1688876903 * other.regionX == -1688876903 * regionX && other.plane * 1248535871 == plane * 1248535871 && other.level * 1118904363 == level * 1118904363) {
			return true;
		}
		return false;
	}

	boolean isSameKeyAlt(PositionKey other) {
		if (-1688876903 * other.regionX == -1688876903 * regionX && other.plane * 1248535871 == plane * 1248535871 && other.level * 1118904363 == level * 1118904363) {
			return true;
		}
		return false;
	}

	boolean isSameKeyOther(PositionKey other) {
		if (-1688876903 * other.regionX == -1688876903 * regionX && other.plane * 1248535871 == plane * 1248535871 && other.level * 1118904363 == level * 1118904363) {
			return true;
		}
		return false;
	}

	PositionKey() {
	}

	boolean isSameKeyCopy(PositionKey other) {
		if (-1688876903 * other.regionX == -1688876903 * regionX && other.plane * 1248535871 == plane * 1248535871 && other.level * 1118904363 == level * 1118904363) {
			return true;
		}
		return false;
	}

	/**
	 * Pops one int and acts only on 1 or 2, writing it into both preference states and then
	 * saving. Any other value is popped and discarded.
	 */
	static final void refreshTabs(ScriptStack scriptStack, byte i) {
		scriptStack.intStackPointer -= 1623393779;
		int value = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
		if (value >= 1 && value <= 2) {
			ClientState.preferences.applyToBufferAlt(ClientState.preferences.clampedValueState, value, 435905365);
			ClientState.preferences.applyToBufferAlt(ClientState.preferences.clampedValueCopy, value, 435905365);
			Variant.saveBufferToFile((byte) 71);
		}
	}

	/**
	 * Both branches push four ints and three strings in the same order (int, string, int, string,
	 * int, int, string), so scripts pop the same shape either way. A missing holder yields -1,
	 * zeros and empty strings.
	 */
	static final void pushItemInfo(ScriptStack scriptStack, int i) {
		scriptStack.intStackPointer -= 1623393779;
		int id = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
		LabelledFlagHolder flagHolder = StringEncoder.getFlagHolder(id, 779971914);
		if (flagHolder != null) {
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = flagHolder.flags * 1027591349;
			scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = flagHolder.primaryName;
			ItemInfo info = flagHolder.getEntryFor(83500844);
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 1111204097 * info.id;
			scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = info.name;
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 1756218601 * flagHolder.primaryIndex;
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = -1691853159 * flagHolder.defaultIndex;
			scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = flagHolder.secondaryName;
		} else {
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
			scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
			scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
			scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
			scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
		}
	}

	/**
	 * Pops a string. When parseTriggerList returns non-null, a non-negative i returns without
	 * changing anything, and a negative i drops the last character first, so "abcd" becomes "abc".
	 */
	static final void setStringFromStack(LocationDefinition location, WidgetEntries widgetEntries, ScriptStack scriptStack, byte i) {
		scriptStack.objectStackPointer -= 1359623063;
		String string = (String) scriptStack.objectStack[scriptStack.objectStackPointer * 2010348583];
		if (AlphaRectRenderer.parseTriggerList(string, scriptStack, 83930857) != null) {
			if (i >= 0) {
				return;
			}
			string = string.substring(0, string.length() - 1);
		}
		location.selectHandler = QueueIterator.popArgs(string, scriptStack, -1058483793);
		location.scriptsDecoded = true;
	}

	/**
	 * Pops an id and pushes that location's mapSceneId times a fixed constant, so the stack depth
	 * is unchanged.
	 */
	static final void pushObjectField(ScriptStack scriptStack, byte i) {
		scriptStack.intStackPointer -= 1623393779;
		int id = scriptStack.intStack[scriptStack.intStackPointer * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 97);
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = location.mapSceneId * -316085183;
	}

	/**
	 * Pushes 0 only when the scaled maxMemory is at least 512 and neither lowMemory nor safeMode
	 * is set, and 1 otherwise. For example, 1024 with both flags clear pushes 0, while 256 pushes
	 * 1.
	 */
	static final void pushClientFlag(ScriptStack scriptStack, int i) {
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = SystemInfoHolder.systemInfo.maxMemory * -1428285607 >= 512 && !client.lowMemory && !client.safeMode ? 0 : 1;
	}
}
