/*
 * Drives a scrolling, animated texture on texture unit 1 through OpenGL texture coordinate
 * generation. The constructor records two display lists. One turns S and T generation on, plus R
 * when the layer's usesTexGen is set, and the other turns them off. The enable-style overrides
 * replay list 0 and, with usesTexGen, bind the layer's fallbackTexture on unit 1. The reset-style
 * overrides replay list 1 and unbind unit 1. In between, setPolygonOffset, setScissor and
 * setViewport reload the generation planes from a packed flag word and context.scrollTick, so the
 * texture drifts as the tick advances.
 */
import prinevio.OpenGL;

public class AnimatedTextureEffect extends RenderState {
    /**
     * Holds the two compiled lists: index 0 enables coordinate generation on unit 1 and index 1
     * disables it, as recorded in the constructor.
     */
    DisplayListSet displayList;
    /**
     * Index 1, the list that turns generation off; the reset-style overrides replay it.
     */
    static final char LIST_ON = (char) 1;
    TextureLayer textureLayer;
    /**
     * Scratch plane shared by every instance; each glTexGenfv call reads its four values before
     * they are overwritten for the next plane, so one array serves S, T and R in turn.
     */
    static float[] texGenParams = new float[4];
    /**
     * Index 0, the list that turns generation on; the enable-style overrides replay it.
     */
    static final char LIST_OFF = (char) 0;

    @Override
    void setDithering(boolean enable) {
        // Turns generation on for unit 1; when usesTexGen holds, the layer's fallbackTexture is
        // bound there, otherwise unit 1 keeps the frame texture the animation methods bind.
        displayList.callDisplayList(LIST_OFF);
        if (textureLayer.usesTexGen) {
            context.setActiveTexture(1);
            context.bindTexture(textureLayer.fallbackTexture);
            context.setActiveTexture(0);
        }
    }

    @Override
    boolean isBlendEnabled() {
        return true;
    }

    @Override
    void setPolygonOffset(int packedUV, int colorIndex) {
        // Bits 0–1 pick the horizontal scroll speed: a field value n gives -0.0005*(n+1), so 0 to
        // 3 maps to -0.0005 through -0.002 per tick.
        float uScale = (-0.0005F * ((packedUV & 0x3) + 1));
        // Bits 3–4 pick the frame or R-offset speed the same way, from 0.0005 to 0.002; bit 2 is
        // not read.
        float vScale = (0.0005F * (((packedUV >> 3) & 0x3) + 1));
        // Bit 6 doubles the texture density: 1/2048 per coordinate unit when clear, 1/1024 when
        // set.
        float texCoordScale = ((packedUV & 0x40) == 0 ? (1.0F / 2048.0F) : (1.0F / 1024.0F));
        boolean useAltMode = (packedUV & 0x80) != 0;

        // The planes below belong to unit 1, so it must be active before glTexGenfv; the method
        // returns to unit 0 at the end.
        context.setActiveTexture(1);

        // Bit 7 decides the source of S: x when set, z when clear, scaled by texCoordScale with no
        // offset.
        if (useAltMode) {
            texGenParams[0] = texCoordScale;
            texGenParams[1] = 0.0F;
            texGenParams[2] = 0.0F;
            texGenParams[3] = 0.0F;
        } else {
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = texCoordScale;
            texGenParams[3] = 0.0F;
        }
        // Loads the S plane of the kind that matches the generation mode the constructor gave S.
        OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);

