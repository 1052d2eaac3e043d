/**
 * Mixes a list of active sound streams while firing scheduled MixerEvent objects at exact sample
 * positions. inactiveItems is a circular list with a head sentinel, kept sorted by event time.
 * samplePosition counts samples since the last rebase, and nextEventSample holds the earliest
 * event's time, or -1 when none is queued. Each fill and skip method splits its span at event
 * boundaries: it advances every active stream up to the event, rebases all times to zero, fires
 * the event, then drops it or reschedules it by the number fire returns. The public entry points
 * share the mixer's monitor, so adding or stopping a stream cannot interleave with a mix pass.
 */
public class SoundMixer extends SoundStream {
    /**
     * Samples consumed since the last rebase; normalizeSampleTimeline subtracts it from every
     * event time and then resets it to 0.
     */
    int samplePosition;
    /**
     * Streams driven on every pass; each one gets the same range of samples.
     */
    LinkedQueue activeItems = new LinkedQueue();
    /**
     * Pending MixerEvent nodes in ascending time order, with equal times kept in the order they
     * were placed.
     */
    LinkedQueue inactiveItems = new LinkedQueue();
    /**
     * Time of the first pending event, measured on the same origin as samplePosition, or -1 for
     * none; every loop tests the negative case first and then handles the whole span in one call.
     */
    int nextEventSample;

    // shifts all pending event times back so the current position becomes zero
    void normalizeSampleTimeline() {
        // With samplePosition at 0 there is nothing to shift. The loops call this right after
        // samplePosition reaches nextEventSample, so events at 250 and 400 with position 250
        // become 0 and 150, and nextEventSample becomes 0.
        if (samplePosition > 0) {
            for (MixerEvent item = (MixerEvent) inactiveItems.nextForward((byte) 53); item != null; item = (MixerEvent) inactiveItems.takeCursorForward((byte) -2)) {
                item.time -= samplePosition;
            }
            nextEventSample -= samplePosition;
            samplePosition = 0;
            return;
        }
    }

    public final synchronized void addActive(SoundStream element) {
        activeItems.add(element, (byte) -127571741);
    }

    /** Stops every sound in the mix. */
    public final synchronized void stopAll(int unused) {
        // Only the active list is cleared; queued events and nextEventSample stay as they are, so
        // scheduled events still fire on later passes.
        activeItems.clear();
    }

    /**
     * The node unlinks itself rather than being searched for in activeItems; the mixer lock keeps
     * this from cutting into a walk of the active list.
     */
    public final synchronized void stopStream(SoundStream element) {
        element.unlink(-1946866032);
    }

    @Override
    public final synchronized void fill(int[] buffer, int offset, int count) {
        // Example: position 100, next event at 250, count 256. 356 is not below 250, so 150
        // samples are mixed, offset moves by 150, count drops to 106 and the rebase puts the event
        // at 0. If fire then returns 512, the next pass sees 0 + 106 < 512, mixes the last 106
        // samples and returns with position 106.
        do {
            if (nextEventSample < 0) {
                advanceActiveFill(buffer, offset, count);
                return;
            }
            // The test is strictly less, so a span ending exactly on the event takes the event
            // branch: the event fires, count reaches 0 and the loop ends.
            if (samplePosition + count < nextEventSample) {
                samplePosition += count;
                advanceActiveFill(buffer, offset, count);
                return;
            }
            // This is 0 when a rescheduled event came back at time 0; it then fires again at once
            // without any samples being mixed.
            int chunkSize = nextEventSample - samplePosition;
            advanceActiveFill(buffer, offset, chunkSize);
            offset += chunkSize;
            count -= chunkSize;
            samplePosition += chunkSize;
            // The rebase puts the event about to fire at time 0, so the value fire returns counts
            // samples from this point.
            normalizeSampleTimeline();
            MixerEvent event = (MixerEvent) inactiveItems.nextForward((byte) 123);
            // fire runs while holding both the mixer's monitor and the event's own monitor; a
            // negative result retires the event, anything else becomes its new time.
            synchronized (event) {
                int gapStart = event.fire(this);
                if (gapStart < 0) {
                    // After the event is unlinked, unlinkTimedAfterFill sets nextEventSample to
                    // the next event's time, or to -1 if the queue is empty.
                    event.time = 0;
                    unlinkTimedAfterFill(event);
                } else {
                    event.time = gapStart;
                    // Scanning starts after the event itself, so it lands behind every other event
                    // with the same or an earlier time.
                    placeTimedAfterFill(event.next, event);
                }
            }
        } while (count != 0);
    }

