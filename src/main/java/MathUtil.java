/*
 * Collects static integer helpers: clamping, power-of-two and bit-length checks, bit counting and
 * reversal, rounding-down division and non-negative remainder, Euclid's gcd, and uniform random
 * draws below a bound. The remaining members read script arguments from a ScriptStack, fetch a
 * display name, or queue short pathing steps for an actor within client.world.
 */
import java.util.Random;

/**
 * The constructor throws, so the class is used only through its static members.
 */
public class MathUtil {
    /** value limited to the range min to max. */
    public static int clamp(int value, int min, int max, int dummy) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Spreads the highest set bit of i-1 into all lower bits, then adds one. For example, 5
     * becomes 4, then 7, then 8, and an exact power such as 8 stays 8. Zero and negative inputs
     * give 0, and inputs above 2^30 wrap to Integer.MIN_VALUE.
     */
    public static int roundUpToPowerOfTwo(int i) {
        --i;
        i |= i >>> 1;
        i |= i >>> 2;
        i |= i >>> 4;
        i |= i >>> 8;
        i |= i >>> 16;
        return i + 1;
    }


    public static boolean isPowerOfTwo(int i) {
        // i & -i isolates the lowest set bit, which equals i only when a single bit is set; 0 and
        // Integer.MIN_VALUE also pass.
        if ((i & -i) == i) {
            return true;
        } else {
            return false;
        }
    }

    public static int bitCount(int i) {
        // Counts set bits by adding neighbouring fields in parallel, first pairs, then nibbles,
        // then bytes. The final mask keeps the total, which is at most 32. For example, 11 (binary
        // 1011) gives 3.
        i = (i >>> 1 & 1431655765) + (i & 1431655765);
        i = (i >>> 2 & 858993459) + (i & 858993459);
        i = (i >>> 4) + i & 252645135;
        i += i >>> 8;
        i += i >>> 16;
        return i & 255;
    }

    public static int nextPowerOfTwo(int i) {
        --i;
        i |= i >>> 1;
        i |= i >>> 2;
        i |= i >>> 4;
        i |= i >>> 8;
        i |= i >>> 16;
        return i + 1;
    }

    public static int highestOneBit(int i) {
        // Fills every bit below the highest one, then clears all but that top bit, so 12 becomes
        // 15 and then 8. Zero gives 0 and any negative input gives Integer.MIN_VALUE.
        i |= i >>> 1;
        i |= i >>> 1;
        i |= i >>> 2;
        i |= i >>> 4;
        i |= i >>> 8;
        i |= i >>> 16;
        return i & ~(i >>> 1);
    }

    MathUtil() throws Throwable {
        throw new Error();
    }

    public static boolean isPowerOfTwoAlt(int i) {
        if ((i & -i) == i) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the number of significant bits by testing ever smaller widths and adding each shift
     * to ret. For example, 1 gives 1, 4 gives 3, 255 gives 8, 0 gives 0 and any negative value
     * gives 32.
     */
    public static int floorLog2(int i) {
        int ret = 0;
        if (i < 0 || i >= 65536) {
            i >>>= 16;
            ret += 16;
        }


        if (i >= 256) {
            i >>>= 8;
            ret += 8;
        }


        if (i >= 16) {
            i >>>= 4;
            ret += 4;
        }


        if (i >= 4) {
            i >>>= 2;
            ret += 2;
        }


        if (i >= 1) {
            i >>>= 1;
            ++ret;
        }

        // The remaining i is 0 or 1 and accounts for the last bit not yet counted.
        return ret + i;
    }

    public static int gcd(int a, int b) {
        // Swapping first makes a the larger value. Euclid's loop then replaces (a, b) with (b, a
        // mod b): 12 and 18 go 18,12 then 12,6 then 6,0, giving 6. gcd(0, 0) is 0, and negative
        // inputs can give a negative result.
        if (b > a) {
            int tmp = a;
            a = b;
            b = tmp;
        }
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r;
        }
        return a;
    }

    public static int floorLog2Alt(int i) {
        int ret = 0;
        if (i < 0 || i >= 65536) {
            i >>>= 16;
            ret += 16;
        }


        if (i >= 256) {
            i >>>= 8;
            ret += 8;
        }


        if (i >= 16) {
            i >>>= 4;
            ret += 4;
        }


        if (i >= 4) {
            i >>>= 2;
            ret += 2;
        }


        if (i >= 1) {
            i >>>= 1;
            ++ret;
        }

        return ret + i;
    }


    public static int reverseBits(int value, int bits) {
        int result = 0;
        // Emits the lowest bits of value in reverse order: value 6 (110) with bits 3 gives 3
        // (011). Higher bits are dropped, and bits of zero or less gives 0.
        for (; bits > 0; bits--) {
            result = result << 1 | value & 1;
            value >>>= 1;
        }
        return result;
    }

    public static int divideTowardZero(int i, int j) {
        // k is 1 for negative i and 0 otherwise. Adding k before the truncating division and
        // subtracting it afterward rounds down for a positive divisor: -7 and 2 give (-6)/2 - 1 =
        // -4, while 7 and 2 give 3.
        int k = i >>> 31;
        return (k + i) / j - k;
    }

