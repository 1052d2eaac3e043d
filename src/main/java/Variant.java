/**
 * Builds a fixed table of 1007 shared Variant instances, one per id from 0 to 1006. Each instance
 * keeps its id in a scaled form and a members flag that is false unless its constructor call
 * passes true. allVariants and allVariantsCopy each hand the instances out in id order in a newly
 * built array. The class also carries static routines that work on state held in other classes:
 * script-stack handlers, a save of the encoded preferences, a cached scan of texture-category ids,
 * a dispatcher for five message codes, the menu status-line drawer and a reset of the slot table.
 * Apart from the Variant table, the class keeps no state of its own, so those routines depend only
 * on the global fields they read and write.
 */
public class Variant {
   /**
    * Index 0 in both returned arrays; its stored numericId is 0 whatever the multiplier, since
    * zero times any int is zero.
    */
   static Variant variant0 = new Variant(0);
   /**
    * Its stored numericId equals the multiplier itself, 219905763, because the id is 1.
    */
   static Variant variant1 = new Variant(1);
   static Variant variant2 = new Variant(2);
   static Variant variant3 = new Variant(3);
   static Variant variant4 = new Variant(4);
   static Variant variant5 = new Variant(5);
   static Variant variant6 = new Variant(6);
   static Variant variant7 = new Variant(7);
   static Variant variant8 = new Variant(8);
   /**
    * The last id whose scaled value still fits in an int without wrapping: 9 times 219905763 is
    * 1979151867, just under Integer.MAX_VALUE.
    */
   static Variant variant9 = new Variant(9);
   /**
    * The first id whose scaled value wraps: 10 times 219905763 is 2199057630, which becomes
    * -2095909666 as an int, so a negative stored numericId is normal from here on.
    */
   static Variant variant10 = new Variant(10);
   static Variant variant11 = new Variant(11);
   static Variant variant12 = new Variant(12);
   static Variant variant13 = new Variant(13);
   static Variant variant14 = new Variant(14);
   static Variant variant15 = new Variant(15);
   static Variant variant16 = new Variant(16);
   static Variant variant17 = new Variant(17);
   static Variant variant18 = new Variant(18);
   static Variant variant19 = new Variant(19);
   static Variant variant20 = new Variant(20);
   static Variant variant21 = new Variant(21);
   static Variant variant22 = new Variant(22);
   static Variant variant23 = new Variant(23);
   static Variant variant24 = new Variant(24);
   static Variant variant25 = new Variant(25);
   static Variant variant26 = new Variant(26);
   static Variant variant27 = new Variant(27);
   static Variant variant28 = new Variant(28);
   static Variant variant29 = new Variant(29);
   static Variant variant30 = new Variant(30);
   static Variant variant31 = new Variant(31);
   static Variant variant32 = new Variant(32);
   static Variant variant33 = new Variant(33);
   static Variant variant34 = new Variant(34);
   /**
    * The lowest id built with members true; every instance before it goes through the one-argument
    * constructor and so has the flag false.
    */
   static Variant variant35 = new Variant(35, true);
   static Variant variant36 = new Variant(36);
   static Variant variant37 = new Variant(37);
   static Variant variant38 = new Variant(38);
   static Variant variant39 = new Variant(39);
   static Variant variant40 = new Variant(40);
   static Variant variant41 = new Variant(41);
   static Variant variant42 = new Variant(42);
   static Variant variant43 = new Variant(43);
   static Variant variant44 = new Variant(44);
   static Variant variant45 = new Variant(45);
   static Variant variant46 = new Variant(46);
   static Variant variant47 = new Variant(47);
   static Variant variant48 = new Variant(48);
   static Variant variant49 = new Variant(49);
   static Variant variant50 = new Variant(50);
   static Variant variant51 = new Variant(51);
   static Variant variant52 = new Variant(52);
   /**
    * Built with members true; the next flagged id after 35.
    */
   static Variant variant53 = new Variant(53, true);
   static Variant variant54 = new Variant(54);
   static Variant variant55 = new Variant(55);
   static Variant variant56 = new Variant(56);
   static Variant variant57 = new Variant(57);
   static Variant variant58 = new Variant(58);
   static Variant variant59 = new Variant(59);
   static Variant variant60 = new Variant(60);
   static Variant variant61 = new Variant(61);
   static Variant variant62 = new Variant(62);
   static Variant variant63 = new Variant(63);
   static Variant variant64 = new Variant(64);
   static Variant variant65 = new Variant(65);
   static Variant variant66 = new Variant(66);
   static Variant variant67 = new Variant(67);
   static Variant variant68 = new Variant(68);
   static Variant variant69 = new Variant(69);
   static Variant variant70 = new Variant(70);
   static Variant variant71 = new Variant(71);
   static Variant variant72 = new Variant(72);
   static Variant variant73 = new Variant(73);
   static Variant variant74 = new Variant(74);
   /**
    * Built with members true together with variant76 on the next line, the first pair of
    * consecutive ids that both carry the flag.
    */
   static Variant variant75 = new Variant(75, true);
   /**
    * Second of the consecutive flagged pair 75 and 76; like every entry, it sits at the array
    * index equal to its id.
    */
   static Variant variant76 = new Variant(76, true);
   static Variant variant77 = new Variant(77);
   static Variant variant78 = new Variant(78);
   static Variant variant79 = new Variant(79);
   static Variant variant80 = new Variant(80);
   static Variant variant81 = new Variant(81);
   static Variant variant82 = new Variant(82);
   static Variant variant83 = new Variant(83);
   static Variant variant84 = new Variant(84);
   static Variant variant85 = new Variant(85);
   static Variant variant86 = new Variant(86);
   static Variant variant87 = new Variant(87);
   static Variant variant88 = new Variant(88);
   static Variant variant89 = new Variant(89);
   static Variant variant90 = new Variant(90);
   static Variant variant91 = new Variant(91);
   static Variant variant92 = new Variant(92);
   static Variant variant93 = new Variant(93);
   static Variant variant94 = new Variant(94);
   static Variant variant95 = new Variant(95);
   static Variant variant96 = new Variant(96);
   static Variant variant97 = new Variant(97);
   static Variant variant98 = new Variant(98);
   static Variant variant99 = new Variant(99);
   static Variant variant100 = new Variant(100);
   static Variant variant101 = new Variant(101);
   static Variant variant102 = new Variant(102);
   static Variant variant103 = new Variant(103);
   static Variant variant104 = new Variant(104);
   static Variant variant105 = new Variant(105);
   static Variant variant106 = new Variant(106);
   static Variant variant107 = new Variant(107);
   static Variant variant108 = new Variant(108);
   static Variant variant109 = new Variant(109);
   static Variant variant110 = new Variant(110);
   static Variant variant111 = new Variant(111);
   static Variant variant112 = new Variant(112);
   static Variant variant113 = new Variant(113);
   static Variant variant114 = new Variant(114);
   static Variant variant115 = new Variant(115);
   static Variant variant116 = new Variant(116);
   static Variant variant117 = new Variant(117);
   static Variant variant118 = new Variant(118);
   /**
    * Built with members true; the flag does not change how the id is scaled, so numericId is still
    * 119 times the multiplier.
    */
   static Variant variant119 = new Variant(119, true);
   static Variant variant120 = new Variant(120);
   static Variant variant121 = new Variant(121);
   static Variant variant122 = new Variant(122);
   static Variant variant123 = new Variant(123);
   static Variant variant124 = new Variant(124);
   static Variant variant125 = new Variant(125);
   static Variant variant126 = new Variant(126);
   /**
    * Another members-true instance; nothing else in its construction differs from the unflagged
    * ids around it.
    */
   static Variant variant127 = new Variant(127, true);
   static Variant variant128 = new Variant(128);
   static Variant variant129 = new Variant(129);
   static Variant variant130 = new Variant(130);
   static Variant variant131 = new Variant(131);
   static Variant variant132 = new Variant(132);
   static Variant variant133 = new Variant(133);
   static Variant variant134 = new Variant(134);
   static Variant variant135 = new Variant(135);
   static Variant variant136 = new Variant(136);
   static Variant variant137 = new Variant(137);
   static Variant variant138 = new Variant(138);
   static Variant variant139 = new Variant(139);
   static Variant variant140 = new Variant(140);
   static Variant variant141 = new Variant(141);
   static Variant variant142 = new Variant(142);
   static Variant variant143 = new Variant(143);
   static Variant variant144 = new Variant(144);
   static Variant variant145 = new Variant(145);
   static Variant variant146 = new Variant(146);
   /**
    * Built with members true; it sits at index 147 in the arrays from both allVariants and
    * allVariantsCopy.
    */
   static Variant variant147 = new Variant(147, true);
   static Variant variant148 = new Variant(148);
   static Variant variant149 = new Variant(149);
   static Variant variant150 = new Variant(150);
   static Variant variant151 = new Variant(151);
   /**
    * Built with members true, five ids after the flagged 147.
    */
   static Variant variant152 = new Variant(152, true);
   static Variant variant153 = new Variant(153);
   static Variant variant154 = new Variant(154);
   static Variant variant155 = new Variant(155);
   static Variant variant156 = new Variant(156);
   static Variant variant157 = new Variant(157);
   static Variant variant158 = new Variant(158);
   static Variant variant159 = new Variant(159);
   static Variant variant160 = new Variant(160);
   static Variant variant161 = new Variant(161);
   static Variant variant162 = new Variant(162);
   static Variant variant163 = new Variant(163);
   static Variant variant164 = new Variant(164);
   static Variant variant165 = new Variant(165);
   static Variant variant166 = new Variant(166);
   static Variant variant167 = new Variant(167);
   static Variant variant168 = new Variant(168);
   static Variant variant169 = new Variant(169);
   static Variant variant170 = new Variant(170);
   static Variant variant171 = new Variant(171);
   static Variant variant172 = new Variant(172);
   static Variant variant173 = new Variant(173);
   static Variant variant174 = new Variant(174);
   static Variant variant175 = new Variant(175);
   static Variant variant176 = new Variant(176);
   static Variant variant177 = new Variant(177);
   static Variant variant178 = new Variant(178);
   static Variant variant179 = new Variant(179);
   static Variant variant180 = new Variant(180);
   static Variant variant181 = new Variant(181);
   static Variant variant182 = new Variant(182);
   static Variant variant183 = new Variant(183);
   static Variant variant184 = new Variant(184);
   static Variant variant185 = new Variant(185);
   static Variant variant186 = new Variant(186);
   static Variant variant187 = new Variant(187);
   static Variant variant188 = new Variant(188);
   static Variant variant189 = new Variant(189);
   static Variant variant190 = new Variant(190);
   static Variant variant191 = new Variant(191);
   static Variant variant192 = new Variant(192);
   static Variant variant193 = new Variant(193);
   static Variant variant194 = new Variant(194);
   static Variant variant195 = new Variant(195);
   static Variant variant196 = new Variant(196);
   static Variant variant197 = new Variant(197);
   static Variant variant198 = new Variant(198);
   /**
    * Flag set to true through the two-argument constructor, while ids 198 and 200 take the default
    * false.
    */
   static Variant variant199 = new Variant(199, true);
   static Variant variant200 = new Variant(200);
   static Variant variant201 = new Variant(201);
   static Variant variant202 = new Variant(202);
   static Variant variant203 = new Variant(203);
   static Variant variant204 = new Variant(204);
   static Variant variant205 = new Variant(205);
   static Variant variant206 = new Variant(206);
   static Variant variant207 = new Variant(207);
   static Variant variant208 = new Variant(208);
   static Variant variant209 = new Variant(209);
   static Variant variant210 = new Variant(210);
   static Variant variant211 = new Variant(211);
   static Variant variant212 = new Variant(212);
   static Variant variant213 = new Variant(213);
   static Variant variant214 = new Variant(214);
   static Variant variant215 = new Variant(215);
   static Variant variant216 = new Variant(216);
   /**
    * Flag set to true; its neighbours 216 and 218 go through the one-argument constructor and stay
    * false.
    */
   static Variant variant217 = new Variant(217, true);
   static Variant variant218 = new Variant(218);
   static Variant variant219 = new Variant(219);
   static Variant variant220 = new Variant(220);
   static Variant variant221 = new Variant(221);
   static Variant variant222 = new Variant(222);
   static Variant variant223 = new Variant(223);
   static Variant variant224 = new Variant(224);
   static Variant variant225 = new Variant(225);
   static Variant variant226 = new Variant(226);
   static Variant variant227 = new Variant(227);
   static Variant variant228 = new Variant(228);
   static Variant variant229 = new Variant(229);
   static Variant variant230 = new Variant(230);
   static Variant variant231 = new Variant(231);
   static Variant variant232 = new Variant(232);
   static Variant variant233 = new Variant(233);
   static Variant variant234 = new Variant(234);
   static Variant variant235 = new Variant(235);
   static Variant variant236 = new Variant(236);
   static Variant variant237 = new Variant(237);
   static Variant variant238 = new Variant(238);
   static Variant variant239 = new Variant(239);
   static Variant variant240 = new Variant(240);
   static Variant variant241 = new Variant(241);
   static Variant variant242 = new Variant(242);
   static Variant variant243 = new Variant(243);
   static Variant variant244 = new Variant(244);
   static Variant variant245 = new Variant(245);
   static Variant variant246 = new Variant(246);
   static Variant variant247 = new Variant(247);
   static Variant variant248 = new Variant(248);
   static Variant variant249 = new Variant(249);
   static Variant variant250 = new Variant(250);
   static Variant variant251 = new Variant(251);
   static Variant variant252 = new Variant(252);
   static Variant variant253 = new Variant(253);
   static Variant variant254 = new Variant(254);
   static Variant variant255 = new Variant(255);
   static Variant variant256 = new Variant(256);
   static Variant variant257 = new Variant(257);
   static Variant variant258 = new Variant(258);
   /**
    * Built with members true and directly followed by variant260, which is also flagged.
    */
   static Variant variant259 = new Variant(259, true);
   /**
    * Both public and built with members true; the only other field with that combination is
    * variant398, while most fields are package-private.
    */
   public static Variant variant260 = new Variant(260, true);
   static Variant variant261 = new Variant(261);
   static Variant variant262 = new Variant(262);
   static Variant variant263 = new Variant(263);
   static Variant variant264 = new Variant(264);
   static Variant variant265 = new Variant(265);
   static Variant variant266 = new Variant(266);
   static Variant variant267 = new Variant(267);
   static Variant variant268 = new Variant(268);
   static Variant variant269 = new Variant(269);
   static Variant variant270 = new Variant(270);
   static Variant variant271 = new Variant(271);
   static Variant variant272 = new Variant(272);
   static Variant variant273 = new Variant(273);
   static Variant variant274 = new Variant(274);
   static Variant variant275 = new Variant(275);
   static Variant variant276 = new Variant(276);
   static Variant variant277 = new Variant(277);
   static Variant variant278 = new Variant(278);
   static Variant variant279 = new Variant(279);
   /**
    * Built with members true.
    */
   static Variant variant280 = new Variant(280, true);
   static Variant variant281 = new Variant(281);
   static Variant variant282 = new Variant(282);
   static Variant variant283 = new Variant(283);
   static Variant variant284 = new Variant(284);
   static Variant variant285 = new Variant(285);
   static Variant variant286 = new Variant(286);
   /**
    * Built with members true, seven ids after the flagged 280.
    */
   static Variant variant287 = new Variant(287, true);
   static Variant variant288 = new Variant(288);
   static Variant variant289 = new Variant(289);
   static Variant variant290 = new Variant(290);
   static Variant variant291 = new Variant(291);
   static Variant variant292 = new Variant(292);
   static Variant variant293 = new Variant(293);
   /**
    * Built with members true, seven ids after the flagged 287.
    */
   static Variant variant294 = new Variant(294, true);
   static Variant variant295 = new Variant(295);
   static Variant variant296 = new Variant(296);
   static Variant variant297 = new Variant(297);
   static Variant variant298 = new Variant(298);
   static Variant variant299 = new Variant(299);
   static Variant variant300 = new Variant(300);
   static Variant variant301 = new Variant(301);
   static Variant variant302 = new Variant(302);
   static Variant variant303 = new Variant(303);
   static Variant variant304 = new Variant(304);
   static Variant variant305 = new Variant(305);
   static Variant variant306 = new Variant(306);
   /**
    * Built with members true.
    */
   static Variant variant307 = new Variant(307, true);
   static Variant variant308 = new Variant(308);
   static Variant variant309 = new Variant(309);
   static Variant variant310 = new Variant(310);
   static Variant variant311 = new Variant(311);
   static Variant variant312 = new Variant(312);
   static Variant variant313 = new Variant(313);
   static Variant variant314 = new Variant(314);
   static Variant variant315 = new Variant(315);
   static Variant variant316 = new Variant(316);
   static Variant variant317 = new Variant(317);
   /**
    * Built with members true.
    */
   static Variant variant318 = new Variant(318, true);
   static Variant variant319 = new Variant(319);
   static Variant variant320 = new Variant(320);
   static Variant variant321 = new Variant(321);
   static Variant variant322 = new Variant(322);
   /**
    * Built with members true, five ids after the flagged 318.
    */
   static Variant variant323 = new Variant(323, true);
   static Variant variant324 = new Variant(324);
   static Variant variant325 = new Variant(325);
   static Variant variant326 = new Variant(326);
   static Variant variant327 = new Variant(327);
   static Variant variant328 = new Variant(328);
   static Variant variant329 = new Variant(329);
   static Variant variant330 = new Variant(330);
   static Variant variant331 = new Variant(331);
   static Variant variant332 = new Variant(332);
   /**
    * Built with members true.
    */
   static Variant variant333 = new Variant(333, true);
   static Variant variant334 = new Variant(334);
   static Variant variant335 = new Variant(335);
   static Variant variant336 = new Variant(336);
   static Variant variant337 = new Variant(337);
   static Variant variant338 = new Variant(338);
   static Variant variant339 = new Variant(339);
   /**
    * Built with members true, seven ids after the flagged 333.
    */
   static Variant variant340 = new Variant(340, true);
   static Variant variant341 = new Variant(341);
   static Variant variant342 = new Variant(342);
   static Variant variant343 = new Variant(343);
   static Variant variant344 = new Variant(344);
   static Variant variant345 = new Variant(345);
   static Variant variant346 = new Variant(346);
   static Variant variant347 = new Variant(347);
   static Variant variant348 = new Variant(348);
   static Variant variant349 = new Variant(349);
   static Variant variant350 = new Variant(350);
   static Variant variant351 = new Variant(351);
   static Variant variant352 = new Variant(352);
   static Variant variant353 = new Variant(353);
   static Variant variant354 = new Variant(354);
   static Variant variant355 = new Variant(355);
   static Variant variant356 = new Variant(356);
   static Variant variant357 = new Variant(357);
   static Variant variant358 = new Variant(358);
   static Variant variant359 = new Variant(359);
   static Variant variant360 = new Variant(360);
   static Variant variant361 = new Variant(361);
   static Variant variant362 = new Variant(362);
   /**
    * Built with members true.
    */
   static Variant variant363 = new Variant(363, true);
   static Variant variant364 = new Variant(364);
   static Variant variant365 = new Variant(365);
   /**
    * Built with members true, three ids after the flagged 363.
    */
   static Variant variant366 = new Variant(366, true);
   static Variant variant367 = new Variant(367);
   static Variant variant368 = new Variant(368);
   static Variant variant369 = new Variant(369);
   static Variant variant370 = new Variant(370);
   static Variant variant371 = new Variant(371);
   static Variant variant372 = new Variant(372);
   static Variant variant373 = new Variant(373);
   static Variant variant374 = new Variant(374);
   static Variant variant375 = new Variant(375);
   static Variant variant376 = new Variant(376);
   static Variant variant377 = new Variant(377);
   static Variant variant378 = new Variant(378);
   static Variant variant379 = new Variant(379);
   static Variant variant380 = new Variant(380);
   static Variant variant381 = new Variant(381);
   static Variant variant382 = new Variant(382);
   static Variant variant383 = new Variant(383);
   static Variant variant384 = new Variant(384);
   static Variant variant385 = new Variant(385);
   static Variant variant386 = new Variant(386);
   static Variant variant387 = new Variant(387);
   static Variant variant388 = new Variant(388);
   static Variant variant389 = new Variant(389);
   static Variant variant390 = new Variant(390);
   static Variant variant391 = new Variant(391);
   static Variant variant392 = new Variant(392);
   static Variant variant393 = new Variant(393);
   /**
    * Built with members true.
    */
   static Variant variant394 = new Variant(394, true);
   static Variant variant395 = new Variant(395);
   static Variant variant396 = new Variant(396);
   static Variant variant397 = new Variant(397);
   /**
    * Public and built with members true; with variant260 it is one of two fields that combine
    * both.
    */
   public static Variant variant398 = new Variant(398, true);
   static Variant variant399 = new Variant(399);
   /**
    * Built with members true, two ids after the public flagged variant398.
    */
   static Variant variant400 = new Variant(400, true);
   static Variant variant401 = new Variant(401);
   static Variant variant402 = new Variant(402);
   static Variant variant403 = new Variant(403);
   static Variant variant404 = new Variant(404);
   static Variant variant405 = new Variant(405);
   static Variant variant406 = new Variant(406);
   static Variant variant407 = new Variant(407);
   static Variant variant408 = new Variant(408);
   static Variant variant409 = new Variant(409);
   static Variant variant410 = new Variant(410);
   static Variant variant411 = new Variant(411);
   static Variant variant412 = new Variant(412);
   static Variant variant413 = new Variant(413);
   static Variant variant414 = new Variant(414);
   static Variant variant415 = new Variant(415);
   /**
    * Built with members true.
    */
   static Variant variant416 = new Variant(416, true);
   static Variant variant417 = new Variant(417);
   static Variant variant418 = new Variant(418);
   static Variant variant419 = new Variant(419);
   static Variant variant420 = new Variant(420);
   static Variant variant421 = new Variant(421);
   static Variant variant422 = new Variant(422);
   static Variant variant423 = new Variant(423);
   static Variant variant424 = new Variant(424);
   static Variant variant425 = new Variant(425);
   static Variant variant426 = new Variant(426);
   static Variant variant427 = new Variant(427);
   static Variant variant428 = new Variant(428);
   /**
    * Built with members true.
    */
   static Variant variant429 = new Variant(429, true);
   static Variant variant430 = new Variant(430);
   static Variant variant431 = new Variant(431);
   static Variant variant432 = new Variant(432);
   static Variant variant433 = new Variant(433);
   static Variant variant434 = new Variant(434);
   static Variant variant435 = new Variant(435);
   static Variant variant436 = new Variant(436);
   static Variant variant437 = new Variant(437);
   static Variant variant438 = new Variant(438);
   static Variant variant439 = new Variant(439);
   static Variant variant440 = new Variant(440);
   static Variant variant441 = new Variant(441);
   static Variant variant442 = new Variant(442);
   static Variant variant443 = new Variant(443);
   static Variant variant444 = new Variant(444);
   static Variant variant445 = new Variant(445);
   /**
    * Built with members true.
    */
   static Variant variant446 = new Variant(446, true);
   static Variant variant447 = new Variant(447);
   static Variant variant448 = new Variant(448);
   static Variant variant449 = new Variant(449);
   static Variant variant450 = new Variant(450);
   static Variant variant451 = new Variant(451);
   static Variant variant452 = new Variant(452);
   static Variant variant453 = new Variant(453);
   static Variant variant454 = new Variant(454);
   static Variant variant455 = new Variant(455);
   /**
    * Built with members true, paired with variant457 on the next line as consecutive flagged ids.
    */
   static Variant variant456 = new Variant(456, true);
   /**
    * Second of the consecutive flagged pair 456 and 457.
    */
   static Variant variant457 = new Variant(457, true);
   static Variant variant458 = new Variant(458);
   static Variant variant459 = new Variant(459);
   static Variant variant460 = new Variant(460);
   static Variant variant461 = new Variant(461);
   static Variant variant462 = new Variant(462);
   static Variant variant463 = new Variant(463);
   static Variant variant464 = new Variant(464);
   static Variant variant465 = new Variant(465);
   static Variant variant466 = new Variant(466);
   static Variant variant467 = new Variant(467);
   static Variant variant468 = new Variant(468);
   static Variant variant469 = new Variant(469);
   static Variant variant470 = new Variant(470);
   static Variant variant471 = new Variant(471);
   static Variant variant472 = new Variant(472);
   static Variant variant473 = new Variant(473);
   static Variant variant474 = new Variant(474);
   static Variant variant475 = new Variant(475);
   static Variant variant476 = new Variant(476);
   static Variant variant477 = new Variant(477);
   static Variant variant478 = new Variant(478);
   static Variant variant479 = new Variant(479);
   static Variant variant480 = new Variant(480);
   static Variant variant481 = new Variant(481);
   static Variant variant482 = new Variant(482);
   static Variant variant483 = new Variant(483);
   static Variant variant484 = new Variant(484);
   static Variant variant485 = new Variant(485);
   static Variant variant486 = new Variant(486);
   static Variant variant487 = new Variant(487);
   static Variant variant488 = new Variant(488);
   static Variant variant489 = new Variant(489);
   static Variant variant490 = new Variant(490);
   static Variant variant491 = new Variant(491);
   static Variant variant492 = new Variant(492);
   static Variant variant493 = new Variant(493);
   static Variant variant494 = new Variant(494);
   static Variant variant495 = new Variant(495);
   static Variant variant496 = new Variant(496);
   static Variant variant497 = new Variant(497);
   static Variant variant498 = new Variant(498);
   static Variant variant499 = new Variant(499);
   static Variant variant500 = new Variant(500);
   static Variant variant501 = new Variant(501);
   static Variant variant502 = new Variant(502);
   static Variant variant503 = new Variant(503);
   static Variant variant504 = new Variant(504);
   static Variant variant505 = new Variant(505);
   static Variant variant506 = new Variant(506);
   static Variant variant507 = new Variant(507);
   static Variant variant508 = new Variant(508);
   static Variant variant509 = new Variant(509);
   static Variant variant510 = new Variant(510);
   static Variant variant511 = new Variant(511);
   static Variant variant512 = new Variant(512);
   static Variant variant513 = new Variant(513);
   static Variant variant514 = new Variant(514);
   /**
    * Built with members true, paired with variant516 as consecutive flagged ids.
    */
   static Variant variant515 = new Variant(515, true);
   /**
    * Second of the consecutive flagged pair 515 and 516; the ids after it up to 578 take the
    * default false.
    */
   static Variant variant516 = new Variant(516, true);
   static Variant variant517 = new Variant(517);
   static Variant variant518 = new Variant(518);
   static Variant variant519 = new Variant(519);
   static Variant variant520 = new Variant(520);
   static Variant variant521 = new Variant(521);
   static Variant variant522 = new Variant(522);
   static Variant variant523 = new Variant(523);
   static Variant variant524 = new Variant(524);
   static Variant variant525 = new Variant(525);
   static Variant variant526 = new Variant(526);
   static Variant variant527 = new Variant(527);
   static Variant variant528 = new Variant(528);
   static Variant variant529 = new Variant(529);
   static Variant variant530 = new Variant(530);
   static Variant variant531 = new Variant(531);
   static Variant variant532 = new Variant(532);
   static Variant variant533 = new Variant(533);
   static Variant variant534 = new Variant(534);
   static Variant variant535 = new Variant(535);
   static Variant variant536 = new Variant(536);
   static Variant variant537 = new Variant(537);
   static Variant variant538 = new Variant(538);
   static Variant variant539 = new Variant(539);
   static Variant variant540 = new Variant(540);
   static Variant variant541 = new Variant(541);
   static Variant variant542 = new Variant(542);
   static Variant variant543 = new Variant(543);
   static Variant variant544 = new Variant(544);
   static Variant variant545 = new Variant(545);
   static Variant variant546 = new Variant(546);
   static Variant variant547 = new Variant(547);
   static Variant variant548 = new Variant(548);
   static Variant variant549 = new Variant(549);
   static Variant variant550 = new Variant(550);
   static Variant variant551 = new Variant(551);
   static Variant variant552 = new Variant(552);
   static Variant variant553 = new Variant(553);
   static Variant variant554 = new Variant(554);
   static Variant variant555 = new Variant(555);
   static Variant variant556 = new Variant(556);
   static Variant variant557 = new Variant(557);
   static Variant variant558 = new Variant(558);
   static Variant variant559 = new Variant(559);
   static Variant variant560 = new Variant(560);
   static Variant variant561 = new Variant(561);
   static Variant variant562 = new Variant(562);
   static Variant variant563 = new Variant(563);
   static Variant variant564 = new Variant(564);
   static Variant variant565 = new Variant(565);
   static Variant variant566 = new Variant(566);
   static Variant variant567 = new Variant(567);
   static Variant variant568 = new Variant(568);
   static Variant variant569 = new Variant(569);
   static Variant variant570 = new Variant(570);
   static Variant variant571 = new Variant(571);
   static Variant variant572 = new Variant(572);
   static Variant variant573 = new Variant(573);
   static Variant variant574 = new Variant(574);
   static Variant variant575 = new Variant(575);
   static Variant variant576 = new Variant(576);
   static Variant variant577 = new Variant(577);
   static Variant variant578 = new Variant(578);
   /**
    * Built with members true after a long run of unflagged ids.
    */
   static Variant variant579 = new Variant(579, true);
   static Variant variant580 = new Variant(580);
   static Variant variant581 = new Variant(581);
   static Variant variant582 = new Variant(582);
   static Variant variant583 = new Variant(583);
   static Variant variant584 = new Variant(584);
   static Variant variant585 = new Variant(585);
   static Variant variant586 = new Variant(586);
   static Variant variant587 = new Variant(587);
   static Variant variant588 = new Variant(588);
   static Variant variant589 = new Variant(589);
   static Variant variant590 = new Variant(590);
   static Variant variant591 = new Variant(591);
   static Variant variant592 = new Variant(592);
   static Variant variant593 = new Variant(593);
   static Variant variant594 = new Variant(594);
   static Variant variant595 = new Variant(595);
   static Variant variant596 = new Variant(596);
   static Variant variant597 = new Variant(597);
   static Variant variant598 = new Variant(598);
   static Variant variant599 = new Variant(599);
   static Variant variant600 = new Variant(600);
   /**
    * Built with members true.
    */
   static Variant variant601 = new Variant(601, true);
   static Variant variant602 = new Variant(602);
   static Variant variant603 = new Variant(603);
   static Variant variant604 = new Variant(604);
   static Variant variant605 = new Variant(605);
   static Variant variant606 = new Variant(606);
   static Variant variant607 = new Variant(607);
   static Variant variant608 = new Variant(608);
   static Variant variant609 = new Variant(609);
   static Variant variant610 = new Variant(610);
   static Variant variant611 = new Variant(611);
   static Variant variant612 = new Variant(612);
   static Variant variant613 = new Variant(613);
   static Variant variant614 = new Variant(614);
   static Variant variant615 = new Variant(615);
   static Variant variant616 = new Variant(616);
   static Variant variant617 = new Variant(617);
   static Variant variant618 = new Variant(618);
   static Variant variant619 = new Variant(619);
   static Variant variant620 = new Variant(620);
   static Variant variant621 = new Variant(621);
   static Variant variant622 = new Variant(622);
   static Variant variant623 = new Variant(623);
   static Variant variant624 = new Variant(624);
   static Variant variant625 = new Variant(625);
   /**
    * Public like variant260 and variant398 but built through the one-argument constructor, so its
    * members flag is false.
    */
   public static Variant variant626 = new Variant(626);
   static Variant variant627 = new Variant(627);
   static Variant variant628 = new Variant(628);
   static Variant variant629 = new Variant(629);
   static Variant variant630 = new Variant(630);
   static Variant variant631 = new Variant(631);
   static Variant variant632 = new Variant(632);
   static Variant variant633 = new Variant(633);
   static Variant variant634 = new Variant(634);
   static Variant variant635 = new Variant(635);
   static Variant variant636 = new Variant(636);
   static Variant variant637 = new Variant(637);
   static Variant variant638 = new Variant(638);
   static Variant variant639 = new Variant(639);
   static Variant variant640 = new Variant(640);
   static Variant variant641 = new Variant(641);
   static Variant variant642 = new Variant(642);
   static Variant variant643 = new Variant(643);
   static Variant variant644 = new Variant(644);
   static Variant variant645 = new Variant(645);
   static Variant variant646 = new Variant(646);
   static Variant variant647 = new Variant(647);
   static Variant variant648 = new Variant(648);
   static Variant variant649 = new Variant(649);
   static Variant variant650 = new Variant(650);
   static Variant variant651 = new Variant(651);
   static Variant variant652 = new Variant(652);
   static Variant variant653 = new Variant(653);
   static Variant variant654 = new Variant(654);
   static Variant variant655 = new Variant(655);
   static Variant variant656 = new Variant(656);
   static Variant variant657 = new Variant(657);
   static Variant variant658 = new Variant(658);
   static Variant variant659 = new Variant(659);
   static Variant variant660 = new Variant(660);
   static Variant variant661 = new Variant(661);
   static Variant variant662 = new Variant(662);
   static Variant variant663 = new Variant(663);
   /**
    * Built with members true.
    */
   static Variant variant664 = new Variant(664, true);
   static Variant variant665 = new Variant(665);
   static Variant variant666 = new Variant(666);
   static Variant variant667 = new Variant(667);
   static Variant variant668 = new Variant(668);
   static Variant variant669 = new Variant(669);
   static Variant variant670 = new Variant(670);
   static Variant variant671 = new Variant(671);
   static Variant variant672 = new Variant(672);
   static Variant variant673 = new Variant(673);
   static Variant variant674 = new Variant(674);
   static Variant variant675 = new Variant(675);
   static Variant variant676 = new Variant(676);
   static Variant variant677 = new Variant(677);
   static Variant variant678 = new Variant(678);
   static Variant variant679 = new Variant(679);
   static Variant variant680 = new Variant(680);
   static Variant variant681 = new Variant(681);
   static Variant variant682 = new Variant(682);
   static Variant variant683 = new Variant(683);
   static Variant variant684 = new Variant(684);
   static Variant variant685 = new Variant(685);
   static Variant variant686 = new Variant(686);
   static Variant variant687 = new Variant(687);
   static Variant variant688 = new Variant(688);
   static Variant variant689 = new Variant(689);
   static Variant variant690 = new Variant(690);
   static Variant variant691 = new Variant(691);
   static Variant variant692 = new Variant(692);
   static Variant variant693 = new Variant(693);
   static Variant variant694 = new Variant(694);
   static Variant variant695 = new Variant(695);
   static Variant variant696 = new Variant(696);
   static Variant variant697 = new Variant(697);
   static Variant variant698 = new Variant(698);
   static Variant variant699 = new Variant(699);
   static Variant variant700 = new Variant(700);
   static Variant variant701 = new Variant(701);
   static Variant variant702 = new Variant(702);
   static Variant variant703 = new Variant(703);
   static Variant variant704 = new Variant(704);
   static Variant variant705 = new Variant(705);
   static Variant variant706 = new Variant(706);
   static Variant variant707 = new Variant(707);
   static Variant variant708 = new Variant(708);
   static Variant variant709 = new Variant(709);
   static Variant variant710 = new Variant(710);
   static Variant variant711 = new Variant(711);
   static Variant variant712 = new Variant(712);
   static Variant variant713 = new Variant(713);
   static Variant variant714 = new Variant(714);
   static Variant variant715 = new Variant(715);
   static Variant variant716 = new Variant(716);
   static Variant variant717 = new Variant(717);
   static Variant variant718 = new Variant(718);
   static Variant variant719 = new Variant(719);
   static Variant variant720 = new Variant(720);
   static Variant variant721 = new Variant(721);
   static Variant variant722 = new Variant(722);
   static Variant variant723 = new Variant(723);
   static Variant variant724 = new Variant(724);
   static Variant variant725 = new Variant(725);
   static Variant variant726 = new Variant(726);
   static Variant variant727 = new Variant(727);
   static Variant variant728 = new Variant(728);
   static Variant variant729 = new Variant(729);
   static Variant variant730 = new Variant(730);
   static Variant variant731 = new Variant(731);
   static Variant variant732 = new Variant(732);
   static Variant variant733 = new Variant(733);
   static Variant variant734 = new Variant(734);
   static Variant variant735 = new Variant(735);
   static Variant variant736 = new Variant(736);
   static Variant variant737 = new Variant(737);
   static Variant variant738 = new Variant(738);
   static Variant variant739 = new Variant(739);
   static Variant variant740 = new Variant(740);
   static Variant variant741 = new Variant(741);
   static Variant variant742 = new Variant(742);
   static Variant variant743 = new Variant(743);
   static Variant variant744 = new Variant(744);
   static Variant variant745 = new Variant(745);
   static Variant variant746 = new Variant(746);
   static Variant variant747 = new Variant(747);
   static Variant variant748 = new Variant(748);
   static Variant variant749 = new Variant(749);
   static Variant variant750 = new Variant(750);
   static Variant variant751 = new Variant(751);
   static Variant variant752 = new Variant(752);
   static Variant variant753 = new Variant(753);
   static Variant variant754 = new Variant(754);
   static Variant variant755 = new Variant(755);
   static Variant variant756 = new Variant(756);
   static Variant variant757 = new Variant(757);
   static Variant variant758 = new Variant(758);
   static Variant variant759 = new Variant(759);
   static Variant variant760 = new Variant(760);
   /**
    * Built with members true.
    */
   static Variant variant761 = new Variant(761, true);
   static Variant variant762 = new Variant(762);
   static Variant variant763 = new Variant(763);
   static Variant variant764 = new Variant(764);
   static Variant variant765 = new Variant(765);
   static Variant variant766 = new Variant(766);
   static Variant variant767 = new Variant(767);
   static Variant variant768 = new Variant(768);
   /**
    * Built with members true, eight ids after the flagged 761.
    */
   static Variant variant769 = new Variant(769, true);
   static Variant variant770 = new Variant(770);
   static Variant variant771 = new Variant(771);
   static Variant variant772 = new Variant(772);
   static Variant variant773 = new Variant(773);
   static Variant variant774 = new Variant(774);
   static Variant variant775 = new Variant(775);
   static Variant variant776 = new Variant(776);
   static Variant variant777 = new Variant(777);
   static Variant variant778 = new Variant(778);
   static Variant variant779 = new Variant(779);
   static Variant variant780 = new Variant(780);
   /**
    * Built with members true.
    */
   static Variant variant781 = new Variant(781, true);
   static Variant variant782 = new Variant(782);
   static Variant variant783 = new Variant(783);
   static Variant variant784 = new Variant(784);
   /**
    * Built with members true, four ids after the flagged 781.
    */
   static Variant variant785 = new Variant(785, true);
   static Variant variant786 = new Variant(786);
   static Variant variant787 = new Variant(787);
   static Variant variant788 = new Variant(788);
   static Variant variant789 = new Variant(789);
   static Variant variant790 = new Variant(790);
   static Variant variant791 = new Variant(791);
   static Variant variant792 = new Variant(792);
   static Variant variant793 = new Variant(793);
   static Variant variant794 = new Variant(794);
   static Variant variant795 = new Variant(795);
   static Variant variant796 = new Variant(796);
   static Variant variant797 = new Variant(797);
   static Variant variant798 = new Variant(798);
   static Variant variant799 = new Variant(799);
   static Variant variant800 = new Variant(800);
   static Variant variant801 = new Variant(801);
   static Variant variant802 = new Variant(802);
   static Variant variant803 = new Variant(803);
   static Variant variant804 = new Variant(804);
   static Variant variant805 = new Variant(805);
   static Variant variant806 = new Variant(806);
   static Variant variant807 = new Variant(807);
   /**
    * Built with members true.
    */
   static Variant variant808 = new Variant(808, true);
   static Variant variant809 = new Variant(809);
   /**
    * Built with members true, two ids after the flagged 808.
    */
   static Variant variant810 = new Variant(810, true);
   static Variant variant811 = new Variant(811);
   static Variant variant812 = new Variant(812);
   static Variant variant813 = new Variant(813);
   static Variant variant814 = new Variant(814);
   static Variant variant815 = new Variant(815);
   static Variant variant816 = new Variant(816);
   static Variant variant817 = new Variant(817);
   static Variant variant818 = new Variant(818);
   static Variant variant819 = new Variant(819);
   static Variant variant820 = new Variant(820);
   static Variant variant821 = new Variant(821);
   static Variant variant822 = new Variant(822);
   static Variant variant823 = new Variant(823);
   static Variant variant824 = new Variant(824);
   static Variant variant825 = new Variant(825);
   static Variant variant826 = new Variant(826);
   static Variant variant827 = new Variant(827);
   static Variant variant828 = new Variant(828);
   static Variant variant829 = new Variant(829);
   static Variant variant830 = new Variant(830);
   static Variant variant831 = new Variant(831);
   static Variant variant832 = new Variant(832);
   static Variant variant833 = new Variant(833);
   static Variant variant834 = new Variant(834);
   static Variant variant835 = new Variant(835);
   static Variant variant836 = new Variant(836);
   static Variant variant837 = new Variant(837);
   static Variant variant838 = new Variant(838);
   static Variant variant839 = new Variant(839);
   static Variant variant840 = new Variant(840);
   static Variant variant841 = new Variant(841);
   static Variant variant842 = new Variant(842);
   static Variant variant843 = new Variant(843);
   static Variant variant844 = new Variant(844);
   static Variant variant845 = new Variant(845);
   static Variant variant846 = new Variant(846);
   static Variant variant847 = new Variant(847);
   static Variant variant848 = new Variant(848);
   static Variant variant849 = new Variant(849);
   static Variant variant850 = new Variant(850);
   static Variant variant851 = new Variant(851);
   static Variant variant852 = new Variant(852);
   /**
    * Built with members true.
    */
   static Variant variant853 = new Variant(853, true);
   static Variant variant854 = new Variant(854);
   static Variant variant855 = new Variant(855);
   static Variant variant856 = new Variant(856);
   static Variant variant857 = new Variant(857);
   static Variant variant858 = new Variant(858);
   static Variant variant859 = new Variant(859);
   static Variant variant860 = new Variant(860);
   static Variant variant861 = new Variant(861);
   static Variant variant862 = new Variant(862);
   static Variant variant863 = new Variant(863);
   static Variant variant864 = new Variant(864);
   static Variant variant865 = new Variant(865);
   static Variant variant866 = new Variant(866);
   static Variant variant867 = new Variant(867);
   /**
    * Built with members true.
    */
   static Variant variant868 = new Variant(868, true);
   static Variant variant869 = new Variant(869);
   static Variant variant870 = new Variant(870);
   static Variant variant871 = new Variant(871);
   static Variant variant872 = new Variant(872);
   static Variant variant873 = new Variant(873);
   static Variant variant874 = new Variant(874);
   static Variant variant875 = new Variant(875);
   static Variant variant876 = new Variant(876);
   static Variant variant877 = new Variant(877);
   static Variant variant878 = new Variant(878);
   static Variant variant879 = new Variant(879);
   static Variant variant880 = new Variant(880);
   static Variant variant881 = new Variant(881);
   static Variant variant882 = new Variant(882);
   static Variant variant883 = new Variant(883);
   static Variant variant884 = new Variant(884);
   static Variant variant885 = new Variant(885);
   static Variant variant886 = new Variant(886);
   static Variant variant887 = new Variant(887);
   static Variant variant888 = new Variant(888);
   static Variant variant889 = new Variant(889);
   static Variant variant890 = new Variant(890);
   static Variant variant891 = new Variant(891);
   static Variant variant892 = new Variant(892);
   static Variant variant893 = new Variant(893);
   static Variant variant894 = new Variant(894);
   /**
    * Built with members true.
    */
   static Variant variant895 = new Variant(895, true);
   static Variant variant896 = new Variant(896);
   static Variant variant897 = new Variant(897);
   static Variant variant898 = new Variant(898);
   /**
    * Built with members true, four ids after the flagged 895.
    */
   static Variant variant899 = new Variant(899, true);
   static Variant variant900 = new Variant(900);
   static Variant variant901 = new Variant(901);
   static Variant variant902 = new Variant(902);
   static Variant variant903 = new Variant(903);
   static Variant variant904 = new Variant(904);
   static Variant variant905 = new Variant(905);
   static Variant variant906 = new Variant(906);
   static Variant variant907 = new Variant(907);
   static Variant variant908 = new Variant(908);
   static Variant variant909 = new Variant(909);
   static Variant variant910 = new Variant(910);
   static Variant variant911 = new Variant(911);
   static Variant variant912 = new Variant(912);
   static Variant variant913 = new Variant(913);
   static Variant variant914 = new Variant(914);
   static Variant variant915 = new Variant(915);
   static Variant variant916 = new Variant(916);
   static Variant variant917 = new Variant(917);
   static Variant variant918 = new Variant(918);
   static Variant variant919 = new Variant(919);
   static Variant variant920 = new Variant(920);
   static Variant variant921 = new Variant(921);
   static Variant variant922 = new Variant(922);
   static Variant variant923 = new Variant(923);
   static Variant variant924 = new Variant(924);
   static Variant variant925 = new Variant(925);
   static Variant variant926 = new Variant(926);
   static Variant variant927 = new Variant(927);
   static Variant variant928 = new Variant(928);
   static Variant variant929 = new Variant(929);
   static Variant variant930 = new Variant(930);
   static Variant variant931 = new Variant(931);
   static Variant variant932 = new Variant(932);
   /**
    * Built with members true, paired with variant934 as consecutive flagged ids.
    */
   static Variant variant933 = new Variant(933, true);
   /**
    * Second of the consecutive flagged pair 933 and 934.
    */
   static Variant variant934 = new Variant(934, true);
   static Variant variant935 = new Variant(935);
   static Variant variant936 = new Variant(936);
   static Variant variant937 = new Variant(937);
   static Variant variant938 = new Variant(938);
   static Variant variant939 = new Variant(939);
   static Variant variant940 = new Variant(940);
   static Variant variant941 = new Variant(941);
   /**
    * Built with members true.
    */
   static Variant variant942 = new Variant(942, true);
   static Variant variant943 = new Variant(943);
   static Variant variant944 = new Variant(944);
   static Variant variant945 = new Variant(945);
   static Variant variant946 = new Variant(946);
   static Variant variant947 = new Variant(947);
   static Variant variant948 = new Variant(948);
   static Variant variant949 = new Variant(949);
   static Variant variant950 = new Variant(950);
   static Variant variant951 = new Variant(951);
   static Variant variant952 = new Variant(952);
   static Variant variant953 = new Variant(953);
   static Variant variant954 = new Variant(954);
   static Variant variant955 = new Variant(955);
   static Variant variant956 = new Variant(956);
   static Variant variant957 = new Variant(957);
   static Variant variant958 = new Variant(958);
   static Variant variant959 = new Variant(959);
   static Variant variant960 = new Variant(960);
   static Variant variant961 = new Variant(961);
   static Variant variant962 = new Variant(962);
   static Variant variant963 = new Variant(963);
   static Variant variant964 = new Variant(964);
   static Variant variant965 = new Variant(965);
   static Variant variant966 = new Variant(966);
   static Variant variant967 = new Variant(967);
   static Variant variant968 = new Variant(968);
   static Variant variant969 = new Variant(969);
   static Variant variant970 = new Variant(970);
   static Variant variant971 = new Variant(971);
   static Variant variant972 = new Variant(972);
   /**
    * Built with members true.
    */
   static Variant variant973 = new Variant(973, true);
   static Variant variant974 = new Variant(974);
   static Variant variant975 = new Variant(975);
   static Variant variant976 = new Variant(976);
   static Variant variant977 = new Variant(977);
   static Variant variant978 = new Variant(978);
   static Variant variant979 = new Variant(979);
   static Variant variant980 = new Variant(980);
   static Variant variant981 = new Variant(981);
   static Variant variant982 = new Variant(982);
   /**
    * Built with members true.
    */
   static Variant variant983 = new Variant(983, true);
   static Variant variant984 = new Variant(984);
   static Variant variant985 = new Variant(985);
   static Variant variant986 = new Variant(986);
   static Variant variant987 = new Variant(987);
   static Variant variant988 = new Variant(988);
   static Variant variant989 = new Variant(989);
   static Variant variant990 = new Variant(990);
   static Variant variant991 = new Variant(991);
   static Variant variant992 = new Variant(992);
   static Variant variant993 = new Variant(993);
   static Variant variant994 = new Variant(994);
   static Variant variant995 = new Variant(995);
   static Variant variant996 = new Variant(996);
   static Variant variant997 = new Variant(997);
   static Variant variant998 = new Variant(998);
   static Variant variant999 = new Variant(999);
   static Variant variant1000 = new Variant(1000);
   static Variant variant1001 = new Variant(1001);
   static Variant variant1002 = new Variant(1002);
   static Variant variant1003 = new Variant(1003);
   static Variant variant1004 = new Variant(1004);
   /**
    * The highest id built with members true; the only id above it, 1006, takes the default false.
    */
   static Variant variant1005 = new Variant(1005, true);
   /**
    * The highest id and the last entry in both returned arrays. A new instance needs its own field
    * here and an entry in both array literals, or the arrays will not include it.
    */
   static Variant variant1006 = new Variant(1006);
   /**
    * Holds the id in the scaled, wrapped form the constructor computes, not the plain id. It is
    * public and not final, so a write to it changes the value seen by every holder of the shared
    * instance.
    */
   public int numericId;
   /**
    * False unless the constructor was given true; like numericId it is public and mutable, and
    * each instance is shared through a static field, so a change here is seen everywhere.
    */
   public boolean members;

