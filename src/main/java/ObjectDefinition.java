/*
 * Holds a definition decoded from an opcode stream and derives values from it: a weighted random
 * id, per-slot Transform2 objects and an int array of keys. The buffer constructor first sets
 * starting values through the no-argument constructor. It then loops over one-byte opcodes until a
 * 0 and passes each to decodeOpcodeA, which reads that opcode's payload into fields. Most numeric
 * fields hold the read value times a fixed constant, and every reader multiplies by a second
 * constant, so new code that writes or reads such a field must use the same pair as the existing
 * code. Opcode 27 fills transforms, which are turned into Transform2 objects once and cached in
 * transformCache; the static methods touch no instance state.
 */
import java.util.Iterator;

public class ObjectDefinition {
    public int secondaryId;
    public int shadow;
    public int offsetX;
    public int heightOffset;
    public int scaleZ;
    /**
     * Filled by opcode 56 with three signed shorts per slot; the outer array's length is the
     * loader's shadowIds key count, and slots never named by an opcode stay null.
     */
    public int [][] animOffsets;
    public int contrast;
    /**
     * Running total of randomWeights in the multiplied form; pickRandomConfigId reads it back
     * through its own multiplier to size the roll, and opcode 52 adds to it without clearing it
     * first.
     */
    int weightTotal;
    public int offsetZ;
    public int optionC;
    /**
     * Filled by opcode 55 with one unsigned short per slot index, sized like animOffsets; slots
     * never named hold 0.
     */
    public int[] overrides;
    /**
     * Parallel to randomIds: randomWeights[i] is the one-byte weight of randomIds[i], and both
     * arrays are created together with the same length.
     */
    public int [] randomWeights;
    /**
     * Candidate ids stored exactly as read, with no multiplier; null means opcode 52 never
     * appeared.
     */
    public int [] randomIds;
    /**
     * Starts true in the constructor; opcode 53 is the only branch that changes it, and it only
     * ever sets false.
     */
    public boolean visible;
    public int widthOffset;
    public int optionB;
    public int ambientLight;
    public int scaleX;
    public int clipX;
    public int defaultId;
    public int lightXScale;
    public int clipBoundY;
    public int rotationX;
    public int lightIntensity;
    public int offsetY;
    public int rotationY;
    public int rotationZ;
    public int sizeX;
    public int optionE;
    public int optionH;
    public int optionA;
    public int optionF;
    public int lightX;
    public int lightOffset;
    public int optionD;
    public int optionG;
    public int scaleY;
    public int lightZ;
    /**
     * Built lazily from transforms; once it is non-null, every buildTransforms variant returns it
     * unchanged.
     */
    Transform2[] transformCache;
    /**
     * Filled by opcode 27, six signed shorts per slot: translation X, Y, Z, then rotation X, Y, Z,
     * the order buildTransforms reads them in.
     */
    public int[][] transforms;
    /**
     * Filled by opcode 28, one entry per byte, with the byte 255 turned into -1.
     */
    public int[] textureIds;
    public int lightY;
    public int clipY;
    public int clipBoundX;
    /**
     * Used only for the key count of its shadowIds, which sizes the slot arrays for opcodes 27, 55
     * and 56, so it must be non-null before any of those opcodes is decoded.
     */
    DefinitionLoader definitionLoader;

