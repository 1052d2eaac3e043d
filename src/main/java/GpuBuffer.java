public interface GpuBuffer {
}
