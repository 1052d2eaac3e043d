/**
 * Draws the loading screen on its own thread, cross-fading from the previous LoadingScreen to the
 * current one after setEffect. Shared fields are guarded by this object's monitor.
 */
public class TransitionRenderer implements Runnable {
    public static String osArch;
    public static String osArchName;
    public static int[] canvasHeights;
    public static int[] iconOffsets;
    public static int[] colours;

    int elapsedTicks;

    boolean redrawRequested;

    LoadingScreen currentEffect = new ProgressBarRenderer();

    LoadingScreen previousEffect = null;

    long effectStartTime;

    long loadTime;

    String label;

    volatile boolean stopped;

    int index;

    LoginState level;

    public static String defaultLabel;

    static int[] scratchIndices;

    /**
     * Sets only the volatile flag and takes no lock, so it returns at once even while a render
     * pass holds the monitor; each loop stops at its next check of the condition.
     */
    void stop() {
        stopped = true;
    }

    public int getIndex() {
        // index is stored after multiplication by -1018353735 in configure, and every getter reads
        // it back by multiplying by 1869000329.
        return 1869000329 * this.index;
    }

    /**
     * The flag is set under the same monitor the render loops hold, so the next pass sees it; that
     * pass clears it whichever branch it takes.
     */
    synchronized void requestRedraw(short unused) {
        redrawRequested = true;
    }

