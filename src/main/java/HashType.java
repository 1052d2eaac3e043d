/**
 * Defines a fixed set of 31 HashType constants, each pairing an ordinal with a code, and lets
 * callers find a constant by its code. Both values are stored after multiplication by constants,
 * and fromCode compares code times another constant. The static initializer builds every constant
 * except typeCode0. getOrderedTypes and getOrderedTypesCopy return all 31 in one fixed order. The
 * class also loads a WidgetEntries from an archive group and provides a script op that reports
 * whether a character is printable.
 */
public class HashType {
	static HashType typeCode43;
	static HashType typeCode1;
	static HashType typeCode50;
	static HashType typeCode3;
	static HashType typeCode10;
	static HashType typeCode11;
	static HashType typeCode12;
	static HashType typeCode13;
	static HashType typeCode30;
	static HashType typeCode15;
	static HashType typeCode16;
	static HashType typeCode22;
	static HashType typeCode20;
	static HashType typeCode41;
	static HashType typeCode21;
	static HashType typeCode51;
	static HashType typeCode31;
	static HashType typeCode2;
	static HashType typeCode33;
	static HashType typeCode40;
	static HashType typeCode32;
	static HashType typeCode42;
	static HashType typeCode61;
	static HashType typeCode60;
	static HashType typeCode17;
	static HashType typeCode52;
	static HashType typeCode53;
	/**
	 * Built in its own field initializer, which runs before the static block because it comes
	 * first in text order.
	 */
	static HashType typeCode0 = new HashType(15, 0);
	static HashType typeCode14;
	static HashType typeCode70;
	static HashType typeCode255;
	public int ordinal;
	int code;
	/** The ground's walk option. */
	static String label = "Walk here";
	static {
		typeCode1 = new HashType(21, 1);
		typeCode2 = new HashType(30, 2);
		typeCode3 = new HashType(12, 3);
		typeCode10 = new HashType(3, 10);
		typeCode11 = new HashType(28, 11);
		typeCode12 = new HashType(5, 12);
		typeCode13 = new HashType(22, 13);
		typeCode14 = new HashType(20, 14);
		typeCode15 = new HashType(10, 15);
		typeCode16 = new HashType(18, 16);
		typeCode17 = new HashType(9, 17);
		typeCode20 = new HashType(24, 20);
		typeCode21 = new HashType(29, 21);
		typeCode22 = new HashType(25, 22);
		typeCode30 = new HashType(14, 30);
		typeCode31 = new HashType(4, 31);
		typeCode32 = new HashType(16, 32);
		typeCode33 = new HashType(2, 33);
		typeCode40 = new HashType(6, 40);
		typeCode41 = new HashType(19, 41);
		typeCode42 = new HashType(23, 42);
		typeCode43 = new HashType(1, 43);
		typeCode50 = new HashType(0, 50);
		typeCode51 = new HashType(8, 51);
		typeCode52 = new HashType(13, 52);
		typeCode53 = new HashType(11, 53);
		typeCode60 = new HashType(17, 60);
		typeCode61 = new HashType(27, 61);
		typeCode70 = new HashType(7, 70);
		typeCode255 = new HashType(26, 255);
	}

	/**
	 * Each call returns a new array, so changes to it do not affect the constants.
	 */
	static HashType[] getOrderedTypes() {
		return new HashType[] { typeCode2, typeCode17, typeCode41, typeCode16, typeCode22, typeCode30, typeCode43, typeCode21, typeCode51, typeCode0, typeCode12, typeCode13, typeCode42, typeCode15, typeCode11, typeCode61, typeCode52, typeCode70, typeCode20, typeCode3, typeCode53, typeCode10, typeCode50, typeCode255, typeCode60, typeCode40, typeCode32, typeCode31, typeCode33, typeCode14, typeCode1 };
	}

	static HashType[] getOrderedTypesCopy() {
		return new HashType[] { typeCode2, typeCode17, typeCode41, typeCode16, typeCode22, typeCode30, typeCode43, typeCode21, typeCode51, typeCode0, typeCode12, typeCode13, typeCode42, typeCode15, typeCode11, typeCode61, typeCode52, typeCode70, typeCode20, typeCode3, typeCode53, typeCode10, typeCode50, typeCode255, typeCode60, typeCode40, typeCode32, typeCode31, typeCode33, typeCode14, typeCode1 };
	}

	/**
	 * Scans the array from LocationDefinition.getTypeArray in order and returns the first type
	 * whose scaled code equals the argument, or null when none matches.
	 */
	public static HashType fromCode(int code) {
		HashType[] types = LocationDefinition.getTypeArray((byte) 80);

		HashType[] types2 = types;
		for (int index = 0; index < types2.length; index++) {
			HashType type = types2[index];
			if (type.code * -849282295 == code)
				return type;
		}
		return null;
	}

	HashType(int i, int codeValue) {
		ordinal = i * 1495609143;
		code = codeValue * 293536569;
	}

	/**
	 * Returns null until the archive group is ready. Otherwise it sizes the location array from
	 * the group's file count, reusing the existing array when entries is given and the count is
	 * nonzero. It decodes only slots that are still null, so repeated calls fill in files that
	 * were missing before.
	 */
	public static WidgetEntries loadModels(int widget, int[] keys, WidgetEntries entries, boolean opaque, byte i) {
		if (!ArchiveStore.archives.isGroupReady(widget, -1570683567))
			return null;

		int fileCount = ArchiveStore.archives.getFileCountAt(widget, (byte) 24);
		LocationDefinition[] locations;
		// A count of zero gives an empty array even when entries already exists, replacing that
		// object's old array.
		if (fileCount == 0)
			locations = new LocationDefinition[0];
		else if (entries == null)
			locations = new LocationDefinition[fileCount];
		else
			locations = entries.locations;

		if (entries == null)
			entries = new WidgetEntries(opaque, locations);
		else {
			entries.locations = locations;
			entries.sealed = opaque;
		}
		// Files whose data comes back null stay null and are tried again on the next call.
		for (int index = 0; index < fileCount; index++) {
			if (entries.locations[index] == null) {
				byte[] data = ArchiveStore.archives.readFileWithKeys(widget, index, keys, (byte) -5);
				if (data != null) {
					LocationDefinition location = new LocationDefinition();

					entries.locations[index] = location;
					// The id puts the group above bit 16 and adds the file index before scaling;
					// for example, group 3 and file 5 give (3 << 16) + 5 = 196613.
					location.id = ((widget << 16) + index) * -1883944819;
					location.decodeFromBuffer(new RSByteBuffer(data), -1613442404);
				}
			}
		}
		return entries;
	}
	/**
	 * Pops an int, treats it as a char, and pushes 1 if StateConstants.isPrintableChar accepts it
	 * or 0 if not, so the stack depth ends unchanged.
	 */
	static final void pushIsValidChar(ScriptStack stack, int i) {
		int charCode = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = StateConstants.isPrintableChar((char) charCode, -1704763105) ? 1 : 0;
	}
}
