/**
 * Builds outgoing packets and carries some per-frame client work. Each create method takes an
 * instance from SceneObjectLoader.obtainPooledEntry, sizes its PacketBuffer from the packet type's
 * size type, attaches the cipher, writes the opcode and leaves offset at 0. Released packets go
 * back into the static poolArray, whose slots the release and obtain methods choose through the
 * shared poolCount. processFrame draws the scene, menu, interfaces and cursor, then updates
 * entities around the local player. The remaining methods are a cached canvas lookup by id, a
 * curve draw that picks a clipping path, and a slot writer for item containers.
 */
public class OutgoingPacket extends RSBitsBuffer {
    public int offset;
    /**
     * Read as packetSizeType * -1725243859; -1 and -2 select the 260- and 10000-byte buffers, and
     * other values are compared with 18 and 98 to pick 20, 100 or 260 bytes.
     */
    int packetSizeType;
    public PacketBuffer buffer;
    static int poolCount;
    /**
     * Holds at most 300 released packets; once the release check against this length fails, a
     * released packet is simply not stored.
     */
    static OutgoingPacket[] poolArray = new OutgoingPacket[300];
    PacketType packetType;
    // Numbered after the last OutgoingPacketType.
    public static final PacketType TARGET_ACTION = new PacketType(198, 2);

    /**
     * Has no packet type and size type 0, and gets a fixed 5000-byte buffer; unlike create, it
     * attaches no cipher, writes no opcode and does not reset offset.
     */
    public static OutgoingPacket createUnsizedBuffer() {
        OutgoingPacket buf = SceneObjectLoader.obtainPooledEntry(-654508215);
        buf.packetType = null;
        buf.packetSizeType = 0;
        buf.buffer = new PacketBuffer(5000);
        return buf;
    }

    /**
     * poolCount is updated inside the index expression, so the slot written depends on its new
     * value.
     */
    public void release(byte unused) {
        if (poolCount * 157204331 < poolArray.length)
            poolArray[(poolCount -= 2111277757) * 157204331 - 1] = this;
    }

    /**
     * Example: flags giving size type 40 fail the -1, -2 and <= 18 tests and get a 100-byte
     * buffer; size type 18 gets 20 bytes, and 99 or more gets 260.
     */
    public static OutgoingPacket create(PacketType packetType, IsaacCipher cipher) {
        OutgoingPacket buf = SceneObjectLoader.obtainPooledEntry(-1313479691);
        buf.packetType = packetType;
        buf.packetSizeType = -1936855447 * packetType.flags;
        // Buffer capacity depends on the packet's size type
        if (-1 == buf.packetSizeType * -1725243859)
            buf.buffer = new PacketBuffer(260);
        else if (-1725243859 * buf.packetSizeType == -2)
            buf.buffer = new PacketBuffer(10000);
        else if (-1725243859 * buf.packetSizeType <= 18)
            buf.buffer = new PacketBuffer(20);
        else if (-1725243859 * buf.packetSizeType <= 98)
            buf.buffer = new PacketBuffer(100);
        else
            buf.buffer = new PacketBuffer(260);
        // The cipher is attached before the opcode is written, so the opcode goes into a buffer
        // that already holds it; offset then starts at 0.
        buf.buffer.setCipher(cipher, -1126589146);
        buf.buffer.writeOpcode(buf.packetType.code * 1721577241, (byte) -114);
        buf.offset = 0;
        return buf;
    }

    /**
     * When the pool check finds nothing, a new packet is returned; otherwise poolCount is updated
     * first and the packet in the slot it then selects is returned, with that slot left as it is.
     */
    static OutgoingPacket obtain() {
        if (157204331 * poolCount == 0)
            return new OutgoingPacket();
        return poolArray[(poolCount -= -2111277757) * 157204331];
    }

    /**
     * Same pool logic as obtain.
     */
    static OutgoingPacket obtainSecond() {
        if (157204331 * poolCount == 0)
            return new OutgoingPacket();
        return poolArray[(poolCount -= -2111277757) * 157204331];
    }

    public OutgoingPacket() {}

    /**
     * Same sizing, cipher and opcode steps as create.
     */
    public static OutgoingPacket createAlt(PacketType packetType, IsaacCipher cipher) {
        OutgoingPacket buf = SceneObjectLoader.obtainPooledEntry(-235133813);
        buf.packetType = packetType;
        buf.packetSizeType = -1936855447 * packetType.flags;
        if (-1 == buf.packetSizeType * -1725243859)
            buf.buffer = new PacketBuffer(260);
        else if (-1725243859 * buf.packetSizeType == -2)
            buf.buffer = new PacketBuffer(10000);
        else if (-1725243859 * buf.packetSizeType <= 18)
            buf.buffer = new PacketBuffer(20);
        else if (-1725243859 * buf.packetSizeType <= 98)
            buf.buffer = new PacketBuffer(100);
        else
            buf.buffer = new PacketBuffer(260);
        buf.buffer.setCipher(cipher, 839293747);
        buf.buffer.writeOpcode(buf.packetType.code * 1721577241, (byte) -92);
        buf.offset = 0;
        return buf;
    }