    @Override
    SoundStream getLast() {
        // Like getClone, getParent, getTail, getNextStream and getHead, this returns nextForward
        // on the active list, the call advanceActiveFill begins its walk with; getNextLink and
        // getSibling continue such a walk with takeCursorForward.
        return (SoundStream) activeItems.nextForward((byte) 26);
    }

    /**
     * Removes the event, calls its onRemoved, then reads the new first node; head.next pointing
     * back at head means the queue is empty, giving -1 so later passes mix straight through.
     */
    void unlinkTimedAfterFill(MixerEvent stream) {
        stream.unlink(-310571802);
        stream.onRemoved();
        RSBitsBuffer head = inactiveItems.head.next;
        if (head == inactiveItems.head) {
            nextEventSample = -1;
        } else {
            nextEventSample = ((MixerEvent) head).time;
        }
    }

    @Override
    SoundStream getClone() {
        return (SoundStream) activeItems.nextForward((byte) 16);
    }

    @Override
    SoundStream getNextLink() {
        return (SoundStream) activeItems.takeCursorForward((byte) 116);
    }

    @Override
    int getChannelCount() {
        // The mixer reports 0 here, and also from getFormat and getSampleRate.
        return 0;
    }

    @Override
    public final synchronized void fillFromBuffer(int[] buffer, int offset, int count) {
        // Same splitting as fill; mixChecked calls this method on each stream, so a SoundMixer
        // placed in another mixer's active list runs through this body.
        do {
            if (nextEventSample < 0) {
                advanceActiveFill(buffer, offset, count);
                return;
            }
            if (samplePosition + count < nextEventSample) {
                samplePosition += count;
                advanceActiveFill(buffer, offset, count);
                return;
            }
            int chunkSize = nextEventSample - samplePosition;
            advanceActiveFill(buffer, offset, chunkSize);
            offset += chunkSize;
            count -= chunkSize;
            samplePosition += chunkSize;
            normalizeSampleTimeline();
            MixerEvent event = (MixerEvent) inactiveItems.nextForward((byte) 47);
            synchronized (event) {
                int gapStart = event.fire(this);
                if (gapStart < 0) {
                    event.time = 0;
                    unlinkTimedAfterFill(event);
                } else {
                    event.time = gapStart;
                    placeTimedAfterFill(event.next, event);
                }
            }
        } while (count != 0);
    }

    /**
     * Same steps as unlinkTimedAfterFill, which is the one the loops call.
     */
    void unlinkTimedAfterFillAlt(MixerEvent stream) {
        stream.unlink(258905063);
        stream.onRemoved();
        RSBitsBuffer head = inactiveItems.head.next;
        if (head == inactiveItems.head) {
            nextEventSample = -1;
        } else {
            nextEventSample = ((MixerEvent) head).time;
        }
    }

    @Override
    public final synchronized void skip(int count) {
        // Same event splitting as fill, but the streams skip instead of mixing, so there is no
        // offset to move; events still fire at their exact sample positions.
        do {
            if (nextEventSample < 0) {
                advanceActiveSkip(count);
                return;
            }
            if (samplePosition + count < nextEventSample) {
                samplePosition += count;
                advanceActiveSkip(count);
                return;
            }
            int chunkSize = nextEventSample - samplePosition;
            advanceActiveSkip(chunkSize);
            count -= chunkSize;
            samplePosition += chunkSize;
            normalizeSampleTimeline();
            MixerEvent event = (MixerEvent) inactiveItems.nextForward((byte) 26);
            synchronized (event) {
                int gapStart = event.fire(this);
                if (gapStart < 0) {
                    event.time = 0;
                    unlinkTimedAfterFill(event);
                } else {
                    event.time = gapStart;
                    placeTimedAfterFill(event.next, event);
                }
            }
        } while (count != 0);
    }

    // events stay ordered by time: insert before the first later one
    void placeTimedAfterFill(RSBitsBuffer insertAfter, MixerEvent stream) {
        // Stops at the head sentinel or at the first node with a later time; using <= keeps equal
        // times in arrival order. With queued times 30, 30, 90, a new time of 30 stops at 90 and
        // goes in before it, while a new time of 120 reaches the sentinel and goes last.
        for (; insertAfter != inactiveItems.head && ((MixerEvent) insertAfter).time <= stream.time; insertAfter = insertAfter.next) {
        }
        LinkedQueue.insertBefore(stream, insertAfter);
        // nextEventSample is refreshed from the first node, which may be the event just placed.
        nextEventSample = ((MixerEvent) inactiveItems.head.next).time;
    }

