/**
 * Builds renderer textures for texture ids from a TextureProvider and keeps them in a
 * ResourceCache. Each load goes through one of four loaders with the same steps: look up a key
 * packed from size and id, return null if the source is not ready, choose a size, build a float or
 * integer-pixel texture, apply repeat options, then store it. The id-only getters all request the
 * default size. The trim methods call updateExpiry on the cache, and the clear methods empty it.
 */
public class SpriteCache {
    TextureProvider source;
    ResourceCache cache = new ResourceCache(256);
    Renderer renderer;

    /**
     * Passing -1 lets loadSprite choose the size from the texture definition.
     */
    AbstractCanvas getSprite(int id) {
        return loadSprite(id, -1);
    }

    SpriteCache(Renderer renderer, TextureProvider source) {
        this.renderer = renderer;
        this.source = source;
    }


    AbstractCanvas loadSprite(int id, int size) {
        // Packs the size above bit 16 and the id below it. For example, size 64 and id 5 give 64
        // << 16 = 4194304, and OR 5 gives 4194309. The key uses the size as passed, so a -1
        // request is cached apart from an explicit size.
        long cacheKey = (long) (size << 16 | id);
        Object cached = cache.getCached(cacheKey);
        // A hit returns at once, without querying the source or the renderer.
        if (cached != null)
            return (AbstractCanvas) cached;

        // When the texture is not ready this returns null and caches nothing, so callers must
        // handle null.
        if (!source.isTextureReady(id, 65280))
            return null;

        InputHandler definition = source.getTexture(id, -10172642);

        // A size of -1 means the default: 64 for half-size definitions, otherwise the renderer's
        // defaultSize.
        if (size == -1)
            size = definition.halfSize ? 64 : renderer.defaultSize;


        AbstractCanvas sprite;

        // The float path is used only when the definition asks for it and the renderer reports
        // float support. Every other case falls through to integer pixels.
        if (definition.hasFloatMode && renderer.supportsFloat()) {

            float[] pixels = source.getTextureFloats(id, 0.7F, size, size,
                    false, (byte) 64);
            sprite = renderer.createFloatTexture(TextureFormat.FLOAT,
                    size, size, true, pixels);

        } else {

            int[] pixels;
            // Depending on the definition's blend type and effect id, the pixels come from
            // getPixels with the flag true or from getRawPixels with it false.
            if ((definition.blendType * -128226297 != 2) && ConditionList.isNotOneOrSeven(definition.effectId, (byte) -69)) {
                pixels = source.getPixels(id, 0.7F, size, size, true, 957963267);
            } else
                pixels = source.getRawPixels(id, 0.7F, size, size, false, 2094385000);
            sprite = renderer.createTexture(size, size, true, pixels);
        }

        // Repeat options are set before caching, so every later cache hit returns a texture that
        // already carries them.
        sprite.setOptions(definition.repeatS, definition.repeatT);

        // The texture is stored under the key built from the original size argument.
        cache.put(sprite, cacheKey);
        return sprite;

    }

    /**
     * Calls updateExpiry with 5, as trimCacheLarge and trimCacheSmall also do.
     */
    void trimCache() {
        cache.updateExpiry(5, -1513201238);
    }


    /**
     * Same as getSprite: a default-size load through loadSprite.
     */
    AbstractCanvas getSpriteFor(int id) {
        return loadSprite(id, -1);
    }


    /**
     * Follows the same steps as loadSprite and shares its cache keys. Only the trailing integer
     * and byte arguments given to the source differ.
     */
    AbstractCanvas loadSpriteScaled(int id, int size) {
        long cacheKey = (long) (size << 16 | id);
        Object cached = cache.getCached(cacheKey);
        if (cached != null)
            return (AbstractCanvas) cached;

        if (!source.isTextureReady(id, 65280))
            return null;

        InputHandler definition = source.getTexture(id, -1193068552);

        if (size == -1)
            size = definition.halfSize ? 64 : renderer.defaultSize;


        AbstractCanvas sprite;

        if (definition.hasFloatMode && renderer.supportsFloat()) {

            float[] pixels = source.getTextureFloats(id, 0.7F, size, size,
                    false, (byte) 35);
            sprite = renderer.createFloatTexture(TextureFormat.FLOAT,
                    size, size, true, pixels);

        } else {

            int[] pixels;
            if ((definition.blendType * -128226297 != 2) && ConditionList.isNotOneOrSeven(definition.effectId, (byte) -74)) {
                pixels = source.getPixels(id, 0.7F, size, size, true, 957963267);
            } else
                pixels = source.getRawPixels(id, 0.7F, size, size, false, -1596574438);
            sprite = renderer.createTexture(size, size, true, pixels);
        }

        sprite.setOptions(definition.repeatS, definition.repeatT);

        cache.put(sprite, cacheKey);
        return sprite;

    }


