public class StatusKindSort {
}
