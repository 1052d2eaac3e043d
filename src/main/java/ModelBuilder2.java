public class ModelBuilder2 extends MeshData {
   public int tier;
   public int version;

   public ModelBuilder2(ModelBuilder2[] arg0, int arg1) {
   }

   public ModelBuilder2(int arg0, int arg1, int arg2) {
   }

   public ModelBuilder2() {
   }

   public void addFace(int arg0, int arg1, int arg2, byte arg3, byte arg4, short arg5, byte arg6, short arg7) {
       // TODO
   }

   public void addTriangle(int arg0, int arg1, int arg2, byte arg3, byte arg4, short arg5, byte arg6, short arg7) {
       // TODO
   }

   public int addVertex(int arg0, int arg1, int arg2) {
      return 0; // TODO
   }

   public static void load(ArchiveCache arg0, int arg1, int arg2) {
       // TODO
   }

   public void recolor(short arg0, short arg1) {
       // TODO
   }

   public void retexture(short arg0, short arg1) {
       // TODO
   }

   public static void scale(int arg0) {
       // TODO
   }

   public void upgrade(int arg0) {
       // TODO
   }

   public void upgradeFormat(int arg0) {
       // TODO
   }
}
