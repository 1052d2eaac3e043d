/**
 * Supplies ByteUtils buffers, by index or a default one, plus int size queries.
 */
public interface BufferProvider {
   ByteUtils getBuffer(int index);

   int getSize();

   int getAt(int index);

   int getLength();

   ByteUtils getBuffer();
}
