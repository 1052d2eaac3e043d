public class ObjectMarker extends RSBitsBuffer {
	public NpcEntity target;
}
