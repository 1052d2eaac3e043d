/**
 * Constant holder with one int, TEN, equal to 10 and implicitly public static final.
 */
public interface Limits {
   int TEN = 10;
}
