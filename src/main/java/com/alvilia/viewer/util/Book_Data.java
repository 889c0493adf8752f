/*
 * Holds one static, mutable list of strings that is shared across the whole process.
 */
package com.alvilia.viewer.util;

import java.util.ArrayList;
import java.util.List;

public class Book_Data {
public static List<String> columns = new ArrayList<String>();

}
