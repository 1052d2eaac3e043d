/**
 * A looked-up entry's size value, stored scrambled: read opacity * 298840947.
 */
public class LookupEntry {
	public int opacity;
}
