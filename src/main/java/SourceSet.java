/**
 * RenderTarget that returns StatefulSource objects by int index through five separate lookups.
 */
public interface SourceSet extends RenderTarget {
   StatefulSource getLayer(int index);

   StatefulSource getSubLayer(int index);

   StatefulSource getGroup(int index);

   StatefulSource getSlot(int index);

   StatefulSource getBuffer(int index);
}
