import java.io.IOException;

/**
 * Runs the login handshake one tick at a time, driven by LoginStageHolder.loginStage: send the login
 * packet, then poll for a single response byte.
 */
public class LoginManager {
    int loginAttempts;
    static int lastLoginTick;
    static String loadingText;
    static String statusText;
    boolean flagA;
    boolean flagB;
    boolean hidden;
    boolean muted;
    int loginTimeout;
    static String loginName;
    boolean retryPending;
    int loginRetryDelay;
    static int loginFailures;
    boolean loginPending;

    LoginManager() {
    }

    /**
     * 根据当前登录阶段处理客户端登录状态机
     * 在发送登录请求、等待响应和处理超时之间转换
     */
    static void processLoginState(byte gc) {
        // Does nothing unless a stage is active. The stage becomes null once a response byte has
        // been handled.
        if (LoginStageHolder.loginStage != null) {
            try {
                int timeout;
                // The timeout limit is 250 ticks when the retry count reads as zero, and 2000
                // otherwise.
                if (-955885455 * LoginManager2.retryCount == 0) {
                    timeout = 250;
                } else {
                    timeout = 2000;
                }

                LoginManager2.loginTicks += 886022865;
                // The timeout check runs before the stage checks below, so an expired attempt is
                // reset even on a tick that would otherwise send or read.
                if (LoginManager2.loginTicks * -230820303 > timeout) {
                    ScreenMode.resetLoginState(-1300715224);
                }

                if (LoginStageHolder.loginStage == LoginStage.SENDING_LOGIN) {
                    client.connection.attach(ChooserFileFilter.openSocket(ServerInfo.lobbyWorld.openSocket(948965607), 15000, 1504001232), ServerInfo.lobbyWorld.host, -2147463757);
                    client.connection.discardQueue(1663642701);
                    OutgoingPacket packet = OutgoingPacket.createUnsizedBuffer();
                    packet.buffer.writeByte(1213683445 * OpcodeType.opcode16.opcode, -434764652);
                    // A zero short reserves the length field. lengthStart is the offset just after
                    // it, and writeSizeShort later receives the count of bytes written since then.
                    packet.buffer.writeShort(0, 2117268664);
                    int lengthStart = -463893485 * packet.buffer.position;
                    packet.buffer.writeShort(728, 425742651);
                    packet.buffer.writeShort(1, -1285192289);
                    // The seed keys are kept in LoginManager2 because the same array later seeds
                    // both ISAAC ciphers.
                    LoginManager2.seedKeys = LocationDefinition.writeSeedKeys(packet, -221242034);
                    // Everything from encryptStart onward is XTEA-encrypted with the seed keys.
                    // The fields and seed keys written before it stay in the clear.
                    int encryptStart = packet.buffer.position * -463893485;
                    packet.buffer.writeString(client.loginToken, (byte) 125);
                    packet.buffer.writeShort(client.clientBuild * 845251061, -392669200);
                    packet.buffer.writeLong(client.sessionId * 5353397914186190027L);
                    packet.buffer.writeString(AlphaRectRenderer.clientSettings, (byte) 125);
                    packet.buffer.writeByte(DisplaySettings.windowMode.getId(1524349260), -1429746749);
                    packet.buffer.writeByte(-1800331925 * client.language.id, -1429076959);
                    ClientSettings.writeSettings(packet.buffer, (byte) -104);
                    String additionalInfo = client.additionalInfo;
                    // A flag byte (0 when null, 1 otherwise) tells the reader whether the optional
                    // string follows.
                    packet.buffer.writeByte(additionalInfo == null ? 0 : 1, -1250909101);
                    if (additionalInfo != null) {
                        packet.buffer.writeString(additionalInfo, (byte) 43);
                    }

                    ObjectCache.cacheEntry.encodeTo(packet.buffer, 1289758363);
                    packet.buffer.position += 1586811581;
                    // The encrypted range ends at the current offset, so all payload fields must
                    // be written before this call.
                    packet.buffer.xteaEncrypt(LoginManager2.seedKeys, encryptStart, packet.buffer.position * -463893485, (byte) 26);
                    // The length is written after encryption so that it counts the final bytes,
                    // from the two shorts after the length field through the end.
                    packet.buffer.writeSizeShort(-463893485 * packet.buffer.position - lengthStart, 674281620);
                    client.connection.addPacketLast(packet, -2002024217);
                    client.connection.flushPackets(-2099732273);
                    // Advancing the stage here means the next call skips resending and starts
                    // polling for the reply.
                    LoginStageHolder.loginStage = LoginStage.AWAITING_RESPONSE;
                }

                if (LoginStageHolder.loginStage == LoginStage.AWAITING_RESPONSE) {
                    // A missing stream is treated like a timeout and resets the login.
                    if (null == client.connection.getStream((byte) -20)) {
                        ScreenMode.resetLoginState(-1300715224);
                    } else if (client.connection.getStream((byte) -34).hasBytesAvailable(1, 1569682285)) {
                        // Only one byte is read: the response code, looked up as a ClientMode by
                        // its unsigned value.
                        client.connection.getStream((byte) -26).readIntoBuffer(client.connection.inBuffer.data, 0, 1, 809401354);
                        LoginManager2.clientMode = (ClientMode) SlotKind.findById(ClientMode.getValues(), client.connection.inBuffer.data[0] & 0xFF, 2139172380);
                        if (ClientMode.modeTwo == LoginManager2.clientMode) {
                            // Outgoing traffic uses the seed keys directly. Incoming uses each key
                            // plus 50, so seeds {1,2,3,4} give {51,52,53,54}. The two directions
                            // therefore never share a stream.
                            client.connection.cipher = new IsaacCipher(LoginManager2.seedKeys);
                            int[] inKeys = new int[4];

                            for (int i = 0; i < 4; ++i) {
                                inKeys[i] = LoginManager2.seedKeys[i] + 50;
                            }

                            client.connection.inCipher = new IsaacCipher(inKeys);
                            new IsaacCipher(inKeys);
                            client.connection.inBuffer.setCipher(client.connection.inCipher, 134406850);
                            ConfigLoader.setGameState(15, 327447763);
                            client.connection.discardQueue(-1143333276);
                            // Clears the buffer offset, the recent packet history and the pending
                            // size so the first game packet is parsed from a clean state.
                            client.connection.inBuffer.position = 0;
                            client.connection.lastPacket = null;
                            client.connection.secondLastPacket = null;
                            client.connection.thirdLastPacket = null;
                            client.connection.packetCount = 0;
                        } else {
                            // Any response other than CONNECTED closes the connection.
                            client.connection.close(1898710240);
                        }

                        // Either outcome ends the state machine, and later calls return
                        // immediately.
                        client.connection.currentPacket = null;
                        LoginStageHolder.loginStage = null;
                    }
                }
            } catch (IOException e) {
                // An I/O failure in either stage falls back to the same reset as a timeout.
                ScreenMode.resetLoginState(-1300715224);
            }

        }
    }