        // T follows y and adds a scroll offset; for example packedUV 0x41 gives uScale -0.001 and
        // texCoordScale 1/1024, and at scrollTick 1500 the offset is -1.5 % 1 = -0.5, since Java's
        // % keeps the sign of the dividend.
        texGenParams[0] = 0.0F;
        texGenParams[1] = texCoordScale;
        texGenParams[2] = 0.0F;
        texGenParams[3] = (context.scrollTick * uScale) % 1.0F;
        OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);

        // Without R texgen the animation cycles through 16 frame textures instead
        if (!textureLayer.usesTexGen) {
            // Example: vScale 0.0005 at scrollTick 1500 gives (int)(0.75*16) = 12, so textures[12]
            // is bound on unit 1; the modulo cycles the count through the 16 frames as the tick
            // grows.
            int frameIndex = (int) (vScale * context.scrollTick * 16.0F);
            context.bindTexture(textureLayer.textures[frameIndex % 16]);
        } else {
            // With usesTexGen, R carries only a constant, the tick-driven offset, so the animation
            // moves through the texture's R coordinate instead of swapping bound frames.
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = 0.0F;
            texGenParams[3] = (context.scrollTick * vScale) % 1.0F;
            // R uses the other plane kind, matching the different generation mode the constructor
            // gave R.
            OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
        }

        context.setActiveTexture(0);
    }

    @Override
    void setColorWrite(boolean enable) {
    }

    @Override
    void flush() {
        // Replays list 1 to switch generation off, then clears unit 1's binding so later draws get
        // no second texture.
        displayList.callDisplayList(LIST_ON);
        context.setActiveTexture(1);
        context.bindTexture(null);
        context.setActiveTexture(0);
    }

    @Override
    void setScissor(int packedUV, int colorIndex) {
        // Same computation as setPolygonOffset; a change to the flag decoding has to be made in
        // all three copies to keep them in step.
        float uScale = (-0.0005F * ((packedUV & 0x3) + 1));
        float vScale = (0.0005F * (((packedUV >> 3) & 0x3) + 1));
        float texCoordScale = ((packedUV & 0x40) == 0 ? (1.0F / 2048.0F) : (1.0F / 1024.0F));
        boolean useAltMode = (packedUV & 0x80) != 0;

        context.setActiveTexture(1);

        if (useAltMode) {
            texGenParams[0] = texCoordScale;
            texGenParams[1] = 0.0F;
            texGenParams[2] = 0.0F;
            texGenParams[3] = 0.0F;
        } else {
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = texCoordScale;
            texGenParams[3] = 0.0F;
        }
        OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);

        texGenParams[0] = 0.0F;
        texGenParams[1] = texCoordScale;
        texGenParams[2] = 0.0F;
        texGenParams[3] = (context.scrollTick * uScale) % 1.0F;
        OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);

        if (!textureLayer.usesTexGen) {
            int frameIndex = (int) (vScale * context.scrollTick * 16.0F);
            context.bindTexture(textureLayer.textures[frameIndex % 16]);
        } else {
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = 0.0F;
            texGenParams[3] = (context.scrollTick * vScale) % 1.0F;
            OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
        }

        context.setActiveTexture(0);
    }

    @Override
    void bindTexture(Texture texture, int mode) {
        // Binds on whichever unit is active, which every method here leaves at 0.
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    @Override
    void attachTextureUnit(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    /**
     * The lists keep the value of usesTexGen read here, while the other methods read it again on
     * each call.
     */
    AnimatedTextureEffect(OpenGLToolkit gl2, TextureLayer layer) {
        super(gl2);
        this.textureLayer = layer;
        this.displayList = new DisplayListSet(gl2, 2);

        // List 0 enables texture coordinate generation, list 1 disables it
        this.displayList.beginDisplayList(0);
        context.setActiveTexture(1);
        if (this.textureLayer.usesTexGen) {
            // R gets a different generation mode from S and T, and is enabled only for layers that
            // animate through R.
            OpenGL.glTexGeni(8194, 9472, 9217);
            OpenGL.glEnable(3170);
        }
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glTexGeni(8193, 9472, 9216);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        context.setActiveTexture(0);
        this.displayList.finishDisplayList();

        // List 1 mirrors list 0, disabling exactly what list 0 enabled, including R only under the
        // same condition.
        this.displayList.beginDisplayList(1);
        context.setActiveTexture(1);
        if (this.textureLayer.usesTexGen) {
            OpenGL.glDisable(3170);
        }
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        context.setActiveTexture(0);
        this.displayList.finishDisplayList();
    }

    @Override
    void setCulling(boolean enable) {
        // Same as setDithering: enable generation and, for R-animated layers, bind the fallback
        // texture on unit 1.
        displayList.callDisplayList(LIST_OFF);
        if (textureLayer.usesTexGen) {
            context.setActiveTexture(1);
            context.bindTexture(textureLayer.fallbackTexture);
            context.setActiveTexture(0);
        }
    }

    @Override
    void setDepthWrite(boolean enable) {
        displayList.callDisplayList(LIST_OFF);
        if (textureLayer.usesTexGen) {
            context.setActiveTexture(1);
            context.bindTexture(textureLayer.fallbackTexture);
            context.setActiveTexture(0);
        }
    }

    @Override
    void setDepthTest(boolean enable) {
        displayList.callDisplayList(LIST_OFF);
        if (textureLayer.usesTexGen) {
            context.setActiveTexture(1);
            context.bindTexture(textureLayer.fallbackTexture);
            context.setActiveTexture(0);
        }
    }

    @Override
    boolean isCullingEnabled() {
        return true;
    }

    @Override
    void setAlphaTest(boolean enable) {
    }

    @Override
    void bindTextureUnit(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    @Override
    void clearState() {
        // Same teardown as flush.
        displayList.callDisplayList(LIST_ON);
        context.setActiveTexture(1);
        context.bindTexture(null);
        context.setActiveTexture(0);
    }

    @Override
    void resetBlend() {
        displayList.callDisplayList(LIST_ON);
        context.setActiveTexture(1);
        context.bindTexture(null);
        context.setActiveTexture(0);
    }

    @Override
    void setBlend(boolean enable) {
    }

    @Override
    void setViewport(int packedUV, int colorIndex) {
        // Third copy of the plane setup; it behaves exactly like setPolygonOffset.
        float uScale = (-0.0005F * ((packedUV & 0x3) + 1));
        float vScale = (0.0005F * (((packedUV >> 3) & 0x3) + 1));
        float texCoordScale = ((packedUV & 0x40) == 0 ? (1.0F / 2048.0F) : (1.0F / 1024.0F));
        boolean useAltMode = (packedUV & 0x80) != 0;

        context.setActiveTexture(1);

        if (useAltMode) {
            texGenParams[0] = texCoordScale;
            texGenParams[1] = 0.0F;
            texGenParams[2] = 0.0F;
            texGenParams[3] = 0.0F;
        } else {
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = texCoordScale;
            texGenParams[3] = 0.0F;
        }
        OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);

        texGenParams[0] = 0.0F;
        texGenParams[1] = texCoordScale;
        texGenParams[2] = 0.0F;
        texGenParams[3] = (context.scrollTick * uScale) % 1.0F;
        OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);

        if (!textureLayer.usesTexGen) {
            int frameIndex = (int) (vScale * context.scrollTick * 16.0F);
            context.bindTexture(textureLayer.textures[frameIndex % 16]);
        } else {
            texGenParams[0] = 0.0F;
            texGenParams[1] = 0.0F;
            texGenParams[2] = 0.0F;
            texGenParams[3] = (context.scrollTick * vScale) % 1.0F;
            OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
        }

        context.setActiveTexture(0);
    }

    @Override
    void attachTexture(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    @Override
    void resetTextures() {
        // Same teardown as flush.
        displayList.callDisplayList(LIST_ON);
        context.setActiveTexture(1);
        context.bindTexture(null);
        context.setActiveTexture(0);
    }

    @Override
    boolean isDepthEnabled() {
        return true;
    }
}