    /**
     * Runs the same per-pass steps as run(), with different constant arguments only, until stop()
     * sets the flag.
     */
    public void  renderLoop() {
        while (!stopped) {
            long startTime = Clock2.currentTime(1019460682);
            synchronized (this) {
                try {
                    // elapsedTicks changes by the same constant on each pass, before anything is
                    // drawn, so it advances even when the pass later throws; the getters read it
                    // back through multiplication by -586428641.
                    elapsedTicks -= 981799713;
                    // currentEffect starts as a ProgressBarRenderer, so this branch runs until
                    // setEffect installs some other LoadingScreen; it draws with the caller's
                    // redraw flag and never swaps toolkit buffers.
                    if (currentEffect instanceof ProgressBarRenderer) {
                        currentEffect.render(redrawRequested, (byte) -40);
                    } else {
                        long now = Clock2.currentTime(2025474274);
                        // The fade runs only while a toolkit exists, an outgoing effect remains,
                        // its getAnchorX value (the fade length) is non-zero, and now - start <=
                        // that length. The non-zero test also keeps the division below from
                        // dividing by zero. effectStartTime is stored scaled in setEffect and read
                        // back through 2298179866369788479L.
                        if (UrlCodec.toolkit != null && previousEffect != null && previousEffect.getAnchorX(697447649) != 0 && 2298179866369788479L * effectStartTime >= now - previousEffect.getAnchorX(438248958)) {
                            // Cross-fade from the previous effect to the current one
                            int currentAlpha = (int) (255L * (now - effectStartTime * 2298179866369788479L) / previousEffect.getAnchorX(1936504301));
                            // Worked example: a fade length of 500 with 250 elapsed gives
                            // currentAlpha = 255 * 250 / 500 = 127 and previousAlpha = 128, so the
                            // two weights always sum to 255.
                            int previousAlpha = 255 - currentAlpha;
                            // Shifting the weight into the top byte and ORing 16777215 (0xFFFFFF)
                            // builds an ARGB value whose colour bits are all set and whose alpha
                            // is the weight; 127 becomes 0x7FFFFFFF.
                            currentAlpha = currentAlpha << 24 | 16777215;
                            previousAlpha = previousAlpha << 24 | 16777215;
                            EntryTable.paintLetterbox(-425260192);
                            UrlCodec.toolkit.ba(1, 0);
                            // A fresh canvas the size of the scaled canvas width and height is
                            // created on every fade frame, and its pixel buffer is passed to the
                            // new render target so that each effect draws off-screen into it.
                            AbstractCanvas canvas = UrlCodec.toolkit.createCanvas(1267864297 * CanvasSize.canvasWidth, ScreenSize.canvasHeight * 683385569, true, 131824617);
                            FrameBuffer framebuffer = UrlCodec.toolkit.createRenderTarget();
                            framebuffer.detachListener(0, canvas.getPixelBuffer());
                            UrlCodec.toolkit.bindFramebuffer(framebuffer, -1547083636);
                            // The outgoing effect is drawn first, with a forced full redraw, into
                            // the bound target; it is then unbound and the canvas is drawn with
                            // previousAlpha.
                            previousEffect.render(true, (byte) 26);
                            UrlCodec.toolkit.unbindFramebuffer(framebuffer, -2066486323);
                            canvas.drawRotatedLine(0, 0, 0, previousAlpha, 1);
                            UrlCodec.toolkit.bindFramebuffer(framebuffer, -80580473);
                            UrlCodec.toolkit.ba(1, 0);
                            // The target is cleared with ba(1, 0) before the incoming effect
                            // draws, so the incoming frame does not contain the outgoing one. It
                            // is then drawn with currentAlpha on top of the faded outgoing image.
                            currentEffect.render(true, (byte) 6);
                            UrlCodec.toolkit.unbindFramebuffer(framebuffer, 5973014);
                            canvas.drawRotatedLine(0, 0, 0, currentAlpha, 1);
                        } else {
                            // Reached on the first pass after a fade ends, or when no fade
                            // applies. The outgoing effect is disposed once and dropped, and
                            // redrawRequested is forced so that the first solo frame repaints in
                            // full.
                            if (previousEffect != null) {
                                redrawRequested = true;
                                previousEffect.dispose(2005701242);
                                previousEffect = null;
                            }
                            // A full repaint paints the letterbox and, when a toolkit exists,
                            // clears with ba(1, 0) before the effect draws.
                            if (redrawRequested) {
                                EntryTable.paintLetterbox(-425260192);
                                if (UrlCodec.toolkit != null) {
                                    UrlCodec.toolkit.ba(1, 0);
                                }
                            }
                            // The effect repaints fully when a redraw was requested or the toolkit
                            // itself reports it needs one; otherwise it draws with the flag false.
                            currentEffect.render(redrawRequested || UrlCodec.toolkit != null && UrlCodec.toolkit.needsRedraw(), (byte) 40);
                        }
                        try {
                            // Buffers are swapped only for toolkit-backed effects. On a
                            // ToolkitException the message and the client's debug info are
                            // reported, and switchToolkit is called with 0, so the loop keeps
                            // running after a failed swap.
                            if (UrlCodec.toolkit != null && !(currentEffect instanceof ProgressBarRenderer)) {
                                UrlCodec.toolkit.swapBuffers(1557780203);
                            }
                        } catch (ToolkitException exception) {
                            CurveRasterizer.reportError(exception.getMessage() + RSBitsBuffer.clientInstance.getDebugInfo(726777617), exception, 1511759573);
                            ClientDebugConsole.switchToolkit(0, true, 249041061);
                        }
                    }
                    // Cleared after every completed pass, so a requestRedraw call forces exactly
                    // one full repaint. If an exception escapes, this line and the pacing step
                    // below are skipped and the next pass begins at once.
                    redrawRequested = false;

                    // While the login state's decoded stage is below canvasReadyState's stage, and
                    // a toolkit-backed effect is showing, the canvas is resized on every pass.
                    if (UrlCodec.toolkit != null && !(currentEffect instanceof ProgressBarRenderer) && -1154881103 * level.stage < -1154881103 * LoginState.canvasReadyState.stage) {
                        ScriptParamSettings.resizeCanvas(790652808);
                    }
                } catch (Exception exception) {
                    continue;
                }
            }
            long endTime = Clock2.currentTime(1843478816);
            // Pacing: the pass length measured with Clock2 is taken from 20. A pass of 7 gives 13,
            // which is passed to enqueueTimestamp; a pass of 20 or more passes nothing and starts
            // the next pass at once.
            int sleepTime = (int) (20L - (endTime - startTime));
            if (sleepTime > 0) {
                ComponentList.enqueueTimestamp(sleepTime);
            }
        }
    }

    /**
     * Each call makes the effect on screen the outgoing one, so the next passes fade from it. A
     * second call during a fade replaces the outgoing effect without disposing it here.
     */
    synchronized void setEffect(LoadingScreen effect, int unused) {
        previousEffect = currentEffect;
        currentEffect = effect;
        // The start time is stored multiplied by -4777015834633181761L; every reader multiplies by
        // 2298179866369788479L to get the time back.
        effectStartTime = Clock2.currentTime(1157731863) * -4777015834633181761L;
    }

