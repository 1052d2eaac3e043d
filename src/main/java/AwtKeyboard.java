/*
 * Tracks keyboard state for an AWT component. Listener callbacks turn key presses, releases, typed
 * characters and focus loss into records in pendingInput, each stamped with Clock2.currentTime. A
 * later call to processEvents or flushEvents drains that queue under the same lock, updates the
 * held-key table keyStates and rebuilds eventQueue. nextEvent and peekEvent then take records from
 * eventQueue one at a time. AWT key codes are first mapped through the static keyCodeMap to
 * internal indices below 112, and keys with no mapping are left unconsumed. attach and detach move
 * the listeners between components and clear all state.
 */
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public final class AwtKeyboard extends ConditionContext implements KeyListener, FocusListener {
    /**
     * One flag per internal key index, 112 slots. A flag is set when a drain delivers a press and
     * cleared on release, focus loss or detach; the read methods check bounds before indexing it.
     */
    boolean[] keyStates;
    static final int MAX_KEY_STATE_INDEX = 128;
    /**
     * Records ready for consumers. Each processEvents or flushEvents call empties this first, so
     * records not yet read from the previous pass are lost.
     */
    LinkedQueue eventQueue = new LinkedQueue();
    /**
     * Raw records appended by the listener callbacks and drained by processEvents. Both sides run
     * under this object's monitor.
     */
    LinkedQueue pendingInput = new LinkedQueue();
    static final int KEY_COUNT = 112;
    /**
     * Component whose listeners are registered; null while detached, which makes detach do
     * nothing.
     */
    Component component;
    // AWT key code to internal key index; 0x80 marks keys that are only reported on release
    static int[] keyCodeMap;

    /**
     * Builds a bit mask from held keys. Indices 81, 82 and 86 are the slots keyCodeMap gives
     * KeyEvent.VK_SHIFT (16), VK_CONTROL (17) and VK_ALT (18), and they set bits 1, 4 and 2; with
     * shift and alt held the result is 3.
     */
    int getModifiers(byte unused) {
        int modifiers = 0;
        if (keyStates[81])
            modifiers |= 1;
        if (keyStates[82])
            modifiers |= 4;
        if (keyStates[86])
            modifiers |= 2;
        return modifiers;
    }

    void attach(Component component, int unused) {
        // Unregisters from any earlier component and clears its state first, so one instance
        // listens to at most one component at a time.
        detach((byte) -3);
        this.component = component;
        this.component.addKeyListener(this);
        this.component.addFocusListener(this);
    }

    void detach(byte unused) {
        if (component != null) {
            component.removeKeyListener(this);
            component.removeFocusListener(this);
            component = null;
            // Clears the held flags without queuing release records, so keys held at detach are
            // neither stuck afterwards nor reported as released.
            for (int i = 0; i < 112; i++)
                keyStates[i] = false;
            // Both queues are emptied so records from the old component never reach consumers
            // after a new attach.
            eventQueue.unlinkAll((byte) 111);
            pendingInput.unlinkAll((byte) -70);
        }
    }

    /**
     * Builds the same record as queueKeyEvent (type, character, internal key index and the current
     * time) and appends it to pendingInput for the next drain.
     */
    void addInputEvent(int amount, char keyChar, int index) {
        QueuedKeyEvent event = new QueuedKeyEvent();
        event.type = amount * -1435423115;
        event.keyChar = keyChar;
        event.keyCode = index * 1230266665;
        event.time = Clock2.currentTime(1022322184) * -6013683660966687787L;
        pendingInput.addLast3(event, (byte) -91);
    }

    @Override
    public KeyEventRecord nextEvent(byte unused) {
        // Returns null when empty; records only appear here after processEvents or flushEvents has
        // run.
        return (KeyEventRecord) eventQueue.pollFirst((byte) 0);
    }

    @Override
    public boolean isKeyHeld(int index, int unused) {
        // Indices outside 0 to 111 give false instead of throwing.
        if (index >= 0 && index < 112)
            return keyStates[index];
        return false;
    }

    @Override
    public synchronized void processEvents(int unused) {
        eventQueue.unlinkAll((byte) -106);
        for (QueuedKeyEvent event = (QueuedKeyEvent) pendingInput.pollFirst((byte) 0); event != null;
                event = (QueuedKeyEvent) pendingInput.pollFirst((byte) 0)) {
            // Modifiers are read from keyStates before this record updates them, so the press of
            // shift itself carries no shift bit, while its release still does.
            event.modifiers = getModifiers((byte) 68) * 1519097039;
            if (1627173341 * event.type == 0) {
                // A key that is not already held gets an extra press record, with no character,
                // ahead of the original. Auto-repeat presses while the key is held skip this, and
                // only the original record below is queued.
                if (!keyStates[event.keyCode * 1407175449]) {
                    QueuedKeyEvent pressEvent = new QueuedKeyEvent();
                    pressEvent.type = 0;
                    pressEvent.keyChar = '\uffff';
                    pressEvent.keyCode = 1 * event.keyCode;
                    pressEvent.time = 1L * event.time;
                    pressEvent.modifiers = 1 * event.modifiers;
                    eventQueue.addLast3(pressEvent, (byte) 8);
                    keyStates[event.keyCode * 1407175449] = true;
                }
                // The original record is queued on every press with its type field overwritten,
                // after the extra record when one was added.
                event.type = 1424121066;
                eventQueue.addLast3(event, (byte) 21);
            } else if (1 == event.type * 1627173341) {
                // A release for a key not marked as held is dropped, for example one whose press
                // came before attach or was already cleared by a focus loss.
                if (keyStates[event.keyCode * 1407175449]) {
                    eventQueue.addLast3(event, (byte) 84);
                    keyStates[1407175449 * event.keyCode] = false;
                }
            } else if (1627173341 * event.type == -1) {
                // focus lost: release every held key
                for (int i = 0; i < 112; i++) {
                    // Each held key gets its own release record carrying the focus-loss time and
                    // modifiers. The focus-loss record itself is never queued for consumers.
                    if (keyStates[i]) {
                        QueuedKeyEvent releaseEvent = new QueuedKeyEvent();
                        releaseEvent.type = -1435423115;
                        releaseEvent.keyChar = '\uffff';
                        releaseEvent.keyCode = 1230266665 * i;
                        releaseEvent.time = event.time * 1L;
                        releaseEvent.modifiers = 1 * event.modifiers;
                        eventQueue.addLast3(releaseEvent, (byte) 53);
                        keyStates[i] = false;
                    }
                }
            } else if (1627173341 * event.type == 3)
                eventQueue.addLast3(event, (byte) 77);
        }
    }

    @Override
    public boolean isKeyPressed(int index) {
        // Same bounds-checked read of keyStates as isKeyHeld.
        if (index >= 0 && index < 112)
            return keyStates[index];
        return false;
    }

    @Override
    public void close(byte unused) {
        // Closing only detaches; the instance can be attached again through attach or attachTo.
        detach((byte) -77);
    }

    /**
     * Maps an AWT key code to an internal index. Code 0, codes outside the 521-slot table and
     * unmapped slots all end as 0 and are ignored. The 0x80 flag drops presses but is stripped on
     * release: AWT code 96 maps to 228, so its press is discarded and its release is queued as 228
     * & ~0x80 = 100.
     */
    void handleKeyEvent(KeyEvent keyevent, int state, int unused) {
        int keyCode = keyevent.getKeyCode();
        if (0 == keyCode)
            keyCode = 0;
        else if (keyCode >= 0 && keyCode < keyCodeMap.length) {
            keyCode = keyCodeMap[keyCode];
            if (state == 0 && (keyCode & 0x80) != 0)
                keyCode = 0;
            else
                keyCode &= ~0x80;
        } else
            keyCode = 0;
        if (keyCode != 0) {
            queueKeyEvent(state, '\uffff', keyCode, 1271789600);
            // Only mapped keys are consumed; others stay available to the component's other
            // listeners.
            keyevent.consume();
        }
    }

    @Override
    public synchronized void keyPressed(KeyEvent keyevent) {
        // State 0 marks a press, which handleKeyEvent drops for keys with the 0x80 flag.
        handleKeyEvent(keyevent, 0, -234436627);
    }

    @Override
    public synchronized void keyReleased(KeyEvent keyevent) {
        handleKeyEvent(keyevent, 1, 924784289);
    }

    @Override
    public synchronized void keyTyped(KeyEvent keyevent) {
        char c = keyevent.getKeyChar();
        if ('\uffff' != c && ToggleOption.isValidChar(c, 173539805)) {
            queueKeyEvent(3, c, -1, -1148774921);
            keyevent.consume();
        }
    }

    @Override
    public void focusGained(FocusEvent focusevent) {
        /* empty */
    }

    @Override
    public synchronized void focusLost(FocusEvent focusevent) {
        // Focus loss goes into pendingInput alongside key records, so processEvents handles it in
        // sequence with them and releases only the keys held at that point.
        queueKeyEvent(-1, '\0', 0, 839105295);
    }

    /**
     * Does the same teardown as detach: it unregisters the listeners, clears held keys and empties
     * both queues, and does nothing when no component is attached.
     */
    void detachListeners() {
        if (component != null) {
            component.removeKeyListener(this);
            component.removeFocusListener(this);
            component = null;
            for (int i = 0; i < 112; i++)
                keyStates[i] = false;
            eventQueue.unlinkAll((byte) -119);
            pendingInput.unlinkAll((byte) -50);
        }
    }

    public void onFocusGainedEvent(FocusEvent focusevent) {
        /* empty */
    }

    public synchronized void onFocusLostEvent(FocusEvent focusevent) {
        // Queues the same focus-loss record as focusLost.
        queueKeyEvent(-1, '\0', 0, 957195472);
    }

    public synchronized void onKeyPressedEvent(KeyEvent keyevent) {
        // Same press handling as keyPressed.
        handleKeyEvent(keyevent, 0, -1158442697);
    }

    /**
     * Fills further slots of keyCodeMap, for AWT codes 44 up to 520. All of them fit in the
     * 521-slot table the static block allocates, and none carry the 0x80 flag.
     */
    static void initKeyMapPrimary() {
        keyCodeMap[44] = 71;
        keyCodeMap[45] = 26;
        keyCodeMap[46] = 72;
        keyCodeMap[47] = 73;
        keyCodeMap[59] = 57;
        keyCodeMap[61] = 27;
        keyCodeMap[91] = 42;
        keyCodeMap[92] = 74;
        keyCodeMap[93] = 43;
        keyCodeMap[192] = 28;
        keyCodeMap[222] = 58;
        keyCodeMap[520] = 59;
    }

    AwtKeyboard(Component component) {
        // Allocated with 112 slots, the same bound that the index checks and clearing loops use,
        // before attach registers any listener.
        keyStates = new boolean[112];
        ScriptCommands.initKeyCodeMap((byte) -47);
        attach(component, 1864588176);
    }

    void attachTo(Component component) {
        // Same sequence as attach: tear down the old binding, then register on the new component.
        detach((byte) -111);
        this.component = component;
        this.component.addKeyListener(this);
        this.component.addFocusListener(this);
    }

    void detachFrom() {
        if (component != null) {
            component.removeKeyListener(this);
            component.removeFocusListener(this);
            component = null;
            for (int i = 0; i < 112; i++)
                keyStates[i] = false;
            eventQueue.unlinkAll((byte) -99);
            pendingInput.unlinkAll((byte) -100);
        }
    }

    public void onFocusGainedAlt(FocusEvent focusevent) {
        /* empty */
    }

    @Override
    public KeyEventRecord peekEvent() {
        // Removes and returns the head record, as nextEvent does; null when empty.
        return (KeyEventRecord) eventQueue.pollFirst((byte) 0);
    }

    @Override
    public boolean isKeyDown(int index) {
        if (index >= 0 && index < 112)
            return keyStates[index];
        return false;
    }

    @Override
    public void releaseAll() {
        // Detaches rather than queuing release records, so no release events are produced.
        detach((byte) -120);
    }

    /**
     * Writes the same twelve entries as initKeyMapPrimary, so calling either or both leaves the
     * same table.
     */
    static void initKeyMapSecondary() {
        keyCodeMap[44] = 71;
        keyCodeMap[45] = 26;
        keyCodeMap[46] = 72;
        keyCodeMap[47] = 73;
        keyCodeMap[59] = 57;
        keyCodeMap[61] = 27;
        keyCodeMap[91] = 42;
        keyCodeMap[92] = 74;
        keyCodeMap[93] = 43;
        keyCodeMap[192] = 28;
        keyCodeMap[222] = 58;
        keyCodeMap[520] = 59;
    }

    /**
     * Same mask as getModifiers; for example, control alone gives 4.
     */
    int getModifierMask() {
        int modifiers = 0;
        if (keyStates[81])
            modifiers |= 1;
        if (keyStates[82])
            modifiers |= 4;
        if (keyStates[86])
            modifiers |= 2;
        return modifiers;
    }

    /**
     * Same mapping and filtering as handleKeyEvent; the state argument decides whether the 0x80
     * flag drops the key.
     */
    void handleKeyPress(KeyEvent keyevent, int state) {
        int keyCode = keyevent.getKeyCode();
        if (0 == keyCode)
            keyCode = 0;
        else if (keyCode >= 0 && keyCode < keyCodeMap.length) {
            keyCode = keyCodeMap[keyCode];
            if (state == 0 && (keyCode & 0x80) != 0)
                keyCode = 0;
            else
                keyCode &= ~0x80;
        } else
            keyCode = 0;
        if (keyCode != 0) {
            queueKeyEvent(state, '\uffff', keyCode, 1298161484);
            keyevent.consume();
        }
    }

    /**
     * Same logic as handleKeyPress. With state 1, a flagged code such as 228 is kept and reduced
     * to 100.
     */
    void handleKeyRelease(KeyEvent keyevent, int state) {
        int keyCode = keyevent.getKeyCode();
        if (0 == keyCode)
            keyCode = 0;
        else if (keyCode >= 0 && keyCode < keyCodeMap.length) {
            keyCode = keyCodeMap[keyCode];
            if (state == 0 && (keyCode & 0x80) != 0)
                keyCode = 0;
            else
                keyCode &= ~0x80;
        } else
            keyCode = 0;
        if (keyCode != 0) {
            queueKeyEvent(state, '\uffff', keyCode, -842514760);
            keyevent.consume();
        }
    }

    @Override
    public synchronized void flushEvents() {
        eventQueue.unlinkAll((byte) -41);
        for (QueuedKeyEvent event = (QueuedKeyEvent) pendingInput.pollFirst((byte) 0); event != null;
                event = (QueuedKeyEvent) pendingInput.pollFirst((byte) 0)) {
            event.modifiers = getModifiers((byte) 71) * 1519097039;
            if (1627173341 * event.type == 0) {
                if (!keyStates[event.keyCode * 1407175449]) {
                    QueuedKeyEvent pressEvent = new QueuedKeyEvent();
                    pressEvent.type = 0;
                    pressEvent.keyChar = '\uffff';
                    pressEvent.keyCode = 1 * event.keyCode;
                    pressEvent.time = 1L * event.time;
                    pressEvent.modifiers = 1 * event.modifiers;
                    eventQueue.addLast3(pressEvent, (byte) 98);
                    keyStates[event.keyCode * 1407175449] = true;
                }
                event.type = 1424121066;
                eventQueue.addLast3(event, (byte) -94);
            } else if (1 == event.type * 1627173341) {
                if (keyStates[event.keyCode * 1407175449]) {
                    eventQueue.addLast3(event, (byte) -86);
                    keyStates[1407175449 * event.keyCode] = false;
                }
            } else if (1627173341 * event.type == -1) {
                // focus lost: release every held key
                for (int i = 0; i < 112; i++) {
                    if (keyStates[i]) {
                        QueuedKeyEvent releaseEvent = new QueuedKeyEvent();
                        releaseEvent.type = -1435423115;
                        releaseEvent.keyChar = '\uffff';
                        releaseEvent.keyCode = 1230266665 * i;
                        releaseEvent.time = event.time * 1L;
                        releaseEvent.modifiers = 1 * event.modifiers;
                        eventQueue.addLast3(releaseEvent, (byte) 18);
                        keyStates[i] = false;
                    }
                }
            } else if (1627173341 * event.type == 3)
                eventQueue.addLast3(event, (byte) -34);
        }
    }

    public synchronized void onKeyReleasedEvent(KeyEvent keyevent) {
        handleKeyEvent(keyevent, 1, -2143256936);
    }

    public synchronized void onKeyTypedEventA(KeyEvent keyevent) {
        char c = keyevent.getKeyChar();
        // Same filter as keyTyped: undefined or rejected characters are neither queued nor
        // consumed.
        if ('\uffff' != c && ToggleOption.isValidChar(c, 1505062118)) {
            queueKeyEvent(3, c, -1, 820347270);
            keyevent.consume();
        }
    }

    public synchronized void onKeyTypedEventB(KeyEvent keyevent) {
        char c = keyevent.getKeyChar();
        if ('\uffff' != c && ToggleOption.isValidChar(c, -448911313)) {
            queueKeyEvent(3, c, -1, -401294388);
            keyevent.consume();
        }
    }

    public synchronized void onKeyTypedEventC(KeyEvent keyevent) {
        char c = keyevent.getKeyChar();
        if ('\uffff' != c && ToggleOption.isValidChar(c, -1837175957)) {
            queueKeyEvent(3, c, -1, -602993814);
            keyevent.consume();
        }
    }

    @Override
    public void reset() {
        detach((byte) -38);
    }

    /**
     * The only producer step the listener callbacks use. It records the time when AWT delivered
     * the event, not when the drain later runs.
     */
    void queueKeyEvent(int amount, char keyChar, int index, int unused) {
        QueuedKeyEvent event = new QueuedKeyEvent();
        event.type = amount * -1435423115;
        event.keyChar = keyChar;
        event.keyCode = index * 1230266665;
        event.time = Clock2.currentTime(1892048647) * -6013683660966687787L;
        pendingInput.addLast3(event, (byte) -14);
    }

    /**
     * Sets several statics held by other classes to fixed values and sets
     * LoginManager.loginFailures from the argument; it touches no keyboard state.
     */
    public static void resetGlobalState(int failures, int unused) {
        AudioManager.state = -558827139;
        ChatManager.chatArchive = null;
        ClientUtils.countB = 1674485325;
        FileOpener.repeatCount = -1703248513;
        CameraFlagC.queuedStream = null;
        StatusKind.counter = 0;
        AudioManager.looping = false;
        LoginManager.loginFailures = 874411829 * failures;
        AudioManager.listener = null;
    }

    static void setInputPosition(int key, int x, int y, int z, short unused) {
        // Looks up or creates the entry with first argument 8, resets it, then overwrites its
        // three values with x, y and z.
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(8, key);
        entry.reset((byte) 14);
        entry.value = x * 1991606505;
        entry.valueB = y * -1609256159;
        entry.valueC = z * 2020402201;
    }

    static {
        // The table has 521 slots so AWT codes 0 to 520 index it directly; a slot left at 0 means
        // the key is ignored. Entries 219 to 233 carry the 0x80 flag and become indices 91 to 105
        // once it is stripped.
        keyCodeMap = new int[521];
        keyCodeMap[8] = 85;
        keyCodeMap[9] = 80;
        keyCodeMap[10] = 84;
        keyCodeMap[12] = 91;
        keyCodeMap[16] = 81;
        keyCodeMap[17] = 82;
        keyCodeMap[18] = 86;
        keyCodeMap[27] = 13;
        keyCodeMap[32] = 83;
        keyCodeMap[33] = 104;
        keyCodeMap[34] = 105;
        keyCodeMap[35] = 103;
        keyCodeMap[36] = 102;
        keyCodeMap[37] = 96;
        keyCodeMap[38] = 98;
        keyCodeMap[39] = 97;
        keyCodeMap[40] = 99;
        keyCodeMap[48] = 25;
        keyCodeMap[49] = 16;
        keyCodeMap[50] = 17;
        keyCodeMap[51] = 18;
        keyCodeMap[52] = 19;
        keyCodeMap[53] = 20;
        keyCodeMap[54] = 21;
        keyCodeMap[55] = 22;
        keyCodeMap[56] = 23;
        keyCodeMap[57] = 24;
        keyCodeMap[65] = 48;
        keyCodeMap[66] = 68;
        keyCodeMap[67] = 66;
        keyCodeMap[68] = 50;
        keyCodeMap[69] = 34;
        keyCodeMap[70] = 51;
        keyCodeMap[71] = 52;
        keyCodeMap[72] = 53;
        keyCodeMap[73] = 39;
        keyCodeMap[74] = 54;
        keyCodeMap[75] = 55;
        keyCodeMap[76] = 56;
        keyCodeMap[77] = 70;
        keyCodeMap[78] = 69;
        keyCodeMap[79] = 40;
        keyCodeMap[80] = 41;
        keyCodeMap[81] = 32;
        keyCodeMap[82] = 35;
        keyCodeMap[83] = 49;
        keyCodeMap[84] = 36;
        keyCodeMap[85] = 38;
        keyCodeMap[86] = 67;
        keyCodeMap[87] = 33;
        keyCodeMap[88] = 65;
        keyCodeMap[89] = 37;
        keyCodeMap[90] = 64;
        keyCodeMap[96] = 228;
        keyCodeMap[97] = 231;
        keyCodeMap[98] = 227;
        keyCodeMap[99] = 233;
        keyCodeMap[100] = 224;
        keyCodeMap[101] = 219;
        keyCodeMap[102] = 225;
        keyCodeMap[103] = 230;
        keyCodeMap[104] = 226;
        keyCodeMap[105] = 232;
        keyCodeMap[106] = 89;
        keyCodeMap[107] = 87;
        keyCodeMap[109] = 88;
        keyCodeMap[110] = 229;
        keyCodeMap[111] = 90;
        keyCodeMap[112] = 1;
        keyCodeMap[113] = 2;
        keyCodeMap[114] = 3;
        keyCodeMap[115] = 4;
        keyCodeMap[116] = 5;
        keyCodeMap[117] = 6;
        keyCodeMap[118] = 7;
        keyCodeMap[119] = 8;
        keyCodeMap[120] = 9;
        keyCodeMap[121] = 10;
        keyCodeMap[122] = 11;
        keyCodeMap[123] = 12;
        keyCodeMap[127] = 101;
        keyCodeMap[155] = 100;
    }
}
