/**
 * An effect of the native software toolkit (sw3d) over the rectangle (x, y, width, height), made
 * by the library from the definition for the node drawn through; its handle is in nativeid.
 */
public class SoftwareEffect extends RenderEffect {
   /**
    * The library's handle for this effect; no Java code shown here assigns it.
    */
   long nativeid;

   SoftwareEffect(SoftwareRasterizer toolkit, NativeTask node, EffectDefinition definition, int x, int y, int width, int height) {
      // All setup goes to native init; Java keeps no copy of the rectangle, node or definition.
      this.init(toolkit, node, definition, x, y, width, height);
   }

   native void init(SoftwareRasterizer toolkit, NativeTask node, EffectDefinition definition, int x, int y, int width, int height);
}
