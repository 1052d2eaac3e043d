public class ScanlineBuffer {
}
