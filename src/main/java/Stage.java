/**
 * Six fixed instances with values 0 to 5, each built once when the class loads. The constructor is
 * package-private, so other code in the package could still create more.
 */
public class Stage
{
	public static Stage stage2;
	static Stage stage4;
	static Stage stage0;
	public static Stage stage1;
	static Stage stage3;
	static Stage stage5;
	public int value;

	static
	{
		stage2 = new Stage(2);
		stage4 = new Stage(4);
		stage0 = new Stage(0);
		stage1 = new Stage(1);
		stage3 = new Stage(3);
		stage5 = new Stage(5);
	}

	Stage(int value)
	{
		this.value = value;
	}
}
