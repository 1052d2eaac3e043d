public interface TypeStringProvider {
}
