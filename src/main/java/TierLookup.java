/**
 * A loading step that waits for one archive file, chosen by modeEntry's value, loads it into a
 * canvas render target and draws that target scaled to fit the client frame. All of the readiness
 * checks ask the archive about that same file. loadRenderTarget or resetRenderTarget must run
 * before any fit method, because fitting reads the target's width and height. Static helpers run
 * script operations, check characters and pick a quality level from a score.
 */
public class TierLookup implements LoadingElement {
    /**
     * Null until loadRenderTarget or resetRenderTarget has run.
     */
    AbstractCanvas renderTarget;
    ArchiveCache archive;
    ModeEntry modeEntry;

    @Override
    public boolean isDataReady() {
        return this.archive.isFileReadyAt(this.modeEntry.value * 1080955345, (byte) 24);
    }

    @Override
    public void start(int dummy) {
        loadRenderTarget(dummy);
    }

    public boolean isFinished(byte dummy) {
        return isDataAvailable(dummy);
    }

    public void setEnabled(boolean flag, short dummy) {
        fitTargetIfVisible(flag, dummy);
    }

    public void loadRenderTarget(int unused) {
        this.renderTarget = OutgoingPacket.loadCachedDefinition(this.archive, this.modeEntry.value * 1080955345, -583305469);
    }

    // Scales the target to the frame while keeping its aspect ratio, centring it on the shorter axis.
    @Override
    public void fitTargetIfVisible(boolean visible, short unused) {
        if (visible) {
            // Each frame side is the larger of the current canvas size and the client's minimum,
            // so the fit never goes below the minimum frame.
            int frameWidth = 1267864297 * CanvasSize.canvasWidth > client.minFrameWidth * 672526437 ? 1267864297 * CanvasSize.canvasWidth : 672526437 * client.minFrameWidth;
            int frameHeight = ScreenSize.canvasHeight * 683385569 > -506358913 * client.minFrameHeight ? ScreenSize.canvasHeight * 683385569 : -506358913 * client.minFrameHeight;
            int targetWidth = this.renderTarget.getWidth();
            int targetHeight = this.renderTarget.getHeight();
            int x = 0;
            int drawWidth = frameWidth;
            // Fits to width first. For an 800x600 frame and a 400x200 target, drawHeight is 400
            // and y is 100, so the box is (0, 100, 800, 400).
            int drawHeight = frameWidth * targetHeight / targetWidth;
            int y = (frameHeight - drawHeight) / 2;
            // If the width fit is too tall, fits to height instead. A 200x400 target in an 800x600
            // frame first gives height 1600, which becomes 600 with width 300 and x = 250.
            if (drawHeight > frameHeight) {
                y = 0;
                drawHeight = frameHeight;
                drawWidth = frameHeight * targetWidth / targetHeight;
                x = (frameWidth - drawWidth) / 2;
            }
            this.renderTarget.fillBox(x, y, drawWidth, drawHeight);
        }
    }

    @Override
    public boolean isDataAvailable(byte unused) {
        return this.archive.isFileReadyAt(this.modeEntry.value * 1080955345, (byte) 44);
    }

    @Override
    public void fitTargetCentered(boolean visible) {
        // Same fit as fitTargetIfVisible: larger of canvas and minimum frame, fit to width, then
        // fit to height if too tall, centred on the free axis.
        if (visible) {
            int frameWidth = 1267864297 * CanvasSize.canvasWidth > client.minFrameWidth * 672526437 ? 1267864297 * CanvasSize.canvasWidth : 672526437 * client.minFrameWidth;
            int frameHeight = ScreenSize.canvasHeight * 683385569 > -506358913 * client.minFrameHeight ? ScreenSize.canvasHeight * 683385569 : -506358913 * client.minFrameHeight;
            int targetWidth = this.renderTarget.getWidth();
            int targetHeight = this.renderTarget.getHeight();
            int x = 0;
            int drawWidth = frameWidth;
            int drawHeight = frameWidth * targetHeight / targetWidth;
            int y = (frameHeight - drawHeight) / 2;
            if (drawHeight > frameHeight) {
                y = 0;
                drawHeight = frameHeight;
                drawWidth = frameHeight * targetWidth / targetHeight;
                x = (frameWidth - drawWidth) / 2;
            }
            this.renderTarget.fillBox(x, y, drawWidth, drawHeight);
        }
    }

    TierLookup(ArchiveCache archive, ModeEntry modeEntry) {
        this.archive = archive;
        this.modeEntry = modeEntry;
    }

    @Override
    public void fitTargetCenteredSecond(boolean visible) {
        // Same aspect-preserving fit and centring as fitTargetIfVisible.
        if (visible) {
            int frameWidth = 1267864297 * CanvasSize.canvasWidth > client.minFrameWidth * 672526437 ? 1267864297 * CanvasSize.canvasWidth : 672526437 * client.minFrameWidth;
            int frameHeight = ScreenSize.canvasHeight * 683385569 > -506358913 * client.minFrameHeight ? ScreenSize.canvasHeight * 683385569 : -506358913 * client.minFrameHeight;
            int targetWidth = this.renderTarget.getWidth();
            int targetHeight = this.renderTarget.getHeight();
            int x = 0;
            int drawWidth = frameWidth;
            int drawHeight = frameWidth * targetHeight / targetWidth;
            int y = (frameHeight - drawHeight) / 2;
            if (drawHeight > frameHeight) {
                y = 0;
                drawHeight = frameHeight;
                drawWidth = frameHeight * targetWidth / targetHeight;
                x = (frameWidth - drawWidth) / 2;
            }
            this.renderTarget.fillBox(x, y, drawWidth, drawHeight);
        }
    }

