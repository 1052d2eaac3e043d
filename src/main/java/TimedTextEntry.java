public class TimedTextEntry {
   public Object timeline;
}