    /**
     * Writes all four values under the monitor, so a render pass never sees a half-updated set;
     * the getters read the values without the lock.
     */
    synchronized void configure(long time, String text, int newIndex, LoginState newLevel, int unused) {
        // loadTime is stored scaled here and read back through 7143925132664252293L in the
        // getLoadTime methods.
        loadTime = time * 2785552282915289421L;
        label = text;
        index = newIndex * -1018353735;
        level = newLevel;
    }

    public int getNextIndex(int unused) {
        // With no login state configured, the next index is 0.
        if (level == null) {
            return 0;
        }
        int stage = -1154881103 * level.stage;
        // In interpolating states the index steps up by one until it reaches endPercent. For
        // example, index 40 with endPercent 60 returns 41.
        if (level.interpolate && 1869000329 * index < 1575751613 * level.endPercent) {
            return 1869000329 * index + 1;
        }
        // For stages inside the table except the last, the result alternates between the two
        // bounds: index equal to startPercent returns endPercent, and anything else returns
        // startPercent. Negative, last or out-of-table stages fall through to 100.
        if (stage >= 0 && stage < LoadManager.stages.length - 1) {
            return 1869000329 * index == -116171689 * level.startPercent ? 1575751613 * level.endPercent : -116171689 * level.startPercent;
        }
        return 100;
    }

    int getElapsedTicks(int unused) {
        return elapsedTicks * -586428641;
    }

    public String getLabel(int unused) {
        return label;
    }

    /**
     * Same per-pass steps as run(), with different constant arguments only.
     */
    public void  renderLoopAlt() {
        while (!stopped) {
            long startTime = Clock2.currentTime(2017905812);
            synchronized (this) {
                try {
                    elapsedTicks -= 981799713;
                    if (currentEffect instanceof ProgressBarRenderer) {
                        currentEffect.render(redrawRequested, (byte) -11);
                    } else {
                        long now = Clock2.currentTime(1117132610);
                        if (UrlCodec.toolkit != null && previousEffect != null && previousEffect.getAnchorX(1366374955) != 0 && 2298179866369788479L * effectStartTime >= now - previousEffect.getAnchorX(532201474)) {
                            // Cross-fade from the previous effect to the current one
                            int currentAlpha = (int) (255L * (now - effectStartTime * 2298179866369788479L) / previousEffect.getAnchorX(469011688));
                            int previousAlpha = 255 - currentAlpha;
                            currentAlpha = currentAlpha << 24 | 16777215;
                            previousAlpha = previousAlpha << 24 | 16777215;
                            EntryTable.paintLetterbox(-425260192);
                            UrlCodec.toolkit.ba(1, 0);
                            AbstractCanvas canvas = UrlCodec.toolkit.createCanvas(1267864297 * CanvasSize.canvasWidth, ScreenSize.canvasHeight * 683385569, true, 138305386);
                            FrameBuffer framebuffer = UrlCodec.toolkit.createRenderTarget();
                            framebuffer.detachListener(0, canvas.getPixelBuffer());
                            UrlCodec.toolkit.bindFramebuffer(framebuffer, -377463904);
                            previousEffect.render(true, (byte) -42);
                            UrlCodec.toolkit.unbindFramebuffer(framebuffer, -159619801);
                            canvas.drawRotatedLine(0, 0, 0, previousAlpha, 1);
                            UrlCodec.toolkit.bindFramebuffer(framebuffer, -851478145);
                            UrlCodec.toolkit.ba(1, 0);
                            currentEffect.render(true, (byte) 48);
                            UrlCodec.toolkit.unbindFramebuffer(framebuffer, 1230984907);
                            canvas.drawRotatedLine(0, 0, 0, currentAlpha, 1);
                        } else {
                            if (previousEffect != null) {
                                redrawRequested = true;
                                previousEffect.dispose(2109398391);
                                previousEffect = null;
                            }
                            if (redrawRequested) {
                                EntryTable.paintLetterbox(-425260192);
                                if (UrlCodec.toolkit != null) {
                                    UrlCodec.toolkit.ba(1, 0);
                                }
                            }
                            currentEffect.render(redrawRequested || UrlCodec.toolkit != null && UrlCodec.toolkit.needsRedraw(), (byte) -5);
                        }
                        try {
                            if (UrlCodec.toolkit != null && !(currentEffect instanceof ProgressBarRenderer)) {
                                UrlCodec.toolkit.swapBuffers(1765839124);
                            }
                        } catch (ToolkitException exception) {
                            CurveRasterizer.reportError(exception.getMessage() + RSBitsBuffer.clientInstance.getDebugInfo(726777617), exception, -1335489399);
                            ClientDebugConsole.switchToolkit(0, true, 249041061);
                        }
                    }
                    redrawRequested = false;

                    if (UrlCodec.toolkit != null && !(currentEffect instanceof ProgressBarRenderer) && -1154881103 * level.stage < -1154881103 * LoginState.canvasReadyState.stage) {
                        ScriptParamSettings.resizeCanvas(343878166);
                    }
                } catch (Exception exception) {
                    continue;
                }
            }
            long endTime = Clock2.currentTime(1777313913);
            int sleepTime = (int) (20L - (endTime - startTime));
            if (sleepTime > 0) {
                ComponentList.enqueueTimestamp(sleepTime);
            }
        }
    }

