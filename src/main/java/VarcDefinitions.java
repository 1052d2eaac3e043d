/**
 * The client variable definitions; size is how many there are.
 */
public class VarcDefinitions {
	int size;
}
