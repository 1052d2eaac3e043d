/**
 * Declares abstract chunk-storage operations that subclasses implement, and carries three static
 * helpers, two of which work on the script stack. One pops two ints into a definition's x and y
 * offsets. One pops a value to apply an effect to the stack's object operand, then pushes the
 * three camera coordinates. The third adjusts the client's pending index and flags a redraw.
 */
public abstract class AbstractChunkStore {

    abstract void resize(int size);

    abstract CacheNodeChunk takeNode(byte unused);

    abstract byte[] readBytes(int index, int length);

    abstract void writeAt(int index, byte value);

    abstract void removeAt(int index);

    abstract CacheNodeChunk getHead();

    abstract byte[] readChunk(int index);

    abstract byte[] getChunk(int index);

    abstract void seek(int position);

    abstract int computeIndex(int index, int length);

    abstract int computeSize(int index);

    AbstractChunkStore() {
    }

    static final void setComponentSize(LocationDefinition definition,
                                       WidgetEntries entries, ScriptStack stack,
                                       byte unused) {
        // The first pop goes to offsetX, so the value the script pushed last becomes offsetX and
        // the one beneath it becomes offsetY.
        definition.offsetX
                = stack.intStack[(stack.intStackPointer -= 1623393779)
                        * 857676603]
                * -205312765;
        definition.offsetY
                = stack.intStack[(stack.intStackPointer -= 1623393779)
                        * 857676603]
                * 676512389;
    }

    static boolean clearClientState(byte unused) {
        client.pendingIndex -= 301152629;
        client.pendingRedraw = true;
        return true;
    }

    static final void pushCameraPosition(ScriptStack stack, byte unused) {
        CacheEntry.applyEffect((SceneObject) stack.objectOperand,
                stack.intStack[(stack.intStackPointer -= 1623393779)
                        * 857676603],
                -732795050);
        // Pushes in array order 0, 1, 2, so cameraPosition[2] ends on top of the int stack; each
        // element is cast to int.
        stack.intStack[((stack.intStackPointer += 1623393779) * 857676603)
                - 1]
                = (int) client.cameraPosition[0];
        stack.intStack[((stack.intStackPointer += 1623393779) * 857676603)
                - 1]
                = (int) client.cameraPosition[1];
        stack.intStack[((stack.intStackPointer += 1623393779) * 857676603)
                - 1]
                = (int) client.cameraPosition[2];
    }

}
