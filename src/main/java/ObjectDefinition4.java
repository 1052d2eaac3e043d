/**
 * Holds a decoded object definition and builds the models that draw it. decode or decodeAll passes
 * each opcode byte to decodeOpcode until a 0, and postDecode or finishDecode must run afterwards
 * to give modelIds an array and settle variantFlag. Every model builder follows morphIds to the
 * definition a varbit or varp selects, then fetches or rebuilds a Model in a loader cache and
 * applies animation, part rotation and scale. Many int fields hold their value times one constant
 * and are read times a partner constant, so a field's writes and reads must use matching
 * constants. The static handleMenuAction turns a chosen menu entry into click state and outgoing
 * packets.
 */
public class ObjectDefinition4 {
    /**
     * Replacement colours paired by index with recolorSources. Opcode 40 fills both arrays with
     * the same count, and a customization that carries recolors replaces this array when a model
     * is built.
     */
    public short[] recolorTargets;
    /**
     * Owning loader. The builders use its modelCache, secondaryModelCache, meshArchive and
     * modelOptions, decoding reads its variant and extendedOptions, and morph and opcode 134
     * checks load other definitions through its getDefinition.
     */
    ObjectDefinitionLoader loader;
    /**
     * Definition id. Every builder multiplies it by 2027945105 and puts it in the low bits of the
     * cache key, so two definitions share an entry only if their keys coincide.
     */
    public int id;
    public int opcode168Value;
    /**
     * Set by opcode 12 to an unsigned byte times -387375265. The constructor's default -387375265
     * is therefore the stored form of 1.
     */
    public int modelSize;
    public int opcode134Value;
    /**
     * Mesh ids from opcode 60, read with readBigSmart. The secondary builders load these unless
     * the customization passed in carries its own modelIds.
     */
    public int[] secondaryModelIds;
    /**
     * Per-model offsets from opcode 121, indexed like modelIds. A null row means that model is not
     * moved, and each present row holds three signed bytes in the range -128..127.
     */
    int[][] modelTranslations;
    /**
     * Default adjustment id from opcode 127, written times -1813499655 and read times -407531191.
     * The constructor's 1813499655 is -1 times the write constant, so an unset animationId reads
     * as -1 and selects no adjustment.
     */
    public int animationId;
    /**
     * Original colours to replace, paired by index with recolorTargets, with a customization's
     * recolors, or with a palette entry chosen through recolorPaletteIndices.
     */
    short[] recolorSources;
    /**
     * Vertical scale from opcode 98. A read value of 128 means unscaled; the constructor's
     * -1772252544 is 128 times -1389577435 wrapped to 32 bits, so the default reads as 128.
     */
    int scaleY;
    public boolean opcode143Flag;
    /**
     * Texture ids to replace, paired by index with retextureTargets or with a customization's
     * retextures; opcode 41 fills both arrays with one count.
     */
    short[] retextureSources;
    public short[] retextureTargets;
    /**
     * Opcode 155 reads hue, saturation, lightness and weight as four signed bytes in that order.
     * All four reach model.PA only when tintWeight is non-zero.
     */
    byte tintHue;
    byte tintSaturation;
    /**
     * Filled by opcodes 106 and 118: count+1 ids from the buffer with 65535 turned into -1, then a
     * last slot holding the fallback id, which stays -1 for opcode 106. With a count byte of 2 the
     * array has length 4, slots 0..2 are selectable by a var value and slot 3 is the fallback.
     */
    public int[] morphIds;
    /**
     * Mesh ids from opcode 1. postDecode replaces null with an empty array, and the main builders
     * skip -1 entries.
     */
    public int[] modelIds;
    public boolean opcode107Flag;
    /**
     * Opcodes 135 and 136 each read one byte and then one short. All four of their fields default
     * to -1 times their write constant, so they read as -1 until set.
     */
    public int opcode135Short;
    public boolean opcode141Flag;
    public int opcode135Byte;
    public int opcode136Byte;
    public byte opcode119Value;
    /**
     * Zero disables tinting. When non-zero it adds 0x80000 to the build flags and is passed masked
     * with 0xff, so a stored byte of -1 becomes a weight of 255.
     */
    byte tintWeight;
    /**
     * Opcode 95 short times -7634869; the default 7634869 is the stored form of -1.
     */
    public int renderScale;
    /**
     * Horizontal scale from opcode 97, applied to both X and Z. 128 reads as unscaled and is the
     * default, because 128 times 226108927 wraps to -1122828416.
     */
    int scaleXZ;
    public boolean opcode93Flag;
    byte tintLightness;
    /**
     * First of four 16-bit ids read by opcode 134. Each reads back as -1 when the data holds
     * 65535, and the opcode 134 checks test the first, third and fourth of them but not the
     * second.
     */
    public int opcode134FirstId;
    /**
     * Opcode 164 reads two shorts, into this field and opcode164Second. Both defaults are the
     * stored form of 256: 256 times 1031861411 wraps to -2131451136.
     */
    public int opcode164First;
    /**
     * Signed byte from opcode 100, added to the base ambient value 64 that the main builders pass
     * to toolkit.createModel.
     */
    int ambientOffset;
    /**
     * Signed byte from opcode 101, added to 850 for the last createModel argument. The secondary
     * builders pass a fixed 768 and ignore this offset.
     */
    int contrastOffset;
    /**
     * Opcode 137 short; the default -678011787 is the stored form of -1.
     */
    public int opcode137Value;
    /**
     * The default is the four-letter text null, not a null reference, until opcode 2 supplies a
     * name.
     */
    public String name = "null";
    /**
     * Opcode 103 short. The default 1847366368 is the stored form of 32, since 32 times 1534125207
     * wraps to that value.
     */
    public int rotationSpeed;
    /**
     * -1 until opcode 158 sets 1 or opcode 159 sets 0. postDecode and finishDecode turn a
     * remaining -1 into 1 or 0 based on the loader's GameVariant.
     */
    public byte variantFlag;
    /**
     * Varbit id that chooses the morph. 65535 in the data and the constructor default both read
     * back as -1, and a -1 varbit hands the choice to morphVarp.
     */
    int morphVarbit;
    /**
     * Varp id, consulted only when morphVarbit reads as -1. With both -1 the state stays -1, so
     * only the fallback slot of morphIds can apply.
     */
    int morphVarp;
    /**
     * Opcode 102 short; the default -1551376277 is the stored form of -1.
     */
    public int lightMultiplier;
    public boolean opcode109Flag;
    public boolean opcode111Flag;
    /**
     * Five slots shared by opcodes 30-34 and 150-154, each writing slot opcode minus 30 or minus
     * 150. The array has to exist before decoding reaches either range.
     */
    public String[] options;
    /**
     * Opcode 113 fills shadowColorA and shadowColorB from unsigned shorts cast to short, so values
     * above 32767 come out negative. Opcode 114 sets both alpha bytes, whose defaults are -96 and
     * -16.
     */
    public short shadowColorB;
    public byte shadowAlphaA;
    public byte shadowAlphaB;
    /**
     * Static colour table shared by every definition. Opcode 42 stores indices into it, and the
     * builders mask them with 0xff so bytes -128..-1 select entries 128..255.
     */
    public static short[] recolorPalette = new short[256];
    public static final int ONE = 1;
    public static final int TWO = 2;
    public short shadowColorA;
    public int opcode164Second;
    public int opcode134ThirdId;
    public int opcode134FourthId;
    /**
     * Opcode 138 big smart value; the default 1782410167 is the stored form of -1.
     */
    public int mapMarkerId;
    public boolean opcode162Flag;
    /**
     * Opcode 140 byte. The default 834088895 is the stored form of 255, since 255 times 676991297
     * wraps to that value.
     */
    public int opcode140Value;
    public int opcode134SecondId;
    /**
     * Created by the first opcode 249 with a capacity from ClientHelpers.nextPowerOfTwo. Keys are
     * three-byte values mapping to ObjectNode strings or IntNode ints, and stays null when no
     * opcode 249 appears.
     */
    HashTable params;
    /**
     * Opcode 123 short; the default -765953669 is the stored form of -1.
     */
    public int decorOffset;
    /**
     * Looked up from the opcode 125 signed byte among ClientUtils.getAllCategories and cast to
     * CategoryType; CategoryType.DEFAULT until then.
     */
    public CategoryType category;
    /**
     * Opcode 142 short; the default 1725545485 is the stored form of -1.
     */
    public int mapBackgroundId;
    public int[] opcode160Values;
    public boolean opcode99Flag;
    /**
     * Opcode 163 byte; the default 460098455 is the stored form of -1.
     */
    public int ambientSoundRange;
    public int opcode136Short;
    /**
     * Opcode 42 bytes. When entry i exists it replaces recolor target i with recolorPalette[entry
     * & 0xff]; recolors beyond this array's length use the normal target.
     */
    byte[] recolorPaletteIndices;
    public int lightSpeed;
    public boolean opcode169Flag;
    static int reservedValue;
    // Which opcode sets these three the code doesn't show: they stay false.
    public boolean hasShadow;
    public boolean randomTint;
    public boolean preciseCollision;
    /**
     * Static value written, times 1569051401, into the packets handleMenuAction builds for actions
     * 2, 8, 15, 16, 17 and 59.
     */
    static int selectedItemValue;

