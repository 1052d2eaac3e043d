public class SharedIntArrays {
}
