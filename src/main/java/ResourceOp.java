/**
 * Loads a sound resource by id and, on execution, plays it with SoundManager.playMusicWithVolume
 * using the decoded loadFlag. The four load checks share one lazy step: the first to run builds a
 * BodyModelB from the sound archive, and every later call reuses it and reports whether it is
 * ready. Execution passes bodyModel as it stands, so it relies on a load check having run first.
 * The class also holds static script ops that move values between a ScriptStack's operands, locals
 * and stacks.
 */
public class ResourceOp extends ActorBase {
    BodyModelB bodyModel;
    int loadFlag;
    int resourceId;
    public static int counter;

    /**
     * Reads resourceId as an unsigned short and then loadFlag as an unsigned byte.
     */
    ResourceOp(RSByteBuffer buffer) {
        super(buffer);
        resourceId = buffer.readUnsignedShort(2097151329) * -233391779;
        loadFlag = buffer.readUnsignedByte() * 1698351093;
    }

    @Override
    public void execute() {
        // bodyModel is assigned only inside the load checks, so if none has run it is still null
        // here.
        SoundManager.playMusicWithVolume(bodyModel, loadFlag * -337482659);
    }

    @Override
    boolean isLoaded(int ignored) {
        // Built only on the first call; after that resourceId is no longer read and each check
        // polls the same instance.
        if (bodyModel == null) {
            bodyModel = new BodyModelB(ConditionList.soundArchive, 1053254389 * resourceId);
        }
        return bodyModel.isReady(171482997);
    }

    @Override
    public void executeAlt() {
        SoundManager.playMusicWithVolume(bodyModel, loadFlag * -337482659);
    }

    @Override
    boolean isLoadedAlt() {
        if (bodyModel == null) {
            bodyModel = new BodyModelB(ConditionList.soundArchive, 1053254389 * resourceId);
        }
        return bodyModel.isReady(-13483066);
    }

    @Override
    boolean isLoadedAlt2() {
        if (bodyModel == null) {
            bodyModel = new BodyModelB(ConditionList.soundArchive, 1053254389 * resourceId);
        }
        return bodyModel.isReady(-1795143981);
    }

    @Override
    boolean isLoadedAlt3() {
        if (bodyModel == null) {
            bodyModel = new BodyModelB(ConditionList.soundArchive, 1053254389 * resourceId);
        }
        return bodyModel.isReady(-1924270090);
    }

    @Override
    public void executeWithFlag(byte flag) {
        SoundManager.playMusicWithVolume(bodyModel, loadFlag * -337482659);
    }

    static final void copyLongOp(ScriptStack stack, int ignored) {
        // Pops the top of the long stack into the long local chosen by the current instruction's
        // operand.
        stack.longLocals[stack.intOperands[stack.seedValue * 154250385]] = stack.longStack[(stack.objectStackBase -= 1210224633)
                * -1133706679];
    }

    static final void pushVarpOp(ScriptStack stack, int ignored) {
        RendererOption varpEntry = ClientState.preferences.enabledState;
        // Pushes the toolkit the preferences select.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = varpEntry.getValueIndexed(
                681768959);
    }

    static final void arrayLookupOp(ScriptStack stack, int ignored) {
        // After the pointer is lowered, the entry at it picks the int list and the entry above it
        // picks the position in that list's values, and the value found is then pushed.
        stack.intStackPointer -= -1048179738;
        int index = stack.intStack[857676603 * stack.intStackPointer];
        int arrayId = stack.intStack[stack.intStackPointer * 857676603 + 1];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603
                - 1] = IntListRegistry.intListLoader.getList(index, (byte) 0).values[arrayId];
    }

    static final void pushObjectOp(ScriptStack stack, int ignored) {
        // Pushes the current script's object at the index given by the current instruction's
        // operand.
        stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = stack.currentScript.objects[stack.intOperands[154250385
                * stack.seedValue]];
    }

    static final void runScriptEffectAlt(ScriptStack stack, byte ignored) {
        // The alt frame wins while altFrameActive is set; its location and widgets go to
        // ComponentEventOps.run.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition localEntry = frame.location;
        WidgetEntries widgetConfig = frame.widgets;
        ComponentEventOps.run(localEntry, widgetConfig, stack, (byte) -93);
    }
}
