/**
 * Plain holder for three short arrays and one byte array, filled and read by other code.
 */
public class GeometryBuffer
{
	short[] shortArrayA;
	short[] shortArrayB;
	short[] shortArrayC;
	byte[] byteArray;

	GeometryBuffer()
	{
	}
}