    /**
     * Sets the scale of the widget's material (drawn by a type 5 widget) from the interpreter stack.
     */
    static final void setPositionFromStack(LocationDefinition locationDef, WidgetEntries widgets, ScriptStack stack, int dummy) {
        // Pops two values. The deeper one (pushed first) is the x scale and the top one the y scale.
        int scaleX = stack.intStack[(stack.intStackPointer -= -1048179738) * 857676603];
        int scaleY = stack.intStack[1 + stack.intStackPointer * 857676603];
        locationDef.texScaleX = 896836235 * scaleX;
        locationDef.texScaleY = scaleY * -1807776731;
        RequestQueue.markVisible(locationDef, 1465104083);
    }

    /**
     * Pushes one of the component's option strings onto the interpreter stack, or an empty string if it is not set.
     */
    static final void pushStringParam(ScriptStack stack, int dummy) {
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition locationDef = frame.location;
        int stringIndex = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        // The script index is 1-based, so 1 reads stringOptions[0].
        --stringIndex;
        // A missing array, an index past the end, or a null entry all push "".
        if (locationDef.options != null && stringIndex < locationDef.options.length && null != locationDef.options[stringIndex]) {
            stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = locationDef.options[stringIndex];
        } else {
            stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
        }
    }

    /**
     * Pushes one of the five stored name strings of a definition onto the interpreter stack,
     * or an empty string if the index is out of range or the name is not set.
     */
    static final void pushStoredStringParam(ScriptStack stack, int dummy) {
        // opIndex is the deeper value and param is the top one.
        int opIndex = stack.intStack[(stack.intStackPointer -= -1048179738) * 857676603];
        int param = stack.intStack[1 + stack.intStackPointer * 857676603];
        AnimationDefinition animDef = DefinitionRegistry.animationDefinitions.getDefinition(opIndex, -946208559);
        // param is 1-based: 1..5 map to names[0..4]. Anything else pushes "".
        if (param >= 1 && param <= 5 && null != animDef.names[param - 1]) {
            stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = animDef.names[param - 1];
        } else {
            stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
        }
    }

