/*
 * Shared helpers: rounding half away from zero, and printing used and total heap in megabytes with
 * the live thread count.
 */
package pkg;

public class U {

	public static int rnd(double val) {
		// The cast truncates toward zero, so 2.5 gives 3 and -2.5 gives -3.
		return (int) (val < 0 ? val - 0.5 : val + 0.5);
	}

	public static final Thread[] threads = new Thread[1023];

	public static void memo() {
		Runtime runtime = Runtime.getRuntime();
		long totalMemory = runtime.totalMemory();
		int cnt = Thread.enumerate(threads);
		System.out.println("Memory: " + ((totalMemory - runtime.freeMemory()) / (1024l * 1024))
				+ " / " + (totalMemory / (1024l * 1024))
				+ " Thread: " + cnt);
	}

}
