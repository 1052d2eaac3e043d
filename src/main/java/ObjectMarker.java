public class ObjectMarker {
	public NpcEntity target;
}
