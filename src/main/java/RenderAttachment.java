public class RenderAttachment {
}
