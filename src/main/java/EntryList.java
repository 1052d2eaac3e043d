/**
 * Holds static state and helpers for a list of ListEntry records. loadEntries writes bytes into a
 * buffer; when ascending is true it decodes them, collects the non-null entries from the index
 * table and turns on resolution. The resolvePendingEntries variants then fill each entry's missing
 * defaultIndex, one lookup at a time across calls, and stop early whenever a lookup has no result
 * yet. The sortAll variants reorder the array with a quicksort driven by compareEntries and
 * compareByField and rewind resolution, while nextEntry walks the array with its own cursor. The
 * rest builds TimedMessage slots and serves a few script-stack handlers.
 */
public class EntryList {
	public static Object currentEntry;
	public static boolean active;
	public static boolean pending;
	/** Scratch buffer for entry data, allocated on first use. */
	public static RSByteBuffer sharedBuffer;
	/** Stored scrambled: read size * 590796789. */
	public static int size;

	/**
	 * Allocated with 20000 bytes on first load and dropped after decoding, so the next load starts
	 * with a fresh buffer.
	 */
	static RSByteBuffer entryBuffer;

	public static TimedMessage currentMessage;

	public static TimedMessage statusMessage;

	/**
	 * Cleared by loadEntries once decoding finishes.
	 */
	public static boolean loadPending = false;

	/**
	 * The resolvers do nothing until loadEntries sets this.
	 */
	public static boolean resolving;

	public static TimedMessage lastSetting;

	/**
	 * The outstanding name lookup for the entry at resolveIndex. It is kept across calls, so a
	 * lookup with no result yet is checked again instead of being reissued. It is cleared after
	 * each success and by every sort.
	 */
	static CacheIndex compAIndex;
	/** What console command 26 clears. */
	public interface ClearableTable {
		void clear(int unused);
	}
	// What this table is and where it is set the code does not show; until set, command 26 does nothing.
	static ClearableTable entryTable = unused -> {};

	/**
	 * Starts as an empty array, so nextEntry and the sorts have something to work on before any
	 * load.
	 */
	static ListEntry[] entries;

	/**
	 * Read position for nextEntry, stored multiplied like the other counters. Nothing in this
	 * class resets it after the static initializer.
	 */
	static int entryCursor;

	/**
	 * Next table index to resolve, stored multiplied. The sorts set it to 0 and the resolvers
	 * raise it to the lowest index.
	 */
	static int resolveIndex;

	public static TimedMessage flushMessage;

	static {
		entries = new ListEntry[0];
		entryCursor = 0;
		resolveIndex = 0;
		compAIndex = null;
		resolving = false;
	}

	/**
	 * Each call writes data into entryBuffer. Only a call with ascending true decodes the buffer
	 * and builds the entry array.
	 */
	public static void loadEntries(boolean ascending, byte data[]) {
		if (entryBuffer == null)
			entryBuffer = new RSByteBuffer(20000);
		entryBuffer.writeBytes(data, 0, data.length, -1733868600);
		if (ascending) {
			OpcodeType.decodeConfigPacket(
					(entryBuffer.data), -746016933);
			// The array is sized from the count left by decodeConfigPacket. If fewer non-null
			// entries are found, the trailing slots stay null.
			entries = new ListEntry[-1759629425 * DefinitionLoader4.sharedCount];
			int count = 0;
			// The range includes both the lowest and the highest index.
			for(int index = CacheIndexTable.lowestIndex * -1853543219; index <= -680691629 * CacheIndexTable.highestIndex; index++) {
				ListEntry config = StringEncoder.getEntry(index, 769767179);
				if (config != null)
					entries[count++] = config;
			}

			loadPending = false;
			// The listed worlds are timed from the next tick on (resolvePendingEntries).
			resolving = true;
			// The timestamp is the current time multiplied by a fixed long constant.
			LastTime.timestamp = Clock2.currentTime(1583627069) * -610213823720152887L;
			// Releases the buffer so the next load allocates a new one.
			entryBuffer = null;
		}
	}

