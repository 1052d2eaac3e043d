import java.util.HashMap;

/**
 * Hands out the render animation definitions by id, one shared instance per id.
 */
public class RenderAnimLoader {
   HashMap definitions = new HashMap();

   /**
    * The code shows no decoder or archive for these definitions, so an id gets a definition with
    * no slot offsets: the builders then leave every slot where its mesh puts it.
    */
   public RenderAnimDefinition getDefinition(int id, int dummy) {
      synchronized (this.definitions) {
         RenderAnimDefinition definition = (RenderAnimDefinition) this.definitions.get(Integer.valueOf(id));
         if (definition == null) {
            definition = new RenderAnimDefinition();
            this.definitions.put(Integer.valueOf(id), definition);
         }
         return definition;
      }
   }
}
