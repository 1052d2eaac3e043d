/*
 * Stores a timeout value under a 64-bit key in SceneLoader.timeoutTable and holds static client
 * helpers. The constructor builds the key from an unsigned short id, setting bit 32 for widget
 * entries, and then reads an int value. applyState, resetState and restoreState all update the
 * existing IntNode for that key or insert a new one. The statics handle errors while processing
 * incoming packets, lay out a component's x and y inside its parent, set console input text and
 * evaluate a script condition.
 */
import java.io.IOException;

public class TimeoutActor extends StateActor {

    long key;
    int widgetValue;
    static int counter;

    @Override
    public void resetState(byte dummy) {
        // Updating in place when the key already exists keeps repeated calls from inserting
        // duplicate nodes.
        IntNode timeoutEntry = (IntNode) SceneLoader.timeoutTable.get(7856268491172132579L * key);
        if (timeoutEntry != null) {
            timeoutEntry.timeout = 1255048671 * widgetValue;
        } else {
            SceneLoader.timeoutTable.put(new IntNode(-315457997 * widgetValue), 7856268491172132579L * key);
        }

    }

    TimeoutActor(RSByteBuffer buffer, boolean isWidget) {
        super(buffer);
        int id = buffer.readUnsignedShort(1438086971);
        // Bit 32 of the key separates widget entries from plain ones
        if (isWidget) {
            // An id of 5 gives 4294967301 here and 5 below; ids fit in 16 bits, so the two kinds
            // never share a key.
            key = 7189993516165250763L * (4294967296L | (long) id);
        } else {
            key = 7189993516165250763L * (long) id;
        }

        widgetValue = buffer.readInt((byte) 2) * 377269499;
    }

    @Override
    public void restoreState() {
        IntNode timeoutEntry = (IntNode) SceneLoader.timeoutTable.get(7856268491172132579L * key);
        if (timeoutEntry != null) {
            timeoutEntry.timeout = 1255048671 * widgetValue;
        } else {
            SceneLoader.timeoutTable.put(new IntNode(-315457997 * widgetValue), 7856268491172132579L * key);
        }

    }

    @Override
    public void applyState() {
        IntNode timeoutEntry = (IntNode) SceneLoader.timeoutTable.get(7856268491172132579L * key);
        if (timeoutEntry != null) {
            timeoutEntry.timeout = 1255048671 * widgetValue;
        } else {
            SceneLoader.timeoutTable.put(new IntNode(-315457997 * widgetValue), 7856268491172132579L * key);
        }

    }

    static final boolean processLogin(NetworkConnection connection, int dummy) {
        try {
            // Returns whatever processPendingPacket reports; exceptions are handled below by a
            // detach, disconnect or logout.
            boolean processed = LinkedNode.processPendingPacket(connection, (byte) 16);
            return processed;
        } catch (IOException exception) {
            // With gameState 0 the connection is only detached and false is returned; otherwise
            // the disconnect handler runs and true is returned.
            if (0 == client.gameState * 1342406391) {
                connection.detach((byte) -68);
                return false;
            }
            AsyncWriter.handleDisconnect(-1551631893);
            return true;
        } catch (Exception exception) {
            WorldCoordinate position = client.world.getBase(-17870630);
            // The report lists the last three packet ids (-1 when absent), the packet count, and
            // the local player's world x and y as the base plus pathX[0] and pathY[0].
            String errorMsg = (connection.lastPacket != null ? -1118130409 * connection.lastPacket.id : -1) + MarkupUtils.comma + (connection.secondLastPacket != null ? -1118130409 * connection.secondLastPacket.id : -1) + MarkupUtils.comma + (connection.thirdLastPacket != null ? -1118130409 * connection.thirdLastPacket.id : -1) + " " + -1575287881 * connection.packetCount + MarkupUtils.comma + (ClientUtils.localPlayer.pathX[0] + -858211123 * position.x) + MarkupUtils.comma
                    + (1080799807 * position.y + ClientUtils.localPlayer.pathY[0]) + " ";

            // Append at most the first 50 bytes of the incoming buffer
            for (int i = 0; -1575287881 * connection.packetCount > i && i < 50; ++i) {
                errorMsg += connection.inBuffer.data[i] + MarkupUtils.comma;
            }

            CurveRasterizer.reportError(errorMsg, exception, -1864058195);
            CacheManager.logoutCleanup(false, -911035050);
            return true;
        }
    }