	/**
	 * Each call replaces currentMessage. In the standard environment both codes keep their
	 * TimedMessage defaults. Always returns true.
	 */
	public static boolean queueMessage(int messgeId, String text) {
		currentMessage = new TimedMessage();
		currentMessage.messageId = (-116571911 * messgeId);
		currentMessage.messageText = (text);
		if (ServerEnvironment.LIVE != ColourUtils.environment) {
			currentMessage.primaryCode = (751189965 * currentMessage.messageId + 1004086592);
			currentMessage.secondaryCode = (1277681333 * currentMessage.messageId + 1811499792);
		}
		return true;
	}

	/**
	 * Works through the table from resolveIndex, skipping entries that need no lookup. It stops at
	 * the first lookup without a result and picks up there on the next call. Example: with lowest
	 * 10 and highest 13, indices 10, 11 and 12 are visited, but 13 is not, because the loop stops
	 * before the highest index.
	 */
	public static void resolvePendingEntries() {
		if(resolving) {
			// Pulls the cursor up to the lowest index, which matters after a sort has reset it to
			// 0.
			if(1263792171 * resolveIndex < -1853543219 * CacheIndexTable.lowestIndex) {
				resolveIndex = 1376084711 * CacheIndexTable.lowestIndex;
			}

			while(1263792171 * resolveIndex < -680691629 * CacheIndexTable.highestIndex) {
				ListEntry config = StringEncoder.getEntry(resolveIndex * 1263792171, -1163558885);
				// Skips missing entries and entries whose defaultIndex is anything other than -1,
				// meaning already set.
				if(config == null || -1691853159 * config.defaultIndex != -1) {
					resolveIndex += 69029507;
				} else {
					// Starts a lookup only if none is outstanding, so one entry never issues a
					// second lookup.
					if(compAIndex == null) {
						compAIndex = client.indexResolver.resolve(config.secondaryName, 400560298);
					}

					int resolvedIndex = compAIndex.resultIndex * -1338758503;
					// A result of -1 ends this call with the cursor and the lookup left in place,
					// so the next call checks the same lookup.
					if(-1 == resolvedIndex) {
						return;
					}

					config.defaultIndex = 1487869353 * resolvedIndex;
					resolveIndex += 69029507;
					// Clearing it lets the next entry start its own lookup.
					compAIndex = null;
				}
			}
		}
	}

	/**
	 * Same resolution pass as resolvePendingEntries, sharing its cursor and outstanding lookup.
	 */
	public static void resolvePendingEntriesB() {
		if(resolving) {
			if(1263792171 * resolveIndex < -1853543219 * CacheIndexTable.lowestIndex) {
				resolveIndex = 1376084711 * CacheIndexTable.lowestIndex;
			}

			while(1263792171 * resolveIndex < -680691629 * CacheIndexTable.highestIndex) {
				ListEntry config = StringEncoder.getEntry(resolveIndex * 1263792171, -255393534);
				if(config == null || -1691853159 * config.defaultIndex != -1) {
					resolveIndex += 69029507;
				} else {
					if(compAIndex == null) {
						compAIndex = client.indexResolver.resolve(config.secondaryName, 1937808543);
					}

					int resolvedIndex = compAIndex.resultIndex * -1338758503;
					if(-1 == resolvedIndex) {
						return;
					}

					config.defaultIndex = 1487869353 * resolvedIndex;
					resolveIndex += 69029507;
					compAIndex = null;
				}
			}
		}
	}

	/**
	 * Same resolution pass as resolvePendingEntries, sharing its cursor and outstanding lookup.
	 */
	public static void resolvePendingEntriesC() {
		if(resolving) {
			if(1263792171 * resolveIndex < -1853543219 * CacheIndexTable.lowestIndex) {
				resolveIndex = 1376084711 * CacheIndexTable.lowestIndex;
			}

			while(1263792171 * resolveIndex < -680691629 * CacheIndexTable.highestIndex) {
				ListEntry config = StringEncoder.getEntry(resolveIndex * 1263792171, -1714166638);
				if(config == null || -1691853159 * config.defaultIndex != -1) {
					resolveIndex += 69029507;
				} else {
					if(compAIndex == null) {
						compAIndex = client.indexResolver.resolve(config.secondaryName, -273366476);
					}

					int resolvedIndex = compAIndex.resultIndex * -1338758503;
					if(-1 == resolvedIndex) {
						return;
					}

					config.defaultIndex = 1487869353 * resolvedIndex;
					resolveIndex += 69029507;
					compAIndex = null;
				}
			}
		}
	}

