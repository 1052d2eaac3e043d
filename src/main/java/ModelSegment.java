public class ModelSegment {
}
