/**
 * Drives one particle emitter tied to a WorldEntity. Each tick a spawn method advances the
 * emitter's live particles, runs throttle and timing gates, and spawns new particles at random
 * points inside a triangle whose three corners come from nine entity fields. The corners live in
 * two PositionKey objects, current and previous, which are swapped and refilled after each pass;
 * current also caches the triangle's centroid. The emitter direction is rebuilt only when that
 * centroid moves or on the first spawning pass; it is the triangle normal, optionally widened into
 * a yaw and pitch cone. Spawned particles reuse EffectManager's pool while slots remain, and each
 * pass adds its particle count to EffectManager.pendingCount, while the load gate reads
 * EffectManager.lastPendingCount. The static methods are script, animation and camera helpers that
 * touch none of the emitter's fields.
 */
public class EffectEntry {
    /**
     * Live particles of this emitter. Every spawn and update method walks this list from its head
     * through the list cursor.
     */
    DoublyLinkedList particles;
    EffectGroup group;
    /**
     * Y component of the emitter direction. It is the triangle normal, halved until each axis fits
     * within ±32767 and then divided by its length. When no angle cone is defined, every spawned
     * particle reuses it unchanged.
     */
    int velocityY;
    /**
     * Spawn credit in 1/64-particle units. Each spawning pass adds elapsed ms times a random rate,
     * emits one particle per whole 64 and keeps the low six bits for the next pass.
     */
    int spawnRemainder;
    /**
     * X component of the emitter direction, built and scaled together with velocityY and
     * velocityZ.
     */
    int velocityX;
    /**
     * Particles counted in the latest pass, both existing and newly spawned. It is reset to zero
     * at the start of each pass and then added to EffectManager.pendingCount.
     */
    int particleCount;
    /**
     * Clock value given at construction. The spawn methods subtract it from their clock argument
     * to get the emitter's age for cycle timing.
     */
    long startTime;
    /**
     * When set, spawning is skipped, but existing particles are still advanced and counted.
     */
    boolean stale;
    /**
     * Corners most recently read from the entity, plus the cached centroid in regionX, plane and
     * level. The centroid decides whether the direction must be rebuilt.
     */
    PositionKey current;
    /**
     * Lowest pitch of the spawn cone, already offset so the cone is centred on the normal's pitch.
     * A particle's pitch is this plus a random part of phaseYRange.
     */
    int phaseY;
    /**
     * Width of the pitch cone: maxAngleV minus minAngleV.
     */
    int phaseYRange;
    /**
     * Lowest yaw of the spawn cone, centred on the normal's yaw. A particle's yaw is this plus a
     * random part of phaseXRange.
     */
    int phaseX;
    /**
     * Z component of the emitter direction, built and scaled together with velocityX and
     * velocityY.
     */
    int velocityZ;
    /**
     * Source of the nine corner coordinates and of the definition. Its fields are read again each
     * time current is refilled.
     */
    WorldEntity entity;
    /**
     * Width of the yaw cone: maxAngleH minus minAngleH.
     */
    int phaseXRange;
    /**
     * Corners from before the last refresh. After a swap it holds the object that was current, so
     * the next pass can compare the two.
     */
    PositionKey previous;
    /**
     * Emitter settings: rates, life, size, colour, cone, texture and timing. The constructor may
     * replace it with the definition named by baseId.
     */
    CachedDefinition definition;
    /**
     * True when all three corners coincide. While true, spawning is suppressed.
     */
    boolean stationary;
    /**
     * False until the first spawning pass has built the direction. It forces that first build even
     * if the cached centroid happens to match.
     */
    boolean initialized;
    static ClientContext clientContext;

    /**
     * Builds an emitter for entity at the given time. It reads the corners from the entity and
     * starts previous with the same corners as current.
     */
    EffectEntry(Renderer renderer, WorldEntity entity, EffectGroup group, long time) {
        this.spawnRemainder = 0;
        this.stale = false;
        this.current = new PositionKey();
        this.stationary = false;
        this.initialized = false;
        this.previous = new PositionKey();
        this.entity = entity;
        this.group = group;
        this.startTime = time * 2884163098308161045L;
        this.definition = this.entity.getDefinition(2068545506);
        // Without the renderer feature, a definition that names a base (baseId other than -1) is
        // replaced by that base. Every later read, including texture, rates and timing, then uses
        // the replacement.
        if (!renderer.hasFeature() && -1 != -692021165 * this.definition.baseId) {
            this.definition = Transform.loadDefinition(this.definition.baseId * -692021165, -1711604110);
        }

        this.particles = new DoublyLinkedList();
        // The credit field starts at 0, so this seeds it with a random value from 0 to 63, less
        // than one whole particle. Emitters created together therefore reach their first spawn on
        // different passes.
        this.spawnRemainder = (int)((double)(-491799825 * this.spawnRemainder) + Math.random() * 64.0D) * 737981455;
        // Loads the corners and sets stationary if they coincide. This must come before the copy
        // below, which reads current.
        this.syncStateFromDefinition(457328770);
        // Copies the nine corner fields into previous so both keys start from the same corners.
        // The centroid cache fields are not copied.
        this.previous.rotation = this.current.rotation * 1;
        this.previous.offsetY = 1 * this.current.offsetY;
        this.previous.sizeX = this.current.sizeX * 1;
        this.previous.sizeY = 1 * this.current.sizeY;
        this.previous.tileY = this.current.tileY * 1;
        this.previous.regionY = 1 * this.current.regionY;
        this.previous.tileX = this.current.tileX * 1;
        this.previous.localX = 1 * this.current.localX;
        this.previous.offsetX = this.current.offsetX * 1;
    }

