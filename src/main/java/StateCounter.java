/**
 * StateHandler that also reports two counts, two indexes and four sizes.
 */
public interface StateCounter extends StateHandler {
   int getCountA();

   int getCountB();

   int getIndex();

   int getIndexB();

   int getSizeA();

   int getSizeB();

   int getSizeC();

   int getSizeD();
}