    @Override
    SoundStream getParent() {
        return (SoundStream) activeItems.nextForward((byte) 126);
    }

    /**
     * Same ordering rule as placeTimedAfterFill, which is the one the loops call.
     */
    void placeTimedAfterFillAlt(RSBitsBuffer insertAfter, MixerEvent stream) {
        for (; insertAfter != inactiveItems.head && ((MixerEvent) insertAfter).time <= stream.time; insertAfter = insertAfter.next) {
        }
        LinkedQueue.insertBefore(stream, insertAfter);
        nextEventSample = ((MixerEvent) inactiveItems.head.next).time;
    }

    @Override
    SoundStream getTail() {
        return (SoundStream) activeItems.nextForward((byte) 61);
    }

    @Override
    SoundStream getNextStream() {
        return (SoundStream) activeItems.nextForward((byte) 48);
    }

    /**
     * Walks the active list with nextForward and then takeCursorForward until null, skipping count
     * samples on each stream whatever its enabled flag.
     */
    void advanceActiveSkip(int count) {
        SoundStream node = (SoundStream) activeItems.nextForward((byte) 103);
        while (node != null) {
            node.skip(count);
            node = (SoundStream) activeItems.takeCursorForward((byte) 53);
        }
    }

    @Override
    SoundStream getSibling() {
        return (SoundStream) activeItems.takeCursorForward((byte) -85);
    }

    @Override
    int getFormat() {
        return 0;
    }

    @Override
    SoundStream getHead() {
        return (SoundStream) activeItems.nextForward((byte) 33);
    }

    /**
     * Each stream gets the same range through mixChecked, which fills when the stream is enabled
     * and skips otherwise, so every stream advances by count either way.
     */
    void advanceActiveFill(int[] buffer, int offset, int count) {
        SoundStream node = (SoundStream) activeItems.nextForward((byte) 119);
        while (node != null) {
            node.mixChecked(buffer, offset, count);
            node = (SoundStream) activeItems.takeCursorForward((byte) -18);
        }
    }

    @Override
    int getSampleRate() {
        return 0;
    }

    @Override
    public final synchronized void fillRange(int[] buffer, int offset, int count) {
        // Same loop as fill, including the strict less-than test and the rebase before each fire.
        do {
            if (nextEventSample < 0) {
                advanceActiveFill(buffer, offset, count);
                return;
            }
            if (samplePosition + count < nextEventSample) {
                samplePosition += count;
                advanceActiveFill(buffer, offset, count);
                return;
            }
            int chunkSize = nextEventSample - samplePosition;
            advanceActiveFill(buffer, offset, chunkSize);
            offset += chunkSize;
            count -= chunkSize;
            samplePosition += chunkSize;
            normalizeSampleTimeline();
            MixerEvent event = (MixerEvent) inactiveItems.nextForward((byte) 124);
            synchronized (event) {
                int gapStart = event.fire(this);
                if (gapStart < 0) {
                    event.time = 0;
                    unlinkTimedAfterFill(event);
                } else {
                    event.time = gapStart;
                    placeTimedAfterFill(event.next, event);
                }
            }
        } while (count != 0);
    }

    @Override
    public final synchronized void skipBy(int count) {
        // Same loop as skip.
        do {
            if (nextEventSample < 0) {
                advanceActiveSkip(count);
                return;
            }
            if (samplePosition + count < nextEventSample) {
                samplePosition += count;
                advanceActiveSkip(count);
                return;
            }
            int chunkSize = nextEventSample - samplePosition;
            advanceActiveSkip(chunkSize);
            count -= chunkSize;
            samplePosition += chunkSize;
            normalizeSampleTimeline();
            MixerEvent event = (MixerEvent) inactiveItems.nextForward((byte) 122);
            synchronized (event) {
                int gapStart = event.fire(this);
                if (gapStart < 0) {
                    event.time = 0;
                    unlinkTimedAfterFill(event);
                } else {
                    event.time = gapStart;
                    placeTimedAfterFill(event.next, event);
                }
            }
        } while (count != 0);
    }

