package at.esv.utils;

import junit.framework.TestCase;

public class StringFactoryFLeftTest extends TestCase {

	/**
	 * Prints and checks the results of FLeft and FRight for counts below, within and above the length of
	 * "test".
	 */
	public void test() {

        System.out.println("1:" + StringFactory.FLeft("test",2));
        System.out.println("2:" + StringFactory.FLeft("test",3));
        System.out.println("3:" + StringFactory.FLeft("test",5));
        System.out.println("4:" + StringFactory.FRight("test",2));
        System.out.println("5:" + StringFactory.FRight("test",3));
        System.out.println("6:" + StringFactory.FRight("test",5));
        assertEquals("te", StringFactory.FLeft("test",2));
        assertEquals("tes", StringFactory.FLeft("test",3));
        assertEquals("test", StringFactory.FLeft("test",5));
        assertEquals("st", StringFactory.FRight("test",2));
        assertEquals("est", StringFactory.FRight("test",3));
        assertEquals("test", StringFactory.FRight("test",5));
	}

}