   /**
    * Delegates to the two-argument constructor with members false, so the id goes through the same
    * scaling there; only constructor calls that pass true produce an instance with the flag set.
    */
   Variant(int id) {
      this(id, false);
   }

   /**
    * Returns a newly allocated array on each call, holding the 1007 shared instances with the one
    * for id n at index n. Callers may reorder or overwrite slots without affecting other callers.
    * The instances themselves are placed by reference, so changes to their fields are seen by
    * everyone.
    */
   public static Variant[] allVariants() {
      // The literal reads the static fields at call time and lists them in id order. Any later
      // reassignment of a package-private field therefore shows up in later arrays.
      return new Variant[]{
         variant0, variant1, variant2, variant3, variant4, variant5, variant6, variant7, variant8, variant9,
         variant10, variant11, variant12, variant13, variant14, variant15, variant16, variant17, variant18, variant19,
         variant20, variant21, variant22, variant23, variant24, variant25, variant26, variant27, variant28, variant29,
         variant30, variant31, variant32, variant33, variant34, variant35, variant36, variant37, variant38, variant39,
         variant40, variant41, variant42, variant43, variant44, variant45, variant46, variant47, variant48, variant49,
         variant50, variant51, variant52, variant53, variant54, variant55, variant56, variant57, variant58, variant59,
         variant60, variant61, variant62, variant63, variant64, variant65, variant66, variant67, variant68, variant69,
         variant70, variant71, variant72, variant73, variant74, variant75, variant76, variant77, variant78, variant79,
         variant80, variant81, variant82, variant83, variant84, variant85, variant86, variant87, variant88, variant89,
         variant90, variant91, variant92, variant93, variant94, variant95, variant96, variant97, variant98, variant99,
         variant100, variant101, variant102, variant103, variant104, variant105, variant106, variant107, variant108, variant109,
         variant110, variant111, variant112, variant113, variant114, variant115, variant116, variant117, variant118, variant119,
         variant120, variant121, variant122, variant123, variant124, variant125, variant126, variant127, variant128, variant129,
         variant130, variant131, variant132, variant133, variant134, variant135, variant136, variant137, variant138, variant139,
         variant140, variant141, variant142, variant143, variant144, variant145, variant146, variant147, variant148, variant149,
         variant150, variant151, variant152, variant153, variant154, variant155, variant156, variant157, variant158, variant159,
         variant160, variant161, variant162, variant163, variant164, variant165, variant166, variant167, variant168, variant169,
         variant170, variant171, variant172, variant173, variant174, variant175, variant176, variant177, variant178, variant179,
         variant180, variant181, variant182, variant183, variant184, variant185, variant186, variant187, variant188, variant189,
         variant190, variant191, variant192, variant193, variant194, variant195, variant196, variant197, variant198, variant199,
         variant200, variant201, variant202, variant203, variant204, variant205, variant206, variant207, variant208, variant209,
         variant210, variant211, variant212, variant213, variant214, variant215, variant216, variant217, variant218, variant219,
         variant220, variant221, variant222, variant223, variant224, variant225, variant226, variant227, variant228, variant229,
         variant230, variant231, variant232, variant233, variant234, variant235, variant236, variant237, variant238, variant239,
         variant240, variant241, variant242, variant243, variant244, variant245, variant246, variant247, variant248, variant249,
         variant250, variant251, variant252, variant253, variant254, variant255, variant256, variant257, variant258, variant259,
         variant260, variant261, variant262, variant263, variant264, variant265, variant266, variant267, variant268, variant269,
         variant270, variant271, variant272, variant273, variant274, variant275, variant276, variant277, variant278, variant279,
         variant280, variant281, variant282, variant283, variant284, variant285, variant286, variant287, variant288, variant289,
         variant290, variant291, variant292, variant293, variant294, variant295, variant296, variant297, variant298, variant299,
         variant300, variant301, variant302, variant303, variant304, variant305, variant306, variant307, variant308, variant309,
         variant310, variant311, variant312, variant313, variant314, variant315, variant316, variant317, variant318, variant319,
         variant320, variant321, variant322, variant323, variant324, variant325, variant326, variant327, variant328, variant329,
         variant330, variant331, variant332, variant333, variant334, variant335, variant336, variant337, variant338, variant339,
         variant340, variant341, variant342, variant343, variant344, variant345, variant346, variant347, variant348, variant349,
         variant350, variant351, variant352, variant353, variant354, variant355, variant356, variant357, variant358, variant359,
         variant360, variant361, variant362, variant363, variant364, variant365, variant366, variant367, variant368, variant369,
         variant370, variant371, variant372, variant373, variant374, variant375, variant376, variant377, variant378, variant379,
         variant380, variant381, variant382, variant383, variant384, variant385, variant386, variant387, variant388, variant389,
         variant390, variant391, variant392, variant393, variant394, variant395, variant396, variant397, variant398, variant399,
         variant400, variant401, variant402, variant403, variant404, variant405, variant406, variant407, variant408, variant409,
         variant410, variant411, variant412, variant413, variant414, variant415, variant416, variant417, variant418, variant419,
         variant420, variant421, variant422, variant423, variant424, variant425, variant426, variant427, variant428, variant429,
         variant430, variant431, variant432, variant433, variant434, variant435, variant436, variant437, variant438, variant439,
         variant440, variant441, variant442, variant443, variant444, variant445, variant446, variant447, variant448, variant449,
         variant450, variant451, variant452, variant453, variant454, variant455, variant456, variant457, variant458, variant459,
         variant460, variant461, variant462, variant463, variant464, variant465, variant466, variant467, variant468, variant469,
         variant470, variant471, variant472, variant473, variant474, variant475, variant476, variant477, variant478, variant479,
         variant480, variant481, variant482, variant483, variant484, variant485, variant486, variant487, variant488, variant489,
         variant490, variant491, variant492, variant493, variant494, variant495, variant496, variant497, variant498, variant499,
         variant500, variant501, variant502, variant503, variant504, variant505, variant506, variant507, variant508, variant509,
         variant510, variant511, variant512, variant513, variant514, variant515, variant516, variant517, variant518, variant519,
         variant520, variant521, variant522, variant523, variant524, variant525, variant526, variant527, variant528, variant529,
         variant530, variant531, variant532, variant533, variant534, variant535, variant536, variant537, variant538, variant539,
         variant540, variant541, variant542, variant543, variant544, variant545, variant546, variant547, variant548, variant549,
         variant550, variant551, variant552, variant553, variant554, variant555, variant556, variant557, variant558, variant559,
         variant560, variant561, variant562, variant563, variant564, variant565, variant566, variant567, variant568, variant569,
         variant570, variant571, variant572, variant573, variant574, variant575, variant576, variant577, variant578, variant579,
         variant580, variant581, variant582, variant583, variant584, variant585, variant586, variant587, variant588, variant589,
         variant590, variant591, variant592, variant593, variant594, variant595, variant596, variant597, variant598, variant599,
         variant600, variant601, variant602, variant603, variant604, variant605, variant606, variant607, variant608, variant609,
         variant610, variant611, variant612, variant613, variant614, variant615, variant616, variant617, variant618, variant619,
         variant620, variant621, variant622, variant623, variant624, variant625, variant626, variant627, variant628, variant629,
         variant630, variant631, variant632, variant633, variant634, variant635, variant636, variant637, variant638, variant639,
         variant640, variant641, variant642, variant643, variant644, variant645, variant646, variant647, variant648, variant649,
         variant650, variant651, variant652, variant653, variant654, variant655, variant656, variant657, variant658, variant659,
         variant660, variant661, variant662, variant663, variant664, variant665, variant666, variant667, variant668, variant669,
         variant670, variant671, variant672, variant673, variant674, variant675, variant676, variant677, variant678, variant679,
         variant680, variant681, variant682, variant683, variant684, variant685, variant686, variant687, variant688, variant689,
         variant690, variant691, variant692, variant693, variant694, variant695, variant696, variant697, variant698, variant699,
         variant700, variant701, variant702, variant703, variant704, variant705, variant706, variant707, variant708, variant709,
         variant710, variant711, variant712, variant713, variant714, variant715, variant716, variant717, variant718, variant719,
         variant720, variant721, variant722, variant723, variant724, variant725, variant726, variant727, variant728, variant729,
         variant730, variant731, variant732, variant733, variant734, variant735, variant736, variant737, variant738, variant739,
         variant740, variant741, variant742, variant743, variant744, variant745, variant746, variant747, variant748, variant749,
         variant750, variant751, variant752, variant753, variant754, variant755, variant756, variant757, variant758, variant759,
         variant760, variant761, variant762, variant763, variant764, variant765, variant766, variant767, variant768, variant769,
         variant770, variant771, variant772, variant773, variant774, variant775, variant776, variant777, variant778, variant779,
         variant780, variant781, variant782, variant783, variant784, variant785, variant786, variant787, variant788, variant789,
         variant790, variant791, variant792, variant793, variant794, variant795, variant796, variant797, variant798, variant799,
         variant800, variant801, variant802, variant803, variant804, variant805, variant806, variant807, variant808, variant809,
         variant810, variant811, variant812, variant813, variant814, variant815, variant816, variant817, variant818, variant819,
         variant820, variant821, variant822, variant823, variant824, variant825, variant826, variant827, variant828, variant829,
         variant830, variant831, variant832, variant833, variant834, variant835, variant836, variant837, variant838, variant839,
         variant840, variant841, variant842, variant843, variant844, variant845, variant846, variant847, variant848, variant849,
         variant850, variant851, variant852, variant853, variant854, variant855, variant856, variant857, variant858, variant859,
         variant860, variant861, variant862, variant863, variant864, variant865, variant866, variant867, variant868, variant869,
         variant870, variant871, variant872, variant873, variant874, variant875, variant876, variant877, variant878, variant879,
         variant880, variant881, variant882, variant883, variant884, variant885, variant886, variant887, variant888, variant889,
         variant890, variant891, variant892, variant893, variant894, variant895, variant896, variant897, variant898, variant899,
         variant900, variant901, variant902, variant903, variant904, variant905, variant906, variant907, variant908, variant909,
         variant910, variant911, variant912, variant913, variant914, variant915, variant916, variant917, variant918, variant919,
         variant920, variant921, variant922, variant923, variant924, variant925, variant926, variant927, variant928, variant929,
         variant930, variant931, variant932, variant933, variant934, variant935, variant936, variant937, variant938, variant939,
         variant940, variant941, variant942, variant943, variant944, variant945, variant946, variant947, variant948, variant949,
         variant950, variant951, variant952, variant953, variant954, variant955, variant956, variant957, variant958, variant959,
         variant960, variant961, variant962, variant963, variant964, variant965, variant966, variant967, variant968, variant969,
         variant970, variant971, variant972, variant973, variant974, variant975, variant976, variant977, variant978, variant979,
         variant980, variant981, variant982, variant983, variant984, variant985, variant986, variant987, variant988, variant989,
         variant990, variant991, variant992, variant993, variant994, variant995, variant996, variant997, variant998, variant999,
         variant1000, variant1001, variant1002, variant1003, variant1004, variant1005, variant1006};
   }

