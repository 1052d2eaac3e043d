public class ClanList {
}
