/*
 * Eight named tile kinds, declared as constants with no behaviour.
 */
package com.bririlix.puzzles.lightsup;

public enum TileS 
{
	BLACK, BLACK0, BLACK1, BLACK2, BLACK3, BLACK4, GREY, LAMP
	}