    public LoginState getLevel(int unused) {
        return level;
    }

    /**
     * Same as stop(): sets the volatile flag without taking the monitor.
     */
    void stop(int unused) {
        stopped = true;
    }

    @Override
    public void run() {
        while (!stopped) {
            long startTime = Clock2.currentTime(1488138780);
            synchronized (this) {
                try {
                    // Applied before the effect draws, in the same way as in renderLoop.
                    elapsedTicks -= 981799713;
                    if (currentEffect instanceof ProgressBarRenderer) {
                        currentEffect.render(redrawRequested, (byte) -29);
                    } else {
                        long now = Clock2.currentTime(1448176930);
                        // Same fade test as renderLoop: it needs a toolkit, an outgoing effect, a
                        // non-zero fade length and elapsed time within that length.
                        if (UrlCodec.toolkit != null && previousEffect != null && previousEffect.getAnchorX(1978596758) != 0 && 2298179866369788479L * effectStartTime >= now - previousEffect.getAnchorX(1773576685)) {
                            // Cross-fade from the previous effect to the current one
                            int currentAlpha = (int) (255L * (now - effectStartTime * 2298179866369788479L) / previousEffect.getAnchorX(1030693634));
                            int previousAlpha = 255 - currentAlpha;
                            currentAlpha = currentAlpha << 24 | 16777215;
                            previousAlpha = previousAlpha << 24 | 16777215;
                            EntryTable.paintLetterbox(-425260192);
                            UrlCodec.toolkit.ba(1, 0);
                            // Off-screen canvas and target for this fade frame, sized from the
                            // scaled canvas width and height.
                            AbstractCanvas canvas = UrlCodec.toolkit.createCanvas(1267864297 * CanvasSize.canvasWidth, ScreenSize.canvasHeight * 683385569, true, 1566362679);
                            FrameBuffer framebuffer = UrlCodec.toolkit.createRenderTarget();
                            framebuffer.detachListener(0, canvas.getPixelBuffer());
                            UrlCodec.toolkit.bindFramebuffer(framebuffer, -784898739);
                            previousEffect.render(true, (byte) -61);
                            UrlCodec.toolkit.unbindFramebuffer(framebuffer, 1435258961);
                            canvas.drawRotatedLine(0, 0, 0, previousAlpha, 1);
                            UrlCodec.toolkit.bindFramebuffer(framebuffer, -1819180929);
                            UrlCodec.toolkit.ba(1, 0);
                            currentEffect.render(true, (byte) -21);
                            UrlCodec.toolkit.unbindFramebuffer(framebuffer, -1072521148);
                            canvas.drawRotatedLine(0, 0, 0, currentAlpha, 1);
                        } else {
                            // The outgoing effect is disposed once when its fade window closes,
                            // and a full repaint is forced.
                            if (previousEffect != null) {
                                redrawRequested = true;
                                previousEffect.dispose(402106029);
                                previousEffect = null;
                            }
                            if (redrawRequested) {
                                EntryTable.paintLetterbox(-425260192);
                                if (UrlCodec.toolkit != null) {
                                    UrlCodec.toolkit.ba(1, 0);
                                }
                            }
                            currentEffect.render(redrawRequested || UrlCodec.toolkit != null && UrlCodec.toolkit.needsRedraw(), (byte) -105);
                        }
                        try {
                            // Buffers are swapped only for toolkit-backed effects; on a failure
                            // the error is reported and the toolkit is switched.
                            if (UrlCodec.toolkit != null && !(currentEffect instanceof ProgressBarRenderer)) {
                                UrlCodec.toolkit.swapBuffers(2024430755);
                            }
                        } catch (ToolkitException exception) {
                            CurveRasterizer.reportError(exception.getMessage() + RSBitsBuffer.clientInstance.getDebugInfo(726777617), exception, 746676575);
                            ClientDebugConsole.switchToolkit(0, true, 249041061);
                        }
                    }
                    // Cleared once per completed pass, so each request yields one full repaint.
                    redrawRequested = false;

                    if (UrlCodec.toolkit != null && !(currentEffect instanceof ProgressBarRenderer) && -1154881103 * level.stage < -1154881103 * LoginState.canvasReadyState.stage) {
                        ScriptParamSettings.resizeCanvas(736543962);
                    }
                } catch (Exception exception) {
                    continue;
                }
            }
            long endTime = Clock2.currentTime(1497377040);
            // Waits out the rest of a 20-unit frame, as in renderLoop.
            int sleepTime = (int) (20L - (endTime - startTime));
            if (sleepTime > 0) {
                ComponentList.enqueueTimestamp(sleepTime);
            }
        }
    }

