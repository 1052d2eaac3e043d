public class HitboxFactory {

   public static CircularHitbox createObjectModel(int arg0, int arg1, int arg2, Model arg3, int arg4) {
      return null; // TODO
   }
}