    static int positiveModulo(int i, int j) {
        // For negative i, k is j - 1 and shifts the remainder of i + 1 back into range, so a
        // positive j gives 0 to j - 1. For example, -1 and 4 give 0 + 3 = 3, and -4 and 4 give -3
        // + 3 = 0.
        int k = i >> 31 & j - 1;
        return ((i >>> 31) + i) % j + k;
    }

    static int positiveModuloAlt(int i, int j) {
        int k = i >> 31 & j - 1;
        return ((i >>> 31) + i) % j + k;
    }

    static int positiveModuloAltTwo(int i, int j) {
        int k = i >> 31 & j - 1;
        return ((i >>> 31) + i) % j + k;
    }

    public static int nextUnbiasedInt(Random random, int max) {
        if (max <= 0) {
            throw new IllegalArgumentException();
        } else if (ExpiringCache.isPowerOfTwo(max, -73881697)) {
            // Scales the unsigned 32-bit draw by max and keeps the top 32 bits, so for max 8 the
            // result is the draw's top three bits.
            return (int) ((random.nextInt() & 0xffffffffL) * max >> 32);
        } else {
            int ret;
            // Draws at or above bits are redrawn, leaving 2^32 minus (2^32 mod max) accepted
            // values, a multiple of max. For max 3 the remainder is 1, bits wraps to
            // Integer.MAX_VALUE, and only that one value is redrawn.
            int bits = Integer.MIN_VALUE - (int) (4294967296L % (long) max);
            for (ret = random.nextInt(); bits <= ret; ret = random.nextInt()) {
                ;
            }
            // The accepted draw, which may be negative, is reduced against max by IdEnum.wrap.
            return IdEnum.wrap(ret, max, 1876694466);
        }
    }

    /**
     * Same rejection scheme as nextUnbiasedInt.
     */
    public static int nextUniformInt(Random random, int max) {
        if (max <= 0) {
            throw new IllegalArgumentException();
        } else if (ExpiringCache.isPowerOfTwo(max, -1636759519)) {
            return (int) ((random.nextInt() & 0xffffffffL) * max >> 32);
        }
        int ret;
        int bits = Integer.MIN_VALUE - (int) (4294967296L % (long) max);
        for (ret = random.nextInt(); bits <= ret; ret = random.nextInt()) {
        }
        return IdEnum.wrap(ret, max, 1876694466);
    }

    // Converts a day, month and year from the stack into a day number
    static final void computeDayNumber(ScriptStack stack, int dummy) {
        // Day, month and year come from three consecutive popped slots, in that order.
        stack.intStackPointer -= 575214041;
        int day = stack.intStack[857676603 * stack.intStackPointer];
        int month = stack.intStack[stack.intStackPointer * 857676603 + 1];
        int year = stack.intStack[857676603 * stack.intStackPointer + 2];
        long timestamp = IntReader.toTimestamp(0, 0, 12, day, month, year, -720502716);
        int dayNumber = EncryptedIndexLoader.toDayNumber(timestamp);
        if (year < 1970) {
            dayNumber--;
        }
        // The single result is pushed back in place of the three arguments.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = dayNumber;
    }

    /**
     * Returns the empty string when CameraState.nameDisabled is set, when name is null, or when
     * NameDecoder yields no characters. A dummy of -1 throws IllegalStateException unless names
     * are disabled.
     */
    public static String getNameOrEmpty(NameEntry name, byte dummy) {
        if (!CameraState.nameDisabled) {
            if (dummy == -1) {
                throw new IllegalStateException();
            }
            if (name != null) {
                int[] decoded = NameDecoder.getNameChars(name, 1793631);
                return null == decoded ? "" : ActorSlot.decodeChars(decoded, -486573978);
            }
            if (dummy == -1) {
                throw new IllegalStateException();
            }
        }
        return "";
    }

    public static final void tryStepTowards(PathingEntity actor, int targetX, int targetY, byte type, int dummy) {
        int startX = actor.pathX[0];
        int startY = actor.pathY[0];
        // Both the actor's first path point and the target must lie within the world's size;
        // otherwise nothing is queued.
        if (startX >= 0 && startX < client.world.getSizeX((byte) 70) && startY >= 0 && startY < client.world.getSizeY((byte) 55) && targetX >= 0 && targetX < client.world.getSizeX((byte) 38) && targetY >= 0 && targetY < client.world.getSizeY((byte) 119)) {
            int length = Pathfinder.findPath(startX, startY, actor.getRenderHeight((byte) 1), ShapeFactory.setFlatShape(targetX, targetY), client.world.getCollisionMap(actor.plane, 16711935), true, client.pathXBuffer, client.pathYBuffer, -1940640568);
            // Only paths of one to three steps are used, and the last step is left out: a length
            // of 3 adds waypoints 0 and 1, and a length of 1 adds none.
            if (length >= 1 && length <= 3) {
                for (int i = 0; i < length - 1; i++) {
                    actor.addWaypoint(client.pathXBuffer[i], client.pathYBuffer[i], type, 899686920);
                }
            }
        }
    }

}
