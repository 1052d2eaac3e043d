/**
 * StatefulSource with start, stop, update and reset plus long timestamp, counter, elapsed and
 * total readings.
 */
public interface TimedSource extends StatefulSource {
   long getTimestamp();

   @Override
   void onStateA();

   void update();

   @Override
   void onStateB();

   @Override
   void onStateC();

   long getCounter();

   long getElapsed();

   long getTotal();

   void reset();

   void start();

   void stop();
}
