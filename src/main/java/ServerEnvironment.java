/**
 * Defines seven fixed server environments, each with a name and an integer id, plus static helpers
 * that script operations call with a ScriptStack: each reads its arguments off the int or object
 * stack, calls a client subsystem and, where it has a result, writes it back onto the int stack.
 * getId and getIdAt compute the id the same way from the stored field. isTestEnvironment counts
 * every instance except LIVE and LOCAL as a test environment.
 */
public class ServerEnvironment implements Identifiable {

    String name;
    int id;
    static int counter;
    
    public static ArchiveCache archiveCacheA;
    public static ArchiveCache archiveCacheB;
    static ArchiveCache binaryArchive;
    static ArchiveCache dispatcherFrameArchive;
    static AbstractCanvas[] headIconsPkSprites;

    /**
     * Ids run 0 to 6 in declaration order, and every instance gets an empty description.
     */
    public static ServerEnvironment LIVE = new ServerEnvironment("LIVE", "", 0);
    public static ServerEnvironment WTRC = new ServerEnvironment("WTRC", "", 1);
    public static ServerEnvironment WTQA = new ServerEnvironment("WTQA", "", 2);
    public static ServerEnvironment WTWIP = new ServerEnvironment("WTWIP", "", 3);
    public static ServerEnvironment LOCAL = new ServerEnvironment("LOCAL", "", 4);
    public static ServerEnvironment WTI = new ServerEnvironment("WTI", "", 5);
    static ServerEnvironment INTBETA = new ServerEnvironment("INTBETA", "", 6);

    static {
        // Static initializers run in textual order, so this call sees the instances above already
        // built; placed above them, it would fill its array with nulls. Its result is thrown away.
        getAllEnvironments(1683877469);
    }

    /**
     * The description is accepted but not stored; only name and id are kept.
     */
    ServerEnvironment(String name, String description, int id) {
        this.name = name;
        // The id is kept scaled here and unscaled in getId, so compare ids through getId or
        // getIdAt, never through the raw field.
        this.id = id * -1202436805;
    }
    
    @Override
    public int getId() {
        return id * -1014084621;
    }

    static final void sendStringPacket(ScriptStack script, byte dummy) {
        // Pops one string off the object stack.
        String text = (String) script.objectStack[(script.objectStackPointer -= 1359623063) * 2010348583];
        OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.OUTGOING, client.connection.cipher, 646108030);
        // The length prefix is one more than the string's char count and must be written before
        // the string.
        packet.buffer.writeByte(text.length() + 1, -1866811927);
        packet.buffer.writeString(text, (byte)15);
        // Queues the packet at the end of the connection's outgoing list.
        client.connection.addPacketLast(packet, -1946961886);
    }

    static final void opGetArrayElement(ScriptStack script, byte dummy) {
        // Works in place: the top int is used as an index into the sorted indices and is
        // overwritten by the entry found there, so the stack depth is unchanged.
        script.intStack[(script.intStackPointer * 857676603) - 1] = script.parameterTable.getSortedIndices((byte)9)[script.intStack[
                (script.intStackPointer * 857676603) - 1]];
    }

    public static boolean isCurrentClientReady(int dummy) {
        return InputState.isModifierHeld(1970810237);
    }

    static final void opDispatchPlayer(ScriptStack script, byte dummy) {
        // Throws ClassCastException if the script's target is not a SceneTarget.
        TargetScripts.pushBounds((SceneTarget)script.target, script, (byte)-31);
    }

    static final void opGetClientFlag(ScriptStack script, byte dummy) {
        script.intStack[(script.intStackPointer += 1623393779) * 857676603 - 1] = client.clientFlag ? 1 : 0;
    }

    public static int clearAllButHighestBit(int value, byte dummy) {
        // Smears every bit below the highest set bit into lowerBits. For 22 (10110), value >>> 1
        // is 1011, smearing gives 1111, and 22 & ~1111 is 10000, or 16. Zero stays 0; any negative
        // value gives Integer.MIN_VALUE.
        int lowerBits = value >>> 1;
        lowerBits |= lowerBits >>> 1;
        lowerBits |= lowerBits >>> 2;
        lowerBits |= lowerBits >>> 4;
        lowerBits |= lowerBits >>> 8;
        lowerBits |= lowerBits >>> 16;
        return value & ~lowerBits;
    }

    public static String normalizeText(CharSequence text, int dummy) {
        return Clock3.filterText(text, null, 1869707848);
    }

    public static ClientMode[] getAllRegions(byte dummy) {
        return (new ClientMode[] {ClientMode.modeSeven, ClientMode.modeMinusFive, ClientMode.modeThirtySeven, ClientMode.modeThree, ClientMode.modeMinusOne,
                ClientMode.modeMinusTwo, ClientMode.modeTwo, ClientMode.modeMinusFour, ClientMode.modeNine, ClientMode.modeMinusThree});
    }

    public static ServerEnvironment[] getAllEnvironments(int unpack) {
        // Returns a new array on each call, in a fixed order that differs from declaration order.
        return new ServerEnvironment[] {WTRC, WTI, INTBETA, LIVE, LOCAL, WTWIP, WTQA};
    }

    public static ServerEnvironment[] getAllEnvironmentsOrdered() {
        return new ServerEnvironment[] {WTRC, WTI, INTBETA, LIVE, LOCAL, WTWIP, WTQA};
    }
    
    public static boolean isTestEnvironment(ServerEnvironment env) {
        // LIVE, LOCAL and null all return false.
        if(env == ServerEnvironment.WTRC
        || env == ServerEnvironment.WTQA
        || env == ServerEnvironment.WTWIP
        || env == ServerEnvironment.WTI
        || env == ServerEnvironment.INTBETA)
            return true;
        return false;
    }
    
    public static boolean isTestEnvironmentAlt(ServerEnvironment env, int dummy) {
        if(env == ServerEnvironment.WTRC
        || env == ServerEnvironment.WTQA
        || env == ServerEnvironment.WTWIP
        || env == ServerEnvironment.WTI
        || env == ServerEnvironment.INTBETA)
            return true;
        return false;
    }

    static final void opSetDisplayMode(ScriptStack script, int dummy) {
        script.intStackPointer -= -1048179738; // pop two values
        int width = script.intStack[857676603 * script.intStackPointer];
        int height = script.intStack[script.intStackPointer * 857676603 + 1];
        // When no display is available, no switch is requested and 0 is pushed.
        if (DisplayState.available) {
            AbstractRenderer.requestConnection(3, width, height, false, -1589220991);
            // pushes 1 when a frame exists after the switch
            script.intStack[(script.intStackPointer += 1623393779) * 857676603 - 1] = client.fullscreenFrame != null ? 1 : 0;
        } else {
            script.intStack[(script.intStackPointer += 1623393779) * 857676603 - 1] = 0;
        }
    }

    static final void opOpenComponent(ScriptStack script, byte dummy) {
        int componentId = script.intStack[(script.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition definition = VarBitCache.getCachedObject(componentId, (byte)59);
        // The upper 16 bits of the id select the entry group; a negative id gives a negative index
        // and throws.
        WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
        GameShell.popStringArg(definition, entries, script, 1423679559);
    }

    static final void opHandleComponent(ScriptStack script, int dummy) {
        int componentId = script.intStack[(script.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition definition = VarBitCache.getCachedObject(componentId, (byte)7);
        ToolkitRestrictedOption.pushScreenPosition(definition, script, -1737369279);
    }

    @Override
    public int getIdAt(int dummy) {
        return id * -1014084621;
    }
}
