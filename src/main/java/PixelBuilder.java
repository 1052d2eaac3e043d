/**
 * Builds an Object from an int pixel array, four ints and a flag; there are four variants, and one
 * takes a short.
 */
public interface PixelBuilder {

	public Object buildPixels(int[] pixels, int i, int j, int k, int l,
			boolean bool);

	public Object buildPixelsAlt(int[] pixels, int i, int j, int k,
			int l, boolean bool);

	public Object buildPixelsShort(int[] pixels, int i, int j, int k,
			int l, boolean bool, short s);

	public Object buildPixelsAlt2(int[] pixels, int i, int j, int k,
			int l, boolean bool);
}
