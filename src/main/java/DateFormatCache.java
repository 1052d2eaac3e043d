/*
 * Formats dates through per-language pools of reusable SimpleDateFormat objects and caches
 * TimeZone lookups by ID; it also holds separate static helpers for script stacks, widgets, area
 * models and worker shutdown. The public London methods get the Europe/London zone from the
 * synchronized zone cache and pass it, with English, to the pooled formatter. The pool map is
 * built on the first format call and then shared by every formatting method here, so a formatter
 * goes back to its language's queue whichever method took it.
 */
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Only static members are used; the constructor throws, so no instance is ever made.
 */
public final class DateFormatCache {

	public static final long MILLIS_PER_SECOND = 1000L;

	/**
	 * Maps a zone ID to its TimeZone, and every access synchronizes on the map itself.
	 * TimeZone.getTimeZone gives GMT for an ID it does not know, so such an ID caches GMT under
	 * its own string.
	 */
	static HashMap timezoneCache = new HashMap();

	// One queue of reusable formatters per language, created on first use
	static volatile Map localeQueues;

	static {
		// Resolves the London zone when the class loads, so the cache already holds it before the
		// first format call; the Calendar built here is not kept.
		Calendar.getInstance(getCachedTimeZone("Europe/London", -328486283));
	}

	public static String formatLondon(Date date, String pattern) {
		// Every formatLondon method gives the same result for the same date and pattern, since
		// each uses the cached Europe/London zone and English.
		return formatPooled(date, pattern, londonZone(1143531407), Language.EN, (byte) 31);
	}

	static TimeZone londonZone(int arg) {
		return getCachedTimeZone("Europe/London", -636663304);
	}

	/**
	 * The lookup and the insert happen under one lock, so concurrent first calls for an ID store a
	 * single zone and all callers get the same instance.
	 */
	static TimeZone getCachedTimeZone(String str, int arg) {
		TimeZone result;
		synchronized (timezoneCache) {
			TimeZone zone = (TimeZone) timezoneCache.get(str);
			if (zone == null) {
				zone = TimeZone.getTimeZone(str);
				timezoneCache.put(str, zone);
			}

			result = zone;
		}

		return result;
	}

	public static String formatLondonTime(Date date, String pattern) {
		return formatPooled(date, pattern, londonZone(1062064437), Language.EN, (byte) 50);
	}

	static String formatInZone(Date date, String pattern, TimeZone timezone, Language language) {
		if (localeQueues == null) {
			Map queues = new HashMap(6);
			Language[] values = Language.createAllValues((byte) 0);

			for (int i = 0; i < values.length; ++i) {
				Language locale = values[i];
				queues.put(locale, new ConcurrentLinkedQueue());
			}
			// Published only after every language has its queue, so a reader of the volatile field
			// never sees a partly filled map.
			localeQueues = queues;
		}

		ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) localeQueues.get(language);
		// A formatter taken off the queue belongs to this call until it is added back, so two
		// threads never format with one instance at once; each queue grows to the largest number
		// of simultaneous calls for its language.
		SimpleDateFormat formatter = (SimpleDateFormat) queue.poll();
		if (formatter == null) {
			formatter = new SimpleDateFormat(pattern, language.getLocale(16711935));
		} else {
			// A reused formatter keeps the locale it was created with, which fits because each
			// queue holds one language's formatters; only the pattern needs resetting.
			formatter.applyPattern(pattern);
		}

