public class ComparatorHolder {
}
