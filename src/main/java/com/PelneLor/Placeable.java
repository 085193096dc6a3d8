/*
 * Index constants naming the final and initial left and top coordinates.
 */
package com.PelneLor;

public interface Placeable {
	static final int FINALLEFT = 0;
	static final int FINALTOP = 1;
	static final int INITLEFT = 2;
	static final int INITTOP = 3;
}
