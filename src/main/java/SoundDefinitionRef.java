/**
 * Pairs an id read from a buffer with the MessageTemplate that ComparatorHolder.comparator returns
 * for it. It also carries static helpers for a script string operation, a varp check and starting
 * audio at a location.
 */
public class SoundDefinitionRef {
    public MessageTemplate definition;
    public int id;
    public int[] extraIds;
    /** One value per entry of the definition. */
    public int[] values;

    public static SoundDefinitionRef decodeFrom(RSByteBuffer buffer) {
        SoundDefinitionRef ref = new SoundDefinitionRef();
        // The id is stored times one fixed factor and multiplied by another when used as the
        // lookup key, so the lookup needs it set first.
        ref.id = buffer.readId(2145550329) * 115025127;
        ref.definition = ComparatorHolder.comparator.get(1934208727 * ref.id, -594953167);
        return ref;
    }

    /**
     * Decodes exactly as decodeFrom does; only the extra argument to the reads differs.
     */
    public static SoundDefinitionRef decodeFromAlt(RSByteBuffer buffer) {
        SoundDefinitionRef ref = new SoundDefinitionRef();
        ref.id = buffer.readId(-1895565890) * 115025127;
        ref.definition = ComparatorHolder.comparator.get(1934208727 * ref.id, -2090324453);
        return ref;
    }

    static final void runStringOp(ScriptStack scriptStack, int unused) {
        // The string is popped from the object stack before the int is popped from the int stack,
        // and both go to OpcodeType.sendStringPacket.
        String string = (String) scriptStack.objectStack[(scriptStack.objectStackPointer -= 1359623063) * 2010348583];
        int value = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        OpcodeType.sendStringPacket(string, value, (byte) 42);
    }

    static boolean isAccountLocked(short unused) {
        // True only when the scaled typeFiveVarpValue equals 1.
        return client.typeFiveVarpValue * 50798579 == 1;
    }

    public static void applyLocation(ArchiveCache archiveCache, int x, int y, int z, boolean flag, LocationEntry location, byte unused) {
        // The track is started before CameraFlagC.lastLocation is replaced with location.
        AudioManager.startTrackWithDefaults(archiveCache, x, y, z, flag);
        CameraFlagC.lastLocation = location;
    }
}
