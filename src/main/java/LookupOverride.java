public class LookupOverride {
}