    // Reads the attribute identified by the given opcode from the buffer.
    void decodeOpcode(RSByteBuffer buffer, int param) {
        // Branches are tested on param in turn; an opcode with no branch reads no bytes and
        // changes no field.
        if(param == 1) {
            // Opcode 1 carries two ints in a fixed order: defaultId first, then secondaryId.
            this.defaultId = buffer.readInt(106464965) * -1741394199;
            this.secondaryId = buffer.readInt(-506156845) * 855011631;
        } else if(2 == param) {
            this.sizeX = buffer.readInt(835995444) * 1829726077;
        } else if(3 == param) {
            this.offsetY = buffer.readInt(-703327799) * -1453932163;
        } else if(param == 4) {
            this.offsetZ = buffer.readInt(1449685512) * -753132865;
        } else if(param == 5) {
            this.lightY = buffer.readInt(852796330) * 1452392065;
        } else if(param == 6) {
            this.offsetX = buffer.readInt(170962982) * 911441997;
        } else if(7 == param) {
            this.contrast = buffer.readInt(1010919756) * 1535687127;
        } else if(8 == param) {
            this.ambientLight = buffer.readInt(950853356) * 753977161;
        } else if(param == 9) {
            this.shadow = buffer.readInt(982136168) * -565763447;
        } else if(param == 26) {
            // Each byte is multiplied by 4 and narrowed to short before the stored multiplier is
            // applied; a byte of 10 gives 40, and since 255 * 4 = 1020 fits in a short, the cast
            // never changes the value.
            this.clipBoundX = (short)(buffer.readUnsignedByte() * 4) * -1018881919;
            this.clipBoundY = (short)(buffer.readUnsignedByte() * 4) * 1459788609;
        } else if(27 == param) {
            // The array is allocated only on the first opcode 27, so later opcode 27 entries fill
            // further slots of the same array, and a repeated slot index replaces the earlier row.
            if(this.transforms == null) {
                this.transforms = new int[definitionLoader.shadowIds.keys.length][];
            }

            // param is reused for the slot index byte; the if chain has already chosen this
            // branch, so the reassignment does not change which branch runs.
            param = buffer.readUnsignedByte();
            this.transforms[param] = new int[6];

            for(int i = 0; i < 6; ++i) {
                this.transforms[param][i] = buffer.readShort((byte)-10);
            }
        } else if(param == 28) {
            param = buffer.readUnsignedByte();
            // A count byte of 0 gives an empty array rather than null.
            this.textureIds = new int[param];

            for(int i = 0; i < param; ++i) {
                this.textureIds[i] = buffer.readUnsignedByte();
                // 255 is the only byte value remapped; bytes 7 and 255 give {7, -1}.
                if(this.textureIds[i] == 255) {
                    this.textureIds[i] = -1;
                }
            }
        } else if(29 == param) {
            this.optionB = buffer.readUnsignedByte() * -661082015;
        } else if(param == 30) {
            this.optionA = buffer.readUnsignedShort(-1353263431) * 1088884203;
        } else if(31 == param) {
            this.optionC = buffer.readUnsignedByte() * 1185710857;
        } else if(32 == param) {
            this.optionD = buffer.readUnsignedShort(-1800566027) * -1073045581;
        } else if(param == 33) {
            this.optionE = buffer.readShort((byte)-45) * -1604069799;
        } else if(param == 34) {
            this.optionF = buffer.readUnsignedByte() * -706242399;
        } else if(param == 35) {
            this.optionG = buffer.readUnsignedShort(1410649159) * 2142610289;
        } else if(param == 36) {
            this.lightOffset = buffer.readShort((byte)24) * 1119662999;
        } else if(37 == param) {
            this.optionH = buffer.readUnsignedByte() * -2022903419;
        } else if(param == 38) {
            this.scaleX = buffer.readInt(601487915) * 1199113403;
        } else if(39 == param) {
            this.scaleY = buffer.readInt(-937639106) * -1360079351;
        } else if(40 == param) {
            this.scaleZ = buffer.readInt(-1077619579) * -58068445;
        } else if(41 == param) {
            this.rotationX = buffer.readInt(990248242) * -634320443;
        } else if(param == 42) {
            this.rotationY = buffer.readInt(1518356657) * 2098091473;
        } else if(43 == param) {
            // Opcodes 43 and 44 read an unsigned short and drop it; the read is still needed so
            // the next opcode byte is taken from the right position.
            buffer.readUnsignedShort(-1761190858);
        } else if(44 == param) {
            buffer.readUnsignedShort(1794617474);
        } else if(param == 45) {
            this.rotationZ = buffer.readUnsignedShort(-235192192) * -1975019017;
        } else if(param == 46) {
            this.widthOffset = buffer.readInt(-858951836) * 1005240337;
        } else if(param == 47) {
            this.heightOffset = buffer.readInt(1848657776) * -1576264751;
        } else if(param == 48) {
            this.lightX = buffer.readInt(77785912) * 566885617;
        } else if(param == 49) {
            this.lightXScale = buffer.readInt(924288756) * 720251265;
        } else if(param == 50) {
            this.lightIntensity = buffer.readInt(-53740795) * 438247407;
        } else if(param == 51) {
            this.lightZ = buffer.readInt(-241581010) * 381566017;
        } else if(param == 52) {
            // Payload is a count byte, then for each entry an int id followed by a one-byte
            // weight; both arrays are replaced by fresh ones of that count.
            param = buffer.readUnsignedByte();
            this.randomIds = new int[param];
            this.randomWeights = new int[param];

            for(int index = 0; index < param; ++index) {
                this.randomIds[index] = buffer.readInt(-585238172);
                int weight = buffer.readUnsignedByte();
                this.randomWeights[index] = weight;
                // Each weight is multiplied before it is added, so the total stays in the form
                // pickRandomConfigId reads back; int overflow wraps.
                this.weightTotal += weight * 813671899;
            }
        } else if(53 == param) {
            this.visible = false;
        } else if(54 == param) {
            // Each byte is shifted left by 6, which multiplies it by 64; a byte of 3 gives 192
            // before the multiplier.
            this.clipX = (buffer.readUnsignedByte() << 6) * 1925355539;
            this.clipY = (buffer.readUnsignedByte() << 6) * -1304438417;
        } else if(param == 55) {
            // Allocated lazily like transforms; the next byte picks the slot, and slots never
            // named keep 0.
            if(this.overrides == null) {
                this.overrides = new int[definitionLoader.shadowIds.keys.length];
            }

            param = buffer.readUnsignedByte();
            this.overrides[param] = buffer.readUnsignedShort(1759452037);
        } else if(param == 56) {
            // Allocated lazily like transforms; each named slot gets a fresh row of three signed
            // shorts.
            if(this.animOffsets == null) {
                this.animOffsets = new int[definitionLoader.shadowIds.keys.length][];
            }

            param = buffer.readUnsignedByte();
            this.animOffsets[param] = new int[3];

            for(int i = 0; i < 3; ++i) {
                this.animOffsets[param][i] = buffer.readShort((byte)91);
            }
        }

    }

    /**
     * Each multiplied field starts at the negation of its decode multiplier, the value decoding
     * would store for a raw -1; for example defaultId 1741394199 is -1 times -1741394199, and
     * scaleX -1199113403 is -1 times 1199113403.
     */
    ObjectDefinition() {
        this.defaultId = 1741394199;
        this.randomIds = null;
        this.randomWeights = null;
        this.weightTotal = 0;
        this.scaleX = -1199113403;
        this.scaleY = 1360079351;
        this.secondaryId = -855011631;
        this.scaleZ = 58068445;
        this.rotationX = 634320443;
        this.rotationY = -2098091473;
        this.offsetX = -911441997;
        this.contrast = -1535687127;
        this.ambientLight = -753977161;
        this.shadow = 565763447;
        this.sizeX = -1829726077;
        this.offsetY = 1453932163;
        this.offsetZ = 753132865;
        this.lightY = -1452392065;
        this.widthOffset = -1005240337;
        this.heightOffset = 1576264751;
        this.lightX = -566885617;
        this.lightXScale = -720251265;
        this.lightIntensity = -438247407;
        this.lightZ = -381566017;
        // These start at 0, which is also what decoding a raw 0 stores, since 0 times any
        // multiplier is 0.
        this.clipBoundX = 0;
        this.clipBoundY = 0;
        this.clipX = 0;
        this.clipY = 0;
        this.optionB = 0;
        this.optionA = 0;
        this.optionC = 0;
        this.optionD = 0;
        this.optionE = 0;
        this.optionF = 0;
        this.optionG = 0;
        this.lightOffset = 0;
        // Unlike the zeros around them, optionH and rotationZ follow the raw -1 pattern: each is
        // the negation of its decode multiplier.
        this.optionH = 2022903419;
        this.rotationZ = 1975019017;
        this.visible = true;
    }

