package utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class LineReader {

	/**
	 * Reads a text file line by line. A file that cannot be opened or read is
	 * reported on stderr and yields no (more) lines.
	 */

	private BufferedReader reader = null;

	/**
	 * If the file cannot be opened, reader stays null, so readLine returns null at once and close
	 * does nothing.
	 */
	public LineReader(String path) {
		try{
			reader = new BufferedReader(new FileReader(path));
		}catch (IOException e){
			System.err.println("ERROR: " + e.getMessage());
		}
	}

	public String readLine() {
		if(reader == null)
			return null;
		try{
			return reader.readLine();
		}catch (IOException e){
			System.err.println("ERROR: " + e.getMessage());
			return null;
		}
	}

	public void close() {
		if(reader == null)
			return;
		try{
			reader.close();
		}catch (IOException e){
			System.err.println("ERROR: " + e.getMessage());
		}
	}
}
