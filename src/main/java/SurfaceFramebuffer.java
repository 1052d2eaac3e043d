/**
 * FrameBuffer drawing through a hardware toolkit. The refresh variants only mark the surface dirty and
 * always return true.
 */
public abstract class SurfaceFramebuffer extends FrameBuffer {

    /**
     * Renderer that each refresh variant marks dirty and each WhenCurrent helper may flush. Only
     * the constructor sets it.
     */
    HardwareRenderer renderSurface;

    /**
     * Flushes only when this framebuffer is the renderer's current one. The other three
     * WhenCurrent helpers do the same.
     */
    void refreshWhenCurrent() {
        if(this == this.renderSurface.getCurrent(-2102711211)) {
            this.renderSurface.flush();
        }

    }

    @Override
    boolean refreshC() {
        this.renderSurface.markDirty();
        return true;
    }

    void reloadWhenCurrent() {
        if(this == this.renderSurface.getCurrent(-2112487656)) {
            this.renderSurface.flush();
        }

    }

    @Override
    boolean refresh() {
        // Marks the surface dirty instead of drawing now. All four refresh variants do only this
        // and return true.
        this.renderSurface.markDirty();
        return true;
    }

    @Override
    boolean refreshAlt() {
        this.renderSurface.markDirty();
        return true;
    }

    void updateWhenCurrent() {
        if(this == this.renderSurface.getCurrent(-2139562697)) {
            this.renderSurface.flush();
        }

    }

    @Override
    boolean refreshB() {
        this.renderSurface.markDirty();
        return true;
    }

    SurfaceFramebuffer(HardwareRenderer surface) {
        this.renderSurface = surface;
    }

    void syncWhenCurrent() {
        if(this == this.renderSurface.getCurrent(-2116684401)) {
            this.renderSurface.flush();
        }

    }
}
