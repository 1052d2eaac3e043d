public class SlotValue {

   public void getKind(int arg0) {
       // TODO
   }
}
