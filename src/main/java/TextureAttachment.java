public interface TextureAttachment {
}