    /**
     * Returns the string stored under key by opcode 249, or defaultValue when there is no params
     * table or no entry for key. The entry is cast to ObjectNode, so a key stored as an int throws
     * ClassCastException instead of returning the default.
     */
    public String getStringParam(int key, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Reads opcode records until opcode 0, handing each to decodeOpcode, which consumes exactly
     * that opcode's payload so the next byte read is the next opcode. An opcode that decodeOpcode
     * does not list consumes nothing after its own byte.
     */
    void decode(RSByteBuffer buffer, int unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte();
            // Opcode 0 terminates the definition.
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, 1864392354);
        }
    }

    /**
     * Applies one opcode's payload to the fields. Its table matches decodeOpcode, parseOpcode and
     * handleOpcode record for record, so a format change has to reach all four for them to keep
     * reading alike.
     */
    void readOpcode(RSByteBuffer buffer, int opcode) {
        if (1 == opcode) {
            // The count is an unsigned byte, 0..255; a count of 0 leaves an empty array, not null.
            int count = buffer.readUnsignedByte();
            modelIds = new int[count];
            for (int index = 0; index < count; index++) {
                modelIds[index] = buffer.readBigSmart(-536163491);
            }
            return;
        }
        if (opcode == 2) {
            name = buffer.readString(2010348583);
        } else if (opcode == 12) {
            modelSize = buffer.readUnsignedByte() * -387375265;
        } else if (opcode >= 30 && opcode < 35) {
            // Opcode 30 writes options[0] and opcode 34 writes options[4].
            options[opcode - 30] = buffer.readString(2010348583);
        } else {
            if (opcode == 40) {
                int count = buffer.readUnsignedByte();
                recolorSources = new short[count];
                recolorTargets = new short[count];
                for (int index = 0; index < count; index++) {
                    // Each value is an unsigned short cast to short, so 40000 is stored as -25536
                    // and 65535 as -1.
                    recolorSources[index] = (short) buffer.readUnsignedShort(790858074);
                    recolorTargets[index] = (short) buffer.readUnsignedShort(1584969413);
                }
                return;
            }
            if (opcode == 41) {
                int count = buffer.readUnsignedByte();
                retextureSources = new short[count];
                retextureTargets = new short[count];
                for (int index = 0; index < count; index++) {
                    retextureSources[index] = (short) buffer.readUnsignedShort(-1388964933);
                    retextureTargets[index] = (short) buffer.readUnsignedShort(-969773254);
                }
                return;
            }
            if (42 == opcode) {
                int count = buffer.readUnsignedByte();
                recolorPaletteIndices = new byte[count];
                for (int index = 0; index < count; index++) {
                    // Palette indices are kept signed here and masked with 0xff only when a
                    // builder looks up recolorPalette.
                    recolorPaletteIndices[index] = buffer.readByte(1558343669);
                }
                return;
            }
            if (opcode == 60) {
                int count = buffer.readUnsignedByte();
                secondaryModelIds = new int[count];
                for (int index = 0; index < count; index++) {
                    secondaryModelIds[index] = buffer.readBigSmart(344440214);
                }
                return;
            }
            if (93 == opcode) {
                // Opcode 93 carries no payload and only clears a flag the constructor sets to
                // true.
                opcode93Flag = false;
            } else if (opcode == 95) {
                renderScale = buffer.readUnsignedShort(-455577928) * -7634869;
            } else if (97 == opcode) {
                scaleXZ = buffer.readUnsignedShort(-1198769384) * 226108927;
            } else if (98 == opcode) {
                scaleY = buffer.readUnsignedShort(-1575928725) * -1389577435;
            } else if (opcode == 99) {
                opcode99Flag = true;
            } else if (100 == opcode) {
                ambientOffset = buffer.readByte(-1428150832) * 89009721;
            } else if (opcode == 101) {
                contrastOffset = buffer.readByte(-1546685157) * -813093381;
            } else if (102 == opcode) {
                lightMultiplier = buffer.readUnsignedShort(889818130) * 1551376277;
            } else if (103 == opcode) {
                rotationSpeed = buffer.readUnsignedShort(1587617253) * 1534125207;
            } else {
                if (opcode == 106 || 118 == opcode) {
                    // The varbit is written times 2134104749 and tested through the reader
                    // constant 1762695461; a raw 65535 is replaced by -2134104749, which reads as
                    // -1.
                    morphVarbit = buffer.readUnsignedShort(1909268988) * 2134104749;
                    if (65535 == morphVarbit * 1762695461) {
                        morphVarbit = -2134104749;
                    }
                    morphVarp = buffer.readUnsignedShort(-1257436735) * -1487376797;
                    if (1718190923 * morphVarp == 65535) {
                        morphVarp = 1487376797;
                    }
                    int fallbackMorph = -1;
                    if (118 == opcode) {
                        // Only opcode 118 carries a fallback short; 65535 there also means no
                        // fallback.
                        fallbackMorph = buffer.readUnsignedShort(674769884);
                        if (65535 == fallbackMorph) {
                            fallbackMorph = -1;
                        }
                    }
                    int count = buffer.readUnsignedByte();
                    morphIds = new int[2 + count];
                    // The inclusive bound reads count+1 ids into slots 0..count, leaving slot
                    // count+1 for the fallback: a count of 0 still reads one id.
                    for (int index = 0; index <= count; index++) {
                        morphIds[index] = buffer.readUnsignedShort(-1423082574);
                        if (65535 == morphIds[index]) {
                            morphIds[index] = -1;
                        }
                    }
                    morphIds[count + 1] = fallbackMorph;
                    return;
                }
                if (107 == opcode) {
                    opcode107Flag = false;
                } else if (opcode == 109) {
                    opcode109Flag = false;
                } else if (opcode == 111) {
                    opcode111Flag = false;
                } else if (opcode == 113) {
                    shadowColorA = (short) buffer.readUnsignedShort(-679450120);
                    shadowColorB = (short) buffer.readUnsignedShort(-451474155);
                } else if (opcode == 114) {
                    shadowAlphaA = buffer.readByte(-2117539800);
                    shadowAlphaB = buffer.readByte(152352444);
                } else if (opcode == 119) {
                    opcode119Value = buffer.readByte(-1384794714);
                } else {
                    if (opcode == 121) {
                        // Rows are sized from modelIds, so opcode 1 must appear earlier in the
                        // same record stream, and each modelIndex byte must be below
                        // modelIds.length.
                        modelTranslations = new int[modelIds.length][];
                        int count = buffer.readUnsignedByte();
                        for (int index = 0; index < count; index++) {
                            int modelIndex = buffer.readUnsignedByte();
                            int[] translation = modelTranslations[modelIndex] = new int[3];
                            translation[0] = buffer.readByte(-1944269516);
                            translation[1] = buffer.readByte(1758515685);
                            translation[2] = buffer.readByte(438789383);
                        }
                        return;
                    }
                    if (opcode == 123) {
                        decorOffset = buffer.readUnsignedShort(839672038) * 765953669;
                    } else if (125 == opcode) {
                        // The signed byte is matched by SlotKind.findById against the ids of every
                        // category ClientUtils.getAllCategories returns.
                        category = (CategoryType) SlotKind.findById(ClientUtils.getAllCategories((byte) 3),
                                buffer.readByte(-1306296119), -310179303);
                    } else if (opcode == 127) {
                        animationId = buffer.readUnsignedShort(2146043520) * -1813499655;
                    } else if (opcode == 128) {
                        SlotKind.findById(RouteStrategies.secondaryTypes((byte) -67), buffer.readUnsignedByte(),
                                1992983211);
                    } else if (opcode == 134) {
                        // Each of the four ids uses its own constant pair, and each replaces a raw
                        // 65535 with the stored form of -1 before the next short is read.
                        opcode134FirstId = buffer.readUnsignedShort(-834294369) * 1855356323;
                        if (65535 == opcode134FirstId * -840262133) {
                            opcode134FirstId = -1855356323;
                        }
                        opcode134SecondId = buffer.readUnsignedShort(-1788904879) * -235260045;
                        if (65535 == -121977413 * opcode134SecondId) {
                            opcode134SecondId = 235260045;
                        }
                        opcode134ThirdId = buffer.readUnsignedShort(-729642358) * -627317423;
                        if (opcode134ThirdId * 1451131825 == 65535) {
                            opcode134ThirdId = 627317423;
                        }
                        opcode134FourthId = buffer.readUnsignedShort(-708609985) * 2039135621;
                        if (opcode134FourthId * 1124971341 == 65535) {
                            opcode134FourthId = -2039135621;
                        }
                        opcode134Value = buffer.readUnsignedByte() * 1054907021;
                    } else if (135 == opcode) {
                        opcode135Byte = buffer.readUnsignedByte() * -1775854979;
                        opcode135Short = buffer.readUnsignedShort(-2102880875) * -1167523723;
                    } else if (136 == opcode) {
                        opcode136Byte = buffer.readUnsignedByte() * 1017361903;
                        opcode136Short = buffer.readUnsignedShort(1735715307) * -114958237;
                    } else if (137 == opcode) {
                        opcode137Value = buffer.readUnsignedShort(-868489417) * 678011787;
                    } else if (opcode == 138) {
                        mapMarkerId = buffer.readBigSmart(942741975) * -1782410167;
                    } else if (140 == opcode) {
                        opcode140Value = buffer.readUnsignedByte() * 676991297;
                    } else if (141 == opcode) {
                        opcode141Flag = true;
                    } else if (opcode == 142) {
                        mapBackgroundId = buffer.readUnsignedShort(167553135) * -1725545485;
                    } else if (opcode == 143) {
                        opcode143Flag = true;
                    } else if (opcode >= 150 && opcode < 155) {
                        options[opcode - 150] = buffer.readString(2010348583);
                        // The string is read first in every case, so the buffer stays aligned even
                        // when the slot is then cleared.
                        if (!loader.extendedOptions) {
                            options[opcode - 150] = null;
                        }
                    } else if (opcode == 155) {
                        tintHue = buffer.readByte(1898624703);
                        tintSaturation = buffer.readByte(-1324516780);
                        tintLightness = buffer.readByte(-103525443);
                        tintWeight = buffer.readByte(1050903938);
                    } else if (158 == opcode) {
                        variantFlag = 1;
                    } else if (159 == opcode) {
                        variantFlag = 0;
                    } else {
                        if (160 == opcode) {
                            int count = buffer.readUnsignedByte();
                            opcode160Values = new int[count];
                            for (int index = 0; index < count; index++) {
                                opcode160Values[index] = buffer.readUnsignedShort(-72447345);
                            }
                            return;
                        }
                        if (162 == opcode) {
                            opcode162Flag = true;
                        } else if (163 == opcode) {
                            ambientSoundRange = buffer.readUnsignedByte() * -460098455;
                        } else if (opcode == 164) {
                            opcode164First = buffer.readUnsignedShort(-1604953362) * 1031861411;
                            opcode164Second = buffer.readUnsignedShort(-118135191) * 227011555;
                        } else if (165 == opcode) {
                            lightSpeed = buffer.readUnsignedByte() * -1551128873;
                        } else if (168 == opcode) {
                            opcode168Value = buffer.readUnsignedByte() * 913188561;
                        } else if (opcode == 169) {
                            opcode169Flag = false;
                        } else if (249 == opcode) {
                            int count = buffer.readUnsignedByte();
                            // A table made by an earlier opcode 249 is reused, so several blocks
                            // add to one table whose capacity came from the first block's count.
                            if (params == null) {
                                int capacity = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
                                params = new HashTable(capacity);
                            }
                            for (int index = 0; index < count; index++) {
                                // Type byte 1 marks a string value; any other type byte is
                                // followed by a four-byte int.
                                boolean isString = buffer.readUnsignedByte() == 1;
                                int key = buffer.readMedium((byte) 0);
                                RSBitsBuffer node;
                                if (isString) {
                                    node = new ObjectNode(buffer.readString(2010348583));
                                } else {
                                    node = new IntNode(buffer.readInt((byte) 2));
                                }
                                params.put(node, key);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once after the opcode stream. It gives modelIds an empty array so the main builders can
     * take its length, and turns an unset variantFlag into 1 for GameVariant.MAIN and 0 for any
     * other variant; values set by opcodes 158 or 159 are kept.
     */
    void postDecode(int unused) {
        if (modelIds == null) {
            modelIds = new int[0];
        }
        if (-1 == variantFlag) {
            if (loader.variant == GameVariant.MAIN) {
                variantFlag = 1;
            } else {
                variantFlag = 0;
            }
        }
    }

    /**
     * Picks the definition this one currently shows. The state comes from morphVarbit when it
     * reads as anything but -1, else from morphVarp, else stays -1. A state in 0..length-2 whose
     * entry is not -1 loads that entry; otherwise the fallback in the last slot is loaded, and
     * null means neither applies. morphIds must be non-null. Example: with morphIds [10, -1, 12,
     * 40], state 1 finds -1 and falls back to 40, and state 5 is out of range and also yields 40.
     */
    public final ObjectDefinition4 getMorph(VarSource variables) {
        int state = -1;
        // getVarbit and getVarp receive the read id, that is the stored field times its reader
        // constant.
        if (1762695461 * morphVarbit != -1) {
            state = variables.getVarbit(morphVarbit * 1762695461, (byte) 19);
        } else if (-1 != morphVarp * 1718190923) {
            state = variables.getVarp(1718190923 * morphVarp, -1208142045);
        }
        if (state >= 0 && state < morphIds.length - 1 && -1 != morphIds[state]) {
            return loader.getDefinition(morphIds[state], (byte) -4);
        }
        // The last entry is the fallback morph.
        int fallback = morphIds[morphIds.length - 1];
        // With no fallback (opcode 106, or opcode 118 with 65535) an unmatched state gives null.
        if (-1 != fallback) {
            return loader.getDefinition(fallback, (byte) -28);
        }
        return null;
    }

    /**
     * Builds the main model for one draw. It resolves morphs, works out the flag bits the result
     * needs, fetches or rebuilds the shared model in loader.modelCache, then applies part
     * animators, part angles, the adjustment's transforms, whole-model animation and scale to the
     * result of model.copy rather than to the cached model. Returns null when the morph resolves
     * to nothing or a needed mesh is not yet present in meshArchive.
     */
    public final Model buildModel(Renderer toolkit, int flags, AdjustmentLoader adjustments, VarSource variables,
            AnimationState primaryAnimator, AnimationState secondaryAnimator, AnimationState[] partAnimators, int[] partAngles,
            int yawOffset, ModelCustomization customization, int adjustmentOverride, boolean useDefaultAdjustment,
            int unused) {
        if (morphIds != null) {
            // The chosen morph builds with its own fields and cache key and receives every
            // argument unchanged, including the customization.
            ObjectDefinition4 morph = resolveMorph(variables, (short) 512);
            if (morph == null) {
                return null;
            }
            return morph.buildModel(toolkit, flags, adjustments, variables, primaryAnimator, secondaryAnimator,
                    partAnimators, partAngles, yawOffset, customization, adjustmentOverride, useDefaultAdjustment,
                    -555629043);
        }
        int requiredFlags = flags;
        // Flags are added here for the scale applied at the end of the method: scaleY other than
        // 128 adds 2, and scaleXZ other than 128 adds 5, that is bits 1 and 4.
        if (12380333 * scaleY != 128) {
            requiredFlags |= 2;
        }
        if (128 != 1558305279 * scaleXZ) {
            requiredFlags |= 5;
        }
        boolean animated = false;
        // partAnimators may be null, which counts as zero animators. Each non-null entry adds its
        // getFlags bits and marks the model animated.
        int animatorCount = partAnimators != null ? partAnimators.length : 0;
        for (int index = 0; index < animatorCount; index++) {
            if (partAnimators[index] != null) {
                requiredFlags |= partAnimators[index].getFlags(1987684363);
                animated = true;
            }
        }
        if (primaryAnimator != null) {
            requiredFlags |= primaryAnimator.getFlags(-485694135);
            animated = true;
        }
        if (secondaryAnimator != null) {
            requiredFlags |= secondaryAnimator.getFlags(718531077);
            animated = true;
        }
        // Cache key combines definition id, toolkit id and customization key.
        long cacheKey = id * 2027945105 | 329507413 * toolkit.rendererId << 16;
        // By precedence the int part is (id * 2027945105) | ((329507413 * rendererId) << 16),
        // widened to long; the customization key times a long constant is shifted left 24 in long
        // arithmetic and ORed on top.
        if (customization != null) {
            cacheKey |= -2430288006478406175L * customization.key << 24;
        }
        Model model;
        // The cache is shared through the loader, so every read and write of it in this class
        // holds its lock.
        synchronized (loader.modelCache) {
            model = (Model) loader.modelCache.getCached(cacheKey);
        }
        ModelAdjustment adjustment = null;
        // An explicit adjustmentOverride is used only when useDefaultAdjustment is false and the
        // override is not -1; otherwise animationId supplies the adjustment, and with both -1 none
        // applies. It is looked up before the cache check because the copy stage also needs it.
        if (!useDefaultAdjustment && adjustmentOverride != -1) {
            adjustment = adjustments.getAdjustment(adjustmentOverride, -487531343);
        } else if (animationId * -407531191 != -1) {
            adjustment = adjustments.getAdjustment(animationId * -407531191, -1192332282);
        }
        // Rebuild when nothing is cached or the cached model's m() bits miss any required bit.
        // Example: cached bits 3 and required bits 6 give 3 & 6 = 2, not 6, so the model is
        // rebuilt.
        if (model == null || (model.m() & requiredFlags) != requiredFlags) {
            if (model != null) {
                // Merging keeps the old capabilities in the replacement entry, so earlier callers
                // are still served; in the example the request becomes 3 | 6 = 7.
                requiredFlags |= model.m();
            }
            // buildFlags adds bits used only at construction, 0x4000 with recolors, 0x8000 with
            // retextures and 0x80000 with a tint, while model.KA later receives requiredFlags
            // without them.
            int buildFlags = requiredFlags;
            if (recolorSources != null) {
                buildFlags |= 0x4000;
            }
            if (retextureSources != null) {
                buildFlags |= 0x8000;
            }
            if (tintWeight != 0) {
                buildFlags |= 0x80000;
            }
            // A customization's modelIds replaces the whole list, and modelTranslations and
            // adjustment offsets are still applied by index position.
            int[] meshIds = customization != null && customization.modelIds != null ? customization.modelIds
                    : modelIds;
            boolean missing = false;
            // Every presence check runs before any load, so a missing mesh returns null without
            // loading the rest and without caching anything, and a later call checks again.
            synchronized (loader.meshArchive) {
                for (int index = 0; index < meshIds.length; index++) {
                    if (meshIds[index] != -1 && !loader.meshArchive.isFilePresent(meshIds[index], 0, 182817377)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            MeshData[] meshes = new MeshData[meshIds.length];
            for (int index = 0; index < meshIds.length; index++) {
                if (-1 != meshIds[index]) {
                    synchronized (loader.meshArchive) {
                        // The archive lock is held for one load at a time, not for the whole loop.
                        meshes[index] = MeshData.load(loader.meshArchive, meshIds[index], 0);
                    }
                    if (meshes[index] != null) {
                        // Meshes older than version 13 go through upgradeFormat(2) before any
                        // translate or rotate touches them.
                        if (meshes[index].version < 13) {
                            meshes[index].upgradeFormat(2);
                        }
                        // The opcode 121 offset for this index is applied before any adjustment
                        // rotation or offset.
                        if (modelTranslations != null && modelTranslations[index] != null) {
                            meshes[index]
                                    .translate(modelTranslations[index][0], modelTranslations[index][1],
                                    modelTranslations[index][2]);
                        }
                    }
                }
            }
            // Offsets are taken per mesh index and ignored past meshes.length or where the mesh is
            // null. A null offset row leaves all six values 0, so nothing is applied for that
            // mesh.
            if (adjustment != null && adjustment.offsets != null) {
                for (int index = 0; index < adjustment.offsets.length; index++) {
                    if (index < meshes.length && meshes[index] != null) {
                        int translateX = 0;
                        int translateY = 0;
                        int translateZ = 0;
                        int rotateX = 0;
                        int rotateY = 0;
                        int rotateZ = 0;
                        if (adjustment.offsets[index] != null) {
                            translateX = adjustment.offsets[index][0];
                            translateY = adjustment.offsets[index][1];
                            translateZ = adjustment.offsets[index][2];
                            // The three rotation values are shifted left by 3, so a stored 4
                            // reaches meshes[index].rotate as 32.
                            rotateX = adjustment.offsets[index][3] << 3;
                            rotateY = adjustment.offsets[index][4] << 3;
                            rotateZ = adjustment.offsets[index][5] << 3;
                        }
                        // The adjustment rotation runs before the adjustment translation for the
                        // same mesh; swapping them would move the mesh before turning it.
                        if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                            meshes[index].rotate(rotateX, rotateY, rotateZ);
                        }
                        if (translateX != 0 || translateY != 0 || translateZ != 0) {
                            meshes[index].translate(translateX, translateY, translateZ);
                        }
                    }
                }
            }
            MeshData mesh;
            // A single mesh is used as is; otherwise the whole array, with null for -1 ids, is
            // passed with its length to build one combined MeshData.
            if (1 == meshes.length) {
                mesh = meshes[0];
            } else {
                mesh = new MeshData(meshes, meshes.length);
            }
            // Ambient is 64 plus ambientOffset and the last argument is 850 plus contrastOffset.
            // With opcode 100 giving -10, the ambient argument is 54.
            model = toolkit.createModel(mesh, buildFlags, 60970333 * loader.modelOptions,
                    64 + ambientOffset * -1773969399, contrastOffset * -1826695885 + 850);
            // Recolor targets come from the customization when it has recolors, else from
            // recolorTargets; a customization array must then be at least as long as
            // recolorSources.
            if (recolorSources != null) {
                short[] recolors;
                if (customization != null && customization.recolors != null) {
                    recolors = customization.recolors;
                } else {
                    recolors = recolorTargets;
                }
                for (int index = 0; index < recolorSources.length; index++) {
                    // A palette index for slot i takes precedence over any target: with
                    // recolorPaletteIndices[i] = -2, the colour passed is recolorPalette[254].
                    if (recolorPaletteIndices != null && index < recolorPaletteIndices.length) {
                        model.X(recolorSources[index], recolorPalette[recolorPaletteIndices[index] & 0xff]);
                    } else {
                        model.X(recolorSources[index], recolors[index]);
                    }
                }
            }
            // Textures follow the same source selection as colours, without a palette step.
            if (retextureSources != null) {
                short[] retextures;
                if (customization != null && customization.retextures != null) {
                    retextures = customization.retextures;
                } else {
                    retextures = retextureTargets;
                }
                for (int index = 0; index < retextureSources.length; index++) {
                    model.W(retextureSources[index], retextures[index]);
                }
            }
            if (tintWeight != 0) {
                model.PA(tintHue, tintSaturation, tintLightness, tintWeight & 0xff);
            }
            model.KA(requiredFlags);
            // The model goes back under the key it was looked up with, carrying requiredFlags that
            // include any bits merged from the previous entry.
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, cacheKey);
            }
        }
        // From here every step changes copy, made from the cached model with requiredFlags, and
        // none touches the cached model itself.
        Model copy = model.copy((byte) 4, requiredFlags, true);
        boolean rotated = false;
        // partAngles, when given, needs at least 12 entries. -1 marks a part without an angle, and
        // any other value in the first 12 sets rotated.
        if (partAngles != null) {
            for (int index = 0; index < 12; index++) {
                if (partAngles[index] != -1) {
                    rotated = true;
                }
            }
        }
        if (!animated && !rotated) {
            return copy;
        }
        Transform2[] transforms = null;
        if (adjustment != null) {
            transforms = adjustment.getTransforms((byte) 108);
        }
        // With angles and an adjustment, each of the adjustment's 12 transforms is applied twice
        // around the part rotations: here with true before them and again with false after them,
        // each limited to part index's mask 1 << index.
        if (rotated && transforms != null) {
            for (int index = 0; index < 12; index++) {
                if (transforms[index] != null) {
                    copy.applyTransform(transforms[index], 1 << index, true);
                }
            }
        }
        // maskOrAngle starts as part mask 1 and doubles after each animator slot, so slot 0 gets
        // mask 1 and slot 3 gets mask 8; once the loop ends the same variable holds angles.
        int index = 0;
        int maskOrAngle = 1;
        while (true) {
            // The loop leaves through this branch once every part animator slot has been visited,
            // running the remaining steps in order and returning.
            if (index >= animatorCount) {
                if (rotated) {
                    for (index = 0; index < 12; index++) {
                        if (-1 != partAngles[index]) {
                            // The angle is the part angle minus yawOffset, wrapped into 0..16383
                            // by the mask. Example: a part angle of 100 with yawOffset 200 gives
                            // -100 & 0x3fff = 16284.
                            maskOrAngle = partAngles[index] - yawOffset;
                            maskOrAngle &= 0x3fff;
                            Transform2 rotation = new Transform2();
                            // Each rotation turns about the Y axis (0, 1, 0) by the 14-bit angle
                            // converted through AngleTables.indexToRadians, and is limited to its
                            // part's mask bit.
                            rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(maskOrAngle));
                            copy.applyTransform(rotation, 1 << index, false);
                        }
                    }
                }
                if (rotated && transforms != null) {
                    for (index = 0; index < 12; index++) {
                        if (transforms[index] != null) {
                            copy.applyTransform(transforms[index], 1 << index, false);
                        }
                    }
                }
                // With both animators present they are blended by AnimationBlender; otherwise
                // whichever one exists is applied alone.
                if (primaryAnimator != null && secondaryAnimator != null) {
                    AnimationBlender.blend(copy, primaryAnimator, secondaryAnimator, -1963647039);
                } else if (primaryAnimator != null) {
                    primaryAnimator.apply(copy, 0, (byte) 3);
                } else if (secondaryAnimator != null) {
                    secondaryAnimator.apply(copy, 0, (byte) 3);
                }
                // Scale is the last geometry step, with read values passed as (scaleXZ, scaleY,
                // scaleXZ); it is skipped only when both read 128.
                if (128 != scaleXZ * 1558305279 || scaleY * 12380333 != 128) {
                    copy.oa(1558305279 * scaleXZ, 12380333 * scaleY, 1558305279 * scaleXZ);
                }
                // The copy ends with the caller's original flags, not the wider requiredFlags used
                // to build and copy it.
                copy.KA(flags);
                return copy;
            }
            // Null slots are skipped but still consume a mask bit, so slot i always gets mask 1 <<
            // i.
            if (partAnimators[index] != null) {
                partAnimators[index].applyMasked(copy, 0, maskOrAngle, (byte) 65);
            }
            index++;
            maskOrAngle <<= 1;
        }
    }

    /**
     * Returns the int stored under key by opcode 249, or defaultValue when there is no table or no
     * entry. The entry is cast to IntNode, so a key holding a string throws ClassCastException;
     * the result is node.timeout times 958253613.
     */
    public int getIntParam(int key, int defaultValue, int unused) {
        if (params == null) {
            return defaultValue;
        }
        IntNode node = (IntNode) params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return 958253613 * node.timeout;
    }

    /**
     * Same lookup as getStringParam, with the same default and cast behaviour.
     */
    public String lookupStringParam(int key, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Answers whether resolveMorph would find a definition id, without loading it: true with no
     * morphs, when the current state selects a non -1 entry, or when a fallback exists. It reads
     * the same varbit or varp, so the answer follows the VarSource.
     */
    public boolean isMorphAvailable(VarSource variables) {
        if (morphIds == null) {
            return true;
        }
        int state = -1;
        if (-1 != morphVarbit * 1762695461) {
            state = variables.getVarbit(1762695461 * morphVarbit, (byte) 32);
        } else if (morphVarp * 1718190923 != -1) {
            state = variables.getVarp(morphVarp * 1718190923, -1208142045);
        }
        // The upper bound excludes the last slot, so the fallback is reached only through the
        // check below, never by a state value.
        if (state >= 0 && state < morphIds.length - 1 && -1 != morphIds[state]) {
            return true;
        }
        int fallback = morphIds[morphIds.length - 1];
        if (fallback != -1) {
            return true;
        }
        return false;
    }

    /**
     * Same selection as getMorph. Every builder calls it whenever morphIds is set and returns null
     * when it does, so a definition whose state and fallback both miss draws nothing.
     */
    public final ObjectDefinition4 resolveMorph(VarSource variables, short unused) {
        int state = -1;
        if (1762695461 * morphVarbit != -1) {
            state = variables.getVarbit(morphVarbit * 1762695461, (byte) 4);
        } else if (-1 != morphVarp * 1718190923) {
            state = variables.getVarp(1718190923 * morphVarp, -1208142045);
        }
        if (state >= 0 && state < morphIds.length - 1 && -1 != morphIds[state]) {
            return loader.getDefinition(morphIds[state], (byte) -111);
        }
        int fallback = morphIds[morphIds.length - 1];
        if (-1 != fallback) {
            return loader.getDefinition(fallback, (byte) -57);
        }
        return null;
    }

    /**
     * Same answer as isMorphAvailable, step for step; true when the definition has no morphs.
     */
    public boolean hasActiveMorph(VarSource variables, int unused) {
        if (morphIds == null) {
            return true;
        }
        int state = -1;
        if (-1 != morphVarbit * 1762695461) {
            state = variables.getVarbit(1762695461 * morphVarbit, (byte) -56);
        } else if (morphVarp * 1718190923 != -1) {
            state = variables.getVarp(morphVarp * 1718190923, -1208142045);
        }
        if (state >= 0 && state < morphIds.length - 1 && -1 != morphIds[state]) {
            return true;
        }
        int fallback = morphIds[morphIds.length - 1];
        if (fallback != -1) {
            return true;
        }
        return false;
    }

    /**
     * Without morphs, true when opcode134FirstId, opcode134ThirdId or opcode134FourthId reads as
     * anything but -1; opcode134SecondId is not tested. With morphs, this definition's own ids are
     * ignored and every non -1 entry, fallback slot included, is loaded and given the same
     * three-field test on its own fields.
     */
    public boolean hasOpcode134Ids() {
        if (morphIds == null) {
            if (-840262133 * opcode134FirstId == -1 && -1 == opcode134ThirdId * 1451131825
                    && opcode134FourthId * 1124971341 == -1) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < morphIds.length; i++) {
            if (-1 != morphIds[i]) {
                ObjectDefinition4 morph = loader.getDefinition(morphIds[i], (byte) -54);
                if (-1 != morph.opcode134FirstId * -840262133 || -1 != morph.opcode134ThirdId * 1451131825
                        || morph.opcode134FourthId * 1124971341 != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads one opcode's payload into fields; decode and decodeAll call it after reading the
     * opcode byte. List opcodes read an unsigned count byte first and allocate arrays of exactly
     * that length, ranged opcodes map onto array slots, and most id-like shorts turn 65535 into
     * -1.
     */
    void decodeOpcode(RSByteBuffer buffer, int opcode, int unused) {
        if (1 == opcode) {
            // A zero count leaves modelIds as an empty array, so later opcode 121 rows would have
            // no valid index.
            int count = buffer.readUnsignedByte();
            modelIds = new int[count];
            for (int index = 0; index < count; index++) {
                modelIds[index] = buffer.readBigSmart(1913097679);
            }
            return;
        }
        if (opcode == 2) {
            name = buffer.readString(2010348583);
        } else if (opcode == 12) {
            modelSize = buffer.readUnsignedByte() * -387375265;
        } else if (opcode >= 30 && opcode < 35) {
            // Opcode 30 fills options[0] through opcode 34 filling options[4]; these slots are
            // also written by opcodes 150-154.
            options[opcode - 30] = buffer.readString(2010348583);
        } else {
            if (opcode == 40) {
                int count = buffer.readUnsignedByte();
                // Both arrays take the same count, so index i of one always pairs with index i of
                // the other. Each value is an unsigned short cast to short, so 65535 is stored as
                // -1.
                recolorSources = new short[count];
                recolorTargets = new short[count];
                for (int index = 0; index < count; index++) {
                    recolorSources[index] = (short) buffer.readUnsignedShort(674241483);
                    recolorTargets[index] = (short) buffer.readUnsignedShort(1174399872);
                }
                return;
            }
            if (opcode == 41) {
                int count = buffer.readUnsignedByte();
                // Same pairing as opcode 40, for texture ids.
                retextureSources = new short[count];
                retextureTargets = new short[count];
                for (int index = 0; index < count; index++) {
                    retextureSources[index] = (short) buffer.readUnsignedShort(-1362601764);
                    retextureTargets[index] = (short) buffer.readUnsignedShort(850600257);
                }
                return;
            }
            if (42 == opcode) {
                int count = buffer.readUnsignedByte();
                // Bytes stay signed here; the builders mask each with 0xff before indexing
                // recolorPalette.
                recolorPaletteIndices = new byte[count];
                for (int index = 0; index < count; index++) {
                    recolorPaletteIndices[index] = buffer.readByte(325719898);
                }
                return;
            }
            if (opcode == 60) {
                int count = buffer.readUnsignedByte();
                secondaryModelIds = new int[count];
                for (int index = 0; index < count; index++) {
                    secondaryModelIds[index] = buffer.readBigSmart(-469358981);
                }
                return;
            }
            if (93 == opcode) {
                // Opcodes 93, 107, 109, 111 and 169 carry no payload and only clear flags that the
                // constructor sets to true.
                opcode93Flag = false;
            } else if (opcode == 95) {
                renderScale = buffer.readUnsignedShort(-408528877) * -7634869;
            } else if (97 == opcode) {
                scaleXZ = buffer.readUnsignedShort(-1973828430) * 226108927;
            } else if (98 == opcode) {
                scaleY = buffer.readUnsignedShort(1068863644) * -1389577435;
            } else if (opcode == 99) {
                opcode99Flag = true;
            } else if (100 == opcode) {
                ambientOffset = buffer.readByte(976997663) * 89009721;
            } else if (opcode == 101) {
                contrastOffset = buffer.readByte(1622119213) * -813093381;
            } else if (102 == opcode) {
                lightMultiplier = buffer.readUnsignedShort(-1696233076) * 1551376277;
            } else if (103 == opcode) {
                rotationSpeed = buffer.readUnsignedShort(-1530661887) * 1534125207;
            } else {
                if (opcode == 106 || 118 == opcode) {
                    // The varbit is written times 2134104749 and tested through its reader
                    // constant 1762695461, so a raw 65535 becomes -2134104749, the stored form of
                    // -1.
                    morphVarbit = buffer.readUnsignedShort(-581710840) * 2134104749;
                    if (65535 == morphVarbit * 1762695461) {
                        morphVarbit = -2134104749;
                    }
                    // The varp gets the same treatment with its own constant pair.
                    morphVarp = buffer.readUnsignedShort(89954992) * -1487376797;
                    if (1718190923 * morphVarp == 65535) {
                        morphVarp = 1487376797;
                    }
                    // Only opcode 118 carries a fallback id; for 106 the slot stays -1, so an
                    // out-of-range state gives no morph.
                    int fallbackMorph = -1;
                    if (118 == opcode) {
                        fallbackMorph = buffer.readUnsignedShort(-417597454);
                        if (65535 == fallbackMorph) {
                            fallbackMorph = -1;
                        }
                    }
                    int count = buffer.readUnsignedByte();
                    // The loop reads count+1 ids into slots 0..count, and slot count+1 takes the
                    // fallback. For a count of 2, ids go to slots 0, 1 and 2 and the fallback to
                    // slot 3.
                    morphIds = new int[2 + count];
                    for (int index = 0; index <= count; index++) {
                        morphIds[index] = buffer.readUnsignedShort(-1927894636);
                        if (65535 == morphIds[index]) {
                            morphIds[index] = -1;
                        }
                    }
                    morphIds[count + 1] = fallbackMorph;
                    return;
                }
                if (107 == opcode) {
                    opcode107Flag = false;
                } else if (opcode == 109) {
                    opcode109Flag = false;
                } else if (opcode == 111) {
                    opcode111Flag = false;
                } else if (opcode == 113) {
                    shadowColorA = (short) buffer.readUnsignedShort(-1853665099);
                    shadowColorB = (short) buffer.readUnsignedShort(1371734175);
                } else if (opcode == 114) {
                    shadowAlphaA = buffer.readByte(-4119415);
                    shadowAlphaB = buffer.readByte(1500651264);
                } else if (opcode == 119) {
                    opcode119Value = buffer.readByte(-1537940795);
                } else {
                    if (opcode == 121) {
                        // Rows are sized from modelIds, so opcode 1 has to come earlier in the
                        // stream, and every modelIndex byte must be below modelIds.length.
                        modelTranslations = new int[modelIds.length][];
                        int count = buffer.readUnsignedByte();
                        for (int index = 0; index < count; index++) {
                            int modelIndex = buffer.readUnsignedByte();
                            int[] translation = modelTranslations[modelIndex] = new int[3];
                            // Three signed bytes, passed in this order to MeshData.translate when the
                            // model is built.
                            translation[0] = buffer.readByte(-2021812257);
                            translation[1] = buffer.readByte(-15013356);
                            translation[2] = buffer.readByte(-984918338);
                        }
                        return;
                    }
                    if (opcode == 123) {
                        decorOffset = buffer.readUnsignedShort(-2144654735) * 765953669;
                    } else if (125 == opcode) {
                        // The signed byte is matched by SlotKind.findById against the ids of every
                        // category from ClientUtils.getAllCategories.
                        category = (CategoryType) SlotKind.findById(ClientUtils.getAllCategories((byte) 3),
                                buffer.readByte(-1494118183), 1405142633);
                    } else if (opcode == 127) {
                        animationId = buffer.readUnsignedShort(-1208204707) * -1813499655;
                    } else if (opcode == 128) {
                        SlotKind.findById(RouteStrategies.secondaryTypes((byte) 31), buffer.readUnsignedByte(),
                                -894762385);
                    } else if (opcode == 134) {
                        // Each of the four shorts maps 65535 to the stored form of -1 with its own
                        // constant pair before the next one is read; the trailing byte goes to
                        // opcode134Value.
                        opcode134FirstId = buffer.readUnsignedShort(376415233) * 1855356323;
                        if (65535 == opcode134FirstId * -840262133) {
                            opcode134FirstId = -1855356323;
                        }
                        opcode134SecondId = buffer.readUnsignedShort(-800734078) * -235260045;
                        if (65535 == -121977413 * opcode134SecondId) {
                            opcode134SecondId = 235260045;
                        }
                        opcode134ThirdId = buffer.readUnsignedShort(1417540117) * -627317423;
                        if (opcode134ThirdId * 1451131825 == 65535) {
                            opcode134ThirdId = 627317423;
                        }
                        opcode134FourthId = buffer.readUnsignedShort(1243543933) * 2039135621;
                        if (opcode134FourthId * 1124971341 == 65535) {
                            opcode134FourthId = -2039135621;
                        }
                        opcode134Value = buffer.readUnsignedByte() * 1054907021;
                    } else if (135 == opcode) {
                        opcode135Byte = buffer.readUnsignedByte() * -1775854979;
                        opcode135Short = buffer.readUnsignedShort(577391421) * -1167523723;
                    } else if (136 == opcode) {
                        opcode136Byte = buffer.readUnsignedByte() * 1017361903;
                        opcode136Short = buffer.readUnsignedShort(-516300029) * -114958237;
                    } else if (137 == opcode) {
                        opcode137Value = buffer.readUnsignedShort(1912505595) * 678011787;
                    } else if (opcode == 138) {
                        mapMarkerId = buffer.readBigSmart(645543316) * -1782410167;
                    } else if (140 == opcode) {
                        opcode140Value = buffer.readUnsignedByte() * 676991297;
                    } else if (141 == opcode) {
                        opcode141Flag = true;
                    } else if (opcode == 142) {
                        mapBackgroundId = buffer.readUnsignedShort(1935416741) * -1725545485;
                    } else if (opcode == 143) {
                        opcode143Flag = true;
                    } else if (opcode >= 150 && opcode < 155) {
                        // The string is read even when it is discarded, keeping the buffer
                        // aligned. Without loader.extendedOptions the slot is set to null, which
                        // also clears any option opcodes 30-34 wrote there.
                        options[opcode - 150] = buffer.readString(2010348583);
                        if (!loader.extendedOptions) {
                            options[opcode - 150] = null;
                        }
                    } else if (opcode == 155) {
                        tintHue = buffer.readByte(-1561748705);
                        tintSaturation = buffer.readByte(-684994843);
                        tintLightness = buffer.readByte(1875394345);
                        tintWeight = buffer.readByte(-1266679845);
                    } else if (158 == opcode) {
                        // Opcodes 158 and 159 fix variantFlag directly, so postDecode leaves it
                        // alone.
                        variantFlag = 1;
                    } else if (159 == opcode) {
                        variantFlag = 0;
                    } else {
                        if (160 == opcode) {
                            int count = buffer.readUnsignedByte();
                            // These unsigned shorts are kept as read: 65535 stays 65535 here,
                            // unlike the morph and opcode 134 ids.
                            opcode160Values = new int[count];
                            for (int index = 0; index < count; index++) {
                                opcode160Values[index] = buffer.readUnsignedShort(-1736740401);
                            }
                            return;
                        }
                        if (162 == opcode) {
                            opcode162Flag = true;
                        } else if (163 == opcode) {
                            ambientSoundRange = buffer.readUnsignedByte() * -460098455;
                        } else if (opcode == 164) {
                            opcode164First = buffer.readUnsignedShort(-463792807) * 1031861411;
                            opcode164Second = buffer.readUnsignedShort(-1592258482) * 227011555;
                        } else if (165 == opcode) {
                            lightSpeed = buffer.readUnsignedByte() * -1551128873;
                        } else if (168 == opcode) {
                            opcode168Value = buffer.readUnsignedByte() * 913188561;
                        } else if (opcode == 169) {
                            opcode169Flag = false;
                        } else if (249 == opcode) {
                            // Opcode 249 may appear more than once; later blocks add to the
                            // existing table, whose capacity came from the first block's count.
                            int count = buffer.readUnsignedByte();
                            if (params == null) {
                                int capacity = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
                                params = new HashTable(capacity);
                            }
                            for (int index = 0; index < count; index++) {
                                // Type byte 1 marks a string value; any other value means a
                                // four-byte int follows the key.
                                boolean isString = buffer.readUnsignedByte() == 1;
                                // Keys are three-byte values read by readMedium, so they range
                                // 0..16777215 if readMedium is unsigned.
                                int key = buffer.readMedium((byte) 0);
                                RSBitsBuffer node;
                                if (isString) {
                                    node = new ObjectNode(buffer.readString(2010348583));
                                } else {
                                    node = new IntNode(buffer.readInt((byte) 2));
                                }
                                params.put(node, key);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same loop as decode without the extra argument: opcode bytes are read until a 0 and each is
     * passed to decodeOpcode.
     */
    void decodeAll(RSByteBuffer buffer) {
        while (true) {
            int i = buffer.readUnsignedByte();
            if (i == 0) {
                return;
            }
            decodeOpcode(buffer, i, 1864392354);
        }
    }

    /**
     * Applies one opcode's payload with the same record table as decodeOpcode, field for field and
     * in the same read order.
     */
    void parseOpcode(RSByteBuffer buffer, int opcode) {
        if (1 == opcode) {
            int count = buffer.readUnsignedByte();
            modelIds = new int[count];
            for (int index = 0; index < count; index++) {
                modelIds[index] = buffer.readBigSmart(1665986194);
            }
            return;
        }
        if (opcode == 2) {
            name = buffer.readString(2010348583);
        } else if (opcode == 12) {
            modelSize = buffer.readUnsignedByte() * -387375265;
        } else if (opcode >= 30 && opcode < 35) {
            // Shares options slots 0..4 with opcodes 150-154.
            options[opcode - 30] = buffer.readString(2010348583);
        } else {
            if (opcode == 40) {
                int count = buffer.readUnsignedByte();
                recolorSources = new short[count];
                recolorTargets = new short[count];
                for (int index = 0; index < count; index++) {
                    // Source and target are read alternately, source first, for each pair.
                    recolorSources[index] = (short) buffer.readUnsignedShort(-769854702);
                    recolorTargets[index] = (short) buffer.readUnsignedShort(-2136302804);
                }
                return;
            }
            if (opcode == 41) {
                int count = buffer.readUnsignedByte();
                retextureSources = new short[count];
                retextureTargets = new short[count];
                for (int index = 0; index < count; index++) {
                    retextureSources[index] = (short) buffer.readUnsignedShort(-1517235379);
                    retextureTargets[index] = (short) buffer.readUnsignedShort(1939376717);
                }
                return;
            }
            if (42 == opcode) {
                int count = buffer.readUnsignedByte();
                recolorPaletteIndices = new byte[count];
                for (int index = 0; index < count; index++) {
                    recolorPaletteIndices[index] = buffer.readByte(-1469339182);
                }
                return;
            }
            if (opcode == 60) {
                int count = buffer.readUnsignedByte();
                secondaryModelIds = new int[count];
                for (int index = 0; index < count; index++) {
                    secondaryModelIds[index] = buffer.readBigSmart(1653396063);
                }
                return;
            }
            if (93 == opcode) {
                opcode93Flag = false;
            } else if (opcode == 95) {
                renderScale = buffer.readUnsignedShort(539612570) * -7634869;
            } else if (97 == opcode) {
                scaleXZ = buffer.readUnsignedShort(-370436906) * 226108927;
            } else if (98 == opcode) {
                scaleY = buffer.readUnsignedShort(143758647) * -1389577435;
            } else if (opcode == 99) {
                opcode99Flag = true;
            } else if (100 == opcode) {
                ambientOffset = buffer.readByte(-207287483) * 89009721;
            } else if (opcode == 101) {
                contrastOffset = buffer.readByte(-1767074874) * -813093381;
            } else if (102 == opcode) {
                lightMultiplier = buffer.readUnsignedShort(-885341119) * 1551376277;
            } else if (103 == opcode) {
                rotationSpeed = buffer.readUnsignedShort(-2046846311) * 1534125207;
            } else {
                if (opcode == 106 || 118 == opcode) {
                    // A raw 65535 varbit or varp id becomes the stored form of -1 before the next
                    // short is read.
                    morphVarbit = buffer.readUnsignedShort(771205221) * 2134104749;
                    if (65535 == morphVarbit * 1762695461) {
                        morphVarbit = -2134104749;
                    }
                    morphVarp = buffer.readUnsignedShort(418141695) * -1487376797;
                    if (1718190923 * morphVarp == 65535) {
                        morphVarp = 1487376797;
                    }
                    // The fallback defaults to -1 and is read only for opcode 118.
                    int fallbackMorph = -1;
                    if (118 == opcode) {
                        fallbackMorph = buffer.readUnsignedShort(-1935623030);
                        if (65535 == fallbackMorph) {
                            fallbackMorph = -1;
                        }
                    }
                    int count = buffer.readUnsignedByte();
                    morphIds = new int[2 + count];
                    // count+1 ids are read; the extra slot at count+1 receives the fallback
                    // afterwards.
                    for (int index = 0; index <= count; index++) {
                        morphIds[index] = buffer.readUnsignedShort(-1968229631);
                        if (65535 == morphIds[index]) {
                            morphIds[index] = -1;
                        }
                    }
                    morphIds[count + 1] = fallbackMorph;
                    return;
                }
                if (107 == opcode) {
                    opcode107Flag = false;
                } else if (opcode == 109) {
                    opcode109Flag = false;
                } else if (opcode == 111) {
                    opcode111Flag = false;
                } else if (opcode == 113) {
                    shadowColorA = (short) buffer.readUnsignedShort(-799339141);
                    shadowColorB = (short) buffer.readUnsignedShort(-855616224);
                } else if (opcode == 114) {
                    shadowAlphaA = buffer.readByte(184235161);
                    shadowAlphaB = buffer.readByte(593133833);
                } else if (opcode == 119) {
                    opcode119Value = buffer.readByte(-1560180691);
                } else {
                    if (opcode == 121) {
                        // Needs modelIds from an earlier opcode 1; each entry names a model index
                        // and three signed offset bytes.
                        modelTranslations = new int[modelIds.length][];
                        int count = buffer.readUnsignedByte();
                        for (int index = 0; index < count; index++) {
                            int modelIndex = buffer.readUnsignedByte();
                            int[] translation = modelTranslations[modelIndex] = new int[3];
                            translation[0] = buffer.readByte(668786348);
                            translation[1] = buffer.readByte(-693974869);
                            translation[2] = buffer.readByte(-1764260192);
                        }
                        return;
                    }
                    if (opcode == 123) {
                        decorOffset = buffer.readUnsignedShort(75903123) * 765953669;
                    } else if (125 == opcode) {
                        category = (CategoryType) SlotKind.findById(ClientUtils.getAllCategories((byte) 3),
                                buffer.readByte(110253351), 36838804);
                    } else if (opcode == 127) {
                        animationId = buffer.readUnsignedShort(1330613588) * -1813499655;
                    } else if (opcode == 128) {
                        SlotKind.findById(RouteStrategies.secondaryTypes((byte) 12), buffer.readUnsignedByte(),
                                417410098);
                    } else if (opcode == 134) {
                        // Four shorts, each with its own constant pair and 65535 check, then one
                        // unsigned byte.
                        opcode134FirstId = buffer.readUnsignedShort(318675918) * 1855356323;
                        if (65535 == opcode134FirstId * -840262133) {
                            opcode134FirstId = -1855356323;
                        }
                        opcode134SecondId = buffer.readUnsignedShort(325785761) * -235260045;
                        if (65535 == -121977413 * opcode134SecondId) {
                            opcode134SecondId = 235260045;
                        }
                        opcode134ThirdId = buffer.readUnsignedShort(1978887896) * -627317423;
                        if (opcode134ThirdId * 1451131825 == 65535) {
                            opcode134ThirdId = 627317423;
                        }
                        opcode134FourthId = buffer.readUnsignedShort(-1643530336) * 2039135621;
                        if (opcode134FourthId * 1124971341 == 65535) {
                            opcode134FourthId = -2039135621;
                        }
                        opcode134Value = buffer.readUnsignedByte() * 1054907021;
                    } else if (135 == opcode) {
                        opcode135Byte = buffer.readUnsignedByte() * -1775854979;
                        opcode135Short = buffer.readUnsignedShort(1534442785) * -1167523723;
                    } else if (136 == opcode) {
                        opcode136Byte = buffer.readUnsignedByte() * 1017361903;
                        opcode136Short = buffer.readUnsignedShort(729067289) * -114958237;
                    } else if (137 == opcode) {
                        opcode137Value = buffer.readUnsignedShort(1496869094) * 678011787;
                    } else if (opcode == 138) {
                        mapMarkerId = buffer.readBigSmart(-1065134827) * -1782410167;
                    } else if (140 == opcode) {
                        opcode140Value = buffer.readUnsignedByte() * 676991297;
                    } else if (141 == opcode) {
                        opcode141Flag = true;
                    } else if (opcode == 142) {
                        mapBackgroundId = buffer.readUnsignedShort(1304904072) * -1725545485;
                    } else if (opcode == 143) {
                        opcode143Flag = true;
                    } else if (opcode >= 150 && opcode < 155) {
                        // Read first, then cleared when loader.extendedOptions is false, so the
                        // stream stays in step.
                        options[opcode - 150] = buffer.readString(2010348583);
                        if (!loader.extendedOptions) {
                            options[opcode - 150] = null;
                        }
                    } else if (opcode == 155) {
                        tintHue = buffer.readByte(-413529193);
                        tintSaturation = buffer.readByte(-388526885);
                        tintLightness = buffer.readByte(-787634712);
                        tintWeight = buffer.readByte(580122617);
                    } else if (158 == opcode) {
                        variantFlag = 1;
                    } else if (159 == opcode) {
                        variantFlag = 0;
                    } else {
                        if (160 == opcode) {
                            int count = buffer.readUnsignedByte();
                            opcode160Values = new int[count];
                            for (int index = 0; index < count; index++) {
                                opcode160Values[index] = buffer.readUnsignedShort(-1520918711);
                            }
                            return;
                        }
                        if (162 == opcode) {
                            opcode162Flag = true;
                        } else if (163 == opcode) {
                            ambientSoundRange = buffer.readUnsignedByte() * -460098455;
                        } else if (opcode == 164) {
                            opcode164First = buffer.readUnsignedShort(-771608142) * 1031861411;
                            opcode164Second = buffer.readUnsignedShort(74974554) * 227011555;
                        } else if (165 == opcode) {
                            lightSpeed = buffer.readUnsignedByte() * -1551128873;
                        } else if (168 == opcode) {
                            opcode168Value = buffer.readUnsignedByte() * 913188561;
                        } else if (opcode == 169) {
                            opcode169Flag = false;
                        } else if (249 == opcode) {
                            // Reuses any existing params table; only the first opcode 249 sizes
                            // it.
                            int count = buffer.readUnsignedByte();
                            if (params == null) {
                                int capacity = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
                                params = new HashTable(capacity);
                            }
                            for (int index = 0; index < count; index++) {
                                boolean isString = buffer.readUnsignedByte() == 1;
                                int key = buffer.readMedium((byte) 0);
                                RSBitsBuffer node;
                                if (isString) {
                                    node = new ObjectNode(buffer.readString(2010348583));
                                } else {
                                    node = new IntNode(buffer.readInt((byte) 2));
                                }
                                params.put(node, key);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * True when every id in modelIds is present in meshArchive, or when modelIds is null before
     * postDecode. Only this definition's own modelIds are checked: morph targets and customization
     * ids are not considered, and the scan continues past a missing id.
     */
    public final boolean areModelsLoaded(byte unused) {
        if (modelIds == null) {
            return true;
        }
        boolean loaded = true;
        int[] ids = modelIds;
        for (int index = 0; index < ids.length; index++) {
            int modelId = ids[index];
            if (!loader.meshArchive.isFilePresent(modelId, 0, -2040040860)) {
                loaded = false;
            }
        }
        return loaded;
    }

    /**
     * Builds through buildModel with useDefaultAdjustment true, so the adjustment always comes
     * from animationId and none applies when it reads -1; the animationId passed as override has
     * no effect for that reason.
     */
    public final Model buildDefaultModel(Renderer toolkit, int flags, AdjustmentLoader adjustments,
            VarSource variables, AnimationState primaryAnimator, AnimationState secondaryAnimator, AnimationState[] partAnimators,
            int[] partAngles, int yawOffset, ModelCustomization customization, byte unused) {
        return buildModel(toolkit, flags, adjustments, variables, primaryAnimator, secondaryAnimator, partAnimators,
                partAngles, yawOffset, customization, animationId * -407531191, true, -555629043);
    }

    /**
     * Performs the same two fix-ups as postDecode: an empty modelIds array for null, and
     * variantFlag resolved from the loader's variant when still -1.
     */
    void finishDecode() {
        if (modelIds == null) {
            modelIds = new int[0];
        }
        if (-1 == variantFlag) {
            if (loader.variant == GameVariant.MAIN) {
                variantFlag = 1;
            } else {
                variantFlag = 0;
            }
        }
    }

    /**
     * Same call as buildDefaultModel, with no trailing byte argument.
     */
    public final Model createDefaultModel(Renderer toolkit, int flags, AdjustmentLoader adjustments,
            VarSource variables, AnimationState primaryAnimator, AnimationState secondaryAnimator, AnimationState[] partAnimators,
            int[] partAngles, int yawOffset, ModelCustomization customization) {
        return buildModel(toolkit, flags, adjustments, variables, primaryAnimator, secondaryAnimator, partAnimators,
                partAngles, yawOffset, customization, animationId * -407531191, true, -555629043);
    }

    /**
     * Same call as buildDefaultModel: adjustment from animationId, everything else as buildModel.
     */
    public final Model getDefaultModel(Renderer toolkit, int flags, AdjustmentLoader adjustments,
            VarSource variables, AnimationState primaryAnimator, AnimationState secondaryAnimator, AnimationState[] partAnimators,
            int[] partAngles, int yawOffset, ModelCustomization customization) {
        return buildModel(toolkit, flags, adjustments, variables, primaryAnimator, secondaryAnimator, partAnimators,
                partAngles, yawOffset, customization, animationId * -407531191, true, -555629043);
    }

    /**
     * Same call as buildDefaultModel.
     */
    public final Model makeDefaultModel(Renderer toolkit, int flags, AdjustmentLoader adjustments,
            VarSource variables, AnimationState primaryAnimator, AnimationState secondaryAnimator, AnimationState[] partAnimators,
            int[] partAngles, int yawOffset, ModelCustomization customization) {
        return buildModel(toolkit, flags, adjustments, variables, primaryAnimator, secondaryAnimator, partAnimators,
                partAngles, yawOffset, customization, animationId * -407531191, true, -555629043);
    }

    /**
     * Same call as buildDefaultModel.
     */
    public final Model assembleDefaultModel(Renderer toolkit, int flags, AdjustmentLoader adjustments,
            VarSource variables, AnimationState primaryAnimator, AnimationState secondaryAnimator, AnimationState[] partAnimators,
            int[] partAngles, int yawOffset, ModelCustomization customization) {
        return buildModel(toolkit, flags, adjustments, variables, primaryAnimator, secondaryAnimator, partAnimators,
                partAngles, yawOffset, customization, animationId * -407531191, true, -555629043);
    }

    /**
     * Builds the secondary model from secondaryModelIds or a customization's modelIds through
     * loader.secondaryModelCache. It shares buildModel's morph, flag, cache key and recolor steps,
     * but takes one optional animator, applies no translations, adjustments, part rotations or
     * scale, and passes fixed lighting arguments. Returns null when the morph resolves to nothing,
     * no ids are available, or a mesh is missing.
     */
    public final Model buildSecondaryModel(Renderer toolkit, int flags, VarSource variables, AnimationState animator,
            ModelCustomization customization, int unused) {
        if (morphIds != null) {
            ObjectDefinition4 morph = resolveMorph(variables, (short) 512);
            if (morph == null) {
                return null;
            }
            // The morph builds its own secondary model, so it needs secondaryModelIds or a
            // customization with ids to return anything.
            return morph.buildSecondaryModel(toolkit, flags, variables, animator, customization, -1208084477);
        }
        // Without either id list there is nothing to build, and the cache is not touched.
        if (secondaryModelIds == null && (customization == null || customization.modelIds == null)) {
            return null;
        }
        // Only the single animator's getFlags bits are added; scaleXZ and scaleY add nothing on
        // this path.
        int requiredFlags = flags;
        if (animator != null) {
            requiredFlags |= animator.getFlags(-147693290);
        }
        long cacheKey = 2027945105 * id | toolkit.rendererId * 329507413 << 16;
        if (customization != null) {
            cacheKey |= customization.key * -2430288006478406175L << 24;
        }
        Model model;
        synchronized (loader.secondaryModelCache) {
            model = (Model) loader.secondaryModelCache.get(cacheKey);
        }
        // Same rebuild test and flag merge as buildModel: a cached model missing any required bit
        // is replaced by one covering both bit sets.
        if (model == null || (model.m() & requiredFlags) != requiredFlags) {
            if (model != null) {
                requiredFlags |= model.m();
            }
            int buildFlags = requiredFlags;
            if (recolorSources != null) {
                buildFlags |= 0x4000;
            }
            if (retextureSources != null) {
                buildFlags |= 0x8000;
            }
            if (tintWeight != 0) {
                buildFlags |= 0x80000;
            }
            int[] meshIds = customization != null && customization.modelIds != null ? customization.modelIds
                    : secondaryModelIds;
            boolean missing = false;
            synchronized (loader.meshArchive) {
                for (int index = 0; index < meshIds.length; index++) {
                    if (!loader.meshArchive.isFilePresent(meshIds[index], 0, -556496994)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            MeshData[] meshes = new MeshData[meshIds.length];
            int index;
            // All meshes load inside one lock. index is set to 0 inside the block and reused after
            // the lock is released to walk the meshes for the version upgrade.
            synchronized (loader.meshArchive) {
                for (int loadIndex = 0; loadIndex < meshIds.length; loadIndex++) {
                    meshes[loadIndex] = MeshData.load(loader.meshArchive, meshIds[loadIndex], 0);
                }
                index = 0;
            }
            for (; index < meshIds.length; index++) {
                if (meshes[index] != null && meshes[index].version < 13) {
                    meshes[index].upgradeFormat(2);
                }
            }
            MeshData mesh;
            if (1 == meshes.length) {
                mesh = meshes[0];
            } else {
                mesh = new MeshData(meshes, meshes.length);
            }
            // Fixed 64 and 768 are passed where buildModel passes its ambient and contrast
            // offsets.
            model = toolkit.createModel(mesh, buildFlags, 60970333 * loader.modelOptions, 64, 768);
            if (recolorSources != null) {
                short[] recolors;
                if (customization != null && customization.recolors != null) {
                    recolors = customization.recolors;
                } else {
                    recolors = recolorTargets;
                }
                // Palette indices take precedence per slot exactly as in buildModel, with the same
                // 0xff mask.
                for (int recolorIndex = 0; recolorIndex < recolorSources.length; recolorIndex++) {
                    if (recolorPaletteIndices != null && recolorIndex < recolorPaletteIndices.length) {
                        model.X(recolorSources[recolorIndex],
                                recolorPalette[recolorPaletteIndices[recolorIndex] & 0xff]);
                    } else {
                        model.X(recolorSources[recolorIndex], recolors[recolorIndex]);
                    }
                }
            }
            if (retextureSources != null) {
                short[] retextures;
                if (customization != null && customization.retextures != null) {
                    retextures = customization.retextures;
                } else {
                    retextures = retextureTargets;
                }
                for (int retextureIndex = 0; retextureIndex < retextureSources.length; retextureIndex++) {
                    model.W(retextureSources[retextureIndex], retextures[retextureIndex]);
                }
            }
            if (tintWeight != 0) {
                model.PA(tintHue, tintSaturation, tintLightness, tintWeight & 0xff);
            }
            // The cached entry keeps requiredFlags, including any bits merged from the previous
            // entry.
            model.KA(requiredFlags);
            synchronized (loader.secondaryModelCache) {
                loader.secondaryModelCache.put(model, cacheKey);
            }
        }
        // With an animator, the cached model is copied with requiredFlags and animated; without
        // one, the cached model itself is returned after KA(flags).
        if (animator != null) {
            model = model.copy((byte) 1, requiredFlags, true);
            animator.apply(model, 0, (byte) 3);
        }
        model.KA(flags);
        return model;
    }

    /**
     * Same steps as buildModel without the trailing int argument; a morph is handed to buildModel,
     * not back to this method.
     */
    public final Model composeModel(Renderer toolkit, int flags, AdjustmentLoader adjustments,
            VarSource variables, AnimationState primaryAnimator, AnimationState secondaryAnimator, AnimationState[] partAnimators,
            int[] partAngles, int yawOffset, ModelCustomization customization, int adjustmentOverride,
            boolean useDefaultAdjustment) {
        if (morphIds != null) {
            ObjectDefinition4 morph = resolveMorph(variables, (short) 512);
            if (morph == null) {
                return null;
            }
            return morph.buildModel(toolkit, flags, adjustments, variables, primaryAnimator, secondaryAnimator,
                    partAnimators, partAngles, yawOffset, customization, adjustmentOverride, useDefaultAdjustment,
                    -555629043);
        }
        int requiredFlags = flags;
        // Same scale flags as buildModel: 2 for a non-128 scaleY, 5 for a non-128 scaleXZ.
        if (12380333 * scaleY != 128) {
            requiredFlags |= 2;
        }
        if (128 != 1558305279 * scaleXZ) {
            requiredFlags |= 5;
        }
        boolean animated = false;
        int animatorCount = partAnimators != null ? partAnimators.length : 0;
        for (int index = 0; index < animatorCount; index++) {
            if (partAnimators[index] != null) {
                requiredFlags |= partAnimators[index].getFlags(-769201298);
                animated = true;
            }
        }
        if (primaryAnimator != null) {
            requiredFlags |= primaryAnimator.getFlags(-699305680);
            animated = true;
        }
        if (secondaryAnimator != null) {
            requiredFlags |= secondaryAnimator.getFlags(-1445922592);
            animated = true;
        }
        // Same int-then-long key layout as buildModel, so both methods share modelCache entries
        // for the same arguments.
        long cacheKey = id * 2027945105 | 329507413 * toolkit.rendererId << 16;
        if (customization != null) {
            cacheKey |= -2430288006478406175L * customization.key << 24;
        }
        Model model;
        synchronized (loader.modelCache) {
            model = (Model) loader.modelCache.getCached(cacheKey);
        }
        ModelAdjustment adjustment = null;
        // useDefaultAdjustment true makes animationId win even when adjustmentOverride is set.
        if (!useDefaultAdjustment && adjustmentOverride != -1) {
            adjustment = adjustments.getAdjustment(adjustmentOverride, -85445682);
        } else if (animationId * -407531191 != -1) {
            adjustment = adjustments.getAdjustment(animationId * -407531191, -444780212);
        }
        if (model == null || (model.m() & requiredFlags) != requiredFlags) {
            if (model != null) {
                requiredFlags |= model.m();
            }
            int buildFlags = requiredFlags;
            if (recolorSources != null) {
                buildFlags |= 0x4000;
            }
            if (retextureSources != null) {
                buildFlags |= 0x8000;
            }
            if (tintWeight != 0) {
                buildFlags |= 0x80000;
            }
            // Customization ids replace modelIds; -1 entries are skipped in both the presence
            // check and the load.
            int[] meshIds = customization != null && customization.modelIds != null ? customization.modelIds
                    : modelIds;
            boolean missing = false;
            synchronized (loader.meshArchive) {
                for (int index = 0; index < meshIds.length; index++) {
                    if (meshIds[index] != -1
                            && !loader.meshArchive.isFilePresent(meshIds[index], 0, -2035380863)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            MeshData[] meshes = new MeshData[meshIds.length];
            for (int index = 0; index < meshIds.length; index++) {
                if (-1 != meshIds[index]) {
                    synchronized (loader.meshArchive) {
                        meshes[index] = MeshData.load(loader.meshArchive, meshIds[index], 0);
                    }
                    if (meshes[index] != null) {
                        if (meshes[index].version < 13) {
                            meshes[index].upgradeFormat(2);
                        }
                        if (modelTranslations != null && modelTranslations[index] != null) {
                            meshes[index]
                                    .translate(modelTranslations[index][0], modelTranslations[index][1],
                                    modelTranslations[index][2]);
                        }
                    }
                }
            }
            if (adjustment != null && adjustment.offsets != null) {
                for (int index = 0; index < adjustment.offsets.length; index++) {
                    if (index < meshes.length && meshes[index] != null) {
                        int translateX = 0;
                        int translateY = 0;
                        int translateZ = 0;
                        int rotateX = 0;
                        int rotateY = 0;
                        int rotateZ = 0;
                        if (adjustment.offsets[index] != null) {
                            translateX = adjustment.offsets[index][0];
                            translateY = adjustment.offsets[index][1];
                            translateZ = adjustment.offsets[index][2];
                            // Rotation values are multiplied by 8 through the shift before rotate
                            // receives them.
                            rotateX = adjustment.offsets[index][3] << 3;
                            rotateY = adjustment.offsets[index][4] << 3;
                            rotateZ = adjustment.offsets[index][5] << 3;
                        }
                        if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                            meshes[index].rotate(rotateX, rotateY, rotateZ);
                        }
                        if (translateX != 0 || translateY != 0 || translateZ != 0) {
                            meshes[index].translate(translateX, translateY, translateZ);
                        }
                    }
                }
            }
            MeshData mesh;
            if (1 == meshes.length) {
                mesh = meshes[0];
            } else {
                mesh = new MeshData(meshes, meshes.length);
            }
            // Lighting arguments are 64 + ambientOffset and 850 + contrastOffset, as in
            // buildModel.
            model = toolkit.createModel(mesh, buildFlags, 60970333 * loader.modelOptions,
                    64 + ambientOffset * -1773969399, contrastOffset * -1826695885 + 850);
            if (recolorSources != null) {
                short[] recolors;
                if (customization != null && customization.recolors != null) {
                    recolors = customization.recolors;
                } else {
                    recolors = recolorTargets;
                }
                for (int index = 0; index < recolorSources.length; index++) {
                    if (recolorPaletteIndices != null && index < recolorPaletteIndices.length) {
                        model.X(recolorSources[index], recolorPalette[recolorPaletteIndices[index] & 0xff]);
                    } else {
                        model.X(recolorSources[index], recolors[index]);
                    }
                }
            }
            if (retextureSources != null) {
                short[] retextures;
                if (customization != null && customization.retextures != null) {
                    retextures = customization.retextures;
                } else {
                    retextures = retextureTargets;
                }
                for (int index = 0; index < retextureSources.length; index++) {
                    model.W(retextureSources[index], retextures[index]);
                }
            }
            if (tintWeight != 0) {
                model.PA(tintHue, tintSaturation, tintLightness, tintWeight & 0xff);
            }
            model.KA(requiredFlags);
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, cacheKey);
            }
        }
        // Geometry from here on changes the copy, never the cached model.
        Model copy = model.copy((byte) 4, requiredFlags, true);
        boolean rotated = false;
        if (partAngles != null) {
            for (int index = 0; index < 12; index++) {
                if (partAngles[index] != -1) {
                    rotated = true;
                }
            }
        }
        if (!animated && !rotated) {
            return copy;
        }
        Transform2[] transforms = null;
        if (adjustment != null) {
            transforms = adjustment.getTransforms((byte) 103);
        }
        if (rotated && transforms != null) {
            for (int index = 0; index < 12; index++) {
                if (transforms[index] != null) {
                    copy.applyTransform(transforms[index], 1 << index, true);
                }
            }
        }
        int index = 0;
        int maskOrAngle = 1;
        while (true) {
            if (index >= animatorCount) {
                if (rotated) {
                    for (index = 0; index < 12; index++) {
                        if (-1 != partAngles[index]) {
                            // Wraps to 0..16383: a part angle of 0 with yawOffset 1 gives 16383.
                            maskOrAngle = partAngles[index] - yawOffset;
                            maskOrAngle &= 0x3fff;
                            Transform2 rotation = new Transform2();
                            rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(maskOrAngle));
                            copy.applyTransform(rotation, 1 << index, false);
                        }
                    }
                }
                if (rotated && transforms != null) {
                    for (index = 0; index < 12; index++) {
                        if (transforms[index] != null) {
                            copy.applyTransform(transforms[index], 1 << index, false);
                        }
                    }
                }
                if (primaryAnimator != null && secondaryAnimator != null) {
                    AnimationBlender.blend(copy, primaryAnimator, secondaryAnimator, -1161392944);
                } else if (primaryAnimator != null) {
                    primaryAnimator.apply(copy, 0, (byte) 3);
                } else if (secondaryAnimator != null) {
                    secondaryAnimator.apply(copy, 0, (byte) 3);
                }
                if (128 != scaleXZ * 1558305279 || scaleY * 12380333 != 128) {
                    copy.oa(1558305279 * scaleXZ, 12380333 * scaleY, 1558305279 * scaleXZ);
                }
                copy.KA(flags);
                return copy;
            }
            // Slot index uses mask 1 << index whether or not earlier slots were null.
            if (partAnimators[index] != null) {
                partAnimators[index].applyMasked(copy, 0, maskOrAngle, (byte) -61);
            }
            index++;
            maskOrAngle <<= 1;
        }
    }

    /**
     * Same steps as buildModel without the trailing int argument; a morph is handed to buildModel.
     */
    public final Model assembleModel(Renderer toolkit, int flags, AdjustmentLoader adjustments,
            VarSource variables, AnimationState primaryAnimator, AnimationState secondaryAnimator, AnimationState[] partAnimators,
            int[] partAngles, int yawOffset, ModelCustomization customization, int adjustmentOverride,
            boolean useDefaultAdjustment) {
        if (morphIds != null) {
            ObjectDefinition4 morph = resolveMorph(variables, (short) 512);
            if (morph == null) {
                return null;
            }
            return morph.buildModel(toolkit, flags, adjustments, variables, primaryAnimator, secondaryAnimator,
                    partAnimators, partAngles, yawOffset, customization, adjustmentOverride, useDefaultAdjustment,
                    -555629043);
        }
        int requiredFlags = flags;
        // Flags for the final scale are requested before the cache lookup so a cached model
        // lacking them is rebuilt.
        if (12380333 * scaleY != 128) {
            requiredFlags |= 2;
        }
        if (128 != 1558305279 * scaleXZ) {
            requiredFlags |= 5;
        }
        boolean animated = false;
        int animatorCount = partAnimators != null ? partAnimators.length : 0;
        for (int index = 0; index < animatorCount; index++) {
            if (partAnimators[index] != null) {
                requiredFlags |= partAnimators[index].getFlags(1557248315);
                animated = true;
            }
        }
        if (primaryAnimator != null) {
            requiredFlags |= primaryAnimator.getFlags(750659107);
            animated = true;
        }
        if (secondaryAnimator != null) {
            requiredFlags |= secondaryAnimator.getFlags(1250533130);
            animated = true;
        }
        long cacheKey = id * 2027945105 | 329507413 * toolkit.rendererId << 16;
        if (customization != null) {
            cacheKey |= -2430288006478406175L * customization.key << 24;
        }
        Model model;
        synchronized (loader.modelCache) {
            model = (Model) loader.modelCache.getCached(cacheKey);
        }
        ModelAdjustment adjustment = null;
        // An override of -1 falls through to animationId even when useDefaultAdjustment is false.
        if (!useDefaultAdjustment && adjustmentOverride != -1) {
            adjustment = adjustments.getAdjustment(adjustmentOverride, -1943008755);
        } else if (animationId * -407531191 != -1) {
            adjustment = adjustments.getAdjustment(animationId * -407531191, -1789804924);
        }
        if (model == null || (model.m() & requiredFlags) != requiredFlags) {
            if (model != null) {
                requiredFlags |= model.m();
            }
            int buildFlags = requiredFlags;
            if (recolorSources != null) {
                buildFlags |= 0x4000;
            }
            if (retextureSources != null) {
                buildFlags |= 0x8000;
            }
            if (tintWeight != 0) {
                buildFlags |= 0x80000;
            }
            int[] meshIds = customization != null && customization.modelIds != null ? customization.modelIds
                    : modelIds;
            // Presence of all needed meshes is checked under one lock before loading any of them.
            boolean missing = false;
            synchronized (loader.meshArchive) {
                for (int index = 0; index < meshIds.length; index++) {
                    if (meshIds[index] != -1
                            && !loader.meshArchive.isFilePresent(meshIds[index], 0, -612500707)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            MeshData[] meshes = new MeshData[meshIds.length];
            for (int index = 0; index < meshIds.length; index++) {
                if (-1 != meshIds[index]) {
                    synchronized (loader.meshArchive) {
                        meshes[index] = MeshData.load(loader.meshArchive, meshIds[index], 0);
                    }
                    if (meshes[index] != null) {
                        if (meshes[index].version < 13) {
                            meshes[index].upgradeFormat(2);
                        }
                        // Opcode 121 offsets apply by mesh index, after any upgradeFormat call.
                        if (modelTranslations != null && modelTranslations[index] != null) {
                            meshes[index]
                                    .translate(modelTranslations[index][0], modelTranslations[index][1],
                                    modelTranslations[index][2]);
                        }
                    }
                }
            }
            if (adjustment != null && adjustment.offsets != null) {
                for (int index = 0; index < adjustment.offsets.length; index++) {
                    if (index < meshes.length && meshes[index] != null) {
                        int translateX = 0;
                        int translateY = 0;
                        int translateZ = 0;
                        int rotateX = 0;
                        int rotateY = 0;
                        int rotateZ = 0;
                        if (adjustment.offsets[index] != null) {
                            translateX = adjustment.offsets[index][0];
                            translateY = adjustment.offsets[index][1];
                            translateZ = adjustment.offsets[index][2];
                            rotateX = adjustment.offsets[index][3] << 3;
                            rotateY = adjustment.offsets[index][4] << 3;
                            rotateZ = adjustment.offsets[index][5] << 3;
                        }
                        if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                            meshes[index].rotate(rotateX, rotateY, rotateZ);
                        }
                        if (translateX != 0 || translateY != 0 || translateZ != 0) {
                            meshes[index].translate(translateX, translateY, translateZ);
                        }
                    }
                }
            }
            MeshData mesh;
            if (1 == meshes.length) {
                mesh = meshes[0];
            } else {
                mesh = new MeshData(meshes, meshes.length);
            }
            model = toolkit.createModel(mesh, buildFlags, 60970333 * loader.modelOptions,
                    64 + ambientOffset * -1773969399, contrastOffset * -1826695885 + 850);
            if (recolorSources != null) {
                short[] recolors;
                if (customization != null && customization.recolors != null) {
                    recolors = customization.recolors;
                } else {
                    recolors = recolorTargets;
                }
                for (int index = 0; index < recolorSources.length; index++) {
                    if (recolorPaletteIndices != null && index < recolorPaletteIndices.length) {
                        model.X(recolorSources[index], recolorPalette[recolorPaletteIndices[index] & 0xff]);
                    } else {
                        model.X(recolorSources[index], recolors[index]);
                    }
                }
            }
            if (retextureSources != null) {
                short[] retextures;
                if (customization != null && customization.retextures != null) {
                    retextures = customization.retextures;
                } else {
                    retextures = retextureTargets;
                }
                for (int index = 0; index < retextureSources.length; index++) {
                    model.W(retextureSources[index], retextures[index]);
                }
            }
            if (tintWeight != 0) {
                model.PA(tintHue, tintSaturation, tintLightness, tintWeight & 0xff);
            }
            model.KA(requiredFlags);
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, cacheKey);
            }
        }
        // requiredFlags here may include bits merged from an older cache entry.
        Model copy = model.copy((byte) 4, requiredFlags, true);
        boolean rotated = false;
        if (partAngles != null) {
            for (int index = 0; index < 12; index++) {
                if (partAngles[index] != -1) {
                    rotated = true;
                }
            }
        }
        if (!animated && !rotated) {
            return copy;
        }
        Transform2[] transforms = null;
        if (adjustment != null) {
            transforms = adjustment.getTransforms((byte) 74);
        }
        if (rotated && transforms != null) {
            for (int index = 0; index < 12; index++) {
                if (transforms[index] != null) {
                    copy.applyTransform(transforms[index], 1 << index, true);
                }
            }
        }
        int index = 0;
        int maskOrAngle = 1;
        while (true) {
            if (index >= animatorCount) {
                if (rotated) {
                    for (index = 0; index < 12; index++) {
                        if (-1 != partAngles[index]) {
                            maskOrAngle = partAngles[index] - yawOffset;
                            // The 0x3fff mask keeps negative differences in range: 50 minus 100
                            // gives 16334.
                            maskOrAngle &= 0x3fff;
                            Transform2 rotation = new Transform2();
                            rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(maskOrAngle));
                            copy.applyTransform(rotation, 1 << index, false);
                        }
                    }
                }
                if (rotated && transforms != null) {
                    for (index = 0; index < 12; index++) {
                        if (transforms[index] != null) {
                            copy.applyTransform(transforms[index], 1 << index, false);
                        }
                    }
                }
                if (primaryAnimator != null && secondaryAnimator != null) {
                    AnimationBlender.blend(copy, primaryAnimator, secondaryAnimator, -1806136569);
                } else if (primaryAnimator != null) {
                    primaryAnimator.apply(copy, 0, (byte) 3);
                } else if (secondaryAnimator != null) {
                    secondaryAnimator.apply(copy, 0, (byte) 3);
                }
                if (128 != scaleXZ * 1558305279 || scaleY * 12380333 != 128) {
                    copy.oa(1558305279 * scaleXZ, 12380333 * scaleY, 1558305279 * scaleXZ);
                }
                copy.KA(flags);
                return copy;
            }
            if (partAnimators[index] != null) {
                partAnimators[index].applyMasked(copy, 0, maskOrAngle, (byte) -36);
            }
            index++;
            maskOrAngle <<= 1;
        }
    }

    /**
     * Same steps as buildSecondaryModel; a morph is still built through buildSecondaryModel.
     */
    public final Model createSecondaryModel(Renderer toolkit, int flags, VarSource variables, AnimationState animator,
            ModelCustomization customization) {
        if (morphIds != null) {
            ObjectDefinition4 morph = resolveMorph(variables, (short) 512);
            if (morph == null) {
                return null;
            }
            return morph.buildSecondaryModel(toolkit, flags, variables, animator, customization, -1279961765);
        }
        if (secondaryModelIds == null && (customization == null || customization.modelIds == null)) {
            return null;
        }
        int requiredFlags = flags;
        if (animator != null) {
            requiredFlags |= animator.getFlags(1223918212);
        }
        // Same key as buildSecondaryModel, so the two share secondaryModelCache entries.
        long cacheKey = 2027945105 * id | toolkit.rendererId * 329507413 << 16;
        if (customization != null) {
            cacheKey |= customization.key * -2430288006478406175L << 24;
        }
        Model model;
        synchronized (loader.secondaryModelCache) {
            model = (Model) loader.secondaryModelCache.get(cacheKey);
        }
        if (model == null || (model.m() & requiredFlags) != requiredFlags) {
            if (model != null) {
                requiredFlags |= model.m();
            }
            int buildFlags = requiredFlags;
            if (recolorSources != null) {
                buildFlags |= 0x4000;
            }
            if (retextureSources != null) {
                buildFlags |= 0x8000;
            }
            if (tintWeight != 0) {
                buildFlags |= 0x80000;
            }
            int[] meshIds = customization != null && customization.modelIds != null ? customization.modelIds
                    : secondaryModelIds;
            boolean missing = false;
            synchronized (loader.meshArchive) {
                for (int index = 0; index < meshIds.length; index++) {
                    if (!loader.meshArchive.isFilePresent(meshIds[index], 0, -729395125)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            MeshData[] meshes = new MeshData[meshIds.length];
            int index;
            // One lock covers every load; the version upgrade loop runs after it is released.
            synchronized (loader.meshArchive) {
                for (int loadIndex = 0; loadIndex < meshIds.length; loadIndex++) {
                    meshes[loadIndex] = MeshData.load(loader.meshArchive, meshIds[loadIndex], 0);
                }
                index = 0;
            }
            for (; index < meshIds.length; index++) {
                if (meshes[index] != null && meshes[index].version < 13) {
                    meshes[index].upgradeFormat(2);
                }
            }
            MeshData mesh;
            if (1 == meshes.length) {
                mesh = meshes[0];
            } else {
                mesh = new MeshData(meshes, meshes.length);
            }
            // Fixed lighting arguments 64 and 768, with no definition offsets.
            model = toolkit.createModel(mesh, buildFlags, 60970333 * loader.modelOptions, 64, 768);
            if (recolorSources != null) {
                short[] recolors;
                if (customization != null && customization.recolors != null) {
                    recolors = customization.recolors;
                } else {
                    recolors = recolorTargets;
                }
                for (int recolorIndex = 0; recolorIndex < recolorSources.length; recolorIndex++) {
                    if (recolorPaletteIndices != null && recolorIndex < recolorPaletteIndices.length) {
                        model.X(recolorSources[recolorIndex],
                                recolorPalette[recolorPaletteIndices[recolorIndex] & 0xff]);
                    } else {
                        model.X(recolorSources[recolorIndex], recolors[recolorIndex]);
                    }
                }
            }
            if (retextureSources != null) {
                short[] retextures;
                if (customization != null && customization.retextures != null) {
                    retextures = customization.retextures;
                } else {
                    retextures = retextureTargets;
                }
                for (int retextureIndex = 0; retextureIndex < retextureSources.length; retextureIndex++) {
                    model.W(retextureSources[retextureIndex], retextures[retextureIndex]);
                }
            }
            if (tintWeight != 0) {
                model.PA(tintHue, tintSaturation, tintLightness, tintWeight & 0xff);
            }
            model.KA(requiredFlags);
            synchronized (loader.secondaryModelCache) {
                loader.secondaryModelCache.put(model, cacheKey);
            }
        }
        // Without an animator the shared cached model is returned, not a copy.
        if (animator != null) {
            model = model.copy((byte) 1, requiredFlags, true);
            animator.apply(model, 0, (byte) 3);
        }
        model.KA(flags);
        return model;
    }

    /**
     * Same steps as buildSecondaryModel; a morph is built through buildSecondaryModel.
     */
    public final Model getSecondaryModel(Renderer toolkit, int flags, VarSource variables, AnimationState animator,
            ModelCustomization customization) {
        if (morphIds != null) {
            ObjectDefinition4 morph = resolveMorph(variables, (short) 512);
            if (morph == null) {
                return null;
            }
            return morph.buildSecondaryModel(toolkit, flags, variables, animator, customization, -83100145);
        }
        if (secondaryModelIds == null && (customization == null || customization.modelIds == null)) {
            return null;
        }
        int requiredFlags = flags;
        if (animator != null) {
            requiredFlags |= animator.getFlags(-366859858);
        }
        long cacheKey = 2027945105 * id | toolkit.rendererId * 329507413 << 16;
        if (customization != null) {
            cacheKey |= customization.key * -2430288006478406175L << 24;
        }
        Model model;
        synchronized (loader.secondaryModelCache) {
            model = (Model) loader.secondaryModelCache.get(cacheKey);
        }
        // Rebuild when no model is cached or its m() bits lack any required bit, merging the old
        // bits into the new build.
        if (model == null || (model.m() & requiredFlags) != requiredFlags) {
            if (model != null) {
                requiredFlags |= model.m();
            }
            int buildFlags = requiredFlags;
            if (recolorSources != null) {
                buildFlags |= 0x4000;
            }
            if (retextureSources != null) {
                buildFlags |= 0x8000;
            }
            if (tintWeight != 0) {
                buildFlags |= 0x80000;
            }
            int[] meshIds = customization != null && customization.modelIds != null ? customization.modelIds
                    : secondaryModelIds;
            boolean missing = false;
            synchronized (loader.meshArchive) {
                for (int index = 0; index < meshIds.length; index++) {
                    if (!loader.meshArchive.isFilePresent(meshIds[index], 0, 67208740)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            MeshData[] meshes = new MeshData[meshIds.length];
            int index;
            synchronized (loader.meshArchive) {
                for (int loadIndex = 0; loadIndex < meshIds.length; loadIndex++) {
                    meshes[loadIndex] = MeshData.load(loader.meshArchive, meshIds[loadIndex], 0);
                }
                index = 0;
            }
            for (; index < meshIds.length; index++) {
                if (meshes[index] != null && meshes[index].version < 13) {
                    meshes[index].upgradeFormat(2);
                }
            }
            MeshData mesh;
            // One mesh is used directly; several are combined into one MeshData.
            if (1 == meshes.length) {
                mesh = meshes[0];
            } else {
                mesh = new MeshData(meshes, meshes.length);
            }
            model = toolkit.createModel(mesh, buildFlags, 60970333 * loader.modelOptions, 64, 768);
            if (recolorSources != null) {
                short[] recolors;
                if (customization != null && customization.recolors != null) {
                    recolors = customization.recolors;
                } else {
                    recolors = recolorTargets;
                }
                for (int recolorIndex = 0; recolorIndex < recolorSources.length; recolorIndex++) {
                    if (recolorPaletteIndices != null && recolorIndex < recolorPaletteIndices.length) {
                        model.X(recolorSources[recolorIndex],
                                recolorPalette[recolorPaletteIndices[recolorIndex] & 0xff]);
                    } else {
                        model.X(recolorSources[recolorIndex], recolors[recolorIndex]);
                    }
                }
            }
            if (retextureSources != null) {
                short[] retextures;
                if (customization != null && customization.retextures != null) {
                    retextures = customization.retextures;
                } else {
                    retextures = retextureTargets;
                }
                for (int retextureIndex = 0; retextureIndex < retextureSources.length; retextureIndex++) {
                    model.W(retextureSources[retextureIndex], retextures[retextureIndex]);
                }
            }
            if (tintWeight != 0) {
                model.PA(tintHue, tintSaturation, tintLightness, tintWeight & 0xff);
            }
            model.KA(requiredFlags);
            synchronized (loader.secondaryModelCache) {
                loader.secondaryModelCache.put(model, cacheKey);
            }
        }
        // The animator is applied to a copy made with requiredFlags, leaving the cached model as
        // built.
        if (animator != null) {
            model = model.copy((byte) 1, requiredFlags, true);
            animator.apply(model, 0, (byte) 3);
        }
        model.KA(flags);
        return model;
    }

    /**
     * Same steps as buildSecondaryModel; a morph is built through buildSecondaryModel.
     */
    public final Model makeSecondaryModel(Renderer toolkit, int flags, VarSource variables, AnimationState animator,
            ModelCustomization customization) {
        if (morphIds != null) {
            ObjectDefinition4 morph = resolveMorph(variables, (short) 512);
            if (morph == null) {
                return null;
            }
            return morph.buildSecondaryModel(toolkit, flags, variables, animator, customization, -904818893);
        }
        // Null is returned before any cache access when neither id list exists.
        if (secondaryModelIds == null && (customization == null || customization.modelIds == null)) {
            return null;
        }
        int requiredFlags = flags;
        if (animator != null) {
            requiredFlags |= animator.getFlags(-393583928);
        }
        long cacheKey = 2027945105 * id | toolkit.rendererId * 329507413 << 16;
        if (customization != null) {
            cacheKey |= customization.key * -2430288006478406175L << 24;
        }
        Model model;
        synchronized (loader.secondaryModelCache) {
            model = (Model) loader.secondaryModelCache.get(cacheKey);
        }
        if (model == null || (model.m() & requiredFlags) != requiredFlags) {
            if (model != null) {
                requiredFlags |= model.m();
            }
            int buildFlags = requiredFlags;
            if (recolorSources != null) {
                buildFlags |= 0x4000;
            }
            if (retextureSources != null) {
                buildFlags |= 0x8000;
            }
            if (tintWeight != 0) {
                buildFlags |= 0x80000;
            }
            int[] meshIds = customization != null && customization.modelIds != null ? customization.modelIds
                    : secondaryModelIds;
            boolean missing = false;
            synchronized (loader.meshArchive) {
                for (int index = 0; index < meshIds.length; index++) {
                    if (!loader.meshArchive.isFilePresent(meshIds[index], 0, 112465664)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            MeshData[] meshes = new MeshData[meshIds.length];
            int index;
            // Loads run together under one meshArchive lock; upgradeFormat(2) runs afterwards for
            // meshes older than version 13.
            synchronized (loader.meshArchive) {
                for (int loadIndex = 0; loadIndex < meshIds.length; loadIndex++) {
                    meshes[loadIndex] = MeshData.load(loader.meshArchive, meshIds[loadIndex], 0);
                }
                index = 0;
            }
            for (; index < meshIds.length; index++) {
                if (meshes[index] != null && meshes[index].version < 13) {
                    meshes[index].upgradeFormat(2);
                }
            }
            MeshData mesh;
            if (1 == meshes.length) {
                mesh = meshes[0];
            } else {
                mesh = new MeshData(meshes, meshes.length);
            }
            model = toolkit.createModel(mesh, buildFlags, 60970333 * loader.modelOptions, 64, 768);
            if (recolorSources != null) {
                short[] recolors;
                if (customization != null && customization.recolors != null) {
                    recolors = customization.recolors;
                } else {
                    recolors = recolorTargets;
                }
                for (int recolorIndex = 0; recolorIndex < recolorSources.length; recolorIndex++) {
                    if (recolorPaletteIndices != null && recolorIndex < recolorPaletteIndices.length) {
                        model.X(recolorSources[recolorIndex],
                                recolorPalette[recolorPaletteIndices[recolorIndex] & 0xff]);
                    } else {
                        model.X(recolorSources[recolorIndex], recolors[recolorIndex]);
                    }
                }
            }
            if (retextureSources != null) {
                short[] retextures;
                if (customization != null && customization.retextures != null) {
                    retextures = customization.retextures;
                } else {
                    retextures = retextureTargets;
                }
                for (int retextureIndex = 0; retextureIndex < retextureSources.length; retextureIndex++) {
                    model.W(retextureSources[retextureIndex], retextures[retextureIndex]);
                }
            }
            if (tintWeight != 0) {
                model.PA(tintHue, tintSaturation, tintLightness, tintWeight & 0xff);
            }
            model.KA(requiredFlags);
            synchronized (loader.secondaryModelCache) {
                loader.secondaryModelCache.put(model, cacheKey);
            }
        }
        // Only an animated result is a copy; otherwise KA(flags) is called on the cached model
        // itself.
        if (animator != null) {
            model = model.copy((byte) 1, requiredFlags, true);
            animator.apply(model, 0, (byte) 3);
        }
        model.KA(flags);
        return model;
    }

    /**
     * Same check as areModelsLoaded: true for null modelIds, false when any id is absent from
     * meshArchive.
     */
    public final boolean modelsReady() {
        if (modelIds == null) {
            return true;
        }
        boolean loaded = true;
        int[] ids = modelIds;
        for (int i = 0; i < ids.length; i++) {
            int modelId = ids[i];
            if (!loader.meshArchive.isFilePresent(modelId, 0, -1879114390)) {
                loaded = false;
            }
        }
        return loaded;
    }

    /**
     * Same check as areModelsLoaded.
     */
    public final boolean modelsCached() {
        if (modelIds == null) {
            return true;
        }
        boolean loaded = true;
        int[] ids = modelIds;
        for (int i = 0; i < ids.length; i++) {
            int modelId = ids[i];
            if (!loader.meshArchive.isFilePresent(modelId, 0, -460969144)) {
                loaded = false;
            }
        }
        return loaded;
    }

    /**
     * Same lookup as getIntParam, returning node.timeout times 958253613 or defaultValue.
     */
    public int lookupIntParam(int key, int defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        IntNode node = (IntNode) params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return 958253613 * node.timeout;
    }

    /**
     * Same steps as buildModel without the trailing int argument; a morph is handed to buildModel.
     */
    public final Model generateModel(Renderer toolkit, int flags, AdjustmentLoader adjustments,
            VarSource variables, AnimationState primaryAnimator, AnimationState secondaryAnimator, AnimationState[] partAnimators,
            int[] partAngles, int yawOffset, ModelCustomization customization, int adjustmentOverride,
            boolean useDefaultAdjustment) {
        if (morphIds != null) {
            ObjectDefinition4 morph = resolveMorph(variables, (short) 512);
            if (morph == null) {
                return null;
            }
            return morph.buildModel(toolkit, flags, adjustments, variables, primaryAnimator, secondaryAnimator,
                    partAnimators, partAngles, yawOffset, customization, adjustmentOverride, useDefaultAdjustment,
                    -555629043);
        }
        int requiredFlags = flags;
        if (12380333 * scaleY != 128) {
            requiredFlags |= 2;
        }
        if (128 != 1558305279 * scaleXZ) {
            requiredFlags |= 5;
        }
        boolean animated = false;
        int animatorCount = partAnimators != null ? partAnimators.length : 0;
        for (int index = 0; index < animatorCount; index++) {
            if (partAnimators[index] != null) {
                requiredFlags |= partAnimators[index].getFlags(-1188467251);
                animated = true;
            }
        }
        if (primaryAnimator != null) {
            requiredFlags |= primaryAnimator.getFlags(-1422457722);
            animated = true;
        }
        if (secondaryAnimator != null) {
            requiredFlags |= secondaryAnimator.getFlags(631631902);
            animated = true;
        }
        // The id, renderer id and customization key are ORed into one long as in buildModel.
        long cacheKey = id * 2027945105 | 329507413 * toolkit.rendererId << 16;
        if (customization != null) {
            cacheKey |= -2430288006478406175L * customization.key << 24;
        }
        Model model;
        synchronized (loader.modelCache) {
            model = (Model) loader.modelCache.getCached(cacheKey);
        }
        ModelAdjustment adjustment = null;
        if (!useDefaultAdjustment && adjustmentOverride != -1) {
            adjustment = adjustments.getAdjustment(adjustmentOverride, 2038003369);
        } else if (animationId * -407531191 != -1) {
            adjustment = adjustments.getAdjustment(animationId * -407531191, 1057407249);
        }
        if (model == null || (model.m() & requiredFlags) != requiredFlags) {
            if (model != null) {
                requiredFlags |= model.m();
            }
            int buildFlags = requiredFlags;
            if (recolorSources != null) {
                buildFlags |= 0x4000;
            }
            if (retextureSources != null) {
                buildFlags |= 0x8000;
            }
            if (tintWeight != 0) {
                buildFlags |= 0x80000;
            }
            // Customization ids replace the whole list while modelTranslations still apply by
            // position.
            int[] meshIds = customization != null && customization.modelIds != null ? customization.modelIds
                    : modelIds;
            boolean missing = false;
            synchronized (loader.meshArchive) {
                for (int index = 0; index < meshIds.length; index++) {
                    if (meshIds[index] != -1
                            && !loader.meshArchive.isFilePresent(meshIds[index], 0, -208980482)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            MeshData[] meshes = new MeshData[meshIds.length];
            for (int index = 0; index < meshIds.length; index++) {
                if (-1 != meshIds[index]) {
                    synchronized (loader.meshArchive) {
                        meshes[index] = MeshData.load(loader.meshArchive, meshIds[index], 0);
                    }
                    if (meshes[index] != null) {
                        if (meshes[index].version < 13) {
                            meshes[index].upgradeFormat(2);
                        }
                        if (modelTranslations != null && modelTranslations[index] != null) {
                            meshes[index]
                                    .translate(modelTranslations[index][0], modelTranslations[index][1],
                                    modelTranslations[index][2]);
                        }
                    }
                }
            }
            // Each mesh gets rotation then translation from its offset row; rows past
            // meshes.length are ignored.
            if (adjustment != null && adjustment.offsets != null) {
                for (int index = 0; index < adjustment.offsets.length; index++) {
                    if (index < meshes.length && meshes[index] != null) {
                        int translateX = 0;
                        int translateY = 0;
                        int translateZ = 0;
                        int rotateX = 0;
                        int rotateY = 0;
                        int rotateZ = 0;
                        if (adjustment.offsets[index] != null) {
                            translateX = adjustment.offsets[index][0];
                            translateY = adjustment.offsets[index][1];
                            translateZ = adjustment.offsets[index][2];
                            rotateX = adjustment.offsets[index][3] << 3;
                            rotateY = adjustment.offsets[index][4] << 3;
                            rotateZ = adjustment.offsets[index][5] << 3;
                        }
                        if (rotateX != 0 || rotateY != 0 || rotateZ != 0) {
                            meshes[index].rotate(rotateX, rotateY, rotateZ);
                        }
                        if (translateX != 0 || translateY != 0 || translateZ != 0) {
                            meshes[index].translate(translateX, translateY, translateZ);
                        }
                    }
                }
            }
            MeshData mesh;
            if (1 == meshes.length) {
                mesh = meshes[0];
            } else {
                mesh = new MeshData(meshes, meshes.length);
            }
            // Lighting is 64 + ambientOffset and 850 + contrastOffset; with contrastOffset 20 the
            // last argument is 870.
            model = toolkit.createModel(mesh, buildFlags, 60970333 * loader.modelOptions,
                    64 + ambientOffset * -1773969399, contrastOffset * -1826695885 + 850);
            if (recolorSources != null) {
                short[] recolors;
                if (customization != null && customization.recolors != null) {
                    recolors = customization.recolors;
                } else {
                    recolors = recolorTargets;
                }
                for (int index = 0; index < recolorSources.length; index++) {
                    if (recolorPaletteIndices != null && index < recolorPaletteIndices.length) {
                        model.X(recolorSources[index], recolorPalette[recolorPaletteIndices[index] & 0xff]);
                    } else {
                        model.X(recolorSources[index], recolors[index]);
                    }
                }
            }
            if (retextureSources != null) {
                short[] retextures;
                if (customization != null && customization.retextures != null) {
                    retextures = customization.retextures;
                } else {
                    retextures = retextureTargets;
                }
                for (int index = 0; index < retextureSources.length; index++) {
                    model.W(retextureSources[index], retextures[index]);
                }
            }
            if (tintWeight != 0) {
                model.PA(tintHue, tintSaturation, tintLightness, tintWeight & 0xff);
            }
            model.KA(requiredFlags);
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, cacheKey);
            }
        }
        // The copy keeps requiredFlags; KA(flags) narrows it only at the end of the animated path.
        Model copy = model.copy((byte) 4, requiredFlags, true);
        boolean rotated = false;
        if (partAngles != null) {
            for (int index = 0; index < 12; index++) {
                if (partAngles[index] != -1) {
                    rotated = true;
                }
            }
        }
        if (!animated && !rotated) {
            return copy;
        }
        Transform2[] transforms = null;
        if (adjustment != null) {
            transforms = adjustment.getTransforms((byte) 58);
        }
        if (rotated && transforms != null) {
            for (int index = 0; index < 12; index++) {
                if (transforms[index] != null) {
                    copy.applyTransform(transforms[index], 1 << index, true);
                }
            }
        }
        int index = 0;
        int maskOrAngle = 1;
        while (true) {
            if (index >= animatorCount) {
                if (rotated) {
                    for (index = 0; index < 12; index++) {
                        if (-1 != partAngles[index]) {
                            // Angles are relative to yawOffset: a part angle equal to yawOffset
                            // gives angle 0.
                            maskOrAngle = partAngles[index] - yawOffset;
                            maskOrAngle &= 0x3fff;
                            Transform2 rotation = new Transform2();
                            rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(maskOrAngle));
                            copy.applyTransform(rotation, 1 << index, false);
                        }
                    }
                }
                if (rotated && transforms != null) {
                    for (index = 0; index < 12; index++) {
                        if (transforms[index] != null) {
                            copy.applyTransform(transforms[index], 1 << index, false);
                        }
                    }
                }
                if (primaryAnimator != null && secondaryAnimator != null) {
                    AnimationBlender.blend(copy, primaryAnimator, secondaryAnimator, 1640672721);
                } else if (primaryAnimator != null) {
                    primaryAnimator.apply(copy, 0, (byte) 3);
                } else if (secondaryAnimator != null) {
                    secondaryAnimator.apply(copy, 0, (byte) 3);
                }
                // Both axes are passed as read values, scaleXZ for X and Z and scaleY for Y.
                if (128 != scaleXZ * 1558305279 || scaleY * 12380333 != 128) {
                    copy.oa(1558305279 * scaleXZ, 12380333 * scaleY, 1558305279 * scaleXZ);
                }
                copy.KA(flags);
                return copy;
            }
            if (partAnimators[index] != null) {
                partAnimators[index].applyMasked(copy, 0, maskOrAngle, (byte) -29);
            }
            index++;
            maskOrAngle <<= 1;
        }
    }

    /**
     * Same lookup as getStringParam.
     */
    public String findStringParam(int key, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Same test as hasOpcode134Ids: own first, third and fourth ids without morphs, each morph's
     * ids otherwise.
     */
    public boolean usesOpcode134Ids() {
        if (morphIds == null) {
            if (-840262133 * opcode134FirstId == -1 && -1 == opcode134ThirdId * 1451131825
                    && opcode134FourthId * 1124971341 == -1) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < morphIds.length; i++) {
            if (-1 != morphIds[i]) {
                ObjectDefinition4 morph = loader.getDefinition(morphIds[i], (byte) -127);
                if (-1 != morph.opcode134FirstId * -840262133 || -1 != morph.opcode134ThirdId * 1451131825
                        || morph.opcode134FourthId * 1124971341 != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as getStringParam; a key stored as an int throws ClassCastException on the cast.
     */
    public String stringParamOrDefault(int key, String defaultValue) {
        if (params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Sets decoding defaults, many in stored form. A default equal to the negated write constant
     * reads as -1, as with animationId 1813499655 against write constant -1813499655; scaleXZ and
     * scaleY read 128, rotationSpeed 32, opcode140Value 255, both opcode164 fields 256 and
     * modelSize 1. variantFlag starts at -1 so postDecode can tell whether opcode 158 or 159 set
     * it.
     */
    ObjectDefinition4() {
        modelSize = -387375265;
        animationId = 1813499655;
        tintWeight = 0;
        opcode135Short = 1167523723;
        opcode136Short = 114958237;
        opcode135Byte = 1775854979;
        opcode136Byte = -1017361903;
        opcode137Value = -678011787;
        // The flags that opcodes 93, 107, 109, 111 and 169 only clear start true here.
        opcode93Flag = true;
        renderScale = 7634869;
        scaleXZ = -1122828416;
        scaleY = -1772252544;
        opcode99Flag = false;
        opcode143Flag = false;
        opcode141Flag = false;
        ambientOffset = 0;
        contrastOffset = 0;
        lightMultiplier = -1551376277;
        mapMarkerId = 1782410167;
        rotationSpeed = 1847366368;
        morphVarbit = -2134104749;
        morphVarp = 1487376797;
        opcode107Flag = true;
        opcode109Flag = true;
        opcode111Flag = true;
        shadowColorA = 0;
        shadowColorB = 0;
        shadowAlphaA = -96;
        shadowAlphaB = -16;
        opcode119Value = 0;
        opcode134FirstId = -1855356323;
        opcode134SecondId = 235260045;
        opcode134ThirdId = 627317423;
        opcode134FourthId = -2039135621;
        opcode134Value = 0;
        opcode168Value = 0;
        opcode140Value = 834088895;
        decorOffset = -765953669;
        category = CategoryType.DEFAULT;
        mapBackgroundId = 1725545485;
        variantFlag = -1;
        ambientSoundRange = 460098455;
        opcode164First = -2131451136;
        opcode164Second = -2014584064;
        lightSpeed = 0;
        opcode169Flag = true;
    }

    /**
     * Applies one opcode's payload with the same table as decodeOpcode, reading fields in the same
     * order.
     */
    void handleOpcode(RSByteBuffer buffer, int opcode) {
        if (1 == opcode) {
            int count = buffer.readUnsignedByte();
            modelIds = new int[count];
            for (int index = 0; index < count; index++) {
                modelIds[index] = buffer.readBigSmart(-96467759);
            }
            return;
        }
        if (opcode == 2) {
            name = buffer.readString(2010348583);
        } else if (opcode == 12) {
            modelSize = buffer.readUnsignedByte() * -387375265;
        } else if (opcode >= 30 && opcode < 35) {
            // Slots 0..4, shared with opcodes 150-154.
            options[opcode - 30] = buffer.readString(2010348583);
        } else {
            if (opcode == 40) {
                int count = buffer.readUnsignedByte();
                recolorSources = new short[count];
                recolorTargets = new short[count];
                for (int index = 0; index < count; index++) {
                    recolorSources[index] = (short) buffer.readUnsignedShort(-1802838471);
                    recolorTargets[index] = (short) buffer.readUnsignedShort(2129831467);
                }
                return;
            }
            if (opcode == 41) {
                int count = buffer.readUnsignedByte();
                retextureSources = new short[count];
                retextureTargets = new short[count];
                for (int index = 0; index < count; index++) {
                    retextureSources[index] = (short) buffer.readUnsignedShort(1972799013);
                    retextureTargets[index] = (short) buffer.readUnsignedShort(-947146272);
                }
                return;
            }
            if (42 == opcode) {
                int count = buffer.readUnsignedByte();
                // One signed byte per recolor slot, masked with 0xff only when read by the
                // builders.
                recolorPaletteIndices = new byte[count];
                for (int index = 0; index < count; index++) {
                    recolorPaletteIndices[index] = buffer.readByte(1339539339);
                }
                return;
            }
            if (opcode == 60) {
                int count = buffer.readUnsignedByte();
                secondaryModelIds = new int[count];
                for (int index = 0; index < count; index++) {
                    secondaryModelIds[index] = buffer.readBigSmart(1603662445);
                }
                return;
            }
            if (93 == opcode) {
                opcode93Flag = false;
            } else if (opcode == 95) {
                renderScale = buffer.readUnsignedShort(461063799) * -7634869;
            } else if (97 == opcode) {
                scaleXZ = buffer.readUnsignedShort(1854741947) * 226108927;
            } else if (98 == opcode) {
                scaleY = buffer.readUnsignedShort(1827233979) * -1389577435;
            } else if (opcode == 99) {
                opcode99Flag = true;
            } else if (100 == opcode) {
                ambientOffset = buffer.readByte(-1568605390) * 89009721;
            } else if (opcode == 101) {
                contrastOffset = buffer.readByte(-1032116223) * -813093381;
            } else if (102 == opcode) {
                lightMultiplier = buffer.readUnsignedShort(-167299788) * 1551376277;
            } else if (103 == opcode) {
                rotationSpeed = buffer.readUnsignedShort(11033233) * 1534125207;
            } else {
                // Opcodes 106 and 118 share this branch; only 118 reads the extra fallback short.
                if (opcode == 106 || 118 == opcode) {
                    morphVarbit = buffer.readUnsignedShort(530459647) * 2134104749;
                    if (65535 == morphVarbit * 1762695461) {
                        morphVarbit = -2134104749;
                    }
                    morphVarp = buffer.readUnsignedShort(345802313) * -1487376797;
                    if (1718190923 * morphVarp == 65535) {
                        morphVarp = 1487376797;
                    }
                    int fallbackMorph = -1;
                    if (118 == opcode) {
                        fallbackMorph = buffer.readUnsignedShort(-349912797);
                        if (65535 == fallbackMorph) {
                            fallbackMorph = -1;
                        }
                    }
                    int count = buffer.readUnsignedByte();
                    morphIds = new int[2 + count];
                    // Reads count+1 ids, so the array's last slot is left for the fallback.
                    for (int index = 0; index <= count; index++) {
                        morphIds[index] = buffer.readUnsignedShort(1804764264);
                        if (65535 == morphIds[index]) {
                            morphIds[index] = -1;
                        }
                    }
                    morphIds[count + 1] = fallbackMorph;
                    return;
                }
                if (107 == opcode) {
                    opcode107Flag = false;
                } else if (opcode == 109) {
                    opcode109Flag = false;
                } else if (opcode == 111) {
                    opcode111Flag = false;
                } else if (opcode == 113) {
                    shadowColorA = (short) buffer.readUnsignedShort(1478755081);
                    shadowColorB = (short) buffer.readUnsignedShort(-1047048644);
                } else if (opcode == 114) {
                    shadowAlphaA = buffer.readByte(972068621);
                    shadowAlphaB = buffer.readByte(-2041258755);
                } else if (opcode == 119) {
                    opcode119Value = buffer.readByte(-1384375231);
                } else {
                    if (opcode == 121) {
                        // Depends on opcode 1 having set modelIds earlier in the stream.
                        modelTranslations = new int[modelIds.length][];
                        int count = buffer.readUnsignedByte();
                        for (int index = 0; index < count; index++) {
                            int modelIndex = buffer.readUnsignedByte();
                            int[] translation = modelTranslations[modelIndex] = new int[3];
                            translation[0] = buffer.readByte(1119406289);
                            translation[1] = buffer.readByte(-1317758696);
                            translation[2] = buffer.readByte(1326119050);
                        }
                        return;
                    }
                    if (opcode == 123) {
                        decorOffset = buffer.readUnsignedShort(-1000258422) * 765953669;
                    } else if (125 == opcode) {
                        category = (CategoryType) SlotKind.findById(ClientUtils.getAllCategories((byte) 3),
                                buffer.readByte(904272975), 989711343);
                    } else if (opcode == 127) {
                        animationId = buffer.readUnsignedShort(-226731668) * -1813499655;
                    } else if (opcode == 128) {
                        SlotKind.findById(RouteStrategies.secondaryTypes((byte) -90), buffer.readUnsignedByte(),
                                -265626765);
                    } else if (opcode == 134) {
                        // 65535 in any of the four shorts becomes that field's stored form of -1.
                        opcode134FirstId = buffer.readUnsignedShort(2004112128) * 1855356323;
                        if (65535 == opcode134FirstId * -840262133) {
                            opcode134FirstId = -1855356323;
                        }
                        opcode134SecondId = buffer.readUnsignedShort(-1634704247) * -235260045;
                        if (65535 == -121977413 * opcode134SecondId) {
                            opcode134SecondId = 235260045;
                        }
                        opcode134ThirdId = buffer.readUnsignedShort(1620114773) * -627317423;
                        if (opcode134ThirdId * 1451131825 == 65535) {
                            opcode134ThirdId = 627317423;
                        }
                        opcode134FourthId = buffer.readUnsignedShort(-946963299) * 2039135621;
                        if (opcode134FourthId * 1124971341 == 65535) {
                            opcode134FourthId = -2039135621;
                        }
                        opcode134Value = buffer.readUnsignedByte() * 1054907021;
                    } else if (135 == opcode) {
                        opcode135Byte = buffer.readUnsignedByte() * -1775854979;
                        opcode135Short = buffer.readUnsignedShort(549977110) * -1167523723;
                    } else if (136 == opcode) {
                        opcode136Byte = buffer.readUnsignedByte() * 1017361903;
                        opcode136Short = buffer.readUnsignedShort(-733099077) * -114958237;
                    } else if (137 == opcode) {
                        opcode137Value = buffer.readUnsignedShort(573852289) * 678011787;
                    } else if (opcode == 138) {
                        mapMarkerId = buffer.readBigSmart(-160248317) * -1782410167;
                    } else if (140 == opcode) {
                        opcode140Value = buffer.readUnsignedByte() * 676991297;
                    } else if (141 == opcode) {
                        opcode141Flag = true;
                    } else if (opcode == 142) {
                        mapBackgroundId = buffer.readUnsignedShort(2111160461) * -1725545485;
                    } else if (opcode == 143) {
                        opcode143Flag = true;
                    } else if (opcode >= 150 && opcode < 155) {
                        // Cleared after reading when loader.extendedOptions is false, overwriting
                        // the matching opcode 30-34 slot.
                        options[opcode - 150] = buffer.readString(2010348583);
                        if (!loader.extendedOptions) {
                            options[opcode - 150] = null;
                        }
                    } else if (opcode == 155) {
                        tintHue = buffer.readByte(-482086226);
                        tintSaturation = buffer.readByte(-1614244271);
                        tintLightness = buffer.readByte(-1246262711);
                        tintWeight = buffer.readByte(-1971158575);
                    } else if (158 == opcode) {
                        variantFlag = 1;
                    } else if (159 == opcode) {
                        variantFlag = 0;
                    } else {
                        if (160 == opcode) {
                            int count = buffer.readUnsignedByte();
                            opcode160Values = new int[count];
                            for (int index = 0; index < count; index++) {
                                opcode160Values[index] = buffer.readUnsignedShort(-1261764463);
                            }
                            return;
                        }
                        if (162 == opcode) {
                            opcode162Flag = true;
                        } else if (163 == opcode) {
                            ambientSoundRange = buffer.readUnsignedByte() * -460098455;
                        } else if (opcode == 164) {
                            opcode164First = buffer.readUnsignedShort(-987554072) * 1031861411;
                            opcode164Second = buffer.readUnsignedShort(81051160) * 227011555;
                        } else if (165 == opcode) {
                            lightSpeed = buffer.readUnsignedByte() * -1551128873;
                        } else if (168 == opcode) {
                            opcode168Value = buffer.readUnsignedByte() * 913188561;
                        } else if (opcode == 169) {
                            opcode169Flag = false;
                        } else if (249 == opcode) {
                            // Only the first opcode 249 creates and sizes the table; later ones
                            // add to it.
                            int count = buffer.readUnsignedByte();
                            if (params == null) {
                                int capacity = ClientHelpers.nextPowerOfTwo(count, (byte) 0);
                                params = new HashTable(capacity);
                            }
                            for (int index = 0; index < count; index++) {
                                boolean isString = buffer.readUnsignedByte() == 1;
                                int key = buffer.readMedium((byte) 0);
                                RSBitsBuffer node;
                                if (isString) {
                                    node = new ObjectNode(buffer.readString(2010348583));
                                } else {
                                    node = new IntNode(buffer.readInt((byte) 2));
                                }
                                params.put(node, key);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same test as hasOpcode134Ids.
     */
    public boolean checkOpcode134Ids(int unused) {
        if (morphIds == null) {
            if (-840262133 * opcode134FirstId == -1 && -1 == opcode134ThirdId * 1451131825
                    && opcode134FourthId * 1124971341 == -1) {
                return false;
            }
            return true;
        }
        for (int index = 0; index < morphIds.length; index++) {
            if (-1 != morphIds[index]) {
                ObjectDefinition4 morph = loader.getDefinition(morphIds[index], (byte) -72);
                if (-1 != morph.opcode134FirstId * -840262133 || -1 != morph.opcode134ThirdId * 1451131825
                        || morph.opcode134FourthId * 1124971341 != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as hasOpcode134Ids; loads every non -1 morph entry, fallback included, until one
     * passes.
     */
    public boolean anyOpcode134Ids() {
        if (morphIds == null) {
            if (-840262133 * opcode134FirstId == -1 && -1 == opcode134ThirdId * 1451131825
                    && opcode134FourthId * 1124971341 == -1) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < morphIds.length; i++) {
            if (-1 != morphIds[i]) {
                ObjectDefinition4 morph = loader.getDefinition(morphIds[i], (byte) -16);
                if (-1 != morph.opcode134FirstId * -840262133 || -1 != morph.opcode134ThirdId * 1451131825
                        || morph.opcode134FourthId * 1124971341 != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as getStringParam.
     */
    public String resolveStringParam(int key, String defaultValue, int unused) {
        if (params == null) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) params.get(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Same test as hasOpcode134Ids.
     */
    public boolean containsOpcode134Ids() {
        if (morphIds == null) {
            if (-840262133 * opcode134FirstId == -1 && -1 == opcode134ThirdId * 1451131825
                    && opcode134FourthId * 1124971341 == -1) {
                return false;
            }
            return true;
        }
        for (int i = 0; i < morphIds.length; i++) {
            if (-1 != morphIds[i]) {
                ObjectDefinition4 morph = loader.getDefinition(morphIds[i], (byte) -107);
                if (-1 != morph.opcode134FirstId * -840262133 || -1 != morph.opcode134ThirdId * 1451131825
                        || morph.opcode134FourthId * 1124971341 != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Carries out one menu entry. It reads the entry's local coordinates, action and identifier,
     * then runs the branch for that action, mostly by recording the click in client state, writing
     * an outgoing packet, queuing it with addPacketLast and starting a walk or placing a marker.
     * Tile coordinates in packets are the map base plus the entry's local coordinates.
     */
    static void handleMenuAction(MenuEntry entry, int mouseX, int mouseY, int unused) {
        // Nothing happens for a null entry or when entry is the head node of CameraState.menuList.
        if (entry != null && CameraState.menuList.head != entry) {
            // Entry fields are kept in stored form and read through their constants here.
            int localX = entry.localX * 120608453;
            int localY = entry.localY * 421185293;
            int action = entry.action * -810816209;
            // targetId keeps the identifier's low 32 bits, while object packets take bits 32..62
            // of the same long through identifier >>> 32 & 0x7fffffff.
            int targetId = (int) (entry.identifier * 4769103770706515087L);
            long identifier = entry.identifier * 4769103770706515087L;
            // Actions offset by 2000 run the same branch: 2003 is handled as 3.
            if (action >= 2000) {
                action -= 2000;
            }
            WorldCoordinate mapBase = client.world.getBase(472452192);
            // Action 30 selects a widget only when none is pending, so a second action 30 leaves
            // the first selection in place.
            if (30 == action && client.pendingWidget == null) {
                IsaacCipher.prepareWidget(localY, localX, 795893582);
                client.pendingWidget = Widgets.getWidget(localY, localX, 1734405470);
                if (client.pendingWidget != null) {
                    RequestQueue.markVisible((LocationDefinition) client.pendingWidget, 1465104083);
                }
            }
            OutgoingPacketType objectPacketType = null;
            // Actions 3-6, 1001 and 1002 share one packet layout and differ only in packet type.
            if (3 == action) {
                objectPacketType = OutgoingPacketType.ACTION_3;
            } else if (4 == action) {
                objectPacketType = OutgoingPacketType.ACTION_4;
            } else if (5 == action) {
                objectPacketType = OutgoingPacketType.ACTION_5;
            } else if (6 == action) {
                objectPacketType = OutgoingPacketType.ACTION_6;
            } else if (action == 1001) {
                objectPacketType = OutgoingPacketType.ACTION_1001;
            } else if (action == 1002) {
                objectPacketType = OutgoingPacketType.ACTION_1002;
            }
            if (objectPacketType != null) {
                // Each packet branch sets clickX, clickY, clickState and crossCycle first; object,
                // NPC, ground-item, player and item-use branches store 737963514 as clickState,
                // while action 59 and the walk branches of 60 and 23 store 368981757.
                client.clickX = mouseX * 1964026139;
                client.clickY = 269507535 * mouseY;
                client.clickState = 737963514;
                client.crossCycle = 0;
                OutgoingPacket packet = AnimatedObject.createBufferedStream(objectPacketType,
                        client.connection.cipher, 412340563);
                // Order: modifier flag with an add transform, world x, world y with an add
                // transform, then the object id from the identifier's high bits.
                packet.buffer.writeByteAdd(InputState.isModifierHeld(1398498247) ? 1 : 0, (byte) 93);
                packet.buffer.writeShort(localX + mapBase.x * -858211123,
                        1753308503);
                packet.buffer.writeShortAdd(1080799807 * mapBase.y + localY,
                        -2104762279);
                packet.buffer.writeInt((int) (identifier >>> 32) & 0x7fffffff, -390081890);
                client.connection.addPacketLast(packet, -2070719901);
                ClickMarkers.markLocation(localX, localY, identifier);
            }
            // Action 16 writes the selected item value, the local player's index, the modifier
            // flag, the selected interface id and the selected slot, using the packet type action
            // 15 also uses.
            if (action == 16) {
                client.clickX = 1964026139 * mouseX;
                client.clickY = mouseY * 269507535;
                client.clickState = 737963514;
                client.crossCycle = 0;
                OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.ACTION_15_16,
                        client.connection.cipher, 1639591070);
                packet.buffer.writeIntMiddle(1569051401 * selectedItemValue, -114089698);
                packet.buffer.writeShort(ClientUtils.localPlayer.index
                        * -1970953597, 1608784657);
                packet.buffer.writeByteAdd(InputState.isModifierHeld(1441859754) ? 1 : 0, (byte) 91);
                packet.buffer.writeShortLE(-1460343801 * client.selectedInterfaceId, -1624760743);
                packet.buffer.writeShortLEAdd(client.selectedSlot * -2123735357, (byte) -79);
                client.connection.addPacketLast(packet, -2008494665);
            }
            // Actions 1008 to 1012 go to ExtraActions.handle with targetId and localX.
            if (1008 == action || action == 1009 || 1010 == action || 1011 == action || action == 1012) {
                ExtraActions.handle(action, targetId, localX, -1859170378);
            }
            if (action == 60) {
                // Staff holding the control key are moved directly, and no walk packet is sent.
                if (client.staffLevel * 349544977 > 0 && InputState.isModifierHeld(1211211713)) {
                    DebugCommands.teleportTo(ClientUtils.localPlayer.plane,
                            -858211123 * mapBase.x + localX, localY + mapBase.y * 1080799807,
                            (byte) -27);
                } else {
                    client.clickX = 1964026139 * mouseX;
                    client.clickY = mouseY * 269507535;
                    client.clickState = 368981757;
                    client.crossCycle = 0;
                    OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.ACTION_60,
                            client.connection.cipher, 1694152543);
                    // The walk packet writes world y before world x, x little-endian.
                    packet.buffer.writeShort(mapBase.y * 1080799807 + localY,
                            1269199403);
                    packet.buffer.writeShortLE(localX + mapBase.x * -858211123,
                            -623914773);
                    client.connection.addPacketLast(packet, -1866130252);
                }
            }
            // Action 17 writes interface id, item value, world x, modifier, targetId, slot and
            // world y, then places the destination marker at the clicked tile.
            if (17 == action) {
                client.clickX = 1964026139 * mouseX;
                client.clickY = 269507535 * mouseY;
                client.clickState = 737963514;
                client.crossCycle = 0;
                OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.ACTION_17,
                        client.connection.cipher, 1439350162);
                packet.buffer.writeShort(client.selectedInterfaceId * -1460343801, 1671908355);
                packet.buffer.writeIntMiddle(1569051401 * selectedItemValue, 121413055);
                packet.buffer.writeShortLE(mapBase.x * -858211123 + localX,
                        518994350);
                packet.buffer.writeByte(InputState.isModifierHeld(791341844) ? 1 : 0,
                        -1202913484);
                packet.buffer.writeShortLE(targetId, -1688166557);
                packet.buffer.writeShort(-2123735357 * client.selectedSlot, 1078578652);
                packet.buffer.writeShortLEAdd(1080799807 * mapBase.y + localY,
                        (byte) -25);
                client.connection.addPacketLast(packet, -2133872347);
                DestinationMarker.place(localX, localY, 1170145602);
            }
            if (23 == action) {
                // Same staff shortcut as action 60.
                if (349544977 * client.staffLevel > 0 && InputState.isModifierHeld(1211211713)) {
                    DebugCommands.teleportTo(ClientUtils.localPlayer.plane,
                            mapBase.x * -858211123 + localX, mapBase.y * 1080799807 + localY,
                            (byte) -64);
                } else {
                    OutgoingPacket packet = StringUtils.createSceneMarker(localX, localY, targetId, 680671450);
                    // targetId 1 appends a fixed trailer after the fields
                    // StringUtils.createSceneMarker wrote: two -1 bytes, the camera yaw, constant
                    // bytes around the camera offset and zoom level, and the local player's x and
                    // z positions; any other targetId records the click instead.
                    if (targetId == 1) {
                        packet.buffer.writeByte(-1, -1931902346);
                        packet.buffer.writeByte(-1, -1324260975);
                        packet.buffer.writeShort((int) client.cameraYaw, -1079336817);
                        packet.buffer.writeByte(57, -1910883798);
                        packet.buffer.writeByte(client.cameraOffset * 1665644177, -2140907266);
                        packet.buffer.writeByte(client.zoomLevel * -1189425383, -83864688);
                        packet.buffer.writeByte(89, -1177483964);
                        Vector3 position = ClientUtils.localPlayer.getCoordinates().position;
                        packet.buffer.writeShort((int) position.x, -1330173930);
                        packet.buffer.writeShort((int) position.z, -1060173908);
                        packet.buffer.writeByte(63, -2109845331);
                    } else {
                        client.clickX = 1964026139 * mouseX;
                        client.clickY = mouseY * 269507535;
                        client.clickState = 368981757;
                        client.crossCycle = 0;
                    }
                    client.connection.addPacketLast(packet, -1902169731);
                    // In both cases the destination is set to the clicked tile with a flat shape
                    // from ShapeFactory.
                    ByteRangeOption.trySetDestination(localX, localY, true, ShapeFactory.setFlatShape(localX, localY),
                            (byte) 33);
                }
            }
            // Action 59 writes slot, world y, item value, interface id and world x, then sets the
            // destination like a walk.
            if (action == 59) {
                client.clickX = mouseX * 1964026139;
                client.clickY = 269507535 * mouseY;
                client.clickState = 368981757;
                client.crossCycle = 0;
                OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.ACTION_59,
                        client.connection.cipher, 1572405439);
                packet.buffer.writeShortLE(client.selectedSlot * -2123735357, -330241931);
                packet.buffer.writeShortLE(mapBase.y * 1080799807 + localY,
                        -352099112);
                packet.buffer.writeIntInverseMiddle(selectedItemValue * 1569051401, (byte) -120);
                packet.buffer.writeShortLEAdd(-1460343801 * client.selectedInterfaceId, (byte) -112);
                packet.buffer.writeShort(mapBase.x * -858211123 + localX,
                        -1667485694);
                client.connection.addPacketLast(packet, -1991362721);
                ByteRangeOption.trySetDestination(localX, localY, true, ShapeFactory.setFlatShape(localX, localY),
                        (byte) 40);
            }
            // Action 25 selects a widget. Everything in the else branch, including the menu reset
            // and focus steps at the end, runs only for other actions.
            if (25 == action) {
                LocationDefinition widget = Widgets.getWidget(localY, localX, 1666090355);
                if (widget != null) {
                    Clock3.dispatchPendingEntry(407661801);
                    ComponentEvents settings = client.getWidgetSettings(widget);
                    ClientUtil.selectWidget(widget, settings.getMask(79666926),
                            settings.extra * -1323732845, 290133784);
                    client.selectedAction = WidgetText.getTargetVerb(widget, (byte) -49);
                    // A null verb becomes the text Null, so selectedAction is never left null by
                    // this branch.
                    if (client.selectedAction == null) {
                        client.selectedAction = "Null";
                    }
                    // The target text is the widget name followed by the colour tag
                    // FileChooserThread builds from 16777215.
                    client.selectedTarget = widget.name + FileChooserThread.toColorTag(16777215, 811863256);
                }
            } else {
                OutgoingPacketType npcPacketType = null;
                // Actions 9-13 and 1003 each pick an NPC packet type with one shared layout.
                if (action == 9) {
                    npcPacketType = OutgoingPacketType.ACTION_9;
                } else if (10 == action) {
                    npcPacketType = OutgoingPacketType.ACTION_10;
                } else if (action == 11) {
                    npcPacketType = OutgoingPacketType.ACTION_11;
                } else if (action == 12) {
                    npcPacketType = OutgoingPacketType.ACTION_12;
                } else if (13 == action) {
                    npcPacketType = OutgoingPacketType.ACTION_13;
                } else if (action == 1003) {
                    npcPacketType = OutgoingPacketType.ACTION_1003;
                }
                if (npcPacketType != null) {
                    // If the NPC is no longer in client.npcTable, no packet is sent and no walk
                    // starts.
                    ObjectNode node = (ObjectNode) client.npcTable.get(targetId);
                    if (node != null) {
                        NpcEntity npc = (NpcEntity) node.value;
                        client.clickX = mouseX * 1964026139;
                        client.clickY = 269507535 * mouseY;
                        client.clickState = 737963514;
                        client.crossCycle = 0;
                        OutgoingPacket packet = AnimatedObject.createBufferedStream(npcPacketType,
                                client.connection.cipher, 1311914380);
                        // The layout is the modifier flag with a negate transform, then targetId.
                        packet.buffer.writeByteNegate(InputState.isModifierHeld(152487302) ? 1 : 0,
                                (byte) -71);
                        packet.buffer.writeShort(targetId, 1362034235);
                        client.connection.addPacketLast(packet, -1944430324);
                        // The walk heads for the NPC's first path tile with a route strategy sized
                        // by npc.getSize in both dimensions.
                        ByteRangeOption.trySetDestination(npc.pathX[0],
                                npc.pathY[0], true,
                                RouteStrategies.entityStrategy(npc.pathX[0],
                                npc.pathY[0],
                                npc.getSize((byte) 1),
                                npc.getSize((byte) 1), 0, 2056485013), (byte) 53);
                    }
                }
                // Actions 18-22 and 1004 pick a ground-item packet type; the packet carries
                // modifier, world x, targetId and world y, and the marker goes to the clicked
                // tile.
                OutgoingPacketType groundPacketType = null;
                if (action == 18) {
                    groundPacketType = OutgoingPacketType.ACTION_18;
                } else if (action == 19) {
                    groundPacketType = OutgoingPacketType.ACTION_19;
                } else if (20 == action) {
                    groundPacketType = OutgoingPacketType.ACTION_20;
                } else if (21 == action) {
                    groundPacketType = OutgoingPacketType.ACTION_21;
                } else if (22 == action) {
                    groundPacketType = OutgoingPacketType.ACTION_22;
                } else if (1004 == action) {
                    groundPacketType = OutgoingPacketType.ACTION_1004;
                }
                if (groundPacketType != null) {
                    client.clickX = mouseX * 1964026139;
                    client.clickY = 269507535 * mouseY;
                    client.clickState = 737963514;
                    client.crossCycle = 0;
                    OutgoingPacket packet = AnimatedObject.createBufferedStream(groundPacketType,
                            client.connection.cipher, 1836783946);
                    packet.buffer.writeByteAdd(InputState.isModifierHeld(546455695) ? 1 : 0,
                            (byte) 4);
                    packet.buffer.writeShortAdd(mapBase.x * -858211123 + localX,
                            -2104762279);
                    packet.buffer.writeShortLEAdd(targetId, (byte) -112);
                    packet.buffer.writeShortLE(mapBase.y * 1080799807 + localY,
                            -1012732853);
                    client.connection.addPacketLast(packet, -1916793226);
                    DestinationMarker.place(localX, localY, 664725000);
                }
                // Action 8 writes targetId, interface id, modifier, slot and item value for an NPC
                // still in npcTable, then walks toward it as the NPC options do.
                if (8 == action) {
                    ObjectNode node = (ObjectNode) client.npcTable.get(targetId);
                    if (node != null) {
                        NpcEntity npc = (NpcEntity) node.value;
                        client.clickX = mouseX * 1964026139;
                        client.clickY = mouseY * 269507535;
                        client.clickState = 737963514;
                        client.crossCycle = 0;
                        OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.ACTION_8,
                                client.connection.cipher, 1462926716);
                        packet.buffer.writeShortLE(targetId, 913812815);
                        packet.buffer.writeShortLEAdd(-1460343801 * client.selectedInterfaceId, (byte) -99);
                        packet.buffer.writeByteAdd(InputState.isModifierHeld(390392853) ? 1 : 0,
                                (byte) -17);
                        packet.buffer.writeShort(-2123735357 * client.selectedSlot, -886250663);
                        packet.buffer.writeIntLE(1569051401 * selectedItemValue, -207679078);
                        client.connection.addPacketLast(packet, -2064688578);
                        ByteRangeOption.trySetDestination(npc.pathX[0],
                                npc.pathY[0], true,
                                RouteStrategies.entityStrategy(npc.pathX[0],
                                npc.pathY[0],
                                npc.getSize((byte) 1),
                                npc.getSize((byte) 1), 0, 2023674220), (byte) 121);
                    }
                }
                // Action 2 writes item value, interface id, world x, modifier, world y, slot and
                // the object id from the identifier's high bits, then marks the location as the
                // object options do.
                if (2 == action) {
                    client.clickX = 1964026139 * mouseX;
                    client.clickY = 269507535 * mouseY;
                    client.clickState = 737963514;
                    client.crossCycle = 0;
                    OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.ACTION_2,
                            client.connection.cipher, 460115219);
                    packet.buffer.writeInt(1569051401 * selectedItemValue, -390081890);
                    packet.buffer.writeShort(-1460343801 * client.selectedInterfaceId, -630397801);
                    packet.buffer.writeShortLE(mapBase.x * -858211123 + localX,
                            -167866733);
                    packet.buffer.writeByteNegate(InputState.isModifierHeld(2079565304) ? 1 : 0,
                            (byte) -21);
                    packet.buffer.writeShortAdd(localY + 1080799807 * mapBase.y,
                            -2104762279);
                    packet.buffer.writeShortLE(-2123735357 * client.selectedSlot, 1478031813);
                    packet.buffer.writeIntInverseMiddle((int) (identifier >>> 32) & 0x7fffffff, (byte) -13);
                    client.connection.addPacketLast(packet, -1962419128);
                    ClickMarkers.markLocation(localX, localY, identifier);
                }
                if (action == 58) {
                    // Action 58 activates the widget found at the entry's coordinates, if any.
                    LocationDefinition widget = Widgets.getWidget(localY, localX, 1216130450);
                    if (widget != null) {
                        IntStringUpdate.activate(widget, 851794232);
                    }
                }
                // Actions 57 and 1007 pass targetId, the local coordinates in y, x order and the
                // entry's text to ExamineHandler.
                if (57 == action || 1007 == action) {
                    ExamineHandler.examine(targetId, localY, localX, entry.text, (short) 14754);
                }
                // Action 15 does nothing when client.players holds no player at targetId.
                if (15 == action) {
                    Player player = client.players[targetId];
                    if (player != null) {
                        client.clickX = 1964026139 * mouseX;
                        client.clickY = mouseY * 269507535;
                        client.clickState = 737963514;
                        client.crossCycle = 0;
                        OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.ACTION_15_16,
                                client.connection.cipher, 1968864027);
                        packet.buffer.writeIntMiddle(1569051401 * selectedItemValue, 565419242);
                        packet.buffer.writeShort(targetId, 43796090);
                        packet.buffer.writeByteAdd(InputState.isModifierHeld(978639666) ? 1 : 0,
                                (byte) -72);
                        packet.buffer.writeShortLE(client.selectedInterfaceId * -1460343801, -27791524);
                        packet.buffer.writeShortLEAdd(-2123735357 * client.selectedSlot,
                                (byte) -105);
                        client.connection.addPacketLast(packet, -2053193015);
                        ByteRangeOption.trySetDestination(player.pathX[0],
                                player.pathY[0], true,
                                RouteStrategies.entityStrategy(player.pathX[0],
                                player.pathY[0],
                                player.getSize((byte) 1),
                                player.getSize((byte) 1), 0, 2051980940), (byte) 61);
                    }
                }
                // Actions 44-53 pick a player packet type carrying only the modifier flag and
                // targetId.
                OutgoingPacketType playerPacketType = null;
                if (44 == action) {
                    playerPacketType = OutgoingPacketType.ACTION_44;
                } else if (45 == action) {
                    playerPacketType = OutgoingPacketType.ACTION_45;
                } else if (action == 46) {
                    playerPacketType = OutgoingPacketType.ACTION_46;
                } else if (action == 47) {
                    playerPacketType = OutgoingPacketType.ACTION_47;
                } else if (action == 48) {
                    playerPacketType = OutgoingPacketType.ACTION_48;
                } else if (49 == action) {
                    playerPacketType = OutgoingPacketType.ACTION_49;
                } else if (50 == action) {
                    playerPacketType = OutgoingPacketType.ACTION_50;
                } else if (action == 51) {
                    playerPacketType = OutgoingPacketType.ACTION_51;
                } else if (52 == action) {
                    playerPacketType = OutgoingPacketType.ACTION_52;
                } else if (53 == action) {
                    playerPacketType = OutgoingPacketType.ACTION_53;
                }
                if (playerPacketType != null) {
                    Player player = client.players[targetId];
                    if (player != null) {
                        client.clickX = 1964026139 * mouseX;
                        client.clickY = 269507535 * mouseY;
                        client.clickState = 737963514;
                        client.crossCycle = 0;
                        OutgoingPacket packet = AnimatedObject.createBufferedStream(playerPacketType,
                                client.connection.cipher, 1388304044);
                        packet.buffer.writeByteNegate(InputState.isModifierHeld(363746046) ? 1 : 0,
                                (byte) -51);
                        packet.buffer.writeShortLE(targetId, 948768622);
                        client.connection.addPacketLast(packet, -2098474679);
                        // The walk targets the player's first path tile, sized by player.getSize
                        // in both dimensions.
                        ByteRangeOption.trySetDestination(player.pathX[0],
                                player.pathY[0], true,
                                RouteStrategies.entityStrategy(player.pathX[0],
                                player.pathY[0],
                                player.getSize((byte) 1),
                                player.getSize((byte) 1), 0, 1977463464), (byte) 86);
                    }
                }
                // When client.resetMenuAfterAction is set, the pending entry is dispatched after
                // the action's packet is queued.
                if (client.resetMenuAfterAction) {
                    Clock3.dispatchPendingEntry(407661801);
                }
                // The focused widget is marked visible only while focusLock reads 0.
                if (client.focusedWidget != null && client.focusLock * 1595234541 == 0) {
                    RequestQueue.markVisible(client.focusedWidget, 1465104083);
                }
            }
        }
    }
	public int ambientSoundVolume;
	public int idleAnim;
	public int mapScaleX;
	public int mapScaleY;
	public Object multiLocIds;
	public int runAnim;
	public boolean sampleFlag;
	public static int selectedSlot;
	public int shadowOffset;
	public int shadowW;
	public int shadowX;
	public int shadowY;
	public int shadowZ;
	public int sizeZ;
	public boolean solid;
	public int[][] transforms;
	public int turnAroundAnim;
	public int walkAnim;
	public TileGrid[] tileGrids;
	public int[] visibleTiles;
	public Object occluder;
	public int sizeX;
	public int shift;
	public CollisionMap collisionMap;
	public int[] walkableGrid;
	public int originX;
	public int[] gridOffset;
	public int originZ;
	public TileGrid[] tileGridsAlt;
	/**
	 * Forwards both arguments to resolveMorph, so the result follows its state and fallback rules
	 * and is null when neither matches.
	 */
	public ObjectDefinition4 getMultiLocDefinition(VarSource arg0, short arg1) {
		return resolveMorph(arg0, arg1);
	}

	/** An interface component's head model (model kind 2), with the component's overrides. */
	public final Model buildModel(Renderer toolkit, int flags, VarSource variables, AnimationState animator,
			ModelBuffer overrides, int dummy) {
		// Forwards to buildSecondaryModel, so morph resolution and the secondary cache apply.
		return buildSecondaryModel(toolkit, flags, variables, animator, overrides, -1208084477);
	}

	/**
	 * An interface component's full model (model kind 6). The component hands the render
	 * definition loader; the adjustments come from AnimationSources.defaultSource, the adjustment
	 * loader the client builds over that same loader.
	 */
	public final Model buildModelAlt(Renderer toolkit, int flags, DefinitionLoader renderDefinitions,
			VarSource variables, AnimationState primaryAnimator, AnimationState secondaryAnimator,
			AnimationState[] partAnimators, int[] partAngles, int yawOffset, ModelBuffer overrides, byte dummy) {
		// buildDefaultModel takes the adjustment from animationId, so no explicit adjustment can
		// be requested through this path.
		return buildDefaultModel(toolkit, flags, AnimationSources.defaultSource, variables, primaryAnimator,
				secondaryAnimator, partAnimators, partAngles, yawOffset, overrides, (byte) 0);
	}
}
