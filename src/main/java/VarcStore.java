public class VarcStore {
}
