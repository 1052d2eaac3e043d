/**
 * Seven int functions; computeB also takes a byte flag, and computeC combines two ints.
 */
public interface Calculator {
   int computeA(int value);

   int computeB(int value, byte flag);

   int computeC(int first, int second);

   int computeD(int value);

   int computeE(int value);

   int computeF(int value);

   int computeG(int value);
}
