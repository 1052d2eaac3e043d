/*
 * Resolves the host name of one IPv4 address, and also carries a set of unrelated static client
 * routines. The constructor only builds the address. No name exists until run, or one of the
 * resolve, update or refresh methods, performs the blocking reverse lookup, and until then both
 * getters return null. Because string is volatile, a lookup finished by run on another thread is
 * visible to a thread polling the getters. The static methods act on shared client state: the
 * script stack and its pool, model animation, the status message, music playback, a pending-entry
 * list, clipped drawing and chat.
 */
import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostNameLookup implements Runnable {

    public void updateHostName() {
	string = address.getHostName();
    }

    public String getHostName(int unused) {
	return string;
    }

    // the IPv4 address is packed big-endian into a single int
    HostNameLookup(int ip) throws UnknownHostException {
	address = InetAddress.getByAddress
		      (new byte[] { (byte) (ip >> 24 & 0xff),
				    (byte) (ip >> 16 & 0xff),
				    (byte) (ip >> 8 & 0xff),
				    (byte) (ip & 0xff) });
    }

    @Override
    public void run() {
	// getHostName falls back to the address in text form when no name is found, so string is
	// non-null after this call returns.
	string = address.getHostName();
    }

    public void resolveHostName() {
	string = address.getHostName();
    }

    InetAddress address;
    volatile String string;
    static VariantLoader variantLoader;
    static TypedCacheEntry cachedEntry;

    public void refreshHostName() {
	string = address.getHostName();
    }

    public String getCachedHostName() {
	return string;
    }

    // pushes the game state while it lies in 5..9, otherwise 0
    static final void pushGameState(ScriptStack stack, int unused) {
	// Both branches advance the stack pointer by the same amount, so exactly one value is pushed
	// whatever the state.
	if ((2035738089 * client.gameState >= 5
	     && 2035738089 * client.gameState <= 9))
	    stack.intStack[(stack.intStackPointer += 1623393779)
			   * 857676603 - 1]
		= client.gameState * 2035738089;
	else
	    stack.intStack[(stack.intStackPointer += 1623393779)
			   * 857676603 - 1]
		= 0;
    }

    static final void pushTargetValue(ScriptStack stack, int unused) {
	// The double cast through Object compiles for any target type, so a target that is not a
	// WorldEntity throws ClassCastException here.
	stack.intStack[(stack.intStackPointer += 1623393779) * 857676603
		       - 1]
	    = ((WorldEntity) (Object) stack.target).getClientValue((byte) 101);
    }

    static final ScriptStack acquireScriptFrame(int unused) {
	// When depth has reached the pool size a new ScriptStack is appended, so the get below finds
	// an entry at that boundary. Otherwise an existing stack is reused with whatever it already
	// held.
	if (ScriptStackPool.depth * -984800211 == ScriptStackPool.stacks.size())
	    ScriptStackPool.stacks.add(new ScriptStack());
	ScriptStack stack
	    = ((ScriptStack)
	       ScriptStackPool.stacks.get(ScriptStackPool.depth * -984800211));
	// Depth changes only after the fetch, so the frame returned is the one stored at the old
	// depth.
	ScriptStackPool.depth -= 688338011;
	return stack;
    }

    public static final void animateModel
	(Model model, AnimationState primary,
	 AnimationState secondary, int unused) {
	// Nothing is applied unless both states report valid parts. Each state then contributes its
	// two frame buffers with their indices, its frame time and the duration of its current frame
	// step.
	if (primary.isPartsValid((byte) -63)
	    && secondary.isPartsValid((byte) -85)) {
	    ObjectDefinition6 primaryDefinition = primary.sequence;
	    ObjectDefinition6 secondaryDefinition = secondary.sequence;
	    // The colour filter comes from the primary sequence only, while smoothing is on if either
	    // sequence asks for it.
	    model.animateInterpolated(primary.primaryPath.firstBuffer,
				      (primary.primaryPath.firstIndex
				       * 1346692479),
				      primary.primaryPath.secondBuffer,
				      (1089724153
				       * primary.primaryPath.secondIndex),
				      (primary.frameTime * 740322033),
				      primaryDefinition.frameDurations[(primary
									.frameStep
									* -1525229331)],
				      secondary.primaryPath.firstBuffer,
				      (secondary.primaryPath.firstIndex
				       * 1346692479),
				      secondary.primaryPath.secondBuffer,
				      (1089724153
				       * secondary.primaryPath.secondIndex),
				      (secondary.frameTime * 740322033),
				      secondaryDefinition.frameDurations[(secondary
									  .frameStep
									  * -1525229331)],
				      primaryDefinition.colorFilter,
				      primaryDefinition.smooth | secondaryDefinition.smooth);
	}
    }

    public static void setPendingMessage(String text, int timeOffset, int unused) {
	// One shared TimedMessage is created on first use and is then overwritten by every later call,
	// so only the latest text is kept.
	if (EntryList.statusMessage == null)
	    EntryList.statusMessage = new TimedMessage();
	EntryList.statusMessage.messageText = text;
	// The id depends on timeOffset, and both codes are derived from that id, so all three change
	// together.
	EntryList.statusMessage.messageId = (1099 + timeOffset) * -116571911;
	EntryList.statusMessage.primaryCode
	    = 1004086592 + EntryList.statusMessage.messageId * 751189965;
	EntryList.statusMessage.secondaryCode
	    = 1811499792 + 1277681333 * EntryList.statusMessage.messageId;
    }

    // with a positive fade duration the song is queued and faded in, otherwise it plays at once
    public static void playSongWithFade
	(int fadeDuration, ArchiveCache archive, int groupId, int fileId, int volume,
	 boolean looping, SongListener listener, int unused) {
	// With a positive fade, the parameters are stored in shared statics and the pending track is
	// cleared; this method starts nothing playing on this path.
	if (fadeDuration > 0) {
	    AudioManager.state = -558827139;
	    ChatManager.chatArchive = archive;
	    ClientUtils.countB = groupId * -1674485325;
	    FileOpener.repeatCount = fileId * 1703248513;
	    MusicLoader.pendingTrack = null;
	    StatusKind.counter = volume * 881237823;
	    AudioManager.looping = looping;
	    // The step is the stream's current volume divided by fadeDuration in integer arithmetic,
	    // so it can round down to zero. The check below replaces any result under its floor.
	    LoginManager.loginFailures
		= (AudioManager.stream.getVolume(1575751613) / fadeDuration
		   * 874411829);
	    if (-1777900771 * LoginManager.loginFailures < 1)
		LoginManager.loginFailures = 874411829;
	    AudioManager.listener = listener;
	} else {
	    // On the immediate path, the listener, if one is given, is told of the change before the
	    // track starts.
	    if (listener != null)
		listener.onSongChange(2098902499);
	    AudioManager.startTrackWithDefaults
		(archive, groupId, fileId, volume, looping);
	}
    }

    static void insertOrMerge
	(PendingEntry entry, byte unused) {
	boolean merged = false;
	entry.unlink(-1982102531);
	// This is a linear scan from the first entry. Only the first entry whose key matches is
	// merged, and any later entries with the same key are not examined.
	for (PendingEntry other
		 = ((PendingEntry)
		    EntryRegistry.entries.first((byte) 0));
	     other != null;
	     other
		 = (PendingEntry) EntryRegistry.entries.getNext(1105615037)) {
	    if (KeyComparator.matches(entry.getKey((byte) 0),
				      other.getKey((byte) 0),
				      (byte) 0)) {
		EntryMerger.merge
		    (entry, other, (byte) 118);
		merged = true;
		break;
	    }
	}
	// With no key match, the entry is enqueued on the registry list instead.
	if (!merged)
	    EntryRegistry.entries.enqueue
		(entry, 1739730014);
    }

    // draws directly when the area lies inside the clip bounds, otherwise with clipping
    public static final void drawClipped
	(int left, int right, int top, int bottom, int colour, int style, int flags,
	 int unused) {
	// Both edges are inclusive, so an area that exactly touches the clip bounds takes the direct
	// path. Both calls receive identical arguments.
	if (left >= -1248708897 * ViewportClip.viewX
	    && right <= ViewportClip.viewWidth * 1149829487
	    && top >= -1333276025 * ViewportClip.viewY
	    && bottom <= ViewportClip.viewHeight * 467742559)
	    ViewportClipDrawer.drawThickFrameTwoColors
		(left, right, top, bottom, colour, style, flags);
	else
	    ViewportClipDrawer.drawBorderedRectInset
		(left, right, top, bottom, colour, style, flags);
    }

    public static void addGameMessage(int type, String text, int unused) {
	// The message is queued with 0 and three empty strings for the other fields, so only type and
	// text carry information.
	ChatHistory.queueMessage(type, 0, "", "", "", text);
    }

    static final void runComponentOp
	(ScriptStack stack, int unused) {
	// Reads the component id after moving the stack pointer back. The id's upper 16 bits select
	// the widgetEntries slot; for example, 0x00050003 selects widgetEntries[5].
	int componentId
	    = stack.intStack[(stack.intStackPointer -= 1623393779)
			     * 857676603];
	LocationDefinition component
	    = VarBitCache.getCachedObject(componentId, (byte) 120);
	WidgetEntries widget
	    = ScriptTable.widgetEntries[componentId >> 16];
	ComponentScriptOps.apply(component, widget, stack, -1101385121);
    }
}
