public class LookupEntry {
}
