// Stand-in for the cocos2d engine: a colour of three bytes.
package org.cocos2d.types;

public class ccColor3B {
	public static final ccColor3B ccYELLOW = ccc3(255, 255, 0);

	public int r, g, b;

	public static ccColor3B ccc3(int r, int g, int b) {
		ccColor3B c = new ccColor3B();
		c.r = r;
		c.g = g;
		c.b = b;
		return c;
	}
}
