/**
 * A single background worker thread that takes store requests from a shared queue, writing the
 * request data for one request type and reading an entry into the request for another. Producers
 * build requests with the create and enqueue methods, which append to the queue under its lock and
 * wake the worker; the lookup methods can instead answer from a write still waiting in the queue.
 * The shutdown methods set stopped, wake the worker and join it. The file also holds static
 * helpers: two that read values from a script stack, and one that updates the range, plane and
 * playing sound of object, loc and npc sound sources each time it is called.
 */
public class WorkerQueueThread implements Runnable {

    /**
     * Serves as both lock and monitor: every queue access, pendingCount update, wait and notifyAll
     * happens while synchronized on this object.
     */
    CircularNodeList queue = new CircularNodeList();
    /**
     * Enqueue and dequeue change this by the same constant in opposite directions, so it returns
     * to its starting value when every queued request has been taken.
     */
    int pendingCount = 0;
    /**
     * Set by the shutdown methods; every loop tests it only at the top of an iteration, so
     * requests still queued when it is seen are left unprocessed.
     */
    boolean stopped = false;
    /**
     * Built with this instance as its Runnable, so run() is the method that executes on it.
     */
    Thread thread = new Thread(this);


    /**
     * Same loop as run() but without the stopped check before waiting, so it depends on a later
     * notifyAll to notice shutdown.
     */
    public void workLoop() {
        while (!stopped) {
            WorkerRequest request;
            synchronized (queue) {
                // pop from the circular node list
                request = (WorkerRequest) queue.popFirst((byte) 15);

                // On an empty queue, wait() releases the lock until an enqueue or shutdown calls
                // notifyAll; continue then re-tests stopped before popping again.
                if (null == request) {
                    try {
                        queue.wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                    continue;
                }

                // Moves pendingCount opposite to the change made on enqueue.
                pendingCount -= -602410941;
            }

            // The store call runs after the synchronized block, so producers can enqueue while a
            // write or read is in progress.
            try {
                // type 2 writes the entry, type 3 reads it
                if (2 == request.length * 360171633) {
                    // The key is read back through a different multiplier from the one the create
                    // methods store it with, then narrowed to int for the store.
                    request.store.write((int) (request.key * -8468100825878049905L), request.data, request.data.length, -16711936);
                } else if (3 == request.length * 360171633) {
                    request.data = request.store.readEntry((int) (request.key * -8468100825878049905L), 337081351);
                }
            } catch (Exception exception) {
                // A failing store call is reported and the loop moves on to the next request
                // instead of ending.
                CurveRasterizer.reportError(null, exception, 846680209);
            }

            // Cleared even when the store call threw, so a caller cannot tell success from failure
            // by this field alone.
            request.done = false;
        }
    }

    // Returns the data of a pending write for the same key and store, otherwise reads it from the store directly.
    WorkerRequest requestCached(int key, FileStore store, int unused) {
        // The returned request is never enqueued; the third parameter is not read.
        WorkerRequest request = new WorkerRequest();
        request.length = 1234892945;

        // Holding the lock keeps the worker from popping while the list cursor walks the queue.
        synchronized (queue) {
            // first and nextCursorAndStep step a cursor held by the list, which is another reason
            // the walk must stay inside the lock.
            for (WorkerRequest reusableWorkerRequest = (WorkerRequest) queue.first((byte) 0); reusableWorkerRequest != null; reusableWorkerRequest = (WorkerRequest) queue.nextCursorAndStep(1635154762)) {
                // Only queued requests of the write type match, for the same key and the very same
                // store object, compared by reference.
                if (key == reusableWorkerRequest.key * -8468100825878049905L && store == reusableWorkerRequest.store && 2 == 360171633 * reusableWorkerRequest.length) {
                    // The pending write's array itself is handed back, so the caller and the
                    // queued write share one byte array.
                    request.data = reusableWorkerRequest.data;
                    request.done = false;
                    // fromStore stays false on this path, which tells the caller the data came
                    // from the queue.
                    return request;
                }
            }
        }

        // Directly retrieves the entry data from the store into the request
        request.data = store.readEntry(key, 337081351);
        // Reached when no pending write matched; readEntry runs outside the lock.
        request.done = false;
        request.fromStore = true;

        return request;
    }

    /**
     * Builds a write-type request holding data for the key and queues it for the worker; alsoKey
     * is not read, and the returned request is already visible to the worker.
     */
    WorkerRequest createPreloaded(int key, byte[] data, FileStore store, int alsoKey) {
        WorkerRequest request = new WorkerRequest();
        // The value in length selects the branch taken in the worker loop.
        request.length = -1825181406;
        // The key is stored multiplied by a constant, and the worker recovers it through its own
        // multiplier.
        request.key = key * -7176693058454817937L;
        request.data = data;
        request.store = store;
        request.fromStore = false;

        enqueue(request, (byte) -18);
        return request;
    }

    /**
     * Queues a request whose length value selects the read branch in the worker; the worker later
     * sets its data from readEntry, and the third parameter is not read.
     */
    WorkerRequest createRequest(int key, FileStore store, int unused) {
        WorkerRequest request = new WorkerRequest();
        request.length = -590288461;
        request.key = key * -7176693058454817937L;
        request.store = store;
        request.fromStore = false;

        // put to queue
        enqueue(request, (byte) 67);
        return request;
    }

    /**
     * Identical to workLoop apart from the byte passed to popFirst and the value passed to
     * reportError.
     */
    public void workLoopB() {
        while (!stopped) {
            WorkerRequest request;
            synchronized (queue) {
                // pop from the circular node list
                request = (WorkerRequest) queue.popFirst((byte) 124);

                if (null == request) {
                    try {
                        queue.wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                    continue;
                }

                pendingCount -= -602410941;
            }

            try {
                if (2 == request.length * 360171633) {
                    request.store.write((int) (request.key * -8468100825878049905L), request.data, request.data.length, -16711936);
                } else if (3 == request.length * 360171633) {
                    request.data = request.store.readEntry((int) (request.key * -8468100825878049905L), 337081351);
                }
            } catch (Exception exception) {
                CurveRasterizer.reportError(null, exception, 47568942);
            }

            request.done = false;
        }
    }

    /**
     * The body of the worker thread started in the constructor.
     */
    @Override
    public void run() {
        while (!stopped) {
            WorkerRequest request;
            synchronized (queue) {
                // pop from the circular node list
                request = (WorkerRequest) queue.popFirst((byte) 88);

                if (null == request) {
                    try {
                        // Testing stopped under the lock keeps a shutdown that set the flag and
                        // notified before this point from leaving the thread waiting with no
                        // further wakeup.
                        if (!stopped) {
                            queue.wait();
                        }
                    } catch (InterruptedException interruptedexception) {
                    }
                    continue;
                }

                pendingCount -= -602410941;
            }

            try {
                if (2 == request.length * 360171633) {
                    request.store.write((int) (request.key * -8468100825878049905L), request.data, request.data.length, -16711936);
                } else if (3 == request.length * 360171633) {
                    request.data = request.store.readEntry((int) (request.key * -8468100825878049905L), 337081351);
                }
            } catch (Exception exception) {
                CurveRasterizer.reportError(null, exception, 170726560);
            }

            request.done = false;
        }
    }

    // post to linked list
    void enqueueRequest(WorkerRequest request) {
        // Append, counter change and notifyAll happen under one lock, so the worker cannot test an
        // empty queue and start waiting between the append and the wakeup.
        synchronized (queue) {
            queue.enqueue(request, 2007237138);
            pendingCount -= 602410941;
            // notifyAll rather than notify, since other threads may also be waiting on the same
            // queue monitor.
            queue.notifyAll();
        }
    }

    public WorkerQueueThread() {
        // As a daemon thread it does not keep the JVM alive once the other threads end.
        thread.setDaemon(true);
        // The thread starts inside the constructor; the field initializers have already run, so
        // queue exists when run() first takes the lock.
        thread.start();
        // Priority is lowered after start, so the thread may briefly run at its initial priority.
        thread.setPriority(1);
    }

    /**
     * A third copy of the worker loop, without the stopped check before waiting.
     */
    public void workLoopC() {
        while (!stopped) {
            WorkerRequest request;
            synchronized (queue) {
                // pop from the circular node list
                request = (WorkerRequest) queue.popFirst((byte) 67);

                if (null == request) {
                    try {
                        queue.wait();
                    } catch (InterruptedException interruptedexception) {
                    }
                    continue;
                }

                pendingCount -= -602410941;
            }

            try {
                if (2 == request.length * 360171633) {
                    request.store.write((int) (request.key * -8468100825878049905L), request.data, request.data.length, -16711936);
                } else if (3 == request.length * 360171633) {
                    request.data = request.store.readEntry((int) (request.key * -8468100825878049905L), 337081351);
                }
            } catch (Exception exception) {
                CurveRasterizer.reportError(null, exception, -1866515642);
            }

            request.done = false;
        }
    }

    // Adds the request to the queue and wakes the worker thread.
    void enqueue(WorkerRequest request, byte alsoRequest) {
        // Every create method funnels through here; the byte parameter is not read.
        synchronized (queue) {
            queue.enqueue(request, 2077502478);
            pendingCount -= 602410941;
            queue.notifyAll();
        }
    }

    // Returns the data of a pending write for the same key and store, otherwise reads it from the store directly.
    WorkerRequest lookupOrCreate(int key, FileStore store) {
        // Same logic as requestCached, minus the unused parameter.
        WorkerRequest request = new WorkerRequest();
        request.length = 1234892945;

        synchronized (queue) {
            for (WorkerRequest reusableWorkerRequest = (WorkerRequest) queue.first((byte) 0); reusableWorkerRequest != null; reusableWorkerRequest = (WorkerRequest) queue.nextCursorAndStep(815499765)) {
                // The int key is compared with a long product, so the int is widened before the
                // comparison.
                if (key == reusableWorkerRequest.key * -8468100825878049905L && store == reusableWorkerRequest.store && 2 == 360171633 * reusableWorkerRequest.length) {
                    request.data = reusableWorkerRequest.data;
                    request.done = false;
                    return request;
                }
            }
        }

        // Reached only when no pending write for this key and store is queued.
        request.data = store.readEntry(key, 337081351);
        request.done = false;
        request.fromStore = true;

        return request;
    }

    // Creates a worker request pre-populated with resource data and enqueues it for writing.
    WorkerRequest createPreloadedB(int key, byte[] data, FileStore store) {
        // Same as createPreloaded without the extra key parameter.
        WorkerRequest request = new WorkerRequest();
        request.length = -1825181406;
        request.key = key * -7176693058454817937L;
        request.data = data;
        request.store = store;
        request.fromStore = false;

        enqueue(request, (byte) -30);
        return request;
    }

    WorkerRequest createPreloadedC(int key, byte[] data, FileStore store) {
        // Another copy of createPreloaded that differs only in the byte passed to enqueue.
        WorkerRequest request = new WorkerRequest();
        request.length = -1825181406;
        request.key = key * -7176693058454817937L;
        request.data = data;
        request.store = store;
        request.fromStore = false;

        enqueue(request, (byte) 27);
        return request;
    }

    // Creates a worker request to load a resource from the given cache store and enqueues it.
    WorkerRequest createRequestB(int key, FileStore store) {
        // Same as createRequest without the unused parameter.
        WorkerRequest request = new WorkerRequest();
        request.length = -590288461;
        request.key = key * -7176693058454817937L;
        request.store = store;
        request.fromStore = false;

        // put to queue
        enqueue(request, (byte) -2);
        return request;
    }

    void enqueueRequestB(WorkerRequest request) {
        // Same as enqueueRequest apart from the int passed to the list.
        synchronized (queue) {
            queue.enqueue(request, 1777670883);
            pendingCount -= 602410941;
            queue.notifyAll();
        }
    }

    // Stops the worker thread and waits for it to exit.
    public void shutdown(int alsoRequest) {
        // Set before the lock is taken; the worker, on acquiring the lock after this block, sees
        // the new value.
        stopped = true;
        synchronized (queue) {
            queue.notifyAll();
        }

        try {
            // Blocks until run() returns; an interrupt while joining is ignored and the method
            // carries on.
            thread.join();
        } catch (InterruptedException interruptedexception) {
        }

        // Call at most once per instance: a later join would find the thread field null.
        thread = null;
    }

    WorkerRequest createRequestC(int key, FileStore store) {
        // A further copy of createRequest.
        WorkerRequest request = new WorkerRequest();
        request.length = -590288461;
        request.key = key * -7176693058454817937L;
        request.store = store;
        request.fromStore = false;

        // put to queue
        enqueue(request, (byte) 75);
        return request;
    }

    public void shutdownB() {
        // Same sequence as shutdown: set stopped, wake the worker, join, drop the thread.
        stopped = true;
        synchronized (queue) {
            queue.notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException interruptedexception) {
        }

        thread = null;
    }

    // Creates a worker request to load a resource from the given cache store and enqueues it.
    WorkerRequest createRequestD(int key, FileStore store) {
        // A further copy of createRequest.
        WorkerRequest request = new WorkerRequest();
        request.length = -590288461;
        request.key = key * -7176693058454817937L;
        request.store = store;
        request.fromStore = false;

        // put to queue
        enqueue(request, (byte) -18);
        return request;
    }

    void enqueueRequestC(WorkerRequest request) {
        // A further copy of enqueueRequest.
        synchronized (queue) {
            queue.enqueue(request, 1965736670);
            pendingCount -= 602410941;
            queue.notifyAll();
        }
    }

    WorkerRequest createRequestE(int key, FileStore store) {
        // A further copy of createRequest.
        WorkerRequest request = new WorkerRequest();
        request.length = -590288461;
        request.key = key * -7176693058454817937L;
        request.store = store;
        request.fromStore = false;

        // put to queue
        enqueue(request, (byte) -23);
        return request;
    }

    public void shutdownC() {
        // Same sequence as shutdown.
        stopped = true;
        synchronized (queue) {
            queue.notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException interruptedexception) {
        }

        thread = null;
    }

    public void shutdownD() {
        // Same sequence as shutdown.
        stopped = true;
        synchronized (queue) {
            queue.notifyAll();
        }

        try {
            thread.join();
        } catch (InterruptedException interruptedexception) {
        }

        thread = null;
    }

    /**
     * Moves the int stack pointer back and reads the value now at it; enabled is true only when
     * that value is exactly 1, so 0, 2 or -1 all give false; nodetype and code are not read.
     */
    static final void setFlagFromStack(LocationDefinition locationdefinition, WidgetEntries nodetype, ScriptStack scriptframe, byte code) {
        locationdefinition.enabled = scriptframe.intStack[(scriptframe.intStackPointer -= 1623393779) * 857676603] == 1;

        RequestQueue.markVisible(locationdefinition, 1465104083);
    }

    static final void invokeScriptOp(ScriptStack scriptframe, short cs) {
        // Moves the int stack pointer back and reads the value there as a combined id.
        int i = scriptframe.intStack[(scriptframe.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition locationdefinition = VarBitCache.getCachedObject(i, (byte) 58);
        // The upper 16 bits of the id select the widgetEntries slot; for an id of 0x00030005 that
        // is slot 3.
        WidgetEntries nodetype = ScriptTable.widgetEntries[i >> 16];
        // The same frame is passed on, so any further stack values are read by
        // setPositionFromStack after this one.
        ObjectLocator.setPositionFromStack(locationdefinition, nodetype, scriptframe, 1603071684);
    }

    /**
     * Each call makes one pass over three source lists; the object list is only processed, while
     * loc and npc sources first have their sound and bounds refreshed; alsoZ is not read.
     */
    public static void updateEntities(int viewX, int viewY, int viewZ, int viewW, int alsoZ) {
        for (SoundSource ambientSound = (SoundSource) SoundSource.objectSources.first((byte) 21); ambientSound != null; ambientSound = (SoundSource) SoundSource.objectSources.next((byte) -13)) {
            SoundSource.process(ambientSound, viewX, viewY, viewZ, viewW);
        }

        for (SoundSource ambientSound = (SoundSource) SoundSource.locSources.first((byte) 34); ambientSound != null; ambientSound = (SoundSource) SoundSource.locSources.next((byte) -23)) {
            // state starts at 1 and stays there when a running animation matches none of the eight
            // definition fields.
            int state = 1;
            ObjectDefinition objectDefinition = ambientSound.loc.getStanceDefinition(-1263317865);
            AnimationState hiddenConfig = ambientSound.loc.animation;
            int configValue = hiddenConfig.getId((byte) -97);
            // state is 0 when no animation runs (-1) or it is stopped. It is 2 or 3 when the
            // value matches one of the definition's fields, and 1 otherwise.
            if (-1 != configValue && !ambientSound.loc.animation.stopped) {
                if (126072965 * objectDefinition.offsetX == configValue || 1781418471 * objectDefinition.contrast == configValue || 508621753 * objectDefinition.shadow == configValue || 2102057721 * objectDefinition.ambientLight == configValue) {
                    state = 2;
                } else if (-560887339 * objectDefinition.sizeX == configValue || configValue == 744783829 * objectDefinition.offsetY || 1200652673 * objectDefinition.lightY == configValue || 1506563391 * objectDefinition.offsetZ == configValue) {
                    state = 3;
                }
            } else {
                state = 0;
            }

            // reserved holds the state last committed, so sound selection runs only when the state
            // changes or an earlier change has not yet been committed.
            if (state != 1131389345 * ambientSound.reserved) {
                int soundId = VarBitCache.resolveAnimationId(ambientSound.loc, 1781343410);
                ObjectDefinition4 objectDefinition4 = ambientSound.loc.definition;
                if (null != objectDefinition4.multiLocIds) {
                    // For a loc with multiLocIds, the definition is swapped for the variant picked
                    // from the shared bitStore and can come back null.
                    objectDefinition4 = objectDefinition4.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
                }

                // With no definition or no sound id, the sound fields are reset and the new state
                // committed at once.
                if (null == objectDefinition4 || soundId == -1) {
                    ambientSound.soundId = 121663015;
                    ambientSound.sampleFlag = false;
                    ambientSound.reserved = state * -23035295;
                } else if (-1247027607 * ambientSound.soundId != soundId || objectDefinition4.solid != ambientSound.sampleFlag) {
                    boolean shouldRestart = false;
                    if (null != ambientSound.soundInstance) {
                        // reserved is left unchanged while fading, so the state still differs next
                        // call and the volume keeps dropping until the stream is stopped and the
                        // new sound set up.
                        ambientSound.volume -= 542902784;
                        if (ambientSound.volume * -1748930867 <= 0) {
                            AudioSystem.mixer.stopStream(ambientSound.soundInstance);
                            ambientSound.soundInstance = null;
                            shouldRestart = true;
                        }
                    } else {
                        // With nothing playing there is nothing to fade, so the new sound is set
                        // up on this call.
                        shouldRestart = true;
                    }

                    if (shouldRestart) {
                        ambientSound.volume = objectDefinition4.opcode140Value * -1231018043;
                        // Dropping buffer and sound leaves them empty until the source is
                        // processed again.
                        ambientSound.soundBuffer = null;
                        ambientSound.sound = null;
                        ambientSound.soundId = soundId * -121663015;
                        ambientSound.sampleFlag = objectDefinition4.solid;
                        ambientSound.reserved = state * -23035295;
                    }
                } else {
                    // Same sound and flag: only state and volume are brought up to date.
                    ambientSound.reserved = -23035295 * state;
                    ambientSound.volume = -1231018043 * objectDefinition4.opcode140Value;
                }
            }

            Vector3 vector3 = ambientSound.loc.getTransform().position;
            ambientSound.minX = 1894266057 * (int) vector3.x;
            // The bounds run from the position to the position plus size shifted left by 8; x 1024
            // with size 2 gives 1024 to 1536 before the field's multiplier is applied.
            ambientSound.maxX = ((int) vector3.x + (ambientSound.loc.getSize((byte) 1) << 8)) * 1204822481;
            ambientSound.minY = 512264323 * (int) vector3.z;
            ambientSound.maxY = ((int) vector3.z + (ambientSound.loc.getSize((byte) 1) << 8)) * -1423992933;
            ambientSound.plane = ambientSound.loc.plane * 1759161005;

            SoundSource.process(ambientSound, viewX, viewY, viewZ, viewW);
        }

        // Npc sources follow the same state and fade steps, but take the volume from the npc and
        // have no separate branch for a missing sound id, so -1 goes through the id comparison
        // like any other value.
        for (SoundSource ambientSound = (SoundSource) SoundSource.npcSources.firstNode(1325788402); ambientSound != null; ambientSound = (SoundSource) SoundSource.npcSources.nextNode(-233125164)) {
            int state = 1;
            ObjectDefinition objectDefinition = ambientSound.npc.getStanceDefinition(-949034769);
            AnimationState hiddenConfig = ambientSound.npc.animation;
            int configValue = hiddenConfig.getId((byte) -106);
            if (-1 != configValue && !ambientSound.npc.animation.stopped) {
                if (configValue == 126072965 * objectDefinition.offsetX || objectDefinition.contrast * 1781418471 == configValue || configValue == 508621753 * objectDefinition.shadow || 2102057721 * objectDefinition.ambientLight == configValue) {
                    state = 2;
                } else if (-560887339 * objectDefinition.sizeX == configValue || configValue == 744783829 * objectDefinition.offsetY || configValue == 1200652673 * objectDefinition.lightY || 1506563391 * objectDefinition.offsetZ == configValue) {
                    state = 3;
                }
            } else {
                state = 0;
            }

            if (state != ambientSound.reserved * 1131389345) {
                int soundId = AnimationLookup.computeSoundId(ambientSound.npc, -1646083378);
                if (-1247027607 * ambientSound.soundId != soundId || ambientSound.sampleFlag != ambientSound.npc.hasAltFlag) {
                    boolean shouldRestart = false;
                    if (null != ambientSound.soundInstance) {
                        ambientSound.volume -= 542902784;
                        if (-1748930867 * ambientSound.volume <= 0) {
                            AudioSystem.mixer.stopStream(ambientSound.soundInstance);
                            ambientSound.soundInstance = null;
                            shouldRestart = true;
                        }
                    } else {
                        shouldRestart = true;
                    }

                    if (shouldRestart) {
                        // The restart volume comes from the npc's own field, not from an object
                        // definition.
                        ambientSound.volume = 327524739 * ambientSound.npc.turnRightAnim;
                        ambientSound.soundBuffer = null;
                        ambientSound.sound = null;
                        ambientSound.soundId = soundId * -121663015;
                        ambientSound.sampleFlag = ambientSound.npc.hasAltFlag;
                        ambientSound.reserved = -23035295 * state;
                    }
                } else {
                    ambientSound.volume = 327524739 * ambientSound.npc.turnRightAnim;
                    ambientSound.reserved = -23035295 * state;
                }
            }

            Vector3 vector3 = ambientSound.npc.getTransform().position;
            ambientSound.minX = (int) vector3.x * 1894266057;
            // Same size-based bound as for locs, using the npc's size.
            ambientSound.maxX = ((int) vector3.x + (ambientSound.npc.getSize((byte) 1) << 8)) * 1204822481;
            ambientSound.minY = (int) vector3.z * 512264323;
            ambientSound.maxY = ((int) vector3.z + (ambientSound.npc.getSize((byte) 1) << 8)) * -1423992933;
            ambientSound.plane = ambientSound.npc.plane * 1759161005;

            SoundSource.process(ambientSound, viewX, viewY, viewZ, viewW);
        }
    }
}
