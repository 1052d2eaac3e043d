/*
 * Runs a Swing directory picker parented to the client's window and exposes the user's choice to
 * other threads through polled fields. The constructor starts a thread whose run method opens the
 * dialog. The three show methods do the same steps on the caller's own thread instead. Each path
 * writes the same two fields: selectedFile holds the picked directory and finished flips to true
 * once the dialog closes, so callers poll isFinished and then read the file. The static methods
 * below act on script stacks, the friends list and cached entries, and share no state with the
 * dialog fields.
 */
import java.awt.Container;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileChooserThread implements Runnable {
    static long lastUpdateTime;
    static long stageStartTime;

    String dialogTitle;
    boolean enabled;

    public File getChosenFile() {
        return selectedFile;
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * Stays null unless the dialog returns APPROVE_OPTION; a cancelled or closed dialog still sets
     * finished, so a true isFinished with a null file means no choice was made.
     */
    File selectedFile = null;
    boolean finished = false;

    /**
     * The int argument is ignored; this returns the same field as the no-argument getter and
     * getSelectedFile.
     */
    public File getChosenFile(int i) {
        return selectedFile;
    }

    /**
     * Fields are assigned before the thread starts, so run always sees the title and flag; the
     * dialog opens on the new thread and the constructor returns without waiting for it.
     */
    public FileChooserThread(String dialogTitle, boolean enabled) {
        this.dialogTitle = dialogTitle;
        this.enabled = enabled;
        new Thread(this).start();
    }

    @Override
    public void run() {

        // ClientHelper.frame wins when it is set; otherwise the loop climbs getParent links from
        // the returned container until it meets the first Frame, or runs out of parents.
        Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
        Frame parentFrame = null;
        if (ClientHelper.frame == null) {
            while (container != null) {
                if (container instanceof Frame) {
                    parentFrame = (Frame) container;
                    break;
                }
                container = container.getParent();
            }
        } else {
            parentFrame = ClientHelper.frame;
        }
        // When no Frame is found the exception ends the method before finished is set, so a caller
        // polling isFinished keeps seeing false.
        if (parentFrame == null) {
            throw new RuntimeException("");
        }
        JFileChooser fileChooser = new JFileChooser("");
        fileChooser.setDialogTitle(dialogTitle);
        FileFilter fileFilter = new DirectoryFilter(this, this);
        // Together with DIRECTORIES_ONLY and the disabled accept-all filter, this leaves the
        // custom filter as the only one the chooser offers.
        fileChooser.setFileFilter(fileFilter);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);
        // showOpenDialog blocks this thread until the user closes the dialog.
        int option = fileChooser.showOpenDialog(parentFrame);
        if (option == JFileChooser.APPROVE_OPTION) {
            selectedFile = fileChooser.getSelectedFile();
        }
        finished = true;
    }

    /**
     * Same steps as run, but on the calling thread, which stays blocked until the dialog closes.
     */
    public void showFileDialog() {

        Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
        Frame parentFrame = null;
        if (ClientHelper.frame == null) {
            while (container != null) {
                if (container instanceof Frame) {
                    parentFrame = (Frame) container;
                    break;
                }
                container = container.getParent();
            }
        } else {
            parentFrame = ClientHelper.frame;
        }
        if (parentFrame == null) {
            throw new RuntimeException("");
        }
        JFileChooser fileChooser = new JFileChooser("");
        fileChooser.setDialogTitle(dialogTitle);
        FileFilter fileFilter = new DirectoryFilter(this, this);
        fileChooser.setFileFilter(fileFilter);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);
        int option = fileChooser.showOpenDialog(parentFrame);
        if (option == JFileChooser.APPROVE_OPTION) {
            selectedFile = fileChooser.getSelectedFile();
        }
        finished = true;
    }

    boolean isEnabled(int i) {
        return enabled;
    }

    public File getSelectedFile() {
        return selectedFile;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Same body as run and showFileDialog, run on the caller's thread.
     */
    public void showFileSelector() {

        Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
        Frame parentFrame = null;
        if (ClientHelper.frame == null) {
            while (container != null) {
                if (container instanceof Frame) {
                    parentFrame = (Frame) container;
                    break;
                }
                container = container.getParent();
            }
        } else {
            parentFrame = ClientHelper.frame;
        }
        if (parentFrame == null) {
            throw new RuntimeException("");
        }
        JFileChooser fileChooser = new JFileChooser("");
        fileChooser.setDialogTitle(dialogTitle);
        FileFilter fileFilter = new DirectoryFilter(this, this);
        fileChooser.setFileFilter(fileFilter);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);
        int option = fileChooser.showOpenDialog(parentFrame);
        if (option == JFileChooser.APPROVE_OPTION) {
            selectedFile = fileChooser.getSelectedFile();
        }
        finished = true;
    }

    public boolean isFinished(int i) {
        return finished;
    }

    /**
     * Same body as run and showFileDialog, run on the caller's thread.
     */
    public void showFileChooser() {

        Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
        Frame parentFrame = null;
        if (ClientHelper.frame == null) {
            while (container != null) {
                if (container instanceof Frame) {
                    parentFrame = (Frame) container;
                    break;
                }
                container = container.getParent();
            }
        } else {
            parentFrame = ClientHelper.frame;
        }
        if (parentFrame == null) {
            throw new RuntimeException("");
        }
        JFileChooser fileChooser = new JFileChooser("");
        fileChooser.setDialogTitle(dialogTitle);
        FileFilter fileFilter = new DirectoryFilter(this, this);
        fileChooser.setFileFilter(fileFilter);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);
        int option = fileChooser.showOpenDialog(parentFrame);
        if (option == JFileChooser.APPROVE_OPTION) {
            selectedFile = fileChooser.getSelectedFile();
        }
        finished = true;
    }

    static long timestamp;

    static final void pushComponentIndex(ScriptStack stack, int dummy) {
        int value;
        // The pointer is lowered first and the lowered value indexes the read, so the slot read is
        // the one the pointer now marks.
        int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        ItemDefinition entry = ClientTag.getByIndex(index, (byte) -124);
        // A missing entry pushes -1 instead of an id.
        if (entry != null) {
            value = entry.id * 891094645;
        } else {
            value = -1;
        }
        // Raising the pointer again and subtracting one writes the result back into the slot just
        // read.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = value;
    }

    static final void setClientPosition(ScriptStack stack, int dummy) {
        // The pointer moves by a different step than the single-value methods, and the two reads
        // below take the slot it now marks and the one after it.
        stack.intStackPointer -= -1048179738;
        // xPos
        client.menuMode = -844254733
                * stack.intStack[stack.intStackPointer * 857676603];

        // yPos
        client.defaultMenuId = 155163553
                * stack.intStack[1 + stack.intStackPointer * 857676603];
    }

    public static final void removeNameEntry(String python_type, int i) {
        if (python_type == null) {
            return;
        }
        // Both a null name and a name that normalizes to null end the method with no change and no
        // packet.
        String python_type_clean = ServerEnvironment.normalizeText(python_type, 2108478252);
        if (python_type_clean == null) {
            return;
        }
        for (int i1 = 0; i1 < client.friendCount * 1674655335; i1++) {
            ClientHelper chatEntry = client.friends[i1];
            String chatName = chatEntry.name;
            String chatNameClean = ServerEnvironment.normalizeText(chatName, 2141482829);
            // The raw and normalized forms of both names are passed, so the match does not rest on
            // the raw text alone.
            if (ScriptUtil.matchesIgnoringHash(python_type, python_type_clean, chatName, chatNameClean, -1876257)) {
                // The count is lowered before the shift, so the loop bound below already excludes
                // the removed slot, and each step reads the slot one above.
                client.friendCount -= 879068503;

                // shift the remaining entries down over the removed one
                for (int i2 = i1; i2 < client.friendCount * 1674655335; i2++) {
                    client.friends[i2] = client.friends[1 + i2];
                }
                // Records the current game cycle as the moment the friends list last changed.
                client.lastFriendsUpdateCycle = client.gameCycle * -93263521;
                // tell the server about the removal
                NetworkConnection panel = ClientHelper.selectPanelByState(-332497720);
                OutgoingPacket packet = AnimatedObject.createBufferedStream(
                        PacketType.nameRemove, panel.cipher, 1239063747);
                // The encoded length goes out before the string itself, and the raw name, not the
                // normalized one, is sent.
                packet.buffer.writeByte(StringEncoder.encodedLength(python_type, 389678364), -1355591579);
                packet.buffer.writeString(python_type, (byte) 89);
                panel.addPacketLast(packet, -2028045467);
                // Only the first matching entry is removed and reported; later duplicates stay in
                // the list.
                break;
            }
        }
    }

    public static String toColorTag(int i, int dummy) {
        // Integer.toHexString gives lowercase digits without padding, so 16711680 yields
        // "<col=ff0000>" and 255 yields "<col=ff>"; a negative int yields eight hex digits.
        return "<col=" + Integer.toHexString(i) + ">";
    }

    static final void pushCachedValue(ScriptStack stack, int dummy) {
        int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition definition = VarBitCache.getCachedObject(id, (byte) 5);
        // Reads an id the same way as pushComponentIndex, then writes the looked-up definition's
        // scaled id into that same slot.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -723729367 * definition.id;
    }

    public static void invokeAction(int action, int i) {
        // Fetches or creates the entry for group 21 keyed by action, then resets it.
        TypedCacheEntry entry = UrlCodec.getOrCreateEntry(21, action);
        entry.reset((byte) 1);
    }

}