    /**
     * Advances the emitter by deltaMs at clock unix, in this order: existing particles are
     * updated, new ones are spawned if spawnAfterUpdate survives the gates, the corner keys are
     * refreshed, and the pass's count is added to the global total. Because the update loop runs
     * first, particles spawned in this pass are advanced only by the stagger step below.
     */
    void spawnParticles(Renderer renderer, long unix, int deltaMs, boolean spawnAfterUpdate) {
        // Gates form one if-else chain, and any gate that fires clears spawnAfterUpdate. The cycle
        // window is checked only when stale, quality, load and stationary all pass.
        if(this.stale) {
            spawnAfterUpdate = false;
        } else if(EffectManager.sizeIndex * -31105337 < this.definition.minSizeIndex * 921734853) {
            spawnAfterUpdate = false;
        } else if(1719187169 * EffectManager.lastPendingCount > ScriptOpcodes2.delayTable[EffectManager.sizeIndex * -31105337]) {
            spawnAfterUpdate = false;
        } else if(this.stationary) {
            spawnAfterUpdate = false;
        } else if(-1 != this.definition.cycleLength * 1382406639) {
            // Age in ms since construction, truncated to int.
            int timeInCycle = (int)(unix - 3492619733596942653L * this.startTime);
            // A non-looping emitter stops once its age passes one cycle. A looping one wraps its
            // age into the cycle: cycleLength 1000 and age 2450 give 450.
            if(!this.definition.looping && timeInCycle > this.definition.cycleLength * 1382406639) {
                spawnAfterUpdate = false;
            } else {
                timeInCycle %= this.definition.cycleLength * 1382406639;
            }

            // Without fromStart, spawning waits until activeStart within each cycle; with
            // fromStart, it runs only before activeStart. With activeStart 300 and a wrapped age
            // of 450, the first kind spawns and the second does not.
            if(!this.definition.fromStart && timeInCycle < this.definition.activeStart * -1816077901) {
                spawnAfterUpdate = false;
            }

            if(this.definition.fromStart && timeInCycle >= this.definition.activeStart * -1816077901) {
                spawnAfterUpdate = false;
            }
        }

        // Reset before counting so the total covers only this pass.
        this.particleCount = 0;

        EffectParticle activeParticle;
        // Every existing particle is advanced by the full deltaMs and counted, whether or not
        // spawning is allowed.
        for(activeParticle = (EffectParticle)this.particles.takeHead(-2125859981); activeParticle != null; activeParticle = (EffectParticle)this.particles.getCursorNode(-671147619)) {
            activeParticle.updateMotionAlt(unix, deltaMs);
            this.particleCount += 793865919;
        }

        if(spawnAfterUpdate) {
            // Centroid of the triangle. Corner A is (rotation, offsetY, sizeX), B is (sizeY,
            // tileY, regionY) and C is (tileX, localX, offsetX). Each axis is an integer average,
            // so x values 10, 20 and 31 give 20.
            int composedUsedRegion = (this.current.sizeY * -1618920971 + this.current.rotation * 183696111 + this.current.tileX * -585364197) / 3;
            int composedDepth = (this.current.offsetY * -1525963855 + this.current.tileY * 1527179713 + -751571571 * this.current.localX) / 3;
            int composedPlane = (this.current.offsetX * 423788567 + (this.current.sizeX * 460597265 + 218355199 * this.current.regionY)) / 3;
            // The direction is rebuilt only when the centroid differs from the one cached in
            // current, or before the first build. A triangle that turns about a fixed centroid
            // keeps its old direction.
            if(this.current.regionX * -1688876903 != composedUsedRegion || composedDepth != 1248535871 * this.current.plane || composedPlane != 1118904363 * this.current.level || !this.initialized) {
                // Caches the new centroid for comparison on later passes.
                this.current.regionX = composedUsedRegion * 583011241;
                this.current.plane = composedDepth * 620055231;
                this.current.level = composedPlane * -1517904253;
                // Edge vectors from corner A. deltaSize, deltaRotation and deltaOffset form B
                // minus A; previousSize, previousRotation and previousOffset form C minus A.
                int deltaSize = this.current.sizeY * -1618920971 - 183696111 * this.current.rotation;
                int deltaRotation = 1527179713 * this.current.tileY - -1525963855 * this.current.offsetY;
                int deltaOffset = 218355199 * this.current.regionY - this.current.sizeX * 460597265;
                int previousSize = this.current.tileX * -585364197 - 183696111 * this.current.rotation;
                int previousRotation = this.current.localX * -751571571 - -1525963855 * this.current.offsetY;
                int previousOffset = this.current.offsetX * 423788567 - this.current.sizeX * 460597265;
                // normal of the emitter triangle
                this.velocityX = (previousOffset * deltaRotation - previousRotation * deltaOffset) * -397226439;
                // With the line above and the one below, this forms the cross product (B-A) x
                // (C-A). Swapping corners B and C would flip the direction.
                this.velocityY = -1998078593 * (deltaOffset * previousSize - previousOffset * deltaSize);
                this.velocityZ = 1771816433 * (deltaSize * previousRotation - previousSize * deltaRotation);

                // Halves all three components together until each lies within ±32767. Halving them
                // together keeps the direction: (70000, 0, 40000) becomes (35000, 0, 20000), then
                // (17500, 0, 10000).
                while(this.velocityX * -1915961335 > 32767 || this.velocityY * -1653472641 > 32767 || this.velocityZ * -452031727 > 32767 || this.velocityX * -1915961335 < -32767 || -1653472641 * this.velocityY < -32767 || this.velocityZ * -452031727 < -32767) {
                    this.velocityX = (-1915961335 * this.velocityX >> 1) * -397226439;
                    this.velocityY = (-1653472641 * this.velocityY >> 1) * -1998078593;
                    this.velocityZ = 1771816433 * (-452031727 * this.velocityZ >> 1);
                }

                // Length of the shrunken normal, truncated to int.
                int velocityMagnitude = (int)Math.sqrt((double)(-452031727 * this.velocityZ * (this.velocityZ * -452031727) + (-1653472641 * this.velocityY * (-1653472641 * this.velocityY) + -1915961335 * this.velocityX * (-1915961335 * this.velocityX))));
                // Collinear or coincident corners give a zero normal. Substituting 1 avoids
                // dividing by zero and leaves the direction at zero.
                if(velocityMagnitude <= 0) {
                    velocityMagnitude = 1;
                }

                // Scales each component by a fixed factor and divides by the length. The stored
                // direction then has the same length whatever the triangle's size. Integer
                // division truncates toward zero.
                this.velocityX = -397226439 * (this.velocityX * -768098313 / velocityMagnitude);
                this.velocityY = -1998078593 * (this.velocityY * 1674411393 / velocityMagnitude);
                this.velocityZ = 1771816433 * (this.velocityZ * 1618605295 / velocityMagnitude);
                // A cone is built when either maximum angle is positive, and it is centred on the
                // normal's yaw and pitch.
                if(this.definition.maxAngleH > 0 || this.definition.maxAngleV > 0) {
                    // Yaw of the normal in the x-z plane. Radians are converted to 16384 units per
                    // turn to match the angle masks in the spawn loop, so a quarter turn (pi/2)
                    // becomes 4096.
                    int baseYaw = (int)(Math.atan2((double)(-452031727 * this.velocityZ), (double)(-1915961335 * this.velocityX)) * 2607.5945876176133D);
                    // Pitch is the angle from the x-z plane toward y, in the same 16384-per-turn
                    // units.
                    int basePitch = (int)(Math.atan2((double)(-1653472641 * this.velocityY), Math.sqrt((double)(velocityX * -1915961335 * (this.velocityX * -1915961335) + -452031727 * velocityZ * (this.velocityZ * -452031727)))) * 2607.5945876176133D);
                    // Centres the yaw cone on the normal. With baseYaw 4096, minAngleH 0 and
                    // maxAngleH 1024, the range is 1024 and phaseX is 4096 + 0 - 512 = 3584.
                    // Spawned yaws then fall between 3584 and 4607.
                    this.phaseXRange = (this.definition.maxAngleH - this.definition.minAngleH) * -1861218073;
                    this.phaseX = (baseYaw + this.definition.minAngleH - (1302332119 * this.phaseXRange >> 1)) * 1979407807;
                    // Pitch cone, built the same way from minAngleV and maxAngleV around
                    // basePitch.
                    this.phaseYRange = (this.definition.maxAngleV - this.definition.minAngleV) * -936662011;
                    this.phaseY = (basePitch + this.definition.minAngleV - (1187922125 * this.phaseYRange >> 1)) * 387371923;
                }

                // Set only after the direction exists, so later passes with an unchanged centroid
                // reuse it.
                this.initialized = true;
            }

            // Adds deltaMs times a rate drawn uniformly between minRate and maxRate. For example,
            // 20 ms at a rate of 32 adds 640, worth ten particles.
            this.spawnRemainder += (int)((double)deltaMs * ((double)(-2129625301 * this.definition.minRate) + Math.random() * (double)(838057639 * this.definition.maxRate - -2129625301 * this.definition.minRate))) * 737981455;
            // At 64 or more, whole particles are due. The credit splits into a count (credit >> 6)
            // and a remainder below 64 kept for the next pass, so 110 gives one particle and
            // leaves 46.
            if(-491799825 * this.spawnRemainder > 63) {
                int spawnCount = -491799825 * this.spawnRemainder >> 6;
                this.spawnRemainder = 737981455 * (-491799825 * this.spawnRemainder & 63);
                // Spacing between spawn times in ms with 8 fractional bits. spawnCount is at least
                // 1 here, so the division is defined. 20 ms and 10 particles give 5120 / 10 = 512,
                // which is 2 ms.
                int spawnTimeStep = (deltaMs << 8) / spawnCount;
                int spawnTime = 0;

                for(int spawnIndex = 0; spawnIndex < spawnCount; ++spawnIndex) {
                    int velocityXrand;
                    int velocityYrand;
                    int velocityZrand;
                    // Cone mode draws a random yaw and pitch for each particle. Otherwise every
                    // particle gets the emitter direction.
                    if(this.definition.maxAngleH > 0 || this.definition.maxAngleV > 0) {
                        int randomYaw = this.phaseX * -107769281 + (int)(Math.random() * (double)(1302332119 * this.phaseXRange));
                        // Wraps the yaw into one full turn of 16384 table entries.
                        randomYaw &= 16383;
                        int randomYawSin = AngleTables.sinTable[randomYaw];
                        int randomYawCos = AngleTables.cosTable[randomYaw];
                        int randomPitch = this.phaseY * -1139391845 + (int)((double)(1187922125 * this.phaseYRange) * Math.random());
                        // Pitch is wrapped to 8192 entries, half the yaw range, before its sine
                        // and cosine are read.
                        randomPitch &= 8191;
                        int randomPitchSin = AngleTables.sinTable[randomPitch];
                        int randomPitchCos = AngleTables.cosTable[randomPitch];
                        int randomDirectionLength = 13;
                        // The pitch sine scales the heading given by the yaw cosine and sine. Each
                        // product of two table values is shifted right by 13. The y component is
                        // the pitch cosine, doubled and negated.
                        velocityXrand = randomYawCos * randomPitchSin >> randomDirectionLength;
                        velocityYrand = (randomPitchCos << 1) * -1;
                        velocityZrand = randomYawSin * randomPitchSin >> randomDirectionLength;
                    } else {
                        // Without a cone, each particle gets the normalised emitter normal
                        // unchanged.
                        velocityXrand = -1915961335 * this.velocityX;
                        velocityYrand = -1653472641 * this.velocityY;
                        velocityZrand = this.velocityZ * -452031727;
                    }

                    float randomAlpha = (float)Math.random();
                    float randomBeta = (float)Math.random();
                    // fold the sample back into the triangle
                    if(randomBeta + randomAlpha > 1.0F) {
                        randomAlpha = 1.0F - randomAlpha;
                        randomBeta = 1.0F - randomBeta;
                    }

                    // Barycentric weights: alpha weights corner A, beta corner B and gamma corner
                    // C. After the fold all three are non-negative and sum to 1, so alpha 0.2 and
                    // beta 0.3 give gamma 0.5.
                    float randomGamma = 1.0F - (randomAlpha + randomBeta);
                    // Each axis blends the three corners with the same weights and truncates to
                    // int. With x corners A=0, B=100 and C=200 and the weights above, x is 0 + 30
                    // + 100 = 130.
                    int spawnX = (int)((float)(this.current.sizeY * -1618920971) * randomBeta + (float)(this.current.rotation * 183696111) * randomAlpha + randomGamma * (float)(this.current.tileX * -585364197));
                    int spawnY = (int)((float)(this.current.localX * -751571571) * randomGamma + ((float)(this.current.tileY * 1527179713) * randomBeta + (float)(this.current.offsetY * -1525963855) * randomAlpha));
                    int spawnZ = (int)((float)(423788567 * this.current.offsetX) * randomGamma + (randomAlpha * (float)(460597265 * this.current.sizeX) + randomBeta * (float)(this.current.regionY * 218355199)));
                    // Life, size and growth are each drawn from min up to max by truncation. When
                    // max equals min the value is exactly min.
                    int lifeTicks = 1903296125 * this.definition.minLife + (int)(Math.random() * (double)(this.definition.maxLife * 1875496637 - 1903296125 * this.definition.minLife));
                    int sizeValue = -782044117 * this.definition.minSize + (int)(Math.random() * (double)(this.definition.maxSize * -1712706073 - -782044117 * this.definition.minSize));
                    int growthValue = -1984860545 * this.definition.minGrowth + (int)(Math.random() * (double)(260790855 * this.definition.maxGrowth - -1984860545 * this.definition.minGrowth));
                    int colorValue;
                    // Shared mode uses one random fraction for red, green and blue, so colours lie
                    // on the line from the minimum colour to minimum plus range. Alpha always gets
                    // its own draw. Channels are packed as alpha<<24 | red<<16 | green<<8 | blue
                    // without masking, so each min plus range must stay within 0 to 255.
                    if(this.definition.useSharedColorRandom) {
                        double sharedRandom = Math.random();
                        colorValue = (int)(this.definition.colorRedMin * -1316959343 + sharedRandom * (double)(-2017475009 * this.definition.colorRedRange)) << 16 | (int)(this.definition.colorGreenMin * -2144030931 + sharedRandom * (double)(-158846081 * this.definition.colorGreenRange)) << 8 | (int)(this.definition.colorBlueMin * -1638116031 + sharedRandom * (double)(-24290837 * this.definition.colorBlueRange)) | (int)(this.definition.colorAlphaMin * 1142121995 + Math.random() * (double)(628491067 * this.definition.colorAlphaRange)) << 24;
                    } else {
                        // Independent mode draws a separate fraction for each channel, spreading
                        // colours over the whole box the ranges span.
                        colorValue = (int)(this.definition.colorRedMin * -1316959343 + Math.random() * (double)(this.definition.colorRedRange * -2017475009)) << 16 | (int)((double)(this.definition.colorGreenMin * -2144030931) + Math.random() * (double)(-158846081 * this.definition.colorGreenRange)) << 8 | (int)(this.definition.colorBlueMin * -1638116031 + Math.random() * (double)(this.definition.colorBlueRange * -24290837)) | (int)(this.definition.colorAlphaMin * 1142121995 + Math.random() * (double)(628491067 * this.definition.colorAlphaRange)) << 24;
                    }

                    int textureId = this.definition.textureId * 533954263;
                    // Without the renderer feature the texture becomes -1, unless the definition
                    // sets keepTexture.
                    if(!renderer.hasFeature() && !this.definition.keepTexture) {
                        textureId = -1;
                    }

                    EffectParticle spawnedParticle;
                    // Pool reuse: while activeCount differs from addCount, the pooled particle at
                    // activeCount is taken and activeCount advances by one, wrapping at 1024. When
                    // the two are equal, a new particle is allocated instead.
                    if(1618053755 * EffectManager.activeCount != EffectManager.addCount * 1170848447) {
                        spawnedParticle = EffectManager.particlePool[EffectManager.activeCount * 1618053755];
                        EffectManager.activeCount = (1 + EffectManager.activeCount * 1618053755 & 1023) * -2031958861;
                        // A reused particle is re-initialised with the same arguments a new one
                        // would receive.
                        spawnedParticle.setupAltTwo(this, spawnX, spawnY, spawnZ, velocityXrand, velocityYrand, velocityZrand, lifeTicks, sizeValue, colorValue, growthValue, textureId, this.definition.flagA, this.definition.flagB);
                    } else {
                        spawnedParticle = new EffectParticle(this, spawnX, spawnY, spawnZ, velocityXrand, velocityYrand, velocityZrand, lifeTicks, sizeValue, colorValue, growthValue, textureId, this.definition.flagA, this.definition.flagB);
                    }

                    // Staggers spawns across the frame by advancing each particle by its share of
                    // deltaMs in whole ms. With the 512 step above, the first particle (spawnTime
                    // 0) is not advanced, the second moves 2 ms and the third 4 ms.
                    if(spawnTime > 256) {
                        spawnedParticle.updateMotionAlt(unix, spawnTime >> 8);
                    }

                    // New particles count toward the same total as surviving ones.
                    this.particleCount += 793865919;
                    spawnTime += spawnTimeStep;
                }
            }
        }

        // When isSameKeyWithFlag reports a difference, previous takes the current object and the
        // old previous object is reused as current. The reused object is refilled from the entity,
        // so no key is allocated per pass.
        if(!this.current.isSameKeyWithFlag(this.previous, 942816218)) {
            PositionKey swapKey = this.previous;
            this.previous = this.current;
            this.current = swapKey;
            // Corner A is filled from lifetime, priority and speed, corner B from delay, sequence
            // and endX, and corner C from height, endY and cycleCount.
            this.current.rotation = 1367904165 * this.entity.lifetime;
            this.current.offsetY = -31333805 * this.entity.priority;
            this.current.sizeX = this.entity.speed * -1075880177;
            this.current.sizeY = this.entity.delay * -2029357791;
            this.current.tileY = 651624123 * this.entity.sequence;
            this.current.regionY = 597910065 * this.entity.endX;
            this.current.tileX = -1259057869 * this.entity.height;
            this.current.localX = -1918983599 * this.entity.endY;
            this.current.offsetX = -1773730963 * this.entity.cycleCount;
            // Carries the cached centroid into the refilled key, so the next pass compares against
            // the centroid last used for the direction.
            this.current.regionX = this.previous.regionX * 1;
            this.current.plane = 1 * this.previous.plane;
            this.current.level = this.previous.level * 1;
        }

        // Adds this pass's count, existing plus spawned, to EffectManager.pendingCount. This
        // happens even when every gate blocked spawning.
        EffectManager.pendingCount += this.particleCount * 2121636453;
    }

