/**
 * An interval with a start and a span that can test precedence, succession, overlap and
 * containment against another interval.
 */
public interface TimeSpan {

	public boolean precedes(TimeSpan other);

	public long getStart();

	public boolean follows(TimeSpan other);

	public boolean overlaps(TimeSpan other);

	public long getSpan();

	public boolean contains(TimeSpan other);
}
