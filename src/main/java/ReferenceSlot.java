/**
 * Holds a slot number, four object references (instrument patch, sample, envelope and stream) and
 * many int fields that no code here reads. Three identical methods null out all four references. A
 * static script handler looks up a parameter value.
 */
public class ReferenceSlot extends RSBitsBuffer {
    int slot;
    InstrumentPatch firstRef;
    SoundSample secondRef;
    Envelope envelope;
    int value7581;
    int value7582;
    int value7583;
    int value7584;
    int value7585;
    int value7586;
    int value7587;
    int value7588;
    int value7589;
    int value7590;
    int value7591;
    int value7592;
    int value7593;
    int value7594;
    AudioStream thirdRef;
    int value7596;
    static final int LIMIT = 1048576;
    int value7598;

    /**
     * Only the references are dropped; the int fields keep their previous values, so a reused slot
     * must reset them separately.
     */
    void clearReferences() {
        this.firstRef = null;
        this.secondRef = null;
        this.envelope = null;
        this.thirdRef = null;
    }

    void clearReferencesAlt(int unused) {
        this.firstRef = null;
        this.secondRef = null;
        this.envelope = null;
        this.thirdRef = null;
    }

    void clearReferencesAlt2() {
        this.firstRef = null;
        this.secondRef = null;
        this.envelope = null;
        this.thirdRef = null;
    }

    ReferenceSlot() {}


    static void pushParam(ScriptStack stack, byte unused) {
        // The value below the top is the lookup key, and the top value picks the paramValues row;
        // column 0 of that row overwrites the key slot.
        stack.intStack[stack.intStackPointer * 857676603 - 2] =
                ComparatorHolder.comparator.get(stack.intStack[stack.intStackPointer * 857676603 - 2],
                        -871674321).paramValues[stack.intStack[stack.intStackPointer * 857676603 - 1]][0];
        // Popping one slot after the write leaves the looked-up value on top, so two values go in
        // and one comes out.
        stack.intStackPointer -= 1623393779;
    }
}
