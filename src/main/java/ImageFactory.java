public interface ImageFactory {
}
