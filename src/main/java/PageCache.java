/*
 * Maps file names to Files under one cache directory, which setCacheDirectory must set before
 * getCacheFile is called. Each new file is checked by a read-write open before it is stored in the
 * shared cacheFiles table. The class also holds static helpers that read or write a ScriptStack,
 * choose what to draw for a frame, and search entries by display name.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class PageCache
{
	/**
	 * The noise waveform of the synthesizer, built once on first use.
	 */
	static int[] waveTable;

	static File cacheDirectory;
	static boolean directorySet = false;
	static Hashtable cacheFiles = new Hashtable(16);
	static int[] cachedInts;

	/**
	 * A name seen before returns its stored File without touching the disk. Otherwise the file is
	 * opened read-write, which creates it if absent, and its first byte is read and written back.
	 * Only after that succeeds is the file cached. Any failure closes the file and throws, leaving
	 * the name uncached so a later call retries.
	 */
	static File getCacheFile(String fileName) {
		if(!directorySet) {
			throw new RuntimeException("");
		} else {
			Object result = (File)cacheFiles.get(fileName);
			if(result != null) {
				return (File)result;
			} else {
				File file = new File(cacheDirectory, fileName);
				RandomAccessFile randomaccessfile = null;

				try {
					File parent = new File(file.getParent());
					if(!parent.exists()) {
						throw new RuntimeException("");
					} else {
						randomaccessfile = new RandomAccessFile(file, "rw");
						int i = randomaccessfile.read();
						randomaccessfile.seek(0L);
						// On an empty file, read gives -1 and write stores its low eight bits,
						// leaving a one-byte file.
						randomaccessfile.write(i);
						randomaccessfile.seek(0L);
						randomaccessfile.close();
						cacheFiles.put(fileName, file);
						result = file;
						return (File)result;
					}
				} catch (Exception exn) {
					try {
						if(randomaccessfile != null) {
							randomaccessfile.close();
							Object o = null;
						}
					} catch (Exception ignored) {
						;
					}

					throw new RuntimeException();
				}
			}
		}
	}

	/**
	 * directorySet turns true only when dir exists; otherwise the method throws after storing dir.
	 */
	static void setCacheDirectory(File dir) {
		cacheDirectory = dir;
		if(!cacheDirectory.exists()) {
			throw new RuntimeException("");
		} else {
			directorySet = true;
		}
	}

	PageCache() throws Throwable {
		throw new Error();
	}

	/**
	 * When parseTriggerList returns non-null, the format loses its last character before popArgs
	 * reads the arguments, so an empty format throws in that case. dirty marks loc as changed.
	 */
	static final void applyStringOp(LocationDefinition loc, WidgetEntries widget, ScriptStack stack, int iDontCare) {
		String format = (String)stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		if(AlphaRectRenderer.parseTriggerList(format, stack, 83930857) != null) {
			format = format.substring(0, format.length() - 1);
		}

		loc.objectArgs = QueueIterator.popArgs(format, stack, 760818589);
		loc.dirty = true;
	}

	/**
	 * Takes an id from intStack and pushes the state code enabledState gives for it.
	 */
	static final void runLookupOp(ScriptStack stack, int iDontCare) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.enabledState.getStateCode(id, (byte) -43);
	}

	/**
	 * Draws the current screen while CameraState.selectOpen is set, and the status overlay
	 * otherwise.
	 */
	static void dispatchFrame(Renderer renderer, byte iDontCare) {
		if(CameraState.selectOpen) {
			EventQueueSink.drawCurrentScreen(renderer, 1437325736);
		} else {
			Variant.drawStatusOverlay(renderer, 734108703);
		}
	}

	/**
	 * Collects the indices of enabled entries whose lowercased display name contains the
	 * lowercased query, so an empty query matches every enabled entry. wornOnly starts the scan at
	 * 32768 instead of 0.
	 */
	public static void searchItems(String query, boolean wornOnly, int iDontCare) {
		query = query.toLowerCase();
		short[] results = new short[16];
		int count = 0;
		int min = wornOnly?32768:0;
		int max = (wornOnly?ComparatorHolder.comparator.maxCount * 1138047491:902025687 * ComparatorHolder.comparator.count) + min;

		for(int i = min; i < max; ++i) {
			MessageTemplate entry = ComparatorHolder.comparator.getAt(i, -2045281367);
			if(entry.enabled && entry.getDisplayNameAt(-1805343337).toLowerCase().indexOf(query) != -1) {
				// Finding a 51st match abandons the search and nulls matchIndices, so at most 50
				// results are kept.
				if(count >= 50) {
					RandomHelper.matchCount = 875885945;
					ScriptOpcodes2.matchIndices = null;
					return;
				}

				// A full array doubles, so the 17th match grows it from 16 to 32.
				if(count >= results.length) {
					short[] newResults = new short[2 * results.length];

					for(int j = 0; j < count; ++j) {
						newResults[j] = results[j];
					}

					results = newResults;
				}

				results[count++] = (short)i;
			}
		}

		ScriptOpcodes2.matchIndices = results;
		StatusKind.sharedIndex = 0;
		RandomHelper.matchCount = count * -875885945;
		String[] tagStrings = new String[322411319 * RandomHelper.matchCount];

		// tagStrings[k] is the name of results[k], which keeps names and indices aligned for
		// sortByKeys.
		for(int index = 0; index < 322411319 * RandomHelper.matchCount; ++index) {
			tagStrings[index] = ComparatorHolder.comparator.getAt(results[index], 313970746).getDisplayNameAt(-1670430533);
		}

		Dimensions.sortByKeys(tagStrings, ScriptOpcodes2.matchIndices, 1292673743);
	}
}