    public static MusicStream getSpecialSprite(byte dummy) {
        return AudioManager.stream;
    }

    public static void setInputText(String text, int dummy) {
        ConsoleManager.inputText = text;
        // Places the cursor at the end of the new text.
        ConsoleManager.cursorPos = 1229156721 * ConsoleManager.inputText.length();
    }

    static void computePosition(LocationDefinition location, int parentWidth, int parentHeight, int dummy) {
        // Modes 0 to 4 give absolute, centred, right-aligned, proportional and
        // centred-proportional x; any other mode is right-aligned with a proportional offset.
        // Proportional offsets are base * parent >> 14, so a base of 8192 in an 800-wide parent
        // yields 400.
        if (0 == location.xMode) {
            location.x = -4554709 * location.baseX;
        } else if (1 == location.xMode) {
            // Example: parentWidth 800, width 200 and base 10 give 10 + 300 = 310.
            location.x = (-1219180747 * location.baseX + (parentWidth - location.width * -712446247) / 2) * 1316435423;
        } else if (2 == location.xMode) {
            location.x = 1316435423 * (parentWidth - location.width * -712446247 - location.baseX * -1219180747);
        } else if (3 == location.xMode) {
            location.x = 1316435423 * (parentWidth * (location.baseX * -1219180747) >> 14);
        } else if (4 == location.xMode) {
            location.x = 1316435423 * ((parentWidth - location.width * -712446247) / 2 + (-1219180747 * location.baseX * parentWidth >> 14));
        } else {
            location.x = 1316435423 * (parentWidth - location.width * -712446247 - (-1219180747 * location.baseX * parentWidth >> 14));
        }

        // y follows the same six modes, using height and parentHeight.
        if (0 == location.yMode) {
            location.y = location.baseY * -355419117;
        } else if (location.yMode == 1) {
            location.y = (location.baseY * -1804377289 + (parentHeight - -1603618007 * location.height) / 2) * 745313285;
        } else if (location.yMode == 2) {
            location.y = 745313285 * (parentHeight - -1603618007 * location.height - -1804377289 * location.baseY);
        } else if (location.yMode == 3) {
            location.y = (parentHeight * (location.baseY * -1804377289) >> 14) * 745313285;
        } else if (location.yMode == 4) {
            location.y = ((location.baseY * -1804377289 * parentHeight >> 14) + (parentHeight - location.height * -1603618007) / 2) * 745313285;
        } else {
            location.y = 745313285 * (parentHeight - -1603618007 * location.height - (-1804377289 * location.baseY * parentHeight >> 14));
        }

        // Keep the result inside the parent bounds
        if (client.clampComponents && (client.getWidgetSettings(location).mask * -519848529 != 0 || 0 == location.type * -1395336369)) {
            if (349881887 * location.x < 0) {
                location.x = 0;
            } else if (349881887 * location.x + location.width * -712446247 > parentWidth) {
                location.x = (parentWidth - -712446247 * location.width) * 1316435423;
            }

            if (-821487411 * location.y < 0) {
                location.y = 0;
            } else if (-821487411 * location.y + location.height * -1603618007 > parentHeight) {
                location.y = 745313285 * (parentHeight - location.height * -1603618007);
            }

        }
    }

    static final void testCondition(ScriptStack stack, byte dummy) {
        // Pops one condition id and pushes a single 1 or 0, so the stack depth is unchanged.
        int conditionId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        // The alternate frame is used while altFrameActive is set.
        ScriptFrame scriptFrame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        boolean value = scriptFrame.evaluate(stack.activeEntity.variables, conditionId, -1, -597030012);
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = value ? 1 : 0;
    }
}
