/**
 * Holds opcode constants and static handlers that read from and push int values onto a
 * ScriptStack. Each push first advances the encoded pointer and then writes to the slot just below
 * the decoded count. The class cannot be instantiated; it is used only through its static methods.
 */
public class ScriptStackOps2 {
    public static final int opcodeNine = 9;
    public static final int opcodeMinusThree = -3;
    public static final int opcodeOne = 1;
    public static final int opcodeMinusFive = -5;
    public static final int opcodeTwentyThree = 23;
    public static final int opcodeTwo = 2;
    public static final int opcodeThree = 3;
    public static final int opcodeSix = 6;
    public static final int opcodeSeven = 7;
    public static final int opcodeMinusTwo = -2;
    public static final int opcodeFifteen = 15;
    public static final int opcodeTwentyOne = 21;
    public static final int opcodeFortyFive = 45;
    public static final int opcodeTwentyNine = 29;
    public static final int opcodeThirtyFive = 35;
    public static final int opcodeFortyTwo = 42;
    public static final int opcodeMinusFour = -4;
    public static final int opcodeFortyEight = 48;

    ScriptStackOps2() throws Throwable {
        throw new Error();
    }

    // The stack pointer is kept in a multiplied form; adding 1623393779 advances it by one.
    static final void pushOptionalFlag(ScriptStack scriptStack, byte unusedByte) {
        // Pushes 1 and selects the player's own clan settings when they exist. Otherwise it
        // pushes 0 and leaves parameterTable unchanged.
        if (ServiceHolder.ownSettings != null) {
            // After the advance, the decoded count minus one is the slot written: a count of 3
            // becomes 4, and intStack[3] receives the value.
            scriptStack.intStack[(scriptStack.intStackPointer += 1623393779)
                                 * 857676603 - 1] = 1;
            scriptStack.parameterTable = ServiceHolder.ownSettings;
        } else
            scriptStack.intStack[(scriptStack.intStackPointer
                                  += 1623393779)
                                 * 857676603 - 1] = 0;
    }

    static final void pushByteValue(ScriptStack scriptStack, byte unusedByte) {
        // Pushes the context's byteValue as the new top entry.
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779)
                             * 857676603 - 1]
            = scriptStack.context.byteValue;
    }

    static final void pushDefinitionCount(ScriptStack scriptStack,
                                          int unusedInt) {
        // Pops first: decrementing and then indexing at the decoded count reads the top entry, so
        // count 4 becomes 3 and intStack[3] is used as the lookup id.
        LocationDefinition locationDefinition
            = (VarBitCache.getCachedObject
               (scriptStack.intStack[((scriptStack.intStackPointer
                                       -= 1623393779)) * 857676603],
                ((byte) 65)));
        // Pushes the decoded sourceValue when the decoded sourceId is not -1, otherwise 0; with
        // one pop and one push, the stack depth is unchanged.
        if ((locationDefinition.sourceId * 1019467645) != -1)
            scriptStack.intStack[((scriptStack.intStackPointer
                                   += 1623393779) * 857676603) - 1]
                = locationDefinition.sourceValue * -557437653;
        else
            scriptStack.intStack[((scriptStack.intStackPointer
                                   += 1623393779) * 857676603) - 1] = 0;
    }
}
