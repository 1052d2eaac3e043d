/*
 * Runs a string script option against the active window and holds static client helpers. A
 * ScriptOptionActor reads an option string and an unsigned short slot, and each of its three state
 * hooks passes both to MenuOption.runStringScript. The static methods register canvases and their
 * heights, send channel-member and script-value packets, and draw a boxed list of menu lines. They
 * also fill a circle into the viewport's rows and read a file into a byte array.
 */
import java.io.File;
import java.io.IOException;

public class ScriptOptionActor extends StateActor {

    int targetSlot;
    String option;

    @Override
    public void resetState(byte dummy) {
        // A value of -1 marks that no window is active, and in that case the option is not run.
        if (-1 != client.activeWindowId * -551446373) {
            MenuOption.runStringScript(client.activeWindowId * -551446373, option, -518016427 * targetSlot, (byte) 116);
        }

    }

    @Override
    public void restoreState() {
        if (-1 != client.activeWindowId * -551446373) {
            MenuOption.runStringScript(client.activeWindowId * -551446373, option, -518016427 * targetSlot, (byte) 51);
        }

    }

    ScriptOptionActor(RSByteBuffer buffer) {
        super(buffer);
        option = buffer.readString(2010348583);
        targetSlot = buffer.readUnsignedShort(64751555) * 1152367357;
    }

    @Override
    public void applyState() {
        if (-1 != client.activeWindowId * -551446373) {
            MenuOption.runStringScript(client.activeWindowId * -551446373, option, -518016427 * targetSlot, (byte) 126);
        }

    }

    public static void loadCanvases(AbstractCanvas[] canvases, int i) {
        // The canvas count is kept in LoginStage.stageCounter, and both arrays get 10 slots beyond
        // it; with 3 canvases each array has 13 entries, and slots 3 to 12 get height 12.
        LoginStage.stageCounter = 1327736829 * canvases.length;
        CanvasActor.canvases = new AbstractCanvas[10 + LoginStage.stageCounter * 2020928853];
        TransitionRenderer.canvasHeights = new int[10 + LoginStage.stageCounter * 2020928853];
        System.arraycopy(canvases, 0, CanvasActor.canvases, 0, LoginStage.stageCounter * 2020928853);

        for (int index = 0; index < LoginStage.stageCounter * 2020928853; ++index) {
            TransitionRenderer.canvasHeights[index] = CanvasActor.canvases[index].getHeight();
        }

        // Spare slots get a default height
        for (int index = LoginStage.stageCounter * 2020928853; index < CanvasActor.canvases.length; ++index) {
            TransitionRenderer.canvasHeights[index] = 12;
        }

    }

