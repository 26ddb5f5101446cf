/*
 * Plain holder of a short year, a byte index and a string.
 */
package My.MelteNex.ZeRi;

class TSearchInput{
	short	year;
	byte	index;
	String	shiXiang;
}
