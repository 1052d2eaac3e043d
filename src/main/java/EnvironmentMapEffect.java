/*
 * Applies a reflection-mapped environment texture on unit 1 when the toolkit reports
 * supportsCombine. The constructor records two display lists. List 0 configures unit 1's combiner
 * and reflection-map generation for S, T and R, and list 1 restores the defaults and resets the
 * texture matrix. The enable-style overrides fetch the context's environment map, replay list 0,
 * bind the map, load context.textureMatrix and set texMatrixActive. If the lists or the map are
 * missing, or enable is false, they only change unit 0's alpha source. The reset-style overrides
 * undo whichever of the two happened and clear the flag.
 */
import prinevio.OpenGL;

public class EnvironmentMapEffect extends RenderState {
    static final char LIST_OFF = (char) 0;
    static final char LIST_ON = (char) 1;
    /**
     * Left null when the toolkit lacks supportsCombine; every enabling path checks for that before
     * replaying a list.
     */
    DisplayListSet displayList;
    /**
     * True only after an enabling call took the display-list path; it tells the reset methods
     * whether to replay list 1 and unbind unit 1 or only restore the alpha source.
     */
    boolean texMatrixActive = false;

    @Override
    void attachTexture(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    @Override
    boolean isDepthEnabled() {
        return true;
    }

    @Override
    void bindTexture(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    @Override
    void resetBlend() {
        // texMatrixActive can become true only when displayList exists, so the list call here
        // needs no null check.
        if (texMatrixActive) {
            displayList.callDisplayList(LIST_ON);
            context.setActiveTexture(1);
            context.bindTexture(null);
            context.setActiveTexture(0);
        } else {
            // Restores the alpha source that the fallback branch of the enabling methods changed.
            context.setAlphaSource(0, 5890, 770);
        }

        // Returns both combine modes to the pair that list 1 sets on unit 1, undoing the 8448/7681
        // pair set by setBlend, setAlphaTest and setColorWrite.
        context.setTextureCombineModes(8448, 8448);
        texMatrixActive = false;
    }

    @Override
    void flush() {
        if (texMatrixActive) {
            displayList.callDisplayList(LIST_ON);
            context.setActiveTexture(1);
            context.bindTexture(null);
            context.setActiveTexture(0);
        } else {
            context.setAlphaSource(0, 5890, 770);
        }

        context.setTextureCombineModes(8448, 8448);
        texMatrixActive = false;
    }

    @Override
    void setScissor(int packedUV, int colorIndex) {
    }

    @Override
    boolean isBlendEnabled() {
        return true;
    }

    @Override
    void setCulling(boolean enable) {
        // May be null; then the fallback branch runs even when the lists exist.
        Texture texture = context.getEnvironmentMap();
        if (displayList != null && texture != null && enable) {
            displayList.callDisplayList(LIST_OFF);
            context.setActiveTexture(1);
            context.bindTexture(texture);
            // Loads the context's matrix into unit 1's texture matrix, then switches back to the
            // modelview matrix so later matrix calls are not redirected.
            OpenGL.glMatrixMode(5890);
            OpenGL.glLoadMatrixf(context.textureMatrix.toArray(context.matrixBuffer), 0);
            OpenGL.glMatrixMode(5888);
            context.setActiveTexture(0);
            texMatrixActive = true;
        } else {
            // Fallback when no environment map can be applied: only unit 0's alpha source changes,
            // and texMatrixActive keeps its previous value.
            context.setAlphaSource(0, 34168, 770);
        }
    }

    @Override
    boolean isCullingEnabled() {
        return true;
    }

    @Override
    void attachTextureUnit(Texture texture, int mode) {
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }

    @Override
    void setDepthTest(boolean enable) {
        // Same enabling logic as setCulling.
        Texture texture = context.getEnvironmentMap();
        if (displayList != null && texture != null && enable) {
            displayList.callDisplayList(LIST_OFF);
            context.setActiveTexture(1);
            context.bindTexture(texture);
            OpenGL.glMatrixMode(5890);
            OpenGL.glLoadMatrixf(context.textureMatrix.toArray(context.matrixBuffer), 0);
            OpenGL.glMatrixMode(5888);
            context.setActiveTexture(0);
            texMatrixActive = true;
        } else {
            context.setAlphaSource(0, 34168, 770);
        }
    }

    @Override
    void setDithering(boolean enable) {
        Texture texture = context.getEnvironmentMap();
        // Same enabling logic as setCulling.
        if (displayList != null && texture != null && enable) {
            displayList.callDisplayList(LIST_OFF);
            context.setActiveTexture(1);
            context.bindTexture(texture);
            OpenGL.glMatrixMode(5890);
            OpenGL.glLoadMatrixf(context.textureMatrix.toArray(context.matrixBuffer), 0);
            OpenGL.glMatrixMode(5888);
            context.setActiveTexture(0);
            texMatrixActive = true;
        } else {
            context.setAlphaSource(0, 34168, 770);
        }
    }

    @Override
    void setBlend(boolean enable) {
        // Changes only the combine pair; the reset methods restore 8448/8448.
        context.setTextureCombineModes(8448, 7681);
    }

    @Override
    void setAlphaTest(boolean enable) {
        context.setTextureCombineModes(8448, 7681);
    }

    @Override
    void resetTextures() {
        if (texMatrixActive) {
            displayList.callDisplayList(LIST_ON);
            context.setActiveTexture(1);
            context.bindTexture(null);
            context.setActiveTexture(0);
        } else {
            context.setAlphaSource(0, 5890, 770);
        }

        context.setTextureCombineModes(8448, 8448);
        texMatrixActive = false;
    }

    @Override
    void clearState() {
        if (texMatrixActive) {
            displayList.callDisplayList(LIST_ON);
            context.setActiveTexture(1);
            context.bindTexture(null);
            context.setActiveTexture(0);
        } else {
            context.setAlphaSource(0, 5890, 770);
        }

        context.setTextureCombineModes(8448, 8448);
        texMatrixActive = false;
    }

    @Override
    void setDepthWrite(boolean enable) {
        Texture texture = context.getEnvironmentMap();
        // Same enabling logic as setCulling.
        if (displayList != null && texture != null && enable) {
            displayList.callDisplayList(LIST_OFF);
            context.setActiveTexture(1);
            context.bindTexture(texture);
            OpenGL.glMatrixMode(5890);
            OpenGL.glLoadMatrixf(context.textureMatrix.toArray(context.matrixBuffer), 0);
            OpenGL.glMatrixMode(5888);
            context.setActiveTexture(0);
            texMatrixActive = true;
        } else {
            context.setAlphaSource(0, 34168, 770);
        }
    }

    @Override
    void setPolygonOffset(int packedUV, int colorIndex) {
    }

    @Override
    void setViewport(int packedUV, int colorIndex) {
    }

    @Override
    void setColorWrite(boolean enable) {
        context.setTextureCombineModes(8448, 7681);
    }

    EnvironmentMapEffect(OpenGLToolkit gl1) {
        super(gl1);
        // Without combine support no lists are built, and displayList stays null for the object's
        // lifetime.
        if (gl1.supportsCombine) {
            // List 0 enables reflection-map texture generation, list 1 restores the defaults
            displayList = new DisplayListSet(gl1, 2);
            displayList.beginDisplayList(0);
            context.setActiveTexture(1);
            // Unit 1's combiner and its RGB and alpha sources are set for the reflection stage;
            // list 1 sets the same three back to their plain values.
            context.setTextureCombineModes(34165, 7681);
            context.setRgbSource(2, 34168, 770);
            context.setAlphaSource(0, 34167, 770);
            OpenGL.glTexGeni(8192, 9472, 34066); // Texture gen mode for S coordinate
            OpenGL.glTexGeni(8193, 9472, 34066); // Texture gen mode for T coordinate
            OpenGL.glTexGeni(8194, 9472, 34066); // Texture gen mode for R
            OpenGL.glEnable(3168);
            OpenGL.glEnable(3169);
            OpenGL.glEnable(3170);
            context.setActiveTexture(0);
            displayList.finishDisplayList();

            displayList.beginDisplayList(1);
            context.setActiveTexture(1);
            // Restores unit 1 to the combine pair and sources it has without the reflection stage.
            context.setTextureCombineModes(8448, 8448);
            context.setRgbSource(2, 34166, 770);
            context.setAlphaSource(0, 5890, 770);
            OpenGL.glDisable(3168);
            OpenGL.glDisable(3169);
            OpenGL.glDisable(3170);
            // Resetting the texture matrix to identity undoes the matrix the enabling methods
            // load, before returning to the modelview matrix.
            OpenGL.glMatrixMode(5890);
            OpenGL.glLoadIdentity();
            OpenGL.glMatrixMode(5888);
            context.setActiveTexture(0);
            displayList.finishDisplayList();
        }
    }

    @Override
    void bindTextureUnit(Texture texture, int mode) {
        // Binds on whichever unit is active, which every method here leaves at 0.
        context.bindTexture(texture);
        context.setTextureMode(mode);
    }
}
