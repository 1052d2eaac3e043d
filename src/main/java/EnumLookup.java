public class EnumLookup {
}
