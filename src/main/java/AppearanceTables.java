/**
 * The fixed set of appearance table entries, ids 0 to 165, created at class initialisation.
 */
public class AppearanceTables implements Identifiable {
	/**
	 * The constants are built in source order while the class initialises, each carrying the id in
	 * its name, so entry0 exists before entry1.
	 */
	public static final AppearanceTables entry0 = new AppearanceTables(0);
	public static final AppearanceTables entry1 = new AppearanceTables(1);
	public static final AppearanceTables entry2 = new AppearanceTables(2);
	public static final AppearanceTables entry3 = new AppearanceTables(3);
	public static final AppearanceTables entry4 = new AppearanceTables(4);
	public static final AppearanceTables entry5 = new AppearanceTables(5);
	public static final AppearanceTables entry6 = new AppearanceTables(6);
	public static final AppearanceTables entry7 = new AppearanceTables(7);
	public static final AppearanceTables entry8 = new AppearanceTables(8);
	public static final AppearanceTables entry9 = new AppearanceTables(9);
	public static final AppearanceTables entry10 = new AppearanceTables(10);
	public static final AppearanceTables entry11 = new AppearanceTables(11);
	public static final AppearanceTables entry12 = new AppearanceTables(12);
	public static final AppearanceTables entry13 = new AppearanceTables(13);
	public static final AppearanceTables entry14 = new AppearanceTables(14);
	public static final AppearanceTables entry15 = new AppearanceTables(15);
	public static final AppearanceTables entry16 = new AppearanceTables(16);
	public static final AppearanceTables entry17 = new AppearanceTables(17);
	public static final AppearanceTables entry18 = new AppearanceTables(18);
	public static final AppearanceTables entry19 = new AppearanceTables(19);
	public static final AppearanceTables entry20 = new AppearanceTables(20);
	public static final AppearanceTables entry21 = new AppearanceTables(21);
	public static final AppearanceTables entry22 = new AppearanceTables(22);
	public static final AppearanceTables entry23 = new AppearanceTables(23);
	public static final AppearanceTables entry24 = new AppearanceTables(24);
	public static final AppearanceTables entry25 = new AppearanceTables(25);
	public static final AppearanceTables entry26 = new AppearanceTables(26);
	public static final AppearanceTables entry27 = new AppearanceTables(27);
	public static final AppearanceTables entry28 = new AppearanceTables(28);
	public static final AppearanceTables entry29 = new AppearanceTables(29);
	public static final AppearanceTables entry30 = new AppearanceTables(30);
	public static final AppearanceTables entry31 = new AppearanceTables(31);
	public static final AppearanceTables entry32 = new AppearanceTables(32);
	public static final AppearanceTables entry33 = new AppearanceTables(33);
	public static final AppearanceTables entry34 = new AppearanceTables(34);
	public static final AppearanceTables entry35 = new AppearanceTables(35);
	public static final AppearanceTables entry36 = new AppearanceTables(36);
	public static final AppearanceTables entry37 = new AppearanceTables(37);
	public static final AppearanceTables entry38 = new AppearanceTables(38);
	public static final AppearanceTables entry39 = new AppearanceTables(39);
	public static final AppearanceTables entry40 = new AppearanceTables(40);
	public static final AppearanceTables entry41 = new AppearanceTables(41);
	public static final AppearanceTables entry42 = new AppearanceTables(42);
	public static final AppearanceTables entry43 = new AppearanceTables(43);
	public static final AppearanceTables entry44 = new AppearanceTables(44);
	public static final AppearanceTables entry45 = new AppearanceTables(45);
	public static final AppearanceTables entry46 = new AppearanceTables(46);
	public static final AppearanceTables entry47 = new AppearanceTables(47);
	public static final AppearanceTables entry48 = new AppearanceTables(48);
	public static final AppearanceTables entry49 = new AppearanceTables(49);
	public static final AppearanceTables entry50 = new AppearanceTables(50);
	public static final AppearanceTables entry51 = new AppearanceTables(51);
	public static final AppearanceTables entry52 = new AppearanceTables(52);
	public static final AppearanceTables entry53 = new AppearanceTables(53);
	public static final AppearanceTables entry54 = new AppearanceTables(54);
	public static final AppearanceTables entry55 = new AppearanceTables(55);
	public static final AppearanceTables entry56 = new AppearanceTables(56);
	public static final AppearanceTables entry57 = new AppearanceTables(57);
	/**
	 * Ids run from 0 with no gap, so the number of constants is the last id plus one: 165 + 1 =
	 * 166. A new entry would take id 166.
	 */
	public static final AppearanceTables entry58 = new AppearanceTables(58);
	public static final AppearanceTables entry59 = new AppearanceTables(59);
	public static final AppearanceTables entry60 = new AppearanceTables(60);
	public static final AppearanceTables entry61 = new AppearanceTables(61);
	public static final AppearanceTables entry62 = new AppearanceTables(62);
	public static final AppearanceTables entry63 = new AppearanceTables(63);
	public static final AppearanceTables entry64 = new AppearanceTables(64);
	public static final AppearanceTables entry65 = new AppearanceTables(65);
	public static final AppearanceTables entry66 = new AppearanceTables(66);
	public static final AppearanceTables entry67 = new AppearanceTables(67);
	public static final AppearanceTables entry68 = new AppearanceTables(68);
	public static final AppearanceTables entry69 = new AppearanceTables(69);
	public static final AppearanceTables entry70 = new AppearanceTables(70);
	public static final AppearanceTables entry71 = new AppearanceTables(71);
	public static final AppearanceTables entry72 = new AppearanceTables(72);
	public static final AppearanceTables entry73 = new AppearanceTables(73);
	public static final AppearanceTables entry74 = new AppearanceTables(74);
	public static final AppearanceTables entry75 = new AppearanceTables(75);
	public static final AppearanceTables entry76 = new AppearanceTables(76);
	public static final AppearanceTables entry77 = new AppearanceTables(77);
	public static final AppearanceTables entry78 = new AppearanceTables(78);
	public static final AppearanceTables entry79 = new AppearanceTables(79);
	public static final AppearanceTables entry80 = new AppearanceTables(80);
	public static final AppearanceTables entry81 = new AppearanceTables(81);
	public static final AppearanceTables entry82 = new AppearanceTables(82);
	public static final AppearanceTables entry83 = new AppearanceTables(83);
	public static final AppearanceTables entry84 = new AppearanceTables(84);
	public static final AppearanceTables entry85 = new AppearanceTables(85);
	public static final AppearanceTables entry86 = new AppearanceTables(86);
	public static final AppearanceTables entry87 = new AppearanceTables(87);
	public static final AppearanceTables entry88 = new AppearanceTables(88);
	public static final AppearanceTables entry89 = new AppearanceTables(89);
	public static final AppearanceTables entry90 = new AppearanceTables(90);
	public static final AppearanceTables entry91 = new AppearanceTables(91);
	public static final AppearanceTables entry92 = new AppearanceTables(92);
	public static final AppearanceTables entry93 = new AppearanceTables(93);
	public static final AppearanceTables entry94 = new AppearanceTables(94);
	public static final AppearanceTables entry95 = new AppearanceTables(95);
	public static final AppearanceTables entry96 = new AppearanceTables(96);
	public static final AppearanceTables entry97 = new AppearanceTables(97);
	public static final AppearanceTables entry98 = new AppearanceTables(98);
	public static final AppearanceTables entry99 = new AppearanceTables(99);
	public static final AppearanceTables entry100 = new AppearanceTables(100);
	public static final AppearanceTables entry101 = new AppearanceTables(101);
	public static final AppearanceTables entry102 = new AppearanceTables(102);
	public static final AppearanceTables entry103 = new AppearanceTables(103);
	public static final AppearanceTables entry104 = new AppearanceTables(104);
	public static final AppearanceTables entry105 = new AppearanceTables(105);
	public static final AppearanceTables entry106 = new AppearanceTables(106);
	public static final AppearanceTables entry107 = new AppearanceTables(107);
	public static final AppearanceTables entry108 = new AppearanceTables(108);
	public static final AppearanceTables entry109 = new AppearanceTables(109);
	public static final AppearanceTables entry110 = new AppearanceTables(110);
	public static final AppearanceTables entry111 = new AppearanceTables(111);
	public static final AppearanceTables entry112 = new AppearanceTables(112);
	public static final AppearanceTables entry113 = new AppearanceTables(113);
	public static final AppearanceTables entry114 = new AppearanceTables(114);
	public static final AppearanceTables entry115 = new AppearanceTables(115);
	public static final AppearanceTables entry116 = new AppearanceTables(116);
	public static final AppearanceTables entry117 = new AppearanceTables(117);
	/**
	 * The constructor accepts any int and checks nothing. A repeated id would give two distinct
	 * objects with equal getId values, which code matching by id could not tell apart.
	 */
	public static final AppearanceTables entry118 = new AppearanceTables(118);
	public static final AppearanceTables entry119 = new AppearanceTables(119);
	public static final AppearanceTables entry120 = new AppearanceTables(120);
	public static final AppearanceTables entry121 = new AppearanceTables(121);
	public static final AppearanceTables entry122 = new AppearanceTables(122);
	public static final AppearanceTables entry123 = new AppearanceTables(123);
	public static final AppearanceTables entry124 = new AppearanceTables(124);
	public static final AppearanceTables entry125 = new AppearanceTables(125);
	public static final AppearanceTables entry126 = new AppearanceTables(126);
	public static final AppearanceTables entry127 = new AppearanceTables(127);
	public static final AppearanceTables entry128 = new AppearanceTables(128);
	public static final AppearanceTables entry129 = new AppearanceTables(129);
	public static final AppearanceTables entry130 = new AppearanceTables(130);
	public static final AppearanceTables entry131 = new AppearanceTables(131);
	public static final AppearanceTables entry132 = new AppearanceTables(132);
	public static final AppearanceTables entry133 = new AppearanceTables(133);
	public static final AppearanceTables entry134 = new AppearanceTables(134);
	public static final AppearanceTables entry135 = new AppearanceTables(135);
	public static final AppearanceTables entry136 = new AppearanceTables(136);
	public static final AppearanceTables entry137 = new AppearanceTables(137);
	public static final AppearanceTables entry138 = new AppearanceTables(138);
	public static final AppearanceTables entry139 = new AppearanceTables(139);
	public static final AppearanceTables entry140 = new AppearanceTables(140);
	public static final AppearanceTables entry141 = new AppearanceTables(141);
	public static final AppearanceTables entry142 = new AppearanceTables(142);
	public static final AppearanceTables entry143 = new AppearanceTables(143);
	public static final AppearanceTables entry144 = new AppearanceTables(144);
	public static final AppearanceTables entry145 = new AppearanceTables(145);
	public static final AppearanceTables entry146 = new AppearanceTables(146);
	public static final AppearanceTables entry147 = new AppearanceTables(147);
	public static final AppearanceTables entry148 = new AppearanceTables(148);
	public static final AppearanceTables entry149 = new AppearanceTables(149);
	public static final AppearanceTables entry150 = new AppearanceTables(150);
	public static final AppearanceTables entry151 = new AppearanceTables(151);
	public static final AppearanceTables entry152 = new AppearanceTables(152);
	public static final AppearanceTables entry153 = new AppearanceTables(153);
	public static final AppearanceTables entry154 = new AppearanceTables(154);
	public static final AppearanceTables entry155 = new AppearanceTables(155);
	public static final AppearanceTables entry156 = new AppearanceTables(156);
	public static final AppearanceTables entry157 = new AppearanceTables(157);
	public static final AppearanceTables entry158 = new AppearanceTables(158);
	public static final AppearanceTables entry159 = new AppearanceTables(159);
	public static final AppearanceTables entry160 = new AppearanceTables(160);
	public static final AppearanceTables entry161 = new AppearanceTables(161);
	public static final AppearanceTables entry162 = new AppearanceTables(162);
	public static final AppearanceTables entry163 = new AppearanceTables(163);
	public static final AppearanceTables entry164 = new AppearanceTables(164);
	/**
	 * The last constant. getAppearanceArray does not build its array from these fields; it asks
	 * ServiceHolder.getAllEntries for it.
	 */
	public static final AppearanceTables entry165 = new AppearanceTables(165);
	// Appearance values sent per player, one per entry.
	static AppearanceTables[] all;
	/**
	 * Final and set only in the constructor, so an entry's id never changes once built.
	 */
	final int id;

	/**
	 * Package-private, so code outside the package cannot create further entries.
	 */
	AppearanceTables(int id) {
		this.id = id;
	}

	/**
	 * Hands back the stored id unchanged: entry42 gives 42.
	 */
	@Override
	public int getId() {
		return id;
	}

	/**
	 * Every entry, in id order.
	 */
	public static AppearanceTables[] getAppearanceArray(byte dummy) {
		// The array is filled on first call rather than at class initialisation. The check is not
		// synchronized, so two threads on the first call can both fetch, and each may return its
		// own array. If getAllEntries returns null, the next call asks again.
		if (all == null) {
			// The result must be typed AppearanceTables[] for this assignment to compile; the 0
			// argument goes through as given.
			all = ServiceHolder.getAllEntries(0);
		}
		// The cached array itself goes back, not a copy, so a caller that writes into it changes
		// what every later call returns.
		return all;
	}

	/**
	 * Another name for getAppearanceArray: it returns the same array and does the same lazy fill
	 * on first use.
	 */
	public static AppearanceTables[] getSlots(byte dummy) {
		return getAppearanceArray(dummy);
	}


	public static void handleOpcode355(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 355 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode478(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 478 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode730(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 730 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