    /**
     * Runs the same steps as spawnParticles with identical formulas: gates, update of existing
     * particles, conditional direction rebuild, credit-based spawning, key swap and pending-count
     * update.
     */
    void spawnParticlesOffset(Renderer renderer, long unix, int deltaMs, boolean spawnAfterUpdate, int offset) {
        // The gates are one if-else chain, so at most one of stale, quality, load and stationary
        // fires, and the cycle window is evaluated only after all four pass.
        if(this.stale) {
            spawnAfterUpdate = false;
        } else if(EffectManager.sizeIndex * -31105337 < this.definition.minSizeIndex * 921734853) {
            spawnAfterUpdate = false;
        } else if(1719187169 * EffectManager.lastPendingCount > ScriptOpcodes2.delayTable[EffectManager.sizeIndex * -31105337]) {
            spawnAfterUpdate = false;
        } else if(this.stationary) {
            spawnAfterUpdate = false;
        } else if(-1 != this.definition.cycleLength * 1382406639) {
            // Emitter age in ms. With cycleLength 500 on a looping emitter, an age of 1320 wraps
            // to 320.
            int timeInCycle = (int)(unix - 3492619733596942653L * this.startTime);
            if(!this.definition.looping && timeInCycle > this.definition.cycleLength * 1382406639) {
                spawnAfterUpdate = false;
            } else {
                timeInCycle %= this.definition.cycleLength * 1382406639;
            }

            // The two fromStart checks are mutually exclusive: one allows only ages at or after
            // activeStart, the other only ages before it.
            if(!this.definition.fromStart && timeInCycle < this.definition.activeStart * -1816077901) {
                spawnAfterUpdate = false;
            }

            if(this.definition.fromStart && timeInCycle >= this.definition.activeStart * -1816077901) {
                spawnAfterUpdate = false;
            }
        }

        // The count starts from zero and collects surviving particles, then spawned ones.
        this.particleCount = 0;

        EffectParticle activeParticle;
        // Existing particles move by the full deltaMs before any new particle is created.
        for(activeParticle = (EffectParticle)this.particles.takeHead(-1791326201); activeParticle != null; activeParticle = (EffectParticle)this.particles.getCursorNode(-1571920749)) {
            activeParticle.updateMotionAlt(unix, deltaMs);
            this.particleCount += 793865919;
        }

        if(spawnAfterUpdate) {
            // Integer centroid of the three corners. Along with the cached copy in current, it
            // decides whether the normal must be recomputed.
            int composedUsedRegion = (this.current.sizeY * -1618920971 + this.current.rotation * 183696111 + this.current.tileX * -585364197) / 3;
            int composedDepth = (this.current.offsetY * -1525963855 + this.current.tileY * 1527179713 + -751571571 * this.current.localX) / 3;
            int composedPlane = (this.current.offsetX * 423788567 + (this.current.sizeX * 460597265 + 218355199 * this.current.regionY)) / 3;
            // Recomputes when any axis of the centroid changed or initialized is still false.
            if(this.current.regionX * -1688876903 != composedUsedRegion || composedDepth != 1248535871 * this.current.plane || composedPlane != 1118904363 * this.current.level || !this.initialized) {
                this.current.regionX = composedUsedRegion * 583011241;
                this.current.plane = composedDepth * 620055231;
                this.current.level = composedPlane * -1517904253;
                int deltaSize = this.current.sizeY * -1618920971 - 183696111 * this.current.rotation;
                int deltaRotation = 1527179713 * this.current.tileY - -1525963855 * this.current.offsetY;
                int deltaOffset = 218355199 * this.current.regionY - this.current.sizeX * 460597265;
                int previousSize = this.current.tileX * -585364197 - 183696111 * this.current.rotation;
                int previousRotation = this.current.localX * -751571571 - -1525963855 * this.current.offsetY;
                int previousOffset = this.current.offsetX * 423788567 - this.current.sizeX * 460597265;
                this.velocityX = (previousOffset * deltaRotation - previousRotation * deltaOffset) * -397226439;
                this.velocityY = -1998078593 * (deltaOffset * previousSize - previousOffset * deltaSize);
                this.velocityZ = 1771816433 * (deltaSize * previousRotation - previousSize * deltaRotation);

                // The normal is halved on all axes at once until no component exceeds 32767 in
                // magnitude. For example, (0, 100000, 0) needs two halvings, ending at (0, 25000,
                // 0).
                while(this.velocityX * -1915961335 > 32767 || this.velocityY * -1653472641 > 32767 || this.velocityZ * -452031727 > 32767 || this.velocityX * -1915961335 < -32767 || -1653472641 * this.velocityY < -32767 || this.velocityZ * -452031727 < -32767) {
                    this.velocityX = (-1915961335 * this.velocityX >> 1) * -397226439;
                    this.velocityY = (-1653472641 * this.velocityY >> 1) * -1998078593;
                    this.velocityZ = 1771816433 * (-452031727 * this.velocityZ >> 1);
                }

                int velocityMagnitude = (int)Math.sqrt((double)(-452031727 * this.velocityZ * (this.velocityZ * -452031727) + (-1653472641 * this.velocityY * (-1653472641 * this.velocityY) + -1915961335 * this.velocityX * (-1915961335 * this.velocityX))));
                // A degenerate triangle has zero length. Using 1 prevents a division by zero and
                // leaves a zero direction.
                if(velocityMagnitude <= 0) {
                    velocityMagnitude = 1;
                }

                this.velocityX = -397226439 * (this.velocityX * -768098313 / velocityMagnitude);
                this.velocityY = -1998078593 * (this.velocityY * 1674411393 / velocityMagnitude);
                this.velocityZ = 1771816433 * (this.velocityZ * 1618605295 / velocityMagnitude);
                // The cone is derived from the normal only when the definition gives a positive
                // horizontal or vertical maximum.
                if(this.definition.maxAngleH > 0 || this.definition.maxAngleV > 0) {
                    int baseYaw = (int)(Math.atan2((double)(-452031727 * this.velocityZ), (double)(-1915961335 * this.velocityX)) * 2607.5945876176133D);
                    int basePitch = (int)(Math.atan2((double)(-1653472641 * this.velocityY), Math.sqrt((double)(velocityX * -1915961335 * (this.velocityX * -1915961335) + -452031727 * velocityZ * (this.velocityZ * -452031727)))) * 2607.5945876176133D);
                    this.phaseXRange = (this.definition.maxAngleH - this.definition.minAngleH) * -1861218073;
                    this.phaseX = (baseYaw + this.definition.minAngleH - (1302332119 * this.phaseXRange >> 1)) * 1979407807;
                    this.phaseYRange = (this.definition.maxAngleV - this.definition.minAngleV) * -936662011;
                    this.phaseY = (basePitch + this.definition.minAngleV - (1187922125 * this.phaseYRange >> 1)) * 387371923;
                }

                this.initialized = true;
            }

            this.spawnRemainder += (int)((double)deltaMs * ((double)(-2129625301 * this.definition.minRate) + Math.random() * (double)(838057639 * this.definition.maxRate - -2129625301 * this.definition.minRate))) * 737981455;
            // With 46 left from the last pass and 30 added now, the credit of 76 yields one
            // particle and keeps 12.
            if(-491799825 * this.spawnRemainder > 63) {
                int spawnCount = -491799825 * this.spawnRemainder >> 6;
                this.spawnRemainder = 737981455 * (-491799825 * this.spawnRemainder & 63);
                // Fixed-point step between particle spawn times. Ten particles over 16 ms gives
                // 4096 / 10 = 409, about 1.6 ms apart.
                int spawnTimeStep = (deltaMs << 8) / spawnCount;
                int spawnTime = 0;

                for(int spawnIndex = 0; spawnIndex < spawnCount; ++spawnIndex) {
                    int velocityXrand;
                    int velocityYrand;
                    int velocityZrand;
                    if(this.definition.maxAngleH > 0 || this.definition.maxAngleV > 0) {
                        // Random yaw within the cone, wrapped below 16384. A yaw past a full turn,
                        // such as 16500, wraps to 116.
                        int randomYaw = this.phaseX * -107769281 + (int)(Math.random() * (double)(1302332119 * this.phaseXRange));
                        randomYaw &= 16383;
                        int randomYawSin = AngleTables.sinTable[randomYaw];
                        int randomYawCos = AngleTables.cosTable[randomYaw];
                        int randomPitch = this.phaseY * -1139391845 + (int)((double)(1187922125 * this.phaseYRange) * Math.random());
                        randomPitch &= 8191;
                        int randomPitchSin = AngleTables.sinTable[randomPitch];
                        int randomPitchCos = AngleTables.cosTable[randomPitch];
                        int randomDirectionLength = 13;
                        velocityXrand = randomYawCos * randomPitchSin >> randomDirectionLength;
                        velocityYrand = (randomPitchCos << 1) * -1;
                        velocityZrand = randomYawSin * randomPitchSin >> randomDirectionLength;
                    } else {
                        velocityXrand = -1915961335 * this.velocityX;
                        velocityYrand = -1653472641 * this.velocityY;
                        velocityZrand = this.velocityZ * -452031727;
                    }

                    // Two uniform draws. When their sum exceeds 1 both are reflected, which keeps
                    // the point inside the triangle.
                    float randomAlpha = (float)Math.random();
                    float randomBeta = (float)Math.random();
                    if(randomBeta + randomAlpha > 1.0F) {
                        randomAlpha = 1.0F - randomAlpha;
                        randomBeta = 1.0F - randomBeta;
                    }

                    float randomGamma = 1.0F - (randomAlpha + randomBeta);
                    int spawnX = (int)((float)(this.current.sizeY * -1618920971) * randomBeta + (float)(this.current.rotation * 183696111) * randomAlpha + randomGamma * (float)(this.current.tileX * -585364197));
                    int spawnY = (int)((float)(this.current.localX * -751571571) * randomGamma + ((float)(this.current.tileY * 1527179713) * randomBeta + (float)(this.current.offsetY * -1525963855) * randomAlpha));
                    int spawnZ = (int)((float)(423788567 * this.current.offsetX) * randomGamma + (randomAlpha * (float)(460597265 * this.current.sizeX) + randomBeta * (float)(this.current.regionY * 218355199)));
                    int lifeTicks = 1903296125 * this.definition.minLife + (int)(Math.random() * (double)(this.definition.maxLife * 1875496637 - 1903296125 * this.definition.minLife));
                    int sizeValue = -782044117 * this.definition.minSize + (int)(Math.random() * (double)(this.definition.maxSize * -1712706073 - -782044117 * this.definition.minSize));
                    int growthValue = -1984860545 * this.definition.minGrowth + (int)(Math.random() * (double)(260790855 * this.definition.maxGrowth - -1984860545 * this.definition.minGrowth));
                    int colorValue;
                    // Shared-fraction colour: red, green and blue move together between their
                    // minimum and minimum plus range, while alpha varies on its own.
                    if(this.definition.useSharedColorRandom) {
                        double sharedRandom = Math.random();
                        colorValue = (int)(this.definition.colorRedMin * -1316959343 + sharedRandom * (double)(-2017475009 * this.definition.colorRedRange)) << 16 | (int)(this.definition.colorGreenMin * -2144030931 + sharedRandom * (double)(-158846081 * this.definition.colorGreenRange)) << 8 | (int)(this.definition.colorBlueMin * -1638116031 + sharedRandom * (double)(-24290837 * this.definition.colorBlueRange)) | (int)(this.definition.colorAlphaMin * 1142121995 + Math.random() * (double)(628491067 * this.definition.colorAlphaRange)) << 24;
                    } else {
                        colorValue = (int)(this.definition.colorRedMin * -1316959343 + Math.random() * (double)(this.definition.colorRedRange * -2017475009)) << 16 | (int)((double)(this.definition.colorGreenMin * -2144030931) + Math.random() * (double)(-158846081 * this.definition.colorGreenRange)) << 8 | (int)(this.definition.colorBlueMin * -1638116031 + Math.random() * (double)(this.definition.colorBlueRange * -24290837)) | (int)(this.definition.colorAlphaMin * 1142121995 + Math.random() * (double)(628491067 * this.definition.colorAlphaRange)) << 24;
                    }

                    int textureId = this.definition.textureId * 533954263;
                    if(!renderer.hasFeature() && !this.definition.keepTexture) {
                        textureId = -1;
                    }

                    EffectParticle spawnedParticle;
                    // The pool is used while its read index differs from addCount. Once the
                    // indices meet, new particles are allocated until the indices differ again.
                    if(1618053755 * EffectManager.activeCount != EffectManager.addCount * 1170848447) {
                        spawnedParticle = EffectManager.particlePool[EffectManager.activeCount * 1618053755];
                        EffectManager.activeCount = (1 + EffectManager.activeCount * 1618053755 & 1023) * -2031958861;
                        spawnedParticle.setupAltTwo(this, spawnX, spawnY, spawnZ, velocityXrand, velocityYrand, velocityZrand, lifeTicks, sizeValue, colorValue, growthValue, textureId, this.definition.flagA, this.definition.flagB);
                    } else {
                        spawnedParticle = new EffectParticle(this, spawnX, spawnY, spawnZ, velocityXrand, velocityYrand, velocityZrand, lifeTicks, sizeValue, colorValue, growthValue, textureId, this.definition.flagA, this.definition.flagB);
                    }

                    // Particles whose spawn time exceeds 256, one ms in this fixed-point form, are
                    // pre-advanced so a batch does not appear at a single instant.
                    if(spawnTime > 256) {
                        spawnedParticle.updateMotionAlt(unix, spawnTime >> 8);
                    }

                    this.particleCount += 793865919;
                    spawnTime += spawnTimeStep;
                }
            }
        }

        // On a key change, the objects are swapped and the stale one is refilled from the entity
        // with the centroid cache carried over.
        if(!this.current.isSameKeyWithFlag(this.previous, 920494529)) {
            PositionKey swapKey = this.previous;
            this.previous = this.current;
            this.current = swapKey;
            this.current.rotation = 1367904165 * this.entity.lifetime;
            this.current.offsetY = -31333805 * this.entity.priority;
            this.current.sizeX = this.entity.speed * -1075880177;
            this.current.sizeY = this.entity.delay * -2029357791;
            this.current.tileY = 651624123 * this.entity.sequence;
            this.current.regionY = 597910065 * this.entity.endX;
            this.current.tileX = -1259057869 * this.entity.height;
            this.current.localX = -1918983599 * this.entity.endY;
            this.current.offsetX = -1773730963 * this.entity.cycleCount;
            this.current.regionX = this.previous.regionX * 1;
            this.current.plane = 1 * this.previous.plane;
            this.current.level = this.previous.level * 1;
        }

        // The pass total feeds the global counter used for load throttling.
        EffectManager.pendingCount += this.particleCount * 2121636453;
    }