    @Override
    public void resetRenderTarget() {
        // Reloads the target from the same archive file, replacing any earlier one.
        this.renderTarget = OutgoingPacket.loadCachedDefinition(this.archive, this.modeEntry.value * 1080955345, 1330332143);
    }

    @Override
    public void fitTargetCenteredAlt(boolean visible) {
        // Same aspect-preserving fit and centring as fitTargetIfVisible.
        if (visible) {
            int frameWidth = 1267864297 * CanvasSize.canvasWidth > client.minFrameWidth * 672526437 ? 1267864297 * CanvasSize.canvasWidth : 672526437 * client.minFrameWidth;
            int frameHeight = ScreenSize.canvasHeight * 683385569 > -506358913 * client.minFrameHeight ? ScreenSize.canvasHeight * 683385569 : -506358913 * client.minFrameHeight;
            int targetWidth = this.renderTarget.getWidth();
            int targetHeight = this.renderTarget.getHeight();
            int x = 0;
            int drawWidth = frameWidth;
            int drawHeight = frameWidth * targetHeight / targetWidth;
            int y = (frameHeight - drawHeight) / 2;
            if (drawHeight > frameHeight) {
                y = 0;
                drawHeight = frameHeight;
                drawWidth = frameHeight * targetWidth / targetHeight;
                x = (frameWidth - drawWidth) / 2;
            }
            this.renderTarget.fillBox(x, y, drawWidth, drawHeight);
        }
    }

    @Override
    public boolean isArchiveReady() {
        return this.archive.isFileReadyAt(this.modeEntry.value * 1080955345, (byte) 42);
    }

    /**
     * Maps score to a level from 1 to 4 at thresholds above 20095, 10062 and 5084, running that
     * level's reset. For example, 12000 gives 3 and 5084 gives 1. The toolkit argument never
     * changes the returned level.
     */
    static int selectQualityLevel(int toolkit, int score, int unused) {
        int result;
        if (score > 20095) {
            GameShell.clearClientCaches(553163110);
            result = 4;
        } else if (score > 10062) {
            ProjectileOp.resetInterfaceStates(-618946849);
            result = 3;
        } else if (score > 5084) {
            ResourceCache.resetDefaultSettings(-6028352);
            result = 2;
        } else {
            DisplayModeSetter.resetInterfaceState(true, (byte) -51);
            result = 1;
        }
        // Switches toolkit only when the stored value differs from the argument. Otherwise it
        // refreshes the existing setting. The buffer is saved in both cases.
        if (ClientState.preferences.enabledState.getValueIndexed(681768959) != toolkit) {
            ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, toolkit, 435905365);
            ClientDebugConsole.switchToolkit(toolkit, false, 249041061);
        } else {
            ClientState.preferences.refreshAfterSend(ClientState.preferences.enabledState, true, 1388568235);
        }
        Variant.saveBufferToFile((byte) 89);
        return result;
    }

    /**
     * Leaves the script stack alone. It resets every condition and then clears the pending flag.
     */
    static final void resetPendingFlag(ScriptStack stack, int unused) {
        ConditionCatalog.resetAll(-1207230214);
        CameraState.pending = false;
    }

    static final void sendIntToChild(ScriptStack stack, int unused) {
        // Pops one int, writes it to the lockedValue preference and saves the buffer at once.
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue,
                stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603], 435905365);
        Variant.saveBufferToFile((byte) 23);
    }

    /**
     * Only ASCII A–Z and a–z pass. Accented or other Unicode letters return false.
     */
    public static boolean isAsciiLetter(char c, int unused) {
        if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
            return false;
        }
        return true;
    }

    static final void pushHasCacheEntry(ScriptStack stack, int unused) {
        // Pops one key and pushes 1 or 0 for whether client.entryTable holds it, so the stack
        // depth is the same afterwards.
        int key = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        TableEntry entry = (TableEntry) client.entryTable.get(key);
        if (entry != null) {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
        } else {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
        }
    }

    static final void dispatchComponentEvent(ScriptStack stack, int unused) {
        int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition component = VarBitCache.getCachedObject(componentId, (byte) 122);
        // The upper 16 bits of the popped id pick the widget group. For example, id 0x00030005
        // selects group 3.
        WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
        ClientHelpers.setWidgetModelId(component, entries, stack, (byte) -19);
    }

    static final void pushHasPendingData(ScriptStack stack, int unused) {
        // Pushes 1 or 0 without popping anything.
        if (client.pendingData != null) {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
        } else {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
        }
    }

    static final void pushClientFlag(ScriptStack stack, int unused) {
        // Pops an index and pushes the enabled state of client.flagEntries at that index as 1 or
        // 0. The index must be within that array.
        int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.flagEntries[index].enabled ? 1 : 0;
    }

    static final void conditionalJumpLongs(ScriptStack stack, int unused) {
        // After the stack base moves, the longs at the new base and the slot after it are
        // compared. When the first is less than or equal to the second, seedValue is advanced by
        // the operand at its current position.
        stack.objectStackBase -= -1874518030;
        if (stack.longStack[-1133706679 * stack.objectStackBase] <= stack.longStack[1 + -1133706679 * stack.objectStackBase]) {
            stack.seedValue += stack.intOperands[stack.seedValue * 154250385] * -136342415;
        }
    }
}