    /**
     * Uses the same opcode table as decodeOpcode, branch for branch, and never reads the third
     * argument; both decode loops call this variant, so the buffer constructor's format is the one
     * defined here.
     */
    void decodeOpcodeA(RSByteBuffer buffer, int param, int ignored) {
        if(param == 1) {
            this.defaultId = buffer.readInt(722065288) * -1741394199;
            this.secondaryId = buffer.readInt(778656430) * 855011631;
        } else if(2 == param) {
            this.sizeX = buffer.readInt(1725766142) * 1829726077;
        } else if(3 == param) {
            this.offsetY = buffer.readInt(-312357126) * -1453932163;
        } else if(param == 4) {
            this.offsetZ = buffer.readInt(-3395969) * -753132865;
        } else if(param == 5) {
            this.lightY = buffer.readInt(1813294776) * 1452392065;
        } else if(param == 6) {
            this.offsetX = buffer.readInt(-1036958000) * 911441997;
        } else if(7 == param) {
            this.contrast = buffer.readInt(2004564207) * 1535687127;
        } else if(8 == param) {
            this.ambientLight = buffer.readInt(123276739) * 753977161;
        } else if(param == 9) {
            this.shadow = buffer.readInt(1322044415) * -565763447;
        } else if(param == 26) {
            this.clipBoundX = (short)(buffer.readUnsignedByte() * 4) * -1018881919;
            this.clipBoundY = (short)(buffer.readUnsignedByte() * 4) * 1459788609;
        } else if(27 == param) {
            if(this.transforms == null) {
                this.transforms = new int[definitionLoader.shadowIds.keys.length][];
            }

            param = buffer.readUnsignedByte();
            this.transforms[param] = new int[6];

            for(int i = 0; i < 6; ++i) {
                this.transforms[param][i] = buffer.readShort((byte)-103);
            }
        } else if(param == 28) {
            // Opcode 28: count byte, then one byte per texture entry, where 255 becomes -1.
            param = buffer.readUnsignedByte();
            this.textureIds = new int[param];

            for(int i = 0; i < param; ++i) {
                this.textureIds[i] = buffer.readUnsignedByte();
                if(this.textureIds[i] == 255) {
                    this.textureIds[i] = -1;
                }
            }
        } else if(29 == param) {
            this.optionB = buffer.readUnsignedByte() * -661082015;
        } else if(param == 30) {
            this.optionA = buffer.readUnsignedShort(-1738560504) * 1088884203;
        } else if(31 == param) {
            this.optionC = buffer.readUnsignedByte() * 1185710857;
        } else if(32 == param) {
            this.optionD = buffer.readUnsignedShort(-702316479) * -1073045581;
        } else if(param == 33) {
            this.optionE = buffer.readShort((byte)91) * -1604069799;
        } else if(param == 34) {
            this.optionF = buffer.readUnsignedByte() * -706242399;
        } else if(param == 35) {
            this.optionG = buffer.readUnsignedShort(-1072023350) * 2142610289;
        } else if(param == 36) {
            this.lightOffset = buffer.readShort((byte)-71) * 1119662999;
        } else if(37 == param) {
            this.optionH = buffer.readUnsignedByte() * -2022903419;
        } else if(param == 38) {
            this.scaleX = buffer.readInt(1262249322) * 1199113403;
        } else if(39 == param) {
            this.scaleY = buffer.readInt(397886161) * -1360079351;
        } else if(40 == param) {
            this.scaleZ = buffer.readInt(-1056636210) * -58068445;
        } else if(41 == param) {
            this.rotationX = buffer.readInt(1006080808) * -634320443;
        } else if(param == 42) {
            this.rotationY = buffer.readInt(1493938018) * 2098091473;
        } else if(43 == param) {
            // Payload read only to move past it; no field keeps the value.
            buffer.readUnsignedShort(1156498531);
        } else if(44 == param) {
            buffer.readUnsignedShort(-2067637437);
        } else if(param == 45) {
            this.rotationZ = buffer.readUnsignedShort(1909389540) * -1975019017;
        } else if(param == 46) {
            this.widthOffset = buffer.readInt(89726776) * 1005240337;
        } else if(param == 47) {
            this.heightOffset = buffer.readInt(68116291) * -1576264751;
        } else if(param == 48) {
            this.lightX = buffer.readInt(2070057082) * 566885617;
        } else if(param == 49) {
            this.lightXScale = buffer.readInt(500414180) * 720251265;
        } else if(param == 50) {
            this.lightIntensity = buffer.readInt(1047655482) * 438247407;
        } else if(param == 51) {
            this.lightZ = buffer.readInt(-6655075) * 381566017;
        } else if(param == 52) {
            // Opcode 52 replaces both arrays but adds to weightTotal, keeping the weights summed
            // in multiplied form.
            param = buffer.readUnsignedByte();
            this.randomIds = new int[param];
            this.randomWeights = new int[param];

            for(int index = 0; index < param; ++index) {
                this.randomIds[index] = buffer.readInt(-494703849);
                int weight = buffer.readUnsignedByte();
                this.randomWeights[index] = weight;
                this.weightTotal += weight * 813671899;
            }
        } else if(53 == param) {
            this.visible = false;
        } else if(54 == param) {
            // Each byte is shifted left by 6 before its multiplier, as in decodeOpcode.
            this.clipX = (buffer.readUnsignedByte() << 6) * 1925355539;
            this.clipY = (buffer.readUnsignedByte() << 6) * -1304438417;
        } else if(param == 55) {
            if(this.overrides == null) {
                this.overrides = new int[definitionLoader.shadowIds.keys.length];
            }

            param = buffer.readUnsignedByte();
            this.overrides[param] = buffer.readUnsignedShort(431831310);
        } else if(param == 56) {
            if(this.animOffsets == null) {
                this.animOffsets = new int[definitionLoader.shadowIds.keys.length][];
            }

            param = buffer.readUnsignedByte();
            this.animOffsets[param] = new int[3];

            for(int i = 0; i < 3; ++i) {
                this.animOffsets[param][i] = buffer.readShort((byte)4);
            }
        }

    }