    /**
     * Same pool check and slot choice as release.
     */
    public void releaseToPool() {
        if (poolCount * 157204331 < poolArray.length)
            poolArray[(poolCount -= 2111277757) * 157204331 - 1] = this;
    }

    /**
     * Same sizing, cipher and opcode steps as create.
     */
    public static OutgoingPacket createAlt2(PacketType packetType, IsaacCipher cipher) {
        OutgoingPacket buf = SceneObjectLoader.obtainPooledEntry(525236607);
        buf.packetType = packetType;
        buf.packetSizeType = -1936855447 * packetType.flags;
        if (-1 == buf.packetSizeType * -1725243859)
            buf.buffer = new PacketBuffer(260);
        else if (-1725243859 * buf.packetSizeType == -2)
            buf.buffer = new PacketBuffer(10000);
        else if (-1725243859 * buf.packetSizeType <= 18)
            buf.buffer = new PacketBuffer(20);
        else if (-1725243859 * buf.packetSizeType <= 98)
            buf.buffer = new PacketBuffer(100);
        else
            buf.buffer = new PacketBuffer(260);
        buf.buffer.setCipher(cipher, 1489702775);
        buf.buffer.writeOpcode(buf.packetType.code * 1721577241, (byte) -47);
        buf.offset = 0;
        return buf;
    }

    /**
     * Same sizing, cipher and opcode steps as create.
     */
    public static OutgoingPacket createAlt3(PacketType packetType, IsaacCipher cipher) {
        OutgoingPacket buf = SceneObjectLoader.obtainPooledEntry(-983358010);
        buf.packetType = packetType;
        buf.packetSizeType = -1936855447 * packetType.flags;
        if (-1 == buf.packetSizeType * -1725243859)
            buf.buffer = new PacketBuffer(260);
        else if (-1725243859 * buf.packetSizeType == -2)
            buf.buffer = new PacketBuffer(10000);
        else if (-1725243859 * buf.packetSizeType <= 18)
            buf.buffer = new PacketBuffer(20);
        else if (-1725243859 * buf.packetSizeType <= 98)
            buf.buffer = new PacketBuffer(100);
        else
            buf.buffer = new PacketBuffer(260);
        buf.buffer.setCipher(cipher, 1017234155);
        buf.buffer.writeOpcode(buf.packetType.code * 1721577241, (byte) -7);
        buf.offset = 0;
        return buf;
    }

    /**
     * Same pool logic as obtain.
     */
    static OutgoingPacket obtainThird() {
        if (157204331 * poolCount == 0)
            return new OutgoingPacket();
        return poolArray[(poolCount -= -2111277757) * 157204331];
    }

    /**
     * Same pool check and slot choice as release.
     */
    public void releaseToPoolAlt() {
        if (poolCount * 157204331 < poolArray.length)
            poolArray[(poolCount -= 2111277757) * 157204331 - 1] = this;
    }

    /**
     * The frame time reaches only the stage draw; everything after it works from client state and
     * the game cycle.
     */
    static final void processFrame(long time) {
        if (client.world.getScene(-1120190392) != null) {
            // The minimap image is built before the scene overdraws the frame it was drawn in.
            MinimapRenderer.updatePlaneIndex(UrlCodec.renderer);
            // The scene is drawn only when an active scene exists. Values 2, 3 and 5 go to
            // StageRenderer, whose drawScene sets each one's camera; other values draw nothing.
            if (-1346993731 * ClientDebugConsole.sharedCounter == 2 || 3 == ClientDebugConsole.sharedCounter * -1346993731)
                StageRenderer.renderStage(time);
            else if (ClientDebugConsole.sharedCounter * -1346993731 == 5)
                StageRenderer.renderStage(time);
        }
        // The menu's rows for what is under the mouse now that the scene is drawn.
        MenuOption.fillMenu(UrlCodec.renderer, client.mouseX, client.mouseY);
        // Effects are advanced with the current game cycle before the root interface is refreshed.
        TerrainConfig.updateAndRecycleEffects(UrlCodec.renderer, client.gameCycle * 1032954575);
        if (388111525 * client.rootInterfaceId != -1)
            StatCondition.refreshInterface(client.rootInterfaceId * 388111525, 1803362542);
        // Each component's dirty flag moves to previousDirtyRects and is cleared, so last frame's
        // flags stay readable while the next frame starts clean; this loop reads componentCount,
        // so it must run before the reset below.
        for (int index = 0; index < 190093357 * client.componentCount; index++) {
            client.previousDirtyRects[index] = client.dirtyRects[index];
            client.dirtyRects[index] = false;
        }
        client.lastRedrawCycle = client.gameCycle * 1519445645;
        ScriptParamSettings.setOffsets(-1, -1, 1339462411);
        // The component count and ComponentTracker are reset only when a root interface is set,
        // and only after the dirty-flag copy has used the count.
        if (-1 != client.rootInterfaceId * 388111525) {
            client.componentCount = 0;
            ComponentTracker.reset(1766835008);
        }
        UrlCodec.renderer.L();
        // Cursor falls back from the active one to the override, then the default
        int targetId = CursorState.getActiveCursorId(-614372598);
        if (-1 == targetId)
            targetId = -1868555539 * client.defaultCrc;
        if (targetId == -1)
            targetId = client.menuMode * 440028987;
        MenuHandler.applyCursor(targetId, (byte) 33);
        // The local player's size shifted left by 8 is added to both x and z; size 1 adds 256 to
        // each before the entity update.
        int baseX = ClientUtils.localPlayer.getSize((byte) 1) << 8;
        Vector3 position = ClientUtils.localPlayer.getTransform().position;
        WorkerQueueThread.updateEntities(ClientUtils.localPlayer.plane, (int) position.x + baseX, (int) position.z + baseX, -1550835441 * client.pendingUpdateCount, 1197815706);
        // Zeroed right after being handed to the update, so each batch of pending updates is
        // passed on once.
        client.pendingUpdateCount = 0;
    }

