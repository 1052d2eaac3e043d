/**
 * The Java heap in kilobytes: what is in use now, and the most the VM will take.
 */
public class MemoryStats {
	int getCurrent() {
		Runtime runtime = Runtime.getRuntime();
		// Total minus free heap is the memory in use now; dividing by 1024 truncates, so 1536
		// bytes reads as 1.
		return (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
	}

	int getMax() {
		return (int) (Runtime.getRuntime().maxMemory() / 1024L);
	}
}