	/**
	 * Same as queueMessage: replaces currentMessage and always returns true.
	 */
	public static boolean queueMessageB(int messageId, String message) {
		currentMessage = new TimedMessage();
		currentMessage.messageId = (-116571911 * messageId);
		currentMessage.messageText = message;
		if(ServerEnvironment.LIVE != ColourUtils.environment) {
			currentMessage.primaryCode = 1004086592 + 751189965 * currentMessage.messageId;
			currentMessage.secondaryCode = 1811499792 + currentMessage.messageId * 1277681333;
		}

		return true;
	}

	/**
	 * Same as queueMessage: replaces currentMessage and always returns true.
	 */
	public static boolean queueMessageC(int messageId, String message) {
		currentMessage = new TimedMessage();
		currentMessage.messageId = (-116571911 * messageId);
		currentMessage.messageText = message;
		if (ServerEnvironment.LIVE != ColourUtils.environment) {
			currentMessage.primaryCode = (1004086592
					+ 751189965 * currentMessage.messageId);
			currentMessage.secondaryCode = 1811499792
					+ currentMessage.messageId * 1277681333;
		}
		return true;
	}

	/**
	 * Orders by sortField and falls back to tieBreakField only on a tie. compareByField already
	 * receives reverse, and the result is negated here again. For field 3, a "-" name in reverse
	 * mode comes back as -1 and then becomes 1, so such names end up last in both directions.
	 */
	static int compareEntries(ListEntry a,
							  ListEntry b, int sortField, boolean reverse, int tieBreakField,
							  boolean tieBreakReverse) {
		int primaryResult = compareByField(a, b, sortField, reverse);
		if (primaryResult != 0) {
			if (reverse) {
				return -primaryResult;
			}
			return primaryResult;
		}
		// A tie-break field of -1 means equal entries keep comparing as equal.
		if (tieBreakField == -1) {
			return 0;
		}

		int tieResult = compareByField(a, b, tieBreakField, tieBreakReverse);
		if (tieBreakReverse) {
			return -tieResult;
		}
		return tieResult;
	}

	/**
	 * Same as queueMessage: replaces currentMessage and always returns true.
	 */
	public static boolean queueMessageD(int messageId, String message) {
		currentMessage = new TimedMessage();
		currentMessage.messageId = (-116571911 * messageId);
		currentMessage.messageText = message;
		if (ServerEnvironment.LIVE != ColourUtils.environment) {
			currentMessage.primaryCode = (1004086592
					+ 751189965 * currentMessage.messageId);
			currentMessage.secondaryCode = 1811499792
					+ currentMessage.messageId * 1277681333;
		}
		return true;
	}

	/**
	 * Reuses one TimedMessage instead of creating a new one each time. The id is idOffset plus
	 * 1099, e.g. 0 gives 1099 before scaling. Both codes are derived in every environment, unlike
	 * queueMessage.
	 */
	public static void queueStatusMessage(String messageText, int idOffset) {
		if (statusMessage == null) {
			statusMessage = new TimedMessage();
		}
		statusMessage.messageText = messageText;
		statusMessage.messageId = ((idOffset + 1099) * -116571911);
		statusMessage.primaryCode = (1004086592
				+ 751189965 * statusMessage.messageId);
		statusMessage.secondaryCode = 1811499792
				+ 1277681333 * statusMessage.messageId;

	}

	/**
	 * Dispatches only when the stored id is not -1. flushMessage must already be set, or this
	 * throws a NullPointerException.
	 */
	public static void flushLastMessage() {
		if (flushMessage.messageId * 320045385 != -1) {
			EntityDefLoader.dispatchMessage(320045385 * flushMessage.messageId,
					flushMessage.messageText, (byte) 99);
		}
	}

