package org.garravex.MazeCraft.Utils;

import java.util.ArrayList;
import java.util.List;

public class myUtils {

	// Drops the null entries, keeping the order of the rest.
	public static String[] removeNull(String[] array) {
		List<String> list = new ArrayList<String>();

		for(String s : array) {
			if(s != null) list.add(s);
		}

		return list.toArray(new String[list.size()]);
	}

	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch(NumberFormatException e) {
			return false;
		}
	}
}
