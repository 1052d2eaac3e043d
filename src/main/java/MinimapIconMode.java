/**
 * Holds two fixed mode instances built in the static initializer, along with static helpers. One
 * resolves three named sprite groups from an archive into shared id fields. The others serve
 * script ops: pushing a flag, sending a packet built from the stack's sound reference, or playing
 * an animation on the active entity.
 */
public class MinimapIconMode {
    public static MinimapIconMode PRIMARY;
    static MinimapIconMode SECONDARY;
    int id;

    static {
        PRIMARY = new MinimapIconMode(1);
        SECONDARY = new MinimapIconMode(0);
    }

    MinimapIconMode(int value) {
        this.id = -2034460205 * value;
    }

    public static void loadSpriteIds(ArchiveCache archive, int unused) {
        SpriteGroupIds.p11FullFileId
                = archive.findGroupByName("p11_full", -82478088)
                * -836899903;
        // FontIds copies this value below, so that copy must stay after this assignment or it
        // keeps the previous id.
        SpriteGroupIds.p12FullFileId
                = archive.findGroupByName("p12_full", -519743990)
                * 2083367595;
        SpriteGroupIds.b12FullFileId
                = archive.findGroupByName("b12_full", -768067800)
                * -1746420865;
        // The toolkit switch reads the p12 id under this name.
        FontIds.p12FullFileId = SpriteGroupIds.p12FullFileId;
    }

    static final void pushBooleanFlag(ScriptStack stack, byte guard) {
        int[] intStack = stack.intStack;
        // Outcome by case: enabled with a positive guard pushes 1, and disabled pushes 0 whatever
        // the guard.
        int index = ((stack.intStackPointer += 1623393779) * 857676603)
                - 1;
        int value;
        if (AtmosphereSettings.enabled) {
            // the slot is reserved but left unwritten when the guard fails
            if (guard <= 0) {
                return;
            }
            value = 1;
        } else {
            value = 0;
        }
        intStack[index] = value;
    }

    static final void writePacketToStream(ScriptStack stack, int unused) {
        NetworkConnection connection = ClientHelper.selectPanelByState(-317758481);
        OutgoingPacket packet
                = AnimatedObject.createBufferedStream(
                PacketType.packetType, connection.cipher, 852608616);
        packet.buffer.writeValue(0, -947470958);
        // start is the position just after the first value. The size written at the end is the
        // byte count from there, covering the second value, the int and the param values.
        int start = -463893485 * packet.buffer.position;
        packet.buffer.writeValue(1, -1797546023);
        packet.buffer.writeInt(
                1934208727
                        * stack.soundRef.id,
                -98684153);
        stack.soundRef.definition.writeParamValues(packet.buffer,
                stack.soundRef.values,
                -1054534741);
        packet.buffer.writeSizeByte(
                (packet.buffer.position * -463893485
                        - start),
                (byte) -30);
        // The packet is queued only after its size has been filled in, so the connection never
        // sees a packet without its length.
        connection.addPacketLast(packet, -1873641387);
    }

    /**
     * Pops one int and plays it as the active entity's animation.
     */
    static final void invokeActorMethod(ScriptStack stack, int unused) {
        stack.activeEntity.animation.play(
                stack.intStack[(stack.intStackPointer -= 1623393779)
                        * 857676603],
                (byte) -85);
    }

}
