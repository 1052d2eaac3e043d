/**
 * Reports a total count and a count for one given int value.
 */
public interface Counter {
   int countOf(int value);

   int count();
}
