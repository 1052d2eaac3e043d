/**
 * Base for tasks tied to either an owner or a shader toolkit; subclasses complete it with layer
 * rendering, movement, sizing and lifecycle methods. isReadyToRun, isVisibleNow and isPending all
 * return canProceed, so overriding canProceed changes all three unless they are overridden as
 * well.
 */
public abstract class SceneTask {
    boolean enabledFlag;
    protected SceneTaskOwner owner;
    
    abstract boolean isActive();
    
    void onRelease() {
    }
    
    abstract boolean canProceed();
    
    boolean isReadyToRun() {
        return this.canProceed();
    }
    
    SceneTask(SceneTaskOwner owner) {
        this.owner = owner;
    }
    
    /** The toolkit a post-processing task draws its passes through. */
    protected ShaderToolkit renderer;
    
    /**
     * Each constructor sets only one of owner and renderer, leaving the other null.
     */
    SceneTask(ShaderToolkit renderer) {
        this.renderer = renderer;
    }
    
    /** What kind of task this is. */
    abstract int getType();
    
    abstract void setLayer(int i);
    
    abstract void renderLayer(int i, RenderSurface surface, TextureHandle input, Renderbuffer buffer, TextureHandle original);
    
    abstract void flush();
    
    abstract void renderLayerAlt(int i, RenderSurface surface, TextureHandle input, Renderbuffer buffer, TextureHandle original);
    
    int getPriority() {
        return 0;
    }
    
    abstract void moveTo(int x, int y);
    
    void onAttach() {
    }
    
    abstract void scrollTo(int x, int y);
    
    boolean isVisibleNow() {
        return this.canProceed();
    }
    
    boolean isPending() {
        return this.canProceed();
    }
    
    abstract void begin();
    
    abstract void end();
    
    abstract void reset();
    
    abstract void resize(int width, int height);
    
    /**
     * Defaults are weight and step 1, and priority and level bounds 0, for subclasses to override.
     */
    int getWeight() {
        return 1;
    }
    
    /**
     * enabledFlag is never assigned here, so it stays false unless a subclass or other code in the
     * package sets it.
     */
    boolean isEnabledFlag() {
        return this.enabledFlag;
    }
    
    abstract void setAlpha(int i);
    
    abstract boolean isDone();
    
    int getMinLevel() {
        return 0;
    }
    
    int getMaxLevel() {
        return 0;
    }
    
    int getStep() {
        return 1;
    }
}