    @Override
    public final synchronized void skipAhead(int count) {
        // Same loop as skip.
        do {
            if (nextEventSample < 0) {
                advanceActiveSkip(count);
                return;
            }
            if (samplePosition + count < nextEventSample) {
                samplePosition += count;
                advanceActiveSkip(count);
                return;
            }
            int chunkSize = nextEventSample - samplePosition;
            advanceActiveSkip(chunkSize);
            count -= chunkSize;
            samplePosition += chunkSize;
            normalizeSampleTimeline();
            MixerEvent event = (MixerEvent) inactiveItems.nextForward((byte) 71);
            synchronized (event) {
                int gapStart = event.fire(this);
                if (gapStart < 0) {
                    event.time = 0;
                    unlinkTimedAfterFill(event);
                } else {
                    event.time = gapStart;
                    placeTimedAfterFill(event.next, event);
                }
            }
        } while (count != 0);
    }

    @Override
    public final synchronized void skipFrames(int count) {
        // Same loop as skip.
        do {
            if (nextEventSample < 0) {
                advanceActiveSkip(count);
                return;
            }
            if (samplePosition + count < nextEventSample) {
                samplePosition += count;
                advanceActiveSkip(count);
                return;
            }
            int chunkSize = nextEventSample - samplePosition;
            advanceActiveSkip(chunkSize);
            count -= chunkSize;
            samplePosition += chunkSize;
            normalizeSampleTimeline();
            MixerEvent event = (MixerEvent) inactiveItems.nextForward((byte) 98);
            synchronized (event) {
                int gapStart = event.fire(this);
                if (gapStart < 0) {
                    event.time = 0;
                    unlinkTimedAfterFill(event);
                } else {
                    event.time = gapStart;
                    placeTimedAfterFill(event.next, event);
                }
            }
        } while (count != 0);
    }

    /**
     * Same unlink as stopStream.
     */
    public final synchronized void stopStreamAlt(SoundStream element) {
        element.unlink(-322611216);
    }

    void normalizeSampleTimelineAlt() {
        // Same rebase as normalizeSampleTimeline.
        if (samplePosition > 0) {
            for (MixerEvent item = (MixerEvent) inactiveItems.nextForward((byte) 22); item != null; item = (MixerEvent) inactiveItems.takeCursorForward((byte) -10)) {
                item.time -= samplePosition;
            }
            nextEventSample -= samplePosition;
            samplePosition = 0;
            return;
        }
    }

    public SoundMixer() {
        // With no events queued, -1 sends every pass straight to the active streams.
        samplePosition = 0;
        nextEventSample = -1;
    }

    void placeTimedAfterFillB(RSBitsBuffer insertAfter, MixerEvent stream) {
        for (; insertAfter != inactiveItems.head && ((MixerEvent) insertAfter).time <= stream.time; insertAfter = insertAfter.next) {
        }
        LinkedQueue.insertBefore(stream, insertAfter);
        nextEventSample = ((MixerEvent) inactiveItems.head.next).time;
    }

    void placeTimedAfterFillC(RSBitsBuffer insertAfter, MixerEvent stream) {
        for (; insertAfter != inactiveItems.head && ((MixerEvent) insertAfter).time <= stream.time; insertAfter = insertAfter.next) {
        }
        LinkedQueue.insertBefore(stream, insertAfter);
        nextEventSample = ((MixerEvent) inactiveItems.head.next).time;
    }

    void unlinkTimedAfterFillB(MixerEvent stream) {
        stream.unlink(-366159038);
        stream.onRemoved();
        RSBitsBuffer head = inactiveItems.head.next;
        if (head == inactiveItems.head) {
            nextEventSample = -1;
        } else {
            nextEventSample = ((MixerEvent) head).time;
        }
    }

    @Override
    public final synchronized void fillBlock(int[] buffer, int offset, int count) {
        // Same loop as fill; offset advances with each chunk, so later chunks land after earlier
        // ones in buffer.
        do {
            if (nextEventSample < 0) {
                advanceActiveFill(buffer, offset, count);
                return;
            }
            if (samplePosition + count < nextEventSample) {
                samplePosition += count;
                advanceActiveFill(buffer, offset, count);
                return;
            }
            int chunkSize = nextEventSample - samplePosition;
            advanceActiveFill(buffer, offset, chunkSize);
            offset += chunkSize;
            count -= chunkSize;
            samplePosition += chunkSize;
            normalizeSampleTimeline();
            MixerEvent event = (MixerEvent) inactiveItems.nextForward((byte) 58);
            synchronized (event) {
                int gapStart = event.fire(this);
                if (gapStart < 0) {
                    event.time = 0;
                    unlinkTimedAfterFill(event);
                } else {
                    event.time = gapStart;
                    placeTimedAfterFill(event.next, event);
                }
            }
        } while (count != 0);
    }
}