	/**
	 * Same ordering as compareEntries.
	 */
	static int compareEntriesB(ListEntry a,
							   ListEntry b, int sortField, boolean reverse, int tieBreakField,
							   boolean tieBreakReverse) {
		int primaryResult = compareByField(a, b, sortField, reverse);
		if (primaryResult != 0) {
			if (reverse) {
				return -primaryResult;
			}
			return primaryResult;
		}
		if (tieBreakField == -1) {
			return 0;
		}
		int tieResult = compareByField(a, b, tieBreakField, tieBreakReverse);
		if (tieBreakReverse) {
			return -tieResult;
		}
		return tieResult;
	}

	/**
	 * The cursor is advanced before the read, so the index used is the new position minus one.
	 * From 0 it returns entries[0] and leaves the cursor at 1. Past the end it returns null.
	 */
	public static ListEntry nextEntry() {
		if (entryCursor * -921058659 < entries.length) {
			return entries[(entryCursor += 1682625461) * -921058659 - 1];
		}
		return null;
	}

	/**
	 * Same as nextEntry, sharing its cursor.
	 */
	public static ListEntry nextEntryB() {
		if (entryCursor * -921058659 < entries.length) {
			return entries[(entryCursor += 1682625461) * -921058659 - 1];
		}
		return null;
	}

	/**
	 * Partitions around the middle element, which is first swapped to the end. Elements that
	 * compare at or below it are gathered on the left, and both sides are then sorted through
	 * LabelNode.quickSortItems. Example [5,1,4]: pivot 1 goes to the end, giving [5,4,1]; nothing
	 * compares below it, so i stays 0 and the final swaps produce [1,4,5]. The Ascending flags
	 * reach compareEntries as its reverse flags, so true gives descending order.
	 */
	static void sortRange(int start, int end, int primaryField,
						  boolean primaryAscending, int secondaryField, boolean secondaryAscending) {
		if (start < end) {
			int mid = (start + end) / 2;
			int i = start;
			ListEntry pivot = entries[mid];
			entries[mid] = entries[end];
			entries[end] = pivot;
			for (int j = start; j < end; j++) {
				if (EntryList.compareEntries(entries[j], pivot,
						primaryField, primaryAscending, secondaryField,
						secondaryAscending) <= 0) {
					ListEntry temp = entries[j];
					entries[j] = entries[i];
					entries[i++] = temp;

				}
			}

			entries[end] = entries[i];
			entries[i] = pivot;
			LabelNode.quickSortItems(start, i - 1, primaryField,
					primaryAscending, secondaryField, secondaryAscending,
					(byte) -85);
			LabelNode.quickSortItems(i + 1, end, primaryField,
					primaryAscending, secondaryField, secondaryAscending,
					(byte) -103);
		}
	}

	/**
	 * Sorts the whole array, then rewinds resolution so the next resolver call starts again from
	 * the lowest index with no outstanding lookup.
	 */
	public static void sortAll(int primaryField,
							   boolean primaryAscending, int secondaryField, boolean secondaryAscending) {
		LabelNode.quickSortItems(0, entries.length - 1, primaryField,
				primaryAscending, secondaryField, secondaryAscending,
				(byte) -41);
		resolveIndex = 0;
		compAIndex = null;
	}

	/**
	 * Same as sortAll.
	 */
	public static void sortAllB(int primaryField,
								boolean primaryAscending, int secondaryField, boolean secondaryAscending) {
		LabelNode.quickSortItems(0, entries.length - 1, primaryField,
				primaryAscending, secondaryField, secondaryAscending,
				(byte) -61);
		resolveIndex = 0;
		compAIndex = null;
	}