    /**
     * Canvases are cached by id alone; on a miss the renderer path builds one from sprite data and
     * the other path decodes the group's bytes, and either result is stored under id, so the next
     * call skips decoding.
     */
    public static AbstractCanvas loadCachedDefinition(ArchiveCache archive, int id, int variant) {
        AbstractCanvas canvas = (AbstractCanvas) AssetGroup.cache.getCached(id);
        if (canvas == null) {
            if (LinkedQueue.useRenderer)
                canvas = UrlCodec.renderer.createCanvas(ModelLoader.loadSpriteData(archive, id), true);
            else
                canvas = AtmosphereSettings.decodeImageBytes(archive.readGroupDataSingle(id, (byte) 8), 978059858);
            AssetGroup.cache.put(canvas, id);
        }
        return canvas;
    }

    /**
     * The bound tests are inclusive, so a point lying on viewWidth or viewHeight still counts as
     * inside; x3 = viewWidth + 1 alone sends all four points to the wide path.
     */
    public static void renderBounded(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int colour, short s) {
        // Points outside the clip bounds take the clipping path
        if (x0 < ViewportClip.viewX * -1248708897 || x0 > ViewportClip.viewWidth * 1149829487 || x1 < -1248708897 * ViewportClip.viewX || x1 > ViewportClip.viewWidth * 1149829487 || x2 < ViewportClip.viewX * -1248708897 || x2 > ViewportClip.viewWidth * 1149829487 || x3 < ViewportClip.viewX * -1248708897 || x3 > 1149829487 * ViewportClip.viewWidth || y0 < -1333276025 * ViewportClip.viewY || y0 > 467742559 * ViewportClip.viewHeight || y1 < ViewportClip.viewY * -1333276025 || y1 > ViewportClip.viewHeight * 467742559 || y2 < ViewportClip.viewY * -1333276025 || y2 > ViewportClip.viewHeight * 467742559 || y3 < -1333276025 * ViewportClip.viewY || y3 > 467742559 * ViewportClip.viewHeight)
            CurveRasterizer.drawCubicCurveWide(x0, y0, x1, y1, x2, y2, x3, y3, colour);
        else
            CurveRasterizer.drawCubicCurve(x0, y0, x1, y1, x2, y2, x3, y3, colour);
    }

    /**
     * Puts an item id (value) and its count (extraValue) in a slot of the container that
     * AppFlags.findSet finds; a container grows to index + 1 slots, new gap slots empty (-1, 0).
     */
    static void setIndexedValue(int baseKey, int index, int value, int extraValue, boolean negative, byte unused) {
        WeightedIdSet entry = AppFlags.findSet(baseKey, negative, 0);
        // A missing container is created and stored under the key containerKey builds from the
        // same baseKey and negative, so later lookups with those values find it.
        if (entry == null) {
            entry = new WeightedIdSet();
            AppFlags.containers.put(entry, AppFlags.containerKey(baseKey, negative));
        }
        // Example: with 2 slots and index 5, both arrays grow to length 6, ids 2 to 4 become -1
        // and the new weights are 0 from copyOf; a smaller index overwrites in place, and a
        // negative one throws.
        if (entry.ids.length <= index) {
            int oldLength = entry.ids.length;
            entry.ids = java.util.Arrays.copyOf(entry.ids, index + 1);
            entry.weights = java.util.Arrays.copyOf(entry.weights, index + 1);
            // The fill stops before index, because that slot is written just below.
            java.util.Arrays.fill(entry.ids, oldLength, index, -1);
        }
        entry.ids[index] = value;
        entry.weights[index] = extraValue;
    }

}
