package rfi2d.engine.live;

public final class R
{
	public static 
			final class layout
			{
					public static final int main = 0x7f03002a;
			}

	public static 
			final class string
			{
					public static final int hello = 0x7f060044;
					public static final int app_name = 0x7f060021;
			}

}
