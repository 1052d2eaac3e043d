/**
 * BufferResource and StateHandler with setters for a region value and a region count.
 */
public interface RegionSetter extends BufferResource, StateHandler {
   @Override
   void onStateB();

   void setRegion(int region);

   @Override
   void onStateA();

   @Override
   void onStateC();

   void setRegionCount(int count);
}
