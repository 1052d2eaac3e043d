/**
 * FrameBuffer backed by an int-array buffer and a float-array dispatcher. The two may be set
 * separately, but whenever both are set they must have the same size.
 */
public class ArrayFramebuffer extends FrameBuffer {

    /**
     * Pixel source handed to the owner on refresh. It may be null, and while the dispatcher is
     * also set, the two must have the same width and height.
     */
    IntBuffer2D buffer;
    /**
     * Renderer that receives the size and arrays on refresh. The constructor sets it and every
     * setter dereferences it, so a null owner makes any setter throw.
     */
    CanvasRenderer owner;
    public static int sharedCounter;
    /**
     * Supplies the float array sent alongside the pixels. setCallback and clearCallback both store
     * it, and either accepts null.
     */
    ScriptDispatcher dispatcher;
    /**
     * Width and height are written with one multiplier and read back with another throughout this
     * class. Any new read or write must use the same constants as the existing ones. Both drop to
     * zero only when neither a buffer nor a dispatcher remains.
     */
    int height;
    int width = 0;

    @Override
    public int getWidth() {
        // Every width getter below repeats this expression, so they all return the same value.
        return this.width * 1627864071;
    }

    @Override
    public int getWidthAlt() {
        return this.width * 1627864071;
    }

    @Override
    public int getHeight() {
        // All three height getters use this same expression.
        return -760998753 * this.height;
    }

    @Override
    public void detachListener(int attachment, ListenerSink sink) {
        // Only attachment 0 is accepted. Any other value throws before any field changes.
        if(attachment != 0) {
            throw new RuntimeException();
        } else {
            // A sink of another type fails this cast with ClassCastException. A null passes
            // through and clears the buffer.
            IntBuffer2D intBuffer = (IntBuffer2D)sink;
            // both attached buffers must share the same dimensions
            if(this.dispatcher != null && intBuffer != null && (intBuffer.width * -635133309 != this.dispatcher.width * -1184671885 || 267895191 * this.dispatcher.height != intBuffer.height * -1911865823)) {
                throw new RuntimeException();
            } else {
                // The buffer is stored only after the size check passes, so a mismatch leaves the
                // previous buffer and size untouched.
                this.buffer = intBuffer;
                if(intBuffer != null) {
                    // Size follows the new buffer. If the buffer is cleared while a dispatcher
                    // remains, the dispatcher's size is kept, which the check above guarantees was
                    // equal.
                    this.width = intBuffer.width * 582287013;
                    this.height = -883755713 * intBuffer.height;
                } else if(this.dispatcher == null) {
                    this.width = 0;
                    this.height = 0;
                }

                // Only the renderer's current framebuffer pushes its new arrays immediately. Any
                // other framebuffer just stores the change.
                if(this == this.owner.getCurrent(-2146116142)) {
                    this.refresh();
                }

            }
        }
    }

    @Override
    public void setCallback(FrameCallback callback) {
        // This does for the dispatcher what the buffer setters do for the buffer, with the same
        // size check and the roles swapped. Whichever of the two is set first fixes the size the
        // other must match; for example, a 640 by 480 buffer rejects a 800 by 600 dispatcher.
        ScriptDispatcher newDispatcher = (ScriptDispatcher)callback;
        if(this.buffer != null && newDispatcher != null && (newDispatcher.width * -1184671885 != this.buffer.width * -635133309 || this.buffer.height * -1911865823 != newDispatcher.height * 267895191)) {
            throw new RuntimeException();
        } else {
            this.dispatcher = newDispatcher;
            if(newDispatcher != null) {
                // The dispatcher's size overwrites the buffer-derived size. Because of the check
                // above, the two are equal when both are set.
                this.width = 1228293685 * newDispatcher.width;
                this.height = newDispatcher.height * 1881667593;
            } else if(this.buffer == null) {
                this.width = 0;
                this.height = 0;
            }

            // The same current-framebuffer test as in the buffer setters decides whether the owner
            // is updated now.
            if(this == this.owner.getCurrent(-2114734962)) {
                this.refresh();
            }

        }
    }

