public interface ValueHolder {
}
