/*
 * Unpacks gzip-wrapped data with a raw-deflate Inflater. The decompress variants read the
 * uncompressed size from the end of the input, bound it with checkInflatedLength, allocate exactly
 * that many bytes, rewind, and pass the whole buffer to inflate. The inflateInto variants fill an
 * array the caller has already sized. Every inflation path checks the gzip magic at the buffer's
 * position, skips the 10-byte header and 8-byte trailer, and resets the one shared Inflater
 * afterwards, so an instance can be reused but not by two threads at once. The static methods are
 * script-stack handlers and a loading-screen and world-map drawing routine unrelated to inflation.
 */
import java.util.zip.Inflater;

public class GzipDecompressor {
    /**
     * Created on first use with nowrap set, so it accepts raw deflate data with no zlib header and
     * the gzip header is stepped over by offset instead. It is reset after every call so the next
     * call starts a new stream.
     */
    Inflater inflater;

    static HorizontalAlignment alignment;

    public GzipDecompressor() {
        this(-1, 1000000, 1000000);
    }

    GzipDecompressor(int level, int inputSize, int outputSize) {
    }

    /**
     * The result is sized by the trailer alone. Inflater.inflate writes at most output.length
     * bytes, so a stream that inflates to fewer bytes leaves the tail zero-filled. For a 20-byte
     * input the seek lands on offset 16 and the size is read from bytes 16 to 19.
     */
    public byte[] decompress(byte[] data, int dummy) {
        RSByteBuffer buffer = new RSByteBuffer(data);
        // The uncompressed length is stored in the last four bytes.
        buffer.position
            = -1614012901 * (data.length - 4);
        int length = buffer.readIntLittleEndian(1675493856);
        // This check runs before the allocation, so a corrupt trailer fails here instead of
        // requesting a huge array; 100 compressed bytes allow at most 103200 output bytes.
        checkInflatedLength(length, data.length);
        byte[] output = new byte[length];
        // inflate looks for the magic bytes at position, so without rewinding it would test the
        // trailer bytes and throw.
        buffer.position = 0;
        inflate(buffer, output, 1596028379);
        return output;
    }

    /**
     * Unlike decompress, this starts at the buffer's current position, so bytes may precede the
     * gzip member. The input still runs to 8 bytes before the end of buffer.data, so the member
     * must end there. Nothing here reads the size trailer; the caller sizes data.
     */
    public void inflateInto
        (RSByteBuffer buffer, byte[] data) {
        if (31 != buffer.data[-463893485
                                          * buffer.position]
            || -117 != buffer.data[1 + (buffer.position
                                                    * -463893485)])
            throw new RuntimeException("");
        if (inflater == null)
            inflater = new Inflater(true);
        try {
            // Input starts 10 bytes past the position and stops 8 bytes short of the array end:
            // with position 0 and a 100-byte array it covers bytes 10 to 91, 82 bytes in all.
            inflater.setInput(buffer.data,
                              (buffer.position * -463893485 + 10),
                              (((buffer.data.length
                                 - (10 + (buffer.position * -463893485)))
                                - 8)));
            inflater.inflate(data);
        } catch (Exception exception) {
            inflater.reset();
            throw new RuntimeException("");
        }
        // The reset after success is needed too, because an Inflater that has finished a stream
        // stays finished and would inflate nothing on the next call.
        inflater.reset();
    }

    /**
     * Same steps as decompress.
     */
    public byte[] decompressPrefixed(byte[] data) {
        RSByteBuffer buffer = new RSByteBuffer(data);
        buffer.position
            = -1614012901 * (data.length - 4);
        int length = buffer.readIntLittleEndian(-261380514);
        checkInflatedLength(length, data.length);
        byte[] output = new byte[length];
        buffer.position = 0;
        inflate(buffer, output, 1184399989);
        return output;
    }

    public byte[] decompressPrefixedAlt(byte[] data) {
        RSByteBuffer buffer = new RSByteBuffer(data);
        buffer.position
            = -1614012901 * (data.length - 4);
        int length = buffer.readIntLittleEndian(96143330);
        checkInflatedLength(length, data.length);
        byte[] output = new byte[length];
        buffer.position = 0;
        inflate(buffer, output, 1514195250);
        return output;
    }

    /**
     * Same magic check and offsets as inflateInto: position must point at the magic bytes and the
     * member must end 8 bytes before the array end.
     */
    public void inflateIntoAlt
        (RSByteBuffer buffer, byte[] data) {
        if (31 != buffer.data[-463893485
                                          * buffer.position]
            || -117 != buffer.data[1 + (buffer.position
                                                    * -463893485)])
            throw new RuntimeException("");
        if (inflater == null)
            inflater = new Inflater(true);
        try {
            inflater.setInput(buffer.data,
                              (buffer.position * -463893485 + 10),
                              (((buffer.data.length
                                 - (10 + (buffer.position * -463893485)))
                                - 8)));
            inflater.inflate(data);
        } catch (Exception exception) {
            inflater.reset();
            throw new RuntimeException("");
        }
        inflater.reset();
    }

