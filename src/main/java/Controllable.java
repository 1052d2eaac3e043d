/**
 * Two boolean switches, ma and s, implemented by classes a, aa and ba.
 */
public interface Controllable {
   void ma(boolean enabled);

   void s(boolean paused);
}
