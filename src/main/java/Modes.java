/**
 * Constant holder with one int, TWO, equal to 2 and implicitly public static final.
 */
public interface Modes {
   int TWO = 2;
}