   /**
    * Scales the id under 32-bit int wrap-around: id 1 gives 219905763, id 9 gives 1979151867 and
    * id 10 wraps to -2095909666. The multiplier is odd, so multiplying by it is one-to-one modulo
    * 2 to the 32, and distinct ids keep distinct stored values even after wrapping.
    */
   Variant(int id, boolean members) {
      // the id is kept multiplied by a constant; readers multiply it back
      this.numericId = id * 219905763;
      // The flag is stored as given with no check; the same value stays in place only as long as
      // no code writes the public field afterwards.
      this.members = members;
   }

   /**
    * Builds the same kind of fresh array as allVariants, with the same instances in the same
    * order, through a local variable before returning it.
    */
   public static Variant[] allVariantsCopy() {
      // Entries are read when this line runs. If it ran during this class's own static
      // initialisation, before the later fields had been assigned, those slots would hold null.
      Variant[] variants = new Variant[]{
         variant0, variant1, variant2, variant3, variant4, variant5, variant6, variant7, variant8, variant9,
         variant10, variant11, variant12, variant13, variant14, variant15, variant16, variant17, variant18, variant19,
         variant20, variant21, variant22, variant23, variant24, variant25, variant26, variant27, variant28, variant29,
         variant30, variant31, variant32, variant33, variant34, variant35, variant36, variant37, variant38, variant39,
         variant40, variant41, variant42, variant43, variant44, variant45, variant46, variant47, variant48, variant49,
         variant50, variant51, variant52, variant53, variant54, variant55, variant56, variant57, variant58, variant59,
         variant60, variant61, variant62, variant63, variant64, variant65, variant66, variant67, variant68, variant69,
         variant70, variant71, variant72, variant73, variant74, variant75, variant76, variant77, variant78, variant79,
         variant80, variant81, variant82, variant83, variant84, variant85, variant86, variant87, variant88, variant89,
         variant90, variant91, variant92, variant93, variant94, variant95, variant96, variant97, variant98, variant99,
         variant100, variant101, variant102, variant103, variant104, variant105, variant106, variant107, variant108, variant109,
         variant110, variant111, variant112, variant113, variant114, variant115, variant116, variant117, variant118, variant119,
         variant120, variant121, variant122, variant123, variant124, variant125, variant126, variant127, variant128, variant129,
         variant130, variant131, variant132, variant133, variant134, variant135, variant136, variant137, variant138, variant139,
         variant140, variant141, variant142, variant143, variant144, variant145, variant146, variant147, variant148, variant149,
         variant150, variant151, variant152, variant153, variant154, variant155, variant156, variant157, variant158, variant159,
         variant160, variant161, variant162, variant163, variant164, variant165, variant166, variant167, variant168, variant169,
         variant170, variant171, variant172, variant173, variant174, variant175, variant176, variant177, variant178, variant179,
         variant180, variant181, variant182, variant183, variant184, variant185, variant186, variant187, variant188, variant189,
         variant190, variant191, variant192, variant193, variant194, variant195, variant196, variant197, variant198, variant199,
         variant200, variant201, variant202, variant203, variant204, variant205, variant206, variant207, variant208, variant209,
         variant210, variant211, variant212, variant213, variant214, variant215, variant216, variant217, variant218, variant219,
         variant220, variant221, variant222, variant223, variant224, variant225, variant226, variant227, variant228, variant229,
         variant230, variant231, variant232, variant233, variant234, variant235, variant236, variant237, variant238, variant239,
         variant240, variant241, variant242, variant243, variant244, variant245, variant246, variant247, variant248, variant249,
         variant250, variant251, variant252, variant253, variant254, variant255, variant256, variant257, variant258, variant259,
         variant260, variant261, variant262, variant263, variant264, variant265, variant266, variant267, variant268, variant269,
         variant270, variant271, variant272, variant273, variant274, variant275, variant276, variant277, variant278, variant279,
         variant280, variant281, variant282, variant283, variant284, variant285, variant286, variant287, variant288, variant289,
         variant290, variant291, variant292, variant293, variant294, variant295, variant296, variant297, variant298, variant299,
         variant300, variant301, variant302, variant303, variant304, variant305, variant306, variant307, variant308, variant309,
         variant310, variant311, variant312, variant313, variant314, variant315, variant316, variant317, variant318, variant319,
         variant320, variant321, variant322, variant323, variant324, variant325, variant326, variant327, variant328, variant329,
         variant330, variant331, variant332, variant333, variant334, variant335, variant336, variant337, variant338, variant339,
         variant340, variant341, variant342, variant343, variant344, variant345, variant346, variant347, variant348, variant349,
         variant350, variant351, variant352, variant353, variant354, variant355, variant356, variant357, variant358, variant359,
         variant360, variant361, variant362, variant363, variant364, variant365, variant366, variant367, variant368, variant369,
         variant370, variant371, variant372, variant373, variant374, variant375, variant376, variant377, variant378, variant379,
         variant380, variant381, variant382, variant383, variant384, variant385, variant386, variant387, variant388, variant389,
         variant390, variant391, variant392, variant393, variant394, variant395, variant396, variant397, variant398, variant399,
         variant400, variant401, variant402, variant403, variant404, variant405, variant406, variant407, variant408, variant409,
         variant410, variant411, variant412, variant413, variant414, variant415, variant416, variant417, variant418, variant419,
         variant420, variant421, variant422, variant423, variant424, variant425, variant426, variant427, variant428, variant429,
         variant430, variant431, variant432, variant433, variant434, variant435, variant436, variant437, variant438, variant439,
         variant440, variant441, variant442, variant443, variant444, variant445, variant446, variant447, variant448, variant449,
         variant450, variant451, variant452, variant453, variant454, variant455, variant456, variant457, variant458, variant459,
         variant460, variant461, variant462, variant463, variant464, variant465, variant466, variant467, variant468, variant469,
         variant470, variant471, variant472, variant473, variant474, variant475, variant476, variant477, variant478, variant479,
         variant480, variant481, variant482, variant483, variant484, variant485, variant486, variant487, variant488, variant489,
         variant490, variant491, variant492, variant493, variant494, variant495, variant496, variant497, variant498, variant499,
         variant500, variant501, variant502, variant503, variant504, variant505, variant506, variant507, variant508, variant509,
         variant510, variant511, variant512, variant513, variant514, variant515, variant516, variant517, variant518, variant519,
         variant520, variant521, variant522, variant523, variant524, variant525, variant526, variant527, variant528, variant529,
         variant530, variant531, variant532, variant533, variant534, variant535, variant536, variant537, variant538, variant539,
         variant540, variant541, variant542, variant543, variant544, variant545, variant546, variant547, variant548, variant549,
         variant550, variant551, variant552, variant553, variant554, variant555, variant556, variant557, variant558, variant559,
         variant560, variant561, variant562, variant563, variant564, variant565, variant566, variant567, variant568, variant569,
         variant570, variant571, variant572, variant573, variant574, variant575, variant576, variant577, variant578, variant579,
         variant580, variant581, variant582, variant583, variant584, variant585, variant586, variant587, variant588, variant589,
         variant590, variant591, variant592, variant593, variant594, variant595, variant596, variant597, variant598, variant599,
         variant600, variant601, variant602, variant603, variant604, variant605, variant606, variant607, variant608, variant609,
         variant610, variant611, variant612, variant613, variant614, variant615, variant616, variant617, variant618, variant619,
         variant620, variant621, variant622, variant623, variant624, variant625, variant626, variant627, variant628, variant629,
         variant630, variant631, variant632, variant633, variant634, variant635, variant636, variant637, variant638, variant639,
         variant640, variant641, variant642, variant643, variant644, variant645, variant646, variant647, variant648, variant649,
         variant650, variant651, variant652, variant653, variant654, variant655, variant656, variant657, variant658, variant659,
         variant660, variant661, variant662, variant663, variant664, variant665, variant666, variant667, variant668, variant669,
         variant670, variant671, variant672, variant673, variant674, variant675, variant676, variant677, variant678, variant679,
         variant680, variant681, variant682, variant683, variant684, variant685, variant686, variant687, variant688, variant689,
         variant690, variant691, variant692, variant693, variant694, variant695, variant696, variant697, variant698, variant699,
         variant700, variant701, variant702, variant703, variant704, variant705, variant706, variant707, variant708, variant709,
         variant710, variant711, variant712, variant713, variant714, variant715, variant716, variant717, variant718, variant719,
         variant720, variant721, variant722, variant723, variant724, variant725, variant726, variant727, variant728, variant729,
         variant730, variant731, variant732, variant733, variant734, variant735, variant736, variant737, variant738, variant739,
         variant740, variant741, variant742, variant743, variant744, variant745, variant746, variant747, variant748, variant749,
         variant750, variant751, variant752, variant753, variant754, variant755, variant756, variant757, variant758, variant759,
         variant760, variant761, variant762, variant763, variant764, variant765, variant766, variant767, variant768, variant769,
         variant770, variant771, variant772, variant773, variant774, variant775, variant776, variant777, variant778, variant779,
         variant780, variant781, variant782, variant783, variant784, variant785, variant786, variant787, variant788, variant789,
         variant790, variant791, variant792, variant793, variant794, variant795, variant796, variant797, variant798, variant799,
         variant800, variant801, variant802, variant803, variant804, variant805, variant806, variant807, variant808, variant809,
         variant810, variant811, variant812, variant813, variant814, variant815, variant816, variant817, variant818, variant819,
         variant820, variant821, variant822, variant823, variant824, variant825, variant826, variant827, variant828, variant829,
         variant830, variant831, variant832, variant833, variant834, variant835, variant836, variant837, variant838, variant839,
         variant840, variant841, variant842, variant843, variant844, variant845, variant846, variant847, variant848, variant849,
         variant850, variant851, variant852, variant853, variant854, variant855, variant856, variant857, variant858, variant859,
         variant860, variant861, variant862, variant863, variant864, variant865, variant866, variant867, variant868, variant869,
         variant870, variant871, variant872, variant873, variant874, variant875, variant876, variant877, variant878, variant879,
         variant880, variant881, variant882, variant883, variant884, variant885, variant886, variant887, variant888, variant889,
         variant890, variant891, variant892, variant893, variant894, variant895, variant896, variant897, variant898, variant899,
         variant900, variant901, variant902, variant903, variant904, variant905, variant906, variant907, variant908, variant909,
         variant910, variant911, variant912, variant913, variant914, variant915, variant916, variant917, variant918, variant919,
         variant920, variant921, variant922, variant923, variant924, variant925, variant926, variant927, variant928, variant929,
         variant930, variant931, variant932, variant933, variant934, variant935, variant936, variant937, variant938, variant939,
         variant940, variant941, variant942, variant943, variant944, variant945, variant946, variant947, variant948, variant949,
         variant950, variant951, variant952, variant953, variant954, variant955, variant956, variant957, variant958, variant959,
         variant960, variant961, variant962, variant963, variant964, variant965, variant966, variant967, variant968, variant969,
         variant970, variant971, variant972, variant973, variant974, variant975, variant976, variant977, variant978, variant979,
         variant980, variant981, variant982, variant983, variant984, variant985, variant986, variant987, variant988, variant989,
         variant990, variant991, variant992, variant993, variant994, variant995, variant996, variant997, variant998, variant999,
         variant1000, variant1001, variant1002, variant1003, variant1004, variant1005, variant1006};
      // The caller receives the only reference to this array; nothing in the class keeps it.
      return variants;
   }

