/**
 * Base of the client's sprites: the operations every sprite answers, whatever holds its pixels.
 */
public abstract class Class85 {
	public abstract boolean method1634();

	public abstract boolean method1633();

	public abstract void method1672();

	public abstract int method1616();

	public abstract void method1627();

	public abstract void method1653();

	public abstract int method1610(int x, int y);

	public abstract boolean method1611();

	public abstract boolean method1612();

	public abstract int method1613();

	public abstract boolean method1614();

	public abstract int method1615();

	public abstract int method1617();

	public abstract int method1618();

	public abstract int method1619();

	public abstract int method1620();

	public abstract int method1621();

	public abstract int method1622();

	public abstract void method1623(int padding);

	public abstract int[] method1629(boolean withOffsets);

	public abstract int method1631(int x, int y);

	public abstract int[] method1659(boolean withOffsets);

	public abstract void method1660();

	public abstract int[] method1661(boolean withOffsets);

	public abstract int[] method1662(boolean withOffsets);

	public abstract int[] method1663(boolean withOffsets);

	public abstract int method1636();

	public abstract void method1670(int padding);

	public abstract int method1637();

	public abstract int method1638();

	public abstract int method1639();

	public abstract int method1640();

	public abstract boolean method1641();

	public abstract int method1642();

	public abstract int method1643();

	public abstract void method1644();

	public abstract int method1645(int x, int y);

	public abstract void method1646();

	public abstract void method1647();

	public abstract void method1648(int padding);

	public abstract int method1649();

	public abstract void method1650(int color);

	public abstract void method1651(int color);

	public abstract void method1652(int color);

	public abstract void method1655();

	public abstract void method1656();

	public abstract void method1657();

	public abstract void method1658();

	public abstract void method1664();

	public abstract void method1665(int redDelta, int greenDelta, int blueDelta);

	public abstract void method1666(int redDelta, int greenDelta, int blueDelta);

	public abstract int method1667(int x, int y);

	public abstract int method1668();

	public abstract int method1669(int x, int y);

	public abstract int method1671();

	public abstract int method1673();

	public abstract int method1674();

	public abstract void method1675();

	public abstract int method1676(int x, int y);

	public abstract int method1677();

	public abstract int method1678();

	public abstract int method1679();

	public abstract void method1624(int color);

	public abstract void method1625(int color);

	public abstract void method1626();

	public abstract void method1628();

	public abstract void method1630(int redDelta, int greenDelta, int blueDelta);

	public abstract void method1632(int redDelta, int greenDelta, int blueDelta);

	public abstract void method1635();

	public abstract void method1654();
}