    public void inflateIntoChecked
        (RSByteBuffer buffer, byte[] data) {
        if (31 != buffer.data[-463893485
                                          * buffer.position]
            || -117 != buffer.data[1 + (buffer.position
                                                    * -463893485)])
            throw new RuntimeException("");
        if (inflater == null)
            inflater = new Inflater(true);
        try {
            inflater.setInput(buffer.data,
                              (buffer.position * -463893485 + 10),
                              (((buffer.data.length
                                 - (10 + (buffer.position * -463893485)))
                                - 8)));
            inflater.inflate(data);
        } catch (Exception exception) {
            inflater.reset();
            throw new RuntimeException("");
        }
        inflater.reset();
    }

    public byte[] decompressPrefixedChecked(byte[] data) {
        RSByteBuffer buffer = new RSByteBuffer(data);
        buffer.position
            = -1614012901 * (data.length - 4);
        int length = buffer.readIntLittleEndian(-1978504071);
        checkInflatedLength(length, data.length);
        byte[] output = new byte[length];
        buffer.position = 0;
        inflate(buffer, output, 1875326364);
        return output;
    }

    // Deflate cannot expand its input by more than a factor of 1032.
    private static void checkInflatedLength(int length, int compressedLength) {
        // The product is taken in long because 1032 * compressedLength overflows int once the
        // input passes about 2,080,000 bytes; it would then wrap negative and reject every length.
        if (length < 0 || (long) length > 1032L * compressedLength)
            throw new RuntimeException("");
    }

    public void inflate
        (RSByteBuffer buffer, byte[] data, int dummy) {
        // Expects the gzip magic 0x1f 0x8b; the 10-byte header and 8-byte trailer are skipped.
        if (31 != buffer.data[-463893485
                                          * buffer.position]
            || -117 != buffer.data[1 + (buffer.position
                                                    * -463893485)])
            throw new RuntimeException("");
        if (inflater == null)
            inflater = new Inflater(true);
        try {
            inflater.setInput(buffer.data,
                              (buffer.position * -463893485 + 10),
                              (((buffer.data.length
                                 - (10 + (buffer.position * -463893485)))
                                - 8)));
            inflater.inflate(data);
        } catch (Exception exception) {
            inflater.reset();
            throw new RuntimeException("");
        }
        inflater.reset();
    }

    /**
     * Pops one int and passes it along with the fixed arguments -1, -1 and false. The pointer is
     * lowered before indexing, so the slot read is the former top.
     */
    static final void openInterfaceById
        (ScriptStack scriptstack, int dummy) {
        AngleTracker.setViewportState
            (scriptstack.intStack
                 [(scriptstack.intStackPointer -= 1623393779)
                  * 857676603],
             -1, -1, false, -1574070253);
    }

    /**
     * Pops a mode and replaces anything outside 0 to 5 with 2 before switching. For example, 7 and
     * -1 both become 2, while 0 and 5 pass through.
     */
    static final void setWindowMode(ScriptStack scriptstack, int dummy) {
        int mode
            = (scriptstack.intStack
                   [(scriptstack.intStackPointer -= 1623393779)
                    * 857676603]);
        if (mode < 0 || mode > 5)
            mode = 2;
        ClientDebugConsole.switchToolkit(mode, false, 249041061);
    }

