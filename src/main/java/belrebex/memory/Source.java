package belrebex.memory;

/**
 * The capacity, limit and address queries that Buffer also declares, without any write methods.
 */
public abstract interface Source {
	public abstract int getCapacity();

	public abstract long getAddress();

	public abstract int getLimit();

	public abstract long getBaseAddress();
}
