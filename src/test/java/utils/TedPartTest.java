/*
 * Tests that TedPart.main, given a report path and a line limit, echoes lines and appends an AVG
 * row, or reports bad input on stderr with no AVG row. Each test writes a report with file, then
 * calls run, which captures stdout and stderr into out and err and checks that no file descriptor
 * stays open.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class TedPartTest {

	private static final String S1 = "1 10 0.75 + + 2 2 2 1 0 1 4";
	private static final String S2 = "2 8 0.5 - - 2 2 2 2 1 2 4";
	private static final String S3 = "3 6 0.0 + + 1 1 1 9 9 9 9";

	private String out;
	private String err;

	private String file(String report) throws Exception {
		File file = File.createTempFile("report", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), report.getBytes("UTF-8"));
		return file.getPath();
	}

	private int openFiles() {
		// Counts this process's open descriptors, which needs a /proc filesystem as on Linux.
		return new File("/proc/self/fd").list().length;
	}

	private void run(String path, String limit) {
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
		ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
		PrintStream oldOut = System.out;
		PrintStream oldErr = System.err;
		System.setOut(new PrintStream(outBytes));
		System.setErr(new PrintStream(errBytes));
		int files = openFiles();
		try{
			TedPart.main(new String[] {path, limit});
		}finally{
			System.setOut(oldOut);
			System.setErr(oldErr);
		}
		out = outBytes.toString();
		err = errBytes.toString();
		assertEquals("open files", files, openFiles());
	}

	@Test
	public void echoesUpToLimitAndAverages() throws Exception {
		run(file("# run\n\nAVG 0 0\nshort line\n" + S1 + "\n" + S2 + "\n" + S3 + "\n"), "2");
		// Comment, blank and "AVG" lines are dropped, S3 falls past limit 2, and 0.625 is the mean
		// of 0.75 and 0.5.
		assertEquals("# run\nshort line\n" + S1 + "\n" + S2 + "\nAVG:\t-\t0.625\t0.5\t-\t-\t-\t-\t-\t-\t-\t-\n", out);
		assertEquals("", err);
	}

	@Test
	public void reportsErrorsWithoutAverage() throws Exception {
		// Each bad line has a non-numeric field in a different position: first, ninth, last.
		for(String bad : new String[] {"x 1 1 + + 1 1 1 1 0 1 4", "2 1 1 + + 1 1 1 x 0 1 4", "2 1 1 + + 1 1 1 1 0 1 x"}){
			run(file(S1 + "\n" + bad + "\n"), "2");
			assertEquals("Error line " + bad + "\n", err);
			assertFalse(out.contains("AVG:"));
		}
		run(file(S1 + "\n" + S2 + "\n"), "3");
		assertEquals("ERROR: Sents 2; limit 3\n", err);
		assertFalse(out.contains("AVG:"));
		// The failed open is reported first, then zero sentences are counted.
		run("no-such-report.txt", "2");
		assertTrue(err.startsWith("ERROR: no-such-report.txt"));
		assertTrue(err.endsWith("ERROR: Sents 0; limit 2\n"));
	}
}
