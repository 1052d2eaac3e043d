/*
 * Decodes a projectile whose start and end are each either a fixed position or an object spawner
 * slot, and on execution builds a Projectile between them and adds it to the client's projectile
 * list. The constructor's originMode and targetMode choose, for each end, whether a packed
 * coordinate int or a slot is read, and fill the other side with a fixed constant. The execute
 * methods then test the scaled originX and targetX for a negative value to decide whether to look
 * the position up on a spawner. The three execute variants share one body, and the four load
 * checks share another that reports whether the spot animation definition and the model it names
 * are ready. Two static helpers reset a set of preference entries and count set bits.
 */
import java.awt.Font;

/**
 * Apart from font and the two mode constants, every field is written once by the constructor and
 * only read afterwards.
 */
public class ProjectileOp extends ActorBase {
    int rotation;
    static final int MODE_FIXED = 1;
    int height;
    int originX;
    int startDelay;
    int originY;
    int speed;
    int targetSlot;
    int targetX;
    int targetY;
    int endDelay;
    int spotAnimId;
    static final int MODE_NONE = 0;
    int sourceSlot;
    int duration;
    static Font font;

    /**
     * Stream order is the origin block, the target block, an optional height byte, then spot anim
     * id, speed, end delay, start delay, rotation and duration. originMode and targetMode must
     * match the layout of the data, or every later field is read from the wrong offset.
     */
    ProjectileOp(RSByteBuffer buffer, int originMode, int targetMode) {
        super(buffer);
        // Mode 0 reads one int that packs two 16-bit coordinates, with X in the high half and Y in
        // the low half: 0x00C80064 gives X 0xC8 (200) and Y 0x64 (100). Any nonzero mode takes the
        // slot path instead.
        if (originMode == 0) {
            int originData = buffer.readInt((byte) 2);
            originX = -683486571 * (originData >>> 16);
            originY = (originData & 0xffff) * 1989986071;
            // No slot is read on this path, but sourceSlot is still passed to the Projectile, so
            // this constant sets the source value it receives.
            sourceSlot = -2055788119;
        } else {
            originX = 683486571;
            originY = -1989986071;
            sourceSlot = buffer.readUnsignedShort(-645963816) * 2055788119;
        }
        if (targetMode == 0) {
            int targetData = buffer.readInt((byte) 2);
            targetX = -1237277781 * (targetData >>> 16);
            targetY = (targetData & 0xffff) * -671040583;
            targetSlot = -1875795865;
        } else {
            targetX = 1237277781;
            targetY = 671040583;
            targetSlot = buffer.readUnsignedShort(-1493783281) * 1875795865;
        }
        // The height byte is present only when both ends are fixed positions. Otherwise height
        // gets a constant, and execute falls back to the target renderable's plane when the source
        // height it computes is negative.
        if (originMode == 0 && targetMode == 0) {
            height = buffer.readUnsignedByte() * 215217693;
        } else {
            height = -215217693;
        }
        spotAnimId = buffer.readUnsignedShort(-632318070) * 1616742707;
        speed = buffer.readUnsignedByte() * -425735745;
        endDelay = buffer.readUnsignedByte() * 78765717;
        // startDelay is the only field read with the signed readShort.
        startDelay = buffer.readShort((byte) 0) * 1536989855;
        rotation = buffer.readUnsignedShort(235493020) * -1520976773;
        duration = buffer.readUnsignedByte() * -1754067777;
    }

    /**
     * Resolves the start point, then the end point, then builds and queues the projectile. The end
     * step can overwrite sourceHeight, so the two steps must keep this order.
     */
    @Override
    public void executeWithFlag(byte ignored) {
        int startX;
        int startY;
        int sourceHeight;
        // A non-negative scaled originX marks a fixed position: each coordinate becomes its stored
        // value times a constant plus 256, the same +256 used for the end point.
        if (-64591683 * originX >= 0) {
            startX = 256 + 1288796672 * originX;
            startY = 256 + -708751872 * originY;
            sourceHeight = height * 738753589;
        } else {
            // Otherwise the start is the spawner renderable's position, with the x and z of its 3D
            // position as the ground pair and its plane as the height; a slot outside
            // objectSpawners throws ArrayIndexOutOfBoundsException.
            SceneEntity renderable = SceneLoader.objectSpawners[sourceSlot
                    * -1453034137].getRenderable(157179281);
            Vector3 position = renderable.getTransform().position;
            startX = (int) position.x;
            startY = (int) position.z;
            sourceHeight = renderable.plane;
        }
        int endX;
        int endY;
        if (targetX * -1478148349 >= 0) {
            endX = -897710592 * targetX + 256;
            endY = -2118839808 * targetY + 256;
        } else {
            SceneEntity renderable = SceneLoader.objectSpawners[targetSlot
                    * -1908898647].getRenderable(-500949019);
            Vector3 position = renderable.getTransform().position;
            endX = (int) position.x;
            endY = (int) position.z;
            // Only a negative source height is replaced by the target renderable's plane; a
            // non-negative one is kept.
            if (sourceHeight < 0) {
                sourceHeight = renderable.plane;
            }
        }
        // Multiplication binds tighter than the shift, so the product is shifted left by 2, which
        // multiplies it by 4: a product of 10 gives 40. Speed and endDelay are scaled the same way
        // below.
        int durationUnits = -104963265 * duration << 2;
        // The start cycle is the current game cycle and the end cycle is that cycle plus
        // startDelay. Both slots are passed plus one, and the source height is passed twice.
        Projectile projectile = new Projectile(client.world.getScene(-1120190392), 193567227 * spotAnimId, sourceHeight, sourceHeight,
                startX, startY, speed * -368761281 << 2, 1032954575 * client.gameCycle,
                client.gameCycle * 1032954575 + startDelay * 2125988191, rotation * -1999191373, durationUnits,
                -1453034137 * sourceSlot + 1, 1 + targetSlot * -1908898647, endDelay * -1975190339 << 2, false, 0);
        // setupTrajectory aims the projectile at the end point from the current game cycle, and it
        // runs before the add, so the node is queued already aimed.
        projectile.setupTrajectory(endX, endY, endDelay * -1975190339 << 2,
                client.gameCycle * 1032954575, (byte) 73);
        client.projectileList.add(new ProjectileNode(projectile), (byte) -91);
    }