    @Override
    public void registerListener(int attachment, ListenerSink sink) {
        if(attachment != 0) {
            throw new RuntimeException();
        } else {
            IntBuffer2D intBuffer = (IntBuffer2D)sink;
            if(this.dispatcher != null && intBuffer != null && (intBuffer.width * -635133309 != this.dispatcher.width * -1184671885 || 267895191 * this.dispatcher.height != intBuffer.height * -1911865823)) {
                throw new RuntimeException();
            } else {
                this.buffer = intBuffer;
                if(intBuffer != null) {
                    this.width = intBuffer.width * 582287013;
                    this.height = -883755713 * intBuffer.height;
                } else if(this.dispatcher == null) {
                    this.width = 0;
                    this.height = 0;
                }

                if(this == this.owner.getCurrent(-2098976929)) {
                    this.refresh();
                }

            }
        }
    }

    @Override
    boolean refresh() {
        // Sends the current size and whichever arrays are set. A missing side goes as null, so the
        // owner may receive pixels, floats, both or neither. It always returns true.
        this.owner.applyLayout(this.width * 1627864071, -760998753 * this.height, this.buffer == null?null:this.buffer.pixels, this.dispatcher == null?null:this.dispatcher.floatArray);
        return true;
    }

    @Override
    boolean isActive2() {
        return true;
    }

    @Override
    public void onDetach() {
    }

    ArrayFramebuffer(CanvasRenderer target) {
        // Width starts at zero from its initializer and height is zeroed here, so a new
        // framebuffer reports zero size until a buffer or dispatcher is set.
        this.height = 0;
        this.owner = target;
    }

    @Override
    boolean isVisible2() {
        return true;
    }

    @Override
    public int getWidthB() {
        return this.width * 1627864071;
    }

    @Override
    public void onAttach() {
    }

    @Override
    public int getWidthC() {
        return this.width * 1627864071;
    }

    @Override
    public int getHeightB() {
        return -760998753 * this.height;
    }

    @Override
    public int getWidthD() {
        return this.width * 1627864071;
    }

    @Override
    public void addFrameListener(int attachment, ListenerSink sink) {
        if(attachment != 0) {
            throw new RuntimeException();
        } else {
            IntBuffer2D intBuffer = (IntBuffer2D)sink;
            if(this.dispatcher != null && intBuffer != null && (intBuffer.width * -635133309 != this.dispatcher.width * -1184671885 || 267895191 * this.dispatcher.height != intBuffer.height * -1911865823)) {
                throw new RuntimeException();
            } else {
                this.buffer = intBuffer;
                if(intBuffer != null) {
                    this.width = intBuffer.width * 582287013;
                    this.height = -883755713 * intBuffer.height;
                } else if(this.dispatcher == null) {
                    this.width = 0;
                    this.height = 0;
                }

                if(this == this.owner.getCurrent(-2146677818)) {
                    this.refresh();
                }

            }
        }
    }

    @Override
    boolean refreshAlt() {
        // Same call as refresh.
        this.owner.applyLayout(this.width * 1627864071, -760998753 * this.height, this.buffer == null?null:this.buffer.pixels, this.dispatcher == null?null:this.dispatcher.floatArray);
        return true;
    }

    @Override
    public void clearCallback(FrameCallback callback) {
        ScriptDispatcher newDispatcher = (ScriptDispatcher)callback;
        if(this.buffer != null && newDispatcher != null && (newDispatcher.width * -1184671885 != this.buffer.width * -635133309 || this.buffer.height * -1911865823 != newDispatcher.height * 267895191)) {
            throw new RuntimeException();
        } else {
            this.dispatcher = newDispatcher;
            if(newDispatcher != null) {
                this.width = 1228293685 * newDispatcher.width;
                this.height = newDispatcher.height * 1881667593;
            } else if(this.buffer == null) {
                this.width = 0;
                this.height = 0;
            }

            if(this == this.owner.getCurrent(-2129193375)) {
                this.refresh();
            }

        }
    }

    @Override
    public int getHeightC() {
        return -760998753 * this.height;
    }