    /**
     * Runs checkCollision on every particle of this emitter against scene at time. It walks the
     * list with the same head-and-cursor pattern as the spawn methods.
     */
    void updateParticles(Scene scene, Renderer renderer, long time) {
        for(EffectParticle particle = (EffectParticle)this.particles.takeHead(-875945615); particle != null; particle = (EffectParticle)this.particles.getCursorNode(-126277482)) {
            particle.checkCollision(scene, renderer, time);
        }

    }

    /**
     * Re-reads the nine corner fields from the entity into current and updates stationary.
     */
    void syncStationaryState() {
        this.current.rotation = this.entity.lifetime * 1367904165;
        this.current.offsetY = -31333805 * this.entity.priority;
        this.current.sizeX = -1075880177 * this.entity.speed;
        this.current.sizeY = this.entity.delay * -2029357791;
        this.current.tileY = 651624123 * this.entity.sequence;
        this.current.regionY = 597910065 * this.entity.endX;
        this.current.tileX = -1259057869 * this.entity.height;
        this.current.localX = -1918983599 * this.entity.endY;
        this.current.offsetX = -1773730963 * this.entity.cycleCount;
        // Stationary means all three corners are equal on every axis; a difference on any one axis
        // is enough to clear it.
        if(183696111 * this.current.rotation == this.current.sizeY * -1618920971 && this.current.sizeY * -1618920971 == -585364197 * this.current.tileX && this.current.offsetY * -1525963855 == this.current.tileY * 1527179713 && this.current.localX * -751571571 == 1527179713 * this.current.tileY && 218355199 * this.current.regionY == this.current.sizeX * 460597265 && 423788567 * this.current.offsetX == this.current.regionY * 218355199) {
            this.stationary = true;
        } else if(this.stationary) {
            this.stationary = false;
            this.previous.rotation = 1 * this.current.rotation;
            this.previous.offsetY = 1 * this.current.offsetY;
            this.previous.sizeX = this.current.sizeX * 1;
            this.previous.sizeY = 1 * this.current.sizeY;
            this.previous.tileY = this.current.tileY * 1;
            this.previous.regionY = 1 * this.current.regionY;
            this.previous.tileX = this.current.tileX * 1;
            this.previous.localX = 1 * this.current.localX;
            this.previous.offsetX = this.current.offsetX * 1;
        }

    }

    /**
     * Same corner read and stationary update as syncStationaryState.
     */
    void syncStationaryStateCopy() {
        this.current.rotation = this.entity.lifetime * 1367904165;
        this.current.offsetY = -31333805 * this.entity.priority;
        this.current.sizeX = -1075880177 * this.entity.speed;
        this.current.sizeY = this.entity.delay * -2029357791;
        this.current.tileY = 651624123 * this.entity.sequence;
        this.current.regionY = 597910065 * this.entity.endX;
        this.current.tileX = -1259057869 * this.entity.height;
        this.current.localX = -1918983599 * this.entity.endY;
        this.current.offsetX = -1773730963 * this.entity.cycleCount;
        // Equality on all six pairings means the triangle has collapsed to a single point.
        if(183696111 * this.current.rotation == this.current.sizeY * -1618920971 && this.current.sizeY * -1618920971 == -585364197 * this.current.tileX && this.current.offsetY * -1525963855 == this.current.tileY * 1527179713 && this.current.localX * -751571571 == 1527179713 * this.current.tileY && 218355199 * this.current.regionY == this.current.sizeX * 460597265 && 423788567 * this.current.offsetX == this.current.regionY * 218355199) {
            this.stationary = true;
        } else if(this.stationary) {
            this.stationary = false;
            this.previous.rotation = 1 * this.current.rotation;
            this.previous.offsetY = 1 * this.current.offsetY;
            this.previous.sizeX = this.current.sizeX * 1;
            this.previous.sizeY = 1 * this.current.sizeY;
            this.previous.tileY = this.current.tileY * 1;
            this.previous.regionY = 1 * this.current.regionY;
            this.previous.tileX = this.current.tileX * 1;
            this.previous.localX = 1 * this.current.localX;
            this.previous.offsetX = this.current.offsetX * 1;
        }

    }