    /**
     * Fetches the spot animation definition, then the definition named by its otherModelId, and
     * returns true only when both report loaded. The second lookup and check run even if the first
     * check fails, because &= does not short-circuit.
     */
    @Override
    boolean isLoadedAlt() {
        ModelDefinition3 spotAnim = CacheLoaderHolder.cacheLoader.getEntryWithFlag(193567227 * spotAnimId,
                392952801);
        boolean ready = spotAnim.isModelReady(-957310618);
        ObjectDefinition6 model = ConditionTable.dispatcher.getDefinition(spotAnim.otherModelId * -904404533, 1213365523);
        ready &= model.isModelsLoaded(2146229183);
        return ready;
    }

    /**
     * Same body as executeWithFlag apart from the byte arguments to setupTrajectory and add; any
     * change to how the projectile is set up has to be made in all three variants.
     */
    @Override
    public void executeAlt() {
        int startX;
        int startY;
        int sourceHeight;
        if (-64591683 * originX >= 0) {
            startX = 256 + 1288796672 * originX;
            startY = 256 + -708751872 * originY;
            sourceHeight = height * 738753589;
        } else {
            SceneEntity renderable = SceneLoader.objectSpawners[sourceSlot
                    * -1453034137].getRenderable(1645369301);
            Vector3 position = renderable.getTransform().position;
            startX = (int) position.x;
            startY = (int) position.z;
            sourceHeight = renderable.plane;
        }
        int endX;
        int endY;
        if (targetX * -1478148349 >= 0) {
            endX = -897710592 * targetX + 256;
            endY = -2118839808 * targetY + 256;
        } else {
            SceneEntity renderable = SceneLoader.objectSpawners[targetSlot
                    * -1908898647].getRenderable(1867760793);
            Vector3 position = renderable.getTransform().position;
            endX = (int) position.x;
            endY = (int) position.z;
            if (sourceHeight < 0) {
                sourceHeight = renderable.plane;
            }
        }
        int durationUnits = -104963265 * duration << 2;
        Projectile projectile = new Projectile(client.world.getScene(-1120190392), 193567227 * spotAnimId, sourceHeight, sourceHeight,
                startX, startY, speed * -368761281 << 2, 1032954575 * client.gameCycle,
                client.gameCycle * 1032954575 + startDelay * 2125988191, rotation * -1999191373, durationUnits,
                -1453034137 * sourceSlot + 1, 1 + targetSlot * -1908898647, endDelay * -1975190339 << 2, false, 0);
        projectile.setupTrajectory(endX, endY, endDelay * -1975190339 << 2,
                client.gameCycle * 1032954575, (byte) 56);
        client.projectileList.add(new ProjectileNode(projectile), (byte) -88);
    }

