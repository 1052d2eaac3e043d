/*
 * Simulates one particle of an effect. Each motion update counts its life down, fades its colour
 * and alpha, adjusts speed, applies distance damping and three kinds of forces, then steps the
 * fixed-point position along a short direction vector scaled by speed. The three force kinds are
 * local forces found in the group's effects, global forces looked up by id in
 * EffectManager.globalForces, and general forces with a fixed direction. The collision checks
 * release the particle when it leaves the scene, crosses the set floor or ceiling heights, rises
 * too far above the top plane or lands inside an object hitbox on its tile; any particle that
 * survives is enqueued on the group's particle group. Registration claims the next slot of the
 * group's nodes ring, releasing whatever held it, and every release clears that slot and parks the
 * object in EffectManager.particlePool. entry must be set before any of these run, since every one
 * of them reads entry.group or entry.definition.
 */
import java.util.Iterator;

public class EffectParticle extends Particle {
    /**
     * Index in entry.group.nodes that this particle holds. unregister nulls exactly this index, so
     * it must match the index used when the particle was registered.
     */
    short slot;
    /**
     * Y component of the travel direction. It stays a short because the update methods halve the
     * direction and double speed whenever forces push any component past ±32767.
     */
    short directionY;
    /**
     * Total life in ticks as given at setup. lifetime - remainingLife is the particle's age, and
     * the age gates every timed colour, alpha, speed and velocity change.
     */
    short lifetime;
    /**
     * Ticks left to live. Each motion update subtracts the elapsed ticks and releases the particle
     * once this reaches zero or below.
     */
    short remainingLife;
    /**
     * Low bytes of four 16-bit channels: red in bits 16-23, green in 8-15, blue in 0-7 and alpha
     * in 24-31. Each byte pairs with the high byte in the same bit position of pixelY.
     */
    int colourLow;
    /**
     * Magnitude that scales the direction vector when the position is stepped. Damping shrinks it,
     * and direction rescaling doubles it once per halving.
     */
    int speed;
    /**
     * X component of the travel direction, rescaled together with the Y and Z components.
     */
    short directionX;
    /**
     * Z component of the travel direction, rescaled together with the X and Y components.
     */
    short directionZ;
    /**
     * Ties the particle to its group (ring, effects, particle group), its definition (behaviour
     * settings), its particles list and the current emitter position used for damping.
     */
    EffectEntry entry;