    /**
     * Delegates to loadSprite with the default size.
     */
    AbstractCanvas getSpriteByIndex(int i) {
        return loadSprite(i, -1);
    }

    /**
     * Delegates to loadSprite with the default size.
     */
    AbstractCanvas getSpriteAlt(int i) {
        return loadSprite(i, -1);
    }


    /**
     * Same steps and cache keys as loadSprite, so either loader can return a texture the other
     * built.
     */
    AbstractCanvas loadSpriteSized(int id, int size) {
        long cacheKey = (long) (size << 16 | id);
        Object cached = cache.getCached(cacheKey);
        if (cached != null)
            return (AbstractCanvas) cached;

        if (!source.isTextureReady(id, 65280))
            return null;

        InputHandler definition = source.getTexture(id, 666013579);

        if (size == -1)
            size = definition.halfSize ? 64 : renderer.defaultSize;


        AbstractCanvas sprite;

        if (definition.hasFloatMode && renderer.supportsFloat()) {

            float[] pixels = source.getTextureFloats(id, 0.7F, size, size,
                    false, (byte) 80);
            sprite = renderer.createFloatTexture(TextureFormat.FLOAT,
                    size, size, true, pixels);

        } else {

            int[] pixels;
            if ((definition.blendType * -128226297 != 2) && ConditionList.isNotOneOrSeven(definition.effectId, (byte) -113)) {
                pixels = source.getPixels(id, 0.7F, size, size, true, 957963267);
            } else
                pixels = source.getRawPixels(id, 0.7F, size, size, false, -736934043);
            sprite = renderer.createTexture(size, size, true, pixels);
        }

        sprite.setOptions(definition.repeatS, definition.repeatT);

        cache.put(sprite, cacheKey);
        return sprite;

    }


    /**
     * Same steps and cache keys as loadSprite. Only the trailing source arguments differ.
     */
    AbstractCanvas loadSpriteAlt(int id, int size) {
        long cacheKey = (long) (size << 16 | id);
        Object cached = cache.getCached(cacheKey);
        if (cached != null)
            return (AbstractCanvas) cached;

        if (!source.isTextureReady(id, 65280))
            return null;

        InputHandler definition = source.getTexture(id, 393317430);

        if (size == -1)
            size = definition.halfSize ? 64 : renderer.defaultSize;


        AbstractCanvas sprite;

        if (definition.hasFloatMode && renderer.supportsFloat()) {

            float[] pixels = source.getTextureFloats(id, 0.7F, size, size,
                    false, (byte) 15);
            sprite = renderer.createFloatTexture(TextureFormat.FLOAT,
                    size, size, true, pixels);

        } else {

            int[] pixels;
            if ((definition.blendType * -128226297 != 2) && ConditionList.isNotOneOrSeven(definition.effectId, (byte) -7)) {
                pixels = source.getPixels(id, 0.7F, size, size, true, 957963267);
            } else
                pixels = source.getRawPixels(id, 0.7F, size, size, false, -1187527077);
            sprite = renderer.createTexture(size, size, true, pixels);
        }

        sprite.setOptions(definition.repeatS, definition.repeatT);

        cache.put(sprite, cacheKey);
        return sprite;

    }


    void clearCache() {
        // Empties the cache, so later requests rebuild their textures from the source.
        cache.clear((short) -31193);
    }

    void trimCacheLarge() {
        cache.updateExpiry(5, -1513201238);
    }

    void trimCacheSmall() {
        cache.updateExpiry(5, -1513201238);
    }

    void clearCacheAlt() {
        // Differs from clearCache only in the short passed to clear.
        cache.clear((short) -29022);
    }


    void clearCacheAll() {
        // Differs from the other two clear methods only in the short passed to clear.
        cache.clear((short) -28746);
    }


}
