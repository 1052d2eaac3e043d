/**
 * Holds an option whose level runs from 0 to 127 in steps of 1, alongside two static helpers used
 * elsewhere in the client. Each setter stores the level times -168053801, and each getter returns
 * the field times 192802791. The three clamp methods test that product. trySetDestination reads
 * the local player's path and the world size before it calls the pathfinder. applyTimedEffect
 * writes into a cache entry that other code also reads.
 */
public class ByteRangeOption extends RegionOrigin {
    static final int MIN_VALUE = 0;
    static final int MAX_VALUE = 127;

    public ByteRangeOption(final int n, final ClientSettings container) {
        super(n, container);
    }

    public void clampValue() {
        // An out-of-range product is replaced by getUpperBound, so a bad level moves to the top of
        // the range and not to 0. For example, both 200 and -5 become 127.
        if (192802791 * this.value < 0 || this.value * 192802791 > ByteRangeOption.MAX_VALUE) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    public void clampValueFrom(final int n) {
        if (192802791 * this.value < 0 || this.value * 192802791 > ByteRangeOption.MAX_VALUE) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    @Override
    int getUpperBound(final byte b) {
        return ByteRangeOption.MAX_VALUE;
    }

    public int getValue(final int n) {
        return 192802791 * this.value;
    }

    @Override
    int getIncrement(final int n) {
        return 1;
    }

    public ByteRangeOption(final ClientSettings container) {
        super(container);
    }

    @Override
    int getMaxLevel() {
        return ByteRangeOption.MAX_VALUE;
    }

    @Override
    int getDefaultMaxLevel() {
        return ByteRangeOption.MAX_VALUE;
    }

    @Override
    int getIncrementAt(final int n) {
        return 1;
    }

    @Override
    int getStepAt(final int n) {
        return 1;
    }

    @Override
    int getStepSize(final int n, final byte b) {
        return 1;
    }

    @Override
    void setValue(final int integer) {
        this.value = -168053801 * integer;
    }

    @Override
    void setValueWithFlag(final int integer, final int n) {
        this.value = -168053801 * integer;
    }

    public void clampValueQuick() {
        if (192802791 * this.value < 0 || this.value * 192802791 > ByteRangeOption.MAX_VALUE) {
            this.value = this.getUpperBound((byte)1) * -168053801;
        }
    }

    public int getCurrentValue() {
        return 192802791 * this.value;
    }

    static final boolean trySetDestination(final int n, final int n2, final boolean b, final LocationShape locationShape, final byte b2) {
        final int n3 = ClientUtils.localPlayer.pathX[0];
        final int n4 = ClientUtils.localPlayer.pathY[0];
        // The start point is the first entry of the player's path arrays. If it lies outside the
        // world's X or Y size, the method returns false before any pathfinding.
        if (n3 < 0 || n3 >= client.world.getSizeX((byte)6) || n4 < 0 || n4 >= client.world.getSizeY((byte)95)) {
            return false;
        }
        if (n < 0 || n >= client.world.getSizeX((byte)3) || n2 < 0 || n2 >= client.world.getSizeY((byte)30)) {
            return false;
        }
        // The route is written into the shared client.pathBufferX and pathBufferY arrays, and the
        // return value is the number of steps filled. The search uses the player's size, the
        // target shape, flag b and the collision map of the player's current plane.
        final int pathLength = Pathfinder.findPath(n3, n4, ClientUtils.localPlayer.getSize((byte)1), locationShape, client.world.getCollisionMap(ClientUtils.localPlayer.plane, 16711935), b, client.pathBufferX, client.pathBufferY, -1940640568);
        if (pathLength < 1) {
            return false;
        }
        // The last step of the computed path becomes the destination
        MinimapRenderer.compassOffsetX = client.pathBufferX[pathLength - 1] * -725179171;
        MinimapRenderer.compassOffsetY = client.pathBufferY[pathLength - 1] * -1235329451;
        // destinationReset is cleared and the packet is sent only after both compass offsets are
        // written, so every false return leaves all of them untouched.
        MinimapRenderer.destinationReset = false;
        StatCondition.sendNoArgPacket(-585490493);
        return true;
    }

    static void applyTimedEffect(final int n, final int n2, final byte b) {
        final TypedCacheEntry entry = UrlCodec.getOrCreateEntry(5, n);
        // Reset runs before the new value is written, so the entry keyed by 5 and n ends up
        // holding only n2, stored as n2 times 1991606505.
        entry.reset((byte)16);
        entry.value = 1991606505 * n2;
    }
}
