import java.nio.ByteBuffer;

public class ParticleType {
   public int applyMode;
   public static int byIndex;
   public static Object cache;
   public static int count;
   public int dirX;
   public int dirY;
   public int dirZ;
   public int falloffRate;
   public int falloffType;
   public static Object hashTable;
   public int id;
   public static int idTable;
   public static boolean indexById;
   public int minCone;
   public int mode;
   public static ArchiveCache npcArchive;
   public static ArchiveCache particleArchive;
   public long rangeSquared;
   public int scope;
   public int strength;
   public int type;
   public static ParticleType[] types;
}
