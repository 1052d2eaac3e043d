public class ClanRank {
}
