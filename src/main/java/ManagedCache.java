/**
 * Declares presence tests by long key, int index remapping, position, slot, offset, priority and
 * count accessors, mute and flag setters, and open, close, reset, clear and flush calls.
 */
public interface ManagedCache {
   boolean contains(long key);

   void seek(int position);

   void setFlag(boolean flag, byte mode);

   void reset();

   boolean isPresent(long key);

   int indexFor(int value);

   void setMuted(boolean muted);

   int remap(int value);

   boolean containsKey(long key);

   int length();

   void clear();

   void flush();

   void open();

   void close();

   void s(boolean flag);

   boolean hasEntry(long key);

   int getSlot();

   boolean isDirty(long key);

   int getOffset();

   int getPriority();

   void setPriority(int priority);

   int getCount();
}
