public class InitialChecks {
}