    /**
     * Runs the same steps with the same formulas as spawnParticles: gate, update, optional
     * direction rebuild, spawn by credit, key swap and count.
     */
    void spawnParticlesAlt(Renderer renderer, long unix, int deltaMs, boolean spawnAfterUpdate) {
        if(this.stale) {
            spawnAfterUpdate = false;
        } else if(EffectManager.sizeIndex * -31105337 < this.definition.minSizeIndex * 921734853) {
            spawnAfterUpdate = false;
        } else if(1719187169 * EffectManager.lastPendingCount > ScriptOpcodes2.delayTable[EffectManager.sizeIndex * -31105337]) {
            spawnAfterUpdate = false;
        } else if(this.stationary) {
            spawnAfterUpdate = false;
        } else if(-1 != this.definition.cycleLength * 1382406639) {
            // Time since construction in ms. A non-looping emitter with cycleLength 800 spawns
            // nothing once this exceeds 800.
            int timeInCycle = (int)(unix - 3492619733596942653L * this.startTime);
            if(!this.definition.looping && timeInCycle > this.definition.cycleLength * 1382406639) {
                spawnAfterUpdate = false;
            } else {
                timeInCycle %= this.definition.cycleLength * 1382406639;
            }

            if(!this.definition.fromStart && timeInCycle < this.definition.activeStart * -1816077901) {
                spawnAfterUpdate = false;
            }

            if(this.definition.fromStart && timeInCycle >= this.definition.activeStart * -1816077901) {
                spawnAfterUpdate = false;
            }
        }

        // Starts the per-pass count at zero before surviving particles are tallied.
        this.particleCount = 0;

        EffectParticle activeParticle;
        for(activeParticle = (EffectParticle)this.particles.takeHead(-1069589730); activeParticle != null; activeParticle = (EffectParticle)this.particles.getCursorNode(-482727601)) {
            activeParticle.updateMotionAlt(unix, deltaMs);
            this.particleCount += 793865919;
        }

        if(spawnAfterUpdate) {
            // Centroid of corners A, B and C. Corners (0,0,0), (30,0,0) and (0,30,0) give (10, 10,
            // 0).
            int composedUsedRegion = (this.current.sizeY * -1618920971 + this.current.rotation * 183696111 + this.current.tileX * -585364197) / 3;
            int composedDepth = (this.current.offsetY * -1525963855 + this.current.tileY * 1527179713 + -751571571 * this.current.localX) / 3;
            int composedPlane = (this.current.offsetX * 423788567 + (this.current.sizeX * 460597265 + 218355199 * this.current.regionY)) / 3;
            if(this.current.regionX * -1688876903 != composedUsedRegion || composedDepth != 1248535871 * this.current.plane || composedPlane != 1118904363 * this.current.level || !this.initialized) {
                this.current.regionX = composedUsedRegion * 583011241;
                this.current.plane = composedDepth * 620055231;
                this.current.level = composedPlane * -1517904253;
                int deltaSize = this.current.sizeY * -1618920971 - 183696111 * this.current.rotation;
                int deltaRotation = 1527179713 * this.current.tileY - -1525963855 * this.current.offsetY;
                int deltaOffset = 218355199 * this.current.regionY - this.current.sizeX * 460597265;
                int previousSize = this.current.tileX * -585364197 - 183696111 * this.current.rotation;
                int previousRotation = this.current.localX * -751571571 - -1525963855 * this.current.offsetY;
                int previousOffset = this.current.offsetX * 423788567 - this.current.sizeX * 460597265;
                this.velocityX = (previousOffset * deltaRotation - previousRotation * deltaOffset) * -397226439;
                this.velocityY = -1998078593 * (deltaOffset * previousSize - previousOffset * deltaSize);
                this.velocityZ = 1771816433 * (deltaSize * previousRotation - previousSize * deltaRotation);

                // Keeps each component of the raw normal within ±32767 by halving all three
                // together, preserving their ratios.
                while(this.velocityX * -1915961335 > 32767 || this.velocityY * -1653472641 > 32767 || this.velocityZ * -452031727 > 32767 || this.velocityX * -1915961335 < -32767 || -1653472641 * this.velocityY < -32767 || this.velocityZ * -452031727 < -32767) {
                    this.velocityX = (-1915961335 * this.velocityX >> 1) * -397226439;
                    this.velocityY = (-1653472641 * this.velocityY >> 1) * -1998078593;
                    this.velocityZ = 1771816433 * (-452031727 * this.velocityZ >> 1);
                }

                int velocityMagnitude = (int)Math.sqrt((double)(-452031727 * this.velocityZ * (this.velocityZ * -452031727) + (-1653472641 * this.velocityY * (-1653472641 * this.velocityY) + -1915961335 * this.velocityX * (-1915961335 * this.velocityX))));
                if(velocityMagnitude <= 0) {
                    velocityMagnitude = 1;
                }

                this.velocityX = -397226439 * (this.velocityX * -768098313 / velocityMagnitude);
                this.velocityY = -1998078593 * (this.velocityY * 1674411393 / velocityMagnitude);
                this.velocityZ = 1771816433 * (this.velocityZ * 1618605295 / velocityMagnitude);
                if(this.definition.maxAngleH > 0 || this.definition.maxAngleV > 0) {
                    int baseYaw = (int)(Math.atan2((double)(-452031727 * this.velocityZ), (double)(-1915961335 * this.velocityX)) * 2607.5945876176133D);
                    int basePitch = (int)(Math.atan2((double)(-1653472641 * this.velocityY), Math.sqrt((double)(velocityX * -1915961335 * (this.velocityX * -1915961335) + -452031727 * velocityZ * (this.velocityZ * -452031727)))) * 2607.5945876176133D);
                    this.phaseXRange = (this.definition.maxAngleH - this.definition.minAngleH) * -1861218073;
                    this.phaseX = (baseYaw + this.definition.minAngleH - (1302332119 * this.phaseXRange >> 1)) * 1979407807;
                    this.phaseYRange = (this.definition.maxAngleV - this.definition.minAngleV) * -936662011;
                    this.phaseY = (basePitch + this.definition.minAngleV - (1187922125 * this.phaseYRange >> 1)) * 387371923;
                }

                this.initialized = true;
            }

            // Credit grows by deltaMs times a random rate between minRate and maxRate. A rate
            // fixed at 4 over 16 ms adds 64, exactly one particle.
            this.spawnRemainder += (int)((double)deltaMs * ((double)(-2129625301 * this.definition.minRate) + Math.random() * (double)(838057639 * this.definition.maxRate - -2129625301 * this.definition.minRate))) * 737981455;
            if(-491799825 * this.spawnRemainder > 63) {
                int spawnCount = -491799825 * this.spawnRemainder >> 6;
                this.spawnRemainder = 737981455 * (-491799825 * this.spawnRemainder & 63);
                // Spacing of spawn times in 1/256 ms. A single particle gets the whole deltaMs as
                // its step, but as the first it is never pre-advanced.
                int spawnTimeStep = (deltaMs << 8) / spawnCount;
                int spawnTime = 0;

                for(int spawnIndex = 0; spawnIndex < spawnCount; ++spawnIndex) {
                    int velocityXrand;
                    int velocityYrand;
                    int velocityZrand;
                    if(this.definition.maxAngleH > 0 || this.definition.maxAngleV > 0) {
                        int randomYaw = this.phaseX * -107769281 + (int)(Math.random() * (double)(1302332119 * this.phaseXRange));
                        randomYaw &= 16383;
                        int randomYawSin = AngleTables.sinTable[randomYaw];
                        int randomYawCos = AngleTables.cosTable[randomYaw];
                        int randomPitch = this.phaseY * -1139391845 + (int)((double)(1187922125 * this.phaseYRange) * Math.random());
                        randomPitch &= 8191;
                        int randomPitchSin = AngleTables.sinTable[randomPitch];
                        int randomPitchCos = AngleTables.cosTable[randomPitch];
                        int randomDirectionLength = 13;
                        velocityXrand = randomYawCos * randomPitchSin >> randomDirectionLength;
                        velocityYrand = (randomPitchCos << 1) * -1;
                        velocityZrand = randomYawSin * randomPitchSin >> randomDirectionLength;
                    } else {
                        velocityXrand = -1915961335 * this.velocityX;
                        velocityYrand = -1653472641 * this.velocityY;
                        velocityZrand = this.velocityZ * -452031727;
                    }

                    // Barycentric sampling, uniform over the triangle once the pair is folded.
                    float randomAlpha = (float)Math.random();
                    float randomBeta = (float)Math.random();
                    if(randomBeta + randomAlpha > 1.0F) {
                        randomAlpha = 1.0F - randomAlpha;
                        randomBeta = 1.0F - randomBeta;
                    }

                    float randomGamma = 1.0F - (randomAlpha + randomBeta);
                    int spawnX = (int)((float)(this.current.sizeY * -1618920971) * randomBeta + (float)(this.current.rotation * 183696111) * randomAlpha + randomGamma * (float)(this.current.tileX * -585364197));
                    int spawnY = (int)((float)(this.current.localX * -751571571) * randomGamma + ((float)(this.current.tileY * 1527179713) * randomBeta + (float)(this.current.offsetY * -1525963855) * randomAlpha));
                    int spawnZ = (int)((float)(423788567 * this.current.offsetX) * randomGamma + (randomAlpha * (float)(460597265 * this.current.sizeX) + randomBeta * (float)(this.current.regionY * 218355199)));
                    // Life, size and growth values each get an independent random draw within
                    // their definition ranges.
                    int lifeTicks = 1903296125 * this.definition.minLife + (int)(Math.random() * (double)(this.definition.maxLife * 1875496637 - 1903296125 * this.definition.minLife));
                    int sizeValue = -782044117 * this.definition.minSize + (int)(Math.random() * (double)(this.definition.maxSize * -1712706073 - -782044117 * this.definition.minSize));
                    int growthValue = -1984860545 * this.definition.minGrowth + (int)(Math.random() * (double)(260790855 * this.definition.maxGrowth - -1984860545 * this.definition.minGrowth));
                    int colorValue;
                    if(this.definition.useSharedColorRandom) {
                        double sharedRandom = Math.random();
                        colorValue = (int)(this.definition.colorRedMin * -1316959343 + sharedRandom * (double)(-2017475009 * this.definition.colorRedRange)) << 16 | (int)(this.definition.colorGreenMin * -2144030931 + sharedRandom * (double)(-158846081 * this.definition.colorGreenRange)) << 8 | (int)(this.definition.colorBlueMin * -1638116031 + sharedRandom * (double)(-24290837 * this.definition.colorBlueRange)) | (int)(this.definition.colorAlphaMin * 1142121995 + Math.random() * (double)(628491067 * this.definition.colorAlphaRange)) << 24;
                    } else {
                        colorValue = (int)(this.definition.colorRedMin * -1316959343 + Math.random() * (double)(this.definition.colorRedRange * -2017475009)) << 16 | (int)((double)(this.definition.colorGreenMin * -2144030931) + Math.random() * (double)(-158846081 * this.definition.colorGreenRange)) << 8 | (int)(this.definition.colorBlueMin * -1638116031 + Math.random() * (double)(this.definition.colorBlueRange * -24290837)) | (int)(this.definition.colorAlphaMin * 1142121995 + Math.random() * (double)(628491067 * this.definition.colorAlphaRange)) << 24;
                    }

                    int textureId = this.definition.textureId * 533954263;
                    if(!renderer.hasFeature() && !this.definition.keepTexture) {
                        textureId = -1;
                    }

                    EffectParticle spawnedParticle;
                    // Takes a pooled particle while free slots remain, advancing the wrapping
                    // index, and allocates otherwise.
                    if(1618053755 * EffectManager.activeCount != EffectManager.addCount * 1170848447) {
                        spawnedParticle = EffectManager.particlePool[EffectManager.activeCount * 1618053755];
                        EffectManager.activeCount = (1 + EffectManager.activeCount * 1618053755 & 1023) * -2031958861;
                        spawnedParticle.setupAltTwo(this, spawnX, spawnY, spawnZ, velocityXrand, velocityYrand, velocityZrand, lifeTicks, sizeValue, colorValue, growthValue, textureId, this.definition.flagA, this.definition.flagB);
                    } else {
                        spawnedParticle = new EffectParticle(this, spawnX, spawnY, spawnZ, velocityXrand, velocityYrand, velocityZrand, lifeTicks, sizeValue, colorValue, growthValue, textureId, this.definition.flagA, this.definition.flagB);
                    }

                    // Pre-advances later particles of the batch by their whole-millisecond offset
                    // within the frame.
                    if(spawnTime > 256) {
                        spawnedParticle.updateMotionAlt(unix, spawnTime >> 8);
                    }

                    this.particleCount += 793865919;
                    spawnTime += spawnTimeStep;
                }
            }
        }

        // When the keys differ, they are swapped and current is refilled from the entity, keeping
        // the last centroid for the next comparison.
        if(!this.current.isSameKeyWithFlag(this.previous, 1075921847)) {
            PositionKey swapKey = this.previous;
            this.previous = this.current;
            this.current = swapKey;
            this.current.rotation = 1367904165 * this.entity.lifetime;
            this.current.offsetY = -31333805 * this.entity.priority;
            this.current.sizeX = this.entity.speed * -1075880177;
            this.current.sizeY = this.entity.delay * -2029357791;
            this.current.tileY = 651624123 * this.entity.sequence;
            this.current.regionY = 597910065 * this.entity.endX;
            this.current.tileX = -1259057869 * this.entity.height;
            this.current.localX = -1918983599 * this.entity.endY;
            this.current.offsetX = -1773730963 * this.entity.cycleCount;
            this.current.regionX = this.previous.regionX * 1;
            this.current.plane = 1 * this.previous.plane;
            this.current.level = this.previous.level * 1;
        }

        // Contributes the surviving and spawned count to the global pending total.
        EffectManager.pendingCount += this.particleCount * 2121636453;
    }