    /**
     * Sets the view's zoom range (NetworkConnection.setViewport) from the interpreter stack.
     */
    static final void setViewportDimensions(ScriptStack stack, int dummy) {
        // The smallest view's zoom is the deeper value and the largest view's the top one.
        int height = stack.intStack[(stack.intStackPointer -= -1048179738) * 857676603];
        int width = stack.intStack[1 + stack.intStackPointer * 857676603];
        // The short cast keeps only the low 16 bits. For example, 65546 becomes 10, and 40000
        // becomes -25536, which then takes the fallback. Non-positive values fall back to 256 and
        // 205.
        client.viewportZoomMin = (short) height;
        if (client.viewportZoomMin <= 0) {
            client.viewportZoomMin = 256;
        }

        client.viewportZoomMax = (short) width;
        if (client.viewportZoomMax <= 0) {
            client.viewportZoomMax = 205;
        }

    }

    /**
     * Updates a location's object id, orientation and height offset from the object
     * of its type currently at its tile in the scene.
     */
    static final void updateLocationInfo(LocationEntry location, int dummy) {
        Scene scene = client.world.getScene(-1120190392);
        // With no scene loaded, the location is left unchanged.
        if (null != scene) {
            SceneObject sceneObject = null;
            // Types 0 to 3 select wall, wall decoration, floor decoration and interactive lookups.
            // Any other type finds nothing.
            if (-1620629393 * location.type == 0) {
                sceneObject = (SceneObject) scene.getWall(1269600441 * location.plane, location.x * 1115046379, 179455299 * location.y, 154214964);
            }

            if (-1620629393 * location.type == 1) {
                sceneObject = (SceneObject) scene.getWallDecoration(1269600441 * location.plane, location.x * 1115046379, location.y * 179455299, 283334530);
            }

            if (2 == -1620629393 * location.type) {
                sceneObject = (SceneObject) scene.getFloorDecoration(1269600441 * location.plane, location.x * 1115046379, location.y * 179455299, client.sceneObjectFilter, 1609041433);
            }

            if (3 == location.type * -1620629393) {
                sceneObject = (SceneObject) scene.getInteractive(1269600441 * location.plane, location.x * 1115046379, location.y * 179455299, -1112273364);
            }

            // When nothing is found, orientation and height offset become 0 and objectId takes a
            // fixed fallback value.
            if (sceneObject != null) {
                location.objectId = sceneObject.getId(-686936199) * 1774270653;
                location.orientation = sceneObject.getLayerType(1371522714) * -1769183193;
                location.heightOffset = sceneObject.getRotation(-1022849856) * 855641745;
            } else {
                location.objectId = -1774270653;
                location.orientation = 0;
                location.heightOffset = 0;
            }
        }

    }

    /**
     * The login screen's form, after the interface pass has run this tick's click scripts: the
     * root interface's form (takeFormInput). The interface's last plain text, the form's message,
     * shows while the last login's result is a refusal.
     */
    static void takeLoginScreenInput(int dummy) {
        int root = client.rootInterfaceId * 388111525;
        if (root == -1 || !LocationDefinition.ensureLoaded(root, null))
            return;
        LocationDefinition[] components = ScriptTable.widgetEntries[root].getActiveEntries(0);
        LocationDefinition message = takeFormInput(components, components);
        if (message != null)
            message.hidden = LoginManager2.clientMode == null || LoginManager2.clientMode == ClientMode.modeTwo;
    }