    public String getLabel() {
        return label;
    }

    /**
     * Same per-pass steps as run(), with different constant arguments only.
     */
    public void  renderLoopB() {
        while (!stopped) {
            long startTime = Clock2.currentTime(1190802332);
            synchronized (this) {
                try {
                    elapsedTicks -= 981799713;
                    if (currentEffect instanceof ProgressBarRenderer) {
                        currentEffect.render(redrawRequested, (byte) -9);
                    } else {
                        long now = Clock2.currentTime(1187136292);
                        if (UrlCodec.toolkit != null && previousEffect != null && previousEffect.getAnchorX(679894499) != 0 && 2298179866369788479L * effectStartTime >= now - previousEffect.getAnchorX(673047360)) {
                            // Cross-fade from the previous effect to the current one
                            int currentAlpha = (int) (255L * (now - effectStartTime * 2298179866369788479L) / previousEffect.getAnchorX(712500110));
                            int previousAlpha = 255 - currentAlpha;
                            currentAlpha = currentAlpha << 24 | 16777215;
                            previousAlpha = previousAlpha << 24 | 16777215;
                            EntryTable.paintLetterbox(-425260192);
                            UrlCodec.toolkit.ba(1, 0);
                            AbstractCanvas canvas = UrlCodec.toolkit.createCanvas(1267864297 * CanvasSize.canvasWidth, ScreenSize.canvasHeight * 683385569, true, 1952741077);
                            FrameBuffer framebuffer = UrlCodec.toolkit.createRenderTarget();
                            framebuffer.detachListener(0, canvas.getPixelBuffer());
                            UrlCodec.toolkit.bindFramebuffer(framebuffer, -1941572227);
                            previousEffect.render(true, (byte) 71);
                            UrlCodec.toolkit.unbindFramebuffer(framebuffer, -606566031);
                            canvas.drawRotatedLine(0, 0, 0, previousAlpha, 1);
                            UrlCodec.toolkit.bindFramebuffer(framebuffer, 57354247);
                            UrlCodec.toolkit.ba(1, 0);
                            currentEffect.render(true, (byte) 10);
                            UrlCodec.toolkit.unbindFramebuffer(framebuffer, 872902309);
                            canvas.drawRotatedLine(0, 0, 0, currentAlpha, 1);
                        } else {
                            if (previousEffect != null) {
                                redrawRequested = true;
                                previousEffect.dispose(1625017340);
                                previousEffect = null;
                            }
                            if (redrawRequested) {
                                EntryTable.paintLetterbox(-425260192);
                                if (UrlCodec.toolkit != null) {
                                    UrlCodec.toolkit.ba(1, 0);
                                }
                            }
                            currentEffect.render(redrawRequested || UrlCodec.toolkit != null && UrlCodec.toolkit.needsRedraw(), (byte) -16);
                        }
                        try {
                            if (UrlCodec.toolkit != null && !(currentEffect instanceof ProgressBarRenderer)) {
                                UrlCodec.toolkit.swapBuffers(1792338772);
                            }
                        } catch (ToolkitException exception) {
                            CurveRasterizer.reportError(exception.getMessage() + RSBitsBuffer.clientInstance.getDebugInfo(726777617), exception, 717303955);
                            ClientDebugConsole.switchToolkit(0, true, 249041061);
                        }
                    }
                    redrawRequested = false;

                    if (UrlCodec.toolkit != null && !(currentEffect instanceof ProgressBarRenderer) && -1154881103 * level.stage < -1154881103 * LoginState.canvasReadyState.stage) {
                        ScriptParamSettings.resizeCanvas(1836587942);
                    }
                } catch (Exception exception) {
                    continue;
                }
            }
            long endTime = Clock2.currentTime(1668522469);
            int sleepTime = (int) (20L - (endTime - startTime));
            if (sleepTime > 0) {
                ComponentList.enqueueTimestamp(sleepTime);
            }
        }
    }

