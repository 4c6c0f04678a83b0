/*
 * Echoes a sentence-statistics file named by the first argument and appends an AVG line averaging
 * the sentences up to the ID given as the second argument. Non-empty lines not starting with AVG
 * are printed while reading, and comment lines starting with # are printed but not parsed. Each
 * other line must have twelve whitespace-separated fields; the ID, L1, Norm and EMgold fields feed
 * the running totals.
 */
package utils;

import java.util.StringTokenizer;

public class TedPart {

	/**
	 * Echoes the input lines and computes the average statistics over the sentence
	 * lines up to the one whose ID equals the given limit.
	 */

	public static void main(String args[]) {
		//Arguments
		LineReader reader = new LineReader(args[0]);
		int limit = Integer.valueOf(args[1]);
		StringTokenizer lineTok;
		
		//Sent line tokens
		String ID = null;
		String Length = null;
		String Acc = null;
		String EMgold = null;
		String EMgen = null;
		String SpansTest = null;
		String SpansGold = null;
		String SpansGen = null;
		
		String L1 = null;
		String L2 = null;
		String L1L2 = null;
		String Norm = null;
		
		//Totals
		double acc = 0.0;
		double em = 0.0;
		int totalDistance = 0;
		int totalNormalization = 0;
		int totalEMgold = 0;
		int totalSents = 0;
		
		boolean ended = false;
		
		String line = reader.readLine();
		//Read the lines up to the "limit" sentence and extract AVG results
		while( (line != null)) {
			if (!ended && (line.length() != 0) && !line.startsWith("AVG"))
				System.out.println(line);
			// Lines with any other token count are echoed but skipped without counting.
			if (!ended && (line.length() != 0) && !line.startsWith("#") && !line.startsWith("AVG")){
				lineTok = new StringTokenizer(line);
				if(lineTok.countTokens()!=12){ // It must have 12 tokens
					line = reader.readLine();
					continue;
				}
				ID = lineTok.nextToken();
				Length = lineTok.nextToken();
				Acc = lineTok.nextToken();
				EMgold = lineTok.nextToken();
				EMgen = lineTok.nextToken();
				SpansTest = lineTok.nextToken();
				SpansGold = lineTok.nextToken();
				SpansGen = lineTok.nextToken();
				
				L1 = lineTok.nextToken();
				L2 = lineTok.nextToken();
				L1L2 = lineTok.nextToken();
				Norm = lineTok.nextToken();
				
				// A non-numeric ID, L1 or Norm aborts the whole run with no AVG line.
				if(!isNumber(ID) || !isNumber(L1) || !isNumber(Norm)){
					System.err.println("Error line "+line);
					reader.close();
					return;
				}
				
				int intID = Integer.valueOf(ID);
				int intL1 = Integer.valueOf(L1);
				double doubleNorm = Double.valueOf(Norm);
				
				// Lines with a higher ID are echoed but not counted; the line whose ID equals
				// limit is counted and then stops the reading.
				if(intID<=limit){
					
					totalSents++;
					
					totalDistance += intL1;
					totalNormalization += doubleNorm;
					if(EMgold.equals("+"))totalEMgold++;
					
					if(intID==limit)ended = true;
				}			
			}
			if(!ended)
				line = reader.readLine();
			else break;
		}
		reader.close();
		
		if(ended){
			// For example, L1 totals of 20 and Norm totals of 80 give 1 - 20/80 = 0.75; EMgold "+"
			// on 3 of 4 sentences gives em 0.75.
			acc = 1 - (double)totalDistance/(double)totalNormalization;
			em = (double)totalEMgold/(double)totalSents;
			
			System.out.println("AVG:\t-\t" + acc +"\t"+ em+"\t-\t-\t-\t-\t-\t-\t-\t-");
		}
		else{
			// Reached when the input ends before any sentence has an ID equal to limit.
			System.err.println("ERROR: Sents "+totalSents+"; limit "+limit);
		}
	}
	
/**
 * Accepts tokens that parse as either an Integer or a Double.
 */
private static boolean isNumber(String token) {
		try{
			Integer.valueOf(token);
			return true;
		}catch (Exception e){
			try{
				Double.valueOf(token);
				return true;
			}catch (Exception e1){
				return false;
			}
		}		
	}
}
