import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsLoader implements Runnable {
    static ArchiveCache newsArchive;

    MenuOption[] menuOptions;
    Thread thread;
    volatile boolean loaded;
    public static ArchiveCache archiveCache;

    public void fetchNews() {
        try {
            int port = ColourUtils.environment == ServerEnvironment.LOCAL ? 80 : 7000 + EntryList.currentMessage.messageId * 320045385;
            BufferedReader newsReader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + EntryList.currentMessage.messageText + ":" + port + "/news.ws?game=" + client.gameInfo.gameId * -1800331925).openStream())));
            String line;
            line = newsReader.readLine();
            ArrayList list = new ArrayList();
            while (line != null) {
                list.add(line);
                line = newsReader.readLine();
            }
            String[] news = new String[list.size()];
            list.toArray(news);
            if (news.length % 3 != 0) return;
            menuOptions = new MenuOption[news.length / 3];
            for (int i = 0; i < news.length; i += 3) {
                menuOptions[i / 3] = new MenuOption(news[i], news[i + 1], news[i + 2]);
            }
        } catch (IOException ignored) {
        }
        loaded = true;
    }

    NewsLoader() {
    }

    boolean ensureLoaded(int i) {
        if (loaded) {
            return true;
        }
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
        return loaded;
    }

    @Override
    public void run() {
        try {
            int port = ColourUtils.environment == ServerEnvironment.LOCAL ? 80 : 7000 + EntryList.currentMessage.messageId * 320045385;
            BufferedReader newsReader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + EntryList.currentMessage.messageText + ":" + port + "/news.ws?game=" + client.gameInfo.gameId * -1800331925).openStream())));
            String line;
            line = newsReader.readLine();
            ArrayList list = new ArrayList();
            while (line != null) {
                list.add(line);
                line = newsReader.readLine();
            }
            String[] news = new String[list.size()];
            list.toArray(news);
            if (news.length % 3 != 0) {
                loaded = true;
                return;
            }
            menuOptions = new MenuOption[news.length / 3];
            for (int i = 0; i < news.length; i += 3) {
                menuOptions[i / 3] = new MenuOption(news[i], news[i + 1], news[i + 2]);
            }
        } catch (IOException ignored) {
        }
        loaded = true;
    }

    public void reloadNews() {
        try {
            int port = ColourUtils.environment == ServerEnvironment.LOCAL ? 80 : 7000 + EntryList.currentMessage.messageId * 320045385;
            BufferedReader newsReader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + EntryList.currentMessage.messageText + ":" + port + "/news.ws?game=" + client.gameInfo.gameId * -1800331925).openStream())));
            String line;
            line = newsReader.readLine();
            ArrayList list = new ArrayList();
            while (line != null) {
                list.add(line);
                line = newsReader.readLine();
            }
            String[] news = new String[list.size()];
            list.toArray(news);
            if (news.length % 3 != 0) return;
            menuOptions = new MenuOption[news.length / 3];
            for (int i = 0; i < news.length; i += 3) {
                menuOptions[i / 3] = new MenuOption(news[i], news[i + 1], news[i + 2]);
            }
        } catch (IOException ignored) {
        }
        loaded = true;
    }

    boolean startLoading() {
        if (loaded) {
            return true;
        } else {
            if (thread == null) {
                thread = new Thread(this);
                thread.start();
            }
            return loaded;
        }
    }

    MenuOption getNewsItem(int i) {
        if (menuOptions != null && i >= 0 && i < menuOptions.length) {
            return menuOptions[i];
        }
        return null;
    }

    MenuOption getNewsEntry(int i) {
        if (menuOptions != null && i >= 0 && i < menuOptions.length) {
            return menuOptions[i];
        }
        return null;
    }

    MenuOption getNewsRecord(int i) {
        if (menuOptions != null && i >= 0 && i < menuOptions.length) {
            return menuOptions[i];
        }
        return null;
    }

    MenuOption getNewsItemAt(int i, byte unused) {
        if (menuOptions != null && i >= 0 && i < menuOptions.length) {
            return menuOptions[i];
        }
        return null;
    }

    boolean requestLoad() {
        if (loaded) {
            return true;
        }
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
        return loaded;
    }

    boolean beginLoad() {
        if (loaded) {
            return true;
        }
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
        return loaded;
    }

    public void refreshNews() {
        try {
            int port = ColourUtils.environment == ServerEnvironment.LOCAL ? 80 : 7000 + EntryList.currentMessage.messageId * 320045385;
            BufferedReader newsReader = new BufferedReader(new InputStreamReader(new DataInputStream(new URL("http://" + EntryList.currentMessage.messageText + ":" + port + "/news.ws?game=" + client.gameInfo.gameId * -1800331925).openStream())));
            String line;
            line = newsReader.readLine();
            ArrayList list = new ArrayList();
            while (line != null) {
                list.add(line);
                line = newsReader.readLine();
            }
            String[] news = new String[list.size()];
            list.toArray(news);
            if (news.length % 3 != 0) return;
            menuOptions = new MenuOption[news.length / 3];
            for (int i = 0; i < news.length; i += 3) {
                menuOptions[i / 3] = new MenuOption(news[i], news[i + 1], news[i + 2]);
            }
        } catch (IOException ignored) {
        }
        loaded = true;
    }

    final static void runComponentScript(ScriptStack scriptStack, byte b) {
        ScriptFrame scriptFrame;
        if (scriptStack.altFrameActive) {
            if (b != 2) return;
            scriptFrame = scriptStack.altFrame;
        } else scriptFrame = scriptStack.mainFrame;
        ScriptFrame scriptStatus = scriptFrame;
        LocationDefinition locationDefinition = scriptStatus.location;
        WidgetEntries widgetEntries = scriptStatus.widgets;
        AwtHost.applyLocationState(locationDefinition, widgetEntries, scriptStack, -1039111850);
    }

    final static void pushObjectField(ScriptStack scriptStack, int i) {
        int id = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition definition = VarBitCache.getCachedObject(id, (byte) 66);
        scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 1764419109 * definition.group;
    }

    public static SceneLocation readSpecialEntry(RSByteBuffer buffer, byte unused) {
        SceneLocation location = MinimapRenderer.decodeMapIcon(buffer, 1653637315);
        int flag = buffer.readUnsignedByteFlag((byte) 1);
        return new SceneLocationSub(-897359699 * location.locationId, location.storageMode, location.alignment, location.sceneX * -887805613, location.sceneY * -1051168977, flag);
    }

    public static void pollPendingRequests(boolean force, int i) {
        ObjectOps.clearCachedSprites((byte) 30);
        if (StateConstants.isMenuType(client.gameState * 1342406391, 1874666007)) {
            NetworkConnection[] connections = client.connections;
            int index;
            for (index = 0; index < connections.length; ++index) {
                NetworkConnection connection = connections[index];
                connection.flushCounter -= 782207117;
                if (connection.flushCounter * 186549691 < 50 && !force) {
                    return;
                }
                connection.flushCounter = 0;
                if (!connection.connectionLost && connection.getStream((byte) -8) != null) {
                    OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.streamType, connection.cipher, 783778497);
                    connection.addPacketLast(packet, -2053823112);
                    try {
                        connection.flushPackets(-2135348314);
                    } catch (IOException e) {
                        connection.connectionLost = true;
                    }
                }
            }
            ObjectOps.clearCachedSprites((byte) 49);
        }
    }

    public static boolean isPrintableChar(byte value, int i) {
        int unsigned = value & 255;
        if (unsigned == 0) {
            return false;
        } else if (unsigned >= 128 && unsigned < 160 && Cp1252Codec.cp1252Chars[unsigned - 128] == '\u0000') {
            return false;
        } else {
            return true;
        }
    }
}