    static void drawLoadingScreen
        (Renderer renderer, ObjectDecoder provider, int x,
         int y, int width, int height, byte dummy) {
        // While the multiplied WorldMap.state value stays below 100, each call advances the
        // loading task and draws a progress bar; from 100 on, it draws the world map into the
        // given rectangle instead.
        if (WorldMap.state * 1463114403 < 100) {
            LoadingTask.advance(renderer, provider, -1539872707);
        }
        renderer.r(x, y, x + width, y + height);
        if (WorldMap.state * 1463114403 < 100) {
            int textGap = 20;
            int centerX = x + width / 2;
            // The bar's top sits 38 pixels above the vertical centre and its label 20 pixels below
            // that top: for y 0 and height 400, the bar is at 162 and the text at 182.
            int barY = y + height / 2 - 18 - textGap;
            renderer.B(x, y, width, height,
                                                 -16777216, 0);
            // The outline is 304 by 34, centred on centerX. The fill starts 2 pixels in on the
            // left and top and is 30 high, so it stays inside the border. All three colours come
            // from the same client.colorIndex slot.
            renderer.drawRectOutline(centerX - 152, barY, 304, 34,
                                                        (client.progressBorderColors
                                                         [(-1675017237
                                                           * (client.colorIndex))]
                                                         .getRGB()),
                                                        0);
            renderer.B(centerX - 150, barY + 2,
                                                 94375913 * WorldMap.state,
                                                 30,
                                                 (client.progressFillColors
                                                  [-1675017237 * (client.colorIndex)]
                                                  .getRGB()),
                                                 0);
            LoadingFonts.progressFont.drawShadowedStringAt
                ((LocalizedText.loadingText.get
                  (IcmpHolder.language, -588802873)),
                 centerX, barY + textGap,
                 (client.progressTextColors[-1675017237 * (client.colorIndex)]
                  .getRGB()),
                 -1, -2134653890);
        } else {
            // The view reaches width / zoom map units either side of the centre horizontally and
            // height / zoom vertically, matching the full spans of width * 2 / zoom stored below.
            // For example, width 400 at zoom 2.0 gives 200 either side and a 400-unit span.
            int minX
                = (-1828063271 * IntFormatter.zoomLevel
                   - (int) (width / WorldMap.zoom));
            int maxY
                = (566042423 * ViewportClip.viewDepth
                   + (int) (height / WorldMap.zoom));
            int maxX
                = (-1828063271 * IntFormatter.zoomLevel
                   + (int) (width / WorldMap.zoom));
            int minY
                = (566042423 * ViewportClip.viewDepth
                   - (int) (height / WorldMap.zoom));
            MapViewState.pendingCount
                = (1354212463
                   * (-1828063271 * IntFormatter.zoomLevel
                      - (int) (width / WorldMap.zoom)));
            OpHelper.pendingCount = (659801863
                                     * (566042423 * ViewportClip.viewDepth
                                        - (int) (height / WorldMap.zoom)));
            ClientScriptOps.lastIntValue
                = ((int) (width * 2 / WorldMap.zoom)
                   * -165171665);
            MapViewSize.totalCount
                = ((int) (height * 2 / WorldMap.zoom)
                   * -334598403);
            // Bounds are passed as left, top, right, bottom, so maxY comes before minY. Both are
            // shifted by the map origin, and the screen rectangle is one pixel taller than height.
            WorldMap.setViewBounds(minX + WorldMap.originX,
                                     maxY + WorldMap.originY,
                                     maxX + WorldMap.originX,
                                     minY + WorldMap.originY, x, y,
                                     x + width, y + height + 1);
            WorldMap.prepare(renderer);
            LinkedQueue entities
                = WorldMap.getVisibleEntities(renderer);
            ChatHistory.updateVisibleEntities(renderer, entities, 0, 0,
                                              1355239803);
            // While the pulse count is positive, the timer counts down on each call; when it
            // reaches zero, one pulse is consumed and the timer is reloaded.
            if (0 < -1762220545 * WorldMap.pulseCount) {
                DisplayConfig.pulseTimer -= 187510443;
                if (0 == 957963267 * DisplayConfig.pulseTimer) {
                    WorldMap.pulseCount -= -1654302209;
                    DisplayConfig.pulseTimer = -544758436;
                }
            }
            if (client.displayFps) {
                int textX = x + width - 5;
                int textY = y + height - 8;
                StartupUtil.textRenderer.drawTextRight
                    (new StringBuilder().append("Fps:").append(-661633915
                                                              * GameShell.measuredFrameRate).toString(),
                     textX, textY, 16776960, -1, -263873889);
                textY -= 15;
                Runtime runtime = Runtime.getRuntime();
                // Used heap is total minus free, in KB; above 65536 KB (64 MB) the memory line is
                // drawn in the second colour.
                int usedMemoryKb
                    = (int) ((runtime.totalMemory() - runtime.freeMemory())
                             / 1024L);
                int memoryColor = 16776960;
                if (usedMemoryKb > 65536)
                    memoryColor = 16711680;
                StartupUtil.textRenderer.drawTextRight
                    (new StringBuilder().append("Mem:").append(usedMemoryKb).append
                         ("k").toString(),
                     textX, textY, memoryColor, -1, -1509379867);
                textY -= 15;
            }
        }
    }

    static final void pushHasFlagOne(ScriptStack scriptstack, int dummy) {
        scriptstack.intStack
            [(scriptstack.intStackPointer += 1623393779) * 857676603 - 1]
            = (ClientState.preferences.valueIndexedState
                   .isStateActiveIndexed(-164588229)
               ? 1 : 0);
    }

    static final void runWidgetScript(ScriptStack scriptstack, int dummy) {
        // Pops a component id whose top 16 bits pick the widgetEntries group, so 327683 (5 << 16 |
        // 3) reads group 5.
        int componentId
            = scriptstack.intStack
                  [(scriptstack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition location
            = VarBitCache.getCachedObject(componentId, (byte) 85);
        WidgetEntries script
            = ScriptTable.widgetEntries[componentId >> 16];
        DefinitionLoader6.updateComponentFlag(location, script, scriptstack,
                                         (short) 255);
    }
}
