/**
 * Answers yes-or-no questions about an int of bit flags: each static method tests fixed bit groups
 * of flags and, in some cases, the low bits of mask (mask & 55, that is 0x37). Most single-bit
 * tests ignore mask entirely. The compound tests are built from the simple ones. isBlockedState
 * and isMaskedMove are the core, isStatusSet picks between them by mask, and the blocked and solid
 * tests add extra bits on top. Many methods are exact copies of others, so changing one test
 * leaves its duplicates as they were. Every method is pure and no state is shared.
 */
public class BitFlags {
    /**
     * Always false: isNeverSet returns false and isUnreachable ANDs that false with another test,
     * so both conditions fail and the first return is taken for any input.
     */
    static final boolean isAnyPassable(int flags, int mask) {
        if (!isNeverSet(flags, mask) && !isUnreachable(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isPassableAndUnblocked(int flags, int mask) {
        // The non-short-circuit & still evaluates hasBit800j, but isNeverSet is always false, so
        // the result is always false.
        return isNeverSet(flags, mask) & hasBit800j(flags, mask);
    }
    
    static final boolean hasBits22(int flags, int mask) {
        // 34 is 0x22, so this is true when either bit 0x20 or bit 0x02 is set; mask is not read.
        if ((flags & 34) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800AndBits37(int flags, int mask) {
        // Needs bit 0x800 in flags and at least one of the 0x37 bits in mask; hasBit800WithBits37
        // and its lettered copies repeat the same test.
        if ((flags & 2048) != 0 && (mask & 55) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBits37(int flags, int mask) {
        // Unlike hasBit800AndBits37, this checks the 0x37 bits against flags, not mask.
        if ((flags & 55) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBits220Or18(int flags, int mask) {
        // The first half needs both 0x200 and 0x20 to be set (544 == 0x220), the second any of
        // 0x10 or 0x08. For example, flags 0x200 alone gives false, while 0x220 or 0x08 gives
        // true.
        return (flags & 544) == 544 | (flags & 24) != 0;
    }
    
    static final boolean hasBits84080(int flags, int mask) {
        // 540800 is 0x84080, so any of bits 0x80000, 0x4000 or 0x80 makes this true.
        if ((flags & 540800) != 0)
            return true;
        return false;
    }
    
    static final boolean needsClipping(int flags, int mask) {
        // True when bit 0x40000 or 0x100 is set, or when isBlockedState holds. isBlockedState
        // needs bit 0x800 plus another bit, so flags 0x800 alone with mask 0 still gives false.
        // The isSolidBlocked methods have the same body.
        if (!((flags & 262144) != 0 | hasBit100c(flags, mask)) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isNeverSet(int flags, int mask) {
        // Always false whatever its arguments, so every method that ANDs with it is always false
        // too.
        return false;
    }
    
    static final boolean hasBit10(int flags, int mask) {
        if ((flags & 16) != 0)
            return true;
        return false;
    }
    
    static final boolean isAllowedVisible(int flags, int mask) {
        // Same body as isMaskedMove: needs bit 0x800 in flags, a 0x37 bit in mask, and then bit
        // 0x2000, the hasBits220Or18 pattern or bit 0x10000.
        return (hasBit800WithBits37(flags, mask)
                & ((flags & 8192) != 0 | hasBits220Or18(flags, mask) | hasBit10000(flags, mask)));
    }
    
    static final boolean hasBitsC580(int flags, int mask) {
        // 50560 is 0xC580, so any of bits 0x8000, 0x4000, 0x400, 0x100 or 0x80 makes this true.
        if ((flags & 50560) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800a(int flags, int mask) {
        // One of many identical tests of bit 0x800 (2048); they differ only in name.
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800b(int flags, int mask) {
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800WithBits37(int flags, int mask) {
        if ((flags & 2048) != 0 && (mask & 55) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800c(int flags, int mask) {
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit400(int flags, int mask) {
        if ((flags & 1024) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800d(int flags, int mask) {
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean isStatusSet(int flags, int mask) {
        // When mask has any 0x37 bit, the isMaskedMove test is used, otherwise isBlockedState; bit
        // 0x10000 or the hasBits220Or18 pattern makes the result true either way. Example: flags
        // 0x900 (bits 0x800 and 0x100) with mask 1 takes isMaskedMove, which finds none of 0x2000,
        // 0x220, 0x18 or 0x10000 and gives false. With mask 0, isBlockedState sees 0x100 and gives
        // true.
        return ((((mask & 55) != 0) ? isMaskedMove(flags, mask) : isBlockedState(flags, mask))
                | (flags & 65536) != 0 | hasBits220Or18(flags, mask));
    }
    
    // Static helpers only; never instantiated.
    BitFlags() throws Throwable {
        throw new Error();
    }
    
    static final boolean isBlockedState(int flags, int mask) {
        // Without bit 0x800 nothing else is looked at and the answer is false.
        if (!hasBit800c(flags, mask))
            return false;
        // Any of 0x9000, 0x84080 or 0x100 is enough. Otherwise the 0x2000 / 0x220 / 0x18 / 0x10000
        // group counts only when mask has none of the 0x37 bits, which is the reverse of
        // isMaskedMove's mask condition.
        return (((flags & 36864) != 0 | hasBits84080(flags, mask) | hasBit100c(flags, mask))
                || ((mask & 55) == 0
                    & ((flags & 8192) != 0 | hasBits220Or18(flags, mask) | hasBit10000(flags, mask))));
    }
    
    static final boolean isUnreachable(int flags, int mask) {
        // Always false, since isNeverSet is always false.
        return isNeverSet(flags, mask) & hasBit800j(flags, mask);
    }
    
    static final boolean hasBit10AndBit800(int flags, int mask) {
        // True only when both bit 0x10 and bit 0x800 are set.
        return hasBit10(flags, mask) & hasBit800d(flags, mask);
    }
    
    static final boolean isFlagsBlocked(int flags, int mask) {
        // 458752 is 0x70000 (bits 0x10000, 0x20000 and 0x40000). Failing those, any 0x21 bit makes
        // this true, and so does isSpecialAllowed2, which also lets 0x22 or 0x34 bits count but
        // only together with 0x800.
        if ((flags & 458752) != 0 || hasBits21b(flags, mask) || isSpecialAllowed2(flags, mask))
            return true;
        return false;
    }
    
    static final boolean isFlagsBlocked2(int flags, int mask) {
        // Like isFlagsBlocked, except the middle test uses the 0x22 bits instead of 0x21.
        if ((flags & 458752) != 0 || hasBits22(flags, mask) || isSpecialAllowed2(flags, mask))
            return true;
        return false;
    }
    
    static final boolean isSolidBlocked(int flags, int mask) {
        if (!((flags & 262144) != 0 | hasBit100c(flags, mask)) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isBlocked800(int flags, int mask) {
        // isBlockedState can only be true when bit 0x800 is set, and that already makes the first
        // operand true. The result is therefore just whether flags has 0x800 or 0x8000.
        if (!((flags & 2048) != 0 | hasBit8000(flags, mask)) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean hasBit10000(int flags, int mask) {
        if ((flags & 65536) != 0)
            return true;
        return false;
    }
    
    static final boolean isSolidBlocked2(int flags, int mask) {
        // Same body as isSolidBlocked.
        if (!((flags & 262144) != 0 | hasBit100c(flags, mask)) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isAnyPassable2(int flags, int mask) {
        // Always false, as in isAnyPassable.
        if (!isNeverSet(flags, mask) && !isUnreachable(flags, mask))
            return false;
        return true;
    }
    
    static final boolean hasBits180(int flags, int mask) {
        // 384 is 0x180, so either bit 0x100 or bit 0x80 makes this true.
        if ((flags & 384) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit20(int flags, int mask) {
        if ((flags & 32) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit400b(int flags, int mask) {
        if ((flags & 1024) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit8000(int flags, int mask) {
        if ((flags & 32768) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBits34(int flags, int mask) {
        // 52 is 0x34, so any of bits 0x20, 0x10 or 0x04 makes this true.
        if ((flags & 52) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBits21(int flags, int mask) {
        // 33 is 0x21, so either bit 0x20 or bit 0x01 makes this true.
        if ((flags & 33) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBits22b(int flags, int mask) {
        if ((flags & 34) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBits34b(int flags, int mask) {
        if ((flags & 52) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBits34c(int flags, int mask) {
        if ((flags & 52) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBits37b(int flags, int mask) {
        if ((flags & 55) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit100(int flags, int mask) {
        if ((flags & 256) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit100b(int flags, int mask) {
        if ((flags & 256) != 0)
            return true;
        return false;
    }
    
    static final boolean isBlockedAlt(int flags, int mask) {
        // 393216 is 0x60000. The hasBit10AndBit800 term needs bit 0x10, which the second operand
        // already accepts, so the result is whether any of 0x60000 or 0x10 is set.
        if (!((flags & 393216) != 0 | hasBit10(flags, mask)) && !hasBit10AndBit800(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isBlockedAlt2(int flags, int mask) {
        if (!((flags & 393216) != 0 | hasBit10(flags, mask)) && !hasBit10AndBit800(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isNeverSet2(int flags, int mask) {
        // Always false, like isNeverSet.
        return false;
    }
    
    static final boolean isNeverSet3(int flags, int mask) {
        return false;
    }
    
    static final boolean isNeverSet4(int flags, int mask) {
        return false;
    }
    
    static final boolean hasBit10b(int flags, int mask) {
        if ((flags & 16) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit10c(int flags, int mask) {
        if ((flags & 16) != 0)
            return true;
        return false;
    }
    
    static final boolean isUnreachable2(int flags, int mask) {
        // Always false; same body as isAnyPassable.
        if (!isNeverSet(flags, mask) && !isUnreachable(flags, mask))
            return false;
        return true;
    }
    
    static final boolean hasBit8000b(int flags, int mask) {
        if ((flags & 32768) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800e(int flags, int mask) {
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean isMaskedMove(int flags, int mask) {
        // Both operands are evaluated. The result needs bit 0x800, a 0x37 bit in mask, and one of
        // 0x2000, the 0x220 pair, a 0x18 bit or 0x10000. Example: flags 0x2800 with mask 4 gives
        // true, but with mask 8 gives false, since 8 is outside 0x37.
        return (hasBit800WithBits37(flags, mask)
                & ((flags & 8192) != 0 | hasBits220Or18(flags, mask) | hasBit10000(flags, mask)));
    }
    
    static final boolean isBlockedState2(int flags, int mask) {
        // Same body as isBlockedState.
        if (!hasBit800c(flags, mask))
            return false;
        return (((flags & 36864) != 0 | hasBits84080(flags, mask) | hasBit100c(flags, mask))
                || ((mask & 55) == 0
                    & ((flags & 8192) != 0 | hasBits220Or18(flags, mask) | hasBit10000(flags, mask))));
    }
    
    static final boolean hasBit800WithBits37b(int flags, int mask) {
        if ((flags & 2048) != 0 && (mask & 55) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800WithBits37c(int flags, int mask) {
        if ((flags & 2048) != 0 && (mask & 55) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800WithBits37d(int flags, int mask) {
        if ((flags & 2048) != 0 && (mask & 55) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800WithBits37e(int flags, int mask) {
        if ((flags & 2048) != 0 && (mask & 55) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800f(int flags, int mask) {
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800g(int flags, int mask) {
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean isBlockedFlags3(int flags, int mask) {
        // Uses the 0x34 bits in the middle test; isBlockedFlags4 and isBlockedFlags5 have the same
        // body.
        if ((flags & 458752) != 0 || hasBits34(flags, mask) || isSpecialAllowed2(flags, mask))
            return true;
        return false;
    }
    
    static final boolean hasBit800h(int flags, int mask) {
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit800i(int flags, int mask) {
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean isSpecialAllowed(int flags, int mask) {
        // The OR of the 0x21, 0x22 and 0x34 groups amounts to flags & 0x37 being nonzero, and bit
        // 0x800 must also be set.
        return ((hasBits21b(flags, mask) | hasBits22(flags, mask) | hasBits34(flags, mask))
                & hasBit800b(flags, mask));
    }
    
    static final boolean isMaskedVisible(int flags, int mask) {
        return (hasBit800WithBits37(flags, mask)
                & ((flags & 8192) != 0 | hasBits220Or18(flags, mask) | hasBit10000(flags, mask)));
    }
    
    static final boolean isMaskedVisible2(int flags, int mask) {
        return (hasBit800WithBits37(flags, mask)
                & ((flags & 8192) != 0 | hasBits220Or18(flags, mask) | hasBit10000(flags, mask)));
    }
    
    static final boolean hasBits21b(int flags, int mask) {
        if ((flags & 33) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit100c(int flags, int mask) {
        if ((flags & 256) != 0)
            return true;
        return false;
    }
    
    static final boolean isBlockedFlags4(int flags, int mask) {
        if ((flags & 458752) != 0 || hasBits34(flags, mask) || isSpecialAllowed2(flags, mask))
            return true;
        return false;
    }
    
    static final boolean isNeverSet5(int flags, int mask) {
        return false;
    }
    
    static final boolean hasBit10AndBit800b(int flags, int mask) {
        return hasBit10(flags, mask) & hasBit800d(flags, mask);
    }
    
    static final boolean hasBit10AndBit800c(int flags, int mask) {
        return hasBit10(flags, mask) & hasBit800d(flags, mask);
    }
    
    static final boolean isBlockedAlt3(int flags, int mask) {
        if (!((flags & 393216) != 0 | hasBit10(flags, mask)) && !hasBit10AndBit800(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isBlockedFlags5(int flags, int mask) {
        if ((flags & 458752) != 0 || hasBits34(flags, mask) || isSpecialAllowed2(flags, mask))
            return true;
        return false;
    }
    
    static final boolean isStatusSet2(int flags, int mask) {
        return ((((mask & 55) != 0) ? isMaskedMove(flags, mask) : isBlockedState(flags, mask))
                | (flags & 65536) != 0 | hasBits220Or18(flags, mask));
    }
    
    static final boolean isStatusSet3(int flags, int mask) {
        return ((((mask & 55) != 0) ? isMaskedMove(flags, mask) : isBlockedState(flags, mask))
                | (flags & 65536) != 0 | hasBits220Or18(flags, mask));
    }
    
    static final boolean isPassableAndUnblocked2(int flags, int mask) {
        return isNeverSet(flags, mask) & hasBit800j(flags, mask);
    }
    
    static final boolean isNotBlocked(int flags, int mask) {
        // True on any 0x84080 bit or when isBlockedState holds; a false result means neither
        // applies.
        if (!hasBits84080(flags, mask) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isNotBlocked2(int flags, int mask) {
        if (!hasBits84080(flags, mask) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isSpecialAllowed2(int flags, int mask) {
        return ((hasBits21b(flags, mask) | hasBits22(flags, mask) | hasBits34(flags, mask))
                & hasBit800b(flags, mask));
    }
    
    static final boolean isSolidBlocked3(int flags, int mask) {
        if (!((flags & 262144) != 0 | hasBit100c(flags, mask)) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isNeverSet6(int flags, int mask) {
        return false;
    }
    
    static final boolean isSolidBlocked4(int flags, int mask) {
        if (!((flags & 262144) != 0 | hasBit100c(flags, mask)) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean hasBit800j(int flags, int mask) {
        // This is the bit test that the always-false isUnreachable and isPassableAndUnblocked
        // combine with.
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
    
    static final boolean isUnreachable3(int flags, int mask) {
        if (!isNeverSet(flags, mask) && !isUnreachable(flags, mask))
            return false;
        return true;
    }
    
    static final boolean isNotBlocked3(int flags, int mask) {
        if (!hasBits84080(flags, mask) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean hasBits180b(int flags, int mask) {
        if ((flags & 384) != 0)
            return true;
        return false;
    }
    
    static final boolean hasBit400c(int flags, int mask) {
        if ((flags & 1024) != 0)
            return true;
        return false;
    }
    
    static final boolean isBlocked800b(int flags, int mask) {
        // Same body as isBlocked800, so it also reduces to a test of 0x800 or 0x8000.
        if (!((flags & 2048) != 0 | hasBit8000(flags, mask)) && !isBlockedState(flags, mask))
            return false;
        return true;
    }
    
    static final boolean hasBit10d(int flags, int mask) {
        if ((flags & 16) != 0)
            return true;
        return false;
    }
    
    static final boolean isStatusSet4(int flags, int mask) {
        // Copy of isStatusSet.
        return ((((mask & 55) != 0) ? isMaskedMove(flags, mask) : isBlockedState(flags, mask))
                | (flags & 65536) != 0 | hasBits220Or18(flags, mask));
    }
    
    static final boolean isBlockedAlt4(int flags, int mask) {
        // Copy of isBlockedAlt.
        if (!((flags & 393216) != 0 | hasBit10(flags, mask)) && !hasBit10AndBit800(flags, mask))
            return false;
        return true;
    }
    
    static final boolean hasBit800k(int flags, int mask) {
        // Last of the identical 0x800 tests.
        if ((flags & 2048) != 0)
            return true;
        return false;
    }
}