    public LoginState getLevel() {
        return level;
    }

    int getElapsedTicks() {
        return elapsedTicks * -586428641;
    }

    int getElapsedTicksB() {
        return elapsedTicks * -586428641;
    }

    TransitionRenderer() {
    }

    synchronized void requestRedraw() {
        redrawRequested = true;
    }

    synchronized boolean isCurrentReady() {
        // Passes the decoded start time of the current effect to that effect, which decides from
        // it whether it is ready. The method holds the monitor, so the effect cannot change
        // mid-call.
        return currentEffect.shouldRefresh(effectStartTime * 2298179866369788479L);
    }

    /**
     * Same rules as getNextIndex(int): 0 with no state, +1 while interpolating below endPercent,
     * alternation between the bounds for stages before the last, and otherwise 100.
     */
    public int getNextIndex() {
        if (level == null) {
            return 0;
        }
        int stage = -1154881103 * level.stage;
        if (level.interpolate && 1869000329 * index < 1575751613 * level.endPercent) {
            return 1869000329 * index + 1;
        }
        if (stage >= 0 && stage < LoadManager.stages.length - 1) {
            return 1869000329 * index == -116171689 * level.startPercent ? 1575751613 * level.endPercent : -116171689 * level.startPercent;
        }
        return 100;
    }

    public int getIndex2() {
        return 1869000329 * index;
    }

    int getElapsedTicksC() {
        return elapsedTicks * -586428641;
    }

    public String getLabel2() {
        return label;
    }

    public long getLoadTime(int unused) {
        // Reads loadTime back through the reverse of the multiplier applied in configure.
        return loadTime * 7143925132664252293L;
    }

    public long getLoadTime() {
        return loadTime * 7143925132664252293L;
    }

    public long getLoadTime2() {
        return loadTime * 7143925132664252293L;
    }

    synchronized boolean isCurrentReady(int unused) {
        return currentEffect.shouldRefresh(effectStartTime * 2298179866369788479L);
    }

    public LoginState getLevel2() {
        return level;
    }

    public LoginState getLevel3() {
        return level;
    }

    public int getIndex(short unused) {
        return 1869000329 * index;
    }

    /**
     * Reads the operand at the program counter and pushes the active entity's varbit. activeEntity
     * must be an NpcEntity or the cast throws.
     */
    static final void pushScriptValue(ScriptStack stack, int unused) {
        // The operand is taken from intOperands at the decoded seedValue position.
        int varBitId = stack.intOperands[stack.seedValue * 154250385];
        // The push adds the class's one-slot step to the pointer and writes the slot just below
        // the new value.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ((NpcEntity) stack.activeEntity).varpStore.getVarBit(varBitId, -1882441106);
    }

    static final void invokeScriptHook(ScriptStack stack, byte unused) {
        // The frame whose location and widgets are passed on depends on altFrameActive: altFrame
        // when it is set, mainFrame otherwise.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries entries = frame.widgets;
        ComponentScriptOps.execute(location, entries, stack, (byte) 109);
    }

