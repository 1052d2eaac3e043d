/**
 * Loads ObjectDefinition2 records from an archive on demand and caches them in memory, with
 * several maintenance methods that clear, trim or resize two caches. getDefinition checks
 * primaryCache, reads and decodes the archive file on a miss, then stores the result, locking each
 * cache and the archive on their own monitors. The class also holds static helpers: two
 * script-stack handlers, a particle-type loader with its own cache and registry, a chat sender
 * that turns leading text prefixes into colour and effect codes for a public chat packet, and a
 * colour blend.
 */
public class DefinitionCache {

    /**
     * Built with 20 and touched only by the maintenance methods, which act on it in step with
     * primaryCache; getDefinition never reads or fills it.
     */
    ResourceCache secondaryCache = new ResourceCache(20);
    /**
     * Stored by the constructor but not read anywhere in this class.
     */
    ArchiveCache auxArchive;
    /**
     * Source of definition bytes; getDefinition reads it inside synchronized (archive), so reads
     * from this class are serialised on the archive object.
     */
    ArchiveCache archive;

    /**
     * Holds decoded ObjectDefinition2 instances keyed by id; every access in this class is made
     * while holding this object's monitor.
     */
    ResourceCache primaryCache = new ResourceCache(64); // 64
    public static String cacheName;
    public static DefinitionLoader definitionLoader;
    public static DefinitionLoader3 definitionLoader3;

