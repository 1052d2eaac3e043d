public class ClanState {
}