    /**
     * Runs the same steps with the same formulas as spawnParticles, in the same order.
     */
    void spawnParticlesAltOffset(Renderer renderer, long unix, int deltaMs, boolean spawnAfterUpdate) {
        if(this.stale) {
            spawnAfterUpdate = false;
        } else if(EffectManager.sizeIndex * -31105337 < this.definition.minSizeIndex * 921734853) {
            spawnAfterUpdate = false;
        } else if(1719187169 * EffectManager.lastPendingCount > ScriptOpcodes2.delayTable[EffectManager.sizeIndex * -31105337]) {
            spawnAfterUpdate = false;
        } else if(this.stationary) {
            spawnAfterUpdate = false;
        } else if(-1 != this.definition.cycleLength * 1382406639) {
            // Age since construction, checked against the cycle window when cycleLength is not -1.
            int timeInCycle = (int)(unix - 3492619733596942653L * this.startTime);
            if(!this.definition.looping && timeInCycle > this.definition.cycleLength * 1382406639) {
                spawnAfterUpdate = false;
            } else {
                timeInCycle %= this.definition.cycleLength * 1382406639;
            }

            if(!this.definition.fromStart && timeInCycle < this.definition.activeStart * -1816077901) {
                spawnAfterUpdate = false;
            }

            if(this.definition.fromStart && timeInCycle >= this.definition.activeStart * -1816077901) {
                spawnAfterUpdate = false;
            }
        }

        // The count is rebuilt from zero on every pass.
        this.particleCount = 0;

        EffectParticle activeParticle;
        for(activeParticle = (EffectParticle)this.particles.takeHead(-648006378); activeParticle != null; activeParticle = (EffectParticle)this.particles.getCursorNode(377983494)) {
            activeParticle.updateMotionAlt(unix, deltaMs);
            this.particleCount += 793865919;
        }

        if(spawnAfterUpdate) {
            // Integer centroid. Truncating division means a movement of one unit on one corner can
            // leave the centroid, and so the direction, unchanged.
            int composedUsedRegion = (this.current.sizeY * -1618920971 + this.current.rotation * 183696111 + this.current.tileX * -585364197) / 3;
            int composedDepth = (this.current.offsetY * -1525963855 + this.current.tileY * 1527179713 + -751571571 * this.current.localX) / 3;
            int composedPlane = (this.current.offsetX * 423788567 + (this.current.sizeX * 460597265 + 218355199 * this.current.regionY)) / 3;
            if(this.current.regionX * -1688876903 != composedUsedRegion || composedDepth != 1248535871 * this.current.plane || composedPlane != 1118904363 * this.current.level || !this.initialized) {
                this.current.regionX = composedUsedRegion * 583011241;
                this.current.plane = composedDepth * 620055231;
                this.current.level = composedPlane * -1517904253;
                int deltaSize = this.current.sizeY * -1618920971 - 183696111 * this.current.rotation;
                int deltaRotation = 1527179713 * this.current.tileY - -1525963855 * this.current.offsetY;
                int deltaOffset = 218355199 * this.current.regionY - this.current.sizeX * 460597265;
                int previousSize = this.current.tileX * -585364197 - 183696111 * this.current.rotation;
                int previousRotation = this.current.localX * -751571571 - -1525963855 * this.current.offsetY;
                int previousOffset = this.current.offsetX * 423788567 - this.current.sizeX * 460597265;
                this.velocityX = (previousOffset * deltaRotation - previousRotation * deltaOffset) * -397226439;
                this.velocityY = -1998078593 * (deltaOffset * previousSize - previousOffset * deltaSize);
                this.velocityZ = 1771816433 * (deltaSize * previousRotation - previousSize * deltaRotation);

                // Halves the normal until each axis fits within ±32767, before the components are
                // squared to find the length.
                while(this.velocityX * -1915961335 > 32767 || this.velocityY * -1653472641 > 32767 || this.velocityZ * -452031727 > 32767 || this.velocityX * -1915961335 < -32767 || -1653472641 * this.velocityY < -32767 || this.velocityZ * -452031727 < -32767) {
                    this.velocityX = (-1915961335 * this.velocityX >> 1) * -397226439;
                    this.velocityY = (-1653472641 * this.velocityY >> 1) * -1998078593;
                    this.velocityZ = 1771816433 * (-452031727 * this.velocityZ >> 1);
                }

                int velocityMagnitude = (int)Math.sqrt((double)(-452031727 * this.velocityZ * (this.velocityZ * -452031727) + (-1653472641 * this.velocityY * (-1653472641 * this.velocityY) + -1915961335 * this.velocityX * (-1915961335 * this.velocityX))));
                if(velocityMagnitude <= 0) {
                    velocityMagnitude = 1;
                }

                this.velocityX = -397226439 * (this.velocityX * -768098313 / velocityMagnitude);
                this.velocityY = -1998078593 * (this.velocityY * 1674411393 / velocityMagnitude);
                this.velocityZ = 1771816433 * (this.velocityZ * 1618605295 / velocityMagnitude);
                if(this.definition.maxAngleH > 0 || this.definition.maxAngleV > 0) {
                    int baseYaw = (int)(Math.atan2((double)(-452031727 * this.velocityZ), (double)(-1915961335 * this.velocityX)) * 2607.5945876176133D);
                    int basePitch = (int)(Math.atan2((double)(-1653472641 * this.velocityY), Math.sqrt((double)(velocityX * -1915961335 * (this.velocityX * -1915961335) + -452031727 * velocityZ * (this.velocityZ * -452031727)))) * 2607.5945876176133D);
                    this.phaseXRange = (this.definition.maxAngleH - this.definition.minAngleH) * -1861218073;
                    this.phaseX = (baseYaw + this.definition.minAngleH - (1302332119 * this.phaseXRange >> 1)) * 1979407807;
                    this.phaseYRange = (this.definition.maxAngleV - this.definition.minAngleV) * -936662011;
                    this.phaseY = (basePitch + this.definition.minAngleV - (1187922125 * this.phaseYRange >> 1)) * 387371923;
                }

                this.initialized = true;
            }

            // Adds this pass's share of spawn credit. The remainder carried from earlier passes
            // keeps low rates emitting over time.
            this.spawnRemainder += (int)((double)deltaMs * ((double)(-2129625301 * this.definition.minRate) + Math.random() * (double)(838057639 * this.definition.maxRate - -2129625301 * this.definition.minRate))) * 737981455;
            if(-491799825 * this.spawnRemainder > 63) {
                int spawnCount = -491799825 * this.spawnRemainder >> 6;
                this.spawnRemainder = 737981455 * (-491799825 * this.spawnRemainder & 63);
                // Time step between spawns in 1/256 ms. Three particles over 9 ms give 2304 / 3 =
                // 768, which is 3 ms apart.
                int spawnTimeStep = (deltaMs << 8) / spawnCount;
                int spawnTime = 0;

                for(int spawnIndex = 0; spawnIndex < spawnCount; ++spawnIndex) {
                    int velocityXrand;
                    int velocityYrand;
                    int velocityZrand;
                    if(this.definition.maxAngleH > 0 || this.definition.maxAngleV > 0) {
                        int randomYaw = this.phaseX * -107769281 + (int)(Math.random() * (double)(1302332119 * this.phaseXRange));
                        randomYaw &= 16383;
                        int randomYawSin = AngleTables.sinTable[randomYaw];
                        int randomYawCos = AngleTables.cosTable[randomYaw];
                        int randomPitch = this.phaseY * -1139391845 + (int)((double)(1187922125 * this.phaseYRange) * Math.random());
                        randomPitch &= 8191;
                        int randomPitchSin = AngleTables.sinTable[randomPitch];
                        int randomPitchCos = AngleTables.cosTable[randomPitch];
                        int randomDirectionLength = 13;
                        velocityXrand = randomYawCos * randomPitchSin >> randomDirectionLength;
                        velocityYrand = (randomPitchCos << 1) * -1;
                        velocityZrand = randomYawSin * randomPitchSin >> randomDirectionLength;
                    } else {
                        velocityXrand = -1915961335 * this.velocityX;
                        velocityYrand = -1653472641 * this.velocityY;
                        velocityZrand = this.velocityZ * -452031727;
                    }

                    // Random point inside the triangle from two folded uniform draws.
                    float randomAlpha = (float)Math.random();
                    float randomBeta = (float)Math.random();
                    if(randomBeta + randomAlpha > 1.0F) {
                        randomAlpha = 1.0F - randomAlpha;
                        randomBeta = 1.0F - randomBeta;
                    }

                    float randomGamma = 1.0F - (randomAlpha + randomBeta);
                    int spawnX = (int)((float)(this.current.sizeY * -1618920971) * randomBeta + (float)(this.current.rotation * 183696111) * randomAlpha + randomGamma * (float)(this.current.tileX * -585364197));
                    int spawnY = (int)((float)(this.current.localX * -751571571) * randomGamma + ((float)(this.current.tileY * 1527179713) * randomBeta + (float)(this.current.offsetY * -1525963855) * randomAlpha));
                    int spawnZ = (int)((float)(423788567 * this.current.offsetX) * randomGamma + (randomAlpha * (float)(460597265 * this.current.sizeX) + randomBeta * (float)(this.current.regionY * 218355199)));
                    int lifeTicks = 1903296125 * this.definition.minLife + (int)(Math.random() * (double)(this.definition.maxLife * 1875496637 - 1903296125 * this.definition.minLife));
                    int sizeValue = -782044117 * this.definition.minSize + (int)(Math.random() * (double)(this.definition.maxSize * -1712706073 - -782044117 * this.definition.minSize));
                    int growthValue = -1984860545 * this.definition.minGrowth + (int)(Math.random() * (double)(260790855 * this.definition.maxGrowth - -1984860545 * this.definition.minGrowth));
                    int colorValue;
                    if(this.definition.useSharedColorRandom) {
                        double sharedRandom = Math.random();
                        colorValue = (int)(this.definition.colorRedMin * -1316959343 + sharedRandom * (double)(-2017475009 * this.definition.colorRedRange)) << 16 | (int)(this.definition.colorGreenMin * -2144030931 + sharedRandom * (double)(-158846081 * this.definition.colorGreenRange)) << 8 | (int)(this.definition.colorBlueMin * -1638116031 + sharedRandom * (double)(-24290837 * this.definition.colorBlueRange)) | (int)(this.definition.colorAlphaMin * 1142121995 + Math.random() * (double)(628491067 * this.definition.colorAlphaRange)) << 24;
                    } else {
                        colorValue = (int)(this.definition.colorRedMin * -1316959343 + Math.random() * (double)(this.definition.colorRedRange * -2017475009)) << 16 | (int)((double)(this.definition.colorGreenMin * -2144030931) + Math.random() * (double)(-158846081 * this.definition.colorGreenRange)) << 8 | (int)(this.definition.colorBlueMin * -1638116031 + Math.random() * (double)(this.definition.colorBlueRange * -24290837)) | (int)(this.definition.colorAlphaMin * 1142121995 + Math.random() * (double)(628491067 * this.definition.colorAlphaRange)) << 24;
                    }

                    int textureId = this.definition.textureId * 533954263;
                    if(!renderer.hasFeature() && !this.definition.keepTexture) {
                        textureId = -1;
                    }

                    EffectParticle spawnedParticle;
                    // Prefers a pooled particle while the ring indices differ and allocates a new
                    // one otherwise.
                    if(1618053755 * EffectManager.activeCount != EffectManager.addCount * 1170848447) {
                        spawnedParticle = EffectManager.particlePool[EffectManager.activeCount * 1618053755];
                        EffectManager.activeCount = (1 + EffectManager.activeCount * 1618053755 & 1023) * -2031958861;
                        spawnedParticle.setupAltTwo(this, spawnX, spawnY, spawnZ, velocityXrand, velocityYrand, velocityZrand, lifeTicks, sizeValue, colorValue, growthValue, textureId, this.definition.flagA, this.definition.flagB);
                    } else {
                        spawnedParticle = new EffectParticle(this, spawnX, spawnY, spawnZ, velocityXrand, velocityYrand, velocityZrand, lifeTicks, sizeValue, colorValue, growthValue, textureId, this.definition.flagA, this.definition.flagB);
                    }

                    if(spawnTime > 256) {
                        spawnedParticle.updateMotionAlt(unix, spawnTime >> 8);
                    }

                    this.particleCount += 793865919;
                    spawnTime += spawnTimeStep;
                }
            }
        }

        // Refreshes the corner keys only when they differ, reusing the two key objects by swapping
        // them.
        if(!this.current.isSameKeyWithFlag(this.previous, 381752933)) {
            PositionKey swapKey = this.previous;
            this.previous = this.current;
            this.current = swapKey;
            this.current.rotation = 1367904165 * this.entity.lifetime;
            this.current.offsetY = -31333805 * this.entity.priority;
            this.current.sizeX = this.entity.speed * -1075880177;
            this.current.sizeY = this.entity.delay * -2029357791;
            this.current.tileY = 651624123 * this.entity.sequence;
            this.current.regionY = 597910065 * this.entity.endX;
            this.current.tileX = -1259057869 * this.entity.height;
            this.current.localX = -1918983599 * this.entity.endY;
            this.current.offsetX = -1773730963 * this.entity.cycleCount;
            this.current.regionX = this.previous.regionX * 1;
            this.current.plane = 1 * this.previous.plane;
            this.current.level = this.previous.level * 1;
        }

        // Adds this pass's particle count to EffectManager.pendingCount.
        EffectManager.pendingCount += this.particleCount * 2121636453;
    }

