/*
 * Keeps a map from boxed id to definition under the map's own lock. On a miss it makes a
 * RenderAnimDefinition, gives it the transforms of this.loader's definition for that id and stores
 * it, so later calls get that same object.
 */
import java.util.HashMap;

/**
 * Hands out the render animation definitions by id, one shared instance per id: the slot offsets
 * are those of the render definition of the same id (opcode 27), as DefinitionLoader decodes it.
 */
public class RenderAnimLoader extends AdjustmentLoader {
   HashMap definitions = new HashMap();

   RenderAnimLoader(DefinitionLoader loader) {
      super(loader);
   }

   public RenderAnimDefinition getDefinition(int id, int dummy) {
      // Lookup and insert share one lock, so two threads asking for a new id end up with one
      // shared definition.
      synchronized (this.definitions) {
         RenderAnimDefinition definition = (RenderAnimDefinition) this.definitions.get(Integer.valueOf(id));
         if (definition == null) {
            definition = new RenderAnimDefinition();
            definition.slotOffsets = this.loader.getDefinition(id, 0).transforms;
            this.definitions.put(Integer.valueOf(id), definition);
         }
         return definition;
      }
   }
}
