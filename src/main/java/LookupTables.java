public class LookupTables {
}