    /**
     * Same body as executeWithFlag and executeAlt, differing only in its byte arguments.
     */
    @Override
    public void execute() {
        int startX;
        int startY;
        int sourceHeight;
        if (-64591683 * originX >= 0) {
            startX = 256 + 1288796672 * originX;
            startY = 256 + -708751872 * originY;
            sourceHeight = height * 738753589;
        } else {
            SceneEntity renderable = SceneLoader.objectSpawners[sourceSlot
                    * -1453034137].getRenderable(346697201);
            Vector3 position = renderable.getTransform().position;
            startX = (int) position.x;
            startY = (int) position.z;
            sourceHeight = renderable.plane;
        }
        int endX;
        int endY;
        if (targetX * -1478148349 >= 0) {
            endX = -897710592 * targetX + 256;
            endY = -2118839808 * targetY + 256;
        } else {
            SceneEntity renderable = SceneLoader.objectSpawners[targetSlot
                    * -1908898647].getRenderable(1360219651);
            Vector3 position = renderable.getTransform().position;
            endX = (int) position.x;
            endY = (int) position.z;
            if (sourceHeight < 0) {
                sourceHeight = renderable.plane;
            }
        }
        int durationUnits = -104963265 * duration << 2;
        Projectile projectile = new Projectile(client.world.getScene(-1120190392), 193567227 * spotAnimId, sourceHeight, sourceHeight,
                startX, startY, speed * -368761281 << 2, 1032954575 * client.gameCycle,
                client.gameCycle * 1032954575 + startDelay * 2125988191, rotation * -1999191373, durationUnits,
                -1453034137 * sourceSlot + 1, 1 + targetSlot * -1908898647, endDelay * -1975190339 << 2, false, 0);
        projectile.setupTrajectory(endX, endY, endDelay * -1975190339 << 2,
                client.gameCycle * 1032954575, (byte) 93);
        client.projectileList.add(new ProjectileNode(projectile), (byte) -36);
    }

    /**
     * Same check as isLoadedAlt; the four load checks have to stay in step.
     */
    @Override
    boolean isLoadedAlt2() {
        ModelDefinition3 spotAnim = CacheLoaderHolder.cacheLoader.getEntryWithFlag(193567227 * spotAnimId,
                962609350);
        boolean ready = spotAnim.isModelReady(-957310618);
        ObjectDefinition6 model = ConditionTable.dispatcher.getDefinition(spotAnim.otherModelId * -904404533, 1213365523);
        ready &= model.isModelsLoaded(1027193553);
        return ready;
    }

    /**
     * Same check as isLoadedAlt.
     */
    @Override
    boolean isLoadedAlt3() {
        ModelDefinition3 spotAnim = CacheLoaderHolder.cacheLoader.getEntryWithFlag(193567227 * spotAnimId,
                -423658624);
        boolean ready = spotAnim.isModelReady(-957310618);
        ObjectDefinition6 model = ConditionTable.dispatcher.getDefinition(spotAnim.otherModelId * -904404533, 1213365523);
        ready &= model.isModelsLoaded(1081835307);
        return ready;
    }

    /**
     * Same check as isLoadedAlt, reached through the int-argument override.
     */
    @Override
    boolean isLoaded(int ignored) {
        ModelDefinition3 spotAnim = CacheLoaderHolder.cacheLoader.getEntryWithFlag(193567227 * spotAnimId,
                -582699346);
        boolean ready = spotAnim.isModelReady(-957310618);
        ObjectDefinition6 model = ConditionTable.dispatcher.getDefinition(spotAnim.otherModelId * -904404533, 1213365523);
        ready &= model.isModelsLoaded(817145445);
        return ready;
    }

    /**
     * Writes a fixed value into each listed preference entry through applyToBufferAlt, using the
     * default input config id for valueByteState. It then updates the settings flags, marks the
     * world environment for reset and sets client.preferencesChanged.
     */
    public static void resetInterfaceStates(int ignored) {
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 2, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 2, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState,
                -1799674679 * InputConfig.DEFAULT.id, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 1, 435905365);
        // updateDisplayMode runs between the rangeValueState and modeValueState writes, so it sees
        // every earlier write but not the last two.
        DualNode.updateDisplayMode((byte) 103);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 1, 435905365);
        ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 3, 435905365);
        // Runs only after every preference write, so the settings flags and the environment reset
        // reflect the final values.
        BufferPool.updateSettingsFlags(638610273);
        client.world.getEnvironment((byte) -88).markReset(638097449);
        client.preferencesChanged = true;
    }

    // Counts the set bits of value.
    public static int bitCount(int value, int ignored) {
        // Replaces each 2-bit pair with its own count from 0 to 2: 0b1101 has pairs 11 and 01, and
        // becomes 0b1001, which holds counts 2 and 1.
        value = (value >>> 1 & 0x55555555) + (value & 0x55555555);
        // Sums neighbouring pair counts into 4-bit fields holding 0 to 4: 0b1001 gives 2 + 1 = 3.
        value = (value >>> 2 & 0x33333333) + (value & 0x33333333);
        // Sums neighbouring nibbles into bytes. The mask applies after the add, because + binds
        // tighter than &, and a byte count of at most 8 cannot carry into the next byte.
        value = (value >>> 4) + value & 0xf0f0f0f;
        // Folding by 8 and then by 16 gathers all four byte counts into the lowest byte, whose
        // total of at most 32 fits in 8 bits; for 0xFFFFFFFF the result is 32.
        value += value >>> 8;
        value += value >>> 16;
        // The higher bytes still hold partial sums, which the mask drops.
        return value & 0xff;
    }
}
