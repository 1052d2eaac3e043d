/**
 * Implements EnumTypeSource by returning EnumType.VALUE_1 for every query, whatever index is
 * passed, and keeps a count decoded from a buffer. Its static helpers serve script execution: they
 * push the minimum frame size, forward the active frame, copy list values onto the stack and
 * adjust brightness.
 */
public class ModeProvider implements EnumTypeSource {
	/** The archive the videos stream from. */
	public static ArchiveCache modeArchive;

    public int maxCount;
    public static ArchiveCache archiveCache;

    @Override
    public EnumType getTypeFor(int index) {
        return EnumType.VALUE_1;
    }

    @Override
    public EnumType getInitialType() {
        return EnumType.VALUE_1;
    }

    public static ModeProvider decode(RSByteBuffer buffer) {
        int max = buffer.readCount((byte) 2);
        return new ModeProvider(max);
    }

    @Override
    public EnumType getFallbackType() {
        return EnumType.VALUE_1;
    }

    ModeProvider(int maxCount) {
        // Kept multiplied by a fixed factor, not as read.
        this.maxCount = maxCount * 712523505;
    }

    @Override
    public EnumType getDefaultType() {
        return EnumType.VALUE_1;
    }

    static final void pushScreenSize(ScriptStack scriptStack, byte unused) {
        // Width is pushed first, so height ends up on top.
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 672526437 * client.minFrameWidth;
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = -506358913 * client.minFrameHeight;
    }

    /**
     * Mode -2 returns 12345678 whatever the brightness, and mode -1 only clamps brightness to
     * 2..126. Any other mode scales brightness by its low 7 bits over 128, clamps the result, then
     * adds back the mode bits that 65408 keeps. For mode 4660 and brightness 100: 52 * 100 >> 7 is
     * 40, mode & 65408 is 4608, so the result is 4648.
     */
    public static final int adjustBrightness(int mode, int brightness, int unused) {
        if (-2 == mode) {
            return 12345678;
        } else if (-1 == mode) {
            if (brightness < 2) {
                brightness = 2;
            } else if (brightness > 126) {
                brightness = 126;
            }

            return brightness;
        } else {
            brightness = (mode & 127) * brightness >> 7;
            if (brightness < 2) {
                brightness = 2;
            } else if (brightness > 126) {
                brightness = 126;
            }

            return (mode & 65408) + brightness;
        }
    }

    static final void executeWidgetScript(ScriptStack scriptStack, int unused) {
        ScriptFrame frame = scriptStack.altFrameActive ? scriptStack.altFrame : scriptStack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgetEntries = frame.widgets;
        WaveTextureOperation.applyActorAnimation(location, widgetEntries, false, 2, scriptStack, -1647539664);
    }

    /**
     * Takes a list id off the int stack and copies the first three values of that IntListRegistry
     * list to where the pointer now stands, then advances the pointer.
     */
    static final void copyArrayToStack(ScriptStack scriptStack, int unused) {
        int arrayId = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        int[] array = IntListRegistry.intListLoader.getList(arrayId, (byte) 0).values;
        ArrayUtil.copy(array, 0, scriptStack.intStack, scriptStack.intStackPointer * 857676603, 3);
        scriptStack.intStackPointer += 575214041;
    }
}