    public static final void sendPlayerInteract(int index, short dummy) {
        // The index must lie within the own channel's member count, and the packet is only sent
        // for members whose type is -1.
        if (AngleTracker.ownChannel != null && index >= 0 && index < AngleTracker.ownChannel.count * 1998720105) {
            ChannelMember sender = AngleTracker.ownChannel.entries[index];
            if (-1 == sender.type) {
                NetworkConnection connection = ClientHelper.selectPanelByState(-1090234762);
                OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.MEMBER_NAME_ACTION, connection.cipher, 1535692722);
                // The leading byte equals the bytes that follow: 2 for the short index plus the
                // name's encoded length.
                packet.buffer.writeByte(2 + StringEncoder.encodedLength(sender.name, 275371905), -495974677);
                packet.buffer.writeShort(index, -1552779544);
                packet.buffer.writeString(sender.name, (byte) 14);
                connection.addPacketLast(packet, -2101136435);
            }
        }

    }

    static final void sendStackValue(ScriptStack stack, int dummy) {
        // Pops the top int from the script stack; it is written with writeByte as the packet's
        // only field.
        int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        NetworkConnection connection = ClientHelper.selectPanelByState(-1545735351);
        OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.SCRIPT_VALUE, connection.cipher, 47236930);
        packet.buffer.writeByte(value, -89774619);
        connection.addPacketLast(packet, -1964871575);
    }

    static void drawMenuEntries(Renderer renderer, ScrollState interfaceHiddenMask, NpcDefinition npcDef, int count, int x, int y, int width, ClientContext context, int dummy) {
        // The box is width + 10 wide, starting 5 pixels left of x - width / 2, and count *
        // lineHeight - 1 tall from y + 2; with 3 lines of height 12 it is 35 tall.
        int startX = x - width / 2 - 5;
        int originY = 2 + y;
        // A zero renderPriority skips the background fill, and a zero minimapIconId skips the
        // border.
        if (-1905345365 * npcDef.renderPriority != 0) {
            renderer.fillRect(startX, originY, width + 10, -originY + y + count * context.getLineHeight() + 1, npcDef.renderPriority * -1905345365, 16711935);
        }

        if (-1615768473 * npcDef.minimapIconId != 0) {
            renderer.drawRect(startX, originY, width + 10, -originY + y + context.getLineHeight() * count + 1, npcDef.minimapIconId * -1615768473, 0);
        }

        // Text uses modelScaleX, switching to modelScaleY only while the scroll state is hovered
        // and modelScaleY is not -1.
        int color = 504582779 * npcDef.modelScaleX;
        if (interfaceHiddenMask.hovered && -269008233 * npcDef.modelScaleY != -1) {
            color = npcDef.modelScaleY * -269008233;
        }

        for (int index = 0; index < count; ++index) {
            String menuText = MenuText.lines[index];
            // Every line but the last carries a 4-character trailer
            if (index < count - 1) {
                // Each non-final line must be at least 4 characters long, or substring throws.
                menuText = menuText.substring(0, menuText.length() - 4);
            }

            context.drawString(renderer, menuText, x, y, color, true);
            y += context.getLineHeight();
        }

    }

    // Fills horizontal spans with the midpoint circle algorithm, clipped to the viewport
    static final void drawCircleOutline(int centerX, int centerY, int radius, int colour, short dummy) {
        int curY = 0;
        int curX = radius;
        int dk = -radius;
        int f = -1;
        
        int startX = StatCondition.clamp(radius + centerX, ViewportClip.viewX * -1248708897, 1149829487 * ViewportClip.viewWidth, 16711935);
        int endX = StatCondition.clamp(centerX - radius, ViewportClip.viewX * -1248708897, ViewportClip.viewWidth * 1149829487, 16711935);
        ParamMapObjectSpawn.fillIntRange(ViewportClip.rows[centerY], endX, startX, colour, (byte) 6);
        
        // Worked for radius 2: row centerY spans plus or minus 2, rows plus or minus 1 span plus
        // or minus 2 and then 1, rows plus or minus 2 span plus or minus 1, and the loop stops
        // once curX 1 is no longer above curY 2.
        while (curX > curY) {
            // f runs 1, 3, 5 and so on, the gap between successive squares of curY, so dk tracks
            // the midpoint error; once it turns positive, curX shrinks by one.
            f += 2;
            dk += f;
            if (dk > 0) {
                --curX;
                dk -= curX << 1;
                int top = centerY - curX;
                int bottom = curX + centerY;
                // The mirrored pair of rows is handled only when it overlaps the viewport
                // vertically, and each row is then checked against its own edge.
                if (bottom >= -1333276025 * ViewportClip.viewY && top <= 467742559 * ViewportClip.viewHeight) {
                    startX = StatCondition.clamp(curY + centerX, -1248708897 * ViewportClip.viewX, 1149829487 * ViewportClip.viewWidth, 16711935);
                    endX = StatCondition.clamp(centerX - curY, ViewportClip.viewX * -1248708897, 1149829487 * ViewportClip.viewWidth, 16711935);
                    if (bottom <= 467742559 * ViewportClip.viewHeight) {
                        ParamMapObjectSpawn.fillIntRange(ViewportClip.rows[bottom], endX, startX, colour, (byte) 6);
                    }

                    if (top >= ViewportClip.viewY * -1333276025) {
                        ParamMapObjectSpawn.fillIntRange(ViewportClip.rows[top], endX, startX, colour, (byte) 6);
                    }
                }
            }

            int top = centerY - ++curY;
            int bottom = curY + centerY;
            if (bottom >= ViewportClip.viewY * -1333276025 && top <= ViewportClip.viewHeight * 467742559) {
                startX = StatCondition.clamp(centerX + curX, -1248708897 * ViewportClip.viewX, 1149829487 * ViewportClip.viewWidth, 16711935);
                endX = StatCondition.clamp(centerX - curX, -1248708897 * ViewportClip.viewX, 1149829487 * ViewportClip.viewWidth, 16711935);
                if (bottom <= ViewportClip.viewHeight * 467742559) {
                    ParamMapObjectSpawn.fillIntRange(ViewportClip.rows[bottom], endX, startX, colour, (byte) 6);
                }

                if (top >= ViewportClip.viewY * -1333276025) {
                    ParamMapObjectSpawn.fillIntRange(ViewportClip.rows[top], endX, startX, colour, (byte) 6);
                }
            }
        }

    }

    /**
     * Returns null when reading fails with IOException, so callers must check for it; a negative
     * size still throws.
     */
    static byte[] readFileBytes(File file, int size, int dummy) {
        try {
            byte[] buffer = new byte[size];
            DefinitionLoader2.readFileFully(file, buffer, size, 1066538831);
            return buffer;
        } catch (IOException exception) {
            return null;
        }
    }
}
