/*
 * Manages one OpenGL renderbuffer object. Either constructor generates a renderbuffer name, binds
 * it and allocates storage, multisampled when a sample count is given, and records width, height
 * and an estimated byte size. Many interface getters return the same width or height, and the four
 * attach methods attach the id to the framebuffer at the given attachment point. Teardown either
 * deletes the GL object directly or passes id and byte size to the OpenGLToolkit. Every teardown
 * path zeroes the id, so repeated or mixed calls act only once.
 */
import prinevio.OpenGL;

public class Renderbuffer extends CacheableNode implements FramebufferAttachment {
  /**
   * Supplies the element size used in byteSize and, with textureFormat, picks the internal storage
   * format.
   */
  ScriptOpHandler opHandler;
  
  /**
   * 0 means nothing to free: either the object was never set up or it has already been released.
   */
  int renderbufferId;
  
  TextureFormat textureFormat;
  
  int height;
  
  /**
   * Both constructors have OpenGL write the new name into this shared one-slot array and copy it
   * out on the next line.
   */
  static int[] scratchIds = new int[1];
  
  int width;
  
  /**
   * The product of width, height, the format's channel count and the handler's element size, e.g.
   * 256 x 128 with 4 channels of size 1 gives 131072.
   */
  int byteSize;
  
  OpenGLToolkit context;
  
  @Override
  public int getHeight() {
    return this.height;
  }
  
  /**
   * Multisampled variant: samples is passed straight to the storage call.
   */
  Renderbuffer(OpenGLToolkit contextIn, TextureFormat textureFormatIn, ScriptOpHandler opHandlerIn, int widthIn, int heightIn, int samples) {
    this.context = contextIn;
    this.width = widthIn;
    this.height = heightIn;
    this.textureFormat = textureFormatIn;
    this.opHandler = opHandlerIn;
    OpenGL.glGenRenderbuffersEXT(1, scratchIds, 0);
    this.renderbufferId = scratchIds[0];
    // Binding comes before allocation because the OpenGL storage call applies to the currently
    // bound renderbuffer.
    OpenGL.glBindRenderbufferEXT(36161, this.renderbufferId);
    OpenGL.glRenderbufferStorageMultisampleEXT(36161, samples, OpenGLToolkit.getInternalFormat(this.textureFormat, this.opHandler), this.width, this.height);
    // Computed after storage is allocated and kept for the release call to the toolkit.
    this.byteSize = this.width * this.height * (this.textureFormat.channelCount * 2073777007) * (this.opHandler.kindSize * -827344801);
  }
  
  @Override
  public int getSurfaceHeight() {
    return this.height;
  }
  
  @Override
  public int getWidth() {
    return this.width;
  }
  
  @Override
  public int getSurfaceWidth() {
    return this.width;
  }
  
  @Override
  public void delete() {
    // The guard makes this a no-op after any earlier delete, dispose, destroy or release.
    if (this.renderbufferId > 0) {
      // Uses its own array rather than scratchIds, so it does not overwrite a value a constructor
      // has just received.
      int[] is = new int[1];
      is[0] = this.renderbufferId;
      OpenGL.glDeleteRenderbuffersEXT(1, is, 0);
      this.renderbufferId = 0;
    } 
  }
  
  // hands the renderbuffer back to the toolkit instead of deleting it directly
  void releaseToContext() {
    // The toolkit receives both the id and byteSize; the object is not deleted here.
    if (this.renderbufferId > 0) {
      this.context.releaseRenderbuffer(this.renderbufferId, this.byteSize);
      this.renderbufferId = 0;
    } 
  }
  
  @Override
  public int getBufferWidth() {
    return this.width;
  }
  
  /**
   * Releases through the toolkit, then runs the superclass finalizer.
   */
  void releaseAndFinalize() throws Throwable {
    releaseToContext();
    super.finalize();
  }
  
  /**
   * Garbage collection releases through the toolkit rather than deleting the GL object itself; a
   * zero id makes this do nothing.
   */
  @Override
  public void finalize() throws Throwable {
    releaseToContext();
    super.finalize();
  }
  
  @Override
  public void attachToFramebuffer(int i) {
    // i is the framebuffer attachment point; the currently stored id is attached, which is 0 after
    // release.
    OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, this.renderbufferId);
  }
  
  @Override
  public int getTargetWidth() {
    return this.width;
  }
  
  @Override
  public void dispose() {
    // Same guarded delete as delete(), so calling both frees the object once.
    if (this.renderbufferId > 0) {
      int[] is = new int[1];
      is[0] = this.renderbufferId;
      OpenGL.glDeleteRenderbuffersEXT(1, is, 0);
      this.renderbufferId = 0;
    } 
  }
  
  @Override
  public int getBufferHeight() {
    return this.height;
  }
  
  @Override
  public void destroy() {
    // Same guarded delete as delete(), so calling both frees the object once.
    if (this.renderbufferId > 0) {
      int[] is = new int[1];
      is[0] = this.renderbufferId;
      OpenGL.glDeleteRenderbuffersEXT(1, is, 0);
      this.renderbufferId = 0;
    } 
  }
  
  /**
   * Single-sample variant: identical setup, but allocation has no sample count.
   */
  Renderbuffer(OpenGLToolkit contextIn, TextureFormat textureFormatIn, ScriptOpHandler opHandlerIn, int widthIn, int heightIn) {
    this.context = contextIn;
    this.width = widthIn;
    this.height = heightIn;
    this.textureFormat = textureFormatIn;
    this.opHandler = opHandlerIn;
    OpenGL.glGenRenderbuffersEXT(1, scratchIds, 0);
    this.renderbufferId = scratchIds[0];
    OpenGL.glBindRenderbufferEXT(36161, this.renderbufferId);
    OpenGL.glRenderbufferStorageEXT(36161, OpenGLToolkit.getInternalFormat(this.textureFormat, this.opHandler), this.width, this.height);
    this.byteSize = this.width * this.height * (this.textureFormat.channelCount * 2073777007) * (this.opHandler.kindSize * -827344801);
  }
  
  @Override
  public int getStorageWidth() {
    return this.width;
  }
  
  void releaseAndFinalizeB() throws Throwable {
    releaseToContext();
    super.finalize();
  }
  
  @Override
  public void attach(int i) {
    OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, this.renderbufferId);
  }
  
  @Override
  public void attachTo(int i) {
    OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, this.renderbufferId);
  }
  
  @Override
  public void bindToAttachment(int i) {
    OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, this.renderbufferId);
  }
  
  void releaseToContextB() {
    // Same guarded hand-off to the toolkit as releaseToContext.
    if (this.renderbufferId > 0) {
      this.context.releaseRenderbuffer(this.renderbufferId, this.byteSize);
      this.renderbufferId = 0;
    } 
  }
  
  void releaseToContextC() {
    // Same guarded hand-off to the toolkit as releaseToContext.
    if (this.renderbufferId > 0) {
      this.context.releaseRenderbuffer(this.renderbufferId, this.byteSize);
      this.renderbufferId = 0;
    } 
  }
  
  void releaseToContextD() {
    // Same guarded hand-off to the toolkit as releaseToContext.
    if (this.renderbufferId > 0) {
      this.context.releaseRenderbuffer(this.renderbufferId, this.byteSize);
      this.renderbufferId = 0;
    } 
  }
}