	/**
	 * Same resolution pass as resolvePendingEntries, sharing its cursor and outstanding lookup.
	 */
	public static void resolvePendingEntriesD() {
		if(resolving) {
			if(1263792171 * resolveIndex < -1853543219 * CacheIndexTable.lowestIndex) {
				resolveIndex = 1376084711 * CacheIndexTable.lowestIndex;
			}

			while(1263792171 * resolveIndex < -680691629 * CacheIndexTable.highestIndex) {
				ListEntry config = StringEncoder.getEntry(resolveIndex * 1263792171, -1447763276);
				if(config == null || -1691853159 * config.defaultIndex != -1) {
					resolveIndex += 69029507;
				} else {
					if(compAIndex == null) {
						compAIndex = client.indexResolver.resolve(config.secondaryName, 1371097165);
					}

					int resolvedIndex = compAIndex.resultIndex * -1338758503;
					if(-1 == resolvedIndex) {
						return;
					}

					config.defaultIndex = 1487869353 * resolvedIndex;
					resolveIndex += 69029507;
					compAIndex = null;
				}
			}
		}
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	EntryList() throws Throwable {
		throw new Error();
	}

	/**
	 * Same as sortAll.
	 */
	public static void sortAllC(int primaryField,
								boolean primaryAscending, int secondaryField, boolean secondaryAscending) {
		LabelNode.quickSortItems(0, entries.length - 1, primaryField,
				primaryAscending, secondaryField, secondaryAscending,
				(byte) -67);
		resolveIndex = 0;
		compAIndex = null;
	}

	/**
	 * Returns a negative, zero or positive order for one field. Fields 1 through 8 have their own
	 * rules, and any other value compares labelIndex.
	 */
	static int compareByField(ListEntry a, ListEntry b, int field,
							  boolean reverse) {
		// A primaryIndex of -1 becomes 2001 only when not reversed, so it sorts after real values.
		// In reverse mode it stays -1, and the negation in compareEntries still puts it last.
		if (1 == field) {
			int primarySetting = a.primaryIndex * 1756218601;
			int primarySettingB = b.primaryIndex * 1756218601;
			if (!reverse) {
				if (-1 == primarySetting) {
					primarySetting = 2001;
				}
				if (-1 == primarySettingB) {
					primarySettingB = 2001;
				}

			}
			return primarySetting - primarySettingB;
		}
		// Compares the two names from getDetails using the collation of the current language.
		if (2 == field) {
			return Cp1252Codec.compareCollated(a.getDetails(1841454591).name, b.getDetails(1030682587).name, LocaleConfig.language, (byte) 36);
		}
		// "-" names sort after every other name; the reverse flag is applied so that
		// compareEntries' negation keeps them last.
		if (3 == field) {
			if (a.primaryName.equals("-")) {
				if (b.primaryName.equals("-")) {
					return 0;
				}
				if (reverse) {
					return -1;
				}
				return 1;
			}
			if (b.primaryName.equals("-")) {
				if (reverse) {
					return 1;
				}
				return -1;
			}
			return Cp1252Codec.compareCollated(a.primaryName, b.primaryName, LocaleConfig.language, (byte) 55);
		}
		// Fields 4 to 7 put an entry with its flag set after one without it, and ignore the
		// reverse flag here.
		if (4 == field) {
			if (a.isFlagBit8SetFor((byte) 115)) {
				if (b.isFlagBit8SetFor((byte) 94)) {
					return 0;
				}
				return 1;
			}
			if (b.isFlagBit8SetFor((byte) 23)) {
				return -1;
			}
			return 0;
		}
		if (field == 5) {
			if (a.isFlagBit2SetAt(269386819)) {
				if (b.isFlagBit2SetAt(-114908645)) {
					return 0;
				}
				return 1;
			}
			if (b.isFlagBit2SetAt(1273065647)) {
				return -1;
			}
			return 0;
		}
		if (6 == field) {
			if (a.isFlagBit4SetFor((byte) -119)) {
				if (b.isFlagBit4SetFor((byte) -116)) {
					return 0;
				}
				return 1;
			}
			if (b.isFlagBit4SetFor((byte) -65)) {
				return -1;
			}
			return 0;
		}
		if (7 == field) {
			if (a.isFlagBit1SetAt(-897053243)) {
				if (b.isFlagBit1SetAt(1809897372)) {
					return 0;
				}
				return 1;
			}
			if (b.isFlagBit1SetAt(-1703980317)) {
				return -1;
			}
			return 0;
		}
		// Without reverse, -1 becomes 1000 so unresolved entries go last. With reverse, a stored
		// 1000 becomes -1 and joins the unresolved ones, which the negation in compareEntries then
		// moves last.
		if (8 == field) {
			int resolvedIndex = -1691853159 * a.defaultIndex;
			int resolvedIndexB = b.defaultIndex * -1691853159;
			if (reverse) {
				if (1000 == resolvedIndex) {
					resolvedIndex = -1;
				}
				if (1000 == resolvedIndexB) {
					resolvedIndexB = -1;
				}
			} else {
				if (resolvedIndex == -1) {
					resolvedIndex = 1000;
				}
				if (resolvedIndexB == -1) {
					resolvedIndexB = 1000;
				}
			}
			return resolvedIndex - resolvedIndexB;
		}//default
		// Field 0 and any other unlisted value fall back to labelIndex order.
		return a.labelIndex * 230367321 - 230367321 * b.labelIndex;
	}

	/**
	 * Pops a year and pushes 1 for a leap year, 0 otherwise. Examples: 1500 is leap, because it is
	 * before 1582 and divisible by 4; 1700 is not, because it is divisible by 100 but not 400;
	 * 2000 is.
	 */
	static final void isLeapYear(ScriptStack stack, byte dummy) {
		int year = stack.intStack[(stack.intStackPointer -= 1623393779)
				* 857676603];
		// Julian rule before 1582, Gregorian rule from then on
		boolean leap = true;
		// Negative years are shifted by one, so -1 gives 0 and counts as leap, and -5 gives -4 and
		// counts as leap.
		if (year < 0) {
			leap = (year + 1) % 4 == 0;
		} else if (year < 1582) {
			leap = year % 4 == 0;
		} else if (year % 4 != 0) {
			leap = false;
		} else if (year % 100 != 0) {
			leap = true;
		} else if (year % 400 != 0) {
			leap = false;
		}
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (leap ? 1
				: 0);
	}

	/**
	 * Returns null when the settings mask is 0. Otherwise it returns the definition's name if that
	 * name has any non-blank text, else "Hidden-use" when hidden options are shown, else null.
	 * numOps is ignored.
	 */
	static String getOptionText(LocationDefinition definition, byte numOps) {
		ComponentEvents def = client.getWidgetSettings(definition);
		if (def.getMask(-2008311280) == 0)
			return null;
		if (definition.name != null && definition.name.trim().length() != 0)
			return definition.name;
		if (client.showHiddenOptions)
			return "Hidden-use";
		return null;
	}

	/**
	 * Pushes flagA, flagB and flagC in that order, then sets all three back to fixed stored
	 * values.
	 */
	static final void pushAndResetCounters(ScriptStack stack, int unused) {
		stack.intStack[(stack.intStackPointer += 1623393779)
				* 857676603 - 1] = -1106783861 * AppFlags.flagA;
		stack.intStack[(stack.intStackPointer += 1623393779)
				* 857676603 - 1] = AppFlags.flagB * 1379127987;
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603
				- 1] = AppFlags.flagC * 1100626113;
		AppFlags.flagA = -302150;
		AppFlags.flagB = -2031168635;
		AppFlags.flagC = 737257663;
	}

	/**
	 * Writes the four bounds into the single shared ShapeFactory.rectShape and returns it. Each
	 * call overwrites the shape handed out by earlier calls, so a caller must copy what it needs
	 * before the next call.
	 */
	public static LocationShape configureSharedSlot(int min_x, int min_y, int max_x,
										  int max_y, int unused) {
		ShapeFactory.rectShape.minX = -189189087 * min_x;
		ShapeFactory.rectShape.minY = -1431567425 * min_y;
		ShapeFactory.rectShape.maxX = -245896315 * max_x;
		ShapeFactory.rectShape.maxY = -1712673879 * max_y;
		return ShapeFactory.rectShape;
	}

}