    /**
     * Another copy of the same opcode table, without the unused third argument.
     */
    void decodeOpcodeB(RSByteBuffer buffer, int param) {
        if(param == 1) {
            this.defaultId = buffer.readInt(-909658273) * -1741394199;
            this.secondaryId = buffer.readInt(1421319189) * 855011631;
        } else if(2 == param) {
            this.sizeX = buffer.readInt(238781219) * 1829726077;
        } else if(param == 3) {
            this.offsetY = buffer.readInt(201989982) * -1453932163;
        } else if(param == 4) {
            this.offsetZ = buffer.readInt(2088429040) * -753132865;
        } else if(param == 5) {
            this.lightY = buffer.readInt(662583344) * 1452392065;
        } else if(param == 6) {
            this.offsetX = buffer.readInt(-86762254) * 911441997;
        } else if(7 == param) {
            this.contrast = buffer.readInt(159483105) * 1535687127;
        } else if(8 == param) {
            this.ambientLight = buffer.readInt(-1062308155) * 753977161;
        } else if(param == 9) {
            this.shadow = buffer.readInt(1302140783) * -565763447;
        } else if(param == 26) {
            this.clipBoundX = (short)(buffer.readUnsignedByte() * 4) * -1018881919;
            this.clipBoundY = (short)(buffer.readUnsignedByte() * 4) * 1459788609;
        } else if(27 == param) {
            if(this.transforms == null) {
                this.transforms = new int[definitionLoader.shadowIds.keys.length][];
            }

            param = buffer.readUnsignedByte();
            this.transforms[param] = new int[6];

            for(int i = 0; i < 6; ++i) {
                this.transforms[param][i] = buffer.readShort((byte)-39);
            }
        } else if(param == 28) {
            param = buffer.readUnsignedByte();
            this.textureIds = new int[param];

            for(int i = 0; i < param; ++i) {
                this.textureIds[i] = buffer.readUnsignedByte();
                if(this.textureIds[i] == 255) {
                    this.textureIds[i] = -1;
                }
            }
        } else if(29 == param) {
            this.optionB = buffer.readUnsignedByte() * -661082015;
        } else if(param == 30) {
            this.optionA = buffer.readUnsignedShort(737055691) * 1088884203;
        } else if(31 == param) {
            this.optionC = buffer.readUnsignedByte() * 1185710857;
        } else if(32 == param) {
            this.optionD = buffer.readUnsignedShort(-248025890) * -1073045581;
        } else if(param == 33) {
            this.optionE = buffer.readShort((byte)-31) * -1604069799;
        } else if(param == 34) {
            this.optionF = buffer.readUnsignedByte() * -706242399;
        } else if(param == 35) {
            this.optionG = buffer.readUnsignedShort(1245318237) * 2142610289;
        } else if(param == 36) {
            this.lightOffset = buffer.readShort((byte)45) * 1119662999;
        } else if(37 == param) {
            this.optionH = buffer.readUnsignedByte() * -2022903419;
        } else if(param == 38) {
            this.scaleX = buffer.readInt(-485444391) * 1199113403;
        } else if(39 == param) {
            this.scaleY = buffer.readInt(-628403611) * -1360079351;
        } else if(40 == param) {
            this.scaleZ = buffer.readInt(700876579) * -58068445;
        } else if(41 == param) {
            this.rotationX = buffer.readInt(1515301183) * -634320443;
        } else if(param == 42) {
            this.rotationY = buffer.readInt(984129743) * 2098091473;
        } else if(43 == param) {
            buffer.readUnsignedShort(1818009360);
        } else if(44 == param) {
            buffer.readUnsignedShort(-1809641934);
        } else if(param == 45) {
            this.rotationZ = buffer.readUnsignedShort(1499862842) * -1975019017;
        } else if(param == 46) {
            this.widthOffset = buffer.readInt(-415890592) * 1005240337;
        } else if(param == 47) {
            this.heightOffset = buffer.readInt(681531247) * -1576264751;
        } else if(param == 48) {
            this.lightX = buffer.readInt(1319189921) * 566885617;
        } else if(param == 49) {
            this.lightXScale = buffer.readInt(1148523694) * 720251265;
        } else if(param == 50) {
            this.lightIntensity = buffer.readInt(1993291018) * 438247407;
        } else if(param == 51) {
            this.lightZ = buffer.readInt(-629348913) * 381566017;
        } else if(param == 52) {
            param = buffer.readUnsignedByte();
            this.randomIds = new int[param];
            this.randomWeights = new int[param];

            for(int index = 0; index < param; ++index) {
                this.randomIds[index] = buffer.readInt(-469292885);
                int weight = buffer.readUnsignedByte();
                this.randomWeights[index] = weight;
                this.weightTotal += weight * 813671899;
            }
        } else if(53 == param) {
            this.visible = false;
        } else if(54 == param) {
            this.clipX = (buffer.readUnsignedByte() << 6) * 1925355539;
            this.clipY = (buffer.readUnsignedByte() << 6) * -1304438417;
        } else if(param == 55) {
            if(this.overrides == null) {
                this.overrides = new int[definitionLoader.shadowIds.keys.length];
            }

            param = buffer.readUnsignedByte();
            this.overrides[param] = buffer.readUnsignedShort(-582365886);
        } else if(param == 56) {
            if(this.animOffsets == null) {
                this.animOffsets = new int[definitionLoader.shadowIds.keys.length][];
            }

            param = buffer.readUnsignedByte();
            this.animOffsets[param] = new int[3];

            for(int i = 0; i < 3; ++i) {
                this.animOffsets[param][i] = buffer.readShort((byte)-89);
            }
        }

    }

