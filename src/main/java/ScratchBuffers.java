public class ScratchBuffers {
}