    /**
     * Advances the particle by ticks steps; time is not read. The steps run in this order: life,
     * colour and alpha, speed and velocityX, damping, local forces, global forces, general forces,
     * direction rescale, position step. A force with applyMode 0 only accumulates into the newDir
     * values, so it bends the travel direction. Any other applyMode shifts the position at once,
     * before the final speed-driven step.
     */
    void updateMotion(long time, int ticks) {
        remainingLife -= ticks;
        // An expired particle is released and nothing else runs, so a dead particle is never moved
        // or tested against forces.
        if (remainingLife <= 0)
            unregister();
        else {
            // Whole units from the 12-bit fixed-point position, e.g. pixelX 40960 gives tileX 10.
            // This shift ignores scaleShift, unlike the collision methods, so damping and force
            // distances are measured in these units.
            int tileX = this.pixelX >> 12;
            int tileY = this.targetY >> 12;
            int tileZ = this.targetX >> 12;
            EffectGroup group = this.entry.group;
            CachedDefinition definition = this.entry.definition;
            // Colour and alpha change only when the definition's colourChange value, as read here,
            // is non-zero. Colour and alpha each then have their own age window.
            if (definition.colourChange * 273712747 != 0) {
                // Red, green and blue change only while the particle's age is still within
                // colourChangeTime ticks.
                if (lifetime - remainingLife <= definition.colourChangeTime * 1179540575) {
                    // Each channel is rebuilt as a 16-bit value: the high byte comes from pixelY
                    // and the low byte from colourLow. For example, a red byte of 0x80 in pixelY
                    // and 0x40 in colourLow give 0x8040 = 32832, and delta * ticks is then added.
                    int red = (pixelY >> 8 & 0xff00) + (colourLow >> 16 & 0xff) + definition.redDelta * -1185484631 * ticks;
                    int green = (pixelY & 0xff00) + (colourLow >> 8 & 0xff) + definition.greenDelta * -30744137 * ticks;
                    int blue = (pixelY << 8 & 0xff00) + (colourLow & 0xff) + definition.blueDelta * 1571130807 * ticks;
                    // Clamping to 0..65535 stops a channel from carrying into or borrowing from
                    // its neighbours once it is split back into two bytes.
                    if (red < 0)
                        red = 0;
                    else if (red > 65535)
                        red = 65535;
                    if (green < 0)
                        green = 0;
                    else if (green > 65535)
                        green = 65535;
                    if (blue < 0)
                        blue = 0;
                    else if (blue > 65535)
                        blue = 65535;
                    // Only the low 24 bits of pixelY are cleared, so the alpha high byte in bits
                    // 24-31 survives. The three high bytes then return to bits 16-23, 8-15 and
                    // 0-7.
                    pixelY &= ~0xffffff;
                    pixelY |= ((red & 0xff00) << 8) + (green & 0xff00) + ((blue & 0xff00) >> 8);
                    // The low bytes are written back the same way, keeping the alpha low byte in
                    // the top byte of colourLow.
                    colourLow &= ~0xffffff;
                    colourLow |= ((red & 0xff) << 16) + ((green & 0xff) << 8) + (blue & 0xff);
                }
                // Alpha uses its own age window and the top byte of both fields, with the same
                // 16-bit rebuild and clamp as the colour channels.
                if (lifetime - remainingLife <= definition.alphaChangeTime * 2046406659) {
                    int alpha = (pixelY >> 16 & 0xff00) + (colourLow >> 24 & 0xff)
                            + definition.alphaDelta * -1525268051 * ticks;
                    if (alpha < 0)
                        alpha = 0;
                    else if (alpha > 65535)
                        alpha = 65535;
                    // This mask is the inverse of the colour case: it keeps the colour bytes and
                    // replaces only the top byte.
                    pixelY &= 0xffffff;
                    pixelY |= (alpha & 0xff00) << 16;
                    colourLow &= 0xffffff;
                    colourLow |= (alpha & 0xff) << 24;
                }
            }
            // Speed changes while the speedChange value read here is not -1 and age is within
            // speedChangeTime. The delta is multiplied by ticks, so one call covering three ticks
            // changes speed as much as three one-tick calls.
            if (definition.speedChange * 767170891 != -1
                    && lifetime - remainingLife <= definition.speedChangeTime * 1639188953)
                this.speed += definition.speedDelta * -1835698307 * ticks;
            // The same age-gated pattern adds to the inherited velocityX field, controlled by
            // velocityChange and velocityChangeTime.
            if (definition.velocityChange * -1411536375 != -1
                    && lifetime - remainingLife <= definition.velocityChangeTime * -309741271)
                this.velocityX += definition.velocityDelta * -1363308975 * ticks;
            // The direction is accumulated in doubles so that forces can push it past short range.
            // It is written back only when directionChanged is set.
            double newDirX = this.directionX;
            double newDirY = this.directionY;
            double newDirZ = this.directionZ;
            boolean directionChanged = false;
            // Damping mode 1 slows the particle in proportion to its distance from entry.current's
            // regionX, plane and level.
            if (definition.dampingMode * 2059922307 == 1) {
                int dx = tileX - this.entry.current.regionX * -1688876903;
                int dy = tileY - this.entry.current.plane * 1248535871;
                int dz = tileZ - this.entry.current.level * 1118904363;
                // The cast happens before the shift, so the distance is the floored square root
                // divided by 4. Example: offset (0, 0, 64) gives root 64 and distance 16. A rate
                // of 64 with one tick then gives damping 1024, and a speed of 262144 loses 262144
                // * 1024 >> 18 = 1024.
                int distance = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
                long damping = definition.dampingRate * 1397291071 * distance * ticks;
                this.speed -= this.speed * damping >> 18;
            } else if (definition.dampingMode * 2059922307 == 2) {
                int dx = tileX - this.entry.current.regionX * -1688876903;
                int dy = tileY - this.entry.current.plane * 1248535871;
                int dz = tileZ - this.entry.current.level * 1118904363;
                int distanceSquared = dx * dx + dy * dy + dz * dz;
                long damping = definition.dampingRate * 1397291071 * distanceSquared * ticks;
                this.speed -= this.speed * damping >> 28;
            }
            // Local forces are the ForceInstance entries in the group's effects. A force applies
            // only if its type's scope value, as read here, is not 1 and its type id appears in
            // localForceIds.
            if (definition.localForceIds != null) {
                Iterator iterator = group.effects.iterator();
                while (iterator.hasNext()) {
                    ForceInstance force = (ForceInstance) iterator.next();
                    ParticleType forceType = force.type;
                    if (forceType.scope * 1607919881 != 1) {
                        boolean matched = false;
                        // Linear scan that stops at the first match, so a duplicated id in
                        // localForceIds does not apply the force twice.
                        for (int index = 0; index < definition.localForceIds.length; index++) {
                            if (definition.localForceIds[index] == forceType.id
                                    * 1276478269) {
                                matched = true;
                                break;
                            }
                        }
                        if (matched) {
                            double deltaX = tileX - force.x * -1237421895;
                            double deltaY = tileY - force.y * -237876137;
                            double deltaZ = tileZ - force.z * 1091827165;
                            double distanceSquared = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                            // A force reaches only within its squared range. Comparing squares
                            // spares a square root for every force that is out of reach.
                            if (!(distanceSquared > (forceType.rangeSquared * -5246183362252115017L))) {
                                double distance = Math.sqrt(distanceSquared);
                                // A particle sitting exactly on the force point would divide by
                                // zero in the cone and push terms, so its distance is taken as 1.
                                if (distance == 0.0)
                                    distance = 1.0;
                                // how closely the force's direction points at the particle
                                double cone = (deltaX * force.dirX
                                        + deltaY * (forceType.dirY * 44466647)
                                        + deltaZ * force.dirZ) * 65535.0
                                        / (forceType.strength * 1407209053 * distance);
                                // The cone value is the dot product of offset and direction, times
                                // 65535, over strength times distance. If the direction's length
                                // equals strength and it points straight at the particle, the
                                // value is 65535; at right angles it is 0. A force applies only
                                // when the value reaches minCone.
                                if (!(cone < forceType.minCone * 1830790619)) {
                                    // Falloff is subtracted from each force component. Type 1
                                    // grows linearly with distance / 16, type 2 with its square,
                                    // and any other type leaves it at 0. Example: type 1 with rate
                                    // 4 at distance 32 gives 32 / 16 * 4 = 8.
                                    double falloff = 0.0;
                                    if (forceType.falloffType * 4122325 == 1)
                                        falloff = distance / 16.0 * (forceType.falloffRate * -1513635301);
                                    else if (forceType.falloffType * 4122325 == 2)
                                        falloff = distance / 16.0 * (distance / 16.0)
                                                * (forceType.falloffRate * -1513635301);
                                    // Mode 0 applies the force's own direction, less falloff, no
                                    // matter where the particle is. Other modes push straight away
                                    // from the force point instead.
                                    if (forceType.mode * -2084642531 == 0) {
                                        // applyMode 0 bends the direction accumulators. Otherwise
                                        // the same vector is added straight to the position,
                                        // leaving direction and speed untouched.
                                        if (forceType.applyMode * 730932903 == 0) {
                                            newDirX += (force.dirX - falloff) * ticks;
                                            newDirY += (forceType.dirY
                                                    * 44466647 - falloff) * ticks;
                                            newDirZ += (force.dirZ - falloff) * ticks;
                                            directionChanged = true;
                                        } else {
                                            // Position moves in double maths and is truncated back
                                            // to int, so pushes of less than one fixed-point unit
                                            // per tick are lost.
                                            this.pixelX = (int) ((double) this.pixelX
                                                    + (force.dirX - falloff) * ticks);
                                            this.targetY =
                                                    (int) ((double) this.targetY + (forceType
                                                            .dirY * 44466647 - falloff)
                                                            * ticks);
                                            this.targetX =
                                                    (int) ((double) this.targetX + (force
                                                            .dirZ - falloff)
                                                            * ticks);
                                        }
                                    } else {
                                        // Unit offset from the force to the particle, scaled by
                                        // strength; falloff does not apply in this mode. Example:
                                        // offset (3, 0, 4) at distance 5 with strength 100 gives a
                                        // push of (60, 0, 80).
                                        double pushX = deltaX / distance
                                                * (forceType.strength * 1407209053);
                                        double pushY = deltaY / distance
                                                * (forceType.strength * 1407209053);
                                        double pushZ = deltaZ / distance
                                                * (forceType.strength * 1407209053);
                                        // Same split as mode 0: applyMode 0 bends the direction,
                                        // any other value moves the position directly.
                                        if (forceType.applyMode * 730932903 == 0) {
                                            newDirX += pushX * ticks;
                                            newDirY += pushY * ticks;
                                            newDirZ += pushZ * ticks;
                                            directionChanged = true;
                                        } else {
                                            this.pixelX = (int) ((double) this.pixelX
                                                    + pushX * ticks);
                                            this.targetY =
                                                    (int) ((double) this.targetY + pushY * ticks);
                                            this.targetX =
                                                    (int) ((double) this.targetX + pushZ * ticks);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Each global id can map to several ForceInstance objects. get returns the first one,
            // and nextWithSameKey walks the rest until it returns null.
            if (definition.globalForceIds != null) {
                for (int forceIndex = 0; forceIndex < definition.globalForceIds.length; forceIndex++) {
                    ForceInstance force = (ForceInstance) ((EffectManager.globalForces
                            .get(definition.globalForceIds[forceIndex])));
                    // Global forces get no scope or id test, only the range and cone tests. Each
                    // path through the loop body advances force before looping again, or the loop
                    // would revisit the same force forever.
                    while (force != null) {
                        ParticleType forceType = force.type;
                        double deltaX = tileX - force.x * -1237421895;
                        double deltaY = tileY - force.y * -237876137;
                        double deltaZ = tileZ - force.z * 1091827165;
                        double distanceSquared = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                        // Out of range: move on to the next force under the same key.
                        if (distanceSquared > forceType.rangeSquared * -5246183362252115017L) {
                            force = ((ForceInstance) EffectManager.globalForces
                                    .nextWithSameKey(-1956256702));
                            continue;
                        }
                        double distance = Math.sqrt(distanceSquared);
                        if (distance == 0.0)
                            distance = 1.0;
                        double cone = (deltaX * force.dirX + deltaY * (forceType
                                                                .dirY
                                                                * 44466647)
                                + deltaZ * force.dirZ) * 65535.0
                                / (forceType.strength * 1407209053 * distance);
                        // Particle lies outside the force's cone: move on to the next force under
                        // the same key.
                        if (cone < forceType.minCone * 1830790619) {
                            force = ((ForceInstance) EffectManager.globalForces
                                    .nextWithSameKey(359079712));
                            continue;
                        }
                        // From here the falloff, mode and applyMode maths match the local-force
                        // case exactly.
                        double falloff = 0.0;
                        if (forceType.falloffType * 4122325 == 1)
                            falloff = distance / 16.0 * (forceType.falloffRate * -1513635301);
                        else if (forceType.falloffType * 4122325 == 2)
                            falloff = distance / 16.0 * (distance / 16.0)
                                    * (forceType.falloffRate * -1513635301);
                        if (forceType.mode * -2084642531 == 0) {
                            if (forceType.applyMode * 730932903 == 0) {
                                newDirX += (force.dirX - falloff) * ticks;
                                newDirY += (forceType.dirY
                                        * 44466647 - falloff) * ticks;
                                newDirZ += (force.dirZ - falloff) * ticks;
                                directionChanged = true;
                            } else {
                                this.pixelX = (int) ((double) this.pixelX
                                        + (force.dirX - falloff) * ticks);
                                this.targetY = (int) ((double) this.targetY
                                        + (forceType.dirY * 44466647
                                                - falloff) * ticks);
                                this.targetX = (int) ((double) this.targetX
                                        + (force.dirZ - falloff) * ticks);
                            }
                        } else {
                            double pushX = deltaX / distance * (forceType.strength * 1407209053);
                            double pushY = deltaY / distance * (forceType.strength * 1407209053);
                            double pushZ = deltaZ / distance * (forceType.strength * 1407209053);
                            if (forceType.applyMode * 730932903 == 0) {
                                newDirX += pushX * ticks;
                                newDirY += pushY * ticks;
                                newDirZ += pushZ * ticks;
                                directionChanged = true;
                            } else {
                                this.pixelX = (int) ((double) this.pixelX + pushX * ticks);
                                this.targetY = (int) ((double) this.targetY + pushY * ticks);
                                this.targetX = (int) ((double) this.targetX + pushZ * ticks);
                            }
                        }
                        // Advance to the next force stored under the same global id.
                        force = ((ForceInstance) EffectManager.globalForces
                                .nextWithSameKey(-449500828));
                    }
                }
            }
            // General forces have no position. Each adds its type's fixed direction times ticks,
            // with no range, cone or falloff applied.
            if (definition.generalForceIds != null) {
                // resolve the force ids to type indices once and cache them
                if (definition.generalForceIndices == null) {
                    definition.generalForceIndices = new int[definition.generalForceIds.length];
                    for (int index = 0; index < definition.generalForceIds.length; index++) {
                        DefinitionCache.loadParticleType(definition.generalForceIds[index],
                                (byte) 1);
                        definition.generalForceIndices[index] = ((IntNode) ParticleType.idTable
                                .get(definition.generalForceIds[index])).timeout
                                * 958253613;
                    }
                }
                // Loop over the cached indices; the ids are not resolved again on later updates.
                for (int index = 0; index < definition.generalForceIndices.length; index++) {
                    ParticleType forceType = ParticleType.types[definition.generalForceIndices[index]];
                    // applyMode 0 bends the direction. Otherwise the vector is added straight to
                    // the position in integer maths.
                    if (forceType.applyMode * 730932903 == 0) {
                        newDirX += ((double) (forceType.dirX * 762460811 * ticks));
                        newDirY += ((double) (forceType.dirY * 44466647 * ticks));
                        newDirZ += ((double) (forceType.dirZ * -1706733803 * ticks));
                        directionChanged = true;
                    } else {
                        this.pixelX += forceType.dirX * 762460811 * ticks;
                        this.targetY += forceType.dirY * 44466647 * ticks;
                        this.targetX += forceType.dirZ * -1706733803 * ticks;
                    }
                }
            }
            // Only a bent direction is rescaled and written back, so particles with no
            // direction-changing force avoid a round trip through double.
            if (directionChanged) {
                // keep the direction within short range, moving the scale into the speed
                while (newDirX > 32767.0 || newDirY > 32767.0 || newDirZ > 32767.0
                        || newDirX < -32767.0 || newDirY < -32767.0 || newDirZ < -32767.0) {
                    // Halving all three components keeps their proportions, and doubling speed
                    // each time keeps direction times speed about the same. Example: newDirX
                    // 100000 halves to 50000 and then 25000, while speed is multiplied by 4.
                    newDirX /= 2.0;
                    newDirY /= 2.0;
                    newDirZ /= 2.0;
                    this.speed <<= 1;
                }
                // Casting through int truncates toward zero; the loop above ensures each value
                // fits in a short.
                this.directionX = ((short) (int) newDirX);
                this.directionY = ((short) (int) newDirY);
                this.directionZ = ((short) (int) newDirZ);
            }
            // Each tick, the position gains direction * (speed << 2) >> 23 fixed-point units,
            // computed in long to hold the product. Example: direction 16384 and speed 65536 give
            // 16384 * 262144 >> 23 = 512 per tick, an eighth of a whole unit.
            this.pixelX = (int) (this.pixelX
                    + ((long) this.directionX * (this.speed << 2) >> 23) * ticks);
            this.targetY = (int) (this.targetY
                    + ((long) this.directionY * (this.speed << 2) >> 23) * ticks);
            this.targetX = (int) (this.targetX
                    + ((long) this.directionZ * (this.speed << 2) >> 23) * ticks);
        }
    }

    /**
     * Claims the ring slot at group.sequence and adds the particle to the front of
     * entry.particles. The sequence wraps with & 0x1fff, so nodes needs at least 8192 entries.
     * Once more particles than that are registered, each new one releases the particle that held
     * its slot.
     */
    void register() {
        int i = this.entry.group.sequence;
        // evict whatever still occupies the next ring slot
        if (this.entry.group.nodes[i] != null)
            this.entry.group.nodes[i].unregister();
        // The release must come before this store. unregister nulls nodes at that particle's slot,
        // which is this same index, so doing it afterwards would erase the new particle.
        this.entry.group.nodes[i] = this;
        // Records the index so that unregister can clear this exact slot later.
        this.slot = ((short) this.entry.group.sequence);
        // Advance and wrap the shared sequence so the next registration takes the following slot.
        this.entry.group.sequence = (i + 1 & 0x1fff);
        this.entry.particles.addFirst(this, -1737272853);
    }

    /**
     * Same steps as register; only the value passed to addFirst differs.
     */
    void registerAgain() {
        int i = this.entry.group.sequence;
        if (this.entry.group.nodes[i] != null)
            this.entry.group.nodes[i].unregister();
        this.entry.group.nodes[i] = this;
        this.slot = ((short) this.entry.group.sequence);
        this.entry.group.sequence = (i + 1 & 0x1fff);
        this.entry.particles.addFirst(this, -13632600);
    }

    /**
     * Identical to updateMotion step for step, so a change made to one does not reach the other.
     */
    void updateMotionAlt(long time, int ticks) {
        remainingLife -= ticks;
        // An expired particle is released before any of its fields are changed.
        if (remainingLife <= 0)
            unregister();
        else {
            int tileX = this.pixelX >> 12;
            int tileY = this.targetY >> 12;
            int tileZ = this.targetX >> 12;
            EffectGroup group = this.entry.group;
            CachedDefinition definition = this.entry.definition;
            if (definition.colourChange * 273712747 != 0) {
                if (lifetime - remainingLife <= definition.colourChangeTime * 1179540575) {
                    // Each channel is again rebuilt from the high byte in pixelY and the low byte
                    // in colourLow, then moved by delta * ticks.
                    int red = (pixelY >> 8 & 0xff00) + (colourLow >> 16 & 0xff) + definition.redDelta * -1185484631 * ticks;
                    int green = (pixelY & 0xff00) + (colourLow >> 8 & 0xff) + definition.greenDelta * -30744137 * ticks;
                    int blue = (pixelY << 8 & 0xff00) + (colourLow & 0xff) + definition.blueDelta * 1571130807 * ticks;
                    if (red < 0)
                        red = 0;
                    else if (red > 65535)
                        red = 65535;
                    if (green < 0)
                        green = 0;
                    else if (green > 65535)
                        green = 65535;
                    if (blue < 0)
                        blue = 0;
                    else if (blue > 65535)
                        blue = 65535;
                    // The colour bytes are cleared and rewritten while the alpha bytes in the top
                    // of both fields are kept.
                    pixelY &= ~0xffffff;
                    pixelY |= ((red & 0xff00) << 8) + (green & 0xff00) + ((blue & 0xff00) >> 8);
                    colourLow &= ~0xffffff;
                    colourLow |= ((red & 0xff) << 16) + ((green & 0xff) << 8) + (blue & 0xff);
                }
                if (lifetime - remainingLife <= definition.alphaChangeTime * 2046406659) {
                    int alpha = (pixelY >> 16 & 0xff00) + (colourLow >> 24 & 0xff)
                            + definition.alphaDelta * -1525268051 * ticks;
                    if (alpha < 0)
                        alpha = 0;
                    else if (alpha > 65535)
                        alpha = 65535;
                    // For alpha, only the top byte of each field is replaced.
                    pixelY &= 0xffffff;
                    pixelY |= (alpha & 0xff00) << 16;
                    colourLow &= 0xffffff;
                    colourLow |= (alpha & 0xff) << 24;
                }
            }
            if (definition.speedChange * 767170891 != -1
                    && lifetime - remainingLife <= definition.speedChangeTime * 1639188953)
                this.speed += definition.speedDelta * -1835698307 * ticks;
            if (definition.velocityChange * -1411536375 != -1
                    && lifetime - remainingLife <= definition.velocityChangeTime * -309741271)
                this.velocityX += definition.velocityDelta * -1363308975 * ticks;
            // The direction is staged in doubles and committed only if some force with applyMode 0
            // touched it.
            double newDirX = this.directionX;
            double newDirY = this.directionY;
            double newDirZ = this.directionZ;
            boolean directionChanged = false;
            if (definition.dampingMode * 2059922307 == 1) {
                int dx = tileX - this.entry.current.regionX * -1688876903;
                int dy = tileY - this.entry.current.plane * 1248535871;
                int dz = tileZ - this.entry.current.level * 1118904363;
                // Floored root shifted down by 2, so with offset (0, 0, 64) the distance used is
                // 16.
                int distance = (int) Math.sqrt(dx * dx + dy * dy + dz * dz) >> 2;
                long damping = definition.dampingRate * 1397291071 * distance * ticks;
                this.speed -= this.speed * damping >> 18;
            } else if (definition.dampingMode * 2059922307 == 2) {
                int dx = tileX - this.entry.current.regionX * -1688876903;
                int dy = tileY - this.entry.current.plane * 1248535871;
                int dz = tileZ - this.entry.current.level * 1118904363;
                int distanceSquared = dx * dx + dy * dy + dz * dz;
                long damping = definition.dampingRate * 1397291071 * distanceSquared * ticks;
                this.speed -= this.speed * damping >> 28;
            }
            if (definition.localForceIds != null) {
                Iterator iterator = group.effects.iterator();
                while (iterator.hasNext()) {
                    ForceInstance force = (ForceInstance) iterator.next();
                    ParticleType forceType = force.type;
                    if (forceType.scope * 1607919881 != 1) {
                        boolean matched = false;
                        for (int index = 0; index < definition.localForceIds.length; index++) {
                            if (definition.localForceIds[index] == forceType.id
                                    * 1276478269) {
                                matched = true;
                                break;
                            }
                        }
                        if (matched) {
                            double deltaX = tileX - force.x * -1237421895;
                            double deltaY = tileY - force.y * -237876137;
                            double deltaZ = tileZ - force.z * 1091827165;
                            double distanceSquared = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                            // Forces beyond their squared range are skipped without taking a root.
                            if (!(distanceSquared > (forceType.rangeSquared * -5246183362252115017L))) {
                                double distance = Math.sqrt(distanceSquared);
                                // A zero distance becomes 1 so the cone and push divisions stay
                                // finite.
                                if (distance == 0.0)
                                    distance = 1.0;
                                double cone = (deltaX * force.dirX
                                        + deltaY * (forceType.dirY * 44466647)
                                        + deltaZ * force.dirZ) * 65535.0
                                        / (forceType.strength * 1407209053 * distance);
                                // Forces whose cone value is below minCone leave this particle
                                // alone.
                                if (!(cone < forceType.minCone * 1830790619)) {
                                    double falloff = 0.0;
                                    if (forceType.falloffType * 4122325 == 1)
                                        falloff = distance / 16.0 * (forceType.falloffRate * -1513635301);
                                    else if (forceType.falloffType * 4122325 == 2)
                                        falloff = distance / 16.0 * (distance / 16.0)
                                                * (forceType.falloffRate * -1513635301);
                                    if (forceType.mode * -2084642531 == 0) {
                                        if (forceType.applyMode * 730932903 == 0) {
                                            newDirX += (force.dirX - falloff) * ticks;
                                            newDirY += (forceType.dirY
                                                    * 44466647 - falloff) * ticks;
                                            newDirZ += (force.dirZ - falloff) * ticks;
                                            directionChanged = true;
                                        } else {
                                            this.pixelX = (int) ((double) this.pixelX
                                                    + (force.dirX - falloff) * ticks);
                                            this.targetY =
                                                    (int) ((double) this.targetY + (forceType
                                                            .dirY * 44466647 - falloff)
                                                            * ticks);
                                            this.targetX =
                                                    (int) ((double) this.targetX + (force
                                                            .dirZ - falloff)
                                                            * ticks);
                                        }
                                    } else {
                                        // Radial push of length strength, pointing from the force
                                        // toward the particle.
                                        double pushX = deltaX / distance
                                                * (forceType.strength * 1407209053);
                                        double pushY = deltaY / distance
                                                * (forceType.strength * 1407209053);
                                        double pushZ = deltaZ / distance
                                                * (forceType.strength * 1407209053);
                                        if (forceType.applyMode * 730932903 == 0) {
                                            newDirX += pushX * ticks;
                                            newDirY += pushY * ticks;
                                            newDirZ += pushZ * ticks;
                                            directionChanged = true;
                                        } else {
                                            this.pixelX = (int) ((double) this.pixelX
                                                    + pushX * ticks);
                                            this.targetY =
                                                    (int) ((double) this.targetY + pushY * ticks);
                                            this.targetX =
                                                    (int) ((double) this.targetX + pushZ * ticks);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (definition.globalForceIds != null) {
                for (int forceIndex = 0; forceIndex < definition.globalForceIds.length; forceIndex++) {
                    ForceInstance force = (ForceInstance) ((EffectManager.globalForces
                            .get(definition.globalForceIds[forceIndex])));
                    // Walk every force stored under this global id; each path advances force
                    // before the next pass.
                    while (force != null) {
                        ParticleType forceType = force.type;
                        double deltaX = tileX - force.x * -1237421895;
                        double deltaY = tileY - force.y * -237876137;
                        double deltaZ = tileZ - force.z * 1091827165;
                        double distanceSquared = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                        if (distanceSquared > forceType.rangeSquared * -5246183362252115017L) {
                            force = ((ForceInstance) EffectManager.globalForces
                                    .nextWithSameKey(-875053463));
                            continue;
                        }
                        double distance = Math.sqrt(distanceSquared);
                        if (distance == 0.0)
                            distance = 1.0;
                        double cone = (deltaX * force.dirX + deltaY * (forceType
                                                                .dirY
                                                                * 44466647)
                                + deltaZ * force.dirZ) * 65535.0
                                / (forceType.strength * 1407209053 * distance);
                        if (cone < forceType.minCone * 1830790619) {
                            force = ((ForceInstance) EffectManager.globalForces
                                    .nextWithSameKey(-2134022249));
                            continue;
                        }
                        double falloff = 0.0;
                        if (forceType.falloffType * 4122325 == 1)
                            falloff = distance / 16.0 * (forceType.falloffRate * -1513635301);
                        else if (forceType.falloffType * 4122325 == 2)
                            falloff = distance / 16.0 * (distance / 16.0)
                                    * (forceType.falloffRate * -1513635301);
                        if (forceType.mode * -2084642531 == 0) {
                            if (forceType.applyMode * 730932903 == 0) {
                                newDirX += (force.dirX - falloff) * ticks;
                                newDirY += (forceType.dirY
                                        * 44466647 - falloff) * ticks;
                                newDirZ += (force.dirZ - falloff) * ticks;
                                directionChanged = true;
                            } else {
                                this.pixelX = (int) ((double) this.pixelX
                                        + (force.dirX - falloff) * ticks);
                                this.targetY = (int) ((double) this.targetY
                                        + (forceType.dirY * 44466647
                                                - falloff) * ticks);
                                this.targetX = (int) ((double) this.targetX
                                        + (force.dirZ - falloff) * ticks);
                            }
                        } else {
                            double pushX = deltaX / distance * (forceType.strength * 1407209053);
                            double pushY = deltaY / distance * (forceType.strength * 1407209053);
                            double pushZ = deltaZ / distance * (forceType.strength * 1407209053);
                            if (forceType.applyMode * 730932903 == 0) {
                                newDirX += pushX * ticks;
                                newDirY += pushY * ticks;
                                newDirZ += pushZ * ticks;
                                directionChanged = true;
                            } else {
                                this.pixelX = (int) ((double) this.pixelX + pushX * ticks);
                                this.targetY = (int) ((double) this.targetY + pushY * ticks);
                                this.targetX = (int) ((double) this.targetX + pushZ * ticks);
                            }
                        }
                        force = ((ForceInstance) EffectManager.globalForces
                                .nextWithSameKey(-24118679));
                    }
                }
            }
            if (definition.generalForceIds != null) {
                if (definition.generalForceIndices == null) {
                    // Lazily builds the shared index cache on the definition, loading each
                    // particle type before reading its idTable entry.
                    definition.generalForceIndices = new int[definition.generalForceIds.length];
                    for (int index = 0; index < definition.generalForceIds.length; index++) {
                        DefinitionCache.loadParticleType(definition.generalForceIds[index],
                                (byte) 1);
                        definition.generalForceIndices[index] = ((IntNode) ParticleType.idTable
                                .get(definition.generalForceIds[index])).timeout
                                * 958253613;
                    }
                }
                for (int index = 0; index < definition.generalForceIndices.length; index++) {
                    ParticleType forceType = ParticleType.types[definition.generalForceIndices[index]];
                    if (forceType.applyMode * 730932903 == 0) {
                        newDirX += ((double) (forceType.dirX * 762460811 * ticks));
                        newDirY += ((double) (forceType.dirY * 44466647 * ticks));
                        newDirZ += ((double) (forceType.dirZ * -1706733803 * ticks));
                        directionChanged = true;
                    } else {
                        this.pixelX += forceType.dirX * 762460811 * ticks;
                        this.targetY += forceType.dirY * 44466647 * ticks;
                        this.targetX += forceType.dirZ * -1706733803 * ticks;
                    }
                }
            }
            if (directionChanged) {
                // Same halve-and-double loop: the direction stays within short range while
                // direction times speed is kept roughly constant.
                while (newDirX > 32767.0 || newDirY > 32767.0 || newDirZ > 32767.0
                        || newDirX < -32767.0 || newDirY < -32767.0 || newDirZ < -32767.0) {
                    newDirX /= 2.0;
                    newDirY /= 2.0;
                    newDirZ /= 2.0;
                    this.speed <<= 1;
                }
                this.directionX = ((short) (int) newDirX);
                this.directionY = ((short) (int) newDirY);
                this.directionZ = ((short) (int) newDirZ);
            }
            // Fixed-point step per tick, computed in long: direction * (speed << 2) >> 23.
            this.pixelX = (int) (this.pixelX
                    + ((long) this.directionX * (this.speed << 2) >> 23) * ticks);
            this.targetY = (int) (this.targetY
                    + ((long) this.directionY * (this.speed << 2) >> 23) * ticks);
            this.targetX = (int) (this.targetX
                    + ((long) this.directionZ * (this.speed << 2) >> 23) * ticks);
        }
    }

    /**
     * Decides whether the particle survives this frame and, if it does, enqueues it on
     * group.particleGroup.particles. The tests run in this order: scene bounds, clipToPlanes
     * limits, level search with ground and top-plane limits, tile creation, object hitboxes. The
     * first failed test releases the particle. renderer is only passed on to getHitbox; time is
     * not read.
     */
    void checkCollision(Scene world, Renderer renderer, long time) {
        // Java's + binds tighter than >>, so this shifts by 12 + scaleShift and turns the
        // fixed-point position into a tile index. Example: with scaleShift 7 the shift is 19, and
        // pixelX 1048576 gives tile 2.
        int tileX = (this.pixelX >> 12 + world.scaleShift * -1614287711);
        int tileZ = (this.targetX >> 12 + world.scaleShift * -1614287711);
        // Y is shifted by 12 only, leaving it in the same units as the heightMap samples it is
        // compared with.
        int tileY = this.targetY >> 12;
        // Y must lie within -262144..0, and the tile must fall inside the world's width and
        // length; anything else is released. Heights here grow downward: a larger Y is lower, as
        // the ceiling below being ground minus a margin shows.
        if (tileY > 0 || tileY < -262144 || tileX < 0
                || tileX >= world.width * -1312892861 || tileZ < 0
                || tileZ >= world.length * 65853609)
            unregister();
        else {
            EffectGroup group = this.entry.group;
            CachedDefinition definition = this.entry.definition;
            TileGrid[] heightMaps = world.heightMaps;
            // The plane used for the height tests starts as group.priority. It switches to the
            // plane stored on the tile at that spot when that tile exists.
            int z = group.priority;
            ScriptOpcodeHandler currentTile =
                    world.tiles[group.priority][tileX][tileZ];
            if (currentTile != null)
                z = currentTile.plane;
            int groundY = heightMaps[z].getSampleIgnoringThird(tileX, tileZ, 225358456);
            // The ceiling is the next plane's height. On the top plane, where no plane is above,
            // it is 8 << scaleShift above the ground height instead.
            int ceilingY = (z < world.planeCount * -354077509 - 1 ? heightMaps[z + 1]
                    .getSampleIgnoringThird(tileX, tileZ, 651747690)
                    : groundY - (8 << world.scaleShift * -1614287711));
            // With clipToPlanes, a floorPlane of -1 tests against the current plane's ground, and
            // 0 or more names a heightMap directly. A ceilingPlane of -1 uses the ceiling computed
            // above, and 0 or more reads the plane above that index. Any breach releases the
            // particle and returns.
            if (definition.clipToPlanes) {
                if (definition.floorPlane * -1961210001 == -1 && tileY > groundY) {
                    unregister();
                    return;
                }
                if (definition.floorPlane * -1961210001 >= 0
                        && (tileY > (heightMaps[definition.floorPlane * -1961210001]
                                .getSampleIgnoringThird(tileX, tileZ, 2145739734)))) {
                    unregister();
                    return;
                }
                if (definition.ceilingPlane * -160267837 == -1 && tileY < ceilingY) {
                    unregister();
                    return;
                }
                if (definition.ceilingPlane * -160267837 >= 0
                        && (tileY < (heightMaps[definition.ceilingPlane * -160267837 + 1]
                                .getSampleIgnoringThird(tileX, tileZ, -1056658943)))) {
                    unregister();
                    return;
                }
            }
            int level;
            // Starts at the top plane and steps down while the particle lies below that level's
            // height, stopping at level 0 at the latest. Example with four planes sampling -1200,
            // -800 and -400 for levels 3..1: tileY -500 passes levels 3 and 2 and stops at level
            // 1.
            for (level = world.planeCount * -354077509 - 1; (level > 0 && (tileY > (heightMaps[level]
                    .getSampleIgnoringThird(tileX, tileZ, 707404296))));
                 level--) {
                /* empty */
            }
            // With clipToGround, a particle below ground at level 0 is released. A particle more
            // than 8 << scaleShift above the top plane's height is released whether or not
            // clipToGround is set.
            if (definition.clipToGround && level == 0
                    && tileY > heightMaps[0].getSampleIgnoringThird(tileX, tileZ, -267657292))
                unregister();
            else if ((level == world.planeCount * -354077509 - 1)
                    && (((heightMaps[level].getSampleIgnoringThird(tileX, tileZ, 2147259901))
                            - tileY) > (8 << world.scaleShift * -1614287711)))
                unregister();
            else {
                // Tiles can be missing at this spot; the block below creates them, so tile is
                // never null afterwards.
                ScriptOpcodeHandler tile
                        = (world.tiles[level][tileX][tileZ]);
                if (tile == null) {
                    // The ground tile is created when the level is 0 or when it is missing. For a
                    // higher level with an existing ground tile, tile stays null until the loop
                    // below fills it.
                    if (level == 0
                            || world.tiles[0][tileX][tileZ] == null)
                        tile = (world.tiles[0][tileX][tileZ]
                                = new ScriptOpcodeHandler(0));
                    // Reads the ground tile's linkedTile, and that tile exists at this point in
                    // every path through the step above.
                    boolean bridged = ((world.tiles[0][tileX][tileZ]).linkedTile
                            != null);
                    // A linked ground tile at level 3 releases the particle without building any
                    // tiles above.
                    if (level == 3 && bridged) {
                        unregister();
                        return;
                    }
                    // Creates every missing tile from plane 1 up to the level. Because
                    // tiles[level] was null, the last pass always creates it, so tile ends as
                    // tiles[level]. When the ground tile is linked, each new tile's plane is one
                    // more than its array index.
                    for (int plane = 1; plane <= level; plane++) {
                        if ((world.tiles[plane][tileX][tileZ])
                                == null) {
                            tile
                                    = (world.tiles[plane][tileX][tileZ]
                                    = new ScriptOpcodeHandler(plane));
                            if (bridged)
                                tile.plane++;
                        }
                    }
                }
                // Hitbox points take X and Z with a plain 12-bit shift, not the scaled tile index,
                // together with tileY. Primary, secondary, decor and then every node are tested,
                // and the first hitbox containing the point releases the particle.
                if (definition.collideWithObjects) {
                    int pointX = this.pixelX >> 12;
                    int pointZ = this.targetX >> 12;
                    if (tile.primary != null) {
                        CircularHitbox hitbox = tile.primary
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    if (tile.secondary != null) {
                        CircularHitbox hitbox = tile.secondary
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    if (tile.decor != null) {
                        CircularHitbox hitbox = tile.decor
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    // Walks the tile's linked object nodes until next is null, testing each one's
                    // hitbox.
                    for (SceneObjectNode node = tile.nodes;
                         node != null; node = node.next) {
                        CircularHitbox hitbox
                                = ((node.value
                                    .getHitbox(renderer, (byte) 0)));
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                }
                // Only particles that passed every test reach the group's particle queue.
                group.particleGroup.particles.enqueue(this, (byte) 100);
            }
        }
    }

    /**
     * Releases the particle: clears its ring slot, stores it in the static
     * EffectManager.particlePool at the slot read from addCount, and bumps addCount. The sum is
     * masked with 0x3ff before being stored back. It then calls unlink and detach on itself. The
     * pool entry is overwritten without checking what it held before.
     */
    void unregister() {
        // Uses the slot recorded at registration, so entry must still point at the same group.
        this.entry.group.nodes[(int) this.slot] = null;
        // hand the particle back to the shared ring pool
        EffectManager.particlePool[(EffectManager.addCount
                                    * 1170848447)]
            = this;
        // Advance the pool counter with a 0x3ff mask so the pool index wraps rather than grows.
        EffectManager.addCount = ((EffectManager.addCount * 1170848447 + 1 & 0x3ff)
                                  * 1546564927);
        this.unlink(-57149338);
        this.detach(2116699735);
    }

    /**
     * Reinitialises the object for reuse and registers it. Positions are shifted into 12-bit fixed
     * point, e.g. x 10 gives pixelX 40960. The colour is stored whole into pixelY, and the life is
     * cast to short for both lifetime and remainingLife.
     */
    void setup(
            EffectEntry effectEntry, int x, int y, int z, int dirX, int dirY,
            int dirZ, int initialSpeed, int life, int colour, int initialVelocityX, int initialVelocityY, boolean flag,
            boolean particleFlag
    ) {
        // entry is set first because the tag lookup reads entry.definition, and registerAltTwo
        // reads entry.group and entry.particles.
        this.entry = effectEntry;
        this.pixelX = x << 12;
        this.targetY = y << 12;
        this.targetX = z << 12;
        this.pixelY = colour;
        // Both counters start equal, so age starts at 0. A life above 32767 wraps when cast to
        // short.
        this.lifetime = this.remainingLife = (short) life;
        this.velocityX = initialVelocityX;
        this.velocityY = initialVelocityY;
        this.particleFlag = particleFlag;
        this.directionX = (short) dirX;
        this.directionY = (short) dirY;
        this.directionZ = (short) dirZ;
        this.speed = initialSpeed;
        this.tag = this.entry.definition.tag;
        // Registration comes last, once every field read by later updates is in place.
        this.registerAltTwo();
    }

    /**
     * Same initialisation as setup, ending in the same registerAltTwo call.
     */
    void setupAlt(
            EffectEntry effectEntry, int x, int y, int z, int dirX, int dirY,
            int dirZ, int initialSpeed, int life, int colour, int initialVelocityX, int initialVelocityY, boolean flag,
            boolean particleFlag
    ) {
        this.entry = effectEntry;
        this.pixelX = x << 12;
        this.targetY = y << 12;
        this.targetX = z << 12;
        this.pixelY = colour;
        this.lifetime = this.remainingLife = (short) life;
        this.velocityX = initialVelocityX;
        this.velocityY = initialVelocityY;
        this.particleFlag = particleFlag;
        this.directionX = (short) dirX;
        this.directionY = (short) dirY;
        this.directionZ = (short) dirZ;
        this.speed = initialSpeed;
        this.tag = this.entry.definition.tag;
        this.registerAltTwo();
    }

    /**
     * Same ring-slot claim as register, differing only in the value passed to addFirst.
     */
    void registerAltOne() {
        int i = this.entry.group.sequence;
        // The current holder of the slot is released before this particle takes it, for the same
        // reason as in register.
        if (this.entry.group.nodes[i] != null)
            this.entry.group.nodes[i].unregister();
        this.entry.group.nodes[i] = this;
        this.slot = ((short) this.entry.group.sequence);
        this.entry.group.sequence = (i + 1 & 0x1fff);
        this.entry.particles.addFirst(this, 728970429);
    }

    /**
     * Same survival test as checkCollision, step for step, ending in the same enqueue.
     */
    void checkCollisionAlt(Scene world, Renderer renderer, long time) {
        // Shift by 12 + scaleShift, as operator precedence groups it, to reach the tile index.
        int tileX = (this.pixelX >> 12 + world.scaleShift * -1614287711);
        int tileZ = (this.targetX >> 12 + world.scaleShift * -1614287711);
        int tileY = this.targetY >> 12;
        if (tileY > 0 || tileY < -262144 || tileX < 0
                || tileX >= world.width * -1312892861 || tileZ < 0
                || tileZ >= world.length * 65853609)
            unregister();
        else {
            EffectGroup group = this.entry.group;
            // Y range -262144..0 and the world bounds are checked first, so the array lookups
            // below stay in range.
            CachedDefinition definition = this.entry.definition;
            TileGrid[] heightMaps = world.heightMaps;
            int z = group.priority;
            ScriptOpcodeHandler currentTile =
                    world.tiles[group.priority][tileX][tileZ];
            if (currentTile != null)
                z = currentTile.plane;
            int groundY = heightMaps[z].getSampleIgnoringThird(tileX, tileZ, -1957579217);
            int ceilingY = (z < world.planeCount * -354077509 - 1 ? heightMaps[z + 1]
                    .getSampleIgnoringThird(tileX, tileZ, -755151068)
                    : groundY - (8 << world.scaleShift * -1614287711));
            // Floor and ceiling clipping with the same -1 versus index rules as checkCollision.
            if (definition.clipToPlanes) {
                if (definition.floorPlane * -1961210001 == -1 && tileY > groundY) {
                    unregister();
                    return;
                }
                if (definition.floorPlane * -1961210001 >= 0
                        && (tileY > (heightMaps[definition.floorPlane * -1961210001]
                                .getSampleIgnoringThird(tileX, tileZ, 43386175)))) {
                    unregister();
                    return;
                }
                if (definition.ceilingPlane * -160267837 == -1 && tileY < ceilingY) {
                    unregister();
                    return;
                }
                if (definition.ceilingPlane * -160267837 >= 0
                        && (tileY < (heightMaps[definition.ceilingPlane * -160267837 + 1]
                                .getSampleIgnoringThird(tileX, tileZ, 615818236)))) {
                    unregister();
                    return;
                }
            }
            int level;
            // Descend from the top plane while the particle lies below that level's height.
            for (level = world.planeCount * -354077509 - 1; (level > 0 && (tileY > (heightMaps[level]
                    .getSampleIgnoringThird(tileX, tileZ, -29342793))));
                 level--) {
                /* empty */
            }
            if (definition.clipToGround && level == 0
                    && tileY > heightMaps[0].getSampleIgnoringThird(tileX, tileZ, -498326662))
                unregister();
            else if ((level == world.planeCount * -354077509 - 1)
                    && (((heightMaps[level].getSampleIgnoringThird(tileX, tileZ, 1548242473))
                            - tileY) > (8 << world.scaleShift * -1614287711)))
                unregister();
            else {
                ScriptOpcodeHandler tile
                        = (world.tiles[level][tileX][tileZ]);
                // Fill in missing tiles so that tile ends non-null for the hitbox tests.
                if (tile == null) {
                    if (level == 0
                            || world.tiles[0][tileX][tileZ] == null)
                        tile = (world.tiles[0][tileX][tileZ]
                                = new ScriptOpcodeHandler(0));
                    boolean bridged = ((world.tiles[0][tileX][tileZ]).linkedTile
                            != null);
                    if (level == 3 && bridged) {
                        unregister();
                        return;
                    }
                    for (int plane = 1; plane <= level; plane++) {
                        if ((world.tiles[plane][tileX][tileZ])
                                == null) {
                            tile
                                    = (world.tiles[plane][tileX][tileZ]
                                    = new ScriptOpcodeHandler(plane));
                            if (bridged)
                                tile.plane++;
                        }
                    }
                }
                // Object hitbox tests; the first one containing the point releases the particle.
                if (definition.collideWithObjects) {
                    int pointX = this.pixelX >> 12;
                    int pointZ = this.targetX >> 12;
                    if (tile.primary != null) {
                        CircularHitbox hitbox = tile.primary
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    if (tile.secondary != null) {
                        CircularHitbox hitbox = tile.secondary
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    if (tile.decor != null) {
                        CircularHitbox hitbox = tile.decor
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    for (SceneObjectNode node = tile.nodes;
                         node != null; node = node.next) {
                        CircularHitbox hitbox
                                = ((node.value
                                    .getHitbox(renderer, (byte) 0)));
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                }
                // Survivors are queued for the group's particle group.
                group.particleGroup.particles.enqueue(this, (byte) 100);
            }
        }
    }

    /**
     * Another copy of the checkCollision survival test with identical rules.
     */
    void checkCollisionTwo(Scene world, Renderer renderer, long time) {
        int tileX = (this.pixelX >> 12 + world.scaleShift * -1614287711);
        int tileZ = (this.targetX >> 12 + world.scaleShift * -1614287711);
        int tileY = this.targetY >> 12;
        // Out-of-range height or tile index releases the particle at once.
        if (tileY > 0 || tileY < -262144 || tileX < 0
                || tileX >= world.width * -1312892861 || tileZ < 0
                || tileZ >= world.length * 65853609)
            unregister();
        else {
            EffectGroup group = this.entry.group;
            CachedDefinition definition = this.entry.definition;
            TileGrid[] heightMaps = world.heightMaps;
            int z = group.priority;
            ScriptOpcodeHandler currentTile =
                    world.tiles[group.priority][tileX][tileZ];
            if (currentTile != null)
                z = currentTile.plane;
            int groundY = heightMaps[z].getSampleIgnoringThird(tileX, tileZ, -1815995550);
            // Ceiling from the plane above, or 8 << scaleShift above the ground height on the top
            // plane.
            int ceilingY = (z < world.planeCount * -354077509 - 1 ? heightMaps[z + 1]
                    .getSampleIgnoringThird(tileX, tileZ, -1863506121)
                    : groundY - (8 << world.scaleShift * -1614287711));
            if (definition.clipToPlanes) {
                if (definition.floorPlane * -1961210001 == -1 && tileY > groundY) {
                    unregister();
                    return;
                }
                if (definition.floorPlane * -1961210001 >= 0
                        && (tileY > (heightMaps[definition.floorPlane * -1961210001]
                                .getSampleIgnoringThird(tileX, tileZ, -672468218)))) {
                    unregister();
                    return;
                }
                if (definition.ceilingPlane * -160267837 == -1 && tileY < ceilingY) {
                    unregister();
                    return;
                }
                if (definition.ceilingPlane * -160267837 >= 0
                        && (tileY < (heightMaps[definition.ceilingPlane * -160267837 + 1]
                                .getSampleIgnoringThird(tileX, tileZ, 1086205983)))) {
                    unregister();
                    return;
                }
            }
            int level;
            // Level search from the top plane down, stopping at 0 at the latest.
            for (level = world.planeCount * -354077509 - 1; (level > 0 && (tileY > (heightMaps[level]
                    .getSampleIgnoringThird(tileX, tileZ, -31224183))));
                 level--) {
                /* empty */
            }
            if (definition.clipToGround && level == 0
                    && tileY > heightMaps[0].getSampleIgnoringThird(tileX, tileZ, 1174546260))
                unregister();
            else if ((level == world.planeCount * -354077509 - 1)
                    && (((heightMaps[level].getSampleIgnoringThird(tileX, tileZ, -1201751663))
                            - tileY) > (8 << world.scaleShift * -1614287711)))
                unregister();
            else {
                ScriptOpcodeHandler tile
                        = (world.tiles[level][tileX][tileZ]);
                if (tile == null) {
                    if (level == 0
                            || world.tiles[0][tileX][tileZ] == null)
                        tile = (world.tiles[0][tileX][tileZ]
                                = new ScriptOpcodeHandler(0));
                    boolean bridged = ((world.tiles[0][tileX][tileZ]).linkedTile
                            != null);
                    // A linked ground tile at level 3 ends the particle before any tiles are
                    // built.
                    if (level == 3 && bridged) {
                        unregister();
                        return;
                    }
                    for (int plane = 1; plane <= level; plane++) {
                        if ((world.tiles[plane][tileX][tileZ])
                                == null) {
                            tile
                                    = (world.tiles[plane][tileX][tileZ]
                                    = new ScriptOpcodeHandler(plane));
                            if (bridged)
                                tile.plane++;
                        }
                    }
                }
                // Hitbox tests on primary, secondary, decor and the node chain, in that order.
                if (definition.collideWithObjects) {
                    int pointX = this.pixelX >> 12;
                    int pointZ = this.targetX >> 12;
                    if (tile.primary != null) {
                        CircularHitbox hitbox = tile.primary
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    if (tile.secondary != null) {
                        CircularHitbox hitbox = tile.secondary
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    if (tile.decor != null) {
                        CircularHitbox hitbox = tile.decor
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    for (SceneObjectNode node = tile.nodes;
                         node != null; node = node.next) {
                        CircularHitbox hitbox
                                = ((node.value
                                    .getHitbox(renderer, (byte) 0)));
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                }
                group.particleGroup.particles.enqueue(this, (byte) 100);
            }
        }
    }

    /**
     * A further copy of the checkCollision survival test with identical rules.
     */
    void checkCollisionThree(Scene world, Renderer renderer, long time) {
        int tileX = (this.pixelX >> 12 + world.scaleShift * -1614287711);
        int tileZ = (this.targetX >> 12 + world.scaleShift * -1614287711);
        int tileY = this.targetY >> 12;
        // Bounds test on Y range and the scaled tile indices.
        if (tileY > 0 || tileY < -262144 || tileX < 0
                || tileX >= world.width * -1312892861 || tileZ < 0
                || tileZ >= world.length * 65853609)
            unregister();
        else {
            EffectGroup group = this.entry.group;
            CachedDefinition definition = this.entry.definition;
            TileGrid[] heightMaps = world.heightMaps;
            int z = group.priority;
            ScriptOpcodeHandler currentTile =
                    world.tiles[group.priority][tileX][tileZ];
            if (currentTile != null)
                z = currentTile.plane;
            int groundY = heightMaps[z].getSampleIgnoringThird(tileX, tileZ, 229707254);
            int ceilingY = (z < world.planeCount * -354077509 - 1 ? heightMaps[z + 1]
                    .getSampleIgnoringThird(tileX, tileZ, -176274863)
                    : groundY - (8 << world.scaleShift * -1614287711));
            // clipToPlanes floor and ceiling rules as in checkCollision.
            if (definition.clipToPlanes) {
                if (definition.floorPlane * -1961210001 == -1 && tileY > groundY) {
                    unregister();
                    return;
                }
                if (definition.floorPlane * -1961210001 >= 0
                        && (tileY > (heightMaps[definition.floorPlane * -1961210001]
                                .getSampleIgnoringThird(tileX, tileZ, 1908699900)))) {
                    unregister();
                    return;
                }
                if (definition.ceilingPlane * -160267837 == -1 && tileY < ceilingY) {
                    unregister();
                    return;
                }
                if (definition.ceilingPlane * -160267837 >= 0
                        && (tileY < (heightMaps[definition.ceilingPlane * -160267837 + 1]
                                .getSampleIgnoringThird(tileX, tileZ, 1567716697)))) {
                    unregister();
                    return;
                }
            }
            int level;
            for (level = world.planeCount * -354077509 - 1; (level > 0 && (tileY > (heightMaps[level]
                    .getSampleIgnoringThird(tileX, tileZ, -2138154108))));
                 level--) {
                /* empty */
            }
            // Ground clip at level 0, or release when far above the top plane.
            if (definition.clipToGround && level == 0
                    && tileY > heightMaps[0].getSampleIgnoringThird(tileX, tileZ, -689076635))
                unregister();
            else if ((level == world.planeCount * -354077509 - 1)
                    && (((heightMaps[level].getSampleIgnoringThird(tileX, tileZ, 393502752))
                            - tileY) > (8 << world.scaleShift * -1614287711)))
                unregister();
            else {
                ScriptOpcodeHandler tile
                        = (world.tiles[level][tileX][tileZ]);
                if (tile == null) {
                    if (level == 0
                            || world.tiles[0][tileX][tileZ] == null)
                        tile = (world.tiles[0][tileX][tileZ]
                                = new ScriptOpcodeHandler(0));
                    boolean bridged = ((world.tiles[0][tileX][tileZ]).linkedTile
                            != null);
                    if (level == 3 && bridged) {
                        unregister();
                        return;
                    }
                    // Build the missing tiles up to the level, raising their plane by one when the
                    // ground tile is linked.
                    for (int plane = 1; plane <= level; plane++) {
                        if ((world.tiles[plane][tileX][tileZ])
                                == null) {
                            tile
                                    = (world.tiles[plane][tileX][tileZ]
                                    = new ScriptOpcodeHandler(plane));
                            if (bridged)
                                tile.plane++;
                        }
                    }
                }
                if (definition.collideWithObjects) {
                    int pointX = this.pixelX >> 12;
                    int pointZ = this.targetX >> 12;
                    if (tile.primary != null) {
                        CircularHitbox hitbox = tile.primary
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    if (tile.secondary != null) {
                        CircularHitbox hitbox = tile.secondary
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    if (tile.decor != null) {
                        CircularHitbox hitbox = tile.decor
                                .getHitbox(renderer, (byte) 0);
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                    for (SceneObjectNode node = tile.nodes;
                         node != null; node = node.next) {
                        CircularHitbox hitbox
                                = ((node.value
                                    .getHitbox(renderer, (byte) 0)));
                        if (hitbox != null
                                && hitbox.containsPoint(pointX, tileY, pointZ)) {
                            unregister();
                            return;
                        }
                    }
                }
                // Survivors are queued for the group's particle group.
                group.particleGroup.particles.enqueue(this, (byte) 100);
            }
        }
    }

    /**
     * Builds a particle with the same initialisation as setup, so it already holds a ring slot and
     * sits in entry.particles once construction returns.
     */
    EffectParticle(
            EffectEntry effectEntry, int x, int y, int z, int dirX, int dirY,
            int dirZ, int initialSpeed, int life, int colour, int initialVelocityX, int initialVelocityY, boolean flag,
            boolean particleFlag
    ) {
        // entry comes first because the tag lookup and registerAltTwo both read through it.
        this.entry = effectEntry;
        this.pixelX = x << 12;
        this.targetY = y << 12;
        this.targetX = z << 12;
        this.pixelY = colour;
        this.lifetime = this.remainingLife = (short) life;
        this.velocityX = initialVelocityX;
        this.velocityY = initialVelocityY;
        this.particleFlag = particleFlag;
        this.directionX = (short) dirX;
        this.directionY = (short) dirY;
        this.directionZ = (short) dirZ;
        this.speed = initialSpeed;
        this.tag = this.entry.definition.tag;
        this.registerAltTwo();
    }

    /**
     * Same initialisation as setup, ending in registerAltTwo.
     */
    void setupAltTwo(
            EffectEntry effectEntry, int x, int y, int z, int dirX, int dirY,
            int dirZ, int initialSpeed, int life, int colour, int initialVelocityX, int initialVelocityY, boolean flag,
            boolean particleFlag
    ) {
        this.entry = effectEntry;
        this.pixelX = x << 12;
        this.targetY = y << 12;
        this.targetX = z << 12;
        this.pixelY = colour;
        this.lifetime = this.remainingLife = (short) life;
        this.velocityX = initialVelocityX;
        this.velocityY = initialVelocityY;
        this.particleFlag = particleFlag;
        this.directionX = (short) dirX;
        this.directionY = (short) dirY;
        this.directionZ = (short) dirZ;
        this.speed = initialSpeed;
        this.tag = this.entry.definition.tag;
        this.registerAltTwo();
    }

    /**
     * The registration every setup path and the constructor use: release the slot's holder, store
     * this particle, record the slot, wrap the sequence at 8192 and add to the front of
     * entry.particles.
     */
    void registerAltTwo() {
        int i = this.entry.group.sequence;
        // Release first, or the holder's unregister would null the slot just given to this
        // particle.
        if (this.entry.group.nodes[i] != null)
            this.entry.group.nodes[i].unregister();
        this.entry.group.nodes[i] = this;
        this.slot = ((short) this.entry.group.sequence);
        this.entry.group.sequence = (i + 1 & 0x1fff);
        this.entry.particles.addFirst(this, -3781929);
    }

    /**
     * Same release as unregister; only the value passed to detach differs.
     */
    void unregisterAltOne() {
        this.entry.group.nodes[(int) this.slot] = null;
        EffectManager.particlePool[(EffectManager.addCount
                                    * 1170848447)]
            = this;
        EffectManager.addCount = ((EffectManager.addCount * 1170848447 + 1 & 0x3ff)
                                  * 1546564927);
        this.unlink(-57149338);
        this.detach(1517435623);
    }

    /**
     * Same release as unregister, clearing the ring slot and recycling into the shared pool.
     */
    void unregisterAltTwo() {
        this.entry.group.nodes[(int) this.slot] = null;
        EffectManager.particlePool[(EffectManager.addCount
                                    * 1170848447)]
            = this;
        EffectManager.addCount = ((EffectManager.addCount * 1170848447 + 1 & 0x3ff)
                                  * 1546564927);
        this.unlink(-57149338);
        this.detach(1143717509);
    }

    /**
     * Same release as unregister with a different value passed to detach.
     */
    void unregisterAltThree() {
        this.entry.group.nodes[(int) this.slot] = null;
        EffectManager.particlePool[(EffectManager.addCount
                                    * 1170848447)]
            = this;
        EffectManager.addCount = ((EffectManager.addCount * 1170848447 + 1 & 0x3ff)
                                  * 1546564927);
        this.unlink(-57149338);
        this.detach(-1686971995);
    }

    /**
     * Same release as unregister; the pool counter again wraps under the 0x3ff mask.
     */
    void unregisterAltFour() {
        this.entry.group.nodes[(int) this.slot] = null;
        EffectManager.particlePool[(EffectManager.addCount
                                    * 1170848447)]
            = this;
        EffectManager.addCount = ((EffectManager.addCount * 1170848447 + 1 & 0x3ff)
                                  * 1546564927);
        this.unlink(-57149338);
        this.detach(2112305007);
    }
}
