/**
 * The active toolkit as the toolkit switch (SlotKind.connectToServer) names it; the switch stores
 * the same renderer in UrlCodec's fields, which the rest of the client draws through.
 */
public class RendererHolder {
   /**
    * Null until the toolkit switch first assigns it, as static fields default to null.
    */
   public static Renderer activeRenderer;
}
