public class LookupHolder {
}
