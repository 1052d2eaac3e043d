/**
 * What a render target draws into besides its colour image, such as its depth buffer.
 */
public interface RenderCallback {
}