    /**
     * Same corner read and stationary update as syncStationaryState. The constructor calls it
     * before copying current into previous.
     */
    void syncStateFromDefinition(int dummy) {
        this.current.rotation = this.entity.lifetime * 1367904165;
        this.current.offsetY = -31333805 * this.entity.priority;
        this.current.sizeX = -1075880177 * this.entity.speed;
        this.current.sizeY = this.entity.delay * -2029357791;
        this.current.tileY = 651624123 * this.entity.sequence;
        this.current.regionY = 597910065 * this.entity.endX;
        this.current.tileX = -1259057869 * this.entity.height;
        this.current.localX = -1918983599 * this.entity.endY;
        this.current.offsetX = -1773730963 * this.entity.cycleCount;
        // Sets stationary when all three corners are equal, the same test used by the other sync
        // methods.
        if(183696111 * this.current.rotation == this.current.sizeY * -1618920971 && this.current.sizeY * -1618920971 == -585364197 * this.current.tileX && this.current.offsetY * -1525963855 == this.current.tileY * 1527179713 && this.current.localX * -751571571 == 1527179713 * this.current.tileY && 218355199 * this.current.regionY == this.current.sizeX * 460597265 && 423788567 * this.current.offsetX == this.current.regionY * 218355199) {
            this.stationary = true;
        } else if(this.stationary) {
            this.stationary = false;
            this.previous.rotation = 1 * this.current.rotation;
            this.previous.offsetY = 1 * this.current.offsetY;
            this.previous.sizeX = this.current.sizeX * 1;
            this.previous.sizeY = 1 * this.current.sizeY;
            this.previous.tileY = this.current.tileY * 1;
            this.previous.regionY = 1 * this.current.regionY;
            this.previous.tileX = this.current.tileX * 1;
            this.previous.localX = 1 * this.current.localX;
            this.previous.offsetX = this.current.offsetX * 1;
        }

    }

    /**
     * Same collision pass over every particle as updateParticles.
     */
    void updateParticlesAlt(Scene scene, Renderer renderer, long time) {
        for(EffectParticle particle = (EffectParticle)this.particles.takeHead(-239963480); particle != null; particle = (EffectParticle)this.particles.getCursorNode(-1114914051)) {
            particle.checkCollision(scene, renderer, time);
        }

    }

    /**
     * Same collision pass over every particle as updateParticles.
     */
    void updateParticlesAltTwo(Scene scene, Renderer renderer, long time) {
        for(EffectParticle particle = (EffectParticle)this.particles.takeHead(-669968182); particle != null; particle = (EffectParticle)this.particles.getCursorNode(652879128)) {
            particle.checkCollision(scene, renderer, time);
        }

    }

    /**
     * Same collision pass over every particle as updateParticles.
     */
    void updateParticlesAltThree(Scene scene, Renderer renderer, long time) {
        for(EffectParticle particle = (EffectParticle)this.particles.takeHead(-797663602); particle != null; particle = (EffectParticle)this.particles.getCursorNode(234014043)) {
            particle.checkCollision(scene, renderer, time);
        }

    }

    /**
     * Passes text, value and true to StringUtils2.parseIntWithRadix and returns its result
     * unchanged.
     */
    public static int indexOf(CharSequence text, int value, byte dummy) {
        return StringUtils2.parseIntWithRadix(text, value, true);
    }

    /**
     * Pops one int from the script stack as a packed component id. It passes the cached object for
     * that id, the widget entries for the id's group and the stack to
     * TextureTables.setScriptTargetDelay.
     */
    static final void handleScriptOpA(ScriptStack stack, byte dummy) {
        // The pointer is decremented before the read, so the popped value is the last one pushed.
        int componentId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        LocationDefinition location = VarBitCache.getCachedObject(componentId, (byte) 27);
        // The upper 16 bits of the id select the group, so id 327683 (5 << 16 | 3) selects group
        // 5.
        WidgetEntries entries = ScriptTable.widgetEntries[componentId >> 16];
        TextureTables.setScriptTargetDelay(location, entries, stack, (byte)1);
    }