    @Override
    public void removeFrameListener(int attachment, ListenerSink sink) {
        if(attachment != 0) {
            throw new RuntimeException();
        } else {
            IntBuffer2D intBuffer = (IntBuffer2D)sink;
            if(this.dispatcher != null && intBuffer != null && (intBuffer.width * -635133309 != this.dispatcher.width * -1184671885 || 267895191 * this.dispatcher.height != intBuffer.height * -1911865823)) {
                throw new RuntimeException();
            } else {
                this.buffer = intBuffer;
                if(intBuffer != null) {
                    this.width = intBuffer.width * 582287013;
                    this.height = -883755713 * intBuffer.height;
                } else if(this.dispatcher == null) {
                    this.width = 0;
                    this.height = 0;
                }

                if(this == this.owner.getCurrent(-2098052177)) {
                    this.refresh();
                }

            }
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    boolean refreshB() {
        // Same call as refresh.
        this.owner.applyLayout(this.width * 1627864071, -760998753 * this.height, this.buffer == null?null:this.buffer.pixels, this.dispatcher == null?null:this.dispatcher.floatArray);
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    boolean refreshC() {
        // Same call as refresh.
        this.owner.applyLayout(this.width * 1627864071, -760998753 * this.height, this.buffer == null?null:this.buffer.pixels, this.dispatcher == null?null:this.dispatcher.floatArray);
        return true;
    }

    @Override
    public int getWidthE() {
        return this.width * 1627864071;
    }

    @Override
    public void attachListener(int attachment, ListenerSink sink) {
        if(attachment != 0) {
            throw new RuntimeException();
        } else {
            IntBuffer2D intBuffer = (IntBuffer2D)sink;
            if(this.dispatcher != null && intBuffer != null && (intBuffer.width * -635133309 != this.dispatcher.width * -1184671885 || 267895191 * this.dispatcher.height != intBuffer.height * -1911865823)) {
                throw new RuntimeException();
            } else {
                this.buffer = intBuffer;
                if(intBuffer != null) {
                    this.width = intBuffer.width * 582287013;
                    this.height = -883755713 * intBuffer.height;
                } else if(this.dispatcher == null) {
                    this.width = 0;
                    this.height = 0;
                }

                if(this == this.owner.getCurrent(-2100139197)) {
                    this.refresh();
                }

            }
        }
    }

    @Override
    public void onReset() {
    }

    static final void applyActiveFrame(ScriptStack stack, int unused) {
        // Uses the alternate frame while altFrameActive is set, and the main frame otherwise.
        ScriptFrame frame = stack.altFrameActive?stack.altFrame:stack.mainFrame;
        LocationDefinition location = frame.location;
        WidgetEntries widgets = frame.widgets;
        // Hands the chosen frame's location and widgets, together with the stack, to
        // CalendarHolder.apply.
        CalendarHolder.apply(location, widgets, stack, -1778367862);
    }

    // counts how many of the sprite groups that MapIconLoader.readHeadIconConfigA looked up are ready
    public static int countSetFlags(ArchiveCache archiveCache, int unused) {
        // The result ranges from 0 to 12, one for each group checked below. For example, if only
        // the cross and compass groups are ready, it returns 2.
        int count = 0;
        // Each id field is multiplied by its constant before the lookup, in the same way the width
        // and height fields are read.
        if(archiveCache.isFileReadyAt(MapIconLoader.headIconsPkSpriteId * 319047741, (byte) 61)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(-1392116223 * MapIconLoader.headIconsPrayerSpriteId, (byte) 20)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(1745893663 * MapIconLoader.hintHeadIconsSpriteId, (byte) 21)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(-643338847 * AngleTracker.unusedA, (byte) 35)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(-1354590767 * MapFlagSet.mapFlagSpriteId, (byte) 52)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(56230603 * MapIconLoader.crossSpriteId, (byte) 87)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(1706509491 * MapIconLoader.mapDotsSpriteId, (byte) 14)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(580679747 * NameIcons.nameIconsSpriteId, (byte) 31)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(FloorShadows.floorShadowsSpriteId * 1987275323, (byte) 113)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(-659885355 * CameraState.compassSpriteId, (byte) 101)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(257263099 * LevelIndicator.counter, (byte) 91)) {
            ++count;
        }

        if(archiveCache.isFileReadyAt(-1223069945 * MapEdgeHints.pendingCount, (byte) 102)) {
            ++count;
        }

        return count;
    }

    static final void pushNameById(ScriptStack stack, int unused) {
        // Adjusts the int stack pointer first, then reads the id at the new position.
        int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        ItemDefinition definition = ClientTag.getByIndex(id, (byte) -36);
        // The empty string is the fallback when there is no definition or no name, so a value is
        // always written to the object stack.
        String name = "";
        if(definition != null && definition.name != null) {
            name = definition.name;
        }

        // Advances the object stack pointer, then writes the name into the slot just below the new
        // position.
        stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = name;
    }

    static final void applyLocationById(ScriptStack stack, int unused) {
        int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        // The location is looked up with the full id.
        LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 57);
        // The upper 16 bits of the id select the widget group. For example, id 0x00030007 indexes
        // widgetEntries[3].
        WidgetEntries widgets = ScriptTable.widgetEntries[id >> 16];
        PendingEntity.handle(location, widgets, stack, (byte) 1);
    }
}
