/*
 * Manages one group of particle effects: a list of EffectEntry objects tied to world entities, a
 * list of EffectInstance objects tied to source nodes, and a slot array of particles gathered into
 * a reusable ParticleGroup for drawing. A group comes from acquire, which reuses a pooled instance
 * from EffectManager's ring buffer or constructs one, and initialize registers it in
 * EffectManager.effects with both clocks set and an opening burst requested. Each frame a caller
 * reconciles it through sync or syncAll, which also stamp touchTime, then steps it with advance or
 * step. A step spawns particles, pauses the group when it was not touched since the last step, and
 * disposes it after more than 750 units untouched. The static entryUsed and effectUsed flags are
 * scratch space shared by every group during reconciliation.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EffectGroup {
    /** Live particles by slot; the sequence wraps at 8192. */
    EffectParticle[] particles = new EffectParticle[8192];
    boolean finished;
    boolean released;
    boolean ready;
    boolean active;
    boolean visible;
    /**
     * Set by dispose and the other teardown methods; while it is set, sync and syncAll return
     * without reconciling or stamping touchTime. initialize leaves it as it is.
     */
    public boolean disposed = false;

    /**
     * EffectEntry objects, one per tracked world entity; entryCount mirrors the list size, and the
     * reconcile methods stop adding once it reaches 32.
     */
    List entries;
    int entryCount;

    /**
     * EffectInstance objects, one per tracked source node; effectCount mirrors the list size, and
     * syncEffects stops adding at 8.
     */
    List effects;
    int effectCount;

    int sequence;
    /**
     * Time of the latest sync or touch-setter call. A step pauses the group when this differs from
     * lastTime, and disposes the group once the step time runs more than 750 past it.
     */
    long touchTime;
    /**
     * Time of the latest completed step; the next step measures elapsed time from it, and paint,
     * render and draw hand it to each entry.
     */
    long lastTime;

    /**
     * Recomputed at the start of every step from touchTime and lastTime, so a value set through
     * pause or the resume methods lasts only until then; entries receive its negation when
     * spawning.
     */
    boolean paused;
    boolean looping;
    /**
     * When set, the next step first spawns an opening burst for every entry and then clears it;
     * initialize sets it so a new or reused group starts with that burst.
     */
    boolean stepPending;

    /**
     * 8192 particle slots scanned by the render-list builders; the teardown methods unregister
     * every occupied slot and null it.
     */
    EffectParticle[] nodes;
    /**
     * One ParticleGroup reused for the life of the object. The builders and paint methods clear
     * its list in place rather than allocating, so anyone holding the group sees the latest
     * contents.
     */
    ParticleGroup particleGroup;

    /**
     * Written by configure and setPriority, from their first argument only.
     */
    int priority;

    /**
     * Per-index match flags for the entities array, cleared at the start of each entry reconcile.
     * They are static, so every group shares them, and a reconcile reads only the marks it set
     * after its own clearing.
     */
    static boolean[] entryUsed = new boolean[32];
    /**
     * Plays the role of entryUsed for the sources array in syncEffects, sized to its cap of eight.
     */
    static boolean[] effectUsed = new boolean[8];

    /**
     * Rebuilds the render list from scratch. It empties the shared particle list, then walks all
     * 8192 slots in index order and adds each occupied slot whose particle has an entry. Slots
     * whose entry is null are skipped but left in place. The cost is a full scan regardless of how
     * many particles are live, and the same ParticleGroup object is returned on each call.
     */
    public ParticleGroup buildRenderList() {

        particleGroup.particles.clear(-416774331);

        for (int i = 0; i < nodes.length; i++) {
            EffectParticle node = nodes[i];
            if (node != null && nodes[i].entry != null) {
                particleGroup.particles.add(nodes[i], (byte) 100);
            }
        }

        return particleGroup;
    }

    EffectGroup(int time, boolean loop) {
        this.sequence = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.effects = new LinkedList();
        this.effectCount = 0;
        this.stepPending = false;
        this.looping = false;
        this.paused = false;
        this.particleGroup = new ParticleGroup();
        this.nodes = new EffectParticle[8192];
        // Runs last because initialize adds this object to EffectManager.effects and overrides
        // stepPending to true. Every constructed group is therefore registered and begins with a
        // pending burst, even though stepPending was just set false.
        this.initialize(time, loop);
    }

    /**
     * Reconciles entries against the entities, then effects against the sources, then records time
     * as touchTime, which keeps the group alive through the next step. Example: a step at 1000
     * followed by syncAll with 1000 makes touchTime equal lastTime, so the next step spawns with
     * motion on; syncAll with 990 would leave the group paused.
     */
    public void syncAll(Renderer renderer, long time, WorldEntity[] entities, Node[] sources, boolean keepStale) {
        if(!this.disposed) {
            this.updateEntries(renderer, entities, keepStale);
            this.syncEffects(sources, keepStale);
            this.touchTime = time;
        }
    }
    /**
     * Stamps touchTime without any reconciling, which alone keeps the group from timing out;
     * setTouchTime and setTouch do the same.
     */
    public void setLastTouchTime(long time) {
        this.touchTime = time;
    }
    public void setTouchTime(long time) {
        this.touchTime = time;
    }
    /**
     * Follows the same steps and order as syncAll: entries, then effects, then the touchTime
     * stamp, and nothing at all when the group is disposed.
     */
    public void sync(Renderer renderer, long time, WorldEntity[] entities, Node[] sources, boolean keepStale) {
        if(!this.disposed) {
            this.updateEntries(renderer, entities, keepStale);
            this.syncEffects(sources, keepStale);
            this.touchTime = time;
        }
    }
    public void setTouch(long time) {
        this.touchTime = time;
    }

    /** The particles to draw this frame, rebuilt from the live nodes. */
    public ParticleGroup getParticleGroup() {
        // Each call rescans every slot and returns the same shared object.
        return buildRenderList();
    }

    /** What the renderer is handed for this frame (Renderer.addEffect). */
    public ParticleGroup getState() {
        return getParticleGroup();
    }

    /** The model the effect is attached to changed: the next step spawns afresh. */
    public void resetPosition() {
        markStepPending();
    }

    /**
     * Returns the shared group without rescanning the slots, so its contents reflect the latest
     * builder or paint call; getRenderList returns the same object.
     */
    public ParticleGroup getRenderListView() {
        return this.particleGroup;
    }
    public ParticleGroup getRenderList() {
        return this.particleGroup;
    }
    /**
     * Does the same clear and scan as buildRenderList and returns the same shared group.
     */
    public ParticleGroup collectRenderList() {

        particleGroup.particles.clear(-416774331);
        for (int i = 0; i < nodes.length; i++) {
            EffectParticle node = nodes[i];
            if (node != null && nodes[i].entry != null) {
                particleGroup.particles.add(nodes[i], (byte) 100);
            }
        }

        return particleGroup;
    }
    /**
     * Only value is kept, as priority; the four other arguments are ignored. setPriority behaves
     * the same way.
     */
    public void configure(int value, int unused1, int unused2, int unused3, int unused4) {
        this.priority = value;
    }
    public void setPriority(int value, int unused1, int unused2, int unused3, int unused4) {
        this.priority = value;
    }

    /**
     * Lasts only until the next step, which recomputes paused from touchTime and lastTime;
     * pauseMotion does the same.
     */
    public void pause() {
        this.paused = true;
    }
    public void pauseMotion() {
        this.paused = true;
    }
    /**
     * clearPause, releasePause, unpause and resumeMotion all clear paused; a step calls
     * resumeMotion when touchTime equals lastTime.
     */
    void clearPause() {
        this.paused = false;
    }
    void releasePause() {
        this.paused = false;
    }
    void unpause() {
        this.paused = false;
    }
    void resumeMotion() {
        this.paused = false;
    }
    /**
     * Requests the opening burst on the next step. setStepPending, queueStep and requestStep set
     * the same flag, and resetPosition calls this method.
     */
    public void markStepPending() {
        this.stepPending = true;
    }
    public void setStepPending() {
        this.stepPending = true;
    }
    public void queueStep() {
        this.stepPending = true;
    }
    public void requestStep() {
        this.stepPending = true;
    }

    /**
     * Tears the group down. It marks the group disposed, unlinks each effect whose type check
     * equals 1, unregisters and nulls every occupied particle slot, then installs new empty lists
     * and zeroes both counts so they match. Entries are dropped without any call on them, and
     * effects whose check is not 1 are dropped without unlinking. clearEffects, disposeAll,
     * releaseAll and resetAll do the same teardown.
     */
    void dispose() {
        this.disposed = true;
        Iterator iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            EffectInstance effect = (EffectInstance) iterator.next();
            if(effect.effectType.type * 1607919881 == 1) {
                effect.unlink(-87931876);
            }
        }

        // Each occupied slot is unregistered before it is nulled, so after teardown no slot holds
        // a particle.
        for (int i = 0; i < this.nodes.length; i++) {
            if(nodes[i] != null) {
                this.nodes[i].unregister();
                this.nodes[i] = null;
            }
        }

        this.sequence = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.effects = new LinkedList();
        this.effectCount = 0;
    }

    void initialize(int time, boolean loop) {
        EffectManager.effects.add(this);
        this.touchTime = (long) time;
        this.lastTime = (long) time;
        this.stepPending = true;
        this.looping = loop;
    }
    void reset(int time, boolean loop) {
        EffectManager.effects.add(this);
        this.touchTime = (long) time;
        this.lastTime = (long) time;
        this.stepPending = true;
        this.looping = loop;
    }
    void restart(int time, boolean loop) {
        EffectManager.effects.add(this);
        this.touchTime = (long) time;
        this.lastTime = (long) time;
        this.stepPending = true;
        this.looping = loop;
    }
    void reuse(int time, boolean loop) {
        EffectManager.effects.add(this);
        this.touchTime = (long) time;
        this.lastTime = (long) time;
        this.stepPending = true;
        this.looping = loop;
    }
    public static EffectGroup obtain(int time, boolean loop) {
        return EffectGroup.acquire(time, loop);
    }
    /**
     * Prefers a pooled group. When the scaled read and write indices differ, it takes the group at
     * the write index, advances that index, and initializes the group with the new time and loop
     * flag. A new group is constructed only when the indices match, and its constructor
     * initializes it the same way.
     */
    public static EffectGroup acquire(int time, boolean loop) {
        // take a pooled group from the ring buffer when one is available
        if(EffectManager.readIndex * 165957491 != EffectManager.writeIndex * -1111116767) {
            EffectGroup group = EffectManager.groups[EffectManager.writeIndex * -1111116767];
            // Addition binds tighter than the AND, so the incremented index is masked by the
            // BIT_MASKS entry that sizeIndex selects before it is multiplied back for storage.
            EffectManager.writeIndex = (EffectManager.writeIndex * -1111116767 + 1 & PacketBuffer.BIT_MASKS[EffectManager.sizeIndex * -31105337]) * 634834913;
            // Beyond what initialize sets, the pooled group keeps the entries, effects, disposed
            // flag and particle slots it last held.
            group.initialize(time, loop);
            return group;
        } else {
            return new EffectGroup(time, loop);
        }
    }

    /**
     * Does the same teardown as dispose; only the argument passed to unlink differs. The same
     * holds for disposeAll, releaseAll and resetAll.
     */
    void clearEffects() {
        this.disposed = true;
        Iterator iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            EffectInstance effect = (EffectInstance) iterator.next();
            if(effect.effectType.type * 1607919881 == 1) {
                effect.unlink(1532839913);
            }
        }

        for (int i = 0; i < this.nodes.length; i++) {
            if(nodes[i] != null) {
                this.nodes[i].unregister();
                this.nodes[i] = null;
            }
        }

        this.sequence = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.effects = new LinkedList();
        this.effectCount = 0;
    }
    void disposeAll() {
        this.disposed = true;
        Iterator iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            EffectInstance effect = (EffectInstance) iterator.next();
            if(effect.effectType.type * 1607919881 == 1) {
                effect.unlink(1318712187);
            }
        }

        for (int i = 0; i < this.nodes.length; i++) {
            if(nodes[i] != null) {
                this.nodes[i].unregister();
                this.nodes[i] = null;
            }
        }

        this.sequence = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.effects = new LinkedList();
        this.effectCount = 0;
    }
    void releaseAll() {
        this.disposed = true;
        Iterator iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            EffectInstance effect = (EffectInstance) iterator.next();
            if(effect.effectType.type * 1607919881 == 1) {
                effect.unlink(1036990428);
            }
        }

        for (int i = 0; i < this.nodes.length; i++) {
            if(nodes[i] != null) {
                this.nodes[i].unregister();
                this.nodes[i] = null;
            }
        }

        this.sequence = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.effects = new LinkedList();
        this.effectCount = 0;
    }
    void resetAll() {
        this.disposed = true;
        Iterator iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            EffectInstance effect = (EffectInstance) iterator.next();
            if(effect.effectType.type * 1607919881 == 1) {
                effect.unlink(-900744378);
            }
        }

        for (int i = 0; i < this.nodes.length; i++) {
            if(nodes[i] != null) {
                this.nodes[i].unregister();
                this.nodes[i] = null;
            }
        }

        this.sequence = 0;
        this.entries = new LinkedList();
        this.entryCount = 0;
        this.effects = new LinkedList();
        this.effectCount = 0;
    }

    /**
     * Reconciles entries against entities in two phases. First, each existing entry is matched to
     * the first index whose entity, or that entity's parent, is the entry's entity. That index is
     * flagged, and the entry re-syncs from its definition and loses its stale mark. An unmatched
     * entry, or every entry when entities is null, is removed or marked stale, unless keepStale
     * leaves it untouched. Second, each unflagged index below 32 gets a new entry stamped with
     * touchTime, until 32 entries exist.
     */
    void refreshEntries(Renderer renderer, WorldEntity[] entities, boolean keepStale) {

        int i;
        for (i = 0; i < 32; i++) {
            entryUsed[i] = false;
        }

        Iterator iterator = this.entries.iterator();

        // The inner loop only continues past matched or handled entries; once the iterator is
        // exhausted, the creation phase runs and the method returns.
        while (true) {
            while (true) {
                if (!iterator.hasNext()) {
                    if (entities != null) {
                        for (i = 0; i < entities.length; i++) {
                            // Entities at index 32 or above can still match existing entries but
                            // never create one, because entryUsed holds 32 flags.
                            if (i == 32) {
                                break;
                            }

                            if (this.entryCount == 32) {
                                break;
                            }

                            if (!entryUsed[i]) {
                                // Example with keepStale false: entries exist for A and B, and
                                // entities is [B, C]. B matches index 0. A is removed if its
                                // particle check is zero, otherwise marked stale. Index 1 is
                                // unflagged, so C gets a new entry, leaving two or three entries.
                                // If entities were [B, B], index 1 would stay unflagged and gain a
                                // second entry for B.
                                EffectEntry created = new EffectEntry(renderer, entities[i], this, this.touchTime);
                                this.entries.add(created);
                                this.entryCount++;
                                entryUsed[i] = true;
                            }
                        }
                    }

                    return;
                }

                EffectEntry entry = (EffectEntry) iterator.next();
                if(entities != null) {
                    boolean matched = false;

                    for (int j = 0; j < entities.length; j++) {
                        // Reading entities[j].parent requires every element examined before a
                        // match to be non-null.
                        if (entry.entity == entities[j] || entry.entity == entities[j].parent) {
                            matched = true;
                            // Guards the flag write, since entities may be longer than the 32
                            // flags.
                            if (j < entryUsed.length) {
                                entryUsed[j] = true;
                            }
                            entry.syncStateFromDefinition(994858174);
                            entry.stale = false;
                            break;
                        }
                    }

                    if (matched) {
                        continue;
                    }
                }

                if (!keepStale) {
                    // Only entries whose particle check is zero are removed; any other entry stays
                    // in the list marked stale.
                    if (entry.particleCount * -549912257 == 0) {
                        iterator.remove();
                        this.entryCount--;
                    } else {
                        entry.stale = true;
                    }
                }
            }
        }
    }
    /**
     * Does the same two-phase reconcile as refreshEntries, written as a plain loop followed by the
     * creation pass.
     */
    void rebuildEntries(Renderer renderer, WorldEntity[] entities, boolean keepStale) {

        int i;
        for (i = 0; i < 32; i++) {
            entryUsed[i] = false;
        }

        Iterator iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            EffectEntry entry = (EffectEntry) iterator.next();
            if(entities != null) {
                boolean matched = false;

                for (int j = 0; j < entities.length; j++) {
                    if (entry.entity == entities[j] || entry.entity == entities[j].parent) {
                        matched = true;
                        if (j < entryUsed.length) {
                            entryUsed[j] = true;
                        }
                        entry.syncStateFromDefinition(1947918529);
                        entry.stale = false;
                        break;
                    }
                }

                if (matched) {
                    continue;
                }
            }

            if (!keepStale) {
                if (entry.particleCount * -549912257 == 0) {
                    iterator.remove();
                    this.entryCount--;
                } else {
                    entry.stale = true;
                }
            }
        }

        if(entities != null) {
            for (i = 0; i < entities.length; i++) {
                if (i == 32) {
                    break;
                }

                if (this.entryCount == 32) {
                    break;
                }

                if (!entryUsed[i]) {
                    EffectEntry created = new EffectEntry(renderer, entities[i], this, this.touchTime);
                    this.entries.add(created);
                    this.entryCount++;
                    entryUsed[i] = true;
                }
            }
        }
    }
    /**
     * Does the same reconcile as rebuildEntries; only the argument passed to
     * syncStateFromDefinition differs.
     */
    void reconcileEntries(Renderer renderer, WorldEntity[] entities, boolean keepStale) {

        int i;
        for (i = 0; i < 32; i++) {
            entryUsed[i] = false;
        }
        Iterator iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            EffectEntry entry = (EffectEntry) iterator.next();
            if (entities != null) {
                boolean matched = false;
                for (int j = 0; j < entities.length; j++) {
                    if (entry.entity == entities[j] || entry.entity == entities[j].parent) {
                        matched = true;
                        if (j < entryUsed.length) {
                            entryUsed[j] = true;
                        }
                        entry.syncStateFromDefinition(-681354810);
                        entry.stale = false;
                        break;
                    }
                }

                if (matched) {
                    continue;
                }
            }

            if (!keepStale) {
                if (entry.particleCount * -549912257 == 0) {
                    iterator.remove();
                    this.entryCount--;
                } else {
                    entry.stale = true;
                }
            }
        }

        if(entities != null) {
            for (i = 0; i < entities.length; i++) {
                if (i == 32) {
                    break;
                }
                if (this.entryCount == 32) {
                    break;
                }

                if (!entryUsed[i]) {
                    EffectEntry created = new EffectEntry(renderer, entities[i], this, this.touchTime);
                    this.entries.add(created);
                    this.entryCount++;
                    entryUsed[i] = true;
                }
            }
        }
    }
    /**
     * Does the same reconcile as refreshEntries and is the one that sync and syncAll call; only
     * the argument passed to syncStateFromDefinition differs.
     */
    void updateEntries(Renderer renderer, WorldEntity[] entities, boolean keepStale) {

        int i;
        for (i = 0; i < 32; i++) {
            entryUsed[i] = false;
        }
        Iterator iterator = this.entries.iterator();

        while (true) {
            while (true) {
                if (!iterator.hasNext()) {

                    if(entities != null) {
                        for (i = 0; i < entities.length; i++) {
                            if (i == 32) {
                                break;
                            }
                            // entryCount still counts stale entries kept by the first phase, so
                            // they take places under the cap of 32.
                            if (this.entryCount == 32) {
                                break;
                            }

                            if (!entryUsed[i]) {
                                EffectEntry created = new EffectEntry(renderer, entities[i], this, this.touchTime);
                                this.entries.add(created);
                                this.entryCount++;
                                entryUsed[i] = true;
                            }
                        }
                    }


                    return;
                }

                EffectEntry entry = (EffectEntry) iterator.next();
                if(entities != null) {
                    boolean matched = false;

                    for (int j = 0; j < entities.length; j++) {
                        if (entry.entity == entities[j] || entry.entity == entities[j].parent) {
                            matched = true;
                            if (j < entryUsed.length) {
                                entryUsed[j] = true;
                            }
                            entry.syncStateFromDefinition(2061233581);
                            entry.stale = false;
                            break;
                        }
                    }

                    if (matched) {
                        continue;
                    }
                }

                if (!keepStale) {
                    if (entry.particleCount * -549912257 == 0) {
                        iterator.remove();
                        this.entryCount--;
                    } else {
                        entry.stale = true;
                    }
                }
            }
        }
    }

    /**
     * Reconciles effects against source nodes with the same match-then-create pattern as the
     * entries, capped at eight. A matched effect is refreshed. There is no stale state, so an
     * unmatched effect, or every effect when sources is null, is unlinked and removed unless
     * keepStale leaves it untouched. Elements examined before a match must be non-null, because
     * sources[j].parent is read.
     */
    void syncEffects(Node[] sources, boolean keepStale) {
        int i;
        for (i = 0; i < 8; i++) {
            effectUsed[i] = false;
        }

        Iterator iterator = this.effects.iterator();

        while (iterator.hasNext()) {
            EffectInstance effect = (EffectInstance) iterator.next();
            if(sources != null) {
                boolean matched = false;

                for (int j = 0; j < sources.length; j++) {
                    if (effect.node == sources[j] || effect.node == sources[j].parent) {
                        matched = true;
                        if (j < effectUsed.length) {
                            effectUsed[j] = true;
                        }
                        effect.refresh(-1484779816);
                        break;
                    }
                }

                if (matched) {
                    continue;
                }
            }

            if (!keepStale) {
                effect.unlink(-1366496081);
                iterator.remove();
                --this.effectCount;
                // If the effect still reports itself linked after the first unlink and removal, it
                // is unlinked again. Subtracting the negated constant then undoes the tickCounter
                // change made when a registered instance is created below.
                if(effect.isLinked(994633727)) {
                    effect.unlink(-74774355);
                    EffectManager.tickCounter -= -1922651141;
                }
            }
        }

        if(sources != null) {
            for (i = 0; i < sources.length; i++) {
                // Sources at index 8 or above can match existing effects but never create one, and
                // creation stops once eight effects are held.
                if (i == 8) {
                    break;
                }
                if (this.effectCount == 8) {
                    break;
                }

                if (!effectUsed[i]) {
                    EffectInstance effect = null;
                    // A registered instance is made only when the source's type check equals 1 and
                    // the shared tickCounter check stays below 32. It goes into
                    // EffectManager.globalForces under the source key; in every other case a plain
                    // instance is created.
                    if(sources[i].getEntryAt(-2103542323).type * 1607919881 == 1 && EffectManager.tickCounter * -584997069 < 32) {
                        effect = new EffectInstance(sources[i], this);
                        EffectManager.globalForces.put(effect, sources[i].key * -1827429165);
                        // The removal branch above undoes this change for an effect that is still
                        // linked when it is dropped.
                        EffectManager.tickCounter -= 1922651141;
                    }

                    if (effect == null) {
                        effect = new EffectInstance(sources[i], this);
                    }

                    // Both paths add the instance to this group's list and flag the source index,
                    // so this pass does not consider that index again.
                    this.effects.add(effect);
                    ++this.effectCount;
                    effectUsed[i] = true;
                }
            }
        }

    }

    /**
     * Empties the shared particle list, then lets each entry update its particles using lastTime,
     * the time of the latest step, rather than a current clock. Before any step has run, that is
     * the time given to initialize.
     */
    void paint(Scene definition, Renderer renderer) {
        this.particleGroup.particles.clear(-416774331);
        Iterator iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            EffectEntry entry = (EffectEntry) iterator.next();
            entry.updateParticles(definition, renderer, this.lastTime);
        }

    }
    /**
     * Does the same as paint.
     */
    void render(Scene definition, Renderer renderer) {
        this.particleGroup.particles.clear(-416774331);
        Iterator iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            EffectEntry entry = (EffectEntry) iterator.next();
            entry.updateParticles(definition, renderer, this.lastTime);
        }

    }
    /**
     * Does the same as paint and render.
     */
    void draw(Scene definition, Renderer renderer) {
        this.particleGroup.particles.clear(-416774331);
        Iterator iterator = this.entries.iterator();

        while (iterator.hasNext()) {
            EffectEntry entry = (EffectEntry) iterator.next();
            entry.updateParticles(definition, renderer, this.lastTime);
        }

    }

    /**
     * Delegates to advance; the result tells the caller whether the group survived this step.
     */
    boolean update(Renderer renderer, long now) {
        return this.advance(renderer, now);
    }

    /**
     * Runs one step. paused is recomputed first: on when touchTime differs from lastTime, off when
     * they match. A group untouched for more than 750 is disposed and false is returned.
     * Otherwise, a pending burst spawns definition.count times per entry with an elapsed time of
     * 1. Every entry then spawns for the real elapsed time, with motion on only when unpaused, and
     * lastTime becomes now.
     */
    boolean advance(Renderer renderer, long now) {
        if (this.touchTime != this.lastTime) {
            this.pause();
        } else {
            this.resumeMotion();
        }

        // groups not touched for over 750 time units are disposed
        if (now - this.touchTime > 750L) {
            // Example: touchTime 1000 and now 1750 give 750, so the group survives; now 1751 gives
            // 751 and disposes it.
            this.dispose();
            return false;
        } else {
            // The difference is narrowed to int. Example: lastTime 1000 and now 1016 give 16. With
            // touchTime 1000 the group is unpaused; with touchTime 900 it is paused but alive,
            // since 116 is within 750.
            int elapsed = (int) (now - this.lastTime);

            EffectEntry entry;
            if (this.stepPending) {
                for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
                    entry = (EffectEntry) iterator.next();
                    // The scaled count is read on each iteration; a count of zero spawns no burst
                    // for that entry.
                    for (int i = 0; i < entry.definition.count * 224660833; ++i) {
                        entry.spawnParticlesOffset(renderer, now, 1, !this.paused, -520822424);
                    }
                }

                // Cleared even when there are no entries, so a group that is empty at this step
                // drops the request.
                this.stepPending = false;
            }

            for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
                entry = (EffectEntry) iterator.next();
                entry.spawnParticlesOffset(renderer, now, elapsed, !this.paused, -1294616899);
            }

            // The next step compares this value with touchTime and measures elapsed time from it;
            // a sync that stamps this same value keeps the group unpaused.
            this.lastTime = now;
            return true;
        }
    }
    /**
     * Does the same step as advance, including the 750 timeout and burst handling; only the
     * arguments passed to spawnParticlesOffset differ.
     */
    boolean resetStepState(Renderer renderer, long now) {
        if (this.touchTime != this.lastTime) {
            this.pause();
        } else {
            this.resumeMotion();
        }

        if (now - this.touchTime > 750L) {
            this.dispose();
            return false;
        } else {
            int elapsed = (int) (now - this.lastTime);

            EffectEntry entry;
            if (this.stepPending) {
                for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
                    entry = (EffectEntry) iterator.next();
                    for (int i = 0; i < entry.definition.count * 224660833; ++i) {
                        entry.spawnParticlesOffset(renderer, now, 1, !this.paused, -1340693310);
                    }
                }

                this.stepPending = false;
            }

            for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
                entry = (EffectEntry) iterator.next();
                entry.spawnParticlesOffset(renderer, now, elapsed, !this.paused, -1038985361);
            }

            this.lastTime = now;
            return true;
        }
    }
    /**
     * Does the same step as advance and resetStepState.
     */
    boolean step(Renderer renderer, long now) {
        if (this.touchTime != this.lastTime) {
            this.pause();
        } else {
            this.resumeMotion();
        }

        // The strict greater-than means a group untouched for exactly 750 still steps.
        if (now - this.touchTime > 750L) {
            this.dispose();
            return false;
        } else {
            int elapsed = (int) (now - this.lastTime);

            EffectEntry entry;
            if (this.stepPending) {
                for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
                    entry = (EffectEntry) iterator.next();
                    for (int i = 0; i < entry.definition.count * 224660833; ++i) {
                        entry.spawnParticlesOffset(renderer, now, 1, !this.paused, -565918554);
                    }
                }

                this.stepPending = false;
            }

            for (Iterator iterator = this.entries.iterator(); iterator.hasNext(); ) {
                entry = (EffectEntry) iterator.next();
                entry.spawnParticlesOffset(renderer, now, elapsed, !this.paused, -447439901);
            }

            // Only the timeout path returns false; reaching here means the group is still alive.
            this.lastTime = now;
            return true;
        }
    }
}
