/**
 * An element of a loading screen as decoded: its type picks the Renderable made for it.
 */
public interface RenderableModel {
   /**
    * Each element reports its own EnumType, and the caller branches on it.
    */
   EnumType getType(int dummy);
}