    /**
     * Pops one int and passes 1 to applyToBufferAlt for preferences.indexedState if the int equals
     * 1, otherwise 0. It then saves, updates settings flags and clears client.isReady, in that
     * order. Any popped value other than 1, such as 2 or -1, counts as 0.
     */
    static final void handleScriptOpB(ScriptStack stack, int dummy) {
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1 ? 1 : 0, 435905365);
        Variant.saveBufferToFile((byte)69);
        BufferPool.updateSettingsFlags(-2776539);
        client.isReady = false;
    }

    /**
     * Chooses the looping movement animation for actor from its stance definition. The choice
     * depends on moveType, the relative facing, turnDelta, and, with a target index, the angle to
     * client.actorAngles[angleIndex]. A candidate is used only if its id is not -1; otherwise the
     * next option in the same branch applies.
     */
    static void handleActorAnimation(PathingEntity actor, int moveType, int angleIndex, int turnDelta, int dummy) {
        ObjectDefinition animDefinition = actor.getStanceDefinition(1154194592);
        ActorAnimationState animState = actor.animationState;
        // Target facing relative to the current one, wrapped into 0-16383.
        int relativeAngle = actor.targetAngle - actor.orientation.getAngle() & 16383;
        // SENTINEL_A movement: when facing matches and idleTimer is at most 25, the idle-set
        // animation is kept or restarted. Otherwise a negative or positive turnDelta uses scaleX
        // or scaleY when defined.
        if(ByteSentinels.SENTINEL_A.code == moveType) {
            if(relativeAngle == 0 && actor.idleTimer * -760798803 <= 25) {
                // Restarts only if no sequence is active or the active one is not among the
                // definition's configured ids, so a playing member of the set keeps running.
                if(!animState.sequenceActive || !animDefinition.containsConfigIdB(animState.getSequenceId((byte)-16), 1134935588)) {
                    animState.startLooped(animDefinition.pickRandomConfigIdC(553102842), false, true, (short)-29222);
                    // Records whether starting actually produced a sequence, which controls the
                    // keep-or-restart check on the next call.
                    animState.sequenceActive = animState.hasSequence(-1996250230);
                }
            } else if (turnDelta < 0 && -1 != animDefinition.scaleX * 1093312627) {
                animState.startLooped(1093312627 * animDefinition.scaleX, false, true, (short)-1192);
                animState.sequenceActive = false;
            } else if (turnDelta > 0 && -1 != animDefinition.scaleY * -149579719) {
                animState.startLooped(animDefinition.scaleY * -149579719, false, true, (short)-21240);
                animState.sequenceActive = false;
            } else if (!animState.sequenceActive || !animDefinition.containsConfigIdB(animState.getSequenceId((byte)-43), 141568546)) {
                animState.startLooped(animDefinition.pickRandomConfigIdC(553102842), false, true, (short)-720);
                animState.sequenceActive = actor.animationState.hasSequence(-1824000016);
            }
        } else if(-1 != actor.targetIndex * -1176201905 && (relativeAngle >= 10240 || relativeAngle <= 2048)) {
            // Bands of this angle: (2048, 6144], (6144, 10240) and [10240, 14336) each have their
            // own animation, and anything else, such as 0 or 15000, uses the family's base. An
            // angle of 8192 falls in the middle band.
            int targetAngle = client.actorAngles[angleIndex] - actor.orientation.getAngle() & 16383;
            // SENTINEL_B uses the offsetX family (shadow, ambientLight, contrast) when offsetX is
            // defined. SENTINEL_C uses the sizeX family (lightY, offsetZ, offsetY) when sizeX is
            // defined. Other move types use rotationY, rotationX, scaleZ and then secondaryId.
            if(moveType == ByteSentinels.SENTINEL_B.code && 126072965 * animDefinition.offsetX != -1) {
                if(targetAngle > 2048 && targetAngle <= 6144 && -1 != 508621753 * animDefinition.shadow) {
                    animState.startLooped(animDefinition.shadow * 508621753, false, true, (short)-11847);
                } else if(targetAngle >= 10240 && targetAngle < 14336 && -1 != 2102057721 * animDefinition.ambientLight) {
                    animState.startLooped(animDefinition.ambientLight * 2102057721, false, true, (short)-6877);
                } else if(targetAngle > 6144 && targetAngle < 10240 && 1781418471 * animDefinition.contrast != -1) {
                    animState.startLooped(animDefinition.contrast * 1781418471, false, true, (short)-25752);
                } else {
                    animState.startLooped(126072965 * animDefinition.offsetX, false, true, (short)-13354);
                }
            } else if(moveType == ByteSentinels.SENTINEL_C.code && -560887339 * animDefinition.sizeX != -1) {
                if(targetAngle > 2048 && targetAngle <= 6144 && 1200652673 * animDefinition.lightY != -1) {
                    animState.startLooped(animDefinition.lightY * 1200652673, false, true, (short)-10497);
                } else if(targetAngle >= 10240 && targetAngle < 14336 && -1 != animDefinition.offsetZ * 1506563391) {
                    animState.startLooped(1506563391 * animDefinition.offsetZ, false, true, (short)-13292);
                } else if(targetAngle > 6144 && targetAngle < 10240 && animDefinition.offsetY * 744783829 != -1) {
                    animState.startLooped(animDefinition.offsetY * 744783829, false, true, (short)-26070);
                } else {
                    animState.startLooped(animDefinition.sizeX * -560887339, false, true, (short)-21596);
                }
            } else if(targetAngle > 2048 && targetAngle <= 6144 && -1 != 1705386801 * animDefinition.rotationY) {
                animState.startLooped(animDefinition.rotationY * 1705386801, false, true, (short)-5118);
            } else if(targetAngle >= 10240 && targetAngle < 14336 && -1 != animDefinition.rotationX * 61705485) {
                animState.startLooped(61705485 * animDefinition.rotationX, false, true, (short)-3179);
            } else if(targetAngle > 6144 && targetAngle < 10240 && -1 != -1485353589 * animDefinition.scaleZ) {
                animState.startLooped(-1485353589 * animDefinition.scaleZ, false, true, (short)-26555);
            } else {
                animState.startLooped(animDefinition.secondaryId * 654341583, false, true, (short)-16733);
            }

            // Directional choices skip the idle-set check, so the flag is cleared and the next
            // SENTINEL_A call restarts its idle animation.
            animState.sequenceActive = false;
        } else if(relativeAngle == 0 && -760798803 * actor.idleTimer <= 25) {
            if(ByteSentinels.SENTINEL_B.code == moveType && -1 != animDefinition.offsetX * 126072965) {
                animState.startLooped(animDefinition.offsetX * 126072965, false, true, (short)-19292);
            } else if(ByteSentinels.SENTINEL_C.code == moveType && -560887339 * animDefinition.sizeX != -1) {
                animState.startLooped(-560887339 * animDefinition.sizeX, false, true, (short)-8363);
            } else {
                animState.startLooped(animDefinition.secondaryId * 654341583, false, true, (short)-4794);
            }

            animState.sequenceActive = false;
        } else {
            if(ByteSentinels.SENTINEL_B.code == moveType && -1 != animDefinition.offsetX * 126072965) {
                if(turnDelta < 0 && -1 != animDefinition.lightX * -1098288111) {
                    animState.startLooped(animDefinition.lightX * -1098288111, false, true, (short)-27286);
                } else if(turnDelta > 0 && -1 != 1684805249 * animDefinition.lightXScale) {
                    animState.startLooped(animDefinition.lightXScale * 1684805249, false, true, (short)-24378);
                } else {
                    animState.startLooped(126072965 * animDefinition.offsetX, false, true, (short)-12984);
                }
            } else if(moveType == ByteSentinels.SENTINEL_C.code && animDefinition.sizeX * -560887339 != -1) {
                if(turnDelta < 0 && -1 != animDefinition.widthOffset * -232902415) {
                    animState.startLooped(-232902415 * animDefinition.widthOffset, false, true, (short)-3916);
                } else if(turnDelta > 0 && 1577590065 * animDefinition.heightOffset != -1) {
                    animState.startLooped(animDefinition.heightOffset * 1577590065, false, true, (short)-9490);
                } else {
                    animState.startLooped(animDefinition.sizeX * -560887339, false, true, (short)-11127);
                }
            } else if(turnDelta < 0 && -1 != animDefinition.lightIntensity * -9179377) {
                animState.startLooped(-9179377 * animDefinition.lightIntensity, false, true, (short)-27203);
            } else if(turnDelta > 0 && -1 != -265563199 * animDefinition.lightZ) {
                animState.startLooped(animDefinition.lightZ * -265563199, false, true, (short)-3188);
            } else {
                animState.startLooped(animDefinition.secondaryId * 654341583, false, true, (short)-20516);
            }

            // As in the other non-SENTINEL_A branches, sequenceActive is cleared after any choice.
            animState.sequenceActive = false;
        }
    }

    /**
     * Clamps IntFormatter.zoomLevel into 0 to CameraSettings.zoomMax and ViewportClip.viewDepth
     * into 0 to CameraSettings.distanceMax. Each clamp that fires also resets MapViewState.offsetX
     * and offsetY to the same fixed pair.
     */
    static void clampZoomLimits(byte dummy) {
        // The below-zero check runs before the maximum check. If the maximum were negative, both
        // would fire and the maximum would be the final value.
        if(-1828063271 * IntFormatter.zoomLevel < 0) {
            IntFormatter.zoomLevel = 0;
            MapViewState.offsetX = 1887964219;
            MapViewState.offsetY = 1785772765;
        }

        if(IntFormatter.zoomLevel * -1828063271 > CameraSettings.zoomMax) {
            IntFormatter.zoomLevel = CameraSettings.zoomMax * -1477109655;
            MapViewState.offsetX = 1887964219;
            MapViewState.offsetY = 1785772765;
        }

        // The view depth is clamped the same way, independently of whether zoom was clamped.
        if(ViewportClip.viewDepth * 566042423 < 0) {
            ViewportClip.viewDepth = 0;
            MapViewState.offsetX = 1887964219;
            MapViewState.offsetY = 1785772765;
        }

        if(ViewportClip.viewDepth * 566042423 > CameraSettings.distanceMax) {
            ViewportClip.viewDepth = CameraSettings.distanceMax * -639580537;
            MapViewState.offsetX = 1887964219;
            MapViewState.offsetY = 1785772765;
        }

    }
}
