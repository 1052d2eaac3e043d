/**
 * Exposes an origin as X and Y plus a width.
 */
public interface Sized {
   int getOriginY();

   int getOriginX();

   int getWidth();
}
