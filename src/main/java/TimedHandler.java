/**
 * StatefulTarget with start, stop, update and reset calls and long readings for counter, elapsed,
 * timestamp and total.
 */
public interface TimedHandler extends StatefulTarget {
   void start();

   @Override
   void onStateA();

   void reset();

   @Override
   void onStateB();

   @Override
   void onStateC();

   long getCounter();

   long getElapsed();

   long getTimestamp();

   void update();

   void stop();

   long getTotal();
}