    /** In game, the forms of the interfaces open in the root's containers (the chat box's input line, a panel's name field). */
    static void takeGameInput(int dummy) {
        int root = client.rootInterfaceId * 388111525;
        if (root == -1 || !LocationDefinition.ensureLoaded(root, null))
            return;
        java.util.List<LocationDefinition> components = new java.util.ArrayList<>();
        for (InterfaceNode node = (InterfaceNode) client.openInterfaces.first(0); node != null; node = (InterfaceNode) client.openInterfaces.next(0)) {
            int group = node.groupId * -1618985261;
            if (LocationDefinition.ensureLoaded(group, null))
                components.addAll(java.util.Arrays.asList(ScriptTable.widgetEntries[group].getActiveEntries(0)));
        }
        takeFormInput(components.toArray(new LocationDefinition[0]), ScriptTable.widgetEntries[root].getActiveEntries(0));
    }

    /**
     * A form's typing: its fields are the texts with a click script: a press on one focuses it,
     * typed characters go into the focused one, Backspace takes its last off, Tab moves to the
     * next field, and Enter runs the click script of the focused field's button (the first other
     * component with a click script after it). Presses are found in shown, the interface the
     * form is drawn in. Gives the form's last plain text, or null when it has no field.
     */
    static LocationDefinition takeFormInput(LocationDefinition[] components, LocationDefinition[] shown) {
        java.util.List<LocationDefinition> fields = new java.util.ArrayList<>();
        java.util.Map<LocationDefinition, LocationDefinition> buttons = new java.util.HashMap<>();
        java.util.List<LocationDefinition> waiting = new java.util.ArrayList<>();
        LocationDefinition message = null;
        for (LocationDefinition component : components) {
            if (component == null)
                continue;
            boolean text = component.type * -1395336369 == 4;
            if (text && component.clickHandler != null) {
                fields.add(component);
                waiting.add(component);
            } else if (component.clickHandler != null) {
                for (LocationDefinition field : waiting)
                    buttons.put(field, component);
                waiting.clear();
            } else if (text) {
                message = component;
            }
        }
        if (fields.isEmpty())
            return null;
        // The click scripts come from the cache on first use: asking for them now has them
        // loaded by the first click.
        for (LocationDefinition component : components)
            if (component != null && component.clickHandler != null)
                ScriptLoader.loadCachedDefinition((Integer) component.clickHandler[0], (byte) 0);
        if (client.clientEntries != null) {
            for (PointerEvent press = (PointerEvent) client.clientEntries.first((byte) 0); press != null; press = (PointerEvent) client.clientEntries.next((byte) 0)) {
                LocationDefinition clicked = InterfaceManager.componentAt(shown, -1, 0, 0, press.x, press.y, true);
                if (press.key == 0 && fields.contains(clicked))
                    client.focusedComponent = clicked;
            }
        }
        if (!fields.contains(client.focusedComponent))
            client.focusedComponent = fields.get(0);
        for (int i = 0; i < client.keyEventCount * 179381005; i++) {
            KeyEventRecord key = client.keyEvents[i];
            LocationDefinition field = client.focusedComponent;
            String text = field.text == null ? "" : field.text;
            boolean pressed = key instanceof QueuedKeyEvent && ((QueuedKeyEvent) key).type * 1627173341 == 0;
            int keyCode = key.getKeyCode(0);
            char typed = key.getKeyChar(0);
            if (pressed && keyCode == 80) {
                client.focusedComponent = fields.get((fields.indexOf(field) + 1) % fields.size());
            } else if (pressed && keyCode == 84) {
                LocationDefinition button = buttons.get(field);
                if (button != null)
                    InterfaceManager.queueEvent(button, button.clickHandler, 0, null);
            } else if (pressed && keyCode == 85) {
                if (text.length() > 0)
                    field.text = text.substring(0, text.length() - 1);
            } else if (keyCode == -1 && typed >= ' ' && typed != '\u007f' && text.length() < 320) {
                field.text = text + typed;
            }
        }
        return message;
    }

    public static void setCredentials(String username, String password, int dummy) {
        // Usernames over 320 characters, or calls while login is not ready, are ignored without
        // any signal.
        if (username.length() <= 320 && LoginAvailability.isReady((short) 4722)) {
            LoginManager2.setPendingStatus(LoginHelper.IDLE);
            AppFlags.username = username;
            AppFlags.password = password;
            // The credentials are stored before the state changes to 17.
            ConfigLoader.setGameState(17, -1050291188);
        }

    }
}