    static final void storeScriptArrayElement(LocationDefinition location, ScriptStack stack, int unused) {
        // Pops two values: first the value to store, then a 1-based slot number, which becomes
        // 0-based. Slot 1 maps to index 0, and slot 0 becomes -1 and fails the bounds check below.
        int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        int slot = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] - 1;
        // Only model kinds 6 and 2 are accepted; any other kind throws before anything is changed.
        if (location.modelKind * 1461600433 != 6 && 1461600433 * location.modelKind != 2) {
            throw new RuntimeException("");
        }
        ObjectDefinition4 definition = ObjectLoaderHolder.loader.getDefinition(location.modelIdent * 475904177, (byte) -8);
        if (location.modelBuffer == null) {
            // The buffer is created on first use; its flag is true only for kind 6.
            location.modelBuffer = new ModelBuffer(definition, location.modelKind * 1461600433 == 6);
        }
        // The buffer gets a new key from UidGenerator before the bounds check, so even a call that
        // then throws leaves a new key and, if needed, a new buffer in place.
        location.modelBuffer.key = UidGenerator.nextUid(-2124403422) * 7784618002248279585L;
        if (definition.recolorTargets != null && slot >= 0 && slot < definition.recolorTargets.length) {
            // The value is narrowed to a short, so 70000 is stored as 4464. The location is then
            // marked visible so that the change is picked up.
            location.modelBuffer.recolors[slot] = (short) value;
            RequestQueue.markVisible(location, 1465104083);
        } else {
            throw new RuntimeException("");
        }
    }

    static ImageData loadSprite(ArchiveCache archive, int fileId, int unused) {
        byte[] data = archive.readGroupDataSingle(fileId, (byte) 8);
        // When the archive has no data for the file the method returns null instead of decoding.
        if (data == null) {
            return null;
        }
        // Decodes every sprite in the data and returns only the first frame.
        return ModelLoader.firstFrame(ModelLoader.decodeSprites(data));
    }

    public static void flushOutgoing(OutgoingPacket message, byte guard) {
        // Outside menu-type game states the message is released rather than sent, and only when
        // guard is below 119; in menu-type states it is queued last on the client connection.
        if (!StateConstants.isMenuType(1342406391 * client.gameState, 325547001)) {
            if (guard < 119)
                message.release((byte) 0);
        } else {
            client.connection.addPacketLast(message, 1999260407);
        }
    }

    static final void scriptModulo(ScriptStack stack, byte unused) {
        // -1048179738 equals twice 1623393779 wrapped to 32 bits, so this moves the pointer back
        // by two slots, popping both operands at once.
        stack.intStackPointer -= -1048179738;
        int dividend = stack.intStack[857676603 * stack.intStackPointer];
        // The dividend is the deeper slot and the divisor the one above it, so a push of 7 then 3
        // computes 7 % 3.
        int divisor = stack.intStack[stack.intStackPointer * 857676603 + 1];
        // Java's remainder takes the sign of the dividend: -7 % 3 gives -1. A divisor of 0 throws
        // ArithmeticException before anything is pushed.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = dividend % divisor;
    }

    static final void invokeScriptOp(ScriptStack stack, int unused) {
        // Pops one value and uses it as a component hash.
        int componentHash = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition location = VarBitCache.getCachedObject(componentHash, (byte) 10);
        // The top 16 bits select the widget entries: hash 0x00050003 uses widgetEntries[5]. A
        // negative hash gives a negative index.
        WidgetEntries entries = ScriptTable.widgetEntries[componentHash >> 16];
        TileShapeData.setStringFromStack(location, entries, stack, -1667463381);
    }

    static final void scriptDivide(ScriptStack stack, int unused) {
        // Pops both operands in one step, as in scriptModulo.
        stack.intStackPointer -= -1048179738;
        int dividend = stack.intStack[857676603 * stack.intStackPointer];
        int divisor = stack.intStack[stack.intStackPointer * 857676603 + 1];
        // Integer division rounds toward zero: -7 / 3 gives -2. A zero divisor throws
        // ArithmeticException before the push.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = dividend / divisor;
    }

}
