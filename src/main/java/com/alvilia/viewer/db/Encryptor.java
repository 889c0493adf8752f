package com.alvilia.viewer.db;

/**
 * The publisher stores the DESCRIPTION texts enciphered, to keep them from a reader. This project
 * decodes none of them: decrypt hands the stored text back as it is (an empty text for none). The
 * shipped database has no rows, so no hidden text is involved.
 */
public class Encryptor {

	public static String decrypt(String text) {
		// Null becomes an empty text; any other text comes back unchanged.
		return text == null ? "" : text;
	}
}