		// Set on every call because a pooled formatter still carries the zone of its last user.
		formatter.setTimeZone(timezone);
		String result = formatter.format(date);
		// Returned only after format succeeds; if format throws, this formatter is dropped and a
		// new one is built on a later call.
		queue.add(formatter);
		return result;
	}

	/**
	 * language must be one of the values from createAllValues, otherwise no queue is found for it.
	 */
	static String formatPooled(Date date, String pattern, TimeZone timezone, Language language, byte salt) {
		if (localeQueues == null) {
			Map queues = new HashMap(6);
			Language[] values = Language.createAllValues((byte) 0);

			for (int i = 0; i < values.length; ++i) {
				Language locale = values[i];
				queues.put(locale, new ConcurrentLinkedQueue());
			}
			localeQueues = queues;
		}

		ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) localeQueues.get(language);
		SimpleDateFormat formatter = (SimpleDateFormat) queue.poll();
		if (formatter == null) {
			formatter = new SimpleDateFormat(pattern, language.getLocale(16711935));
		} else {
			formatter.applyPattern(pattern);
		}

		formatter.setTimeZone(timezone);
		String result = formatter.format(date);
		queue.add(formatter);
		return result;
	}

	public static String formatLondonDate(Date date, String pattern) {
		return formatPooled(date, pattern, londonZone(740433538), Language.EN, (byte) -94);
	}

	public static String formatLondonStamp(Date date, String pattern) {
		return formatPooled(date, pattern, londonZone(1402382878), Language.EN, (byte) 43);
	}

	public static String formatLondonPattern(Date date, String pattern) {
		return formatPooled(date, pattern, londonZone(507170611), Language.EN, (byte) -89);
	}

	public static String formatLondonText(Date date, String pattern, int arg) {
		return formatPooled(date, pattern, londonZone(1093895917), Language.EN, (byte) 48);
	}

	static TimeZone londonZoneDefault() {
		return getCachedTimeZone("Europe/London", -1660048036);
	}

	DateFormatCache() throws Throwable {
		throw new Error();
	}

	/**
	 * Same pooled formatting as formatPooled, on the same queues.
	 */
	static String formatInZoneB(Date date, String pattern, TimeZone timezone, Language language) {
		if (localeQueues == null) {
			Map queues = new HashMap(6);
			Language[] languages = Language.createAllValues((byte) 0);

			for (int i = 0; i < languages.length; ++i) {
				Language entry = languages[i];
				queues.put(entry, new ConcurrentLinkedQueue());
			}
			localeQueues = queues;
		}

		ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) localeQueues.get(language);
		SimpleDateFormat formatter = (SimpleDateFormat) queue.poll();
		if (formatter == null) {
			formatter = new SimpleDateFormat(pattern, language.getLocale(16711935));
		} else {
			formatter.applyPattern(pattern);
		}

		formatter.setTimeZone(timezone);
		String result = formatter.format(date);
		queue.add(formatter);
		return result;
	}

	static TimeZone londonZoneAlt() {
		return getCachedTimeZone("Europe/London", -1112367843);
	}

	static TimeZone londonZoneCached() {
		return getCachedTimeZone("Europe/London", 220431869);
	}

	static String formatInZoneC(Date date, String pattern, TimeZone timezone, Language language) {
		if (localeQueues == null) {
			Map queues = new HashMap(6);
			Language[] languages = Language.createAllValues((byte) 0);

			for (int i = 0; i < languages.length; ++i) {
				Language entry = languages[i];
				queues.put(entry, new ConcurrentLinkedQueue());
			}
			localeQueues = queues;
		}

		ConcurrentLinkedQueue queue = (ConcurrentLinkedQueue) localeQueues.get(language);
		SimpleDateFormat formatter = (SimpleDateFormat) queue.poll();
		if (formatter == null) {
			formatter = new SimpleDateFormat(pattern, language.getLocale(16711935));
		} else {
			formatter.applyPattern(pattern);
		}

		formatter.setTimeZone(timezone);
		String result = formatter.format(date);
		queue.add(formatter);
		return result;
	}

	/**
	 * Same synchronized lookup on the same cache as getCachedTimeZone.
	 */
	static TimeZone getCachedZone(String str) {
		TimeZone result;
		synchronized (timezoneCache) {
			TimeZone zone = (TimeZone) timezoneCache.get(str);
			if (zone == null) {
				zone = TimeZone.getTimeZone(str);
				timezoneCache.put(str, zone);
			}

			result = zone;
		}

		return result;
	}

	static TimeZone getCachedZoneAlt(String str) {
		TimeZone result;
		synchronized (timezoneCache) {
			TimeZone zone = (TimeZone) timezoneCache.get(str);
			if (zone == null) {
				zone = TimeZone.getTimeZone(str);
				timezoneCache.put(str, zone);
			}

			result = zone;
		}

		return result;
	}

	/**
	 * Shuts the worker down first, then blocks until the loader thread has ended.
	 */
	public static void shutdownWorkers(byte salt) {
		if (IsaacCipher.worker != null) {
			IsaacCipher.worker.shutdown(-148106574);
		}

		if (LoadManager.rendererThread != null) {
			// Keep waiting for the loader thread even when interrupted
			while (true) {
				try {
					LoadManager.rendererThread.join();
					break;
				} catch (InterruptedException e) {
					;
				}
			}
		}

	}

	static final void applyWidgetLayout(ScriptStack stack, int salt) {
		// Uses the alternate frame while altFrameActive is set and the main frame otherwise; the
		// layout is applied to that frame's location and widgets.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries entries = frame.widgets;
		AppFlags.applyLayout(location, entries, stack, -460003103);
	}

	/**
	 * Pops two stack slots. The lower one becomes scrollWidth and the one above it scrollHeight.
	 * Widgets of type 0 are also refreshed right away.
	 */
	static final void popWidgetPosition(LocationDefinition location, WidgetEntries entries, ScriptStack stack, int salt) {
		stack.intStackPointer -= -1048179738;
		location.scrollWidth = -517398627 * stack.intStack[stack.intStackPointer * 857676603];
		location.scrollHeight = stack.intStack[(stack.intStackPointer * 857676603 + 1)] * 1897364273;
		// The location is marked whatever its type; only the refresh below depends on the type.
		RequestQueue.markVisible(location, 1465104083);
		if (location.type * -1395336369 == 0) {
			RenderContext.refreshWidget(entries, location, false, (byte) 1);
		}

	}

	/**
	 * Picks one of nine tags from currentValue minus baseValue. Below zero there are four bands
	 * (under -9, -9 to -7, -6 to -4, -3 to -1), above zero four more (over 9, 7 to 9, 4 to 6, 1 to
	 * 3), and zero has its own. For example, base 10 and current 2 give -8, which falls in the
	 * second band.
	 */
	static String getDeltaColorTag(int baseValue, int currentValue, int salt) {
		int delta = currentValue - baseValue;
		
		if (delta < -9) {
			return FileChooserThread.toColorTag(16711680, 811863256);
		} else if (delta < -6) {
			return FileChooserThread.toColorTag(16723968, 811863256);
		} else if (delta < -3) {
			return FileChooserThread.toColorTag(16740352, 811863256);
		} else if (delta < 0) {
			return FileChooserThread.toColorTag(16756736, 811863256);
		} else if (delta > 9) {
			return FileChooserThread.toColorTag(65280, 811863256);
		} else if (delta > 6) {
			return FileChooserThread.toColorTag(4259584, 811863256);
		} else if (delta > 3) {
			return FileChooserThread.toColorTag(8453888, 811863256);
		} else {
			return delta > 0 ? FileChooserThread.toColorTag(12648192, 811863256) : FileChooserThread.toColorTag(16776960, 811863256);
		}
	}

	public static void refreshAreaModels(int areaId, int[] ids, byte salt) {
		// An areaId of -1 means no area, and nothing is queued.
		if (areaId != -1) {
			if (LocationDefinition.ensureLoaded(areaId, ids)) {
				LocationDefinition[] definitions = ScriptTable.widgetEntries[areaId].locations;
				// Queued only when ensureLoaded reports the area ready; otherwise the call returns
				// without queuing.
				ProgressBarRenderer.queueObjectUpdates(definitions, 2146434300);
			}
		}
	}

	static void clearSlot(int slot, int salt) {
		synchronized (LocDefinition.entryCache) {
			LocDefinition.entryCache.removeEntry(slot, -1513201238);
		}
	}

	static final void runWidgetFromStack(ScriptStack stack, int salt) {
		int packed = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(packed, (byte) 51);
		// The high 16 bits of the popped value choose the group in widgetEntries, while the full
		// value goes to getCachedObject; for example, 196613 (3 shifted left 16, plus 5) selects
		// group 3.
		WidgetEntries entries = ScriptTable.widgetEntries[packed >> 16];
		DefinitionLoader2.setStringOperand(location, entries, stack, (byte) 0);
	}
}