   /**
    * Writes one value from the preferences onto the script's int stack; the byte parameter is not
    * read.
    */
   static final void pushScriptValue(ScriptStack stack, byte unused) {
      // Java evaluates the array index before the right-hand side, so the stored stack pointer is
      // raised by its fixed step before getValue runs. If getValue throws, or the slot falls
      // outside intStack, the pointer stays raised and no value is written. The slot written is
      // the raised pointer, read through its multiplier, minus one.
      stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.clampedState.getValue(-1452175143);
   }

   /**
    * Writes the encoded preferences to a preference file opened under the running game's name. It
    * returns normally whether or not the open, encode, write or close succeeds. The byte parameter
    * is not read.
    */
   public static void saveBufferToFile(byte unused) {
      // Set to null before the first try so the second block can tell whether opening succeeded
      // and close only a handle that exists.
      FileHandle handle = null;
      // write and close failures are ignored
      try {
         // If this call throws, handle stays null, the encode and write are skipped and the close
         // block does nothing.
         handle = GameShell.openPreferences("", client.gameInfo.name, true);
         // Encoding happens after the file is opened, so a failure here still leaves an open
         // handle, which the second block then closes.
         RSByteBuffer buffer = ClientState.preferences.encodeAlt(1745896255);
         // Writes buffer.data from offset 0 for a length read from the buffer's position field
         // through a multiplier, rather than the full length of the data array.
         handle.write(buffer.data, 0, buffer.position * -463893485, (byte) 55);
      } catch (Exception e) {
      }
      // A separate try, so a failure while opening, encoding or writing still reaches the close.
      // Catching Exception covers checked and runtime exceptions but lets Errors propagate out of
      // the method.
      try {
         // A null handle means openPreferences threw, and closing is skipped.
         if (handle != null) {
            // An exception from close is swallowed too, so the caller cannot tell whether the file
            // was fully written.
            handle.close(-1058194261);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Answers from the shared static field IdEnum.cachedMaxId and rebuilds it from
    * getTextureCategories only when it holds the sentinel; the int parameter is not read. The
    * field lives on IdEnum, so any code that sets it back to the sentinel forces the next call
    * here to rescan.
    */
   public static int computeMaxSlot(int unused) {
      // computed once: the largest id plus one, cached until reset to -1
      if (-1 == IdEnum.cachedMaxId * 381834611) {
         // The category list is fetched only on this rebuild path, so changes to it are not seen
         // until the cache is reset.
         IdEnum[] enums = CacheSlotLoader.getTextureCategories(1470307053);
         // An empty array skips the loop and leaves the cache at -1, and the increment below then
         // makes the result 0. Since 0 is not the sentinel, later calls do not rescan.
         for (int i = 0; i < enums.length; i++) {
            IdEnum textureCategory = enums[i];
            // The running maximum starts at the sentinel -1, so the first entry with an id of 0 or
            // more replaces it, and ids below -1 never do. For ids 3, 7 and 5 the cache becomes 3,
            // then 7, and 5 leaves it at 7. The strict comparison means an equal id does not
            // rewrite it.
            if (textureCategory.id * -1432804073 > 381834611 * IdEnum.cachedMaxId) {
               // Stores the id in the field's own scaled form, which is why a different multiplier
               // appears here than in the comparison.
               IdEnum.cachedMaxId = textureCategory.id * 1470916813;
            }
         }

         // Runs once per rebuild, after the loop; with ids 3, 7 and 5 the value returned from now
         // on is 8.
         IdEnum.cachedMaxId += 1519966139;
      }

      // The cached path and the rebuild path both return through this read, so they give the same
      // result for the same stored field.
      return IdEnum.cachedMaxId * 381834611;
   }

   /**
    * Handles a script call that sets one model id in a location's model buffer. It pops a value
    * and a one-based index, requires the definition's model kind to read as 6, creates the buffer
    * if needed, gives it a fresh key and writes the value. The int parameter is not read.
    */
   static final void setArrayElement(LocationDefinition definition, ScriptStack stack, int unused) {
      // The first pop takes the value, so the script pushes the index before the value. For a
      // stack ending in 3 and then 500, the value is 500 and the index is 3.
      int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
      // Converts the script's one-based index to zero-based: a script index of 3 targets
      // modelIds[2], while 0 becomes -1 and is rejected below. Both pops happen before any check,
      // so the stack pointer stays lowered even when the method throws.
      int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] - 1;
      // Only definitions whose model kind reads as 6 are accepted; any other kind throws with an
      // empty message after both values have already been popped.
      if (definition.modelKind * 1461600433 != 6) {
         throw new RuntimeException("");
      } else {
         // The object definition is looked up by the location's model identifier on each call, and
         // its modelIds array supplies the bound for the index check.
         ObjectDefinition4 objectDefinition = ObjectLoaderHolder.loader.getDefinition(definition.modelIdent * 475904177, (byte) -116);
         // The buffer is built from the object definition only on the first call; later calls
         // reuse it, so values written by earlier calls stay in place.
         if (definition.modelBuffer == null) {
            definition.modelBuffer = new ModelBuffer(objectDefinition, true);
         }

         // A new key is taken from SegmentCache.nextUid on every call that passes the kind check,
         // before the bounds check. A call that then throws for a bad index has therefore already
         // replaced the key.
         definition.modelBuffer.key = SegmentCache.nextUid(-564281752) * 7784618002248279585L;
         // The range check uses the object definition's modelIds length, not the buffer's. With
         // three model ids, script indexes 1 to 3 are accepted and 4 is rejected.
         if (index >= 0 && index < objectDefinition.modelIds.length) {
            // Only this one slot changes; the other entries in the buffer keep their previous
            // values.
            definition.modelBuffer.modelIds[index] = value;
            // Reached only after a successful write, and passes the location definition itself.
            RequestQueue.markVisible(definition, 1465104083);
         } else {
            // The message carries the zero-based index, so a script index of 0 reports -1 and a
            // script index of 4 reports 3.
            throw new RuntimeException("" + index);
         }
      }
   }

   /**
    * Maps five message codes to interface openings at x and y: each code from 1008 to 1012 picks
    * the OpcodeGroup constant with the same number. Any other code does nothing, and z is never
    * read. For example, i = 1010 opens OpcodeGroup.opcode1010, while i = 1013 returns without
    * effect.
    */
   static void dispatchMessage(int i, int x, int y, int z) {
      // The codes are tested in ascending order and the branches exclude each other, so at most
      // one interface opens per call.
      if (1008 == i) {
         // Each branch also passes its own byte constant, and these differ between the five calls.
         LocationDefinition.openInterface(OpcodeGroup.opcode1008, x, y, (byte) -45);
      } else if (i == 1009) {
         LocationDefinition.openInterface(OpcodeGroup.opcode1009, x, y, (byte) 75);
      } else if (i == 1010) {
         LocationDefinition.openInterface(OpcodeGroup.opcode1010, x, y, (byte) -57);
      } else if (i == 1011) {
         LocationDefinition.openInterface(OpcodeGroup.opcode1011, x, y, (byte) 13);
      } else if (1012 == i) {
         // The last code handled; 1007, 1013 and every other value fall through all five tests.
         LocationDefinition.openInterface(OpcodeGroup.opcode1012, x, y, (byte) -52);
      }
   }

   /**
    * Builds and draws the status line for the current menu or target selection into the status
    * component's text area. It does nothing unless there are at least two menu entries or target
    * mode is on, and nothing while a component is active. The int parameter is not read.
    */
   static void drawStatusOverlay(Renderer renderer, int unused) {
      // The menu count is read through its multiplier each time it is used; with a count of 1 and
      // target mode off, nothing is drawn.
      if (1213365523 * CameraState.menuCount >= 2 || client.targetModeActive) {
         // A non-null active component suppresses the line entirely, even when the menu or target
         // condition holds.
         if (client.activeComponent == null) {
            // Declared without a value; each path below either assigns it or returns, so it is set
            // before any use.
            String string;
            // Target mode decides the text only while the menu count is under 2; with two or more
            // entries the menu text is shown instead, even in target mode.
            if (client.targetModeActive && CameraState.menuCount * 1213365523 < 2) {
               // Joins the target prefix, the target text in IcmpHolder.language, the target name,
               // one space and MarkupUtils.arrow.
               string = client.targetPrefix + FontLoader.targetText.getText(IcmpHolder.language, -588802873) + client.targetName + " " + MarkupUtils.arrow;
            } else if(SoundDefinitionRef.isAccountLocked((short) 499) && 1213365523 * CameraState.menuCount > 2) {
               // Used only when there are more than two entries and isAccountLocked returns true.
               // It takes the first entry's display name and, unlike the last branch, appends no
               // offsets.
               string = PacketType.buildDisplayName(Native.firstEntry, 2005388010);
            } else {
               // The last branch covers exactly two entries in any mode, and more than two entries
               // when isAccountLocked returns false.
               MenuEntry target = Native.firstEntry;
               // Without a first entry the method returns here, and no text is built or drawn.
               if (target == null) {
                  return;
               }
               string = PacketType.buildDisplayName(target, 2005388010);

               // The offsets are optional: a null result leaves the display name as it is,
               // otherwise the formatted array is appended directly, with no separator added here.
               int[] offsets = EntryDetails.getOffsets(target, 654999283);
               if (offsets != null) {
                  string += ArrayFormatter.formatArray(offsets, -912626642);
               }
            }

            // Only for more than two entries; the target-mode branch never reaches this, because
            // it requires fewer than two.
            if (1213365523 * CameraState.menuCount > 2) {
               // The suffix reports the count minus two: with 5 entries the line gains a color
               // tag, ' / 3' and the localized count suffix, while exactly 2 entries add nothing.
               string = string + FileChooserThread.toColorTag(16777215, 811863256) + " / " + (1213365523 * CameraState.menuCount - 2) + FontLoader.countSuffixText.getText(IcmpHolder.language, -588802873);
            }

            // Without a status component the string is built but never drawn.
            if (CameraState.statusComponent != null) {
               // The font comes from the component through ChatManager.loadingCache and
               // client.toolkit.
               TextRenderer textRenderer = CameraState.statusComponent.getModelFromCache(ChatManager.loadingCache, client.toolkit, 65414671);
               // When the component yields no renderer, DefaultAssets.defaultFont is used so the
               // line is still drawn.
               if (textRenderer == null) {
                  textRenderer = DefaultAssets.defaultFont;
               }

               // Position comes from CameraState.textX and textY. Width, height, ambient,
               // spriteColor, textStyle and textAlign come from the status component, each read
               // through its own multiplier. client.random, the instance count, the name icon
               // sprites, the icon offsets and the client.textBounds array are passed in as they
               // are.
               textRenderer.drawText(string, -1344434281 * CameraState.textX, 1863721213 * CameraState.textY, CameraState.statusComponent.width * -712446247, CameraState.statusComponent.height * -1603618007, 1420590493 * CameraState.statusComponent.ambient, -1953898603 * CameraState.statusComponent.spriteColor, CameraState.statusComponent.textStyle * -1266545959, -919682877 * CameraState.statusComponent.textAlign, client.random, -1296217991 * InstanceTracker.instanceCount, client.textBounds, ConsoleManager.nameIconSprites, TransitionRenderer.iconOffsets, 629999503);
               // Reads the four entries of the same client.textBounds array just passed to
               // drawText and hands them to markDirty. It must stay after drawText to see whatever
               // drawText left in that array.
               AppearanceApplier.markDirty(client.textBounds[0], client.textBounds[1], client.textBounds[2], client.textBounds[3], -2136395581);
            }

         }
      }
   }

   /**
    * Starts a fresh slot table for count entries: the scaled capacity is set first, then a new
    * array of count null entries replaces SlotEntry.entries, and SlotTracker.instanceCount goes
    * back to 0. The int parameter is not read.
    */
   static void resetSlotArray(int count, int unused) {
      // Written before the allocation, so a negative count leaves the new capacity stored when the
      // next line throws NegativeArraySizeException, while entries and instanceCount keep their
      // old values.
      SlotCapacity.capacity = count * 918901333;
      // The old array is replaced, not cleared, so code still holding a reference to it keeps
      // seeing its old entries. A count of 0 gives an empty array.
      SlotEntry.entries = new SlotEntry[count];
      // Reset only after the new array exists, so the count starts from zero against the new
      // table.
      SlotTracker.instanceCount = 0;
   }

}
