/*
 * Board calls both on a correct pick, and only incrementMatch after a miss.
 */
package com.PelneLor;

public interface IScore {
	void incrementMatch();
	void incrementScore();
}