    // Builds (once) a transform per entry: rotations around Z, X, Y, then a translation.
    public Transform2[] buildTransforms() {
        // The cache is checked first, so once it is built, later changes to transforms, such as
        // further opcode 27 decoding, do not reach the returned array.
        if(this.transformCache != null) {
            return this.transformCache;
        } else if(this.transforms == null) {
            // Without opcode 27 there is nothing to build; the cache stays null, so a call after a
            // later decode can still build it.
            return null;
        } else {
            // One cache slot per transforms slot; slots that are null or whose six values are all
            // zero stay null in the result.
            this.transformCache = new Transform2[this.transforms.length];

            for(int i = 0; i < this.transforms.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                if(this.transforms[i] != null) {
                    translateX = this.transforms[i][0];
                    translateY = this.transforms[i][1];
                    translateZ = this.transforms[i][2];
                    // Rotation shorts are shifted left by 3, which multiplies them by 8, before
                    // AngleTables.indexToRadians converts them; a stored 16 becomes 128.
                    rotateX = this.transforms[i][3] << 3;
                    rotateY = this.transforms[i][4] << 3;
                    rotateZ = this.transforms[i][5] << 3;
                }

                if(translateX != 0 || translateY != 0 || translateZ != 0 || rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                    Transform2 transform = this.transformCache[i] = new Transform2();
                    // Each rotation is applied only when it is nonzero, so a slot that only has
                    // translation gets a Transform2 with just the translate call.
                    if(rotateZ != 0) {
                        transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(rotateZ));
                    }

                    if(rotateX != 0) {
                        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(rotateX));
                    }

                    if(rotateY != 0) {
                        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(rotateY));
                    }

                    transform.translate(translateX, translateY, translateZ);
                }
            }

            return this.transformCache;
        }
    }

    // Returns the default id, or a weighted random pick from randomIds when there is none.
    public int pickRandomConfigId() {
        // defaultId is read back through 1809664345; any value other than -1 is returned even when
        // random ids exist.
        if(-1 != this.defaultId * 1809664345) {
            return this.defaultId * 1809664345;
        } else if(this.randomIds != null) {
            // Math.random() is in [0, 1), so with a positive read-back total T the truncated roll
            // runs from 0 to T - 1.
            int roll = (int)(Math.random() * (double)(this.weightTotal * -878326189));

            int index;
            // Walks the weights, subtracting each one the roll reaches; with weights {3, 5}, a
            // roll of 4 passes the first weight, leaving 1, then stops at index 1, while rolls 0
            // to 2 stop at index 0.
            for(index = 0; roll >= this.randomWeights[index]; ++index) {
                roll -= this.randomWeights[index];
            }

            return this.randomIds[index];
        } else {
            // -1 when there is neither a default id nor a random list.
            return -1;
        }
    }

    /**
     * Adds to a 16-bucket LinkedNodeTable the default id, every random id, and twenty more fields
     * read back through their multipliers, then copies the table's keys into an array; the short
     * argument is never read, and the option, clip, texture, rotationZ and lightOffset fields are
     * not included.
     */
    public int[] buildHashKeys(short ignored) {
        LinkedNodeTable table = new LinkedNodeTable(16);
        RSByteBuffer.addHashKey(1809664345 * this.defaultId, table, -833676960);
        if(this.randomIds != null) {
            int[] ids = this.randomIds;

            for(int i = 0; i < ids.length; ++i) {
                int id = ids[i];
                RSByteBuffer.addHashKey(id, table, 484765609);
            }
        }

        RSByteBuffer.addHashKey(1093312627 * this.scaleX, table, 1451311448);
        RSByteBuffer.addHashKey(this.scaleY * -149579719, table, 1591482081);
        RSByteBuffer.addHashKey(654341583 * this.secondaryId, table, 2078977628);
        RSByteBuffer.addHashKey(-1485353589 * this.scaleZ, table, -1158755081);
        RSByteBuffer.addHashKey(this.rotationX * 61705485, table, 2068145833);
        RSByteBuffer.addHashKey(1705386801 * this.rotationY, table, -852502148);
        RSByteBuffer.addHashKey(this.offsetX * 126072965, table, -875212179);
        RSByteBuffer.addHashKey(1781418471 * this.contrast, table, -414630422);
        RSByteBuffer.addHashKey(2102057721 * this.ambientLight, table, 1327621828);
        RSByteBuffer.addHashKey(508621753 * this.shadow, table, 237808291);
        RSByteBuffer.addHashKey(-560887339 * this.sizeX, table, 1892829558);
        RSByteBuffer.addHashKey(this.offsetY * 744783829, table, -803162380);
        RSByteBuffer.addHashKey(1506563391 * this.offsetZ, table, 1629015610);
        RSByteBuffer.addHashKey(1200652673 * this.lightY, table, -514046944);
        RSByteBuffer.addHashKey(-232902415 * this.widthOffset, table, -482834246);
        RSByteBuffer.addHashKey(1577590065 * this.heightOffset, table, 1821228485);
        RSByteBuffer.addHashKey(-1098288111 * this.lightX, table, -582973824);
        RSByteBuffer.addHashKey(this.lightXScale * 1684805249, table, 550235174);
        RSByteBuffer.addHashKey(this.lightIntensity * -9179377, table, 790344315);
        RSByteBuffer.addHashKey(-265563199 * this.lightZ, table, 316177662);
        // The array is sized from the table's count, so it matches the number of nodes the table
        // holds after all the additions.
        int[] keys = new int[table.size(649086418)];
        int count = 0;

        RSBitsBuffer node;
        // The loop's update step stores each node's long key, multiplied by a constant and
        // narrowed to int, in the iterator's order.
        for(Iterator iterator = table.iterator(); iterator.hasNext(); keys[count++] = (int)(node.key * 1832417172778761211L)) {
            node = (RSBitsBuffer)iterator.next();
        }

        return keys;
    }

    /**
     * Reads opcode bytes until a 0; each nonzero opcode's payload is consumed by decodeOpcodeA
     * before the next opcode byte is read, and an opcode with no branch consumes nothing, so any
     * payload it had would be read as further opcodes.
     */
    void decodeAllOpcodes(RSByteBuffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if(opcode == 0) {
                return;
            }

            this.decodeOpcodeA(buffer, opcode, -561663339);
        }
    }

    /**
     * Builds the same result as buildTransforms and shares transformCache with it, so whichever
     * variant runs first fills the cache for all of them; the byte argument is never read.
     */
    public Transform2[] buildTransformsA(byte ignored) {
        if(this.transformCache != null) {
            return this.transformCache;
        } else if(this.transforms == null) {
            return null;
        } else {
            this.transformCache = new Transform2[this.transforms.length];

            for(int i = 0; i < this.transforms.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                if(this.transforms[i] != null) {
                    translateX = this.transforms[i][0];
                    translateY = this.transforms[i][1];
                    translateZ = this.transforms[i][2];
                    rotateX = this.transforms[i][3] << 3;
                    rotateY = this.transforms[i][4] << 3;
                    rotateZ = this.transforms[i][5] << 3;
                }

                if(translateX != 0 || translateY != 0 || translateZ != 0 || rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                    Transform2 transform = this.transformCache[i] = new Transform2();
                    if(rotateZ != 0) {
                        transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(rotateZ));
                    }

                    if(rotateX != 0) {
                        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(rotateX));
                    }

                    if(rotateY != 0) {
                        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(rotateY));
                    }

                    transform.translate(translateX, translateY, translateZ);
                }
            }

            return this.transformCache;
        }
    }

    /**
     * Same loop as decodeAllOpcodes: reads until an opcode 0 and hands each other opcode to
     * decodeOpcodeA; the int argument is never read.
     */
    void decodeOpcodeLoop(RSByteBuffer buffer, int ignored) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if(opcode == 0) {
                return;
            }

            this.decodeOpcodeA(buffer, opcode, 2080807817);
        }
    }

    /**
     * Same selection as pickRandomConfigId: a default id other than -1 wins, otherwise a weighted
     * roll over randomIds, otherwise -1.
     */
    public int pickRandomConfigIdA() {
        if(-1 != this.defaultId * 1809664345) {
            return this.defaultId * 1809664345;
        } else if(this.randomIds != null) {
            int roll = (int)(Math.random() * (double)(this.weightTotal * -878326189));

            int index;
            for(index = 0; roll >= this.randomWeights[index]; ++index) {
                roll -= this.randomWeights[index];
            }

            return this.randomIds[index];
        } else {
            return -1;
        }
    }

    /**
     * Same key collection as buildHashKeys, in the same field order, with no argument.
     */
    public int[] buildHashKeysA() {
        LinkedNodeTable table = new LinkedNodeTable(16);
        RSByteBuffer.addHashKey(1809664345 * this.defaultId, table, -259220186);
        if(this.randomIds != null) {
            int[] ids = this.randomIds;

            for(int i = 0; i < ids.length; ++i) {
                int id = ids[i];
                RSByteBuffer.addHashKey(id, table, -749026371);
            }
        }

        RSByteBuffer.addHashKey(1093312627 * this.scaleX, table, 1973405200);
        RSByteBuffer.addHashKey(this.scaleY * -149579719, table, -970805006);
        RSByteBuffer.addHashKey(654341583 * this.secondaryId, table, -910415293);
        RSByteBuffer.addHashKey(-1485353589 * this.scaleZ, table, 2084391534);
        RSByteBuffer.addHashKey(this.rotationX * 61705485, table, 741685045);
        RSByteBuffer.addHashKey(1705386801 * this.rotationY, table, 686832768);
        RSByteBuffer.addHashKey(this.offsetX * 126072965, table, 1508193629);
        RSByteBuffer.addHashKey(1781418471 * this.contrast, table, -579916020);
        RSByteBuffer.addHashKey(2102057721 * this.ambientLight, table, 612435119);
        RSByteBuffer.addHashKey(508621753 * this.shadow, table, 879625346);
        RSByteBuffer.addHashKey(-560887339 * this.sizeX, table, 1975873417);
        RSByteBuffer.addHashKey(this.offsetY * 744783829, table, -882900929);
        RSByteBuffer.addHashKey(1506563391 * this.offsetZ, table, 1794849018);
        RSByteBuffer.addHashKey(1200652673 * this.lightY, table, 72943284);
        RSByteBuffer.addHashKey(-232902415 * this.widthOffset, table, 1689416102);
        RSByteBuffer.addHashKey(1577590065 * this.heightOffset, table, 1740942069);
        RSByteBuffer.addHashKey(-1098288111 * this.lightX, table, -1251957402);
        RSByteBuffer.addHashKey(this.lightXScale * 1684805249, table, -1210839183);
        RSByteBuffer.addHashKey(this.lightIntensity * -9179377, table, -367657040);
        RSByteBuffer.addHashKey(-265563199 * this.lightZ, table, 706911214);
        int[] keys = new int[table.size(510512443)];
        int count = 0;

        RSBitsBuffer node;
        for(Iterator iterator = table.iterator(); iterator.hasNext(); keys[count++] = (int)(node.key * 1832417172778761211L)) {
            node = (RSBitsBuffer)iterator.next();
        }

        return keys;
    }

    /**
     * Same selection as pickRandomConfigId, returning -1 when there is neither a default id nor a
     * random list.
     */
    public int pickRandomConfigIdB() {
        if(-1 != this.defaultId * 1809664345) {
            return this.defaultId * 1809664345;
        } else if(this.randomIds != null) {
            int roll = (int)(Math.random() * (double)(this.weightTotal * -878326189));

            int index;
            for(index = 0; roll >= this.randomWeights[index]; ++index) {
                roll -= this.randomWeights[index];
            }

            return this.randomIds[index];
        } else {
            return -1;
        }
    }

    /**
     * -1 is rejected before any comparison, so it never counts as contained, even if a field reads
     * back as -1.
     */
    public boolean containsConfigId(int param) {
        if(param == -1) {
            return false;
        } else if(this.defaultId * 1809664345 == param) {
            return true;
        } else if(this.randomIds != null) {
            for(int i = 0; i < this.randomIds.length; ++i) {
                if(param == this.randomIds[i]) {
                    return true;
                }
            }

            // A list with no match gives the same false as having no list at all.
            return false;
        } else {
            return false;
        }
    }

    /**
     * Same as buildTransforms, sharing transformCache with it.
     */
    public Transform2[] buildTransformsB() {
        if(this.transformCache != null) {
            return this.transformCache;
        } else if(this.transforms == null) {
            return null;
        } else {
            this.transformCache = new Transform2[this.transforms.length];

            for(int i = 0; i < this.transforms.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                if(this.transforms[i] != null) {
                    translateX = this.transforms[i][0];
                    translateY = this.transforms[i][1];
                    translateZ = this.transforms[i][2];
                    rotateX = this.transforms[i][3] << 3;
                    rotateY = this.transforms[i][4] << 3;
                    rotateZ = this.transforms[i][5] << 3;
                }

                if(translateX != 0 || translateY != 0 || translateZ != 0 || rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                    Transform2 transform = this.transformCache[i] = new Transform2();
                    if(rotateZ != 0) {
                        transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(rotateZ));
                    }

                    if(rotateX != 0) {
                        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(rotateX));
                    }

                    if(rotateY != 0) {
                        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(rotateY));
                    }

                    transform.translate(translateX, translateY, translateZ);
                }
            }

            return this.transformCache;
        }
    }

    /**
     * Same as buildTransforms, sharing transformCache with it.
     */
    public Transform2[] buildTransformsC() {
        if(this.transformCache != null) {
            return this.transformCache;
        } else if(this.transforms == null) {
            return null;
        } else {
            this.transformCache = new Transform2[this.transforms.length];

            for(int i = 0; i < this.transforms.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                if(this.transforms[i] != null) {
                    translateX = this.transforms[i][0];
                    translateY = this.transforms[i][1];
                    translateZ = this.transforms[i][2];
                    rotateX = this.transforms[i][3] << 3;
                    rotateY = this.transforms[i][4] << 3;
                    rotateZ = this.transforms[i][5] << 3;
                }

                if(translateX != 0 || translateY != 0 || translateZ != 0 || rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                    Transform2 transform = this.transformCache[i] = new Transform2();
                    if(rotateZ != 0) {
                        transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(rotateZ));
                    }

                    if(rotateX != 0) {
                        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(rotateX));
                    }

                    if(rotateY != 0) {
                        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(rotateY));
                    }

                    transform.translate(translateX, translateY, translateZ);
                }
            }

            return this.transformCache;
        }
    }

    /**
     * Same as buildTransforms, sharing transformCache with it.
     */
    public Transform2[] buildTransformsD() {
        if(this.transformCache != null) {
            return this.transformCache;
        } else if(this.transforms == null) {
            return null;
        } else {
            this.transformCache = new Transform2[this.transforms.length];

            for(int i = 0; i < this.transforms.length; ++i) {
                int translateX = 0;
                int translateY = 0;
                int translateZ = 0;
                int rotateX = 0;
                int rotateY = 0;
                int rotateZ = 0;
                if(this.transforms[i] != null) {
                    translateX = this.transforms[i][0];
                    translateY = this.transforms[i][1];
                    translateZ = this.transforms[i][2];
                    rotateX = this.transforms[i][3] << 3;
                    rotateY = this.transforms[i][4] << 3;
                    rotateZ = this.transforms[i][5] << 3;
                }

                if(translateX != 0 || translateY != 0 || translateZ != 0 || rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                    Transform2 transform = this.transformCache[i] = new Transform2();
                    if(rotateZ != 0) {
                        transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(rotateZ));
                    }

                    if(rotateX != 0) {
                        transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(rotateX));
                    }

                    if(rotateY != 0) {
                        transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(rotateY));
                    }

                    transform.translate(translateX, translateY, translateZ);
                }
            }

            return this.transformCache;
        }
    }

    /**
     * Same selection as pickRandomConfigId; the int argument is never read.
     */
    public int pickRandomConfigIdC(int ignored) {
        if(-1 != this.defaultId * 1809664345) {
            return this.defaultId * 1809664345;
        } else if(this.randomIds != null) {
            int roll = (int)(Math.random() * (double)(this.weightTotal * -878326189));

            int index;
            for(index = 0; roll >= this.randomWeights[index]; ++index) {
                roll -= this.randomWeights[index];
            }

            return this.randomIds[index];
        } else {
            return -1;
        }
    }

    /**
     * Same key collection as buildHashKeys, in the same field order.
     */
    public int[] buildHashKeysB() {
        LinkedNodeTable table = new LinkedNodeTable(16);
        RSByteBuffer.addHashKey(1809664345 * this.defaultId, table, -1108248370);
        if(this.randomIds != null) {
            int[] ids = this.randomIds;

            for(int i = 0; i < ids.length; ++i) {
                int id = ids[i];
                RSByteBuffer.addHashKey(id, table, 85543957);
            }
        }

        RSByteBuffer.addHashKey(1093312627 * this.scaleX, table, 1182162534);
        RSByteBuffer.addHashKey(this.scaleY * -149579719, table, 1394493286);
        RSByteBuffer.addHashKey(654341583 * this.secondaryId, table, -1045523721);
        RSByteBuffer.addHashKey(-1485353589 * this.scaleZ, table, -805201809);
        RSByteBuffer.addHashKey(this.rotationX * 61705485, table, -787485686);
        RSByteBuffer.addHashKey(1705386801 * this.rotationY, table, -444513903);
        RSByteBuffer.addHashKey(this.offsetX * 126072965, table, 1315224717);
        RSByteBuffer.addHashKey(1781418471 * this.contrast, table, 1001424209);
        RSByteBuffer.addHashKey(2102057721 * this.ambientLight, table, -492038775);
        RSByteBuffer.addHashKey(508621753 * this.shadow, table, -523484589);
        RSByteBuffer.addHashKey(-560887339 * this.sizeX, table, 993074933);
        RSByteBuffer.addHashKey(this.offsetY * 744783829, table, 26352027);
        RSByteBuffer.addHashKey(1506563391 * this.offsetZ, table, -932067777);
        RSByteBuffer.addHashKey(1200652673 * this.lightY, table, 731192816);
        RSByteBuffer.addHashKey(-232902415 * this.widthOffset, table, -578926049);
        RSByteBuffer.addHashKey(1577590065 * this.heightOffset, table, 770681424);
        RSByteBuffer.addHashKey(-1098288111 * this.lightX, table, 1417668153);
        RSByteBuffer.addHashKey(this.lightXScale * 1684805249, table, -1007690151);
        RSByteBuffer.addHashKey(this.lightIntensity * -9179377, table, -965687229);
        RSByteBuffer.addHashKey(-265563199 * this.lightZ, table, -813118253);
        int[] keys = new int[table.size(-1849349974)];
        int count = 0;

        RSBitsBuffer node;
        for(Iterator iterator = table.iterator(); iterator.hasNext(); keys[count++] = (int)(node.key * 1832417172778761211L)) {
            node = (RSBitsBuffer)iterator.next();
        }

        return keys;
    }

    // Adds an empty entry for the key unless it is -1 or already present.
    static final void ensureBitsEntry(int key, LinkedNodeTable table) {
        // findNode runs before put, so calling this twice with the same key still leaves a single
        // node for it.
        if(-1 != key && table.findNode(key) == null) {
            table.put(new RSBitsBuffer(), key);
        }

    }

    /**
     * Same test as containsConfigId; the second argument is never read.
     */
    public boolean containsConfigIdB(int param, int ignored) {
        if(param == -1) {
            return false;
        } else if(this.defaultId * 1809664345 == param) {
            return true;
        } else if(this.randomIds != null) {
            for(int i = 0; i < this.randomIds.length; ++i) {
                if(param == this.randomIds[i]) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Same as ensureBitsEntry: skips -1 and keys the table already holds.
     */
    static final void ensureBitsEntryA(int key, LinkedNodeTable table) {
        if(-1 != key && table.findNode(key) == null) {
            table.put(new RSBitsBuffer(), key);
        }

    }

    /**
     * Same as ensureBitsEntry: skips -1 and keys the table already holds.
     */
    static final void ensureBitsEntryB(int key, LinkedNodeTable table) {
        if(-1 != key && table.findNode(key) == null) {
            table.put(new RSBitsBuffer(), key);
        }

    }

    /**
     * Finds a set with AppFlags.findSet(id, flag) and returns its ids entry at index; a missing
     * set, a negative index or an index at or past the length gives -1, so with three ids, index 3
     * returns -1; the last argument is never read.
     */
    public static int getDefinitionParam(int id, int index, boolean flag, int ignored) {
        WeightedIdSet params = AppFlags.findSet(id, flag, 903226252);
        return params == null?-1:(index >= 0 && index < params.ids.length?params.ids[index]:-1);
    }

    // Lays out every component under the parent id and clamps its scroll position to its scroll size.
    public static void updateComponents(LocationDefinition[] components, int id, int parentWidth, int parentHeight, boolean flag, int ignored) {
        // Null entries are skipped, and only components whose linkedId, read back through its
        // multiplier, equals id are processed.
        for(int i = 0; i < components.length; ++i) {
            LocationDefinition component = components[i];
            if(component != null && component.linkedId * 1818414687 == id) {
                // Position update and layout both run before clamping, so the clamps see the
                // laid-out width and height.
                BufferPool.updateWidgetPosition(component, parentWidth, parentHeight, flag, (byte)88);
                WidgetLayout.layoutWidget(component, parentWidth, parentHeight, -732682925);
                // Upper clamp, compared in read-back form: with a scroll width of 300 and a width
                // of 100 the limit is 200, so a scrollX of 250 becomes 200.
                if(721561381 * component.scrollX > component.scrollWidth * 994401973 - -712446247 * component.width) {
                    component.scrollX = 1721257041 * component.scrollWidth - 271230117 * component.width;
                }

                // This runs after the upper clamp, so when the content is narrower than the
                // component, the negative limit from the upper clamp is replaced by 0.
                if(component.scrollX * 721561381 < 0) {
                    component.scrollX = 0;
                }

                // Vertical clamp, in the same order and with the same rule as the horizontal one:
                // limit to scroll height minus height, then raise negatives to 0.
                if(-701213219 * component.scrollY > component.scrollHeight * -114950703 - -1603618007 * component.height) {
                    component.scrollY = -29767035 * component.scrollHeight - 568378301 * component.height;
                }

                if(component.scrollY * -701213219 < 0) {
                    component.scrollY = 0;
                }

                // Type 0 components are also passed, with the whole array, to renderMapRegion once
                // their scroll values are clamped.
                if(-1395336369 * component.type == 0) {
                    AppletMethodType.renderMapRegion(components, component, flag, (byte)16);
                }
            }
        }

    }
	/**
	 * A definition decoded from buffer.
	 */
	ObjectDefinition(RSByteBuffer buffer) {
		// this() sets every default first, so decoding overwrites only the fields whose opcodes
		// appear in the stream.
		this();
		decodeAllOpcodes(buffer);
	}

	/**
	 * No constructor or decoder here assigns the fields declared from this point, so they keep the
	 * Java defaults of 0, false or null unless set elsewhere.
	 */
	public int actionFlags;
	public boolean castsShadow; // read as a flag by its callers; the code shows no opcode setting it
	public int group;
	public boolean hidden;
	public DefinitionLoader7 loader;
	public int mapSceneId;
	public int[] morphIds;
	public boolean rotatable;
	public int shaded;
	public int transformIndex;
	public int typeIndex;
	public int wallOffset;
	// Nothing fills this class's morphIds (callers test them first), and it has no varbit or varp to pick a morph by.
	public ObjectDefinition resolveMorphWithOffset(VarSource arg0, int arg1) {
		// Both arguments are ignored.
		return null;
	}
}