    /**
     * Calls releaseCompletedNodes on primaryCache and then secondaryCache, holding one cache's
     * lock at a time; softClearCachesAlt, refreshCaches, flushSoftCaches, evictSoftCaches and
     * softTrimCaches run the same two calls with the same argument.
     */
    public void softClearCaches() {
        // Locking the cache object itself matches getDefinition, so this call cannot interleave
        // with a lookup or insert on the same cache.
        synchronized (primaryCache) {
            primaryCache.releaseCompletedNodes(-150673119);
        }
        // The primary lock is released before this one is taken, so another thread may see
        // primaryCache already processed while secondaryCache is not yet.
        synchronized (secondaryCache) {
            secondaryCache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Returns the cached definition for id, or builds one by reading this id's file in the config
     * group, decoding it when present, linking it to this cache and caching it. A missing file
     * still yields a default ObjectDefinition2, and that default is cached so later calls do not
     * reread the archive. Example: the first call for id 42 misses, reads, decodes and puts; a
     * second call for 42 returns that same instance unless a clear ran in between.
     */
    public ObjectDefinition2 getDefinition(int id, byte unused) {
        ObjectDefinition2 definition;
        // Only the lookup is under the lock; the read and decode below run unlocked, so two
        // threads that miss the same id at once may each build an instance before either puts.
        synchronized (primaryCache) {
            definition = (ObjectDefinition2) primaryCache.getCached(id);
        }
        if (definition != null)
            return definition;
        byte[] data;
        // The group argument is the config group's id scaled by the same constant the constructor
        // uses, so both calls address the same group.
        synchronized (archive) {
            data = archive.readFile(
                    ScreenMode.configGroup.id * -1902066431, id,
                    (byte) 54);
        }
        // A definition is created even when data is null; no decode runs then, and its fields keep
        // their constructor values.
        definition = new ObjectDefinition2();
        // Set before decoding and before the object is shared through the cache, so every cached
        // definition carries this back-reference.
        definition.definitionCache = this;
        if (data != null)
            definition.decodeAll(new RSByteBuffer(data), -1115720628);
        synchronized (primaryCache) {
            // Cached under id even when it is a default built from missing data.
            primaryCache.put(definition, id);
        }
        return definition;
    }

    /**
     * Calls clear on primaryCache and then secondaryCache, each under its own lock; the short
     * argument differs per call, and clearCacheEntries, dropCacheEntries and expireCacheEntries
     * follow the same pattern. After any of these, the next getDefinition for an id reads and
     * decodes its archive file again.
     */
    public void clearCaches(int i) {
        synchronized (primaryCache) {
            primaryCache.clear((short) -9368);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear((short) -12507);
        }
    }

    /**
     * Keeps both archives and asks archive for the file count of the config group, discarding the
     * count; clientState2 and language are accepted but not stored. archive must be non-null,
     * since it is dereferenced at once here and later used as getDefinition's lock.
     */
    public DefinitionCache(ClientState2 clientState2, Language language,
                        ArchiveCache archive, ArchiveCache auxArchive) {
        this.auxArchive = auxArchive;
        this.archive = archive;
        this.archive.getFileCountAt(
                -1902066431 * ScreenMode.configGroup.id,
                (byte) 53);
    }

    /**
     * Runs the same two releaseCompletedNodes calls as softClearCaches; the byte parameter is not
     * read.
     */
    public void softClearCachesAlt(byte i) {
        synchronized (primaryCache) {
            primaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Same clear-both pattern as clearCaches, with its own short arguments.
     */
    public void clearCacheEntries() {
        synchronized (primaryCache) {
            primaryCache.clear((short) -17770);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear((short) -31799);
        }
    }

    /**
     * Same clear-both pattern as clearCaches, with its own short arguments.
     */
    public void dropCacheEntries() {
        synchronized (primaryCache) {
            primaryCache.clear((short) -29464);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear((short) -21005);
        }
    }

    /**
     * Passes the same capacity to updateExpiry on both caches, primary first; the short parameter
     * is not read.
     */
    public void setCacheCapacity(int capacity, short i) {
        synchronized (primaryCache) {
            primaryCache.updateExpiry(capacity, -1513201238);
        }
        synchronized (secondaryCache) {
            secondaryCache.updateExpiry(capacity, -1513201238);
        }
    }

    /**
     * Same two calls as softClearCaches.
     */
    public void refreshCaches() {
        synchronized (primaryCache) {
            primaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Same two calls as softClearCaches.
     */
    public void flushSoftCaches() {
        synchronized (primaryCache) {
            primaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Same two calls as softClearCaches.
     */
    public void evictSoftCaches() {
        synchronized (primaryCache) {
            primaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Same clear-both pattern as clearCaches, with its own short arguments.
     */
    public void expireCacheEntries() {
        synchronized (primaryCache) {
            primaryCache.clear((short) -29514);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear((short) -27031);
        }
    }

    /**
     * Same two calls as softClearCaches.
     */
    public void softTrimCaches() {
        synchronized (primaryCache) {
            primaryCache.releaseCompletedNodes(-150673119);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseCompletedNodes(-150673119);
        }
    }

    /**
     * Pops one int from the script int stack, looks up a LocationDefinition for it through
     * VarBitCache.getCachedObject, and passes that object with the same stack to
     * SortableEntry.executeLookup, which therefore sees the stack after the pop.
     */
    static final void scriptLoadWidget(ScriptStack scriptStack, byte unused) {
        // The pointer field is moved by a constant before the read and then scaled, so the index
        // comes from the updated pointer.
        int value =
            scriptStack.intStack[(scriptStack.intStackPointer -= (1623393779)) * 857676603];
        LocationDefinition locationDefinition
            = VarBitCache.getCachedObject(value, (byte) 88);
        SortableEntry.executeLookup(locationDefinition, scriptStack, 23820284);
    }

    /**
     * Returns the ParticleType for id from ParticleType.cache, or loads it: reads file id in group
     * 1 of ByteUtils.cache, decodes it when present, always runs postDecode, registers types whose
     * scaled type field equals 2, and caches the result. A missing file still produces a cached
     * default type that has passed through postDecode.
     */
    public static ParticleType loadParticleType(int id, byte i) {
        ParticleType particleType = (ParticleType)
                                   ParticleType.cache.getCached(id);
        if (particleType != null)
            return particleType;
        // Group 1 is fixed here, while getDefinition takes its group from ScreenMode.configGroup.
        byte[] data = ByteUtils.cache.readFile(1, id, (byte) 18);
        particleType = new ParticleType();
        // id is stored multiplied by a constant, so any reader of ParticleType.id must apply the
        // matching factor.
        particleType.id = id * 1983966229;
        if (data != null)
            particleType.decode(new RSByteBuffer(data), (short) 14741);
        // Runs whether or not decode ran, so default types get the same post-processing.
        particleType.postDecode(-779217845);
        // The idTable check registers each id once, so reloading a type after it leaves
        // ParticleType.cache adds no second entry.
        if (1607919881 * particleType.type == 2
            && ParticleType.idTable.get(id) == null) {
            // The IntNode is built from count before the next statement changes it.
            ParticleType.idTable.put
                (new IntNode(ParticleType.count * -999666783), id);
            // count is changed first, and the slot is the changed count scaled minus one; types
            // must have room for every registered type, or this store throws
            // ArrayIndexOutOfBoundsException.
            ParticleType.types
                [(ParticleType.count -= (1619371935))
                 * -999666783 - 1]
                = particleType;
        }
        // Cached after registration, so a later hit skips the idTable check entirely.
        ParticleType.cache.put(particleType, id);
        return particleType;
    }

    /*
     * Strips a leading colour prefix and then an effect prefix from the
     * message, checking the default language first and then the current one,
     * and sends the message with both codes.
     */
    static final void handleChatPrefix(ScriptStack scriptStack, int i) {
        // The string is popped before the permission check, so a message that fails the check is
        // dropped without sending.
        String string = ((String)
                         scriptStack.objectStack
                             [(scriptStack.objectStackPointer -= 1359623063)
                              * 2010348583]);
        // A non-zero staffLevel passes on its own, because || binds looser than &&; otherwise chat
        // must be unrestricted or have its restriction lifted, and must not be blocked. Example:
        // staffLevel 0, chatRestricted true and chatRestrictionLifted false make the test false,
        // so nothing is sent.
        if (client.staffLevel * 349544977 != 0
            || (!client.chatRestricted || client.chatRestrictionLifted)
               && !client.chatBlocked) {
            // 0 is both the default and the yellow prefix's code, so a message without a colour
            // prefix and one starting with the yellow prefix send the same code.
            int colourIndex = 0;
            // Matching uses the lower-cased copy while stripping cuts the original, so the rest of
            // the message keeps its case; a prefix text with capital letters can never match.
            String lowerCase = string.toLowerCase();
            // The first matching prefix in this order wins and only one colour prefix is removed,
            // so order matters if one prefix text begins with another.
            if (lowerCase.startsWith(FontLoader.yellowPrefix
                                          .localize(Language.EN,
                                                    -588802873))) {
                colourIndex = 0;
                string
                    = string.substring(FontLoader.yellowPrefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase.startsWith
                           (FontLoader.redPrefix
                                .localize(Language.EN,
                                          -588802873))) {
                colourIndex = 1;
                string = string.substring
                             (FontLoader.redPrefix.localize
                                  (Language.EN,
                                   -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.greenPrefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 2;
                string
                    = string.substring(FontLoader.greenPrefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.cyanPrefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 3;
                string
                    = string.substring(FontLoader.cyanPrefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.purplePrefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 4;
                string
                    = string.substring(FontLoader.purplePrefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.whitePrefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 5;
                string
                    = string.substring(FontLoader.whitePrefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.flash1Prefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 6;
                string
                    = string.substring(FontLoader.flash1Prefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.flash2Prefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 7;
                string
                    = string.substring(FontLoader.flash2Prefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.flash3Prefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 8;
                string
                    = string.substring(FontLoader.flash3Prefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.glow1Prefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 9;
                string
                    = string.substring(FontLoader.glow1Prefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.glow2Prefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 10;
                string
                    = string.substring(FontLoader.glow2Prefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.glow3Prefix.localize
                                           (Language.EN,
                                            -588802873))) {
                colourIndex = 11;
                string
                    = string.substring(FontLoader.glow3Prefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (IcmpHolder.language
                       != Language.EN) {
                // Localised prefixes are tried only when no English one matched and the current
                // language is not EN; if none matches here either, colourIndex stays 0 and the
                // string is unchanged.
                if (lowerCase
                        .startsWith(FontLoader.yellowPrefix.localize
                                        (IcmpHolder.language,
                                         -588802873))) {
                    colourIndex = 0;
                    string = string.substring
                                 (FontLoader.yellowPrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.redPrefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 1;
                    string = string.substring
                                 (FontLoader.redPrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.greenPrefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 2;
                    string = string.substring
                                 (FontLoader.greenPrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.cyanPrefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 3;
                    string = string.substring
                                 (FontLoader.cyanPrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.purplePrefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 4;
                    string = string.substring
                                 (FontLoader.purplePrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.whitePrefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 5;
                    string = string.substring
                                 (FontLoader.whitePrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.flash1Prefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 6;
                    string = string.substring
                                 (FontLoader.flash1Prefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.flash2Prefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 7;
                    string = string.substring
                                 (FontLoader.flash2Prefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.flash3Prefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 8;
                    string = string.substring
                                 (FontLoader.flash3Prefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.glow1Prefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 9;
                    string = string.substring
                                 (FontLoader.glow1Prefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.glow2Prefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 10;
                    string = string.substring
                                 (FontLoader.glow2Prefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.glow3Prefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    colourIndex = 11;
                    string = string.substring
                                 (FontLoader.glow3Prefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                }
            }
            // The effect prefix is sought after the colour prefix is gone, so it must follow it.
            // Example: red prefix, wave prefix, then Hi sends colour 1, effect 1 and text Hi; wave
            // prefix, red prefix, then Hi sends colour 0, effect 1, and the text still begins with
            // the red prefix.
            int effectIndex = 0;
            // Recomputed because string may have been shortened by the colour step.
            lowerCase = string.toLowerCase();
            if (lowerCase.startsWith(FontLoader.wavePrefix.localize
                                          (Language.EN,
                                           -588802873))) {
                effectIndex = 1;
                string
                    = string.substring(FontLoader.wavePrefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.wave2Prefix.localize
                                           (Language.EN,
                                            -588802873))) {
                effectIndex = 2;
                string
                    = string.substring(FontLoader.wave2Prefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.shakePrefix.localize
                                           (Language.EN,
                                            -588802873))) {
                effectIndex = 3;
                string
                    = string.substring(FontLoader.shakePrefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.scrollPrefix.localize
                                           (Language.EN,
                                            -588802873))) {
                effectIndex = 4;
                string
                    = string.substring(FontLoader.scrollPrefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (lowerCase
                           .startsWith(FontLoader.slidePrefix.localize
                                           (Language.EN,
                                            -588802873))) {
                effectIndex = 5;
                string
                    = string.substring(FontLoader.slidePrefix
                                           .localize(Language.EN,
                                                     -588802873).length());
            } else if (IcmpHolder.language
                       != Language.EN) {
                // As with colours, localised effect prefixes are checked only after every English
                // one fails and only for a non-EN language; effectIndex 0 means no effect prefix
                // was found.
                if (lowerCase
                        .startsWith(FontLoader.wavePrefix.localize
                                        (IcmpHolder.language,
                                         -588802873))) {
                    effectIndex = 1;
                    string = string.substring
                                 (FontLoader.wavePrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.wave2Prefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    effectIndex = 2;
                    string = string.substring
                                 (FontLoader.wave2Prefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.shakePrefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    effectIndex = 3;
                    string = string.substring
                                 (FontLoader.shakePrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.scrollPrefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    effectIndex = 4;
                    string = string.substring
                                 (FontLoader.scrollPrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                } else if (lowerCase
                               .startsWith(FontLoader.slidePrefix.localize
                                               (IcmpHolder.language,
                                                -588802873))) {
                    effectIndex = 5;
                    string = string.substring
                                 (FontLoader.slidePrefix.localize
                                      (IcmpHolder.language,
                                       -588802873).length());
                }
            }
            // The connection supplies the cipher the packet is built with, and its queue is where
            // the packet is appended.
            NetworkConnection connection
                = ClientHelper.selectPanelByState(207525052);
            OutgoingPacket packet
                = AnimatedObject.createBufferedStream
                      (OutgoingPacketType.publicChat, connection.cipher,
                       1596954642);
            // This zero byte is written before startOffset is taken, so the length passed later
            // does not include it.
            packet.buffer
                .writeByte(0, -264223606);
            // The position is read scaled, and the end position below uses the same factor, so
            // their difference is the byte count written between them.
            int startOffset = (-463893485
                         * (packet.buffer
                                .position));
            packet.buffer
                .writeByte(colourIndex, -1207569773);
            // Colour and effect take one byte each; their ranges, 0 to 11 and 0 to 5, fit in a
            // byte.
            packet.buffer.writeByte(effectIndex, -309718956);
            // The encoded text follows the two code bytes and is included in the length.
            ChatEncoder.encodeMessage(packet
                                                 .buffer,
                                             string, 416218528);
            // Passes the bytes written since startOffset: the two codes plus the encoded text.
            // Example: if the encoded text takes 10 bytes, 12 is passed.
            packet.buffer.writeSizeByte
                ((-463893485
                  * packet.buffer.position)
                 - startOffset, (byte) 44);
            // Queued on the same connection whose cipher was used to build the packet.
            connection.addPacketLast(packet, -2012769204);
        }
    }

    /**
     * Mixes two 0xRRGGBB colours, with alpha from 0 to 255 weighting the foreground; red and blue
     * share one multiply and green gets its own. Example: foreground 0xFF0000, background
     * 0x0000FF, alpha 128 gives red 0xFF*128>>8 = 0x7F and blue 0xFF*127>>8 = 0x7E, so the result
     * is 0x7F007E. The top byte of each input is ignored.
     */
    public static int blendColors(int background, int foreground, int alpha, byte unused) {
        int backgroundAlpha = 255 - alpha;
        // ~0xFF00FF keeps the high byte of each red and blue product and 0xFF0000 keeps green's,
        // and >>>8 moves each back into its channel; the shift is unsigned because a full red
        // product can set bit 31. Dividing by 256 means alpha 255 turns a 0xFF foreground channel
        // into 0xFE, and each channel sum stays below 256, so the two halves never carry into each
        // other.
        int result = (((foreground & 0xFF00FF) * alpha & ~0xFF00FF
                       | (foreground & 0xFF00) * alpha & 0xFF0000) >>> 8)
                     + (((background & 0xFF00FF) * backgroundAlpha & ~0xFF00FF
                         | (background & 0xFF00) * backgroundAlpha & 0xFF0000) >>> 8);
        return result;
    }
}
