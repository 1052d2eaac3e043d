/*
 * Describes a particle type and keeps shared registries of them: cache holds loaded types by id,
 * while types and idTable together form an index in which idTable gives the slot in types for an
 * id. Reading a type runs decode on its config data and then postDecode before the type is cached,
 * though neither changes the defaults here. The three script op handlers throw at once, so any
 * script that reaches those ops stops with an unchecked exception.
 */
import java.nio.ByteBuffer;

public class ParticleType {
   public int applyMode;
   /** Loaded types by id. */
   public static ResourceCache cache = new ResourceCache(64);
   /** Stored scrambled: read as count * -999666783. How many types the index holds. */
   public static int count;
   public int dirX;
   public int dirY;
   public int dirZ;
   public int falloffRate;
   public int falloffType;
   public int id;
   /** The index in types of each indexed (type 2) particle type, by id, as an IntNode. */
   public static HashTable idTable = new HashTable(16);
   public int minCone;
   public int mode;
   public static ArchiveCache particleArchive;
   public long rangeSquared;
   public int scope;
   public int strength;
   public int type;
   /** The indexed particle types, in the order they were first loaded. */
   public static ParticleType[] types = new ParticleType[1024];

   /** Reads a type's config file. The code shows no layout for it, so the defaults are kept. */
   void decode(RSByteBuffer buffer, short dummy) {
   }

   /** Runs once a type is read, before it is cached. The code shows nothing derived here. */
   void postDecode(int dummy) {
   }

   /**
    * Like the two handlers below, it never reads the stack, and the exception carries no message
    * naming the op.
    */
   static final void handleOpcode60(ScriptStack stack, byte dummy) {
      // Nothing in the code shows what op 60 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode834(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 834 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   static final void handleOpcode918(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 918 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
