import belrebex.memory.Source;

/**
 * Span queries take start and end; the With and By variants also take a belrebex Source.
 */
public interface RegionTester extends BufferResource, StateHandler {
   boolean isCovered(int start, int end);

   boolean isCoveredBy(int start, int end, Source source);

   @Override
   void onStateA();

   @Override
   void onStateB();

   @Override
   void onStateC();

   boolean hasSpan(int start, int end);

   boolean hasRow(int start, int end);

   boolean hasColumn(int start, int end);

   boolean hasColumnWith(int start, int end, Source source);
}
